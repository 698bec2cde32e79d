/*
 * Lists the signed-in user's own comments and opens the matching order when one is tapped.
 * onCreate binds the shared comment list to the adapter, installs the click handler and then calls
 * fetchComments. That method queries with the user id stored in shared preferences and appends the
 * results to the list before refreshing the adapter.
 */
package com.elnolio.yjy.comment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.animation.SlideInBottomAnimation
import com.elnolio.yjy.R
import com.elnolio.yjy.framework.BaseActivity
import com.elnolio.yjy.framework.SimpleBrvahAdapter
import com.elnolio.yjy.order.OrderDetailActivity
import com.elnolio.yjy.retrofit.SubjectPostEntity
import com.elnolio.yjy.retrofit.YjyApi
import com.elnolio.yjy.retrofit.YjyResponse
import com.elnolio.yjy.retrofit.YjyService
import com.elnolio.yjy.user.Comment
import com.elnolio.yjy.utils.SharedPreferencesUtil
import kotlinx.android.synthetic.main.activity_comment_list.*
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CommentMyListActivity : BaseActivity() {

    lateinit var adapter: SimpleBrvahAdapter
    /**
     * The adapter, the click handler and the response callback all use this one list, so rows and
     * indexes stay in step.
     */
    var comment = ArrayList<Comment>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        transparentStatusBarFullScreen(true)
        setContentView(R.layout.activity_comment_list)

        tv_title.text = "我的评价"

        adapter = SimpleBrvahAdapter(R.layout.item_comment_res, comment)
        rv.adapter = adapter
        rv.layoutManager = LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false)
        adapter.openLoadAnimation(SlideInBottomAnimation())

        // The position indexes the activity's list, which works only because the adapter holds
        // that same list; orderId is converted with toInt() before it is passed on.
        adapter.setOnItemClickListener { adapter, view, position ->
            val comment = comment[position]
            OrderDetailActivity.open(ctx, comment.orderId.toInt())
        }


        fetchComments()
    }

    private fun fetchComments() {
        val service: YjyService = YjyApi.api.service
        val params = SubjectPostEntity()
        params.subjectAlias = "my_comments_list_api"
        // Unlike the note and article queries, the stored user id is the whole query parameter,
        // with no ",0,100" suffix.
        params.queryParam = SharedPreferencesUtil.getString("user_id")

        service.fetchComment(params)
            .enqueue(object : Callback<YjyResponse<ArrayList<Comment>>> {
                override fun onFailure(call: Call<YjyResponse<ArrayList<Comment>>>, t: Throwable) {
                }

                override fun onResponse(
                    call: Call<YjyResponse<ArrayList<Comment>>>,
                    response: Response<YjyResponse<ArrayList<Comment>>>
                ) {
                    // A null body or a null res adds nothing; otherwise the results are appended
                    // and the list is redrawn.
                    val body = response.body()
                    body?.let {
                        it.res?.let {
                            this@CommentMyListActivity.comment.addAll(it)
                            adapter.notifyDataSetChanged()
                        }
                    }
                }
            })
    }


    companion object {
        /**
         * No extras are sent, because the screen gets its user id from shared preferences.
         */
        fun open(ctx: Activity) {
            ctx.startActivity(Intent(ctx, CommentMyListActivity::class.java))
        }
    }
}
