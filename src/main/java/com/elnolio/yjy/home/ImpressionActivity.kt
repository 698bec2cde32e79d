/*
 * Shows a vertical list of articles loaded once from the server when the screen opens, and opens a
 * tapped article's url under a fixed base path in WebActivity. onCreate binds the adapter to the
 * articles list before fetching. As a result, the response callback only needs to append to that
 * list and notify the adapter.
 */
package com.elnolio.yjy.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.animation.SlideInBottomAnimation
import com.elnolio.yjy.R
import com.elnolio.yjy.article.Article
import com.elnolio.yjy.framework.BaseActivity
import com.elnolio.yjy.framework.SimpleBrvahAdapter
import com.elnolio.yjy.retrofit.SubjectPostEntity
import com.elnolio.yjy.retrofit.YjyApi
import com.elnolio.yjy.retrofit.YjyResponse
import com.elnolio.yjy.retrofit.YjyService
import com.elnolio.yjy.utils.ToastUtil
import com.elnolio.yjy.web.WebActivity

import kotlinx.android.synthetic.main.activity_impression.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ImpressionActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transparentStatusBarFullScreen(true)
        setContentView(R.layout.activity_impression)
        // The adapter is built over the articles list that fetchArticle later appends to, and it
        // must exist before the fetch because the callback notifies it.
        adapter = SimpleBrvahAdapter(R.layout.item_impress, articles)
        rv_impression.setAdapter(adapter)
        rv_impression.setLayoutManager(LinearLayoutManager(ctx, RecyclerView.VERTICAL, false))
        adapter.openLoadAnimation(SlideInBottomAnimation())
        adapter.setOnItemClickListener { adapter, view, i ->
            articles.get(i).url?.let {
                WebActivity.open(ctx, "http://app.example/admin/${it}")
            }
        }
        fetchArticle()

    }


    companion object {

        fun open(ctx: Activity) {
            ctx.startActivity(Intent(ctx, ImpressionActivity::class.java))
        }
    }

    lateinit var adapter: SimpleBrvahAdapter

    var articles = arrayListOf<Article>()

    private fun fetchArticle() {
        val api = YjyApi.api.service
        val entity = SubjectPostEntity()
        entity.subjectAlias = YjyService.S_ARTICLE_LIST
        entity.queryParam = "'aqyx',0,50"
        val call = api.fetchArticle(entity)
        call.enqueue(object : Callback<YjyResponse<ArrayList<Article>>> {
            // A failure is reported, and the list keeps whatever it already holds.
            override fun onFailure(call: Call<YjyResponse<ArrayList<Article>>>, t: Throwable) {
                ToastUtil.show("请求失败，请稍后重试")
            }

            override fun onResponse(call: Call<YjyResponse<ArrayList<Article>>>, response: Response<YjyResponse<ArrayList<Article>>>) {
                if (response.body()?.res != null) {
                    // Results are appended rather than replacing the list, so each successful call
                    // adds its articles after any already shown; a missing body or null res
                    // changes nothing.
                    articles.addAll(response.body()?.res!!)
                    adapter.notifyDataSetChanged()
                }
            }
        })
    }
}
