/*
 * Shows the About screen with a title, the app version and a fixed description text. Other screens
 * start it through open with the calling Activity.
 */
package com.elnolio.yjy.sys

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.elnolio.yjy.R
import com.elnolio.yjy.framework.BaseActivity
import com.elnolio.yjy.utils.PhoneUtils
import com.elnolio.yjy.utils.ToastUtil

class AppinfoActivity: BaseActivity() {
    companion object{

        fun open(ctx:Activity){
            var intent = Intent(ctx, AppinfoActivity::class.java)
            ctx.startActivity(intent)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transparentStatusBarFullScreen(true)
        setContentView(R.layout.activity_appinfo)
        findViewById<TextView>(R.id.tv_title).text = "关于"
        // The version name gets a prefix, so a name of 1.2.0 shows as "v 1.2.0".
        findViewById<TextView>(R.id.tv_version).text = "v " + PhoneUtils.getAppVersionName(ctx)
        findViewById<TextView>(R.id.tv_info).text = "安庆智游App围绕旅游六大要素游：吃、住、行、游、购、娱，为游客提供一站式的旅游服务功能。使用过程中，游客只需登录手机平台，就可享受交通、天气、门票、住宿、特产、线路、美食、投诉等全方位的智慧旅游服务，同时，游客也可以通过APP，掌握本地旅游资源、旅游动态、政务公告、政策法规等旅游资讯。"
        findViewById<TextView>(R.id.tv_info).setOnClickListener {

        }
        // Long-pressing the description shows a toast with the version and the UMENG_CHANNEL
        // metadata value, passing "develop" as the fallback argument.
        findViewById<TextView>(R.id.tv_info).setOnLongClickListener {
            ToastUtil.show("hi,v" + PhoneUtils.getAppVersionName(ctx) +
                    "_" + PhoneUtils.getMetaDataValue("UMENG_CHANNEL", "develop", ctx) + " Good luck!")
            // Returning true marks the long click as consumed.
            true
        }
    }
}
