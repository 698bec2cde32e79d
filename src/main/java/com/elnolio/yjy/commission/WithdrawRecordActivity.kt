/*
 * Shows a screen of withdrawal records loaded from the server. onCreate binds an adapter to the
 * shared list and then calls fetchLog, which shows a loading indicator and enqueues an
 * asynchronous request. A non-empty record list in the reply replaces the list contents, hides the
 * blank placeholder and refreshes the adapter. A failure shows a toast instead, and both callbacks
 * hide the loading indicator.
 */
package com.elnolio.yjy.commission

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.animation.SlideInBottomAnimation
import com.elnolio.yjy.R
import com.elnolio.yjy.framework.BaseActivity
import com.elnolio.yjy.framework.SimpleBrvahAdapter
import com.elnolio.yjy.retrofit.SimpleIdEntity
import com.elnolio.yjy.retrofit.TransPagedResponse
import com.elnolio.yjy.retrofit.YjyApi
import com.elnolio.yjy.retrofit.YjyTransResponse
import com.elnolio.yjy.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_withdraw_record.*
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class WithdrawRecordActivity : BaseActivity() {
    /**
     * The adapter holds this same instance, so new records must go in with clear and addAll rather
     * than by assigning a new list.
     */
    var list = ArrayList<WithdrawRecord>()
    lateinit var adapter: SimpleBrvahAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_withdraw_record)
        tv_title.text = "提现记录"
        transparentStatusBarFullScreen(true)
        adapter = SimpleBrvahAdapter(R.layout.item_withdraw, list)
        rv_withdraw.adapter = adapter
        rv_withdraw.layoutManager = LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false)
        adapter.openLoadAnimation(SlideInBottomAnimation())
        fetchLog()
    }

    companion object {
        fun open(ctx: Activity) {
            ctx.startActivity(Intent(ctx, WithdrawRecordActivity::class.java))
        }
    }

    private fun fetchLog() {
        showLoading()
        // The request is sent with a default SimpleIdEntity. Retrofit on Android delivers these
        // callbacks on the main thread, so they can touch views directly.
        YjyApi.api.serviceTrans.withDrawLogPage(SimpleIdEntity()).enqueue(object : Callback<YjyTransResponse<TransPagedResponse<WithdrawRecord>>> {
            override fun onResponse(call: Call<YjyTransResponse<TransPagedResponse<WithdrawRecord>>>,
                                    response: Response<YjyTransResponse<TransPagedResponse<WithdrawRecord>>>) {
                hideLoading()
                // Retrofit returns a null body for non-2xx responses, and then nothing else on
                // screen changes.
                val body = response.body()
                body?.let {
                    var data = it.data
                    data?.let {
                        val listObjects = it.listObjects
                        listObjects?.let {
                            // A null or empty record list leaves the placeholder and any earlier
                            // rows as they were.
                            if(it.isNotEmpty()){
                                tv_blank.isVisible = false
                                list.clear()
                                list.addAll(it)
                                adapter.notifyDataSetChanged()
                            }
                        }
                    }
                }
            }

            // Called on network or conversion errors; the list stays unchanged.
            override fun onFailure(call: Call<YjyTransResponse<TransPagedResponse<WithdrawRecord>>>, t: Throwable) {
                hideLoading()
                ToastUtil.show(ctx, "请求失败，请稍后重试")
            }
        })
    }
}
