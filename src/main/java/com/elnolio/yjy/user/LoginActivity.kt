/*
 * Signs a user in by phone number plus SMS code, or through WeChat or QQ authorization, once the
 * agreement checkbox is ticked. Phone login calls the sendCode and login services, and a 30-second
 * countdown locks the code button after a send. QQ login runs from mTencent through
 * onActivityResult, qqListener and userInfoListener, then posts the QQ profile to the register
 * service in requestLogin. A success on either service path saves the response through BizUtil and
 * calls finish, which synchronously broadcasts a reload to WebActivity receivers. The companion
 * flag shouldFinish makes this screen close on its next resume.
 */
package com.elnolio.yjy.user

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.connect.common.Constants
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import com.elnolio.aq.wxapi.WXEntryActivity
import com.elnolio.yjy.R
import com.elnolio.yjy.framework.BaseActivity
import com.elnolio.yjy.retrofit.LoginEntity
import com.elnolio.yjy.retrofit.MobileEntity
import com.elnolio.yjy.retrofit.YjyApi
import com.elnolio.yjy.retrofit.YjyTransResponse
import com.elnolio.yjy.utils.BizUtil
import com.elnolio.yjy.utils.getValue
import com.elnolio.yjy.utils.LogUtil
import com.elnolio.yjy.utils.ToastUtil
import com.elnolio.yjy.web.WebActivity
import com.elnolio.yjy.weibo.WeiboInfo

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginActivity : BaseActivity() {

    /**
     * WeChat API handle, created and registered with the app id in onCreate before any click can
     * use it.
     */
    lateinit var api: IWXAPI
    /**
     * Assigned at the end of onCreate; the QQ click handler and both listeners only read it later,
     * after onCreate has returned.
     */
    lateinit var mTencent: Tencent
    //验证码
    lateinit var countDownTime: CountDownTimer


    var requestCode = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transparentStatusBarFullScreen(true)
        setContentView(R.layout.activity_login)

        // Counts 30 s in 1 s steps; onTick shows whole seconds left by integer division, e.g.
        // 12500 ms left shows 12, and keeps tv_code disabled until onFinish re-enables it.
        countDownTime = @SuppressLint("SetTextI18n")
        object : CountDownTimer(1000 * 30, 1000) {
            override fun onFinish() {

                findViewById<TextView>(R.id.tv_code).text = "获取验证码"
                findViewById<TextView>(R.id.tv_code).isEnabled = true
            }

            @SuppressLint("SetTextI18n")
            override fun onTick(millisUntilFinished: Long) {
                findViewById<TextView>(R.id.tv_code).text = (millisUntilFinished / 1000).toString() + "秒后重新获取"
                findViewById<TextView>(R.id.tv_code).isEnabled = false
            }
        }
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, WXEntryActivity.APP_ID, false)

// 将应用的appId注册到微信
        api.registerApp(WXEntryActivity.APP_ID)

        findViewById<ImageView>(R.id.iv_login_wechat).setOnClickListener {


            if (!findViewById<CheckBox>(R.id.cb).isChecked) {
                ToastUtil.show(ctx, "请勾选同意《安庆智游会员服务协议》")
                return@setOnClickListener
            }

            if (!api.isWXAppInstalled) {
                ToastUtil.show(ctx, "未安装微信")
                return@setOnClickListener
            }


            // snsapi_userinfo asks WeChat for profile scope; no reply to this request is handled
            // in this class.
            val req = SendAuth.Req()
            req.scope = "snsapi_userinfo"
            req.state = "wechat_sdk_demo_test"
            api.sendReq(req)
        }

        findViewById<ImageView>(R.id.iv_weibo).setOnClickListener {

            if (!findViewById<CheckBox>(R.id.cb).isChecked) {
                ToastUtil.show(ctx, "请勾选同意《安庆智游隐私协议》")
                return@setOnClickListener
            }

        }

        findViewById<ImageView>(R.id.iv_zsaq).setOnClickListener {
            ToastUtil.show(ctx, "暂未开放")
        }

        findViewById<ImageView>(R.id.iv_qq).setOnClickListener {

            if (!findViewById<CheckBox>(R.id.cb).isChecked) {
                ToastUtil.show(ctx, "请勾选同意《安庆智游隐私协议》")
                return@setOnClickListener
            }

            // Login only starts when there is no valid session; with a valid one the tap does
            // nothing.
            if (!mTencent.isSessionValid) {
                mTencent.login(this@LoginActivity, "all", qqListener)
            }
        }
        findViewById<TextView>(R.id.tv_auth).paint.flags = Paint.UNDERLINE_TEXT_FLAG

        //  给mTencent赋值
        //  第一个参数为appID第二个参数为Context（上下文）
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.applicationContext)


    }

    /**
     * Every finish from this screen first sends ACTION_RELOAD_WEB with sendBroadcastSync, so
     * registered receivers run before the activity closes.
     */
    override fun finish() {
        //通知页面刷新
        val manager = LocalBroadcastManager.getInstance(ctx)
        val intent = Intent()
        intent.action = WebActivity.ACTION_RELOAD_WEB
        manager.sendBroadcastSync(intent)
        super.finish()
    }

    //qq登录
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a REQUEST_LOGIN result with RESULT_OK is forwarded to qqListener; cancelled or
        // failed results stop here and are not passed on.
        if (requestCode == Constants.REQUEST_LOGIN) {
            if (resultCode == Activity.RESULT_OK) {
                //登录成功后会返回openid、token等参数。
                Tencent.onActivityResultData(requestCode, resultCode, data, qqListener)
                //登录失败则会返回errorCode、errorMsg等参数。
            }
        }
    }

    fun openAuth(view: View) {


        WebActivity.open(ctx, "http://site.example/travelone-admin/static/page/tpl/856.html")
    }

    fun login(view: View) {

        if (!findViewById<CheckBox>(R.id.cb).isChecked) {
            ToastUtil.show(ctx, "请勾选同意《安庆智游隐私协议》")
            return
        }

        // Emptiness is judged on getValue, while the request below sends the trimmed EditText
        // text.
        if (getValue(findViewById(R.id.et_phone)).isEmpty()) {
            ToastUtil.show(ctx, "请输入手机号")
            return
        }
        if (getValue(findViewById(R.id.et_code)).isEmpty()) {
            ToastUtil.show(ctx, "请输入验证码")
            return
        }
        showLoading()
        YjyApi.api.serviceTrans.login(
            LoginEntity(
                findViewById<EditText>(R.id.et_phone).text.toString().trim(),
                findViewById<EditText>(R.id.et_code).text.toString().trim()
            )
        ).enqueue(object : Callback<YjyTransResponse<LoginResponse>> {
            override fun onResponse(
                call: Call<YjyTransResponse<LoginResponse>>,
                response: Response<YjyTransResponse<LoginResponse>>
            ) {
                hideLoading()
                // A missing body counts as code 0, so only HTTP 200 with body code 111 succeeds;
                // e.g. HTTP 200 with code 110 shows the failure toast and keeps the screen open.
                if (response.code() == 200 && (response.body()?.code ?: 0) == 111) {
                    BizUtil.saveLoginResponse(response)
                    ToastUtil.show(ctx, "登录成功")
                    finish()
                    return
                }
                ToastUtil.show(ctx, "登录失败，请稍后重试")
            }

            // A network failure only hides the loading view; no toast is shown.
            override fun onFailure(call: Call<YjyTransResponse<LoginResponse>>, t: Throwable) {
                hideLoading()
            }

        })
    }

    fun requestCode(view: View) {

        val et = findViewById<EditText>(R.id.et_phone)
        // Fewer than 11 characters is rejected, e.g. 10 digits; longer input is sent as it stands.
        if (getValue(et).length < 11) {
            ToastUtil.show(ctx, "请输入完整手机号")
            et.requestFocus()
            return
        }
        showLoading()
        YjyApi.api.serviceTrans.sendCode(
            MobileEntity(getValue(et))
        ).enqueue(object : Callback<YjyTransResponse<Any>> {
            override fun onResponse(
                call: Call<YjyTransResponse<Any>>,
                response: Response<YjyTransResponse<Any>>
            ) {
                hideLoading()
                if (response.code() == 200 && (response.body()?.code ?: 0) == 111) {
                    ToastUtil.show(ctx, "发送成功")
                }
                // The countdown starts on any HTTP response, whatever its code; only onFailure
                // leaves the code button enabled.
                countDownTime.start()
            }

            override fun onFailure(call: Call<YjyTransResponse<Any>>, t: Throwable) {
                hideLoading()
            }

        })
    }

    override fun onResume() {
        super.onResume()
        // This class only reads shouldFinish; while it is true the screen closes each time it
        // returns to the foreground.
        if (shouldFinish) {
            finish()
        }
    }

    /**
     * Second QQ step: receives the profile JSON from getUserInfo, parses it as QQUserInfo and
     * passes it to requestLogin for registration.
     */
    var userInfoListener: IUiListener = object : IUiListener {
        override fun onComplete(result: Any?) {
            //登录成功，处理用户信息
            LogUtil.w(result.toString())
            //Qq个人信息
            val type = object : TypeToken<QQUserInfo>() {}.type
            val qUserInfo: QQUserInfo = Gson().fromJson(result.toString(), type)

            requestLogin(null, qUserInfo)
        }

        override fun onError(e: UiError) {
            //登录失败
        }

        override fun onCancel() {
            //登录取消
        }
    }
    /**
     * First QQ step: parses openid, access_token and expires_in from the login result and stores
     * them on mTencent, so its qqToken carries them into the UserInfo request whose answer goes to
     * userInfoListener.
     */
    var qqListener: IUiListener = object : IUiListener {
        override fun onComplete(result: Any?) {
            //登录成功，处理登录结果，
            val type = object : TypeToken<QQLoginResponse>() {}.type
            val qqLoginResponse: QQLoginResponse =
                Gson().fromJson(result.toString(), type)
            mTencent.openId = qqLoginResponse.openid
            mTencent.setAccessToken(qqLoginResponse.access_token, qqLoginResponse.expires_in.toString())
            val info = com.tencent.connect.UserInfo(ctx, mTencent.qqToken)
            info.getUserInfo(userInfoListener)
        }

        override fun onError(e: UiError) {
            ToastUtil.show(ctx, "授权失败")
        }

        override fun onCancel() {
            ToastUtil.show(ctx, "取消登录")
        }
    }

    /**
     * Builds the register body from Weibo info if given, else from QQ info, else an empty
     * UserRegisterEntity; within this class only the QQ path calls it.
     */
    private fun requestLogin(wUserInfo: WeiboInfo? = null, qUserInfo: QQUserInfo? = null) {

        YjyApi.api.serviceTrans.register(
            if (wUserInfo != null) BizUtil.generateUserInfoFromWb(wUserInfo) else if (qUserInfo != null) BizUtil.generateUserInfoFromQQ(
                qUserInfo
            ) else UserRegisterEntity()
        ).enqueue(object : Callback<YjyTransResponse<LoginResponse>> {
            override fun onResponse(
                call: Call<YjyTransResponse<LoginResponse>>,
                response: Response<YjyTransResponse<LoginResponse>>
            ) {
                LogUtil.w(">>>>>>", response.toString())
                // As in login(), success needs HTTP 200 and a body code of 111; anything else keeps
                // the screen open with the failure toast.
                if (response.code() == 200 && (response.body()?.code ?: 0) == 111) {
                    BizUtil.saveLoginResponse(response)
                    finish()
                    return
                }
                ToastUtil.show(ctx, "登录失败，请稍后重试")
            }

            // Unlike login(), a network failure here shows the failure toast; no loading view is
            // involved on this path.
            override fun onFailure(call: Call<YjyTransResponse<LoginResponse>>, t: Throwable) {
                ToastUtil.show(ctx, "登录失败，请稍后重试")
            }

        })
    }

    companion object {
        //是否需要结束界面
        var shouldFinish = false

        /**
         * With showToast true, the 请先登录 prompt is shown before the screen starts.
         */
        fun open(ctx: Activity, showToast: Boolean = false) {
            if (showToast) ToastUtil.show(ctx, "请先登录")
            ctx.startActivity(Intent(ctx, LoginActivity::class.java))
        }

        /**
         * The caller's requestCode only tags the result; this class never calls setResult, so the
         * caller receives the default cancelled result.
         */
        fun openForResult(ctx: Activity, requestCode: Int) {
            ctx.startActivityForResult(Intent(ctx, LoginActivity::class.java), requestCode)
        }
    }
}
