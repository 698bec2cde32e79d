/*
 * Shows the emergency help screen, where callRescue dials the phone number held as a String in the
 * tapped view's tag.
 */
package com.elnolio.yjy.rescue

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.elnolio.yjy.R
import com.elnolio.yjy.framework.BaseActivity
import com.elnolio.yjy.utils.PhoneUtils

/**
 * Emergency help: each row dials the number in its tag.
 */
class RescueActivity : BaseActivity() {

    companion object {
        fun open(ctx: Activity) {
            ctx.startActivity(Intent(ctx, RescueActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transparentStatusBarFullScreen(true)
        setContentView(R.layout.activity_rescue)
        findViewById<TextView>(R.id.tv_title).text = "应急救援"
    }

    fun callRescue(view: View) {
        // A view whose tag is null or not a String makes this cast throw.
        PhoneUtils.makePhoneCall(view.tag as String, ctx)
    }
}
