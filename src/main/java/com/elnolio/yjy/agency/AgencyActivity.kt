/*
 * Shows a vertical list of travel agencies fetched from the server, and tapping an entry opens its
 * detail screen. onCreate binds the agencies list to the adapter, shows a loading indicator and
 * starts one asynchronous fetch. The callback hides the indicator, converts each returned row with
 * BizUtil.generateAgency, appends the results to that same list and refreshes the adapter.
 */
package com.elnolio.yjy.agency

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.animation.SlideInBottomAnimation
import com.elnolio.yjy.R
import com.elnolio.yjy.framework.BaseActivity
import com.elnolio.yjy.framework.SimpleBrvahAdapter
import com.elnolio.yjy.retrofit.EntityPostEntity
import com.elnolio.yjy.retrofit.EntityResponse
import com.elnolio.yjy.retrofit.YjyApi
import com.elnolio.yjy.retrofit.YjyResponse
import com.elnolio.yjy.utils.BizUtil

import java.util.ArrayList

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AgencyActivity : BaseActivity() {

    /**
     * The same list object backs the adapter, so rows appended here appear after
     * notifyDataSetChanged.
     */
    var agencies = ArrayList<TravelAgency>()
    lateinit var adapter: SimpleBrvahAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transparentStatusBarFullScreen(true)
        setContentView(R.layout.activity_agency)
        findViewById<TextView>(R.id.tv_title).setText("旅行社")
        adapter = SimpleBrvahAdapter(R.layout.item_agency, agencies)
        findViewById<RecyclerView>(R.id.rv_agency).adapter = adapter
        findViewById<RecyclerView>(R.id.rv_agency).layoutManager =
            LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false)
        adapter.openLoadAnimation(SlideInBottomAnimation())
        // The click position indexes agencies directly because the adapter shows this exact list.
        adapter.setOnItemClickListener {adapter, view, i ->
            AgencyDetailActivity.open(ctx, agencies[i].id.toString())
        }
        // The indicator is hidden in both onResponse and onFailure, so it never outlives the
        // request.
        showLoading()
        fetchAgencyList()
    }

    private fun fetchAgencyList() {
        var entityPostEntity = EntityPostEntity()
        entityPostEntity.entityName = "TravelAgency"
        // The request names the entity type and passes this JSON object, with sortNum set to -1,
        // as objJson.
        entityPostEntity.objJson = "{\"sortNum\":-1}"
        YjyApi.api.service.fetchTravelAgency(entityPostEntity).enqueue(object : Callback<YjyResponse<EntityResponse>> {
            override fun onFailure(call: Call<YjyResponse<EntityResponse>>, t: Throwable) {
                hideLoading()
            }

            override fun onResponse(call: Call<YjyResponse<EntityResponse>>, response: Response<YjyResponse<EntityResponse>>) {
                hideLoading()
                // A null body, res or listObjects adds nothing, but the adapter is still refreshed
                // below.
                response.body()?.res?.listObjects?.let {
                    for (row in it) {
                        if (row != null) {
                            // Null rows and rows for which generateAgency returns null are
                            // skipped.
                            BizUtil.generateAgency(row)?.let {
                                agencies.add(it)
                            }
                        }
                    }
                }
                // Results are appended, not swapped in, so a second fetch into this list would
                // duplicate entries.
                adapter.notifyDataSetChanged()
                System.out.print(agencies.toString())
            }
        })
    }

    companion object {
        fun open(ctx: Activity) {
            ctx.startActivity(Intent(ctx, AgencyActivity::class.java))
        }
    }
}
