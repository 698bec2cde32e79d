/*
 * Shows the comments of either a travel note or an article in a vertical list. open() puts a note
 * id and/or an article into the Intent, and onCreate reads them back and binds the shared comment
 * list to the adapter. It then calls fetchComments, which picks the query by whichever source was
 * supplied, appends the server's results to that same list and refreshes the adapter. When both a
 * note id and an article are given, the note id wins.
 */
package com.elnolio.yjy.comment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.animation.SlideInBottomAnimation
import com.elnolio.yjy.R
import com.elnolio.yjy.article.Article
import com.elnolio.yjy.framework.BaseActivity
import com.elnolio.yjy.framework.SimpleBrvahAdapter
import com.elnolio.yjy.retrofit.SubjectPostEntity
import com.elnolio.yjy.retrofit.YjyApi
import com.elnolio.yjy.retrofit.YjyResponse
import com.elnolio.yjy.retrofit.YjyService
import com.elnolio.yjy.user.Comment
import kotlin.jvm.JvmStatic
import kotlinx.android.synthetic.main.activity_comment_list.*
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CommentListActivity : BaseActivity() {

    lateinit var adapter: SimpleBrvahAdapter
    /**
     * The adapter is built on this exact list, and fetchComments adds to it in place, so it must
     * not be replaced with a new instance.
     */
    var comment = ArrayList<Comment>()
    var noteId = ""
    var article: Article? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transparentStatusBarFullScreen(true)
        setContentView(R.layout.activity_comment_list)

        tv_title.text = "评论列表"

        // A missing extra becomes an empty string, which fetchComments reads as "no note id".
        noteId = intent.getStringExtra(NOTE_ID) ?: ""
        article = intent.getParcelableExtra(ARTICLE)

        adapter = SimpleBrvahAdapter(R.layout.item_comment, comment)
        rv.adapter = adapter
        rv.layoutManager = LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false)
        adapter.openLoadAnimation(SlideInBottomAnimation())


        fetchComments()
    }

    private fun fetchComments() {
        val service: YjyService = YjyApi.api.service
        val params = SubjectPostEntity()

        // The note id is checked first and the article second; if neither is set, subjectAlias and
        // queryParam stay at their SubjectPostEntity defaults. The fixed ",0,100" goes after the
        // id, so noteId "42" gives "42,0,100".
        if (noteId.length > 0) {
            params.subjectAlias = "travelnote_comments_api"
            params.queryParam = "$noteId,0,100"
        } else if (article != null) {
            params.subjectAlias = "article_comments_api"
            params.queryParam = "${article?.id},0,100"
        }
        // The call is asynchronous and onResponse runs later, so the list fills only after the
        // screen is shown.
        service.fetchComment(params)
            .enqueue(object : Callback<YjyResponse<ArrayList<Comment>>> {
                override fun onFailure(call: Call<YjyResponse<ArrayList<Comment>>>, t: Throwable) {
                }

                override fun onResponse(
                    call: Call<YjyResponse<ArrayList<Comment>>>,
                    response: Response<YjyResponse<ArrayList<Comment>>>
                ) {
                    val body = response.body()
                    // A null body or a null res leaves the list as it is; otherwise the results
                    // are appended, not swapped in.
                    body?.let {
                        it.res?.let {
                            this@CommentListActivity.comment.addAll(it)
                            adapter.notifyDataSetChanged()

                        }
                    }
                }
            })
    }

    companion object {
        const val NOTE_ID = "noteid"
        const val ARTICLE = "article"
        @JvmStatic
        fun open(ctx: Activity, noteId: String? = null, article: Article? = null) {
            val intent = Intent(ctx, CommentListActivity::class.java)
            noteId?.let {
                intent.putExtra(NOTE_ID, noteId)
            }
            article?.let {
                intent.putExtra(ARTICLE, article)
            }
            ctx.startActivity(intent)
        }
    }
}
