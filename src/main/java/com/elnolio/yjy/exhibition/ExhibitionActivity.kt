/*
 * Shows exhibitions in a vertical list, with a banner of up to three of their images, and opens a
 * detail screen for a tapped item. onCreate builds the adapter over the exhibitions list and
 * requests the first page once. The callback turns each returned row into an Exhibition, appends
 * it, refreshes the list and restarts the banner. currentPage decides whether earlier items are
 * cleared first.
 */
package com.elnolio.yjy.exhibition

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.animation.SlideInBottomAnimation
import com.google.gson.GsonBuilder
import com.google.gson.internal.LinkedTreeMap
import com.youth.banner.Banner
import com.elnolio.yjy.R
import com.elnolio.yjy.framework.BannerImageLoader
import com.elnolio.yjy.framework.BaseActivity
import com.elnolio.yjy.framework.SimpleBrvahAdapter
import com.elnolio.yjy.retrofit.EntityPostEntity
import com.elnolio.yjy.retrofit.EntityResponse
import com.elnolio.yjy.retrofit.YjyApi
import com.elnolio.yjy.retrofit.YjyResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ExhibitionActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transparentStatusBarFullScreen(true)
        setContentView(R.layout.activity_exhibition)
        findViewById<RecyclerView>(R.id.rv_exhibition).isNestedScrollingEnabled=false
        adapter = SimpleBrvahAdapter(R.layout.item_exhibition, exhibitions)
        findViewById<RecyclerView>(R.id.rv_exhibition).adapter = adapter
        findViewById<RecyclerView>(R.id.rv_exhibition).layoutManager =
            LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false)
        adapter.openLoadAnimation(SlideInBottomAnimation())
        // i indexes exhibitions, the list the adapter was built over. The item's id is passed as a
        // string.
        adapter.setOnItemClickListener { adapter, view, i ->
            ExhibitionDetailActivity.open(ctx, exhibitions[i].id.toString())
        }
        fetchExhibitions()
    }

    companion object {
        /**
         * Starts the screen with no extras; the content comes from the request.
         */
        fun open(ctx: Activity) {
            ctx.startActivity(Intent(ctx, ExhibitionActivity::class.java))
        }

    }

    lateinit var adapter: SimpleBrvahAdapter
    /**
     * The list is mutated in place, so the adapter and the click handler always see the current
     * items.
     */
    val exhibitions = ArrayList<Exhibition>()

    /**
     * Sent as the request page. When it is 1, the list is cleared before new items are added; any
     * other value appends to the existing items.
     */
    var currentPage = 1

    private fun fetchExhibitions() {
        YjyApi.api.service.fetchEntityList(EntityPostEntity().apply {
            entityName = "Exhibition"
            page = currentPage
        })
            .enqueue(object : Callback<YjyResponse<EntityResponse>> {
                override fun onResponse(
                    call: Call<YjyResponse<EntityResponse>>,
                    response: Response<YjyResponse<EntityResponse>>
                ) {
                    response.body()?.let {
                        it.res?.listObjects?.let {
                            if (currentPage == 1) {
                                exhibitions.clear()
                            }
                            // Null rows are skipped, and so are rows whose last element does not
                            // yield an Exhibition.
                            it.forEach {
                                if (it != null) {
                                    // The entity is the row's last element, parsed back from its map form
                                    var exhibition: Exhibition? = null
                                    // Gson turns untyped JSON objects into LinkedTreeMap. The safe
                                    // cast gives null for anything else, and that row is dropped.
                                    val map = it[it.size - 1] as? LinkedTreeMap<*, *>
                                    if (map != null) {
                                        // Serializing the map back to JSON and parsing it as
                                        // Exhibition turns the generic map into the typed class. A
                                        // new Gson is created for each row.
                                        val gson = GsonBuilder().enableComplexMapKeySerialization().create()
                                        exhibition = gson.fromJson(gson.toJson(map), Exhibition::class.java)
                                    }
                                    if (exhibition != null) {
                                        exhibitions.add(exhibition)
                                    }
                                }
                            }
                            adapter.notifyDataSetChanged()
                            // The banner takes the first up to three items after the whole page is
                            // added. For example, 5 items give 3 images, 2 give 2, and 0 give an
                            // empty list.
                            findViewById<Banner>(R.id.banner)
                                .setImages(exhibitions.subList(0,Math.min(3,exhibitions.size)).map {
                                    it.image
                                }).setImageLoader(BannerImageLoader()).start()
                        }
                    }

                }

                // Failures are ignored, so the list and banner keep their earlier contents.
                override fun onFailure(call: Call<YjyResponse<EntityResponse>>, t: Throwable) {
                }
            })
    }

}
