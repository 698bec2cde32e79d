package com.elnolio.yjy.wxapi

import android.content.Context
import android.widget.Toast

import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.elnolio.yjy.pay.PayWXResponse

class WxPayUtils(private val mContext: Context) : BasePay() {
    private lateinit var api: IWXAPI

    private var isWxpaying: Boolean = false

    companion object {
            private const val APP_ID = "YOUR_WECHAT_APP_ID"
    }

    init {
        api = WXAPIFactory.createWXAPI(mContext, APP_ID)
        api.registerApp(APP_ID)
    }

    private fun isWXPaySupport(): Boolean {
        if (!api.isWXAppInstalled) {
            Toast.makeText(mContext, "未安装微信", Toast.LENGTH_SHORT).show()
            return false
        }
        return true
    }

    fun wxPay(res: PayWXResponse) {
        if (!isWXPaySupport()) return
        val req = PayReq()
        // App id comes from APP_ID, not the response, matching the id registered in init.
        req.appId = APP_ID
        req.partnerId = res.partnerid
        req.prepayId = res.prepayid
        req.packageValue = res.getPackage()
        //随机串
        req.nonceStr = res.noncestr
        //时间戳
        req.timeStamp = res.timestamp
        //签名
        req.sign = res.sign
        // Sign covers the values set above, so altering any of them here makes WeChat reject the
        // request.
        api.sendReq(req)
    }
}
