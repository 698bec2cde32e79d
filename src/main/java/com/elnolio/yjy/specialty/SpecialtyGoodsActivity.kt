/*
 * Shows the detail screen for one specialty goods item, loaded by the id passed in the launching
 * Intent. On create it starts an async fetch. Its callback stores the first result in specialty,
 * fills the banner, name, price and sales, asks for the related store, builds two tab pages
 * (article and comments) and saves a footprint. Buying goes through gotoSubmitOrder: it fetches
 * the stock list once, then shows a bottom dialog of stock tags whose checked entry drives the
 * price, the stock label and the AmountView limit, and submitting opens the order screen. State
 * shared across calls: specialty, the cached stocks with their isChecked flags, and the dialog
 * views that refreshDialog writes to.
 */
package com.elnolio.yjy.specialty

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.youth.banner.Banner
import com.elnolio.yjy.R
import com.elnolio.yjy.custom.AmountView
import com.elnolio.yjy.fav.UserOperationEntity
import com.elnolio.yjy.footprint.FootprintTool
import com.elnolio.yjy.framework.BannerImageLoader
import com.elnolio.yjy.framework.BaseFragment
import com.elnolio.yjy.framework.loadImage
import com.elnolio.yjy.framework.ResDetailActivity
import com.elnolio.yjy.framework.SectionsPagerAdapter
import com.elnolio.yjy.order.OrderSubmitBaseActivity
import com.elnolio.yjy.order.Specification
import com.elnolio.yjy.retrofit.SubjectPostEntity
import com.elnolio.yjy.retrofit.YjyApi
import com.elnolio.yjy.retrofit.YjyResponse
import com.elnolio.yjy.scenic.CommentsFragment
import com.elnolio.yjy.secsale.SecSale
import com.elnolio.yjy.utils.PhoneUtils
import com.elnolio.yjy.utils.ToastUtil
import com.elnolio.yjy.utils.value
import com.elnolio.yjy.utils.requireLogined
import com.elnolio.yjy.web.WebFragment
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

import kotlinx.android.synthetic.main.activity_specialty_goods.*
import kotlinx.android.synthetic.main.layout_dialog_specification.view.*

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

/**
 * Supplies the base detail activity with the resource name, image, type and favourite entity, all
 * read from the loaded specialty.
 */
class SpecialtyGoodsActivity : ResDetailActivity() {
    lateinit var specialty: Specialty

    /**
     * True only after fetchSpecialGoodsInfo has assigned specialty. getResName, getResImage and
     * generateFavEntity read specialty without this check and throw if it is still unset.
     */
    override fun isResLoaded() = ::specialty.isInitialized

    /**
     * Assigned in setupFragments once the item has loaded; its order must match categories,
     * because the pager adapter pairs them by index.
     */
    lateinit var fragments: ArrayList<BaseFragment>

    override fun getResName(): String {
        return specialty.name.toString()
    }

    override fun getResImage(): String {
        return specialty.image.toString()
    }

    /**
     * resId comes from id.toInt(), so a non-numeric id throws NumberFormatException here;
     * description holds the branch name.
     */
    override fun generateFavEntity(): UserOperationEntity {
        return UserOperationEntity().apply {
            this.action = "收藏"
            this.type = "speciality"
            this.resId = id.toInt()
            this.name = specialty.name.toString()
            this.image = specialty.image.toString()
            this.description = specialty.branchName.toString()
        }
    }

    /**
     * Empty until fetchInventory gets a non-empty result. While it stays empty (not fetched yet,
     * or sold out), every gotoSubmitOrder call fetches again; once filled, it is reused and keeps
     * each stock's isChecked flag between dialog openings.
     */
    var stocks = ArrayList<Stock>()

    override fun getResType(): String {
        return "speciality"
    }

    /**
     * Tab titles. The size sets both the navigator's title count and each title's width, and the
     * index order matches the fragments list.
     */
    val categories: ArrayList<String> = arrayListOf("商品详情", "评价")

    companion object {
        val ID = "id"
        // The SecSale goes in as a Parcelable extra under "secsale" only when non-null;
        // refererString is always put, empty by default.
        fun open(ctx: Activity, id: String, secSale: SecSale? = null, refererString: String = "") {
            val intent = Intent(ctx, SpecialtyGoodsActivity::class.java)
            intent.putExtra(ID, id)
            if(secSale != null)
                intent.putExtra("secsale", secSale as Parcelable)
            intent.putExtra("refererString", refererString)
            ctx.startActivity(intent)
        }
    }

    /**
     * setContentView runs first, and id is assigned from the extra before super.onCreate; a
     * missing extra shows a toast and calls finish().
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_specialty_goods)
        val parId = intent.getStringExtra(ID)
        if (parId != null) {
            id = parId
        } else {
            ToastUtil.show(this, "缺少必要参数")
            finish()
        }
        super.onCreate(savedInstanceState)
        transparentStatusBarFullScreen()

        //秒杀数据
        setupSecSaleInfo()
        // Everything that needs specialty (UI, store, fragments, stocks dialog) waits for this
        // call's callback.
        fetchSpecialGoodsInfo()

        //分享有赏
        findViewById<LinearLayout>(R.id.ll_commission)?.setOnClickListener {
            // The commission dialog opens only for a logged-in user, once the specialty has loaded.
            if(requireLogined(this) && ::specialty.isInitialized)
                showCommissionDialog(specialty.name.toString(), specialty.image.toString(),  "4:${specialty.id}")
        }

    }

    /**
     * Posts the subject alias with the raw id as queryParam and expects a list of Specialty.
     */
    private fun fetchSpecialGoodsInfo() {
        val service = YjyApi.api.service
        val body = SubjectPostEntity().apply {
            subjectAlias = "goods_speciality_detail_api"
            queryParam = id
        }
        service.fetchSpecialty(body).enqueue(object : Callback<YjyResponse<ArrayList<Specialty>>> {
            override fun onResponse(
                call: Call<YjyResponse<ArrayList<Specialty>>>,
                response: Response<YjyResponse<ArrayList<Specialty>>>
            ) {
                // Only the first result is used. An empty result leaves specialty unset and the UI
                // is not built; a missing one is a data error and closes the screen.
                response.body()?.res?.let {
                    if (it.isNotEmpty()) {
                        specialty = it[0]
                        setupUI()
                    }
                } ?: let {
                    ToastUtil.show(ctx, "数据错误")
                    finish()
                }
            }

            // A network failure is treated like a missing body: same toast, and the screen closes.
            override fun onFailure(call: Call<YjyResponse<ArrayList<Specialty>>>, t: Throwable) {
                ToastUtil.show(ctx, "数据错误")
                finish()
            }

        })
    }

    /**
     * Runs on the main thread from the Retrofit callback. fetchStoreInfo needs
     * specialty.specialityId, so it can only run after specialty is set.
     */
    private fun setupUI() {
        setupBanner()
        findViewById<TextView>(R.id.tv_s_name).apply {
            text = specialty.name.toString()
        }
        findViewById<TextView>(R.id.tv_s_price).apply {
            // Formats with two decimals in the default locale, e.g. a price of 12.5 shows as "¥
            // 12.50".
            text = "¥ ${String.format("%.2f", specialty.price)}"
        }
        findViewById<TextView>(R.id.tv_s_sold).apply {
            text = "已售 ${specialty.sales}"
        }
        fetchStoreInfo()
        setupFragments()
        FootprintTool.save(specialty, "goods")
    }

    /**
     * queryParam is the specialityId with a trailing semicolon, e.g. 42 gives "42;". Only the
     * first store is used, and its phone is copied into specialty; a failed or empty reply leaves
     * the store row unfilled.
     */
    private fun fetchStoreInfo() {
        val service = YjyApi.api.service
        val body = SubjectPostEntity().apply {
            subjectAlias = "specialityStore_related_list"
            queryParam = "${specialty.specialityId};"
        }
        service.fetchSpecialtyStore(body).enqueue(object: Callback<YjyResponse<ArrayList<SpecialtyStore>>> {
            override fun onResponse(
                call: Call<YjyResponse<ArrayList<SpecialtyStore>>>,
                response: Response<YjyResponse<ArrayList<SpecialtyStore>>>
            ) {
                response.body()?.res?.let {
                    if (it.isNotEmpty()) {
                        setStoreInfo(it[0])
                        specialty.phone = it[0].phone.toString()
                    }
                }
            }

            override fun onFailure(call: Call<YjyResponse<ArrayList<SpecialtyStore>>>, t: Throwable) {
            }

        })
    }

    /**
     * Tapping the store row opens that store's screen; a null scoreRate shows as a zero rating.
     */
    fun setStoreInfo(store: SpecialtyStore) {
        findViewById<LinearLayout>(R.id.ll_store).setOnClickListener {
            SpecialtyStoreActivity.open(ctx, store.id.toString())
        }
        findViewById<TextView>(R.id.tv_store_name).text = store.name.toString()
        findViewById<RatingBar>(R.id.rb_store).rating = (store.scoreRate?.toFloat() ?: 0f)
    }

    /**
     * images is a comma-separated list, e.g. "a.jpg,b.jpg" gives two banner pages. When it is null
     * or blank, a non-empty single image is used instead. When images is null and image is empty,
     * the banner is never started.
     */
    private fun setupBanner() {
        if (specialty.images.isNullOrBlank()) {
            if ((specialty.image?.length ?: 0) > 0) {
                specialty.images = specialty.image
            }
        }
        specialty.images?.let {
            val imgs = it.split(",")
            findViewById<Banner>(R.id.banner).setImages(imgs).setImageLoader(BannerImageLoader()).start()
        }
    }

    /**
     * The first page shows the item's refArticle in a WebFragment; the second lists comments for
     * the item id under the "speciality" type.
     */
    private fun setupFragments() {
        fragments = arrayListOf(
            WebFragment.newInstance(null, specialty.refArticle, null)
            , CommentsFragment.newInstance(specialty.id.toString(), getResType())
        )
        val mMagicIndicator = findViewById<MagicIndicator>(R.id.magic_indicator)
        val commonNavigator = CommonNavigator(ctx)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return categories.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = ColorTransitionPagerTitleView(context)
                simplePagerTitleView.normalColor = Color.GRAY
                simplePagerTitleView.selectedColor = Color.BLACK
                simplePagerTitleView.text = categories[index]
                simplePagerTitleView.textSize = 16f
                // Each title gets an equal share of the screen width, e.g. 1080 px over 2
                // categories gives 540 px.
                simplePagerTitleView.width = (PhoneUtils.getWidth(ctx)  / categories.size).toInt()
                simplePagerTitleView.setOnClickListener {
                    // Tapping a title switches the pager page, and ViewPagerHelper.bind below
                    // moves the indicator when the page is swiped.
                    findViewById<ViewPager>(R.id.vp).currentItem = index
                }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                val indicator = LinePagerIndicator(context)
                indicator.mode = LinePagerIndicator.MODE_EXACTLY

                // MODE_EXACTLY draws the underline at this fixed 20 dp width, not at the title's
                // width.
                indicator.lineWidth = UIUtil.dip2px(context, 20.0).toFloat()
                indicator.setColors(ContextCompat.getColor(ctx, R.color.blue))
                return indicator
            }
        }
        commonNavigator.setScrollPivotX(0.25f)
        mMagicIndicator.navigator = commonNavigator
        ViewPagerHelper.bind(magic_indicator, vp)
        vp.adapter = SectionsPagerAdapter(supportFragmentManager, fragments as ArrayList<Fragment>, categories)
        // With two pages, a limit of 2 keeps both fragments alive when switching tabs, so neither
        // is rebuilt.
        vp.offscreenPageLimit = 2
    }

    /**
     * The first call loads stocks and opens the dialog from the callback; later calls open it
     * straight from the cached list.
     */
    fun gotoSubmitOrder(view: View) {
        if (stocks.isEmpty()) {
            fetchInventory()
        } else {
            showSpecificationDialog()
        }
    }

    /**
     * queryParam is "speciality,<id>". An empty reply shows the sold-out toast and leaves stocks
     * empty, so the next tap asks again; a null body or a failure does nothing.
     */
    private fun fetchInventory() {
        val service = YjyApi.api.service
        val body = SubjectPostEntity().apply {
            subjectAlias = "goods_stock_price_api2"
            queryParam = "speciality,$id"
        }
        service.fetchStocks(body).enqueue(object : Callback<YjyResponse<ArrayList<Stock>>> {
            override fun onResponse(
                call: Call<YjyResponse<ArrayList<Stock>>>,
                response: Response<YjyResponse<ArrayList<Stock>>>
            ) {
                response.body()?.res?.let {
                    stocks = it
                    if (stocks.isEmpty()) {
                        ToastUtil.show(ctx, "此商品已售罄")
                    } else
                        showSpecificationDialog()
                }
            }

            override fun onFailure(call: Call<YjyResponse<ArrayList<Stock>>>, t: Throwable) {
            }
        })
    }

    /**
     * Inflates a new dialog on each call and points tvDPrice, tvDCount and av at its views, so
     * refreshDialog always writes to the dialog being shown.
     */
    private fun showSpecificationDialog() {
        val dialogV =
            LayoutInflater.from(this).inflate(R.layout.layout_dialog_specification, null, false)
        tvDPrice = dialogV.tv_price
        tvDCount = dialogV.tv_stock_count
        av = dialogV.av
        val dialog = Dialog(ctx, R.style.style_dialog)
        dialog.setContentView(dialogV)

        // Requires a non-empty stocks list, because first() throws on an empty one. Both callers
        // only get here after checking that stocks is not empty. A choice made in an earlier
        // opening is kept.
        if (stocks.none { it.isChecked }) stocks.first().isChecked = true
        val adapter = object : TagAdapter<Stock>(stocks) {
            override fun getView(parent: FlowLayout?, position: Int, t: Stock?): View {
                val v = layoutInflater.inflate(R.layout.layout_specification_text, parent, false) as TextView
                v.text = t?.standardDesc ?: ""
                if (t?.isChecked == true) {
                    v.setTextColor(ContextCompat.getColor(ctx, R.color.white))
                    v.background = ContextCompat.getDrawable(ctx,
                        R.drawable.tag_stock_bg_checked
                    )
                } else {
                    v.setTextColor(ContextCompat.getColor(ctx, R.color.blue))
                    v.background = ContextCompat.getDrawable(ctx,
                        R.drawable.tag_stock_bg
                    )
                }
                return v
            }

            // Returning false means TagFlowLayout preselects nothing; the checked state lives only
            // in Stock.isChecked and is drawn by getView.
            override fun setSelected(position: Int, s: Stock?): Boolean {
                return false
            }
        }
        refreshDialog()
        dialogV.tfl_specification.adapter = adapter
        dialogV.tfl_specification.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener{
            // Keeps exactly one stock checked: all flags are cleared, the tapped one is set, the
            // tags are redrawn and refreshDialog updates price, count and amount limit.
            override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
                stocks.forEach {
                    it.isChecked = false
                }
                stocks[position].isChecked = true
                adapter.notifyDataChanged()
                refreshDialog()
                return true
            }

        })
        dialogV.iv_close.setOnClickListener {
            dialog.dismiss()
        }
        specialty.image?.let {
            dialogV.iv.loadImage(it)
        }
        refreshDialog()

        // The checked stock is the one sent to the order screen together with the specialty and
        // refererString.
        dialogV.btn_submit.setOnClickListener {
            OrderSubmitBaseActivity.open(ctx,
                specialty = specialty,
                stock = stocks.firstOrNull { s -> s.isChecked }?.copy()?.apply {
                    // A copy of the checked stock carries the quantity typed in the AmountView as
                    // its stockCount; the cached stock keeps its own count.
                    stockCount = av.findViewById<EditText>(R.id.etAmount).value.toInt()
                },
                refererString = refererString
            )
        }

        dialog.show()
        // Window settings are applied after show(), which anchors the dialog to the bottom at full
        // width with no decor padding.
        val window = dialog.window
        window.setGravity(Gravity.BOTTOM)
        window.decorView.setPadding(0, 0, 0, 0)
        val lp = window.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = lp
    }

    /**
     * Reassigned on each showSpecificationDialog call; refreshDialog touches them, so calling it
     * before any dialog was shown throws.
     */
    lateinit var tvDPrice: TextView
    lateinit var tvDCount: TextView
    lateinit var av: AmountView

    /**
     * Does nothing when no stock is checked. Otherwise it shows the price and stock count. A
     * non-null stockCount becomes the AmountView's storage, and the typed amount is lowered to it
     * if larger, e.g. stock 3 with 5 typed becomes 3. A null stockCount sets a storage of 999.
     */
    private fun refreshDialog() {
        stocks.find {
            it.isChecked
        }?.apply {
            tvDPrice.text = "¥ $price"
            tvDCount.text = "库存 ${stockCount}件"
            this.stockCount?.let {
                av.setGoods_storage(it)
                val amount = av.findViewById<EditText>(R.id.etAmount)
                if (it < amount.value.toInt()) {
                    amount.setText(it.toString())
                }
            } ?: av.setGoods_storage(999)
        }
    }


    /**
     * Requests the item's specification groups and, on any non-null result, opens the order screen
     * with stocks[0] as it is, with no copy and no quantity set. That requires stocks to be
     * non-empty when the reply arrives.
     */
    private fun fetchSpecification() {
        val service = YjyApi.api.service
        val body = SubjectPostEntity().apply {
            subjectAlias = "goods_standard_group_api"
            queryParam = id
        }
        service.fetchSpecifications(body)
            .enqueue(object : Callback<YjyResponse<ArrayList<Specification>>> {
                override fun onResponse(
                    call: Call<YjyResponse<ArrayList<Specification>>>,
                    response: Response<YjyResponse<ArrayList<Specification>>>
                ) {
                    response.body()?.res?.let {
                        print(it.forEach { s ->
                            s.name
                        })
                        OrderSubmitBaseActivity.open(ctx, specialty = specialty, stock = stocks[0])
                    }
                }

                override fun onFailure(
                    call: Call<YjyResponse<ArrayList<Specification>>>,
                    t: Throwable
                ) {

                }

            })
    }

}
