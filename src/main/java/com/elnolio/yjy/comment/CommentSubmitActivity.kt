/*
 * Lets a user write a comment with a star rating about a travel note, an order or an article, and
 * post it to the server. onCreate copies whichever targets the launching intent carries into
 * fields and wires the top "发布" button. That button goes through a login check to submit, which
 * checks the text and the stored nickname before postComment builds and sends the request. Backing
 * out while the editor holds text asks for confirmation first.
 */
package com.elnolio.yjy.comment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import com.elnolio.yjy.R
import com.elnolio.yjy.framework.BaseActivity
import com.elnolio.yjy.note.TravelNote
import com.elnolio.yjy.order.Order
import com.elnolio.yjy.retrofit.YjyApi
import com.elnolio.yjy.retrofit.YjyTransResponse
import com.elnolio.yjy.user.Comment
import com.elnolio.yjy.user.LoginActivity
import com.elnolio.yjy.user.NicknameActivity
import com.elnolio.yjy.user.UserInfo
import com.elnolio.yjy.utils.getValue
import com.elnolio.yjy.utils.requireLogined
import com.elnolio.yjy.utils.SharedPreferencesUtil
import com.elnolio.yjy.utils.ToastUtil

import io.paperdb.Paper

import kotlinx.android.synthetic.main.activity_comment_submit.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CommentSubmitActivity : BaseActivity() {

    /**
     * Comment target fields; postComment checks note first, then order, then articleId, so if
     * several are set the note wins.
     */
    var note: TravelNote? = null
    var order: Order? = null
    var articleId = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transparentStatusBarFullScreen(true)
        setContentView(R.layout.activity_comment_submit)
        val o = intent.getParcelableExtra<Order>(ORDER)
        if (o != null) {
            this.order = o
        }
        val n = intent.getParcelableExtra<TravelNote>(NOTE)
        if (n != null) {
            this.note = n
        }
        // open always puts this extra, possibly empty, so an empty articleId means no article
        // target.
        val aid = intent.getStringExtra("articleId")
        if(aid!=null){
            articleId = aid
        }
        tv_title.text = "评论"
        tv_top_menu.text = "发布"
        tv_top_menu.setTextColor(ContextCompat.getColor(ctx, R.color.blue))
        tv_top_menu.setOnClickListener {
            // submit runs only when requireLogined returns true.
            if(this.requireLogined()){
                this.submit()
            }
        }

    }

    override fun finishThis(view: View) {
        onBackPressed()
    }

    override fun onBackPressed() {
        // Any non-empty editor value triggers the discard dialog; an empty editor closes at once.
        if (et.getValue().length > 0) {
            showDialog()
        } else {
            finish()
        }
    }

    private fun showDialog() {
        AlertDialog.Builder(this.ctx)
            .setTitle("确定退出评价？ ")
            .setMessage("退出后编辑框内内容不会被保存")
            .setCancelable(true)
            .setNegativeButton("取消", null)
            .setPositiveButton("确定") { dialog, which ->
                this.finish()
            }
            .show()
    }

    /**
     * Filled by submit from the stored UserInfo just before postComment reads it.
     */
    var nickName = ""
    private fun submit() {


        if (et.getValue().length == 0) {
            ToastUtil.show(ctx, "请输入评论内容")
            et.requestFocus()
            return
        }




        // If no UserInfo is stored, the run block is skipped and tapping publish does nothing
        // visible.
        val user = Paper.book().read<UserInfo>("userInfo")
        user?.run {

            if(this.nickName.length>0){
                this@CommentSubmitActivity.nickName = this.nickName
                postComment()
            }else{
                // With an empty nickname nothing is posted; after setting one in NicknameActivity
                // the user must tap publish again.
                AlertDialog.Builder(this@CommentSubmitActivity.ctx)
                    .setTitle("发布评论需要先设置昵称")
                    .setCancelable(true)
                    .setNegativeButton("取消", null)
                    .setPositiveButton("去设置") { dialog, which ->
                        NicknameActivity.open(this@CommentSubmitActivity.ctx)
                    }
                    .show()
            }

        }
    }

    private fun postComment() {
        showLoading()
        val service = YjyApi.api.serviceTrans
        val comment = Comment()
        comment.nickName = nickName
        comment.message = et.getValue()
        comment.score = rb.rating
        // customerId stays unset when no user_id is stored.
        val customerId = SharedPreferencesUtil.getString("user_id")
        if(customerId.length>0){
            comment.customerId = SharedPreferencesUtil.getString("user_id").toInt()
        }

        // Example: opened with both a note and an order, the comment gets type "youji" and the
        // note's id; with no target at all, type and resId keep Comment's defaults.
        if(note!=null){
            comment.type = "youji"
            comment.resId = note!!.id.toString()
        }else if(order!=null) {
            // Only the order's first item sets type and resId, so a two-item order is commented on
            // through item 0's goodsId.
            comment.type = order?.orderItemList?.get(0)?.type
            comment.resId = order?.orderItemList?.get(0)?.goodsId.toString()
            comment.orderId = order?.id.toString()
        }else if(articleId.length>0){
            comment.type = "article"
            comment.resId = articleId
        }
        service.submitComment(comment).enqueue(object: Callback<YjyTransResponse<Comment>> {
            override fun onFailure(call: Call<YjyTransResponse<Comment>>, t: Throwable) {
                hideLoading()
                ToastUtil.show(ctx, "发布失败")
            }

            override fun onResponse(
                call: Call<YjyTransResponse<Comment>>,
                response: Response<YjyTransResponse<Comment>>
            ) {
                hideLoading()
                val c = response.body()?.data
                // Success needs response data whose id is null or nonzero; data with id 0, or no
                // body, counts as failure and keeps the screen open.
                if(c != null && (c.id==null || c.id!=0)){
                    ToastUtil.show(ctx, "发布成功")
                    finish()
                }else{
                    ToastUtil.show(ctx, "发布失败")
                    // Code 209 in the body leads to the login screen after the failure toast.
                    if (response.body()?.code == 209) {
                        LoginActivity.open(ctx,true)
                    }
                }
            }
        })
    }

    companion object {
        const val NOTE = "note"
        const val ORDER = "order"
        /**
         * Callers pass whichever target applies; the rest default to null or "".
         */
        fun open(ctx: Activity, note:TravelNote?=null, order:Order?=null, articleId:String="") {
            val intent = Intent(ctx, CommentSubmitActivity::class.java)
            if(note!=null){
                intent.putExtra(NOTE, note)
            }
            intent.putExtra("articleId", articleId)
            if(order!=null){
                intent.putExtra(ORDER, order)
            }
            ctx.startActivity(intent)
        }


    }

}
