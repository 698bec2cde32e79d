/*
 * Lets the user edit their phone number. The field starts with the number from the user info
 * cached by Paper, and tapping the top menu sends the number to the server. Only after that update
 * succeeds is the profile fetched again, written back to the cache under the same key, and the
 * screen closed. The two requests run in sequence through nested callbacks, so the cache is
 * rewritten only after both have answered.
 */
package com.elnolio.yjy.user

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.elnolio.yjy.R
import com.elnolio.yjy.framework.BaseActivity
import com.elnolio.yjy.retrofit.YjyApi
import com.elnolio.yjy.retrofit.YjyTransResponse
import com.elnolio.yjy.utils.getValue
import com.elnolio.yjy.utils.ToastUtil

import io.paperdb.Paper

import kotlinx.android.synthetic.main.activity_user_phone.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ChangePhoneActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transparentStatusBarFullScreen(true)
        setContentView(R.layout.activity_user_phone)

        tv_title.text = "修改手机号"

        tv_top_menu.text = "完成"
        tv_top_menu.setOnClickListener {
            submit()
        }

        val userInfo = Paper.book().read<UserInfo?>("userInfo")
        // With no cached user info or phone, onCreate stops here and the field stays empty. The
        // menu listener is already attached, so submitting still works.
        val phone = userInfo?.phone ?: return
        et_phone.setText(phone)
    }

    private fun submit() {
        // Only an empty value is rejected; no format check happens before the request.
        if (et_phone.getValue().isEmpty()) {
            et_phone.requestFocus()
            ToastUtil.show(ctx,"请输入手机号")
            return
        }

        YjyApi.api.serviceTrans
            .updateUserPhone(ChangePhoneSubmitEntity(phone = et_phone.getValue()))
            .enqueue(object: Callback<YjyTransResponse<CustomerInfo>> {
                override fun onResponse(call: Call<YjyTransResponse<CustomerInfo>>, response: Response<YjyTransResponse<CustomerInfo>>) {
                    val result = response.body()

                    // A missing body, such as from an HTTP error, and any code other than 111 both
                    // count as failure, and the screen stays open for another try.
                    if (result != null && result.code == 111) {
                        ToastUtil.show(ctx,"修改成功")
                        // 刷新
                        refreshUserInfo()
                    } else {
                        ToastUtil.show(ctx,"修改失败")
                        return
                    }
                }

                // Network errors show the failure toast and leave the screen open.
                override fun onFailure(call: Call<YjyTransResponse<CustomerInfo>>, t: Throwable) {
                    ToastUtil.show(ctx,"修改失败")
                }
            })
    }

    // 刷新用户信息
    private fun refreshUserInfo() {
        YjyApi.api.serviceTrans
            .refreshUserInfo()
            .enqueue(object: Callback<YjyTransResponse<UserInfo>> {
                override fun onResponse(call: Call<YjyTransResponse<UserInfo>>, response: Response<YjyTransResponse<UserInfo>>) {
                    val result = response.body()

                    // The screen closes whenever a response arrives, even without a body or data.
                    // In that case the cache keeps the old number.
                    result?.apply {
                        // 更新本地缓存数据
                        data?.let {
                            Paper.book().write<UserInfo>("userInfo", it)
                        }
                    }
                    finish()
                }

                // If the refresh fails, no toast is shown and the screen stays open, even though
                // the phone change already succeeded.
                override fun onFailure(call: Call<YjyTransResponse<UserInfo>>, t: Throwable) {
                }
            })
    }

    companion object {
        /**
         * No extras are passed, because the screen reads its starting data from the cache.
         */
        fun open(ctx: Activity) {
            ctx.startActivity(Intent(ctx, ChangePhoneActivity::class.java))
        }
    }
}
