/*
 * Shows the signed-in user's complaints in a vertical list and opens a detail screen for the
 * tapped one. onCreate wraps the complaints list in an adapter and then starts one fetch. The
 * network callback fills that same list and tells the adapter to redraw. Because the adapter and
 * the click handler share the list, rows and tap positions stay in step.
 */
package com.elnolio.yjy.complain

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.animation.SlideInBottomAnimation
import com.elnolio.yjy.R
import com.elnolio.yjy.framework.BaseActivity
import com.elnolio.yjy.framework.SimpleBrvahAdapter
import com.elnolio.yjy.retrofit.SubjectPostEntity
import com.elnolio.yjy.retrofit.YjyApi
import com.elnolio.yjy.retrofit.YjyResponse
import com.elnolio.yjy.utils.SharedPreferencesUtil
import retrofit2.Call
import retrofit2.Response

class MyComplaintListActivity : BaseActivity() {

    companion object {

        /**
         * Needs no extras, because the list is loaded from the network after the screen is
         * created.
         */
        fun open(ctx: Activity) {
            ctx.startActivity(Intent(ctx, MyComplaintListActivity::class.java))
        }

    }

    /**
     * Assigned in onCreate before fetchMyComplains runs, since the callback calls
     * notifyDataSetChanged on it.
     */
    lateinit var adapter: SimpleBrvahAdapter

    /**
     * Handed to the adapter by reference, so adding to this list and then notifying the adapter is
     * how rows appear.
     */
    var complaints = arrayListOf<Complain>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        transparentStatusBarFullScreen(true)

        setContentView(R.layout.activity_my_complaint_list)

        findViewById<TextView>(R.id.tv_title).text = "我的投诉"

        adapter = SimpleBrvahAdapter(R.layout.item_complaint, complaints)

        findViewById<RecyclerView>(R.id.rv).adapter = adapter
        findViewById<RecyclerView>(R.id.rv).layoutManager = LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false)
        adapter.openLoadAnimation(SlideInBottomAnimation())

        // position indexes complaints directly, which holds because the adapter displays that same list
        // in the same order.
        adapter.setOnItemClickListener { _, _, position ->

            ComplaintDetailActivity.open(ctx, complaints[position])

        }

        // Runs once per creation of the activity; the list is not reloaded on resume.
        fetchMyComplains()

    }

    private fun fetchMyComplains() {

        // The query parameter is the user id read from shared preferences, passed under the
        // complaint_detail_api alias.
        YjyApi.api.service.fetchUserComplains(SubjectPostEntity().apply {
            subjectAlias = "complaint_detail_api"
            queryParam = SharedPreferencesUtil.getString("user_id")
        }).enqueue(object : retrofit2.Callback<YjyResponse<ArrayList<Complain>>> {
            override fun onResponse(
                call: Call<YjyResponse<ArrayList<Complain>>>,
                response: Response<YjyResponse<ArrayList<Complain>>>
            ) {

                // A null body or a null res leaves the list as it was. Otherwise the results are
                // appended to whatever the list already holds.
                response.body()?.res?.let {
                    complaints.addAll(it)
                    adapter.notifyDataSetChanged()
                }

            }

            override fun onFailure(call: Call<YjyResponse<ArrayList<Complain>>>, t: Throwable) {

            }

        })

    }

}
