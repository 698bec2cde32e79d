/*
 * Shows the detail page for one exhibition whose id arrives in the launching intent under E_ID.
 * onCreate stores the id, then fetchExhibitionDetail posts it as the query parameter of a subject
 * request. On a non-empty reply, the first item becomes exhibition, and setupUI fills the name,
 * banner, address, phone and navigation button and records a footprint. A second request, made
 * only when the exhibition has a referenced article, loads that article's HTML into the web view.
 * The overrides hand the loaded exhibition's type, name, image and a favourite entity to
 * ResDetailActivity.
 */
package com.elnolio.yjy.exhibition

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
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

class ExhibitionDetailActivity:ResDetailActivity() {

    companion object {

        const val E_ID = "e_id"

        /**
         * Starts this screen from ctx with eId under E_ID, leaving ctx running.
         */
        fun open(ctx:Activity, eId:String) {
            val intent = Intent(ctx, ExhibitionDetailActivity::class.java)
            intent.putExtra(E_ID, eId)
            ctx.startActivity(intent)
        }
    }

    /**
     * Assigned only when the detail request returns at least one item. Reading it earlier throws,
     * which is what isResLoaded checks for.
     */
    lateinit var exhibition:Exhibition
    var eId: String = ""
    lateinit var adapter:SimpleBrvahAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_exhibition_detail)
        // The inherited id is set before super.onCreate so it is already in place while the
        // superclass's onCreate runs. If the extra is absent, id keeps its previous value.
        intent.getStringExtra(E_ID)?.let { id = it }
        super.onCreate(savedInstanceState)

        transparentStatusBarFullScreen(true)

        val tmpEId = intent.getStringExtra(E_ID)
        if (tmpEId != null) {
            eId = tmpEId
        } else {
            ToastUtil.show(ctx, "缺少必要参数")
            finish()
        }

        fetchExhibitionDetail()
    }

    private fun fetchExhibitionDetail() {
        val api = YjyApi.api.service

        val post = SubjectPostEntity()
        post.subjectAlias = "exhibition_detail_api"
        post.queryParam = eId

        // Only the first element of the reply list is used. A null body or empty list leaves the
        // screen unfilled.
        api.fetchExhibition(post).enqueue(object : Callback<YjyResponse<ArrayList<Exhibition>>> {
            override fun onFailure(call: Call<YjyResponse<ArrayList<Exhibition>>>, t: Throwable) {

            }

            override fun onResponse(call: Call<YjyResponse<ArrayList<Exhibition>>>, response: Response<YjyResponse<ArrayList<Exhibition>>>) {
                val res = response.body()?.res
                if (res != null && res.size > 0) {
                    exhibition = res.get(0)
                    setupUI()
                }
            }
        })
    }

    private fun setupUI() {

        findViewById<TextView>(R.id.tv_exhibition_name).text = exhibition.name

        setupBanner()

        val refArticle = exhibition.refArticle
        if (refArticle != null) {
            setupArticle(refArticle, findViewById<WebView>(R.id.webview))
        }

        val address = exhibition.address
        if (address != null) {
            findViewById<TextView>(R.id.tv_address).text = address
        }

        val phone = exhibition.phone
        if (phone != null) {
            findViewById<TextView>(R.id.tv_phone).text = phone
        }

        // The navigation icon gets a listener only when both coordinates exist. They are converted
        // to Float at tap time.
        if (exhibition.latitude!= null && exhibition.longitude != null) {
            findViewById<ImageView>(R.id.iv_nav).setOnClickListener(object:View.OnClickListener{
                override fun onClick(v: View?) {
                    MapUtil.openNavi(ctx, exhibition.latitude!!.toFloat(), exhibition.longitude!!.toFloat())
                }
            })
        }

        FootprintTool.save(exhibition)
    }

    private fun setupArticle(refArticle: String, webview: WebView) {
        val api = YjyApi.api.service
        val post = YjyService.articleDetailPostEntity
        post.queryParam = refArticle

        api.fetchArticle(post).enqueue(object : Callback<YjyResponse<ArrayList<Article>>> {
            override fun onFailure(call: Call<YjyResponse<ArrayList<Article>>>, t: Throwable) {

            }

            override fun onResponse(call: Call<YjyResponse<ArrayList<Article>>>, response: Response<YjyResponse<ArrayList<Article>>>) {
                val res = response.body()?.res
                if (res != null && res.size > 0) {
                    // The style block sets body text to 16px and caps img and image widths at the
                    // view width, so wide pictures fit. Only the first returned article's content
                    // is shown.
                    webview.loadDataWithBaseURL(null, "<style>body{font-size:16px}img{max-width:100%}image{max-width:100%}</style>" + res.get(0).content, "text/html", "utf-8", null)
                }
            }
        })
    }

    private fun setupBanner() {

        // When images is null but the single image field is non-empty, that image becomes the
        // banner list. For example, image "a.jpg" gives a one-page banner.
        if (exhibition.images == null && exhibition.image != null && exhibition.image?.length!! > 0) {
            exhibition.images = exhibition.image
        }

        // images is a comma-separated string, so "a.jpg,b.jpg" becomes two banner pages.
        findViewById<Banner>(R.id.banner_exhibition).setImages(exhibition.images?.split(",")).setImageLoader(BannerImageLoader()).start()
    }

    override fun getResType(): String {
        return "exhibition"
    }

    override fun getResName(): String {
        return exhibition.name.toString()
    }

    override fun isResLoaded() = ::exhibition.isInitialized

    override fun getResImage(): String {
        return exhibition.image.toString()
    }

    override fun generateFavEntity():UserOperationEntity {
        val entity = UserOperationEntity()
        entity.action = "收藏"
        entity.type = "exhibition"
        // The resource id is the inherited id parsed as an integer, so a non-numeric id throws
        // NumberFormatException.
        entity.resId = id.toInt()
        entity.name = exhibition.name.toString()
        entity.image = exhibition.image.toString()
        entity.description = exhibition.description.toString()
        return entity
    }
}
