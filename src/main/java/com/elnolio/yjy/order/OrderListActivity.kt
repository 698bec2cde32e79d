/*
 * Shows the user's orders as five swipeable tabs: a MagicIndicator navigator built from the
 * category labels sits above a ViewPager whose pages are OrderFragment instances. The navigator
 * adapter creates one colour-transition title per label and lets a click jump the pager to that
 * page. ViewPagerHelper keeps the indicator and the pager scrolling together. Pages and titles are
 * paired by index, so fragments and categories must keep the same length and order.
 */
package com.elnolio.yjy.order

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.elnolio.yjy.R
import com.elnolio.yjy.framework.BaseActivity
import com.elnolio.yjy.framework.SectionsPagerAdapter
import com.elnolio.yjy.utils.PhoneUtils
import com.elnolio.yjy.utils.requireLogined
import kotlinx.android.synthetic.main.activity_order_list.*
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class OrderListActivity : BaseActivity() {

    companion object {
        /**
         * Starts the activity only when requireLogined returns true for the caller; otherwise
         * nothing is launched here.
         */
        fun open(ctx: Activity) {
            if(requireLogined(ctx)){
                val intent = Intent(ctx, OrderListActivity::class.java)
                ctx.startActivity(intent)
            }
        }
    }
    /**
     * One OrderFragment per tab, in the same order as categories.
     */
    var fragments: ArrayList<OrderFragment> = ArrayList()

    private val categories = arrayListOf("全部", "待付款", "待发货", "待收货", "待评价")
    private var mSectionsPagerAdapter: SectionsPagerAdapter?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        transparentStatusBarFullScreen(true)

        setContentView(R.layout.activity_order_list)
        tv_title.text = "我的订单"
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
                // Each title takes a fifth of the width, matching the five categories; a width of
                // 1080 gives 216 per title.
                simplePagerTitleView.width = (PhoneUtils.getWidth(ctx) / 5).toInt()

                simplePagerTitleView.setOnClickListener {
                    vp.currentItem = index
                }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineWidth = UIUtil.dip2px(context, 20.0).toFloat()
                indicator.setColors(ContextCompat.getColor(ctx, R.color.blue))
                return indicator
            }
        }
        commonNavigator.scrollPivotX = 0.25f
        magic_indicator.setNavigator(commonNavigator)
        ViewPagerHelper.bind(magic_indicator, vp)

        // The last tab passes 9 rather than 4, so the newInstance argument is not the tab
        // position.
        fragments.add(OrderFragment.newInstance(0))
        fragments.add(OrderFragment.newInstance(1))
        fragments.add(OrderFragment.newInstance(2))
        fragments.add(OrderFragment.newInstance(3))
        fragments.add(OrderFragment.newInstance(9))

        // The adapter receives categories as page titles, so titles and fragments line up by
        // index.
        mSectionsPagerAdapter = SectionsPagerAdapter(supportFragmentManager, fragments as ArrayList<Fragment>, categories)
        vp.adapter = mSectionsPagerAdapter
        // ViewPager treats a limit below 1 as 1, so the pages next to the current one are still
        // created.
        vp.offscreenPageLimit = 0
    }
}
