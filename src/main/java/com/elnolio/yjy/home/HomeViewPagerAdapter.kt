/*
 * Serves the five home tabs from one list built when the adapter is created, and remembers which
 * tab the pager shows now.
 */
package com.elnolio.yjy.home

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.elnolio.yjy.framework.HomeBaseFragment

/**
 * The five home tabs in bottom-navigation order: home, shopping, discovery, tour, mine.
 */
class HomeViewPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

    val fragments: List<HomeBaseFragment> = listOf(
        HomeFragment.newInstance(),
        HomeShoppingFragment.newInstance(),
        HomeDiscoverFragment.newInstance(),
        HomeTourFragment.newInstance(),
        HomeMineFragment.newInstance()
    )

    var currentFragment: HomeBaseFragment? = null
        private set

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        // ViewPager calls this with the page it is showing, so currentFragment tracks that page;
        // it stays null until the first call.
        currentFragment = `object` as HomeBaseFragment
        super.setPrimaryItem(container, position, `object`)
    }
}
