/*
 * Serves ViewPager pages from two parallel lists, pairing the fragment and title at the same
 * index. The count comes from fragments, so titles needs at least as many entries.
 */
package com.elnolio.yjy.framework

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * Pairs fragments and titles by index.
 */
class SectionsPagerAdapter(fm: FragmentManager, private val fragments: ArrayList<Fragment>, private val titles: ArrayList<String>) : FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
