/*
 * Shows a searchable, filterable list of hotels or homestays. onCreate reads the keyword and
 * homestay flag from the launching intent, binds the hotels list to a RecyclerView adapter, fills
 * three spinners with sort, star and county choices, and wires each spinner change and the search
 * icon to fetchAccommodations. That method turns the keyword field and spinner indexes into a
 * parameter map plus sort fields and posts them through YjyApi. A successful response rebuilds
 * hotels in place and refreshes the adapter. Callers start the screen through the companion open
 * method.
 */
package com.elnolio.yjy.accommodation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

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
import com.elnolio.yjy.utils.convertMapToParamString
import com.elnolio.yjy.utils.getValue
import com.elnolio.yjy.utils.isEmpty

import kotlinx.android.synthetic.main.activity_accommodation_list.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AccommodationListActivity : BaseActivity() {
    lateinit var adapter: SimpleBrvahAdapter
    /**
     * Backing list of the adapter; it is cleared and refilled in place rather than reassigned, so
     * the adapter keeps seeing the same instance.
     */
    var hotels = arrayListOf<Hotel>()
    var keyword = ""
    var isHomeStay = false
    var county = "安庆"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transparentStatusBarFullScreen(true)
        setContentView(R.layout.activity_accommodation_list)
        // The extra is only present when open received a non-empty keyword, so a missing extra
        // leaves keyword empty and the field untouched.
        val kw = intent.getStringExtra(KEYWORD)
        if (kw != null) {
            keyword = kw
            et_keyword.setText(keyword)
        }
        isHomeStay = intent.getBooleanExtra(IS_HOMESTAY, false)
        adapter = SimpleBrvahAdapter(R.layout.item_hotel_big, hotels)
        rv_hotels.adapter = adapter
        rv_hotels.layoutManager = LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false)
        // Rows whose hotel has a null id do nothing on tap; otherwise the id is passed on as a
        // string.
        adapter.setOnItemClickListener { adapter, view, position ->
            hotels[position].id?.let {
                HotelDetailActivity.open(ctx, it.toString())
            }
        }
        adapter.openLoadAnimation(SlideInBottomAnimation())
        fetchAccommodations()
        val dataset = ArrayList<String>()
        dataset.add("智能推荐")
        dataset.add("好评推荐")
        dataset.add("低价优先")
        dataset.add("高价优先")
        sp_1.attachDataSource(dataset)

        val dataset2 = ArrayList<String>()
        dataset2.add("不限")
        dataset2.add("经济型")
        dataset2.add("三星/舒适")
        dataset2.add("四星/高档")
        dataset2.add("五星/豪华")
        sp_2.attachDataSource(dataset2)

        val dataset3 = ArrayList<String>()
        dataset3.add("安庆")
        dataset3.add("迎江区")
        dataset3.add("大观区")
        dataset3.add("宜秀区")
        dataset3.add("桐城市")
        dataset3.add("潜山市")
        dataset3.add("怀宁县")
        dataset3.add("望江县")
        dataset3.add("太湖县")
        dataset3.add("岳西县")
        dataset3.add("宿松县")
        // The county labels sit in the same order as the index chain in fetchAccommodations, so
        // adding or reordering an entry here needs the same change there.
        sp_3.attachDataSource(dataset3)

        // Any change to sort, star or county reissues the whole query with every current filter,
        // not only the one that changed.
        sp_1.setOnSpinnerItemSelectedListener { spinner, view, position, id ->
            fetchAccommodations()
        }

        sp_2.setOnSpinnerItemSelectedListener { spinner, view, position, id ->
            fetchAccommodations()
        }

        sp_3.setOnSpinnerItemSelectedListener { spinner, view, position, id ->
            fetchAccommodations()
        }
        iv_search_bar_search.setOnClickListener {
            fetchAccommodations()
        }
    }

    private fun fetchAccommodations() {
        showLoading()
        val params = HashMap<String, String>()
        // An empty field omits the name parameter entirely, and the keyword property keeps its
        // previous value in that case.
        if (!et_keyword.isEmpty()) {
            keyword = et_keyword.getValue()
            params["name"] = keyword
        }
        params["type"] = (if (isHomeStay) "民宿" else "酒店")
        // Index 0 adds no starRate; the others map by position, so index 2 sends starRate 3 and
        // index 4 sends 5.
        if (sp_2.selectedIndex == 1) {
            params["starRate"] = "-3"
        } else if (sp_2.selectedIndex == 2) {
            params["starRate"] = "3"
        } else if (sp_2.selectedIndex == 3) {
            params["starRate"] = "4"
        } else if (sp_2.selectedIndex == 4) {
            params["starRate"] = "5"
        }
        // Index 0 sends no county; index k sends the label at position k of the spinner list, so
        // index 4 sends the fifth entry.
        if (sp_3.selectedIndex != 0) {
            var selectedCounty = ""
            if (sp_3.selectedIndex == 1) {
                selectedCounty = "迎江区"
            } else if (sp_3.selectedIndex == 2) {
                selectedCounty = "大观区"
            } else if (sp_3.selectedIndex == 3) {
                selectedCounty = "宜秀区"
            } else if (sp_3.selectedIndex == 4) {
                selectedCounty = "桐城市"
            } else if (sp_3.selectedIndex == 5) {
                selectedCounty = "潜山市"
            } else if (sp_3.selectedIndex == 6) {
                selectedCounty = "怀宁县"
            } else if (sp_3.selectedIndex == 7) {
                selectedCounty = "望江县"
            } else if (sp_3.selectedIndex == 8) {
                selectedCounty = "太湖县"
            } else if (sp_3.selectedIndex == 9) {
                selectedCounty = "岳西县"
            } else if (sp_3.selectedIndex == 10) {
                selectedCounty = "宿松县"
            }
            params["county"] = selectedCounty
        }
        val call = YjyApi.api.service.fetchHotelList(EntityPostEntity().apply {
            objJson = convertMapToParamString(params)
            entityName = "Hotel"
            // Index 0 leaves sort and order unset; index 2 asks for lowestPrice ascending and
            // index 3 for the same field descending.
            if (sp_1.selectedIndex == 1) {
                sort = "scoreRate"
                order = "desc"
            } else if (sp_1.selectedIndex == 2) {
                sort = "lowestPrice"
                order = "asc"
            } else if (sp_1.selectedIndex == 3) {
                sort = "lowestPrice"
                order = "desc"
            }
        })
        call.enqueue(object : Callback<YjyResponse<EntityResponse>> {
            // A failed call keeps the current list and only hides the loading indicator and shows
            // a toast.
            override fun onFailure(call: Call<YjyResponse<EntityResponse>>, t: Throwable) {
                hideLoading()
                ToastUtil.show("请求失败，请稍后重试")
            }

            override fun onResponse(
                call: Call<YjyResponse<EntityResponse>>,
                response: Response<YjyResponse<EntityResponse>>
            ) {
                // Loading is hidden on every response; the list is replaced only when the body has
                // listObjects. A null body leaves the list as it was.
                hideLoading()
                response.body()?.res?.listObjects?.let { listObjects ->
                    hotels.clear()
                    listObjects.forEach {
                        // Entries that generateHotel turns into null are skipped, so the list can
                        // hold fewer rows than listObjects.
                        BizUtil.generateHotel(it)?.let {
                            hotels.add(it)
                        }
                    }
                    adapter.notifyDataSetChanged()
                }
            }

        })
    }

    fun doSearch(view: View) {}

    companion object {
        val KEYWORD = "keyword"
        val IS_HOMESTAY = "isHomeStay"
        val COUNTY = "county"

        /**
         * kw is only written as an extra when non-empty, while isHomeStay and county are always
         * written.
         */
        fun open(ctx: Activity, kw: String = "", isHomeStay: Boolean = false, county: String = "安庆") {
            val intent = Intent(ctx, AccommodationListActivity::class.java)
            if (kw.length > 0) {
                intent.putExtra(AccommodationListActivity.KEYWORD, kw)
            }
            intent.putExtra(AccommodationListActivity.IS_HOMESTAY, isHomeStay)
            intent.putExtra(AccommodationListActivity.COUNTY, county)
            ctx.startActivity(intent)
        }
    }
}
