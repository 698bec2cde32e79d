/*
 * WeChat sends each callback intent here, and handleIntent passes it to onReq or onResp. A granted
 * login starts a chain of asynchronous steps. Two OkHttp GETs against the WeChat API trade the
 * one-time code for a token and openid, and then for the profile. The Retrofit register call then
 * sends that profile to the backend. Each step hands its result to the next on the UI thread.
 * Network failures, a missing openid and a rejected registration all end in loginFailed, which
 * shows a toast and closes the activity.
 */
package com.elnolio.aq.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.elnolio.yjy.R
import com.elnolio.yjy.retrofit.YjyApi
import com.elnolio.yjy.retrofit.YjyTransResponse
import com.elnolio.yjy.user.LoginActivity
import com.elnolio.yjy.user.LoginResponse
import com.elnolio.yjy.utils.BizUtil
import com.elnolio.yjy.utils.ToastUtil

import java.io.IOException

import okhttp3.OkHttpClient
import okhttp3.Request

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * WeChat hands the login (SendAuth) and share results here. A granted login becomes the user's
 * WeChat profile, which is registered with the backend like the QQ login.
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {

    companion object {
        const val APP_ID = "YOUR_WECHAT_APP_ID"
        private const val APP_SECRET = "YOUR_WECHAT_APP_SECRET"
    }

    /**
     * Created in onCreate before the first handleIntent call, and reused by onNewIntent.
     */
    private lateinit var api: IWXAPI
    private val client = OkHttpClient()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = WXAPIFactory.createWXAPI(this, APP_ID, false)
        // handleIntent returns false when the SDK cannot handle the intent; there is then nothing
        // to wait for, so the activity closes.
        if (!api.handleIntent(intent, this)) finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent in step with the intent being handled.
        setIntent(intent)
        if (!api.handleIntent(intent, this)) finish()
    }

    override fun onReq(req: BaseReq) {
        finish()
    }

    override fun onResp(resp: BaseResp) {
        // Only a granted login continues; a cancelled or denied login and any other response type,
        // such as a share result, just close the activity.
        if (resp is SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            fetchWxUserInfo(resp.code)
        } else {
            finish()
        }
    }

    // The code buys an access token and openid, which fetch the WeChat profile (WxUserInfo).
    private fun fetchWxUserInfo(code: String) {
        get(getString(R.string.wx_api_base_url) + "sns/oauth2/access_token?appid=$APP_ID&secret=$APP_SECRET&code=$code&grant_type=authorization_code") { body ->
            val token = Gson().fromJson(body, JsonObject::class.java)
            // A body without openid, including an empty body that Gson reads as null, ends the
            // login through loginFailed.
            val openid = token?.get("openid")?.asString ?: return@get loginFailed()
            get(getString(R.string.wx_api_base_url) + "sns/userinfo?access_token=${token.get("access_token")?.asString}&openid=$openid") {
                register(Gson().fromJson(it, WxUserInfo::class.java))
            }
        }
    }

    private fun get(url: String, onBody: (String) -> Unit) {
        client.newCall(Request.Builder().url(url).build()).enqueue(object : okhttp3.Callback {
            override fun onFailure(call: okhttp3.Call, e: IOException) {
                runOnUiThread { loginFailed() }
            }

            override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) {
                // A missing body becomes an empty string, and non-2xx responses still reach
                // onBody; only IO errors go to onFailure.
                val body = response.body()?.string() ?: ""
                // OkHttp calls back on a worker thread; runOnUiThread moves onBody and loginFailed
                // to the main thread, where they can toast and finish.
                runOnUiThread { onBody(body) }
            }
        })
    }

    private fun register(info: WxUserInfo) {
        YjyApi.api.serviceTrans.register(BizUtil.generateUserInfoFromWx(info))
            .enqueue(object : Callback<YjyTransResponse<LoginResponse>> {
                override fun onResponse(call: Call<YjyTransResponse<LoginResponse>>, response: Response<YjyTransResponse<LoginResponse>>) {
                    // A missing body counts as code 0, so anything but a body with code 111 fails
                    // the login.
                    if ((response.body()?.code ?: 0) != 111) return loginFailed()
                    BizUtil.saveLoginResponse(response)
                    LoginActivity.shouldFinish = true
                    finish()
                }

                override fun onFailure(call: Call<YjyTransResponse<LoginResponse>>, t: Throwable) {
                    loginFailed()
                }
            })
    }

    private fun loginFailed() {
        ToastUtil.show(this, "登录失败，请稍后重试")
        finish()
    }
}
