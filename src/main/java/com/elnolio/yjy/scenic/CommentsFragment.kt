/*
 * Loads and lists the comments for one item, given by an id and a resource type passed as fragment
 * arguments. onCreate reads the arguments, onViewCreated attaches the adapter to the shared
 * `comments` list, and then a single request is made. A successful reply replaces the whole list.
 * A failed request leaves the list as it was.
 */
package com.elnolio.yjy.scenic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.animation.SlideInBottomAnimation
import com.elnolio.yjy.R
import com.elnolio.yjy.framework.BaseFragment
import com.elnolio.yjy.framework.SimpleBrvahAdapter
import com.elnolio.yjy.retrofit.SubjectPostEntity
import com.elnolio.yjy.retrofit.YjyApi
import com.elnolio.yjy.retrofit.YjyResponse
import com.elnolio.yjy.user.Comment
import kotlinx.android.synthetic.main.fragment_comment.view.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CommentsFragment : BaseFragment() {
    lateinit var adapter: SimpleBrvahAdapter
    var comments: ArrayList<Comment> = arrayListOf()
    private var sId: String? = null
    /**
     * Keeps "scenic" when the fragment has no arguments. The arguments written by newInstance
     * always override it.
     */
    private var resType: String = "scenic"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            sId = it.getString(S_ID)
            resType = it.getString(S_TYPE)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_comment, container, false);
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter must exist before fetchComment is called, because the reply callback
        // notifies it.
        adapter = SimpleBrvahAdapter(R.layout.item_comment, comments)
        requireView().rv_comment.adapter = adapter
        requireView().rv_comment.layoutManager = LinearLayoutManager(ctx, RecyclerView.VERTICAL, false)
        adapter.openLoadAnimation(SlideInBottomAnimation())

        fetchComment()
    }

    private fun fetchComment() {
        val post = SubjectPostEntity().apply {
            // The type becomes part of the alias. For example, "scenic" gives
            // "scenic_comments_api".
            subjectAlias = "${resType}_comments_api"
            // The id is followed by the fixed values 0 and 200. For example, id "42" gives
            // "42,0,200".
            queryParam = "$sId,0,200"
        }
        YjyApi.api.service.fetchComment(post).enqueue(object : Callback<YjyResponse<ArrayList<Comment>>> {
            // Failures are ignored, so the list keeps whatever it showed before.
            override fun onFailure(call: Call<YjyResponse<ArrayList<Comment>>>, t: Throwable) {
            }

            override fun onResponse(
                call: Call<YjyResponse<ArrayList<Comment>>>,
                response: Response<YjyResponse<ArrayList<Comment>>>
            ) {
                response.body()?.let {
                    it.res?.let {
                        // The contents are cleared and refilled rather than the list being
                        // reassigned, because the adapter keeps a reference to this same list
                        // object.
                        comments.clear()
                        comments.addAll(it)
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        })
    }

    companion object {
        private const val S_ID = "s_id";
        private const val S_TYPE = "s_type";

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param sId Param 1.
         * @param resType Param 2, res type.
         * @return A new instance of fragment CommentsFragment.
         */
        @JvmStatic
        fun newInstance(sId: String, resType: String = "scenic") =
            CommentsFragment().apply {
                arguments = Bundle().apply {
                    putString(S_ID, sId)
                    putString(S_TYPE, resType)
                }
            }
    }
}
