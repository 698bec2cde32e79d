/*
 * Shows a list of articles for a keyword passed in the launching Intent. open() builds that
 * Intent, and onCreate reads the keyword and binds the adapter to the articles list. onResume
 * calls fetchArticles on every return to the foreground. fetchArticles replaces the list's
 * contents in place and notifies the adapter. A tap on an item with a url opens it in WebActivity,
 * and PresenterComment handles the comment buttons inside items.
 */
package com.elnolio.yjy.article

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.animation.SlideInBottomAnimation
import com.elnolio.yjy.R
import com.elnolio.yjy.comment.CommentListActivity
import com.elnolio.yjy.framework.BaseActivity
import com.elnolio.yjy.framework.SimpleBrvahAdapter
import com.elnolio.yjy.retrofit.SubjectPostEntity
import com.elnolio.yjy.retrofit.YjyApi
import com.elnolio.yjy.retrofit.YjyResponse
import com.elnolio.yjy.retrofit.YjyService
import com.elnolio.yjy.utils.ToastUtil
import com.elnolio.yjy.web.WebActivity
import kotlinx.android.synthetic.main.activity_article_list.*
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ArticleListActivity : BaseActivity() {
  lateinit var adapter: SimpleBrvahAdapter
  var articles = ArrayList<Article>()
  var keyword = ""

  companion object {
    var KEYWORD = "keyword"
      private set
    var TITLE = "title"
      private set

    /**
     * The keyword extra is always put, even when null, but the title only when non-null. A missing
     * title makes onCreate fall back to its default text.
     */
    fun open(ctx: Activity, keyword: String? = null, title: String? = null) {
      val i = Intent(ctx, ArticleListActivity::class.java)
      i.putExtra(KEYWORD, keyword)
      title?.also {
        i.putExtra(TITLE, title)
      }
      ctx.startActivity(i)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    transparentStatusBarFullScreen(true)
    setContentView(R.layout.activity_article_list)
    // With no keyword the activity shows a toast and calls finish(). finish() does not return from
    // onCreate, so the setup below still runs with an empty keyword.
    intent.getStringExtra(KEYWORD)?.let {
      keyword = it
    } ?: run {
      ToastUtil.show(ctx, "缺少必要参数")
      finish()
    }
    tv_title.text = intent.getStringExtra(TITLE) ?: "安庆智游"
    // The adapter keeps a reference to this same articles list. fetchArticles must therefore clear
    // and refill it rather than assign a new list.
    adapter = SimpleBrvahAdapter(R.layout.item_discover, articles)
    adapter.presenter = PresenterComment(ctx)
    rv_article.adapter = adapter
    rv_article.layoutManager = LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false)
    adapter.openLoadAnimation(SlideInBottomAnimation())
    // Only items whose url is non-blank open. A null url fails the `== true` test and is ignored
    // like a blank one.
    adapter.setOnItemClickListener { _, _, position ->
      if (articles[position].url?.isNotBlank() == true) {
        WebActivity.open(ctx, "http://portal.example/travelone-admin/${articles[position].url}", showComment = true, article = articles[position])
      }
    }
  }

  override fun onResume() {
    super.onResume()
    // Reloading here refreshes the list each time the screen becomes visible again, not only on
    // first creation.
    fetchArticles()
  }

  fun openCommentList(article: Article) {
    CommentListActivity.open(ctx, article = article)
  }

  private fun fetchArticles() {
    YjyApi.api.service.fetchArticle(SubjectPostEntity().apply {
      subjectAlias = YjyService.S_ARTICLE_LIST
      queryParam = "'$keyword',0,50"
    }).enqueue(object : Callback<YjyResponse<ArrayList<Article>>> {
      // On a failure the current list stays as it is and nothing is shown to the user.
      override fun onFailure(call: Call<YjyResponse<ArrayList<Article>>>, t: Throwable) {
      }

      override fun onResponse(call: Call<YjyResponse<ArrayList<Article>>>, response: Response<YjyResponse<ArrayList<Article>>>) {
        // The list is replaced only when both the body and res are non-null. Clearing first keeps
        // items from a previous load from piling up.
        response.body()?.res?.also {
          articles.clear()
          articles.addAll(it)
          adapter.notifyDataSetChanged()
        }
      }
    })
  }
}
