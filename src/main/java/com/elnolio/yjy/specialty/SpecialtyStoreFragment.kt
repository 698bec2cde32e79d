/*
 * Lists stores related to an id passed in through the fragment arguments. newInstance puts the id
 * into the arguments bundle, and onCreate reads it back into sId. onViewCreated then sets up the
 * list and calls fetchStore, whose response replaces the contents of stores, the list the adapter
 * was built with. Tapping a row opens SpecialtyStoreActivity for that store's id.
 */
package com.elnolio.yjy.specialty

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.animation.SlideInBottomAnimation
import com.elnolio.yjy.R
import com.elnolio.yjy.framework.BaseFragment
import com.elnolio.yjy.framework.SimpleBrvahAdapter
import com.elnolio.yjy.retrofit.SubjectPostEntity
import com.elnolio.yjy.retrofit.YjyApi
import com.elnolio.yjy.retrofit.YjyResponse
import com.elnolio.yjy.utils.ToastUtil
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * A simple [Fragment] subclass.
 * Use the [SpecialtyStoreFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class SpecialtyStoreFragment : BaseFragment() {
    /**
     * Holds the argument id with at most one trailing comma removed; it stays null when no
     * argument was given.
     */
    private var sId: String? = null

    lateinit var  adapter: SimpleBrvahAdapter
    var stores=ArrayList<SpecialtyStore>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            val id = it.getString(S_ID)
            // removeSuffix drops a single comma: "3,5," becomes "3,5", while "3,5,," becomes
            // "3,5,".
            sId = if (id != null && id.endsWith(",")){
                id.removeSuffix(",")
            }else{
                id
            }

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,  container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_specialty_store, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // The adapter keeps the stores list itself, so fetchStore updates the rows by changing
        // that list and then notifying.
        adapter = SimpleBrvahAdapter(R.layout.item_specialty_store, stores)
        requireView().findViewById<RecyclerView>(R.id.rv_specialty_store)?.adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.rv_specialty_store)?.layoutManager =
            LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
        adapter.openLoadAnimation(SlideInBottomAnimation())

        adapter.onItemClickListener= object :BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>?,
                view: View?,
                position: Int
            ) {
                // position indexes stores directly, which works because the adapter shows the same
                // list.
                SpecialtyStoreActivity.open(ctx,stores[position].id.toString())
            }
        }


        fetchStore()
    }

    private fun fetchStore(){
        val api = YjyApi.api.service

        val params = SubjectPostEntity().apply {
            this.subjectAlias="specialityStore_related_list"
            // The id is sent with a trailing semicolon, as in "3,5;". A null sId is written into
            // the template as "null;".
            this.queryParam="$sId;"
        }

        api.fetchSpecialtyStore(params).enqueue(object :Callback<YjyResponse<ArrayList<SpecialtyStore>>>{
            override fun onResponse(
                call: Call<YjyResponse<ArrayList<SpecialtyStore>>>,
                response: Response<YjyResponse<ArrayList<SpecialtyStore>>>
            ) {
                response.body()?.res?.let {
                    // Clearing first makes each response replace the previous rows instead of
                    // adding to them. A null body or null res leaves the current rows as they are.
                    stores.clear()
                    stores.addAll(it)
                    adapter.notifyDataSetChanged()
                }
            }
            override fun onFailure(call: Call<YjyResponse<ArrayList<SpecialtyStore>>>, t: Throwable) {
                ToastUtil.show("请求失败，请稍后重试")
            }
        })
    }

    companion object {
        /**
         * newInstance uses this key to store the id and onCreate uses it to read the id back.
         */
        private val S_ID = "s_id"

        @JvmStatic
        fun newInstance(sId: String) =
            SpecialtyStoreFragment().apply {
                arguments = Bundle().apply {
                    putString(S_ID, sId)
                }
            }
    }
}
