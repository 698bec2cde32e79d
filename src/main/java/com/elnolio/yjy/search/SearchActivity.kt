/*
 * Shows a list of suggested search keywords from the server and opens the results screen for a
 * tapped keyword or for typed text. onCreate binds the adapter to the shared `list`, shows a
 * loading indicator and starts the request. The request callback refills that same list and tells
 * the adapter to redraw.
 */
package com.elnolio.yjy.search

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.animation.SlideInBottomAnimation
import com.elnolio.yjy.R
import com.elnolio.yjy.framework.BaseActivity
import com.elnolio.yjy.framework.SimpleBrvahAdapter
import com.elnolio.yjy.retrofit.SimpleIdEntity
import com.elnolio.yjy.retrofit.TransPagedResponse
import com.elnolio.yjy.retrofit.YjyApi
import com.elnolio.yjy.retrofit.YjyTransResponse
import com.elnolio.yjy.utils.getValue
import com.elnolio.yjy.utils.isEmpty
import com.elnolio.yjy.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_search.*
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SearchActivity : BaseActivity() {

    lateinit var adapter: SimpleBrvahAdapter
    /**
     * fetchKeywords clears and refills this same instance, then notifies the adapter that was
     * built on it.
     */
    var list = ArrayList<SearchKeyword>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transparentStatusBarFullScreen(true)
        setContentView(R.layout.activity_search)

        adapter = SimpleBrvahAdapter(R.layout.item_keyword, list)
        rv_keywords.adapter = adapter
        rv_keywords.layoutManager = LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false)

        adapter.openLoadAnimation(SlideInBottomAnimation())
        // The position i indexes `list`; an entry whose word is null is ignored.
        adapter.setOnItemClickListener { _, _, i ->
            list[i].word?.let {
                SearchResActivity.open(ctx, it)
            }
        }

        // Both callback paths hide the loading indicator again, whether the request fails or
        // succeeds.
        showLoading()
        fetchKeywords()
    }

    private fun fetchKeywords() {
        // Only the first page, with up to 20 keywords, is requested; no later pages are fetched.
        YjyApi.api.serviceTrans
            .fetchKeywords(SimpleIdEntity().apply { page = 1; limit = 20 })
            .enqueue(object : Callback<YjyTransResponse<TransPagedResponse<SearchKeyword>>> {
                override fun onFailure(call: Call<YjyTransResponse<TransPagedResponse<SearchKeyword>>>, t: Throwable) {
                    hideLoading()
                }

                override fun onResponse(call: Call<YjyTransResponse<TransPagedResponse<SearchKeyword>>>, response: Response<YjyTransResponse<TransPagedResponse<SearchKeyword>>>) {
                    hideLoading()
                    // A missing body, data or list returns early and keeps the previous entries,
                    // which are empty on the first load.
                    val data = response.body()?.data?.list ?: return
                    list.clear()
                    list.addAll(data)
                    adapter.notifyDataSetChanged()
                }

            })
    }

    fun search(view: View) {
        // Empty input shows a toast and stops, so the results screen never opens with a blank
        // keyword.
        if (et_keyword.isEmpty()) {
            ToastUtil.show(ctx, "请输入搜索关键词")
            return
        }

        SearchResActivity.open(ctx, et_keyword.getValue())
    }

    companion object {
        /**
         * Starts the screen with no extras.
         */
        fun open(ctx: Activity) {
            ctx.startActivity(Intent(ctx, SearchActivity::class.java))
        }
    }
}
