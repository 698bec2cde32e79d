/*
 * Shows the user's orders as a pull-to-refresh list and lets them phone an order's seller after
 * confirming in a dialog. onCreate binds the shared orders list to the adapter, shows the spinner
 * and calls fetchOrders, and the same fetch runs on every swipe. The network callback refills
 * orders in place, keeping only entries with a seller phone, then redraws the adapter. A row tap
 * looks up orders at that position and passes it to showDialog, whose positive button places the
 * call.
 */
package com.elnolio.yjy.order

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.animation.SlideInBottomAnimation
import com.elnolio.yjy.R
import com.elnolio.yjy.framework.BaseActivity
import com.elnolio.yjy.framework.SimpleBrvahAdapter
import com.elnolio.yjy.retrofit.TransPagedResponse
import com.elnolio.yjy.retrofit.YjyApi
import com.elnolio.yjy.retrofit.YjyTransResponse
import com.elnolio.yjy.utils.PhoneUtils
import kotlinx.android.synthetic.main.activity_my_invoice.*
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MyInvoiceActivity : BaseActivity() {

    companion object{
        /**
         * Starts this screen without extras; its data is loaded from the network in onCreate.
         */
        fun open(ctx: Activity){
            ctx.startActivity(Intent(ctx, MyInvoiceActivity::class.java))
        }
    }

    lateinit var adapter: SimpleBrvahAdapter
    /**
     * fetchOrders edits this list in place with clear and addAll, and row clicks index into it by
     * position, so its order must match what the adapter shows.
     */
    var orders: ArrayList<Order> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transparentStatusBarFullScreen(true)
        setContentView(R.layout.activity_my_invoice)
        tv_title.text = "我的发票"
        adapter = SimpleBrvahAdapter(R.layout.item_order_invoice, orders)
        rv.adapter = adapter
        rv.layoutManager = LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false)
        adapter.openLoadAnimation(SlideInBottomAnimation())
        adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(baseAdapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                val sellerPhone = orders[position].sellerPhone
                if(!sellerPhone.isNullOrEmpty()) {
                    PhoneUtils.makePhoneCall(sellerPhone, ctx)
                }
            }
        })
        // replaces the direct-call listener above: a click asks for confirmation first
        adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(baseAdapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                // The position can index orders directly because the adapter was built on this
                // same list.
                val order = orders[position]
                showDialog(order)
            }
        })
        swipe.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                fetchOrders()
            }
        })
        // Setting isRefreshing to true only shows the spinner and does not fire onRefresh, so the
        // first load is started on the next line.
        swipe.isRefreshing = true
        fetchOrders()
    }

    private fun fetchOrders() {
        // Uses the defaults (page 1, limit 100, status 0), so only the first page is requested.
        var body = OrderFetchEntity()
        YjyApi.api.serviceTrans.fetchOrderLists(body).enqueue(object : Callback<YjyTransResponse<TransPagedResponse<Order>>> {
            override fun onFailure(call: Call<YjyTransResponse<TransPagedResponse<Order>>>, t: Throwable) {
                // Returns early if the synthetic swipe view can no longer be found, so a late
                // reply does not touch the layout.
                if (null == swipe) return
                swipe.isRefreshing = false
            }

            override fun onResponse(call: Call<YjyTransResponse<TransPagedResponse<Order>>>, response: Response<YjyTransResponse<TransPagedResponse<Order>>>) {
                if (null == swipe) return
                swipe.isRefreshing = false
                val body = response.body()
                body?.let {
                    // If the body, data or listObjects is missing, the previous orders stay on
                    // screen; a present list, even an empty one, replaces them.
                    it.data?.let {
                        it.listObjects?.let {
                            orders.clear()
                            // only orders with a seller phone number are shown
                            orders.addAll(it.filter {
                                !it.sellerPhone.isNullOrEmpty()
                            })
                            // A full redraw is used because the whole list was replaced.
                            adapter.notifyDataSetChanged()
                        }
                    }
                }
            }
        })
    }

    private fun showDialog(order: Order){
        // The dialog shows the phone number as its message; cancel or a back press dismisses it
        // without calling.
        AlertDialog.Builder(ctx).setMessage(order.sellerPhone).setTitle("拨打商家电话").setCancelable(true).setNegativeButton("取消", null).setPositiveButton("确定", object : DialogInterface.OnClickListener{
            override fun onClick(dialog: DialogInterface?, which: Int) {
                PhoneUtils.makePhoneCall(order.sellerPhone, ctx)
            }

        }).show()
    }
}
