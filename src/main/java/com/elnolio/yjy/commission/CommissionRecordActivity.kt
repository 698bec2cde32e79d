/*
 * Shows commission records in a vertical list. onCreate binds an adapter to the shared list and
 * then calls fetchRecords, which requests the records asynchronously and, on a usable response,
 * replaces the list contents in place and refreshes the adapter. The adapter keeps the list object
 * it was given, so the data must be changed inside that same list. open starts this screen from
 * another activity.
 */
package com.elnolio.yjy.commission

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.animation.SlideInBottomAnimation
import com.elnolio.yjy.R
import com.elnolio.yjy.framework.BaseActivity
import com.elnolio.yjy.framework.SimpleBrvahAdapter
import com.elnolio.yjy.retrofit.SimpleIdEntity
import com.elnolio.yjy.retrofit.TransPagedResponse
import com.elnolio.yjy.retrofit.YjyApi
import com.elnolio.yjy.retrofit.YjyTransResponse
import kotlinx.android.synthetic.main.activity_commission_record.*
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CommissionRecordActivity : BaseActivity() {

    lateinit var adapter : SimpleBrvahAdapter
    /**
     * The adapter is built on this instance, so reassigning the property would leave the adapter
     * showing a stale list.
     */
    var list = arrayListOf<CommissionRecord>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transparentStatusBarFullScreen(true)
        setContentView(R.layout.activity_commission_record)
        adapter = SimpleBrvahAdapter(R.layout.item_commission_record, list)
        rv.adapter = adapter
        rv.layoutManager = LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false)
        adapter.openLoadAnimation(SlideInBottomAnimation())
        fetchRecords()
    }

    private fun fetchRecords() {
        YjyApi.api.serviceTrans.fetchCommissionRecord(
            SimpleIdEntity().apply {
                // Requests a single page of up to 500 records.
                page = 1
                limit = 500
            }
        ).enqueue(object : Callback<YjyTransResponse<TransPagedResponse<CommissionRecord>>>{
            // On failure the current list stays as it is.
            override fun onFailure(call: Call<YjyTransResponse<TransPagedResponse<CommissionRecord>>>, t: Throwable) {
            }

            override fun onResponse(call: Call<YjyTransResponse<TransPagedResponse<CommissionRecord>>>, resp: Response<YjyTransResponse<TransPagedResponse<CommissionRecord>>>) {
                // The list is replaced only when the body, its data and listObjects are all
                // non-null; an empty listObjects clears the screen.
                resp.body()?.data?.listObjects?.let {
                    list.clear()
                    list.addAll(it)
                    adapter.notifyDataSetChanged()
                }
            }
        })
    }

    companion object {
        fun open(ctx: Activity) {
            ctx.startActivity(Intent(ctx, CommissionRecordActivity::class.java))
        }
    }
}
