/*
 * Lets the user edit a nickname and save it on the server. open() starts the screen with an
 * optional prefilled value, and tapping the top menu runs submit(), which rejects an empty field
 * and sends the nickname. When the response code is 111, refreshUserInfo() fetches the user info,
 * writes it to Paper under "userInfo" and closes the screen. Any other outcome shows a toast and
 * leaves the screen open.
 */
package com.elnolio.yjy.user

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import com.elnolio.yjy.R
import com.elnolio.yjy.framework.BaseActivity
import com.elnolio.yjy.retrofit.YjyApi
import com.elnolio.yjy.retrofit.YjyTransResponse
import com.elnolio.yjy.utils.ToastUtil
import com.elnolio.yjy.utils.getValue
import io.paperdb.Paper
import kotlinx.android.synthetic.main.activity_nickname.*
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NicknameActivity : BaseActivity() {

    companion object {
        const val NICKNAME = "nickname"

        /**
         * nickName defaults to an empty string, so the field starts blank when no value is passed.
         */
        fun open(ctx: Activity, nickName: String = "") {
            val intent = Intent(ctx, NicknameActivity::class.java)
            intent.putExtra(NICKNAME, nickName)
            ctx.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transparentStatusBarFullScreen(true)
        setContentView(R.layout.activity_nickname)

        // run only executes when the extra is present, so a missing extra leaves the field as the
        // layout defines it.
        intent.getStringExtra(NICKNAME)?.run {
            et_nickname.setText(this)
        }

        tv_title.text = "我的昵称"
        tv_top_menu.text = "完成"
        tv_top_menu.setOnClickListener {
            submit()
        }
    }

    private fun submit() {
        // Empty input returns here with focus back on the field, so no request is sent.
        if (getValue(et_nickname).isEmpty()) {
            et_nickname.requestFocus()
            ToastUtil.show(ctx, "请输入昵称")
            return
        }
        YjyApi.api.serviceTrans.updateNickName(NicknameSubmitEntity(getValue(et_nickname)))
                .enqueue(object : Callback<YjyTransResponse<CustomerInfo>> {
                    override fun onResponse(call: Call<YjyTransResponse<CustomerInfo>>, response: Response<YjyTransResponse<CustomerInfo>>) {
                        val body = response.body()
                        // A null body, which Retrofit returns for a non-2xx response, or any code
                        // other than 111 counts as failure.
                        if (body != null && body.code == 111) {
                            ToastUtil.show(ctx, "修改成功")
                            refreshUserInfo()
                        } else {
                            ToastUtil.show(ctx, "修改失败")
                        }
                    }

                    override fun onFailure(call: Call<YjyTransResponse<CustomerInfo>>, t: Throwable) {
                        ToastUtil.show(ctx, "修改失败")
                    }
                })
    }

    private fun refreshUserInfo() {
        YjyApi.api.serviceTrans.refreshUserInfo()
                .enqueue(object : Callback<YjyTransResponse<UserInfo>> {
                    // A network failure here shows nothing and leaves the screen open, so the
                    // cached user info stays unchanged.
                    override fun onFailure(call: Call<YjyTransResponse<UserInfo>>, t: Throwable) {
                    }

                    override fun onResponse(call: Call<YjyTransResponse<UserInfo>>, response: Response<YjyTransResponse<UserInfo>>) {
                        response.body()?.run {
                            data?.run {
                                Paper.book().write("userInfo", this)
                            }
                        }
                        // finish runs after any response, even one with no body or data, so the
                        // screen closes without updating the cache in those cases.
                        finish()
                    }

                })
    }
}
