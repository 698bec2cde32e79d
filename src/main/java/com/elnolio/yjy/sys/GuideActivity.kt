/*
 * Shows a three-page swipeable intro, then leaves for the privacy prompt or the home screen.
 * onCreate inflates each page from the same image layout into the views list. It wires the last
 * page's checkbox-gated open button and two agreement links, and only then attaches GPagerAdapter,
 * which serves pages straight from that list. The skip label and the open button both end in
 * goHome, which clears the first-open flag, picks the next screen and finishes.
 */
package com.elnolio.yjy.sys

import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.elnolio.yjy.R
import com.elnolio.yjy.framework.BaseActivity
import com.elnolio.yjy.home.HomeActivity
import com.elnolio.yjy.utils.BizUtil
import com.elnolio.yjy.utils.SharedPreferencesUtil
import com.elnolio.yjy.utils.ToastUtil
import com.elnolio.yjy.web.WebActivity

class GuideActivity : BaseActivity() {
    /**
     * Pages in swipe order. The list is filled once in onCreate and read by GPagerAdapter for both
     * count and items, so it must be complete before the adapter is set at the end of onCreate.
     */
    var views: ArrayList<View> = arrayListOf()

    companion object {
        fun open(ctx: Activity) {
            ctx.startActivity(Intent(ctx, GuideActivity::class.java))
        }
    }

    override
    fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transparentStatusBarFullScreen(true)
        setContentView(R.layout.activity_guide)

        var inflater: LayoutInflater? = LayoutInflater.from(ctx)
        if (inflater != null) {
            var view1 = inflater.inflate(R.layout.layout_guide_image, null)
            view1.findViewById<ImageView>(R.id.iv).setImageResource(R.drawable.g1)
            views.add(view1)

            var view2 = inflater.inflate(R.layout.layout_guide_image, null)
            view2.findViewById<ImageView>(R.id.iv).setImageResource(R.drawable.g2)
            views.add(view2)

            // The last page also carries the agreement links and the "open" button
            var view3 = inflater.inflate(R.layout.layout_guide_image, null)
            view3.findViewById<ImageView>(R.id.iv).setImageResource(R.drawable.g3)
            // Only this page reveals ll_open, which holds the checkbox, the links and the open
            // button; the first two pages never touch it.
            view3.findViewById<LinearLayout>(R.id.ll_open).setVisibility(View.VISIBLE)
            view3.findViewById<Button>(R.id.btn_open)?.let {
                it.setOnClickListener(object : View.OnClickListener {
                    override
                    fun onClick(v: View?) {
                        // The checkbox is found through the button's parent, so cb must sit in the
                        // same ViewGroup as btn_open. If it is unchecked, a toast is shown and the
                        // user stays on the page.
                        val checkBox = (v?.parent as ViewGroup).findViewById<CheckBox>(R.id.cb)
                        if (!checkBox.isChecked) {
                            ToastUtil.show(ctx, "请勾选同意我们的相关政策协议")
                            return
                        }
                        goHome()
                    }
                })
            }
            view3.findViewById<TextView>(R.id.tv_user_agreement).setOnClickListener(object : View.OnClickListener {
                override
                fun onClick(v: View?) {
                    WebActivity.open(ctx, "http://portal.example//travelone-admin/article/tpl/595", "安庆智游会员协议")
                }
            })
            // Assigning flags rather than or-ing them in makes underline the only paint flag on
            // both link texts.
            val paint = view3.findViewById<TextView>(R.id.tv_user_agreement).paint
            paint.flags = Paint.UNDERLINE_TEXT_FLAG

            val privacy = view3.findViewById<TextView>(R.id.tv_privacy).paint
            privacy.flags = Paint.UNDERLINE_TEXT_FLAG

            view3.findViewById<TextView>(R.id.tv_privacy).setOnClickListener(object : View.OnClickListener {
                override
                fun onClick(v: View?) {
                    WebActivity.open(ctx, "http://portal.example//travelone-admin/article/tpl/856", "安庆智游隐私协议")
                }
            })

            views.add(view3)

        }

        // Skip bypasses the checkbox and goes straight to goHome from any page.
        findViewById<TextView>(R.id.skip_view).setOnClickListener(object : View.OnClickListener {
            override
            fun onClick(v: View?) {
                goHome()
            }
        })

        var pager = findViewById<ViewPager>(R.id.vp)
        pager.adapter = GPagerAdapter()
    }

    /**
     * The first-open flag is stored before leaving. finish() drops the guide from the back stack
     * on both routes.
     */
    private fun goHome() {
        // Writing false under the key firstTimeToOpen is what marks the guide as already seen.
        SharedPreferencesUtil.setBoolean("firstTimeToOpen", false)
        // BizUtil decides whether the privacy prompt still has to be accepted. If it does, that
        // screen comes first, and its agree button opens home itself.
        if (BizUtil.shouldShowPrivacy()) {
            PrivacyDialogActivity.open(ctx)
        } else {
            HomeActivity.open(ctx)
        }
        finish()
    }

    inner class GPagerAdapter : PagerAdapter() {
        override
        fun isViewFromObject(view: View, `object`: Any): Boolean {
            // instantiateItem returns the page view itself as the key, so a page matches only when
            // both are the same View.
            return `object` is View && view == `object`
        }

        override
        fun getCount(): Int {
            return views.size
        }

        override
        fun instantiateItem(container: ViewGroup, position: Int): View {
            // Positions inside the list add the prebuilt page to the container at that index. Any
            // other position gets a new g1 page that is returned without being added.
            if (position < views.size) {
                container.addView(views.get(position), position)
                return views.get(position)
            } else {
                val view = LayoutInflater.from(ctx).inflate(R.layout.layout_guide_image, null)
                view.findViewById<ImageView>(R.id.iv).setImageResource(R.drawable.g1)
                return view
            }
        }

        override
        fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeViewAt(position)
        }

    }
}
