/*
 * Shows one specialty store. The id passed in through the intent drives two network requests: one
 * for the store's details and one for the goods it sells. The detail response fills store, which
 * setupUI, the favourite and resource accessors, the call button and navigation all read; until
 * that response arrives they all see null. The goods response is appended to specialties, the same
 * list the adapter was built with, so the rows appear after notifyDataSetChanged. Tapping a goods
 * row opens SpecialtyGoodsActivity with that row's id.
 */
package com.elnolio.yjy.specialty

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.animation.SlideInBottomAnimation
import com.youth.banner.Banner
import com.elnolio.yjy.R
import com.elnolio.yjy.fav.UserOperationEntity
import com.elnolio.yjy.footprint.FootprintTool
import com.elnolio.yjy.framework.BannerImageLoader
import com.elnolio.yjy.framework.ResDetailActivity
import com.elnolio.yjy.framework.SimpleBrvahAdapter
import com.elnolio.yjy.map.MapUtil
import com.elnolio.yjy.retrofit.SubjectPostEntity
import com.elnolio.yjy.retrofit.YjyApi
import com.elnolio.yjy.retrofit.YjyResponse
import com.elnolio.yjy.utils.PhoneUtils
import com.elnolio.yjy.utils.ToastUtil
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SpecialtyStoreActivity :ResDetailActivity(){

    lateinit var adapter:SimpleBrvahAdapter
    var specialties=ArrayList<Specialty>()
    override fun getResType(): String {
      return "speciality_store"
    }

    /**
     * While store is still null this returns the text "null", because Kotlin's toString on a null
     * receiver yields that string; the same holds for the image and favourite fields below.
     */
    override fun getResName():String{
        return  store?.name.toString()
    }

    override fun getResImage():String{
        return  store?.coverImage.toString()
    }

    /**
     * Copies the store's current name, cover image and description into a favourite record, tagged
     * with getResType and the numeric form of id.
     */
    override fun generateFavEntity():UserOperationEntity{
        return UserOperationEntity().apply {
            this.action = "收藏"
            this.type = getResType()
            this.resId = this@SpecialtyStoreActivity.id.toInt()
            this.name = store?.name.toString()
            this.image = store?.coverImage.toString()
            this.description = store?.description.toString()
        }
    }



    /**
     * Every request below uses id, so the id must
     * be set before fetchSpecialStoreDetail and fetchSpecialties are called.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_specialty_store)
        // Reading the extra before super.onCreate means id already holds it while the parent's
        // onCreate runs.
        intent.getStringExtra(ID)?.let { id = it }
        super.onCreate(savedInstanceState)
        transparentStatusBarFullScreen(true)
        intent.getStringExtra(ID)?.let {
            id=it
        }?:also{
            ToastUtil.show(ctx,"缺少必要参数")
            finish()
        }

        // The adapter keeps the specialties list itself, so fetchSpecialties adds rows by filling
        // that list and then notifying.
        adapter = SimpleBrvahAdapter(R.layout.item_specialty,specialties)
        findViewById<RecyclerView>(R.id.rv)?.adapter = adapter
        findViewById<RecyclerView>(R.id.rv)?.layoutManager =
            LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false)
        adapter.openLoadAnimation(SlideInBottomAnimation())

        adapter.onItemClickListener = object :BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                // position indexes specialties directly, which matches the adapter because both
                // hold the same list.
                SpecialtyGoodsActivity.open(ctx,specialties[position].id.toString())
            }
        }


        fetchSpecialStoreDetail()
        fetchSpecialties()


    }

    fun makeCall(view:View){
        PhoneUtils.makePhoneCall(store?.phone,ctx)
    }


    var store:SpecialtyStore? = null

    companion object {
        val ID = "id"
        fun open(ctx:Activity,id: String) {
            val intent = Intent(ctx, SpecialtyStoreActivity::class.java)
            intent.putExtra(ID,id)
            ctx.startActivity(intent)
        }
    }


    private fun fetchSpecialStoreDetail(){
        val api = YjyApi.api.service

        val params = SubjectPostEntity()

        params.subjectAlias = "speciality_store_detail"
        params.queryParam = id
        api.fetchSpecialtyStore(params).enqueue(object :Callback<YjyResponse<ArrayList<SpecialtyStore>>>{
            override fun onResponse(
                call: Call<YjyResponse<ArrayList<SpecialtyStore>>>,
                response: Response<YjyResponse<ArrayList<SpecialtyStore>>>
            ) {
                // Only the first store of the result is used. A null body, a null res or an empty
                // list leaves store null and the screen unfilled.
                response.body()?.res?.let {
                    if (it.isNotEmpty()){
                    it[0]?.let { specialtyStore ->
                        store = specialtyStore
                        setupUI()
                    }
                }}
            }

            override fun onFailure(call: Call<YjyResponse<ArrayList<SpecialtyStore>>>, t: Throwable) {
                ToastUtil.show(ctx, "数据错误")
            }


        })

    }

    private fun setupUI(){
        store?.let {specialtyStore->

        findViewById<TextView>(R.id.tv_shop_name)?.text = specialtyStore.name.toString()

        specialtyStore.images?.let {
            // images is a comma-separated string, so "a.jpg,b.jpg" gives a two-image banner.
            val banners = it.split(",")

            banners?.let {
                findViewById<Banner>(R.id.banner)?.setImages(it)
                    ?.setImageLoader(BannerImageLoader())
                    ?.start()
            }

        }

        findViewById<TextView>(R.id.tv_address)?.text = specialtyStore.address.toString()
        findViewById<TextView>(R.id.tv_phone)?.text = specialtyStore.phone.toString()

            // A footprint is recorded only after a store has been loaded and shown.
            FootprintTool.save(specialtyStore)
        }

    }


    private fun fetchSpecialties(){
        val api = YjyApi.api.service

        val params = SubjectPostEntity()

        params.subjectAlias = "goods_speciality_list_by_speciality_id"
        // The list request passes fixed values around the id: id "7" gives "0,1,,,7,id,desc,0,20",
        // and only the id changes between stores.
        params.queryParam = "0,1,,,"+id+","+"id"+","+"desc"+","+"0"+","+"20"
        api.fetchSpecialty(params).enqueue(object :Callback<YjyResponse<ArrayList<Specialty>>>{
            override fun onResponse(
                call: Call<YjyResponse<ArrayList<Specialty>>>,
                response: Response<YjyResponse<ArrayList<Specialty>>>
            ) {
                response.body()?.res?.let {
                    // Results are appended to the earlier rows, not swapped in for them.
                    specialties.addAll(it)
                    adapter.notifyDataSetChanged()
                }
            }

            override fun onFailure(call: Call<YjyResponse<ArrayList<Specialty>>>, t: Throwable) {
                ToastUtil.show(ctx, "请求失败，请稍后重试")
            }


        })

    }

    fun naviTo(view:View){

        // A missing store or coordinate becomes 0.0, which the check below sends to the toast
        // branch.
        val latitude = store?.latitude?.toDouble() ?: 0.0
        val longitude = store?.longitude?.toDouble() ?: 0.0

        // Both values must be strictly positive. Latitude "30.5" with longitude "114.3" starts
        // navigation, while any zero or negative coordinate shows the toast.
        if (latitude > 0.0 && longitude > 0.0){
            MapUtil.openNavi(ctx,latitude.toFloat(),longitude.toFloat())
        }else{
            ToastUtil.show(ctx,"商户未填写完整的坐标")
        }


    }
}
