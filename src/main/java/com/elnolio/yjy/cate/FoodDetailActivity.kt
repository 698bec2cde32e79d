/*
 * Shows one food deal, whose id comes in as an intent extra. onCreate reads the id and calls
 * fetchDealDetail. When the deal arrives, setupUI fills in the banner, text, tabs and footprint
 * and starts the restaurant lookup, and then fetchStockInfo sets the price shown and the buy
 * button. The lateinit `food` is the shared state, and it is null-free only after the first
 * response, so code reached from user actions checks it first. Network failures are ignored, which
 * leaves the page unfilled.
 */
package com.elnolio.yjy.cate

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.youth.banner.Banner
import com.elnolio.yjy.R
import com.elnolio.yjy.fav.UserOperationEntity
import com.elnolio.yjy.footprint.FootprintTool
import com.elnolio.yjy.framework.BannerImageLoader
import com.elnolio.yjy.framework.BaseFragment
import com.elnolio.yjy.framework.ResDetailActivity
import com.elnolio.yjy.framework.SectionsPagerAdapter
import com.elnolio.yjy.framework.loadImage
import com.elnolio.yjy.order.OrderSubmitBaseActivity
import com.elnolio.yjy.retrofit.SubjectPostEntity
import com.elnolio.yjy.retrofit.YjyApi
import com.elnolio.yjy.retrofit.YjyResponse
import com.elnolio.yjy.scenic.CommentsFragment
import com.elnolio.yjy.secsale.SecSale
import com.elnolio.yjy.specialty.Stock
import com.elnolio.yjy.utils.PhoneUtils
import com.elnolio.yjy.utils.ToastUtil
import com.elnolio.yjy.utils.requireLogined
import com.elnolio.yjy.web.WebFragment

import de.hdodenhof.circleimageview.CircleImageView

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FoodDetailActivity : ResDetailActivity() {
    override fun getResName(): String = food.name.toString()

    override fun getResImage(): String = food.image.toString()

    /**
     * Callers check this before using getResName, getResImage or generateFavEntity, because
     * reading `food` earlier throws UninitializedPropertyAccessException.
     */
    override fun isResLoaded() = ::food.isInitialized

    /**
     * Builds the favourite record from the loaded deal. `id` must parse as an Int here, and the
     * branch name is used as the description.
     */
    override fun generateFavEntity(): UserOperationEntity = UserOperationEntity().apply {
        action = "收藏"
        type = getResType()
        resId = id.toInt()
        name = food.name.toString()
        image = food.image.toString()
        description = food.branchName.toString()
    }

    /**
     * Assigned only in fetchDealDetail's onResponse, from the first element of the result list.
     */
    lateinit var food: Food

    companion object {
        val DEAL_ID = "deal_id"
        /**
         * The SECSALE extra is added only when a sale is passed, so the receiver can tell "no
         * sale" from an empty one. refererString is always put, and it defaults to an empty
         * string.
         */
        fun open(ctx: Activity, dId: String, secSale: SecSale? = null, refererString: String = "") {
            ctx.startActivity(Intent(ctx, FoodDetailActivity::class.java).apply {
                putExtra(DEAL_ID, dId)
                secSale?.let { putExtra(SECSALE, it) }
                putExtra("refererString", refererString)
            })
        }
    }

    /**
     * Replaced as a whole by each stock response. Only element 0 is ever read.
     */
    var stocks: ArrayList<Stock> = arrayListOf()
    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_food_detail)

        // `id` is assigned before super.onCreate, so it is already set when the superclass's
        // onCreate runs.
        val did = intent.getStringExtra(DEAL_ID)
        if (did != null) id = did
        else {
            ToastUtil.show(this, "缺少必要参数")
            finish()
        }

        super.onCreate(savedInstanceState)
        transparentStatusBarFullScreen()

        setupSecSaleInfo()
        fetchDealDetail()

        // There is no dialog before the deal has loaded.
        findViewById<LinearLayout>(R.id.ll_commission)?.setOnClickListener {
            if (requireLogined(this) && ::food.isInitialized) {
                showCommissionDialog(food.name.toString(), food.image.toString(), "5:${food.id}")
            }
        }
    }


    /**
     * Asks for the deal by subject alias, with the id as the query. A null body, a null result or
     * an empty list leaves `food` unset and stops the chain. fetchStockInfo runs only after
     * setupUI, so `food` is ready when the buy click handler reads it.
     */
    private fun fetchDealDetail() {
        YjyApi.api.service.fetchDeals(SubjectPostEntity().apply {
            subjectAlias = "goods_food_detail"
            queryParam = id
        }).enqueue(object : Callback<YjyResponse<ArrayList<Food>>> {
            override fun onFailure(call: Call<YjyResponse<ArrayList<Food>>>, t: Throwable) {
            }

            override fun onResponse(call: Call<YjyResponse<ArrayList<Food>>>, response: Response<YjyResponse<ArrayList<Food>>>) {
                response.body()?.res?.let {
                    if (it.size > 0) {
                        food = it[0]
                        setupUI()
                        fetchStockInfo()
                    }
                }
            }
        })
    }

    /**
     * The query joins the literal "restaurant" with the id, so id 42 sends "restaurant,42". Only
     * the first stock entry decides the price and whether the item can be bought.
     */
    fun fetchStockInfo() {
        YjyApi.api.service.fetchStocks(SubjectPostEntity().apply {
            subjectAlias = "goods_stock_price_api2"
            queryParam = "restaurant,$id"
        }).enqueue(object : Callback<YjyResponse<ArrayList<Stock>>> {
            override fun onFailure(call: Call<YjyResponse<ArrayList<Stock>>>, t: Throwable) {
            }

            override fun onResponse(call: Call<YjyResponse<ArrayList<Stock>>>, response: Response<YjyResponse<ArrayList<Stock>>>) {
                response.body()?.res?.let {
                    stocks = it
                    // No stock entries or a zero count means the item is sold out
                    if (!stocks.isEmpty() && stocks[0].stockCount != 0) {
                        // Overwrites the price that setupUI showed from food.price. A stock price
                        // of 12.5 shows as "¥ 12.50".
                        findViewById<TextView>(R.id.tv_price).text = "¥ ${String.format("%.2f", stocks[0].price)}"
                        findViewById<Button>(R.id.btn_buy).apply {
                            setOnClickListener {
                                // The emptiness check runs again at click time because `stocks`
                                // may have been replaced since the listener was set.
                                OrderSubmitBaseActivity.open(ctx, food = food, stock = if (!stocks.isEmpty()) stocks[0] else null, refererString = refererString)
                            }
                        }
                    } else {
                        // The empty listener replaces any earlier one, so a sold-out button does
                        // nothing.
                        findViewById<Button>(R.id.btn_buy).apply {
                            text = "此商品已售罄"
                            setOnClickListener {
                            }
                        }
                    }

                }
            }
        })
    }

    /**
     * Runs once the deal has arrived. The order matters because setupFragments needs
     * food.refArticle and food.id, and fetchRestaurantDetail needs food.restaurantId.
     */
    private fun setupUI() {
        setupBanner()
        findViewById<TextView>(R.id.tv_s_name).text = food.name.toString()
        findViewById<TextView>(R.id.tv_price).text = "¥ ${String.format("%.2f", food.price)}"
        findViewById<TextView>(R.id.tv_s_sold).text = "已售 ${food.sales}件"
        setupFragments()
        FootprintTool.save(food)
        fetchRestaurantDetail()
    }

    /**
     * Fills the store card from the first restaurant returned, and copies its phone into `food`
     * for later use.
     */
    private fun fetchRestaurantDetail() {
        YjyApi.api.service.fetchRestaurantList(SubjectPostEntity().apply {
            subjectAlias = "res_restaurant_detail"
            queryParam = food.restaurantId
        }).enqueue(object : Callback<YjyResponse<ArrayList<Restaurant>>> {
            override fun onFailure(call: Call<YjyResponse<ArrayList<Restaurant>>>, t: Throwable) {
            }

            override fun onResponse(call: Call<YjyResponse<ArrayList<Restaurant>>>, response: Response<YjyResponse<ArrayList<Restaurant>>>) {
                response.body()?.res?.let {
                    if (it.size > 0) {
                        findViewById<TextView>(R.id.tv_store_name).text = it[0].name
                        // The rating stays as it is in the layout when the restaurant has no
                        // score.
                        it[0].scoreRate?.let { stars->
                            findViewById<RatingBar>(R.id.rb_store).rating = stars.toFloat()
                        }
                        it[0].coverimage?.let {
                            findViewById<CircleImageView>(R.id.iv_store).loadImage(it)
                        }
                        // The parameter is named `_` so that `it` inside still means the outer
                        // restaurant list.
                        findViewById<LinearLayout>(R.id.ll_store).setOnClickListener { _ ->
                            RestaurantDetailActivity.open(ctx, it[0].id.toString())
                        }
                        food.phone = it[0].phone.toString()
                    }
                }
            }
        })
    }

    private fun setupBanner() {
        // When `images` is blank but a single `image` exists, the banner falls back to that one
        // picture.
        if (food.images.isNullOrBlank() && (food.image?.length?:0) > 0) food.images = food.image
        // Image URLs are comma-separated, so "a.jpg,b.jpg" gives two slides. A null `images`
        // leaves the banner unstarted.
        food.images?.split(",")?.let {
            findViewById<Banner>(R.id.banner).apply {
                setImages(it)
                setImageLoader(BannerImageLoader())
                start()
            }
        }
    }

    /**
     * Must follow the order of `categories`: index 0 is the web detail and index 1 is the
     * comments. The tab titles and the pager pages line up by index.
     */
    lateinit var fragments: ArrayList<BaseFragment>
    val categories = arrayListOf("商品详情", "评价")
    private fun setupFragments() {
        fragments = arrayListOf<BaseFragment>().apply {
            add(WebFragment.newInstance(articleId = food.refArticle))
            add(CommentsFragment.newInstance(food.id.toString(), "foods"))
        }

        val commonNavigator = CommonNavigator(ctx)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return categories.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = ColorTransitionPagerTitleView(context)
                simplePagerTitleView.normalColor = Color.GRAY
                simplePagerTitleView.selectedColor = Color.BLACK
                simplePagerTitleView.text = categories.get(index)
                simplePagerTitleView.textSize = 16f
                // Each tab takes an equal share of the width that PhoneUtils.getWidth returns.
                // With two categories each tab gets half.
                simplePagerTitleView.width = (PhoneUtils.getWidth(ctx) / categories.size).toInt()
                simplePagerTitleView.setOnClickListener {
                    // Clicking a title moves the pager, and ViewPagerHelper.bind carries pager
                    // swipes back to the indicator.
                    val vP = findViewById<ViewPager>(R.id.vp)
                    vP.currentItem = index
                }
                return simplePagerTitleView
            }


            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                // In MODE_EXACTLY the underline has a fixed 20dp width, converted to pixels,
                // whatever the title's width.
                indicator.lineWidth = (UIUtil.dip2px(context, 20.0)).toFloat()
                indicator.setColors((ContextCompat.getColor(ctx, R.color.blue)))
                return indicator
            }
        }
        commonNavigator.scrollPivotX = 0.25f
        findViewById<MagicIndicator>(R.id.magic_indicator).apply { navigator = commonNavigator }
        ViewPagerHelper.bind(findViewById(R.id.magic_indicator), findViewById(R.id.vp))
        findViewById<ViewPager>(R.id.vp).apply {
            // The adapter gets the same `categories` list as the navigator, so the page titles
            // match the tab labels.
            adapter = SectionsPagerAdapter(supportFragmentManager, fragments as ArrayList<Fragment>, categories)
            // With only two pages, a limit of 2 keeps both fragments alive, so switching tabs does
            // not reload the web page or the comments.
            offscreenPageLimit = 2
        }
    }

    /**
     * Used as the `type` of the favourite record built in generateFavEntity.
     */
    override fun getResType(): String {
        return "food"
    }

}
