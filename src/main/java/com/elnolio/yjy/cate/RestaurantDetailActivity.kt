/*
 * Shows one restaurant's detail screen, keyed by the id passed in the launch intent. Two
 * independent Retrofit requests use that id, one for the restaurant record and one for its deals.
 * The detail reply sets the lateinit restaurant and runs setupUI, which binds the header fields,
 * fills the horizontal banner and saves a footprint. The deals reply replaces the contents of
 * foods. Both adapters hold the same list objects that are later changed in place, so
 * notifyDataSetChanged is enough to refresh them.
 */
package com.elnolio.yjy.cate

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.animation.SlideInBottomAnimation
import com.chad.library.adapter.base.animation.SlideInRightAnimation
import com.elnolio.yjy.R
import com.elnolio.yjy.fav.UserOperationEntity
import com.elnolio.yjy.footprint.FootprintTool
import com.elnolio.yjy.framework.loadImage
import com.elnolio.yjy.framework.ResDetailActivity
import com.elnolio.yjy.framework.SimpleBrvahAdapter
import com.elnolio.yjy.retrofit.SubjectPostEntity
import com.elnolio.yjy.retrofit.YjyApi
import com.elnolio.yjy.retrofit.YjyResponse
import com.elnolio.yjy.sys.ImagesActivity
import com.elnolio.yjy.utils.PhoneUtils
import com.elnolio.yjy.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_restaurant_detail.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RestaurantDetailActivity : ResDetailActivity() {

    lateinit var adapter: SimpleBrvahAdapter
    lateinit var bannerAdapter: SimpleBrvahAdapter
    lateinit var restaurant: Restaurant
    /**
     * Shared by reference with adapter, so it is cleared and refilled rather than reassigned.
     */
    var foods = arrayListOf<Food>()
    /**
     * Shared by reference with bannerAdapter and only appended to in setupUI.
     */
    var images = arrayListOf<String>()
    var currentPage = 1


    companion object {
        const val RESTAURANT_ID = "restaurantId"

        fun open(ctx: Activity, rId: String) {
            val intent = Intent(ctx, RestaurantDetailActivity::class.java)
            intent.putExtra(RESTAURANT_ID, rId)
            ctx.startActivity(intent)
        }
    }

    override fun getResName(): String = restaurant.name.toString()

    override fun getResImage(): String = restaurant.coverimage.toString()

    /**
     * Reports whether a detail response has assigned restaurant; the res overrides above read it
     * directly.
     */
    override fun isResLoaded() = ::restaurant.isInitialized

    override fun generateFavEntity(): UserOperationEntity = with(UserOperationEntity()) {
        action = "收藏"
        type = "restaurant"
        // id must hold decimal digits, since toInt throws NumberFormatException otherwise.
        resId = id.toInt()
        name = restaurant.name.toString()
        image = restaurant.coverimage.toString()
        description = restaurant.description.toString()
        this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_restaurant_detail)
        super.onCreate(savedInstanceState)
        transparentStatusBarFullScreen(true)
        val rid = intent.getStringExtra(RESTAURANT_ID)
        // When the extra is absent, a toast is shown and the activity is told to finish.
        if (rid != null) {
            id = rid
        } else {
            ToastUtil.show(ctx, "缺少必要参数")
            finish()
        }
        bannerAdapter = SimpleBrvahAdapter(R.layout.item_image, images)
        with(bannerAdapter) {
            rv_r_banner.adapter = bannerAdapter
            rv_r_banner.layoutManager = LinearLayoutManager(ctx, LinearLayoutManager.HORIZONTAL, false)
            openLoadAnimation(SlideInRightAnimation())
            // The tapped position is ignored and the whole images string is opened. Banner items
            // exist only after setupUI, so restaurant is already set when a click can happen.
            setOnItemClickListener { _, _, _ ->
                restaurant.images?.let { ImagesActivity.open(ctx, it) }
            }
        }
        adapter = SimpleBrvahAdapter(R.layout.item_deal, foods)
        with(adapter) {
            rv_r_deal.adapter = adapter
            rv_r_deal.layoutManager = LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false)
            openLoadAnimation(SlideInBottomAnimation())
            // Positions match foods because foods is this adapter's data list.
            setOnItemClickListener { _, _, i ->
                FoodDetailActivity.open(ctx, foods[i].id.toString())
            }
        }
        fetchRestaurantDetail()
        fetchDeals()
    }

    private fun fetchRestaurantDetail() {
        YjyApi.api.service.fetchRestaurantList(SubjectPostEntity().apply {
            subjectAlias = "res_restaurant_detail"
            queryParam = id
        }).enqueue(object : Callback<YjyResponse<ArrayList<Restaurant>>> {
            override fun onFailure(call: Call<YjyResponse<ArrayList<Restaurant>>>, t: Throwable) {
                // Only transport failures reach here. A reply with a null body or a null res is
                // dropped silently in onResponse.
                dataFatalError()
            }

            override fun onResponse(call: Call<YjyResponse<ArrayList<Restaurant>>>, response: Response<YjyResponse<ArrayList<Restaurant>>>) {
                val body = response.body()
                body?.res?.let { list ->
                    if (list.size > 0) {
                        // Only the first match is used. An empty list leaves restaurant
                        // uninitialized, so callPhone, share and favourite do nothing until a
                        // non-empty detail response arrives.
                        restaurant = list[0]
                        setupUI()
                    }
                }
            }
        })
    }

    private fun setupUI() {
        // The business-image section shows only when businessImages is non-null and non-empty.
        if (restaurant.businessImages.isNullOrEmpty()) {
            ll_q.visibility = View.GONE
        } else {
            ll_q.visibility = View.VISIBLE
        }
        tv_r_name.text = restaurant.name.toString()
        // A null starRate shows zero stars.
        rb_r.rating = restaurant.starRate?.toFloat() ?: 0f
        tv_r_address.text = restaurant.address.toString()
        // A missing business time hides both the title and the value.
        if (restaurant.busiTime.isNullOrEmpty()) {
            tv_r_biz_time_title.visibility = View.GONE
            tv_r_biz_time.visibility = View.GONE
        } else {
            tv_r_biz_time.text = restaurant.busiTime.toString()
        }
        tv_r_price.text = restaurant.lowestPrice.toString()
        // The phone icon is hidden when there is no number to dial.
        if (restaurant.phone.isNullOrEmpty()) iv_r_phone.visibility = View.GONE
        // The header image is loaded only inside this block, so when images is null the header
        // stays unloaded even if a cover image exists.
        restaurant.images?.let {
            // The comma-separated list becomes banner items, for example "a.jpg,b.jpg" gives two
            // items.
            images.addAll(it.split(","))
            bannerAdapter.notifyDataSetChanged()
            // Header falls back to the first gallery image only when the cover image is missing or
            // empty
            restaurant.coverimage?.let { image ->
                if (image.isNotEmpty()) {
                    iv_heander_bg.loadImage(image)
                } else null
            } ?: it.split(",").let {
                // With images "a.jpg,b.jpg" and an empty cover, the header loads "a.jpg".
                iv_heander_bg.loadImage(it.get(0))
            }
        }
        // Saved only after a non-empty detail response, so failed or empty loads record no
        // footprint.
        FootprintTool.save(restaurant)
    }

    private fun fetchDeals() {
        YjyApi.api.service.fetchDeals(SubjectPostEntity().apply {
            subjectAlias = "goods_food_minPrice"
            queryParam = id
        }).enqueue(object : Callback<YjyResponse<ArrayList<Food>>> {
            // Failures are ignored and the deal list keeps its current contents.
            override fun onFailure(call: Call<YjyResponse<ArrayList<Food>>>, t: Throwable) {
            }

            override fun onResponse(call: Call<YjyResponse<ArrayList<Food>>>, response: Response<YjyResponse<ArrayList<Food>>>) {
                val body = response.body()
                body?.res?.let { list ->
                    foods.clear()
                    foods.addAll(list)
                    adapter.notifyDataSetChanged()
                }
            }
        })
    }

    fun callPhone(view: View) {
        // A tap before the detail arrives does nothing, because phone comes from restaurant.
        if (::restaurant.isInitialized) PhoneUtils.makePhoneCall(restaurant.phone, ctx)
    }

    override fun getResType() = "restaurant"

    fun showQImages(view: View) {
        // This reads restaurant without an initialization check, unlike callPhone.
        restaurant.businessImages?.let { ImagesActivity.open(ctx, it) }
    }
}
