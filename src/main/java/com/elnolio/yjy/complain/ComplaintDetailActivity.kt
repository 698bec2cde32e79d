/*
 * Displays one complaint passed in as a Parcelable extra, then loads its replies from the server
 * into a list. onCreate reads the extra back and finishes early when it is absent. It then fills
 * the text fields, shows or hides the image row, and calls fetchComplaintReplyInfo. That request
 * posts the complaint id under a subject alias. Its callback appends results to replys, the same
 * list the adapter was built over, and refreshes the adapter.
 */
package com.elnolio.yjy.complain

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.animation.SlideInBottomAnimation
import com.elnolio.yjy.R
import com.elnolio.yjy.framework.BaseActivity
import com.elnolio.yjy.framework.SimpleBrvahAdapter
import com.elnolio.yjy.framework.loadImage
import com.elnolio.yjy.retrofit.SubjectPostEntity
import com.elnolio.yjy.retrofit.YjyApi
import com.elnolio.yjy.retrofit.YjyResponse
import com.elnolio.yjy.sys.ImagesActivity
import com.elnolio.yjy.utils.ToastUtil

import kotlinx.android.synthetic.main.activity_complaint_detail.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ComplaintDetailActivity : BaseActivity() {
    companion object {
        const val COMPLAINT = "complaint"

        fun open(ctx: Activity, complain: Complain) {
            val intent = Intent(ctx, ComplaintDetailActivity::class.java)
            intent.putExtra(COMPLAINT, complain)
            ctx.startActivity(intent)
        }
    }

    /**
     * Assigned in onCreate before any other use; fetchComplaintReplyInfo reads its id.
     */
    lateinit var complaint: Complain
    lateinit var adapter: SimpleBrvahAdapter
    /**
     * This list is shared with the adapter, and the callback fills it in place, so replacing the
     * list would leave the adapter showing the old one.
     */
    var replys = ArrayList<ComplaintReply>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transparentStatusBarFullScreen(true)
        setContentView(R.layout.activity_complaint_detail)
        tv_title.text = "投诉详情"
        // A missing extra shows a toast and finishes the screen. The return stops onCreate, so the
        // uninitialised lateinit complaint is never read.
        intent.getParcelableExtra<Complain>(COMPLAINT)?.let {
            complaint = it
        } ?: run {
            ToastUtil.show(ctx, "缺少数据")
            finish()
            return
        }
        rv.isNestedScrollingEnabled = false
        adapter = SimpleBrvahAdapter(R.layout.item_complaint_reply, replys)
        rv.adapter = adapter
        rv.layoutManager = LinearLayoutManager(ctx, RecyclerView.VERTICAL, false)
        adapter.openLoadAnimation(SlideInBottomAnimation())

        et_target.text = complaint.name
        et_loc.text = complaint.address
        et_contactor.text = complaint.nickName
        et_content.text = complaint.content
        et_phone.text = complaint.phone

        // The whole images string goes to both loadImage and ImagesActivity. A null or empty
        // string hides both the image view and its row.
        complaint.images?.let {
            if (it.isNotEmpty()) {
                iv_upload.loadImage(it)
                iv_upload.setOnClickListener { _ ->
                    ImagesActivity.open(ctx, it)
                }
            } else {
                iv_upload.visibility = View.GONE
                ll_img.visibility = View.GONE
            }
        } ?: run {
            iv_upload.visibility = View.GONE
            ll_img.visibility = View.GONE
        }
        fetchComplaintReplyInfo()
    }

    private fun fetchComplaintReplyInfo() {
        val entity = SubjectPostEntity()
        entity.subjectAlias = "complaint_feedback_api"
        // Int?.toString() turns a null id into the text "null" rather than throwing.
        entity.queryParam = complaint.id.toString()
        YjyApi.api.service.fetchUserComplainApply(entity)
            .enqueue(object :
                Callback<YjyResponse<ArrayList<ComplaintReply>>> {
                override fun onResponse(
                    call: Call<YjyResponse<ArrayList<ComplaintReply>>>,
                    response: Response<YjyResponse<ArrayList<ComplaintReply>>>
                ) {
                    // A null body or null res leaves the list unchanged and tv_no hidden. The
                    // empty notice appears only when res is an empty list and replys held nothing
                    // before.
                    response.body()?.res?.let {
                        replys.addAll(it)
                        adapter.notifyDataSetChanged()
                        if (replys.isEmpty()) {
                            tv_no.visibility = View.VISIBLE
                        }
                    }

                }

                // A network failure leaves the screen with no replies and no message.
                override fun onFailure(
                    call: Call<YjyResponse<ArrayList<ComplaintReply>>>,
                    t: Throwable
                ) {
                }
            })
    }

}
