/*
 * Shows a splash layout, then after two seconds routes to one of three screens: the guide on first
 * launch, the privacy dialog screen when required, or home. Each route finishes the splash, so
 * pressing back does not return to it.
 */
package com.elnolio.yjy.sys

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message

import com.elnolio.yjy.R
import com.elnolio.yjy.framework.BaseActivity
import com.elnolio.yjy.home.HomeActivity
import com.elnolio.yjy.utils.BizUtil
import com.elnolio.yjy.utils.SharedPreferencesUtil

class WelcomeActivity : BaseActivity() {

    /**
     * The handler is built with the no-argument constructor while the activity is constructed on
     * the main thread, so it uses the main looper. The message's contents are ignored, and any
     * message that is delivered runs the routing.
     */
    private val mHandler = @SuppressLint("HandlerLeak")
    object: Handler() {
        override fun handleMessage(msg: Message) {
            // A missing key counts as a first launch because the default is true. This class only
            // reads the flag and never writes it.
            if (SharedPreferencesUtil.getBoolean("firstTimeToOpen", true)) {
                // 第一次打开
                GuideActivity.open(ctx)
                finish()
            } else {
                // 非第一次打开
                if (BizUtil.shouldShowPrivacy()) {
                    // 展示隐私政策对话框
                    PrivacyDialogActivity.open(ctx)
                    finish()
                } else {
                    // 展示首页
                    jumpToHome()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transparentStatusBarFullScreen(true)
        setContentView(R.layout.activity_welcome)
        // The what value 0 is never checked by handleMessage. The 2000 ms delay is the whole
        // splash duration.
        mHandler.sendEmptyMessageDelayed(0, 2000)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Leaving during the splash drops the pending routing, so nothing opens afterwards.
        mHandler.removeCallbacksAndMessages(null)
    }

    private fun jumpToHome() {
        val intent = Intent()
        intent.setClass(this, HomeActivity::class.java)
        startActivity(intent)
        overridePendingTransition(-1, -1)
        finish()
    }

}
