/*
 * Shows the detail screen for one hotel. It reads a hotel id from the launching intent and fetches
 * the hotel through YjyApi. Only when the first result arrives does it fill in the banner, the
 * text rows, the star badge, the facility grid and a three-tab pager. The hotel field is lateinit
 * and is assigned only in the network callback, so naviTo, callPhone and the commission click each
 * check ::hotel.isInitialized before using it. Facilities are matched by id against a list cached
 * in Paper under "facilities".
 */
package com.elnolio.yjy.accommodation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager

import com.elnolio.yjy.R
import com.elnolio.yjy.fav.UserOperationEntity
import com.elnolio.yjy.footprint.FootprintTool
import com.elnolio.yjy.framework.BannerImageLoader
import com.elnolio.yjy.framework.BaseFragment
import com.elnolio.yjy.framework.ResDetailActivity
import com.elnolio.yjy.framework.SectionsPagerAdapter
import com.elnolio.yjy.framework.SimpleBrvahAdapter
import com.elnolio.yjy.map.MapUtil
import com.elnolio.yjy.order.OrderSubmitBaseActivity
import com.elnolio.yjy.retrofit.YjyApi
import com.elnolio.yjy.retrofit.YjyResponse
import com.elnolio.yjy.retrofit.YjyService
import com.elnolio.yjy.scenic.CommentsFragment
import com.elnolio.yjy.secsale.SecSale
import com.elnolio.yjy.utils.PhoneUtils
import com.elnolio.yjy.utils.ToastUtil
import com.elnolio.yjy.utils.requireLogined
import com.elnolio.yjy.web.WebFragment

import io.paperdb.Paper

import kotlinx.android.synthetic.main.activity_hotel_detail.*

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

class HotelDetailActivity : ResDetailActivity() {

    lateinit var hotel:Hotel
    lateinit var fragments: ArrayList<BaseFragment>
    /**
     * These are the tab titles. Their order must match the fragment order built in setupFragments
     * (web intro, rooms, comments), and their count sets the navigator's tab count.
     */
    val categories = arrayListOf("酒店介绍","客房预订","评价")
    lateinit var fAdapter: SimpleBrvahAdapter
    /**
     * This list backs fAdapter. setupUI fills it in place and then notifies the adapter, so it
     * must stay the same list instance the adapter was built with.
     */
    var facilities = arrayListOf<Facility>()

    override fun getResType(): String {
        return "hotel"
    }

    override fun getResName(): String {
        return hotel.name
    }

    override fun getResImage(): String {
        return hotel.coverImage
    }

    /**
     * Becomes true only after a successful fetch has assigned hotel.
     */
    override fun isResLoaded() = ::hotel.isInitialized

    override fun generateFavEntity(): UserOperationEntity {
        val fav = UserOperationEntity()
        fav.action = "收藏"
        fav.type = getResType()
        // Requires id to be a decimal integer string, because toInt throws NumberFormatException
        // otherwise.
        fav.resId = id.toInt()
        fav.name = getResName()
        fav.image = getResImage()
        fav.description = hotel.description
        return fav
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_hotel_detail)
        // The id is assigned before super.onCreate runs. When the extra is missing, the activity
        // shows a toast and finishes.
        val hotelId = intent.getStringExtra(HOTEL_ID)
        if (hotelId != null) {
            id = hotelId
        } else {
            ToastUtil.show(this, "数据不完整")
            finish()
        }
        super.onCreate(savedInstanceState)

        transparentStatusBarFullScreen(true)
        showLoading()
        // The request is started before fAdapter is created. This works because the Retrofit
        // callback is delivered on the main thread after onCreate returns, so setupUI always finds
        // fAdapter initialised.
        fetchHotelInfo()

        fAdapter = SimpleBrvahAdapter(R.layout.item_facility, facilities)
        // Facilities are laid out three to a row.
        rv_facilities.layoutManager = GridLayoutManager(ctx, 3)
        rv_facilities.adapter = fAdapter

        // With nested scrolling off, the grid scrolls with the enclosing page instead of on its
        // own.
        rv_facilities.isNestedScrollingEnabled = false

        // The commission key is "2:" followed by the hotel id. There is no dialog before the hotel
        // has loaded.
        ll_commission?.setOnClickListener {
            if (requireLogined(this) && ::hotel.isInitialized) {
                showCommissionDialog(hotel.name, hotel.coverImage, "2:${hotel.id}")
            }
        }
    }

    fun naviTo(view:View) {
        // Does nothing until the hotel has loaded, or when it lacks a coordinate.
        if (!::hotel.isInitialized || hotel.latitude == null || hotel.longitude == null) return
        MapUtil.openNavi(ctx, hotel.latitude!!.toFloat(), hotel.longitude!!.toFloat())
    }

    private fun fetchHotelInfo() {
        val api = YjyApi.api
        val service = api.service
        // The post entity is taken from YjyService and its queryParam is overwritten with this
        // screen's id before the call is built.
        val postEntity = YjyService.hotelPostEntity
        postEntity.queryParam = id
        val call = service.fetchHotel(postEntity)

        call.enqueue(object: Callback<YjyResponse<ArrayList<Hotel>>> {
            override fun onFailure(call: Call<YjyResponse<ArrayList<Hotel>>>, t: Throwable) {
                hideLoading()
                // This runs only on a transport failure. A response whose body or res is null or
                // empty only hides the loader and leaves hotel unassigned.
                dataFatalError()
            }

            override fun onResponse(
                call: Call<YjyResponse<ArrayList<Hotel>>>,
                response: Response<YjyResponse<ArrayList<Hotel>>>
            ) {
                hideLoading()
                val res = response.body()?.res
                if (res != null && res.size > 0) {
                    // Only the first hotel in the result is used, and any further entries are
                    // ignored.
                    hotel = res[0]
                    setupUI()
                }
            }

        })
    }

    fun callPhone(view: View) {
        if (::hotel.isInitialized) PhoneUtils.makePhoneCall(hotel.phone, ctx)
    }

    private fun setupUI() {
        setupBanner()
        tv_hotel_name.text = hotel.name
        // A null phone shows the text "null" here, but the empty check below then hides the whole
        // phone row.
        tv_hotel_phone.text = hotel.phone.toString()
        tv_hotel_address.text = hotel.address.toString()
        if (hotel.phone.isNullOrEmpty()) {
            ll_tel.visibility = View.GONE
        }
        // Any value other than 5, 4 or 3, including null, 0 or 2, falls through to the economy
        // label with a green badge.
        when (hotel.starRate) {
            5 -> {
                tv_hotel_grade.text = "五星级酒店"
                tv_hotel_grade.background = ContextCompat.getDrawable(ctx, R.drawable.background_circle_red)
            }

            4 -> {
                tv_hotel_grade.text = "四星级酒店"
                tv_hotel_grade.background = ContextCompat.getDrawable(ctx, R.drawable.background_circle_orange)
            }
            3 -> {
                tv_hotel_grade.text = "三星级酒店"
                tv_hotel_grade.background = ContextCompat.getDrawable(ctx, R.drawable.background_circle_blue)
            }
            else -> {
                tv_hotel_grade.text = "经济型酒店"
                tv_hotel_grade.background = ContextCompat.getDrawable(ctx, R.drawable.background_circle_green)
            }
        }

        // For example, "1,4,7" becomes ["1","4","7"]. An empty string yields [""], which matches
        // no facility id.
        val fs = hotel.facilities?.split(",")

        if (fs != null) {
            if (fs.isEmpty()) {
                return
            }
            // Keep only the cached facilities whose ids the hotel lists
            val list: ArrayList<Facility>? = Paper.book().read("facilities")
            if (list != null) {
                // Ids are compared as strings. With cached ids 1 to 10 and fs = ["1","4","7"],
                // three facilities are added, while an entry written as " 4" would not match.
                facilities.addAll(list.filter { fs.contains(it.id.toString()) })
            }

            if (facilities.isEmpty()) {
                tv_f_title.visibility = View.GONE
                rv_facilities.visibility = View.GONE
                f_line.visibility = View.GONE
            } else {
                fAdapter.notifyDataSetChanged()
            }
        }

        setupFragments()

        // The footprint is recorded only after the UI has been filled from the loaded hotel.
        FootprintTool.save(hotel)
    }

    private fun setupFragments() {
        val fs = ArrayList<BaseFragment>()
        // Index 0 is the intro article, 1 is room booking and 2 is comments, matching categories.
        fs.add(WebFragment.newInstance(articleId = hotel.refArticle))
        fs.add(RoomFragment.newInstance(hotel.id.toString()))
        fs.add(CommentsFragment.newInstance(hotel.id.toString(), getResType()))
        fragments = fs

        val commonNavigator = CommonNavigator(ctx)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {

            override fun getCount(): Int {
                return categories.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView? {
                val colorTransitionPagerTitleView = ColorTransitionPagerTitleView(context)
                colorTransitionPagerTitleView.normalColor = Color.GRAY
                colorTransitionPagerTitleView.selectedColor = Color.BLACK
                colorTransitionPagerTitleView.text = categories[index]
                colorTransitionPagerTitleView.textSize = 16f
                // Each of the three tabs takes a third of the screen width.
                colorTransitionPagerTitleView.width = (PhoneUtils.getWidth(ctx) / 3).toInt()
                colorTransitionPagerTitleView.setOnClickListener { vp.currentItem = index }
                return colorTransitionPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                val indicator = LinePagerIndicator(context)
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineWidth = UIUtil.dip2px(context, 20.0).toFloat()
                indicator.setColors(ContextCompat.getColor(ctx, R.color.blue))
                return indicator
            }
        }

        commonNavigator.scrollPivotX = 0.25f
        magic_indicator.navigator = commonNavigator
        // Binding the indicator to vp makes the tab line follow page scrolls and selections.
        ViewPagerHelper.bind(magic_indicator, vp)
        @Suppress("UNCHECKED_CAST")
        vp.adapter = SectionsPagerAdapter(this.supportFragmentManager, fragments as ArrayList<Fragment>, categories)
        // A limit of 2 keeps both neighbours of any page alive, so all three fragments stay
        // created.
        vp.offscreenPageLimit = 2
        // The pager opens on the room booking tab without a scroll animation.
        vp.setCurrentItem(1, false)
    }

    private fun setupBanner() {
        if (hotel.insideImages != null) {
            // insideImages holds comma-separated image addresses. When it is null, the banner is
            // never started.
            val images: List<String> = hotel.insideImages!!.split(",")
            banner.setImages(images).setImageLoader(BannerImageLoader()).start()
        }
    }

    fun gotoSubmitHotel(room: Room) {
        // This assumes hotel has loaded, since it reads the field without checking. It forwards
        // the same refererString this screen holds.
        OrderSubmitBaseActivity.open(ctx, hotel = hotel, room = room, refererString = refererString)
    }

    companion object {

        const val HOTEL_ID = "hotelId"

        /**
         * Puts the hotel id, an optional SecSale under SECSALE and the referer string into the
         * intent, then starts this activity from ctx.
         */
        fun open (ctx: Activity, hId: String, secSale: SecSale? = null, refererString: String = "") {
            val intent = Intent(ctx, HotelDetailActivity::class.java)
            intent.putExtra(HOTEL_ID, hId)
            if (secSale != null) {
                intent.putExtra(SECSALE, secSale)
            }
            intent.putExtra("refererString", refererString)
            ctx.startActivity(intent)
        }

    }
}
