/*
 * Shows the orders that match one status filter and lets the user pay for an order through Alipay.
 * The status arrives through newInstance's arguments and is read in onCreate. onViewCreated builds
 * the adapter on the shared orders list, so it must run before fetchOrders, which onResume and a
 * swipe-to-refresh both call. fetchOrders asks the server for orders, clears and refills that same
 * list in place, then notifies the adapter. For payment, payAli fetches a parameter string,
 * launchAlipay runs the blocking SDK call on a new thread, and mHandler shows the result as a
 * toast.
 */
package com.elnolio.yjy.order

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alipay.sdk.app.PayTask
import com.chad.library.adapter.base.animation.SlideInBottomAnimation
import com.elnolio.yjy.R
import com.elnolio.yjy.custom.XSwipeRefreshLayout
import com.elnolio.yjy.framework.BaseFragment
import com.elnolio.yjy.framework.SimpleBrvahAdapter
import com.elnolio.yjy.pay.PayParamResponse
import com.elnolio.yjy.pay.PaymentEntity
import com.elnolio.yjy.retrofit.TransPagedResponse
import com.elnolio.yjy.retrofit.YjyApi
import com.elnolio.yjy.retrofit.YjyTransResponse
import com.elnolio.yjy.utils.LogUtil
import com.elnolio.yjy.utils.ToastUtil
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Bundle key written by newInstance and read back in onCreate.
 */
private const val ORDER_STATUS = "order_status"

class OrderFragment : BaseFragment() {

    lateinit var adapter: SimpleBrvahAdapter

    /**
     * Stays 0 when the fragment has no arguments, because getInt returns 0 for a missing key.
     */
    private var status: Int = 0
    /**
     * This list instance is given to the adapter, so fetchOrders must change it in place rather
     * than assign a new list.
     */
    var orders = arrayListOf<Order>()

    var SDK_PAY_FLAG = 1

    /**
     * Gets the Alipay result from the payment thread and toasts its string form; it does not check
     * msg.what. The no-argument Handler is bound to the looper of the thread that builds the
     * fragment.
     */
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            val resultInfo = msg.obj.toString()
            LogUtil.d("ALIPAY", resultInfo)

            ToastUtil.show(ctx, resultInfo)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            status = it.getInt(ORDER_STATUS)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_order, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = SimpleBrvahAdapter(R.layout.item_order, orders)
        adapter.presenter = this
        requireView().findViewById<RecyclerView>(R.id.rv).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.rv).layoutManager =
            LinearLayoutManager(activity!!, LinearLayoutManager.VERTICAL, false)
        adapter.openLoadAnimation(SlideInBottomAnimation())
        // The position indexes orders directly, which works because the adapter wraps that same
        // list; an order with a null id is ignored.
        adapter.setOnItemClickListener { adapter, view, position ->
            orders[position].id?.let {
                OrderDetailActivity.open(ctx, it)
            }
        }

        requireView().findViewById<XSwipeRefreshLayout>(R.id.swipe)
            .setOnRefreshListener {
                fetchOrders()
            }

    }

    /**
     * Throws NullPointerException before any request if the order has no id. If the body, its data
     * or its param is null, nothing happens after the request.
     */
    fun payAli(order: Order) {
        val api = YjyApi.api.serviceTrans
        val paymentEntity = PaymentEntity()
        paymentEntity.orderId = order.id ?: throw NullPointerException()
        paymentEntity.paymentType = 1
        api.fetchPayParam(paymentEntity).enqueue(object : Callback<YjyTransResponse<PayParamResponse>> {
            override fun onFailure(call: Call<YjyTransResponse<PayParamResponse>>, t: Throwable) {

            }

            override fun onResponse(call: Call<YjyTransResponse<PayParamResponse>>, response: Response<YjyTransResponse<PayParamResponse>>) {
                response.body()?.apply {
                        data?.apply {
                            param?.let {
                                launchAlipay(it)
                            }
                        }
                    }
            }
        })


    }

    /**
     * payV2 blocks until the payment flow ends, so it runs off the main thread and its result
     * reaches the UI only through mHandler.
     */
    fun launchAlipay(orderInfo: String) {

        val payRunnable = Runnable {
            val alipay = PayTask(ctx)
            val result = alipay.payV2(orderInfo, true)

            val msg = Message()
            msg.what = SDK_PAY_FLAG
            msg.obj = result
            mHandler.sendMessage(msg)
        }

        val alipayThread = Thread(payRunnable)
        alipayThread.start()
    }

    /**
     * Shows the spinner and reloads, so the list is refreshed each time the fragment comes back to
     * the foreground.
     */
    override fun onResume() {
        super.onResume()
        requireView().findViewById<XSwipeRefreshLayout>(R.id.swipe).isRefreshing = true
        fetchOrders()
    }

    private fun fetchOrders() {
        val api = YjyApi.api.serviceTrans
        val orderFetchEntity = OrderFetchEntity()
        orderFetchEntity.status = status

//        状态 9 按状态 -1 且 hasComment = 0 查询
        if (orderFetchEntity.status == 9) {
            orderFetchEntity.status = -1
            orderFetchEntity.hasComment = 0
        }

        api.fetchOrderLists(orderFetchEntity).enqueue(object : Callback<YjyTransResponse<TransPagedResponse<Order>>> {
            override fun onFailure(call: Call<YjyTransResponse<TransPagedResponse<Order>>>, t: Throwable) {
                // The response can arrive after the view is destroyed; without this check
                // requireView would throw.
                if (null == view?.findViewById<XSwipeRefreshLayout>(R.id.swipe)) {
                    return
                }
                requireView().findViewById<XSwipeRefreshLayout>(R.id.swipe).isRefreshing = false
            }

            override fun onResponse(call: Call<YjyTransResponse<TransPagedResponse<Order>>>, response: Response<YjyTransResponse<TransPagedResponse<Order>>>) {
                if (null == view?.findViewById<XSwipeRefreshLayout>(R.id.swipe)) {
                    return
                }
                requireView().findViewById<XSwipeRefreshLayout>(R.id.swipe).isRefreshing = false
                // Only a non-null listObjects replaces the list; a null body or null data leaves
                // the old orders on screen. Example: 3 orders replace the list and hide
                // tv_no_data, and 0 orders empty the list and show it.
                response.body()?.let {
                    it.data?.let {
                        it.listObjects?.let {
                            orders.clear()
                            orders.addAll(it)
                            adapter.notifyDataSetChanged()

                            if (it.size == 0) {
                                requireView().findViewById<TextView>(R.id.tv_no_data).visibility =
                                    View.VISIBLE
                            } else {
                                requireView().findViewById<TextView>(R.id.tv_no_data).visibility =
                                    View.GONE
                            }
                        }
                    }
                }
            }
        })
    }


    companion object {
        @JvmStatic
        fun newInstance(status: Int) =
            OrderFragment().apply {
                arguments = Bundle().apply {
                    putInt(ORDER_STATUS, status)
                }
            }
    }
}
