/*
 * Shows a web page inside the inherited web view, with a bottom bar for commenting on, liking and
 * sharing the article or travel note that the page belongs to. The companion's open() packs the
 * page data into Intent extras, and onCreate reads them back to decide which bar controls are
 * visible. Each onResume asks the server whether the logged-in user already liked the item. fav()
 * switches the like icon at once and undoes the switch if the request fails. Sharing and liking
 * use the article first, then the note, and fall back to the plain page URL when neither is set.
 */
package com.elnolio.yjy.web

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.elnolio.aq.wxapi.WXShareCenter
import com.elnolio.yjy.R
import com.elnolio.yjy.article.Article
import com.elnolio.yjy.comment.CommentListActivity
import com.elnolio.yjy.comment.CommentSubmitActivity
import com.elnolio.yjy.fav.UserOperation
import com.elnolio.yjy.fav.UserOperationEntity
import com.elnolio.yjy.note.TravelNote
import com.elnolio.yjy.retrofit.SubjectPostEntity
import com.elnolio.yjy.retrofit.YjyApi
import com.elnolio.yjy.retrofit.YjyResponse
import com.elnolio.yjy.retrofit.YjyTransResponse
import com.elnolio.yjy.utils.isLogined
import com.elnolio.yjy.utils.requireLogined
import com.elnolio.yjy.utils.PhoneUtils
import com.elnolio.yjy.utils.SharedPreferencesUtil
import com.elnolio.yjy.utils.ToastUtil

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class WebActivity : WebViewBaseActivity() {

    /**
     * Local like state. fetchFavStatus only ever sets it to true, and fav() flips it before the
     * server answers.
     */
    private var isFaved = false
    var note: TravelNote? = null

    var article: Article? = null

    /**
     * When true, the like and comment controls are made INVISIBLE rather than GONE, so the rest of
     * the bar keeps its layout.
     */
    var hideLike: Boolean = false

    var readCount = 0

    companion object {

        @JvmStatic
        @JvmOverloads
        fun open(ctx: Context,
                 url: String = "",
                 title: String? = "",
                 cover: String? = "",
                 abs: String? = "",
                 webContent: String? = "",
                 showComment: Boolean = true,
                 note: TravelNote? = null,
                 article: Article? = null,
                 hideLike: Boolean? = false,
                 needLogin: Boolean = false) {
            val intent = Intent(ctx, WebActivity::class.java)
            intent.putExtra(WEB_URL, url)
            intent.putExtra(WEB_TITLE, title)
            intent.putExtra(WEB_COVER, cover)
            intent.putExtra(WEB_ABS, abs)
            intent.putExtra(WEB_CONTENT, webContent)
            intent.putExtra(WEB_SHOW_COMMENT, showComment)
            intent.putExtra("note", note)
            intent.putExtra("article", article)
            intent.putExtra("hideLike", hideLike)
            intent.putExtra("needLogin", needLogin)
            ctx.startActivity(intent)
        }

        /**
         * A local broadcast with this action makes the receiver reload the page, but only while
         * the current URL contains "votelogin".
         */
        const val ACTION_RELOAD_WEB = "action_reload_web"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transparentStatusBarFullScreen(true)
        setContentView(R.layout.activity_web)
        setToolbar()
        note = intent.getParcelableExtra<TravelNote>("note")
        article = intent.getParcelableExtra<Article>("article")
        hideLike = intent.getBooleanExtra("hideLike", false)
        // open() never puts this extra, so the count stays 0 unless another caller supplies it.
        readCount = intent.getIntExtra("readCount", 0)
        val url = intent.getStringExtra(WEB_URL)
        // Vote-login pages always hide the like and comment controls, whatever hideLike was passed
        // in.
        if (url.contains("votelogin")) hideLike = true
        if (hideLike) {
            findViewById<ImageView>(R.id.iv_like).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.tv_comment).visibility = View.INVISIBLE
            findViewById<ImageView>(R.id.iv_comment).visibility = View.INVISIBLE
        }
        if (article != null) {
            // Counts above 100000 are shown as "10万+". For example, 123456 shows "10万+" and 5000
            // shows "5000". With no article, the label keeps its layout text.
            findViewById<TextView>(R.id.tv_read_count).text = "阅读量:" + if (article?.browseCount ?: 0 > 100000) {
                "10万+"
            } else {
                article?.browseCount.toString()
            }
        }

        setBaseWebDisplayer(this)

        // The comment zone defaults to hidden when the extra is missing, even though open()
        // defaults it to true. The second call to transparentStatusBarFullScreen overrides the one
        // made before setContentView.
        if (intent.getBooleanExtra(WEB_SHOW_COMMENT, false)) {
            findViewById<LinearLayout>(R.id.ll_comment_zone).visibility = View.VISIBLE
            transparentStatusBarFullScreen(false)
        } else {
            findViewById<LinearLayout>(R.id.ll_comment_zone).visibility = View.GONE
            transparentStatusBarFullScreen(true)
        }
        findViewById<TextView>(R.id.tv_comment).setOnClickListener {
            // The article id is converted with toString, so a missing article id is passed on as
            // the text of a null.
            CommentSubmitActivity.open(ctx, note, articleId = this.article?.id.toString())
        }
        findViewById<ImageView>(R.id.iv_like).setOnClickListener {
            fav()
        }
        findViewById<ImageView>(R.id.iv_share).setOnClickListener {
            showShareDialog()
        }
        findViewById<ImageView>(R.id.iv_comment).setOnClickListener {
            CommentListActivity.open(ctx, note?.id?.toString(), article)
        }

        // Registered here and unregistered in onDestroy. Both calls must stay paired so the
        // receiver does not outlive the activity.
        LocalBroadcastManager.getInstance(ctx).registerReceiver(receiver, IntentFilter(ACTION_RELOAD_WEB))
    }

    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(ctx).unregisterReceiver(receiver)
    }

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // The action is compared again because the receiver object could be registered with
            // other filters.
            if (intent?.action.equals(ACTION_RELOAD_WEB)) {
                if (mWebview.url.contains("votelogin")) {
                    mWvDisplayer.reload()
                }
            }
        }
    }

    /**
     * Each button builds its share from the article if one is set, otherwise from the note, and
     * otherwise from the current page title and URL. Every button closes the dialog after sharing.
     */
    private fun showShareDialog() {
        val view = LayoutInflater.from(this).inflate(R.layout.share_pannel, null, false)
        val dialog = Dialog(ctx, R.style.style_dialog)
        dialog.setContentView(view)
        view.findViewById<ImageView>(R.id.iv_share_wechat_friend).setOnClickListener {
            if (this.article != null) {
                WXShareCenter.getInstance(ctx).shareWebPageToWxFriend(article?.title,
                        "http://news.example//travelone-admin/article/tpl/" + article!!.id, article?.image, "分享自安庆智游App")
            } else if (this.note != null) {
                WXShareCenter.getInstance(ctx).shareWebPageToWxFriend(note?.title,
                        "http://news.example//travelone-admin/article/tpl//" + note!!.refArticleId, note?.image, "分享自安庆智游App")
            } else {
                WXShareCenter.getInstance(ctx).shareWebPageToWxFriend(webTitle, webUrl, "", " (分享自安庆智游App)")
            }
            dialog.dismiss()
        }
        view.findViewById<ImageView>(R.id.iv_share_wechat_moment).setOnClickListener {
            if (this.article != null) {
                WXShareCenter.getInstance(ctx).shareWebPageTextToWxMoment(article?.title,
                        "http://news.example//travelone-admin/article/tpl//" + article?.id, article?.image, " (分享自安庆智游App)")
            } else if (this.note != null) {
                WXShareCenter.getInstance(ctx).shareWebPageTextToWxMoment(note?.title,
                        "http://news.example//travelone-admin/article/tpl/" + note?.refArticleId, note?.image, " (分享自安庆智游App)")
            } else {
                WXShareCenter.getInstance(ctx).shareWebPageTextToWxMoment(webTitle, webUrl, "", " (分享自安庆智游App)")
            }
            dialog.dismiss()
        }
        view.findViewById<ImageView>(R.id.iv_share_other).setOnClickListener {
            shareBySystem(ctx)
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * The id is taken from the article if it has one. If the note has no id, the id is an empty
     * string; otherwise it is the note's refArticleId. The title falls back from article to note
     * to page title.
     */
    private fun shareBySystem(ctx: Context) {
        //系统提供的分享
        val id = if (article?.id != null) article?.id else if (note?.id == null) "" else note?.refArticleId
        val title = if (article?.title != null) article?.title else if (note?.title != null) note?.title else webTitle
        val sendIntent = Intent(Intent.ACTION_SEND)
        sendIntent.type = "text/plain"
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "分享")
        // When the id text is empty, the page URL is shared; otherwise the link is built from the
        // id.
        sendIntent.putExtra(Intent.EXTRA_TEXT, if (id.toString().isNullOrEmpty())
            "精彩内容分享自:「安庆智游App」:${title} ${webUrl}" else "精彩内容分享自:「安庆智游App」:${title} http://news.example//travelone-admin/article/tpl/$id")
        sendIntent.putExtra(Intent.EXTRA_TITLE, "分享")
        // NEW_TASK lets the chooser start even when the ctx passed in is not an activity.
        sendIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        ctx.startActivity(Intent.createChooser(sendIntent, "请选择"))
    }

    override fun onResume() {
        super.onResume()
        // The check runs on every resume, so coming back from a login screen refreshes the like
        // icon.
        if (isLogined(this)) {
            fetchFavStatus()
        }
    }

    private fun fetchFavStatus() {
        // The query has the form "userId,type,id,点赞". For example, user 7 viewing article 42 sends
        // "7,article,42,点赞". When there is neither an article id nor a note id, an empty query is
        // still sent.
        val queryParam = if (this.article?.id != null) {
            SharedPreferencesUtil.getString("user_id") + ",article," + article?.id + ",点赞"
        } else if (this.note?.id != null) {
            SharedPreferencesUtil.getString("user_id") + ",travelNote," + note?.id + ",点赞"
        } else {
            ""
        }
        YjyApi.api.service.fetchUserOpStatus(SubjectPostEntity().apply {
            subjectAlias = "check_customer_like"
            this.queryParam = queryParam
        }).enqueue(object : Callback<YjyResponse<ArrayList<UserOperation>>> {
            // Failures are ignored, and the icon keeps whatever state it already has.
            override fun onFailure(call: Call<YjyResponse<ArrayList<UserOperation>>>, t: Throwable) {

            }

            override fun onResponse(call: Call<YjyResponse<ArrayList<UserOperation>>>, response: Response<YjyResponse<ArrayList<UserOperation>>>) {
                // Only "点赞" entries count, and the first one with an id marks the icon and the flag
                // selected; this callback never sets them back to unselected.
                response.body()?.res?.filter {
                    it.action == "点赞"
                }?.apply {
                    if (this.isNotEmpty()) {
                        if (this[0].id != null) {
                            isFaved = true
                            findViewById<ImageView>(R.id.iv_like).setImageResource(R.drawable.ic_give_a_like_selected)
                        }
                    }
                }
            }
        })
    }

    /**
     * The like is shown optimistically. The flag and icon switch before the request and are
     * switched back only in onFailure.
     */
    fun fav() {
        // Returns without any change when the user is not logged in. What requireLogined does
        // besides answering is defined elsewhere.
        if (!requireLogined(this)) return
        isFaved = !isFaved

        findViewById<ImageView>(R.id.iv_like).setImageDrawable(ContextCompat.getDrawable(ctx,
            if (!isFaved) R.drawable.ic_give_a_like else R.drawable.ic_give_a_like_selected))

        YjyApi.api.serviceTrans.toggleSave(UserOperationEntity().apply {
                action = "点赞"
                // If neither an article nor a note is set, type and resId keep the entity's
                // defaults.
                when {
                    article != null -> {
                        type = "article"
                        resId = article?.id ?: 0
                    }
                    note != null -> {
                        type = "travelNote"
                        resId = note?.id ?: 0
                    }
                }
            }).enqueue(object : Callback<YjyTransResponse<UserOperation>> {
                override fun onFailure(call: Call<YjyTransResponse<UserOperation>>, t: Throwable) {
                    // Nothing was saved, so the early flip is undone.
                    isFaved = !isFaved
                    findViewById<ImageView>(R.id.iv_like).setImageResource(if (isFaved) R.drawable.ic_give_a_like_selected else R.drawable.ic_give_a_like)
                    ToastUtil.show(ctx, "操作失败")
                }

                override fun onResponse(call: Call<YjyTransResponse<UserOperation>>, response: Response<YjyTransResponse<UserOperation>>) {
                    // Only code 111 counts as success. A missing body counts as 0, so it falls
                    // through to the failure toast without resetting the icon or the flag.
                    if (response.body()?.code ?: 0 == 111) {
                        //成功获得
                        response.body()?.data?.apply {
                            // The icon follows the server's returned record, where a non-zero id
                            // means liked. isFaved is not updated here, so it can disagree with
                            // the icon.
                            if (id != null && id != 0) {
                                findViewById<ImageView>(R.id.iv_like).setImageResource(R.drawable.ic_give_a_like_selected)
                            } else {
                                findViewById<ImageView>(R.id.iv_like).setImageResource(R.drawable.ic_give_a_like)
                            }
                        }
                    } else {
                        ToastUtil.show(ctx, "操作失败")
                    }

                }
            })
    }

    private fun setToolbar() {
        setSupportActionBar(findViewById(R.id.toolbar))

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // A long press shows the current page URL in a toast. Returning false lets other
        // long-click handling still run.
        findViewById<Toolbar>(R.id.toolbar).setOnLongClickListener {
            ToastUtil.show(ctx, ">$webUrl")
            false
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Adds 24 density-independent pixels of top padding, converted to pixels. At density
            // 3.0 that is 72 px.
            findViewById<Toolbar>(R.id.toolbar).setPadding(0, (24 * PhoneUtils.getDensity(ctx)).toInt(), 0, 0)
        }
        findViewById<Toolbar>(R.id.toolbar).setOnMenuItemClickListener(menuItemClick)

    }

    private val menuItemClick = object : Toolbar.OnMenuItemClickListener {
        override fun onMenuItemClick(menuItem: MenuItem): Boolean {
            when (menuItem.itemId) {
                R.id.action_share -> {
                    showSharePanel()
                }

                R.id.action_close -> {
                    // Close steps back through the web view history first and finishes the
                    // activity only when there is no page to go back to.
                    if (mWebview.canGoBack()) mWebview.goBack() else finish()
                }
            }

            // Returning true marks every menu click as handled, including ids not matched above.
            return true
        }
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_web, menu)
        return true
    }

    private fun showSharePanel(base64String: String? = null) {
    }

    fun showTipDialog(view: View) {
        androidx.appcompat.app.AlertDialog.Builder(ctx)
                .setMessage(ctx.getString(R.string.web_tip))
                .setCancelable(true)
                .setPositiveButton("👌好的") { dialogInterface, i ->
                }
                .setNegativeButton("👉转发") { dialogInterface, i ->
                    showSharePanel()
                }.setTitle("温馨提示").show()
    }

    /**
     * Any options item, including the home/up arrow, finishes the activity before the superclass
     * handles it.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        this.finish()
        return super.onOptionsItemSelected(menuItem)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are forwarded to the web displayer after the superclass has handled them.
        mWvDisplayer.onActivityResult(requestCode, resultCode, data)
    }

}
