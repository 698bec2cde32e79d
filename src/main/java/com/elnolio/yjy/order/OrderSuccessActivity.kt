/*
 * Confirmation screen shown after a successful payment. Its only action is a "完成" menu item that
 * closes the screen.
 */
package com.elnolio.yjy.order

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.elnolio.yjy.R
import com.elnolio.yjy.framework.BaseActivity

/**
 * 支付成功
 */
class OrderSuccessActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_success)


        findViewById<TextView>(R.id.tv_title).text = "支付订单"
        findViewById<TextView>(R.id.tv_top_menu).text = "完成"
        findViewById<TextView>(R.id.tv_top_menu).setOnClickListener {
            finish()
        }
    }

    companion object {

        /**
         * Takes an Activity as the context and starts this screen with no extras.
         */
        fun open(ctx: Activity) {
            ctx.startActivity(Intent(ctx, OrderSuccessActivity::class.java))
        }

    }

}
