/*
 * Serves as the base for switchable home pages. It fades the page's container in or out when shown
 * or hidden and forwards loading calls to the host activity.
 */
package com.elnolio.yjy.framework

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import com.elnolio.yjy.R

open class HomeBaseFragment: BaseFragment() {


    var index: Int = 0

    /**
     * Subclasses must assign this before willBeDisplayed or willBeHidden is called. Otherwise
     * lateinit access throws.
     */
    protected lateinit var fragmentContainer: ViewGroup


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

    }

    fun willBeDisplayed() {
        val fadeIn = AnimationUtils.loadAnimation(activity, R.anim.fade_in)
        fragmentContainer.startAnimation(fadeIn)
    }

    fun willBeHidden() {
        val fadeOut = AnimationUtils.loadAnimation(activity, R.anim.fade_out)
        fragmentContainer.startAnimation(fadeOut)
    }

    fun refresh() {

    }


    fun showLoading() {

        (activity as BaseActivity).showLoading()

    }

    fun hideLoading() {

        (activity as BaseActivity).hideLoading()

    }


 }
