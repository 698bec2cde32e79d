/*
 * Shows one page in a WebView, chosen from the arguments that newInstance builds. onCreate reads
 * the article id and URL from the arguments. onViewCreated then configures the WebView and loads
 * one source, in priority order article id, URL, then raw HTML. For an article id, fetchArticle
 * requests an article list through Retrofit and renders the first item's content as HTML with a
 * style block prepended. setupWebview disables link following, zoom and long presses.
 */
package com.elnolio.yjy.web

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.elnolio.yjy.R
import com.elnolio.yjy.article.Article
import com.elnolio.yjy.framework.BaseFragment
import com.elnolio.yjy.retrofit.YjyApi
import com.elnolio.yjy.retrofit.YjyResponse
import com.elnolio.yjy.retrofit.YjyService
import com.elnolio.yjy.utils.LogUtil

import java.util.ArrayList

import kotlin.jvm.JvmStatic

import kotlinx.android.synthetic.main.fragment_web.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class WebFragment : BaseFragment() {
    companion object {
        /**
         * Argument keys: newInstance writes them, and onCreate and onViewCreated read them back.
         */
        const val WEBVIEW_URL = "webview_url"
        const val WEBVIEW_CONTENT = "webview_content"
        const val WEBVIEW_ARTICLE_ID = "webview_article_id"

        @JvmStatic
        fun newInstance(url: String? = null, articleId: String? = null, content: String? = null) =
                WebFragment().apply {
                    arguments = Bundle().apply {
                        url?.let {
                            putString(WEBVIEW_URL, it)
                        }
                        content?.let {
                            // The style is prepended once here, so onViewCreated loads the stored
                            // string as it is.
                            putString(WEBVIEW_CONTENT, "<style>body{font-size:16px}img{width:100%}image{width:100%}</style>$it")
                        }
                        articleId?.let {
                            putString(WEBVIEW_ARTICLE_ID, it)
                        }
                    }
                }
    }

    /**
     * Empty means no article, and onViewCreated tests isNotEmpty to choose the source.
     */
    private var articleId: String = ""

    private fun fetchArticle() {
        // The request body carries articleId as its query parameter.
        YjyApi.api.service.fetchArticle(YjyService.articleDetailPostEntity.apply {
            queryParam = articleId
        }).enqueue(object : Callback<YjyResponse<ArrayList<Article>>> {
            override fun onResponse(call: Call<YjyResponse<ArrayList<Article>>>, response: Response<YjyResponse<ArrayList<Article>>>) {
                // A null body, a null result or an empty list leaves the WebView unchanged, and
                // only the first article is shown.
                response.body()?.res?.let {
                    if (it.size > 0) {
                        // The response can arrive after the view is destroyed; the lookup then
                        // returns null and nothing is loaded.
                        view?.findViewById<WebView>(R.id.webview_fragment)?.let { _ ->
                            LogUtil.d("web>>>>>>>><style>body{font-size:16px}img{width:100%}image{width:100%}</style>" + it[0].content)
                            // With a null base URL, relative links in the content have no base.
                            // max-width keeps large images within the screen without enlarging
                            // small ones.
                            webview_fragment.loadDataWithBaseURL(null, "<style>body{font-size:16px}img{max-width:100%}image{max-width:100%}</style>" + it[0].content, "text/html", "utf-8", null)
                        }
                    }
                }
            }

            // Failures are dropped, so the WebView keeps whatever it already showed.
            override fun onFailure(call: Call<YjyResponse<ArrayList<Article>>>, t: Throwable) {
            }

        })
    }

    var url = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            it.get(WEBVIEW_ARTICLE_ID)?.let {
                // The value is read with get and cast, so a non-String value under this key throws
                // ClassCastException.
                articleId = it as String
            }
            // A missing URL becomes an empty string, which onViewCreated treats as no URL.
            url = it.getString(WEBVIEW_URL) ?: ""
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_web, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupWebview()
        // Loaded with each new view, as a view recreated from the back stack starts blank. The
        // fetch callback checks for the view itself.
        if (articleId.isNotEmpty()) {
            fetchArticle()
        } else if (url.isNotEmpty()) {
            webview_fragment.loadUrl(url)
        } else {
            arguments?.getString(WEBVIEW_CONTENT)?.let { webview_fragment.loadDataWithBaseURL(null, it, "text/html", "utf-8", null) }
        }
    }

    private fun setupWebview() {
        webview_fragment.settings.loadWithOverviewMode = true
        // With the wide viewport off, the layout width follows the WebView's own width, so
        // SINGLE_COLUMN reflow and the width styles fit the screen.
        webview_fragment.settings.useWideViewPort = false
        webview_fragment.settings.setSupportZoom(false)
        webview_fragment.settings.builtInZoomControls = false
        // Returning true consumes the long press, so no text selection or context menu appears.
        webview_fragment.setOnLongClickListener {
            true
        }
        webview_fragment.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        webview_fragment.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
            }
        }

        webview_fragment.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // Links inside the page are never followed
                return true

            }
        }
    }
}
