/*
 * Shows the results of a keyword search as a vertical list and opens the matching detail screen
 * when a row is tapped. The keyword arrives as an intent extra set by open. onCreate binds the
 * adapter to the shared list, then calls searchRes, which fills that same list asynchronously.
 * Each result's type label picks both its icon, set when the response arrives, and the detail
 * screen opened on tap, so the two when blocks must use the same labels.
 */
package com.elnolio.yjy.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.animation.SlideInBottomAnimation
import com.elnolio.yjy.R
import com.elnolio.yjy.accommodation.HotelDetailActivity
import com.elnolio.yjy.cate.RestaurantDetailActivity
import com.elnolio.yjy.framework.BaseActivity
import com.elnolio.yjy.framework.SimpleBrvahAdapter
import com.elnolio.yjy.retrofit.YjyApi
import com.elnolio.yjy.retrofit.YjyTransResponse
import com.elnolio.yjy.route.RouteDetailActivity
import com.elnolio.yjy.scenic.ScenicDetailActivity
import com.elnolio.yjy.specialty.SpecialtyDetailActivity
import kotlin.jvm.JvmStatic
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SearchResActivity : BaseActivity() {

    /**
     * Created in onCreate before searchRes runs; it wraps list directly, so changes to list appear
     * on screen only after notifyDataSetChanged.
     */
    lateinit var adapter: SimpleBrvahAdapter
    /**
     * Shared by the adapter, the click listener and the network callback; it is changed in place
     * rather than reassigned so that the adapter keeps pointing at the same instance.
     */
    var list: ArrayList<SearchRes> = arrayListOf()
    var keywordString: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transparentStatusBarFullScreen(true)
        setContentView(R.layout.activity_search_res)

        // The non-null assertion throws if the activity was started without the keyword extra, so
        // start it through open, which always sets it.
        keywordString = intent.getStringExtra(KEY_WORD)!!

        val title = findViewById<TextView>(R.id.tv_title)

        title.setText("搜索结果:" + keywordString)

        adapter = SimpleBrvahAdapter(R.layout.item_search_res, list)

        val rv = findViewById<RecyclerView>(R.id.rv_search_res)
        rv.adapter = adapter
        rv.layoutManager = LinearLayoutManager(ctx,
            LinearLayoutManager.VERTICAL, false)
        adapter.openLoadAnimation(SlideInBottomAnimation())
        adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                position: Int
            ) {
                // The tapped position indexes list because the adapter shows that same list; a
                // type outside the five handled labels makes the tap do nothing.
                when(list.get(position).type){
                    "景区" -> {
                        ScenicDetailActivity.open(ctx, list.get(position).id.toString())
                    }
                    "特产" -> {
                        SpecialtyDetailActivity.open(ctx, list.get(position).id.toString())
                    }
                    "线路" -> {
                        RouteDetailActivity.open(ctx, list.get(position).id.toString())
                    }
                    "酒店" -> {
                        HotelDetailActivity.open(ctx, list.get(position).id.toString())
                    }
                    "美食店" -> {
                        RestaurantDetailActivity.open(ctx, list.get(position).id.toString())
                    }
                }
            }

        })

        searchRes()
    }

    companion object {
        /**
         * Key under which open stores the keyword and onCreate reads it back.
         */
        const val KEY_WORD = "keyword"

        @JvmStatic
        fun open(ctx: Context, keyword: String){
            val intent = Intent(ctx, SearchResActivity::class.java)
            intent.putExtra(KEY_WORD, keyword)
            ctx.startActivity(intent)
        }
    }

    /**
     * Sends the current keywordString wrapped in a SearchKeyword body and handles the reply on the
     * callback.
     */
    private fun searchRes() {
        YjyApi.api.serviceTrans.searchRes(SearchKeyword().apply {
            this.word = keywordString
        }).enqueue(object : Callback<YjyTransResponse<ArrayList<SearchRes>>> {
            override fun onResponse(
                call: Call<YjyTransResponse<ArrayList<SearchRes>>>,
                response: Response<YjyTransResponse<ArrayList<SearchRes>>>
            ) {
                val res = response.body()
                // A missing body or null data leaves whatever results were already shown.
                if (res != null && res.data != null) {
                    // Clearing before addAll replaces the earlier results instead of appending to
                    // them.
                    list.clear()
                    for(item in res.data){
                        // An item whose type matches none of these labels keeps its existing
                        // typeIcon.
                        when(item.type){
                            "景区" -> {
                                item.typeIcon = resources.getDrawable(R.drawable.ic_scenic_spot)
                            }
                            "特产" -> {
                                item.typeIcon = resources.getDrawable(R.drawable.ic_shop)
                            }
                            "线路" -> {
                                item.typeIcon = resources.getDrawable(R.drawable.ic_route)
                            }
                            "酒店" -> {
                                item.typeIcon = resources.getDrawable(R.drawable.ic_accommodation)
                            }
                            "美食店" -> {
                                item.typeIcon = resources.getDrawable(R.drawable.ic_food)
                            }
                        }
                    }
                    list.addAll(res.data)
                    adapter.notifyDataSetChanged()
                }
            }

            // Failures are ignored, so the list keeps its previous contents, which are empty on
            // the first load.
            override fun onFailure(
                call: Call<YjyTransResponse<ArrayList<SearchRes>>>,
                t: Throwable
            ) {
            }

        })
    }
}
