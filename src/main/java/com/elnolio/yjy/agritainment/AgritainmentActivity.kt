/*
 * Shows a list of agritainment entries fetched from the generic entity list endpoint, with a
 * banner of up to three cover images. onCreate binds the agritainments list to the adapter and
 * starts one fetch. The response converts each row's trailing map into an Agritainment, refreshes
 * the list and rebuilds the banner from the same data. Tapping an entry opens its detail screen by
 * id.
 */
package com.elnolio.yjy.agritainment

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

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

import kotlinx.android.synthetic.main.activity_agritainment.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AgritainmentActivity : BaseActivity() {

    companion object {
        fun open(ctx: Activity) {
            ctx.startActivity(Intent(ctx, AgritainmentActivity::class.java))
        }
    }

    lateinit var adapter:SimpleBrvahAdapter

    var agritainments = ArrayList<Agritainment>()

    /**
     * Only read in this class and stays 1, so every response replaces the list rather than
     * appending to it.
     */
    var currentPage = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transparentStatusBarFullScreen(true)
        setContentView(R.layout.activity_agritainment)

        // Stops the RecyclerView from dispatching nested scroll events to a scrolling parent.
        rv.isNestedScrollingEnabled = false
        // The adapter holds the agritainments list itself, so changes to that list show after
        // notifyDataSetChanged.
        adapter = SimpleBrvahAdapter(R.layout.item_agritainment,agritainments).apply {
            rv.adapter = this
        }
        rv.layoutManager = LinearLayoutManager(ctx,LinearLayoutManager.VERTICAL,false)
        adapter.openLoadAnimation(SlideInBottomAnimation())
        adapter.setOnItemClickListener { adapter,view,position ->
            AgritainmentDetailActivity.open(ctx, agritainments[position].id.toString())
        }

        fetchAgritainment()
    }

    private fun fetchAgritainment() {
        // Entities are selected by entityName. onFailure ignores errors, which leaves the list as
        // it was.
        YjyApi.api.service.fetchEntityList(EntityPostEntity().apply { entityName = "Agricola" })
            .enqueue(object : Callback<YjyResponse<EntityResponse>> {
                override fun onFailure(call: Call<YjyResponse<EntityResponse>>, t: Throwable) {
                }

                override fun onResponse(
                    call: Call<YjyResponse<EntityResponse>>,
                    response: Response<YjyResponse<EntityResponse>>
                ) {
                    response.body()?.res?.let {
                        it.listObjects?.also {
                            // With currentPage at 1, old entries are dropped before the new rows
                            // are added.
                            if(currentPage == 1) agritainments.clear()
                            for(d in it) {
                                d?.let {
                                    // The entity data is the last element of each row
                                    val map = it[it.size - 1] as? LinkedTreeMap<*, *>
                                    // A row whose last element is not a map yields null here and
                                    // is skipped. Otherwise Gson serialises the map back to JSON
                                    // and parses it as Agritainment; a new Gson is built for each
                                    // row.
                                    val agritainment = map?.let { m ->
                                        val gson = GsonBuilder().enableComplexMapKeySerialization().create()
                                        gson.fromJson(gson.toJson(m), Agritainment::class.java)
                                    }
                                    agritainment?.let {
                                        agritainments.add(it)
                                    }
                                }
                            }
                            adapter.notifyDataSetChanged()
                            // The banner takes the first min(3, size) cover images. For example, 5
                            // entries give items 0 to 2, 2 entries give both, and none give an
                            // empty list.
                            banner.setImages(agritainments.subList(0,Math.min(3,agritainments.size)).map { it.coverimage })
                                .setImageLoader(BannerImageLoader())
                                .start()
                        }
                    }
                }
            })
    }
}
