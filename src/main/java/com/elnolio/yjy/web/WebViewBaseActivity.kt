/*
 * Base for screens that show a page in a WebView. A subclass calls setBaseWebDisplayer once its
 * layout is set. That call finds the view and builds a WebDisplayer, which turns on JavaScript and
 * DOM storage and installs the clients, then loads the WEB_URL page or, when no URL was given, the
 * WEB_CONTENT HTML. The clients keep webUrl and webTitle in step with the page. File chooser
 * results reach the page only through WebDisplayer.onActivityResult.
 */
package com.elnolio.yjy.web

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import com.elnolio.yjy.R
import com.elnolio.yjy.framework.BaseActivity
import com.elnolio.yjy.utils.BizUtil

/**
 * Owns the page's WebView (id webview in the subclass layout), loaded from the WEB_* extras.
 */
abstract class WebViewBaseActivity : BaseActivity() {

    companion object {
        const val WEB_URL = "web_url"
        const val WEB_TITLE = "web_title"
        const val WEB_COVER = "web_cover"
        const val WEB_ABS = "web_abs"
        const val WEB_CONTENT = "web_content"
        const val WEB_SHOW_COMMENT = "web_show_comment"
        /**
         * Ties a chooser result back to this WebView; onActivityResult ignores any other request
         * code.
         */
        private const val REQUEST_FILE = 1001
    }

    lateinit var mWebview: WebView
    lateinit var mWvDisplayer: WebDisplayer
    var webTitle = ""
    var webUrl = ""

    fun setBaseWebDisplayer(activity: Activity) {
        // Must run before WebDisplayer is built, because its init sets up mWebview.
        mWebview = activity.findViewById(R.id.webview)
        mWvDisplayer = WebDisplayer(activity, intent.getStringExtra(WEB_URL) ?: "")
        webTitle = intent.getStringExtra(WEB_TITLE) ?: ""
        activity.title = webTitle
        val content = intent.getStringExtra(WEB_CONTENT) ?: ""
        // HTML content is shown only when no URL was passed. With both, the URL wins; with
        // neither, reload loads an empty URL.
        if (mWvDisplayer.startUrl.isEmpty() && content.isNotEmpty()) {
            mWebview.loadDataWithBaseURL(null, content, "text/html", "utf-8", null)
        } else {
            mWvDisplayer.reload()
        }
    }

    inner class WebDisplayer(private val activity: Activity, val startUrl: String) {
        private var fileCallback: ValueCallback<Array<Uri>>? = null

        init {
            mWebview.settings.javaScriptEnabled = true
            mWebview.settings.domStorageEnabled = true
            mWebview.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    url?.let { webUrl = it }
                }
            }
            mWebview.webChromeClient = object : WebChromeClient() {
                override fun onReceivedTitle(view: WebView?, title: String?) {
                    super.onReceivedTitle(view, title)
                    if (!title.isNullOrEmpty()) {
                        webTitle = title
                        activity.title = title
                    }
                }

                override fun onShowFileChooser(view: WebView?, callback: ValueCallback<Array<Uri>>?, params: FileChooserParams?): Boolean {
                    // When the params give no intent, returning false declines the request.
                    val chooser = params?.createIntent() ?: return false
                    // An earlier pending callback is answered with null first, so no earlier
                    // request is left waiting.
                    fileCallback?.onReceiveValue(null)
                    fileCallback = callback
                    activity.startActivityForResult(chooser, REQUEST_FILE)
                    return true
                }
            }
        }

        /**
         * Pages opened with needLogin get the current token, so a reload after logging in opens them
         * as the user.
         */
        fun reload() {
            webUrl = startUrl
            mWebview.loadUrl(if (intent.getBooleanExtra("needLogin", false)) BizUtil.addLoginToken(startUrl) else startUrl)
        }

        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            if (requestCode != REQUEST_FILE) return
            // parseResult gives null for a cancelled pick, which the page sees as no file chosen.
            // Clearing the field afterwards stops a later result reaching a callback that was
            // already answered.
            fileCallback?.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data))
            fileCallback = null
        }
    }
}
