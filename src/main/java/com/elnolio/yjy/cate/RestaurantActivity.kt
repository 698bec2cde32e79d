/*
 * Loads a list of restaurants from the server and lets the user filter it by name. The restaurants
 * list is shared by the adapter and the network callback. onCreate binds that list to the
 * RecyclerView and starts a first fetch. fetchRestaurants sends the entity name, the page and the
 * keyword, then turns each returned row into a Restaurant and refreshes the adapter. Tapping a row
 * opens the detail screen with that restaurant's id.
 */
package com.elnolio.yjy.cate

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.animation.SlideInBottomAnimation
import com.google.gson.GsonBuilder
import com.google.gson.internal.LinkedTreeMap
import com.elnolio.yjy.R
import com.elnolio.yjy.framework.BaseActivity
import com.elnolio.yjy.framework.SimpleBrvahAdapter
import com.elnolio.yjy.retrofit.EntityPostEntity
import com.elnolio.yjy.retrofit.EntityResponse
import com.elnolio.yjy.retrofit.YjyApi
import com.elnolio.yjy.retrofit.YjyResponse
import com.elnolio.yjy.utils.ToastUtil
import com.elnolio.yjy.utils.convertMapToParamString
import com.elnolio.yjy.utils.value
import kotlinx.android.synthetic.main.activity_restaurant.*
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RestaurantActivity : BaseActivity() {

    companion object {
        /**
         * Starts this screen from the given activity without passing any extras.
         */
        fun open(ctx: Activity) {
            ctx.startActivity(Intent(ctx, RestaurantActivity::class.java))
        }
    }

    lateinit var adapter: SimpleBrvahAdapter

    /**
     * This same list instance is handed to the adapter, so changes made in the callback appear
     * once notifyDataSetChanged runs.
     */
    val restaurants by lazy { arrayListOf<Restaurant>() }

    /**
     * Page number sent with each request; when it is 1, the callback replaces the list instead of
     * appending to it.
     */
    var currentPage = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transparentStatusBarFullScreen(true)
        setContentView(R.layout.activity_restaurant)

        adapter = SimpleBrvahAdapter(R.layout.item_restaurant, restaurants)
        rv_restaurant.adapter = adapter
        rv_restaurant.layoutManager = LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false)
        adapter.openLoadAnimation(SlideInBottomAnimation())
        // The position indexes restaurants directly because the adapter is backed by that list.
        adapter.setOnItemClickListener { _, _, position ->
            RestaurantDetailActivity.open(ctx, restaurants[position].id.toString())
        }

        iv_search_bar_search.setOnClickListener {
            // A blank keyword blocks a manual search, but the first load from onCreate skips this
            // check and may send an empty name.
            if (et_keyword.value.isNullOrEmpty()) {
                ToastUtil.show(ctx, "请输入搜索关键词")
                return@setOnClickListener
            }
            fetchRestaurants()
        }

        fetchRestaurants()
    }

    private fun fetchRestaurants() {
        YjyApi.api.service.fetchEntityList(EntityPostEntity().apply {
            entityName = "Restaurant"
            page = currentPage
            objJson = convertMapToParamString(hashMapOf<String, Any?>().apply {
                put("name", et_keyword.value)
            })
        }).enqueue(object : Callback<YjyResponse<EntityResponse>> {
            override fun onFailure(call: Call<YjyResponse<EntityResponse>>, t: Throwable) {
                ToastUtil.show(ctx, "请求失败，请稍后重试")
            }

            override fun onResponse(call: Call<YjyResponse<EntityResponse>>, response: Response<YjyResponse<EntityResponse>>) {
                // If body, res or listObjects is null, the response is ignored and the list stays
                // as it was.
                response.body()?.res?.listObjects?.let {
                    if (currentPage == 1) {
                        restaurants.clear()
                    }
                    for (objs in it) {
                        objs?.let {
                            // the entity map is the last element of each row
                            val map = objs[objs.size - 1] as? LinkedTreeMap<*, *>
                            // Gson leaves nested objects as LinkedTreeMap, so the map is
                            // serialized back to JSON and parsed as a Restaurant to map fields by
                            // name. A row whose last element is not a map gives null and is
                            // skipped.
                            val restaurant = map?.let { m ->
                                val gson = GsonBuilder().enableComplexMapKeySerialization().create()
                                gson.fromJson(gson.toJson(m), Restaurant::class.java)
                            }
                            if (restaurant != null) {
                                restaurants.add(restaurant)
                            }
                        }
                    }
                    // The whole list is redrawn, whether rows were replaced or appended.
                    adapter.notifyDataSetChanged()
                }
            }
        })
    }
}
