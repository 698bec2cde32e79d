/*
 * Shows the detail screen for one specialty item. open() starts it with an id extra, and onCreate
 * reads that id and posts a query through YjyApi. On a non-empty result, the first item is stored
 * in specialty. setupUI then fills in the name, price and banner, builds the tab pages and records
 * the item with FootprintTool. Because specialty is lateinit and assigned only in the success
 * callback, setupUI and setupFragments must run after it. Banner autoplay starts in onResume and
 * stops in onPause.
 */
package com.elnolio.yjy.specialty

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.youth.banner.Banner
import com.elnolio.yjy.R
import com.elnolio.yjy.footprint.FootprintTool
import com.elnolio.yjy.framework.BannerImageLoader
import com.elnolio.yjy.framework.BaseActivity
import com.elnolio.yjy.framework.SectionsPagerAdapter
import com.elnolio.yjy.retrofit.SubjectPostEntity
import com.elnolio.yjy.retrofit.YjyApi
import com.elnolio.yjy.retrofit.YjyResponse
import com.elnolio.yjy.utils.PhoneUtils
import com.elnolio.yjy.utils.ToastUtil
import com.elnolio.yjy.web.WebFragment

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

/**
 * 特产详情
 */
class SpecialtyDetailActivity : BaseActivity() {

    /**
     * Assigned only in onResponse when the result list has at least one element; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var specialty: Specialty
    /**
     * Stays empty until onCreate copies the intent extra; it is sent as the query parameter.
     */
    var sId = ""
    companion object {
        val SPECIALTY_ID = "specialtyId"
        /**
         * Puts the id under SPECIALTY_ID, the same key onCreate reads back.
         */
        fun open(ctx: Activity, id: String) {
            val i = Intent(ctx, SpecialtyDetailActivity::class.java)
            i.putExtra(SPECIALTY_ID, id)
            ctx.startActivity(i)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transparentStatusBarFullScreen(true)
        setContentView(R.layout.activity_specialty_detail)
        // If the extra is absent, a toast is shown and finish() is requested.
        if (intent.getStringExtra(SPECIALTY_ID) != null) {
            sId = intent.getStringExtra(SPECIALTY_ID)!!
        } else {
            ToastUtil.show(ctx, "缺少必要参数")
            finish()
        }

        showLoading()
        fetchSpecialtyDetail()
    }

    private fun fetchSpecialtyDetail() {
        val service = YjyApi.api.service

        val subjectPostEntity = SubjectPostEntity()
        subjectPostEntity.subjectAlias = "goods_speciality_detail_api"
        subjectPostEntity.queryParam = sId
        // Asynchronous call; Retrofit on Android delivers these callbacks on the main thread, so
        // the views can be touched directly. A failure only hides the loading indicator.
        service.fetchSpecialty(subjectPostEntity).enqueue(object : Callback<YjyResponse<ArrayList<Specialty>>> {
            override fun onFailure(call: Call<YjyResponse<ArrayList<Specialty>>>, t: Throwable) {
                hideLoading()
            }

            override fun onResponse(call: Call<YjyResponse<ArrayList<Specialty>>>, response: Response<YjyResponse<ArrayList<Specialty>>>) {
                hideLoading()
                val body = response.body()
                if (body != null) {
                    val specialtyArrayList = body.res
                    // Only the first element is used. A null body, a null list or an empty list
                    // leaves the screen unfilled after loading hides.
                    if (specialtyArrayList != null && specialtyArrayList.size > 0) {
                        specialty = specialtyArrayList[0]
                        setupUI()
                    }
                }
            }
        })
    }

    private fun setupUI() {
        findViewById<TextView>(R.id.tv_s_name).text = specialty.name.toString()
        // Two-decimal formatting, so a price of 12.5 shows as ¥12.50.
        findViewById<TextView>(R.id.tv_s_price).text = "¥" + String.format("%.2f", specialty.price)

        // When images is null or blank and image is non-null, the single image becomes the banner
        // source.
        specialty.image?.let {
            if (specialty.images.isNullOrBlank()) {
                specialty.images = it
            }
        }

        specialty.images?.let {
            // Comma-separated URLs, so "a.jpg,b.jpg" gives two banner pages.
            val imageUrls: List<String> = it.split(",")
            findViewById<Banner>(R.id.banner).setImages(imageUrls)
                .setImageLoader(BannerImageLoader())
                .start()
        }

        setupFragments()
        FootprintTool.save(specialty)
    }

    private fun setupFragments() {
        val titles = ArrayList<String>()
        titles.add("商品详情")
        // titles and fList must keep the same length and order, because the navigator and the
        // pager adapter both index by position. The shop tab is added to both lists only when
        // shopIds is non-empty.
        if (specialty.shopIds != null && specialty.shopIds!!.isNotEmpty()) {
            titles.add("店铺列表")
        }
        val fList = ArrayList<Fragment>()
        fList.add(WebFragment.newInstance(null, specialty.refArticle, null))
        if (specialty.shopIds != null && specialty.shopIds!!.isNotEmpty()) {
            fList.add(SpecialtyStoreFragment.newInstance(specialty.shopIds.toString()))
        }


        val commonNavigator = CommonNavigator(ctx)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val colorTransitionPagerTitleView = ColorTransitionPagerTitleView(context)
                colorTransitionPagerTitleView.normalColor = Color.GRAY
                colorTransitionPagerTitleView.selectedColor = Color.BLACK
                colorTransitionPagerTitleView.setText(titles[index])
                colorTransitionPagerTitleView.textSize = 16f
                // Each title gets an equal share of the screen width; for example, 1080 px with
                // two tabs gives 540 px each.
                colorTransitionPagerTitleView.width = (PhoneUtils.getWidth(ctx) / titles.size).toInt()
                // Tapping a title moves the pager to the matching page.
                colorTransitionPagerTitleView.setOnClickListener { findViewById<ViewPager>(R.id.vp).currentItem = index }
                return colorTransitionPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY keeps the underline at a fixed 20 dp, whatever the title width.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineWidth = UIUtil.dip2px(context, 20.0).toFloat()
                indicator.setColors(ContextCompat.getColor(ctx, R.color.blue))
                return indicator
            }
        }
        // 调整位置
        commonNavigator.scrollPivotX = 0.25f
        findViewById<MagicIndicator>(R.id.magic_indicator).navigator = commonNavigator
        // Keeps the indicator in step with pager scrolling and page selection.
        ViewPagerHelper.bind(findViewById(R.id.magic_indicator), findViewById(R.id.vp))

        findViewById<ViewPager>(R.id.vp).adapter = SectionsPagerAdapter(supportFragmentManager, fList, titles)
        // With at most two pages, a limit of 1 keeps both fragments alive.
        findViewById<ViewPager>(R.id.vp).offscreenPageLimit = 1
    }

    override fun onResume() {
        super.onResume()
        // Autoplay runs only while the screen is in the foreground, matching stopAutoPlay in
        // onPause.
        findViewById<Banner>(R.id.banner).startAutoPlay()
    }

    override fun onPause() {
        super.onPause()
        findViewById<Banner>(R.id.banner).stopAutoPlay()
    }
}
