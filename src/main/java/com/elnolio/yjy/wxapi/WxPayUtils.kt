/*
 * Sends a WeChat Pay request built from a server prepay response, and turns a URI's query string
 * into a key/value map. The WeChat handle is created and registered once at construction, and
 * every wxPay call reuses it.
 */
@file:JvmName("WxPayUtilsKt")

package com.elnolio.yjy.wxapi

import android.content.Context
import android.net.Uri
import android.widget.Toast

import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.elnolio.yjy.pay.PayWXResponse

import java.net.URI
import java.util.HashMap

class WxPayUtils(private val mContext: Context) : BasePay() {
    private var api: IWXAPI

    private var isWxpaying: Boolean = false

    companion object {
            private const val APP_ID = "YOUR_WECHAT_APP_ID"
    }

    init {
        api = WXAPIFactory.createWXAPI(mContext, APP_ID)
        // The handle is registered under the same app id that wxPay puts into each PayReq.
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
        // When WeChat is not installed, the user sees only a short toast and no request is sent.
        if (!isWXPaySupport()) return
        val req = PayReq()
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
        // The Boolean returned by sendReq is ignored here.
        api.sendReq(req)
    }
}

fun URI.getQueryMap(): Map<String, String> {
    return if (query == null) emptyMap()
    else query.split("&")
            .map {
                // keep only "key=value" pairs where neither side is blank
                it.split("=").also { strings ->
                    if (strings.size != 2 || strings.any { it.isBlank() }) {
                        // Pairs are split on every '=', so "a=1&b=&c=3=4" yields only {a=1}: b has
                        // a blank value and c splits into three parts. A repeated key keeps its
                        // last value.
                        return@map null
                    }
                }
            }
            .filterNotNull()
            .map { it[0] to it[1] }
            .toMap()
}

fun getQueryKeyValueMap(uri: Uri): HashMap<String, String> {
    val keyValueMap = HashMap<String, String>()
    // Android's Uri lookup returns the first value for a repeated key, whereas getQueryMap keeps
    // the last.
    val keyNames: Set<String?> = uri.queryParameterNames
    for (key in keyNames) {
        keyValueMap.put(key as String, uri.getQueryParameter(key) as String)
    }
    return keyValueMap
}
