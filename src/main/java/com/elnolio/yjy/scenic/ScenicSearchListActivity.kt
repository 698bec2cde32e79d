/*
 * Shows the scenic spots whose name matches a keyword, loaded from the backend in one request of
 * up to 100 rows. The keyword comes from the launching intent through open and can be replaced
 * later from the search bar. Both paths end in fetchScenics. Its callback fills the shared scenics
 * list, which the adapter displays directly. currentPage decides whether a response replaces the
 * list or adds to it.
 */
package com.elnolio.yjy.scenic

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.animation.SlideInBottomAnimation
import com.elnolio.yjy.R
import com.elnolio.yjy.framework.BaseActivity
import com.elnolio.yjy.framework.SimpleBrvahAdapter
import com.elnolio.yjy.retrofit.EntityPostEntity
import com.elnolio.yjy.retrofit.EntityResponse
import com.elnolio.yjy.retrofit.YjyApi
import com.elnolio.yjy.retrofit.YjyResponse
import com.elnolio.yjy.utils.BizUtil
import com.elnolio.yjy.utils.ToastUtil

import kotlinx.android.synthetic.main.activity_scenic_search_list.*

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ScenicSearchListActivity : BaseActivity() {

    /**
     * The adapter gets this list by reference, so the callback changes it in place and then calls
     * notifyDataSetChanged instead of handing over a new list.
     */
    var scenics = arrayListOf<Scenic>()
    lateinit var adapter: SimpleBrvahAdapter
    var isLoadingMore = false
    var keyword: String = ""
    /**
     * While this stays 1, each successful response clears the list before adding the new rows.
     */
    var currentPage = 1

    companion object {
        val KEYWORD = "keyword"
        fun open(ctx: Activity, keyword: String) {
            val intent = Intent(ctx, ScenicSearchListActivity::class.java)
            intent.putExtra(KEYWORD, keyword)
            ctx.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scenic_search_list)

        val tmpKeyword = intent.getStringExtra(KEYWORD)
        if (tmpKeyword != null) {
            keyword = tmpKeyword
        } else {
            ToastUtil.show(ctx, "缺少必要参数")
            finish()
        }

        et_keyword.setText(keyword)

        // The adapter and the click handler share scenics, so a clicked position indexes the same
        // list the adapter shows.
        adapter = SimpleBrvahAdapter(R.layout.item_scenic, scenics)
        rv_scenic_list.adapter = adapter
        rv_scenic_list.layoutManager = LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false)
        adapter.openLoadAnimation(SlideInBottomAnimation())
        adapter.setOnItemClickListener { adapter, view, i ->
            ScenicDetailActivity.open(ctx, scenics.get(i).id.toString())
        }
        // A blank or whitespace-only entry is rejected. Otherwise the search restarts at page 1,
        // so the old results are replaced rather than extended.
        iv_search_bar_search.setOnClickListener {
            val keyword = et_keyword.text.toString().trim()
            if (keyword.isEmpty()) {
                ToastUtil.show(ctx, "请输入搜索关键字")
            } else {
                currentPage = 1
                this.keyword = keyword
                fetchScenics()
            }
        }
        fetchScenics()
    }

    private fun fetchScenics() {
        val entity = EntityPostEntity()
        entity.entityName = "Scenic"
        // The request asks for up to 100 rows, filtered by name.
        entity.rows = 100
        // Build the filter through JSONObject so the keyword is escaped properly
        entity.objJson = JSONObject().put("name", keyword).toString()
        val call = YjyApi.api.service.fetchScenicList(entity)
        call.enqueue(object : Callback<YjyResponse<EntityResponse>> {
            // A failure ends the adapter's load-more state and leaves the current list as it was.
            override fun onFailure(call: Call<YjyResponse<EntityResponse>>, t: Throwable) {
                adapter.loadMoreComplete()
                isLoadingMore = false
                ToastUtil.show(ctx, "请求失败，请稍后重试")
            }

            override fun onResponse(
                call: Call<YjyResponse<EntityResponse>>,
                response: Response<YjyResponse<EntityResponse>>
            ) {
                val scenicResponse = response.body()
                // A null body, result or list goes to the else branch, which ends loading without
                // touching the list.
                val listObjects = scenicResponse?.res?.listObjects
                if (null != listObjects) {
                    if (currentPage == 1) scenics.clear()
                    for (listObject in listObjects) {
                        if (listObject !== null) {
                            // Null rows, and rows that BizUtil cannot turn into a Scenic, are
                            // skipped, so the list can end up shorter than listObjects.
                            val scenic = BizUtil.generateScenic(listObject)
                            if (scenic !== null) scenics.add(scenic)
                        }
                    }
                    adapter.notifyDataSetChanged()
                    adapter.loadMoreComplete()
                    // An empty result, such as a keyword that matches nothing, ends load-more. On
                    // page 1 the list was already cleared, so it is left empty.
                    if (0 == listObjects.size) adapter.loadMoreEnd(true)
                } else {
                    adapter.loadMoreEnd()
                }
                isLoadingMore = false
            }
        })
    }
}
