/*
 * Lists specialties from the YjyApi subject endpoint, optionally filtered by a search keyword, and
 * opens a per-item screen on tap or long press. The keyword field is shared state: the search
 * button stores a trimmed, non-empty input in it and then calls fetchSpecialties, which puts it
 * into the query string. Each response replaces the contents of the specialties list the adapter
 * was built on, then notifies the adapter.
 */
package com.elnolio.yjy.specialty

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.animation.SlideInBottomAnimation
import com.elnolio.yjy.R
import com.elnolio.yjy.framework.BaseActivity
import com.elnolio.yjy.framework.SimpleBrvahAdapter
import com.elnolio.yjy.retrofit.SubjectPostEntity
import com.elnolio.yjy.retrofit.YjyApi
import com.elnolio.yjy.retrofit.YjyResponse
import com.elnolio.yjy.utils.ToastUtil

import kotlinx.android.synthetic.main.activity_specialty.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SpecialtyActivity : BaseActivity() {
    companion object {
        fun open(ctx: Activity) {
            ctx.startActivity(Intent(ctx, SpecialtyActivity::class.java))
        }
    }

    var specialties = ArrayList<Specialty>()
    lateinit var adapter: SimpleBrvahAdapter
    /**
     * The keyword starts empty, so the first load from onCreate sends no keyword. It then keeps
     * the last searched value.
     */
    var keyword = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transparentStatusBarFullScreen(true)
        setContentView(R.layout.activity_specialty)

        adapter = SimpleBrvahAdapter(R.layout.item_specialty, specialties)
        rv_specialty.adapter = adapter
        rv_specialty.layoutManager = LinearLayoutManager(ctx, RecyclerView.VERTICAL, false)
        adapter.openLoadAnimation(SlideInBottomAnimation())
        // A tap opens SpecialtyDetailActivity and a long press opens SpecialtyGoodsActivity, both
        // with the item id as a string.
        adapter.setOnItemClickListener { adapter, view, position ->
            SpecialtyDetailActivity.open(ctx, specialties[position].id.toString())
        }
        adapter.setOnItemLongClickListener { adapter, view, position ->
            SpecialtyGoodsActivity.open(ctx, specialties[position].id.toString())
            // Returning true marks the long press as handled.
            true
        }

        iv_search_bar_search.setOnClickListener {
            val text = et_keyword.getText().toString().trim()
            // Blank or whitespace-only input shows a toast and sends no request, so the previous
            // keyword stays in effect.
            if (text.isEmpty()) {
                ToastUtil.show(ctx, "请输入关键词")
                return@setOnClickListener
            }

            keyword = text
            fetchSpecialties()
        }

        fetchSpecialties()
    }

    private fun fetchSpecialties() {
        val service = YjyApi.api.service
        val entity = SubjectPostEntity()
        entity.subjectAlias = "goods_speciality_list"
        // The keyword fills the third comma-separated field. With the initial empty keyword this
        // gives "1,1,,,sortNum,asc,0,100".
        entity.queryParam = "1,1,$keyword,,sortNum,asc,0,100"

        service.fetchSpecialty(entity).enqueue(object :
            Callback<YjyResponse<ArrayList<Specialty>>> {
            override fun onFailure(call: Call<YjyResponse<ArrayList<Specialty>>>, t: Throwable) {
            }

            override fun onResponse(
                call: Call<YjyResponse<ArrayList<Specialty>>>,
                response: Response<YjyResponse<ArrayList<Specialty>>>
            ) {

                val body = response.body()
                body?.let {
                    // A null body or null res leaves the shown list as it is.
                    it.res?.let {
                        specialties.clear()
                        specialties.addAll(it)
                        adapter.notifyDataSetChanged()
                    }
                }
            }

        })
    }
}
