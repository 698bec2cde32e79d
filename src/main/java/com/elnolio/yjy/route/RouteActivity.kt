/*
 * Shows a searchable list of tour routes with a banner of route cover images. Each resume shows
 * the loading indicator and requests the current page. The search button does the same request
 * with the keyword, but only when the keyword is not empty. Each reply is turned into Route
 * objects and stored in `routes`, the same list the adapter displays, so adding to it and
 * notifying the adapter refreshes the screen. The banner is rebuilt after every successful reply.
 * Tapping a row opens that route's detail screen.
 */
package com.elnolio.yjy.route

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.animation.SlideInBottomAnimation
import com.google.gson.GsonBuilder
import com.google.gson.internal.LinkedTreeMap
import com.elnolio.yjy.R
import com.elnolio.yjy.framework.BannerImageLoader
import com.elnolio.yjy.framework.BaseActivity
import com.elnolio.yjy.framework.SimpleBrvahAdapter
import com.elnolio.yjy.retrofit.EntityPostEntity
import com.elnolio.yjy.retrofit.EntityResponse
import com.elnolio.yjy.retrofit.YjyApi
import com.elnolio.yjy.retrofit.YjyResponse
import com.elnolio.yjy.utils.convertMapToParamString
import com.elnolio.yjy.utils.getValue
import com.elnolio.yjy.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_route.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RouteActivity : BaseActivity() {
    lateinit var adapter: SimpleBrvahAdapter
    /**
     * The adapter holds this same list, so entries must be changed in place and followed by a
     * notify call.
     */
    var routes = arrayListOf<Route>()
    /**
     * Page 1 tells the reply handler to drop the earlier results before adding new ones.
     */
    var currentPage = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transparentStatusBarFullScreen(true)
        setContentView(R.layout.activity_route)
        adapter = SimpleBrvahAdapter(R.layout.item_route, routes)
        rv_route.adapter = adapter
        rv_route.layoutManager = LinearLayoutManager(ctx, RecyclerView.VERTICAL, false)
        adapter.openLoadAnimation(SlideInBottomAnimation())
        // The position indexes `routes` directly, which works because the adapter shows that same
        // list.
        adapter.setOnItemClickListener { _, _, p ->
            RouteDetailActivity.open(ctx, routes[p].id.toString())
        }

        // The keyword is read again inside fetchRoutes, so this check only decides whether a
        // search request is sent.
        iv_search_bar_search.setOnClickListener {
            val keyword = et_keyword.getValue()
            if (keyword.isEmpty()) {
                ToastUtil.show(ctx, "请输入搜索关键词")
                return@setOnClickListener
            }

            fetchRoutes()
        }
    }

    private fun fetchRoutes() {
        YjyApi.api.service.fetchEntityList(EntityPostEntity().apply {
            entityName = "GoodsTourRoute"
            page = currentPage

            // Only the keyword is sent as a filter. An empty keyword from onResume still sends a
            // `name` entry.
            val param = hashMapOf<String, Any>()
            param["name"] = et_keyword.getValue()
            objJson = convertMapToParamString(param)
        }).enqueue(object : Callback<YjyResponse<EntityResponse>> {
            override fun onFailure(call: Call<YjyResponse<EntityResponse>>, t: Throwable) {
                hideLoading()
            }

            override fun onResponse(
                call: Call<YjyResponse<EntityResponse>>, response: Response<YjyResponse<EntityResponse>>
            ) {
                // The loading indicator is hidden before the null checks, so an empty reply still
                // clears it.
                hideLoading()
                val res = response.body()?.res ?: return
                val datas = res.listObjects ?: return

                // On page 1 the list is replaced rather than extended, so repeated resumes do not
                // pile up duplicate entries.
                if (currentPage == 1) {
                    routes.clear()
                }
                datas.forEach { list ->
                    if (list != null) {
                        // The entity's fields are carried as a map in the last column of each row
                        val map = list[list.size - 1] as? LinkedTreeMap<*, *>
                        val route = map?.let {
                            // The map is written back to JSON and read again as a Route, which
                            // maps its keys onto Route's fields.
                            val gson = GsonBuilder().enableComplexMapKeySerialization().create()
                            gson.fromJson(gson.toJson(it), Route::class.java)
                        }
                        route?.let {
                            routes.add(it)
                        }

                        adapter.notifyDataSetChanged()
                    }
                }

                // The banner is only rebuilt when the reply had a body with a list.
                setupBanner()
            }
        })
    }

    private fun setupBanner() {
        // The banner takes the cover images of the first three routes at most. For example, 5
        // routes give 3 images and 2 routes give 2.
        banner_route.setImages(routes.subList(0, (if (routes.size > 3) 3 else routes.size)).map { it.coverImage })
            .setImageLoader(BannerImageLoader())
            .start()
        banner_route.start()
    }

    override fun onResume() {
        super.onResume()
        showLoading()
        fetchRoutes()
    }

    companion object {
        fun open(ctx: Activity) {
            val intent = Intent(ctx, RouteActivity::class.java)
            ctx.startActivity(intent)
        }
    }
}
