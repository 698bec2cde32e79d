/*
 * Receives WeChat's callback after a payment, shows the outcome and closes; a successful payment
 * opens the order success screen.
 */
package com.elnolio.aq.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.elnolio.yjy.order.OrderSuccessActivity
import com.elnolio.yjy.utils.ToastUtil

/**
 * WeChat hands the pay result here. The order screens re-fetch the order status on resume.
 */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    private lateinit var api: IWXAPI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = WXAPIFactory.createWXAPI(this, WXEntryActivity.APP_ID)
        // An intent the SDK cannot handle leaves nothing to wait for, so the activity closes at
        // once.
        if (!api.handleIntent(intent, this)) finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        if (!api.handleIntent(intent, this)) finish()
    }

    override fun onReq(req: BaseReq) {
        finish()
    }

    override fun onResp(resp: BaseResp) {
        // Responses of other types skip the outcome handling but still reach finish below.
        if (resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            when (resp.errCode) {
                BaseResp.ErrCode.ERR_OK -> OrderSuccessActivity.open(this)
                BaseResp.ErrCode.ERR_USER_CANCEL -> ToastUtil.show(this, "已取消支付")
                else -> ToastUtil.show(this, "支付失败")
            }
        }
        // Runs for every response, whatever its type or error code, so the activity closes after
        // each one.
        finish()
    }
}
