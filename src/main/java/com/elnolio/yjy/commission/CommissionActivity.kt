/*
 * Runs the commission account screen: a list of promoted travel resources, a header with the
 * user's name, avatar and account amount, and buttons that open the strategy article, commission
 * records, withdraw records and withdrawal. `fetchRes` fills the list once per creation, and taps
 * on list items open a detail screen chosen by the item's type string. Each `onResume` redraws the
 * header: when logged in, the cached `UserInfo` is shown first, then refreshed from the network,
 * saved back to Paper and shown again. The `res` list is shared between the adapter and the
 * network callback.
 */
package com.elnolio.yjy.commission

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.animation.SlideInBottomAnimation
import com.elnolio.yjy.R
import com.elnolio.yjy.accommodation.HotelDetailActivity
import com.elnolio.yjy.cate.FoodDetailActivity
import com.elnolio.yjy.framework.BaseActivity
import com.elnolio.yjy.framework.loadImage
import com.elnolio.yjy.framework.SimpleBrvahAdapter
import com.elnolio.yjy.retrofit.SubjectPostEntity
import com.elnolio.yjy.retrofit.TravelRes
import com.elnolio.yjy.retrofit.YjyApi
import com.elnolio.yjy.retrofit.YjyResponse
import com.elnolio.yjy.retrofit.YjyTransResponse
import com.elnolio.yjy.route.RouteDetailActivity
import com.elnolio.yjy.scenic.ScenicDetailActivity
import com.elnolio.yjy.specialty.SpecialtyGoodsActivity
import com.elnolio.yjy.user.LoginActivity
import com.elnolio.yjy.user.UserInfo
import com.elnolio.yjy.utils.isLogined
import com.elnolio.yjy.utils.requireLogined
import com.elnolio.yjy.utils.PhoneUtils
import com.elnolio.yjy.web.WebActivity

import io.paperdb.Paper

import kotlinx.android.synthetic.main.activity_commission.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CommissionActivity : BaseActivity() {
    lateinit var adapter: SimpleBrvahAdapter
    /**
     * The adapter holds this same list instance, so `fetchRes` clears and refills it in place
     * rather than reassigning it.
     */
    var res = arrayListOf<TravelRes>()
    /**
     * Holds the last `UserInfo` read from Paper under "userInfo"; stays null when nothing is
     * stored.
     */
    var userInfo: UserInfo? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        transparentStatusBarFullScreen(true)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_commission)
        adapter = SimpleBrvahAdapter(R.layout.item_commission_res, res)
        rv_commission_hot.adapter = adapter
        rv_commission_hot.layoutManager = LinearLayoutManager(ctx, RecyclerView.VERTICAL, false)
        adapter.openLoadAnimation(SlideInBottomAnimation())
        // The index `i` selects from `res`, and `resId` is passed as a string. Types other than
        // the five listed are ignored and nothing opens.
        adapter.setOnItemClickListener { _, _, i ->
            res[i].apply {
                when(type){
                    "qmyx_tourRoute"->{
                        RouteDetailActivity.open(ctx,resId.toString())
                    }
                    "qmyx_scenic"->{
                        ScenicDetailActivity.open(ctx,resId.toString())
                    }
                    "qmyx_restaurant"->{
                        FoodDetailActivity.open(ctx,resId.toString())
                    }
                    "qmyx_hotel"->{
                        HotelDetailActivity.open(ctx,resId.toString())
                    }
                    "qmyx_speciality"->{
                        SpecialtyGoodsActivity.open(ctx,resId.toString())
                    }
                }
            }
        }
        rv_commission_hot.isNestedScrollingEnabled = false
        // Runs only at creation, unlike the user header, which is refreshed on every resume.
        fetchRes()
        // keep the banner at its 1035:252 aspect ratio across the padded screen width
        riv.layoutParams.height =
            ((PhoneUtils.getWidth(ctx) - 20f * PhoneUtils.getDensity(ctx)) * 252f / 1035f).toInt()

        ll_strategy.setOnClickListener {
            WebActivity.open(ctx, "http://portal.example//travelone-admin/article/tpl/517")
        }

        ll_commission_order.setOnClickListener {
            CommissionRecordActivity.open(ctx)
        }
        tv_withdraw_record.setOnClickListener {
            WithdrawRecordActivity.open(ctx)
        }
    }

    /**
     * Runs on every return to the screen, so a login finished in `LoginActivity` shows up once the
     * user comes back.
     */
    override fun onResume() {
        super.onResume()
        if(isLogined(this)){
            // Removes the login shortcut once the user is logged in, so tapping the name does
            // nothing.
            tv_user_name.setOnClickListener(null)
            // Shows the cached data at once; `fetchUserInfo` then replaces it when the request
            // succeeds.
            setupUserInfo()
            fetchUserInfo()
        }else{
            tv_user_name.text = "未登录"
            tv_user_name.setOnClickListener {
                LoginActivity.open(ctx)
            }
        }
    }

    private fun setupUserInfo() {
        userInfo = Paper.book().read<UserInfo>("userInfo")
        userInfo?.apply {
            // Picks the first of nickName, name and phone that is neither null nor empty. For
            // example, with nickName null, name "" and phone set, the phone is shown. The trailing
            // "" is also filtered out, so when none qualify the elvis gives "".
            tv_user_name.text =
                listOf(nickName, name, phone, "").filter { it?.isNotEmpty() ?: false }.firstOrNull() ?: ""
            photo?.let { avatar.loadImage(it) }
            // Formats to two decimals, e.g. 12.5 becomes "12.50". A null amount leaves the
            // previous text in place.
            returnPrice?.let { tv_account_amount.text = "%.2f".format(it) }
        }
    }

    private fun fetchUserInfo() {
        YjyApi.api.serviceTrans.refreshUserInfo().enqueue(object : Callback<YjyTransResponse<UserInfo>> {
            override fun onResponse(call: Call<YjyTransResponse<UserInfo>>, response: Response<YjyTransResponse<UserInfo>>) {
                response.body()?.data?.apply {
                    // Persists first and then re-reads through `setupUserInfo`, so the header
                    // always shows what Paper stored.
                    Paper.book().write("userInfo", this)
                    setupUserInfo()
                }
            }

            // Failures are ignored, so the cached header stays as it is.
            override fun onFailure(call: Call<YjyTransResponse<UserInfo>>, t: Throwable) {

            }

        })
    }

    private fun fetchRes() {
        val service = YjyApi.api.service
        val postEntity = SubjectPostEntity()
        postEntity.subjectAlias = "operation_spot_qmyx"
        postEntity.queryParam = "1"

        service.fetchTravelRes(postEntity)
            .enqueue(object : Callback<YjyResponse<ArrayList<TravelRes>>> {
                override fun onResponse(call: Call<YjyResponse<ArrayList<TravelRes>>>, response: Response<YjyResponse<ArrayList<TravelRes>>>) {
                    // A missing body or missing `res` leaves the current list and adapter
                    // untouched.
                    response.body()?.res?.apply {
                        res.clear()
                        res.addAll(this)
                        adapter.notifyDataSetChanged()
                    }
                }

                // On failure the list keeps whatever it showed before, which is empty on first
                // load.
                override fun onFailure(call: Call<YjyResponse<ArrayList<TravelRes>>>, t: Throwable) {

                }

            })
    }

    companion object {
        fun open(ctx: Activity) {
            // The activity starts only when `requireLogined` returns true.
            if(requireLogined(ctx)) {
                ctx.startActivity(Intent(ctx, CommissionActivity::class.java))
            }
        }
    }

    /**
     * Takes a `View` parameter, the signature that layout `onClick` attributes require.
     */
    fun withDraw(view: View) {
        WithDrawActivity.open(ctx)
    }


}
