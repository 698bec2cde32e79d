/*
 * Shows a tabbed page: a MagicIndicator strip of titles sits above a ViewPager of DiscoverFragment
 * pages. The titles come from categories, which the constructor fills. onViewCreated makes the
 * pages, builds the navigator that draws titles and the indicator line, and binds strip and pager
 * together. The pages then reach the pager through SectionsPagerAdapter. All views are found
 * through requireView, so this setup only works once the layout has been inflated.
 */
package com.elnolio.yjy.home

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.elnolio.yjy.R
import com.elnolio.yjy.discover.DiscoverFragment
import com.elnolio.yjy.framework.HomeBaseFragment
import com.elnolio.yjy.framework.SectionsPagerAdapter
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

/*
发现页
 */
class HomeDiscoverFragment : HomeBaseFragment() {
    /**
     * This list belongs to the fragment instance, not to its view, and the pager adapter is given
     * this same list.
     */
    private var fragments: ArrayList<DiscoverFragment> = ArrayList()
    private var mSectionsPagerAdapter: SectionsPagerAdapter? = null


    internal val categories = ArrayList<String>()

    /**
     * Runs once per instance, so the list always holds six titles, matching the six pages added in
     * onViewCreated.
     */
    init {
        categories.add("头条资讯")
        categories.add("精选推荐")
        categories.add("当季热门")
        categories.add("最美集锦")
        categories.add("旅游扶贫")
        categories.add("推荐资讯")

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_home_discover, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fragmentContainer = view.findViewById<ViewGroup>(com.elnolio.aq.R.id.fragment_container)

        // Keys must follow the same order as categories: the title at index i shows the page at
        // index i. The pages are made once and kept when the view is made again.
        if (fragments.isEmpty()) {
            fragments.add(DiscoverFragment.newInstance("annou"))
            fragments.add(DiscoverFragment.newInstance("jxtj"))
            fragments.add(DiscoverFragment.newInstance("djrm"))
            fragments.add(DiscoverFragment.newInstance("zmjj"))
            fragments.add(DiscoverFragment.newInstance("lyfp"))
            fragments.add(DiscoverFragment.newInstance("tjzx"))
        }

        val commonNavigator = CommonNavigator(activity)

        commonNavigator.adapter = object : CommonNavigatorAdapter() {

            // The strip shows one title per category. This only matches the pager while categories
            // and fragments have the same length.
            override fun getCount(): Int {
                return categories.size
            }

            // Called once for each index. ColorTransitionPagerTitleView blends between normalColor
            // and selectedColor as the pager scrolls.
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = ColorTransitionPagerTitleView(context)
                simplePagerTitleView.normalColor = (ContextCompat.getColor(ctx, R.color.title_gray))
                simplePagerTitleView.selectedColor = Color.BLACK
                simplePagerTitleView.text = categories[index]
                simplePagerTitleView.textSize = 16f
                simplePagerTitleView.setOnClickListener( object :View.OnClickListener{
                    override fun onClick(v: View?) {
                        // Finds the pager again when clicked instead of capturing it, then jumps
                        // to the page with the same index as the title.
                        requireView().findViewById<ViewPager>(R.id.vp_discover).currentItem = index
                    }
                })
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                // 3 dp is converted to pixels, for example 6 px at a density of 2, so the line
                // sits slightly above the bottom of the strip.
                indicator.yOffset = UIUtil.dip2px(context, 3.0).toFloat()
                indicator.setColors(activity?.let { ContextCompat.getColor(it, R.color.blue) })

                return indicator
            }
        }
        // When the strip scrolls, the selected title is kept about a quarter of the strip's width
        // from its left edge.
        commonNavigator.scrollPivotX = 0.25f

        val magicIndicator = requireView().findViewById<MagicIndicator>(R.id.magic_indicator)
        magicIndicator.navigator = commonNavigator
        // After this call, swiping the pager moves the indicator and the title colours along with
        // it.
        ViewPagerHelper.bind(requireView().findViewById<MagicIndicator>(R.id.magic_indicator), requireView().findViewById<ViewPager>(R.id.vp_discover))

        // The cast compiles because generic types are erased at runtime. Using
        // childFragmentManager makes the pages children of this fragment.
        mSectionsPagerAdapter = SectionsPagerAdapter(childFragmentManager, fragments as ArrayList<Fragment>, categories)

        requireView().findViewById<ViewPager>(R.id.vp_discover).adapter = mSectionsPagerAdapter

    }

    companion object {
        /**
         * Lets Java code call HomeDiscoverFragment.newInstance(). It takes no arguments and always
         * returns a new fragment.
         */
        @JvmStatic
        fun newInstance() =
            HomeDiscoverFragment()
    }
}
