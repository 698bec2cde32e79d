/*
 * Stores the application context for global use and opens the Paper store at start-up. WeChat
 * registration waits until initSdks is called.
 */
package com.elnolio.yjy.framework

import android.app.Application
import android.content.Context
import com.elnolio.aq.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import io.paperdb.Paper

class YjyApplication : Application() {

    companion object {
        lateinit var context: Context

        /**
         * Called by HomeActivity once the privacy terms are accepted.
         */
        fun initSdks() {
            WXAPIFactory.createWXAPI(context, WXEntryActivity.APP_ID, false).registerApp(WXEntryActivity.APP_ID)
        }
    }

    override fun onCreate() {
        super.onCreate()
        // context is lateinit, so reading it before this line, as initSdks would, throws.
        context = this
        Paper.init(this)
    }
}
