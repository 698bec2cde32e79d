/*
 * Shows the withdrawable balance cached on the device, checks the account, name and amount fields,
 * and posts a withdrawal through serviceTrans. A loading indicator covers the request and is
 * hidden in both callbacks. The screen closes only when the server reports success.
 */
package com.elnolio.yjy.commission

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.elnolio.yjy.R
import com.elnolio.yjy.framework.BaseActivity
import com.elnolio.yjy.retrofit.YjyApi
import com.elnolio.yjy.retrofit.YjyTransResponse
import com.elnolio.yjy.user.UserInfo
import com.elnolio.yjy.utils.ToastUtil
import com.elnolio.yjy.utils.getValue
import io.paperdb.Paper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Withdraws commission to an Alipay account; the server checks the amount against the balance.
 */
class WithDrawActivity : BaseActivity() {

    companion object {
        fun open(ctx: Activity) {
            ctx.startActivity(Intent(ctx, WithDrawActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transparentStatusBarFullScreen(true)
        setContentView(R.layout.activity_withdraw)
        findViewById<TextView>(R.id.tv_title).text = "提现"
        // The balance is the stored UserInfo's returnPrice, or 0 when no user is stored; for
        // example 12.5 is shown as 12.50 after the currency sign.
        val balance = Paper.book().read<UserInfo>("userInfo")?.returnPrice ?: 0f
        findViewById<TextView>(R.id.tv_balance).text = "可提现金额：¥%.2f".format(balance)
    }

    fun submitWithdraw(view: View) {
        val account = findViewById<EditText>(R.id.et_account).getValue()
        val name = findViewById<EditText>(R.id.et_name).getValue()
        // toFloatOrNull turns text that is not a number into null, so it fails the amount check
        // below, as do 0 and negative values.
        val amount = findViewById<EditText>(R.id.et_amount).getValue().toFloatOrNull()
        if (account.isEmpty()) {
            ToastUtil.show(ctx, "请输入支付宝账号")
            return
        }
        if (name.isEmpty()) {
            ToastUtil.show(ctx, "请输入真实姓名")
            return
        }
        if (amount == null || amount <= 0f) {
            ToastUtil.show(ctx, "请输入提现金额")
            return
        }
        showLoading()
        YjyApi.api.serviceTrans.withDrawAlipay(WithdrawEntity(account, amount, name))
            .enqueue(object : Callback<YjyTransResponse<WithdrawResponseEntity>> {
                override fun onResponse(call: Call<YjyTransResponse<WithdrawResponseEntity>>, response: Response<YjyTransResponse<WithdrawResponseEntity>>) {
                    hideLoading()
                    val data = response.body()?.data
                    // Elvis binds tighter than ==, so this reads as (code ?: 0) == 111 together
                    // with data.result; a missing body gives 0 and fails.
                    val done = response.body()?.code ?: 0 == 111 && data?.result == true
                    // A server message, taken first from data and then from the body, wins over
                    // the fixed text, even on success.
                    ToastUtil.show(ctx, data?.msg ?: response.body()?.msg ?: if (done) "提现成功" else "提现失败，请稍后重试")
                    if (done) finish()
                }

                override fun onFailure(call: Call<YjyTransResponse<WithdrawResponseEntity>>, t: Throwable) {
                    hideLoading()
                    ToastUtil.show(ctx, "提现失败，请稍后重试")
                }
            })
    }
}
