/*
 * Shows the complaint entry screen, which offers a phone call and a route to the submission form.
 * Both public methods take a View parameter, the signature an XML onClick handler needs.
 */
package com.elnolio.yjy.complain

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.elnolio.yjy.R
import com.elnolio.yjy.framework.BaseActivity
import com.elnolio.yjy.utils.PhoneUtils

import kotlinx.android.synthetic.main.activity_complain.*

class ComplainActivity : BaseActivity() {
    companion object {
        fun open(ctx: Activity) {
            ctx.startActivity(Intent(ctx, ComplainActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transparentStatusBarFullScreen(true)
        setContentView(R.layout.activity_complain)
        tv_title.text = "一键投诉"
    }

    fun makeCall(view: View) {
        // Dials the fixed number through PhoneUtils instead of collecting any input first.
        PhoneUtils.makePhoneCall("12301", ctx)
    }

    fun submitComplain(view: View) {
        ComplaintSubmitActivity.open(ctx)
    }
}
