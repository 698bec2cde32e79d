/*
 * Shows the destination list. onCreate builds a RecyclerView whose inline adapter reads the
 * destinations list, then asks the entity service for Destination rows and refills that list when
 * they arrive. Tapping a row that has a refArticle opens its article in WebActivity without
 * comments. The loading indicator stays up from the request until either callback hides it.
 */
package com.elnolio.yjy.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnolio.yjy.R
import com.elnolio.yjy.framework.BaseActivity
import com.elnolio.yjy.framework.loadImage
import com.elnolio.yjy.retrofit.EntityPostEntity
import com.elnolio.yjy.retrofit.EntityResponse
import com.elnolio.yjy.retrofit.YjyApi
import com.elnolio.yjy.retrofit.YjyResponse
import com.elnolio.yjy.scenic.TravelDestination
import com.elnolio.yjy.utils.BizUtil
import com.elnolio.yjy.web.WebActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Lists the destinations; a tap opens the destination's article, if it has one.
 */
class DestinationActivity : BaseActivity() {

    companion object {
        fun open(ctx: Activity) {
            ctx.startActivity(Intent(ctx, DestinationActivity::class.java))
        }
    }

    /**
     * Shared between the adapter and the response callback. The adapter reads it live, so it must
     * change only just before notifyDataSetChanged.
     */
    val destinations = ArrayList<TravelDestination>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transparentStatusBarFullScreen(true)
        setContentView(R.layout.activity_destination)
        findViewById<TextView>(R.id.tv_title).text = "目的地"
        val rv = findViewById<RecyclerView>(R.id.rv_destination)
        rv.layoutManager = LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false)
        rv.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_destination, parent, false)) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val d = destinations[position]
                holder.itemView.findViewById<TextView>(R.id.tv_name).text = d.name
                // The brief is shown first; the slogan appears only when brief is null, and the
                // text is null when both are.
                holder.itemView.findViewById<TextView>(R.id.tv_desc).text = d.brief ?: d.slogan
                holder.itemView.findViewById<ImageView>(R.id.iv).loadImage(d.image ?: "")
                // The listener is replaced on each bind, so a recycled row opens the article of
                // the item it now shows.
                holder.itemView.setOnClickListener {
                    if (!d.refArticle.isNullOrEmpty()) {
                        WebActivity.open(ctx, "http://portal.example//travelone-admin/article/tpl/${d.refArticle}", d.name ?: "", showComment = false, hideLike = true)
                    }
                }
            }

            override fun getItemCount() = destinations.size
        }
        showLoading()
        YjyApi.api.service.fetchEntityList(EntityPostEntity().apply { entityName = "Destination" })
            .enqueue(object : Callback<YjyResponse<EntityResponse>> {
                // Callbacks arrive on the main thread through YjyApi's callback executor, so views
                // and the list can be touched here.
                override fun onResponse(call: Call<YjyResponse<EntityResponse>>, response: Response<YjyResponse<EntityResponse>>) {
                    hideLoading()
                    // A missing body, res or listObjects keeps the old list. An empty listObjects
                    // clears it.
                    response.body()?.res?.listObjects?.let {
                        destinations.clear()
                        // Rows that generateRes turns into null are skipped, so positions follow
                        // only the converted destinations.
                        it.forEach { row -> BizUtil.generateRes<TravelDestination>(row)?.let { d -> destinations.add(d) } }
                        rv.adapter?.notifyDataSetChanged()
                    }
                }

                override fun onFailure(call: Call<YjyResponse<EntityResponse>>, t: Throwable) {
                    hideLoading()
                }
            })
    }
}
