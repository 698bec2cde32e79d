/*
 * Lists articles of one type with pull-to-refresh and opens a tapped article in a web screen.
 * newInstance stores the type in the arguments, and onCreate reads it back. onViewCreated builds
 * the adapter over the shared articles list and wires up the tap and refresh handlers.
 * fetchArticles runs on every resume and every pull, and it replaces the list's contents. A tap
 * first raises the shown read count, then reports the count for the article's id and opens its
 * url.
 */
@file:JvmName("DiscoverFragmentKt")

package com.elnolio.yjy.discover

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.animation.SlideInBottomAnimation
import com.elnolio.yjy.R
import com.elnolio.yjy.article.Article
import com.elnolio.yjy.article.PresenterComment
import com.elnolio.yjy.custom.XSwipeRefreshLayout
import com.elnolio.yjy.framework.BaseFragment
import com.elnolio.yjy.framework.SimpleBrvahAdapter
import com.elnolio.yjy.retrofit.SubjectPostEntity
import com.elnolio.yjy.retrofit.YjyApi
import com.elnolio.yjy.retrofit.YjyResponse
import com.elnolio.yjy.retrofit.YjyService
import com.elnolio.yjy.web.WebActivity
import retrofit2.Call
import retrofit2.Response

class DiscoverFragment : BaseFragment() {

    companion object {

        /**
         * The type goes into the arguments bundle rather than a field, so it is still there when
         * the system re-creates the fragment.
         */
        @JvmStatic
        fun newInstance(type: String): DiscoverFragment {

            return DiscoverFragment().apply {

                arguments = Bundle().apply {
                    putString(DISCOVER_TYPE, type)
                }

            }

        }

    }

    /**
     * Stays null when the fragment has no arguments. The query then becomes "'null',0,200".
     */
    private var type: String? = null

    lateinit var adapter: SimpleBrvahAdapter

    /**
     * Shared by reference with the adapter. fetchArticles clears and refills it, and the tap
     * handler indexes it by adapter position.
     */
    var articles = arrayListOf<Article>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            type = it.getString(DISCOVER_TYPE)
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_discover, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = SimpleBrvahAdapter(R.layout.item_discover, articles)
        adapter.presenter = PresenterComment(ctx)

        requireView().findViewById<RecyclerView>(R.id.rv_discover).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.rv_discover).layoutManager =
            LinearLayoutManager(activity!!, LinearLayoutManager.VERTICAL, false)
        adapter.openLoadAnimation(SlideInBottomAnimation())

        // Does nothing for an article without a url, and then its count is not raised either.
        adapter.setOnItemClickListener { av, _, p ->

            articles[p].url?.let {

                // The count shown is raised at once on the local copy. The next fetch replaces it
                // with whatever the server returns.
                articles[p].browseCount += 1
                adapter.notifyDataSetChanged()

                // updateReadCount is called only when id is non-null.
                articles[p].id?.toInt()?.let {
                    updateReadCount(it)
                }

                // Here it is the url from the outer let, because the inner let's it ends with that
                // block. A url of "a/1" is appended to the fixed base address.
                WebActivity.open(
                    ctx,
                    "http://portal.example/travelone-admin/$it",
                    "", "", "", "", true, null, articles[p]
                )

            }

        }

        requireView().findViewById<XSwipeRefreshLayout>(R.id.swipe).setColorSchemeColors(
            resources.getColor(R.color.blue)
        )

        // Sets the pixel offsets where the refresh spinner starts and ends, with scaling turned
        // on.
        requireView().findViewById<XSwipeRefreshLayout>(R.id.swipe)
            .setProgressViewOffset(true, 100, 200)

        // A pull runs the same fetch as onResume.
        requireView().findViewById<XSwipeRefreshLayout>(R.id.swipe).setOnRefreshListener {

            fetchArticles()

        }

    }

    override fun onResume() {
        super.onResume()

        // Runs on each resume, so coming back from the web screen reloads the list, including the
        // counts.
        fetchArticles()

    }

    private fun fetchArticles() {

        // The spinner shows for every fetch, including those started by onResume, not only for
        // user pulls.
        requireView().findViewById<XSwipeRefreshLayout>(R.id.swipe).isRefreshing = true

        YjyApi.api.service.fetchArticle(SubjectPostEntity().apply {
            subjectAlias = YjyService.S_ARTICLE_LIST
            // The type is wrapped in single quotes and followed by 0 and 200, so a type of news
            // gives "'news',0,200".
            queryParam = "'${type}',0,200"
        }).enqueue(object : retrofit2.Callback<YjyResponse<ArrayList<Article>>> {
            override fun onResponse(
                call: Call<YjyResponse<ArrayList<Article>>>,
                response: Response<YjyResponse<ArrayList<Article>>>
            ) {

                // The fragment's view may be gone by the time the response arrives
                if (view?.findViewById<XSwipeRefreshLayout>(R.id.swipe) == null) {
                    return
                }

                requireView().findViewById<XSwipeRefreshLayout>(R.id.swipe).isRefreshing =
                    false

                // Clearing before adding stops repeated resumes from duplicating rows. A null body
                // or res keeps the old rows.
                response.body()?.res?.let {

                    articles.clear()
                    articles.addAll(it)
                    adapter.notifyDataSetChanged()

                }

            }

            override fun onFailure(call: Call<YjyResponse<ArrayList<Article>>>, t: Throwable) {
                // Uses safe calls rather than requireView, which would throw once the view has
                // been destroyed.
                view?.findViewById<XSwipeRefreshLayout>(R.id.swipe)?.isRefreshing =
                    false
            }

        })

    }

}

/**
 * The argument key that newInstance writes and onCreate reads.
 */
private const val DISCOVER_TYPE = "discover_type"
