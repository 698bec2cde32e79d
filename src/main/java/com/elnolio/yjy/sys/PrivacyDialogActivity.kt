/*
 * Hosts a non-cancelable privacy consent dialog over an otherwise empty screen. onCreate sets the
 * layout and builds the dialog at once. The body text gets a clickable span over the policy title
 * that opens the policy page in WebActivity. Declining just closes this screen, while agreeing
 * records consent through BizUtil, opens HomeActivity and finishes, so the screen does not stay in
 * the back stack after either button.
 */
package com.elnolio.yjy.sys

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.elnolio.yjy.R
import com.elnolio.yjy.framework.BaseActivity
import com.elnolio.yjy.home.HomeActivity
import com.elnolio.yjy.utils.BizUtil
import com.elnolio.yjy.utils.PhoneUtils
import com.elnolio.yjy.web.WebActivity
import com.elnolio.yjy.web.WebViewBaseActivity

class PrivacyDialogActivity : BaseActivity() {
    companion object {
        fun open(ctx: Activity) {
            ctx.startActivity(Intent(ctx, PrivacyDialogActivity::class.java))
        }
    }

    override
    fun onCreate(savedInstanceState: Bundle?) {
        transparentStatusBarFullScreen(true)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy_dialog)
        showPrivacyDialog(this)
    }

    private fun showPrivacyDialog(activity: Context) {
        val contentSpa = "   我们非常重视您的个人信息和隐私保护，" +
                "依据相关法律法规要求，" +
                "请您在使用本产品前认真阅读并了解《隐私政策》的所有条款。\n" +
                " 若同意，请点击”同意“开始使用我们的产品和服务。"

        val contentSpannableString = SpannableStringBuilder().append(contentSpa)

        // The span starts at the first 《 and covers six characters, which is exactly 《隐私政策》
        // including both brackets. Moving or rewording that title means changing the 6.
        val privacyStartIndex = contentSpa.indexOf("《", 0, false)
        contentSpannableString.setSpan(object : ClickableSpan() {
            override
            fun onClick(widget: View) {
                openPrivacy()
            }

            override
            fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Draws the link in blue_dark with no underline.
                ds.setColor(ContextCompat.getColor(ctx, R.color.blue_dark))
                ds.setUnderlineText(false)
            }
        }, privacyStartIndex, privacyStartIndex + 6, 0) //设置部分点击,跳转

        val view = LayoutInflater.from(activity).inflate(R.layout.dlg_privacy, null)
        val dialog = AlertDialog.Builder(activity)
                .setView(view)
                .show()
        val window: Window = dialog.window!!
        val params = window.getAttributes()
        // Width is the screen width less 60 density-scaled units, and height is 1.5 times that
        // width. For example, a width of 1080 with density 3.0 gives 1080 - 180 = 900 wide by 1350
        // high.
        params.width = ((PhoneUtils.getWidth(activity) - 60 * PhoneUtils.getDensity(activity)).toInt())
        params.height = (params.width * 1.5).toInt()
        window.setAttributes(params)
        // A transparent window background leaves only the inflated layout visible, without the
        // default window background behind it.
        window.setBackgroundDrawableResource(android.R.color.transparent)

        // With cancel disabled, back presses and outside touches leave the dialog up, so the two
        // buttons are the only ways to close it.
        dialog.setCancelable(false)
        val mTextView = view.findViewById<TextView>(R.id.tv_content)
        if (mTextView != null) {
            // LinkMovementMethod is required for the ClickableSpan to receive taps.
            mTextView.movementMethod = LinkMovementMethod.getInstance()
            mTextView.setText(contentSpannableString, TextView.BufferType.SPANNABLE)
        }
        view.findViewById<TextView>(R.id.btn_0).setOnClickListener(object : View.OnClickListener {
            override
            fun onClick(v: View?) {
                // Declining skips setPrivacyShown and does not open home; only this screen closes.
                dialog.dismiss()
                finish()
            }
        })
        view.findViewById<TextView>(R.id.btn_1).setOnClickListener(object : View.OnClickListener {
            override
            fun onClick(v: View?) {
                // Consent is stored through BizUtil before home is opened.
                BizUtil.setPrivacyShown()
                dialog.dismiss()
                HomeActivity.open(this@PrivacyDialogActivity)
                finish()
            }
        })
    }

    fun openUserAgreement() {
        val intent = Intent(ctx, WebActivity::class.java)
        intent.putExtra(WebViewBaseActivity.WEB_URL, "http://portal.example/travelone-admin/static/page/tpl/856.html")
        intent.putExtra(WebViewBaseActivity.WEB_TITLE, "用户协议")
        startActivity(intent)
    }

    fun openPrivacy() {
        // Opens WebActivity with the page address and title passed as extras under
        // WebViewBaseActivity's keys.
        val intent = Intent(ctx, WebActivity::class.java)
        intent.putExtra(WebViewBaseActivity.WEB_URL, "http://portal.example/travelone-admin/static/page/tpl/856.html")
        intent.putExtra(WebViewBaseActivity.WEB_TITLE, "隐私政策")
        startActivity(intent)
    }
}
