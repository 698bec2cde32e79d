/*
 * Shows the detail screen for one agritainment resource whose id arrives in the launching intent.
 * onCreate reads that id and calls fetchPoiDetail, which posts a subject query and, when a
 * non-empty result arrives, stores the first item and calls setupUI. setupUI fills the name,
 * banner, address and navigation button, records a footprint, and starts a second request for the
 * linked article shown in a WebView. The name, image and favourite overrides read the stored
 * agritainment, so they would throw before that first response has been stored.
 */
package com.elnolio.yjy.agritainment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView

import com.youth.banner.Banner
import com.elnolio.yjy.R
import com.elnolio.yjy.article.Article
import com.elnolio.yjy.fav.UserOperationEntity
import com.elnolio.yjy.footprint.FootprintTool
import com.elnolio.yjy.framework.BannerImageLoader
import com.elnolio.yjy.framework.ResDetailActivity
import com.elnolio.yjy.framework.SimpleBrvahAdapter
import com.elnolio.yjy.map.MapUtil
import com.elnolio.yjy.retrofit.SubjectPostEntity
import com.elnolio.yjy.retrofit.YjyApi
import com.elnolio.yjy.retrofit.YjyResponse
import com.elnolio.yjy.retrofit.YjyService
import com.elnolio.yjy.utils.ToastUtil

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AgritainmentDetailActivity : ResDetailActivity() {

    lateinit var agritainment: Agritainment

    lateinit var adapter : SimpleBrvahAdapter

    /**
     * Kotlin's toString on a null name yields the text "null", not an empty string.
     */
    override fun getResName() = agritainment.name.toString()

    override fun getResType() = "agricola"

    override fun getResImage() = agritainment.coverimage.toString()

    /**
     * Reports whether the first response has set the lateinit field, which the other overrides
     * need.
     */
    override fun isResLoaded() = ::agritainment.isInitialized

    override fun generateFavEntity(): UserOperationEntity {
        val opEntity = UserOperationEntity()
        opEntity.action = "收藏"
        opEntity.type = "agricola"
        // id is the string from the intent extra, so a non-numeric id makes toInt throw.
        opEntity.resId = this.id.toInt()
        opEntity.name = agritainment.name.toString()
        opEntity.image = agritainment.coverimage.toString()
        opEntity.description = agritainment.description.toString()
        return opEntity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_agritainment_detail)
        super.onCreate(savedInstanceState)
        transparentStatusBarFullScreen(true)

        // open stores the id under ID; when it is missing the user sees a message and the activity
        // finishes.
        intent.getStringExtra(ID)?.let { id = it } ?: run {
            ToastUtil.show(ctx, "缺少必要参数")
            finish()
        }

        fetchPoiDetail()
    }

    private fun fetchPoiDetail() {
        val service = YjyApi.api.service

        val postParam = SubjectPostEntity()

        // The alias picks the server-side query and the id is its only parameter.
        postParam.subjectAlias = "agricola_detail"
        postParam.queryParam = id


        val call = service.fetchAgritainment(postParam)
        call.enqueue(object : Callback<YjyResponse<ArrayList<Agritainment>>> {
            override fun onResponse(call: Call<YjyResponse<ArrayList<Agritainment>>>, response: Response<YjyResponse<ArrayList<Agritainment>>>) {

                val yjyResponse = response.body()
                yjyResponse?.res?.let {
                    // Only the first item is used; an empty list leaves the screen unfilled and
                    // the field uninitialized.
                    if (it.size > 0) {
                        agritainment = it[0]
                        setupUI()
                    }
                }
            }

            override fun onFailure(call: Call<YjyResponse<ArrayList<Agritainment>>>, t: Throwable) {
            }
        })


    }

    private fun setupUI() {

        findViewById<TextView>(R.id.tv_name).text = agritainment.name

        setupBanner()

        agritainment.refArticle?.let {
            // The inner let rebinds it to the WebView, so the article id is read again from the
            // field with !!.
            findViewById<WebView>(R.id.webview)?.let {
                setupArticle(agritainment.refArticle!!, it)
            }
        }

        agritainment.address?.let {
            findViewById<TextView>(R.id.tv_address).text = it
        }

        // The navigation listener is attached only when both coordinates are present, and they are
        // passed as Float.
        if (agritainment.latitude != null && agritainment.longitude != null) {
            findViewById<ImageView>(R.id.iv_nav).setOnClickListener {
                MapUtil.openNavi(ctx, agritainment.latitude!!.toFloat(), agritainment.longitude!!.toFloat())
            }
        }


        FootprintTool.save(agritainment)
    }

    private fun setupArticle(refArticle: String, webview: WebView) {

        val service = YjyApi.api.service

        val postParam = YjyService.articleDetailPostEntity

        postParam.queryParam = refArticle

        val call = service.fetchArticle(postParam)
        call.enqueue(object : Callback<YjyResponse<ArrayList<Article>>> {

            override fun onResponse(call: Call<YjyResponse<ArrayList<Article>>>, response: Response<YjyResponse<ArrayList<Article>>>) {

                val yjyResponse = response.body()
                yjyResponse?.res?.let {
                    if (it.size > 0) {
                        // The style prefix sets 16px text and caps images at the page width before
                        // the article HTML.
                        webview.loadDataWithBaseURL(null, "<style>body{font-size:16px}img{max-width:100%}image{max-width:100%}</style>" +
                                it[0].content, "text/html", "utf-8", null)
                    }
                }

            }

            override fun onFailure(call: Call<YjyResponse<ArrayList<Article>>>, t: Throwable) {
            }
        })

    }

    private fun setupBanner() {

        // With no image list but a non-empty cover, the cover becomes a one-item list: "a.jpg"
        // splits into ["a.jpg"], while "a.jpg,b.jpg" would give two banner pages.
        if (agritainment.images == null && agritainment.coverimage != null && agritainment.coverimage!!.length > 0)
            agritainment.images = agritainment.coverimage

        findViewById<Banner>(R.id.banner).setImages(agritainment.images?.split(",")).setImageLoader(BannerImageLoader())
                .start()
        findViewById<Banner>(R.id.banner).start()
    }

    companion object {

        const val ID = "e_id"

        /**
         * Starts this screen with eId under the ID extra that onCreate reads.
         */
        fun open(ctx: Activity, eId: String) {
            val intent = Intent(ctx, AgritainmentDetailActivity::class.java)
            intent.putExtra(ID, eId)
            ctx.startActivity(intent)
        }
    }
}
