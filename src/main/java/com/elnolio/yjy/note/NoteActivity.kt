/*
 * Lists travel notes, shows them in a banner above a blurred header image, and opens a note's
 * article page when one is tapped. Each onResume shows a loading indicator and fetches the notes.
 * The response rows are turned into TravelNote objects and put into notes, the one list shared by
 * the adapter, the banner and the click handlers, so a position in any of them indexes notes.
 * Tapping a list item or a banner page calls fetchArticle, which looks up the note's referenced
 * article and opens its URL in WebActivity.
 */
package com.elnolio.yjy.note

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager

import com.chad.library.adapter.base.animation.SlideInBottomAnimation
import com.google.gson.GsonBuilder
import com.google.gson.internal.LinkedTreeMap
import com.elnolio.yjy.R
import com.elnolio.yjy.article.Article
import com.elnolio.yjy.comment.CommentListActivity
import com.elnolio.yjy.framework.BannerImageLoader
import com.elnolio.yjy.framework.BaseActivity
import com.elnolio.yjy.framework.SimpleBrvahAdapter
import com.elnolio.yjy.framework.loadImageWithBlur
import com.elnolio.yjy.retrofit.EntityPostEntity
import com.elnolio.yjy.retrofit.EntityResponse
import com.elnolio.yjy.retrofit.YjyApi
import com.elnolio.yjy.retrofit.YjyResponse
import com.elnolio.yjy.retrofit.YjyService
import com.elnolio.yjy.web.WebActivity

import kotlinx.android.synthetic.main.activity_note.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NoteActivity : BaseActivity() {

    lateinit var adapter: SimpleBrvahAdapter
    /**
     * The adapter is given this list as its data. It is therefore cleared and refilled in place,
     * and the adapter is then notified, rather than the list being reassigned.
     */
    var notes = arrayListOf<TravelNote>()

    companion object {
        fun open(ctx: Activity) {
            val intent = Intent(ctx, NoteActivity::class.java)
            ctx.startActivity(intent)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transparentStatusBarFullScreen(true)
        setContentView(R.layout.activity_note)

        adapter = SimpleBrvahAdapter(R.layout.item_note, notes)
        adapter.presenter = this
        rv.adapter = adapter
        rv.layoutManager = LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false)
        adapter.openLoadAnimation(SlideInBottomAnimation())
        adapter.setOnItemClickListener { _, _, position ->
            val note = notes.get(position)
            fetchArticle(note)
        }
    }

    override fun onResume() {
        super.onResume()
        showLoading()
        // This runs on every resume, so returning to the screen reloads the notes; both callbacks
        // hide the loading indicator.
        fetchNotes()
    }


    internal fun fetchArticle(note: TravelNote) {
        // The shared request entity is changed in place, so its queryParam keeps the refArticleId
        // of the last note requested.
        YjyApi.api.service.fetchArticle(YjyService.articleDetailPostEntity.apply {
            queryParam = note.refArticleId.toString()
        })
                .enqueue(object : Callback<YjyResponse<ArrayList<Article>>> {
                    override fun onResponse(call: Call<YjyResponse<ArrayList<Article>>>, response: Response<YjyResponse<ArrayList<Article>>>) {
                        val articles = response.body()?.res
                        // Only the first returned article is used. A null body, an empty list or a
                        // null url opens nothing, and request failures are ignored.
                        if (articles != null && articles.size > 0) {
                            val articleUrl = articles[0].url
                            if (articleUrl != null) {
                                WebActivity.open(ctx, "http://travel.example/travelone-admin/${articleUrl}", note = note)
                            }
                        }
                    }

                    override fun onFailure(call: Call<YjyResponse<ArrayList<Article>>>, t: Throwable) {
                    }
                })
    }

    private fun fetchNotes() {
        YjyApi.api.service.fetchTravelNotes(EntityPostEntity().apply {
            entityName = "TravelNote"
            objJson = "{\"type\":\"游记\"}"
        }).enqueue(object : Callback<YjyResponse<EntityResponse>> {
            override fun onFailure(call: Call<YjyResponse<EntityResponse>>, t: Throwable) {
                hideLoading()
            }

            override fun onResponse(call: Call<YjyResponse<EntityResponse>>, response: Response<YjyResponse<EntityResponse>>) {
                hideLoading()
                notes.clear()
                response.body()?.res?.listObjects?.forEach { list ->
                    // the travel note is the last element of each row
                    val map = list?.let { it[it.size - 1] } as? LinkedTreeMap<*, *>
                    var note: TravelNote? = null
                    if (map != null) {
                        val gson = GsonBuilder().enableComplexMapKeySerialization().create()
                        // The map becomes a TravelNote by writing it back to JSON and parsing that
                        // JSON as TravelNote.
                        note = gson.fromJson(gson.toJson(map), TravelNote::class.java)
                    }
                    note?.let { notes.add(it) }
                }

                // When there are no notes, the header, banner and list are left as they were.
                if (notes.isNullOrEmpty()) return

                notes[0].image?.let { iv_header.loadImageWithBlur(it) }
                // Banner images follow the order of notes, so the banner positions passed to the
                // click and page listeners index notes directly.
                banner.setImages(notes.map { it.image })
                        .setImageLoader(BannerImageLoader())
                        .setOnBannerListener {
                            fetchArticle(notes[it])
                        }.start()
                tv_banner_text.text = notes[0].title
                // Keeps the caption and the blurred header in step with the page being shown.
                banner.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrollStateChanged(state: Int) {
                    }

                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    }

                    override fun onPageSelected(position: Int) {
                        tv_banner_text.text = notes[position].title
                        notes[position].image?.let { iv_header.loadImageWithBlur(it) }
                    }

                })

                adapter.notifyDataSetChanged()
            }
        })
    }

    fun showNoteDetail(note: TravelNote) {
        fetchArticle(note)
    }

    fun showComments(note: TravelNote) {
        // The comment list is opened with the note's id as a string.
        CommentListActivity.open(ctx, note.id.toString())
    }

}
