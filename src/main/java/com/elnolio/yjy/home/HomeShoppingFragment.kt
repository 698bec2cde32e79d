/*
 * Builds the shopping home tab: a server-loaded banner, a row of five category titles bound to a
 * pager of result pages, and seckill and group-buy entries. onViewCreated wires the title
 * navigator and the pager, starts the banner request, and finally calls refreshGroupConfig. That
 * method hides the sale entries and shows the seckill pair only if the config cached by Paper
 * enables it. Titles and pages pair by index through categories and fragments. The banner request
 * finishes later and replaces banners.
 */
package com.elnolio.yjy.home

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.youth.banner.Banner
import com.elnolio.yjy.R
import com.elnolio.yjy.custom.RoundImageView
import com.elnolio.yjy.discover.ShoppingResFragment
import com.elnolio.yjy.framework.BannerImageLoader
import com.elnolio.yjy.framework.HomeBaseFragment
import com.elnolio.yjy.framework.SectionsPagerAdapter
import com.elnolio.yjy.retrofit.SubjectPostEntity
import com.elnolio.yjy.retrofit.TravelRes
import com.elnolio.yjy.retrofit.YjyApi
import com.elnolio.yjy.retrofit.YjyResponse
import com.elnolio.yjy.secsale.SecSaleActivity
import com.elnolio.yjy.sys.GroupConfig
import com.elnolio.yjy.utils.PhoneUtils
import com.elnolio.yjy.utils.ToastUtil

import io.paperdb.Paper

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

import androidx.core.content.ContextCompat

class HomeShoppingFragment : HomeBaseFragment() {

    /**
     * Rebuilt on every onViewCreated from the same fragments list and categories, so page i always
     * pairs with title i.
     */
    private lateinit var mSectionsPagerAdapter: SectionsPagerAdapter
    /**
     * Replaced as a whole by each successful banner response; banner clicks look items up here by
     * position, which matches because the images are mapped from this list in order.
     */
    internal var banners = arrayListOf<TravelRes>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_home_shopping, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fragmentContainer = view.findViewById(com.elnolio.aq.R.id.fragment_container)

        // This only starts the request; the banner is filled later in the callback, possibly after
        // the rest of this method has run.
        fetchBanners()
        val llSecsale = requireView().findViewById<LinearLayout>(R.id.ll_secsale)
        llSecsale.setOnClickListener {
            SecSaleActivity.open(ctx)
        }

        val mCommonNavigator = CommonNavigator(activity)
        mCommonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return categories.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = ColorTransitionPagerTitleView(context)
                simplePagerTitleView.normalColor = Color.GRAY
                simplePagerTitleView.selectedColor = Color.BLACK
                simplePagerTitleView.text = categories[index]
                simplePagerTitleView.textSize = 16f
                // Each title is a fifth of the screen width, so the five titles fill one row; for
                // example a width of 1080 gives 216 per title, and toInt drops any fraction.
                simplePagerTitleView.width = (PhoneUtils.getWidth(ctx) / 5).toInt()
                simplePagerTitleView.setOnClickListener {
                    // Tapping title i selects page i; the binding below then moves the highlight
                    // to match.
                    requireView().findViewById<ViewPager>(R.id.vp_shopping).currentItem = index
                }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context).apply {
                    mode = LinePagerIndicator.MODE_EXACTLY
                    lineWidth = UIUtil.dip2px(context, 20.0).toFloat()
                    setColors(ContextCompat.getColor(ctx, R.color.blue))
                }
                return indicator
            }
        }
        mCommonNavigator.scrollPivotX = 0.25f
        val magicIndicator = requireView().findViewById<MagicIndicator>(R.id.mi_shopping)
        magicIndicator.navigator = mCommonNavigator

        // Forwards the pager's scroll and selection events to the indicator, so the title
        // highlight and line follow swipes as well as taps.
        ViewPagerHelper.bind(requireView().findViewById(R.id.mi_shopping), requireView().findViewById(R.id.vp_shopping))

        // The order must match categories, because page i and title i share the same index. The
        // pages are made once and kept when the view is made again.
        if (fragments.isEmpty()) {
            fragments.add(ShoppingResFragment.newInstance("scenic"))
            fragments.add(ShoppingResFragment.newInstance("hotel"))
            fragments.add(ShoppingResFragment.newInstance("tourRoute"))
            fragments.add(ShoppingResFragment.newInstance("restaurant"))
            fragments.add(ShoppingResFragment.newInstance("speciality"))
        }
        // childFragmentManager makes the pages children of this fragment; the cast changes only
        // the static type of the same list.
        mSectionsPagerAdapter = SectionsPagerAdapter(childFragmentManager, fragments as ArrayList<Fragment>, categories)

        val mViewPager = requireView().findViewById<ViewPager>(R.id.vp_shopping)
        mViewPager.adapter = mSectionsPagerAdapter

        requireView().findViewById<RoundImageView>(R.id.iv_groupbuy).setOnClickListener {
            ToastUtil.show(ctx, "暂未开放")
        }

        refreshGroupConfig()
    }

    /**
     * Everything is hidden first, so each call starts from a known state and the group-buy views
     * never come back here; requireView throws if the view is gone, so call it only while the view
     * exists.
     */
    internal fun refreshGroupConfig() {
        requireView().findViewById<LinearLayout>(R.id.ll_group_buy_title)?.visibility = View.GONE
        requireView().findViewById<RoundImageView>(R.id.iv_groupbuy)?.visibility = View.GONE

        requireView().findViewById<LinearLayout>(R.id.ll_secsale)?.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.ll_secsale_title)?.visibility = View.GONE
        // With nothing stored under this key the read gives null, so all four views stay hidden.
        Paper.book().read<ArrayList<GroupConfig>>("group_config")?.let {
            // Only the first entry with this key counts; a missing key or any value other than 1
            // keeps the seckill views hidden.
            if (it.firstOrNull { it.paraKey == "trigger_miao_sha" }?.paraKeyValue == "1") {
                requireView().findViewById<LinearLayout>(R.id.ll_secsale)?.visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.ll_secsale_title)?.visibility = View.VISIBLE
            }

            val reviewingVersion = it.firstOrNull { it.paraKey == "reviewing_version" }?.paraKeyValue
            // Both tests must hold: the stored reviewing_version must equal this build's version
            // code, and the channel meta-data must equal that exact value, with develop passed as
            // the default.
            if (reviewingVersion == PhoneUtils.getAppVersionCode(ctx) && PhoneUtils.getMetaDataValue("UMENG_CHANNEL", "develop", ctx) == "huawei") {
                val params = requireView().findViewById<Banner>(R.id.banner_shopping).getLayoutParams()
                // The banner becomes taller than the screen, for example 1920 + 200 = 2120, while
                // the secret zone and the category pager are hidden.
                params.height = PhoneUtils.getHeight(ctx).toInt() + 200
                requireView().findViewById<LinearLayout>(R.id.ll_secret_zone).visibility = View.GONE
                requireView().findViewById<ViewPager>(R.id.vp_shopping).visibility = View.GONE
            }
        }
    }

    /**
     * Requests the shop banner list by subject alias and query string and fills the banner on
     * success; a failure does nothing.
     */
    private fun fetchBanners() {
        val api = YjyApi.api.service
        val entity = SubjectPostEntity()
        entity.subjectAlias = "operation_spot"
        entity.queryParam = "shop_banner,1"
        val call = api.fetchTravelRes(entity)
        call.enqueue(object : Callback<YjyResponse<ArrayList<TravelRes>>> {
            override fun onFailure(call: Call<YjyResponse<ArrayList<TravelRes>>>, t: Throwable) {
            }

            override fun onResponse(call: Call<YjyResponse<ArrayList<TravelRes>>>, response: Response<YjyResponse<ArrayList<TravelRes>>>) {
                // A missing body or a null res leaves the previous banners in place, and so does a
                // reply that arrives after the view is gone.
                if (response.body()?.res != null && view != null) {
                    // The double-bang cannot throw here because the same body was checked just
                    // above.
                    banners = response.body()?.res!!
                    // Images are passed in banners order, so a banner position is also an index
                    // into banners; the loader is set before start draws the pages.
                    requireView().findViewById<Banner>(R.id.banner_shopping).setImages(banners.map { it.images })
                            .setImageLoader(BannerImageLoader())
                            .start();
                    requireView().findViewById<Banner>(R.id.banner_shopping).setOnBannerListener {
                        val travelRes = banners.get(it)
                    }
                }
            }
        })
    }

    companion object {
        @JvmStatic
        fun newInstance(): HomeShoppingFragment {
            return HomeShoppingFragment()
        }

        /**
         * Title text for each pager page, in the same order as the types given to the fragments;
         * its size, five, is the title count.
         */
        internal val categories = arrayListOf("景区", "酒店", "线路", "美食", "特产")
    }

    /**
     * Filled in the first onViewCreated, in the same order as categories.
     */
    var fragments = arrayListOf<ShoppingResFragment>()

}
