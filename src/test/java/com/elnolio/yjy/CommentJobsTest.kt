/*
 * Tests the comment flows against the StubServer. It covers comment lists for notes and articles,
 * and publishing an article comment reached through the article list and its web page. It checks
 * the submit screen's login, empty-text, nickname and leave-confirm rules, order reviews including
 * a refused repeat, travel notes and the article category list. Screens are launched directly, and
 * intents captured from one screen are relaunched to reach the next. rows gives a RecyclerView a
 * fixed layout so its children exist without a real window.
 */
package com.elnolio.yjy

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.elnolio.yjy.article.Article
import com.elnolio.yjy.article.ArticleListActivity
import com.elnolio.yjy.comment.CommentListActivity
import com.elnolio.yjy.comment.CommentMyListActivity
import com.elnolio.yjy.comment.CommentSubmitActivity
import com.elnolio.yjy.note.NoteActivity
import com.elnolio.yjy.note.TravelNote
import com.elnolio.yjy.order.OrderDetailActivity
import com.elnolio.yjy.order.OrderSubmitPostEntity
import com.elnolio.yjy.order.SkuItem
import com.elnolio.yjy.retrofit.SubjectPostEntity
import com.elnolio.yjy.retrofit.YjyApi
import com.elnolio.yjy.user.LoginActivity
import com.elnolio.yjy.user.NicknameActivity
import com.elnolio.yjy.web.WebActivity
import com.elnolio.yjy.web.WebViewBaseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class CommentJobsTest : AppTest() {
    companion object {
        /**
         * Collects every TextView's text under v in depth-first order, whether shown or not.
         */
        fun texts(v: View): List<String> = when (v) {
            is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            is TextView -> listOf(v.text.toString())
            else -> listOf()
        }

        /**
         * measure(0, 0) and a 1080 by 4000 layout give the list a size, so its adapter binds rows
         * that tests can read and click.
         */
        fun rows(a: Activity, id: Int = R.id.rv) = a.findViewById<RecyclerView>(id).also { it.measure(0, 0); it.layout(0, 0, 1080, 4000) }
    }

    private fun shows(a: Activity, text: String, id: Int = R.id.rv): Boolean = texts(rows(a, id)).any { it.contains(text) }

    /**
     * Takes the first view in the row whose content description contains the comment label; an
     * index error means the row has none.
     */
    private fun commentIcon(row: View) = ArrayList<View>().also { row.findViewsWithText(it, "评论", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) }[0]

    /**
     * Launches the submit screen, enters the text and presses the top menu button, which starts
     * publishing; the caller checks the outcome.
     */
    private fun submit(intent: Intent, text: String): CommentSubmitActivity {
        val a = launch(CommentSubmitActivity::class.java, intent)
        a.findViewById<EditText>(R.id.et).setText(text)
        a.findViewById<View>(R.id.tv_top_menu).performClick()
        return a
    }

    @Test
    fun commentListsOfNoteAndArticle() {
        val note = launch(CommentListActivity::class.java, Intent().putExtra("noteid", "1"))
        assertEquals("评论列表", note.findViewById<TextView>(R.id.tv_title).text)
        // Comment lists load over the network, so the text is waited for, not asserted at once.
        waitUntil { shows(note, "写得真好，下次照着走一遍。") }
        val article = launch(CommentListActivity::class.java, Intent().putExtra("article", Article(id = 1)))
        waitUntil { shows(article, "公告很及时。") }
    }

    @Test
    fun articleCommentIsPublishedAndListed() {
        login()
        val list = launch(ArticleListActivity::class.java, Intent().putExtra("keyword", "annou"))
        waitUntil { shows(list, "振风塔夜游项目试运行", R.id.rv_article) }
        rows(list, R.id.rv_article).getChildAt(0).performClick()
        // Relaunches the intent the list started, which carries the article extras into
        // WebActivity.
        val web = launch(WebActivity::class.java, started(list))
        web.findViewById<View>(R.id.tv_comment).performClick()
        val text = "夜游很值得 " + System.nanoTime()
        // System.nanoTime makes the text unique, so a match in the list can come only from this
        // run.
        val a = submit(started(web)!!, text)
        waitUntil { toast() == "发布成功" }
        assertTrue(a.isFinishing)
        // Id 2 is the article in the first row, as the category test checks, so the new comment
        // appears in its list.
        val comments = launch(CommentListActivity::class.java, Intent().putExtra("article", Article(id = 2)))
        waitUntil { shows(comments, text) }
    }

    @Test
    fun submitRules() {
        // Not yet logged in, so submitting opens LoginActivity with a toast before the text is
        // checked.
        val gate = submit(Intent(), "")
        assertEquals(LoginActivity::class.java.name, started(gate)?.component?.className)
        assertEquals("请先登录", toast())
        login("13900017001")
        // Empty text is refused first. The account logged in here then gets the nickname dialog
        // once the text is not empty.
        val a = submit(Intent().putExtra("articleId", "1"), "")
        assertEquals("请输入评论内容", toast())
        a.findViewById<EditText>(R.id.et).setText("好")
        a.findViewById<View>(R.id.tv_top_menu).performClick()
        val nick = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(texts(nick.window!!.decorView).contains("发布评论需要先设置昵称"))
        // Confirming the nickname dialog opens NicknameActivity; idling lets the work the click
        // posted run.
        nick.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(NicknameActivity::class.java.name, started(a)?.component?.className)
        // Back with text in the box asks for confirmation, and confirming finishes the screen.
        a.onBackPressed()
        val back = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(texts(back.window!!.decorView).contains("退出后编辑框内内容不会被保存"))
        back.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(a.isFinishing)
    }

    @Test
    fun orderReviewShowsInMyReviewsAndOpensOrder() {
        login()
        // The order is placed directly through the API so that a review of it can be posted.
        val order = YjyApi.api.serviceTrans.orderSubmit(OrderSubmitPostEntity(payMethod = 1, items = listOf(
            SkuItem(goodsId = 2, type = "restaurant", name = "红烧鳜鱼单人餐", quantity = 1)))).execute().body()!!.data!!
        val text = "鳜鱼鲜嫩 " + System.nanoTime()
        val review = Intent().putExtra("order", order)
        submit(review, text)
        waitUntil { toast() == "发布成功" }
        // A second review of the same order is refused.
        submit(review, text)
        waitUntil { toast() == "发布失败" }
        // Cross-checks the stored reviews through the comment subject endpoint, with queryParam
        // passed as given.
        val food = YjyApi.api.service.fetchComment(SubjectPostEntity().apply {
            subjectAlias = "foods_comments_api"; queryParam = "2,0,200"
        }).execute().body()!!.res!!
        assertTrue(food.any { it.message == text })
        val mine = launch(CommentMyListActivity::class.java)
        assertEquals("我的评价", mine.findViewById<TextView>(R.id.tv_title).text)
        waitUntil { shows(mine, text) }
        val rv = rows(mine)
        // Picks the row holding this run's text, since rows from other tests on the shared server
        // may also be listed.
        val row = (0 until rv.childCount).map { rv.getChildAt(it) }.first { v -> texts(v).any { it.contains(text) } }
        row.performClick()
        val next = started(mine)!!
        assertEquals(OrderDetailActivity::class.java.name, next.component?.className)
        // The row opens the reviewed order by its id.
        assertEquals(order.id, next.getIntExtra(OrderDetailActivity.ID, 0))
    }

    @Test
    fun travelNotesOpenArticleAndComments() {
        val a = launch(NoteActivity::class.java)
        waitUntil { shows(a, "在安庆老城吃了三天") }
        assertEquals("雨后登天柱，云海翻涌", a.findViewById<TextView>(R.id.tv_banner_text).text)
        // Row 1 holds the note with id 2, whose page URL and comment extras are checked below.
        val row = rows(a).getChildAt(1)
        row.performClick()
        var web: Intent? = null
        // waitUntil retries started(a) and keeps the first intent it finds.
        waitUntil { started(a)?.also { web = it } != null }
        assertEquals(WebActivity::class.java.name, web!!.component?.className)
        assertEquals("http://travel.example/travelone-admin/article/tpl/41", web!!.getStringExtra(WebViewBaseActivity.WEB_URL))
        assertEquals(2, web!!.getParcelableExtra<TravelNote>("note")?.id)
        commentIcon(row).performClick()
        val comments = started(a)!!
        assertEquals(CommentListActivity::class.java.name, comments.component?.className)
        assertEquals("2", comments.getStringExtra("noteid"))
    }

    @Test
    fun articleCategoryListOpensPageAndComments() {
        val a = launch(ArticleListActivity::class.java, Intent().putExtra("keyword", "annou").putExtra("title", "公告"))
        assertEquals("公告", a.findViewById<TextView>(R.id.tv_title).text)
        waitUntil { shows(a, "振风塔夜游项目试运行", R.id.rv_article) && shows(a, "天柱山景区冬季开放时间调整公告", R.id.rv_article) }
        val row = rows(a, R.id.rv_article).getChildAt(0)
        row.performClick()
        val web = started(a)!!
        assertEquals("http://portal.example/travelone-admin/article/tpl/2", web.getStringExtra(WebViewBaseActivity.WEB_URL))
        assertTrue(web.getBooleanExtra(WebViewBaseActivity.WEB_SHOW_COMMENT, false))
        assertEquals(2, web.getParcelableExtra<Article>("article")?.id)
        commentIcon(row).performClick()
        val comments = started(a)!!
        assertEquals(CommentListActivity::class.java.name, comments.component?.className)
        assertEquals(2, comments.getParcelableExtra<Article>("article")?.id)
        // Without a keyword, the list shows a toast and finishes at once.
        val none = launch(ArticleListActivity::class.java)
        assertEquals("缺少必要参数", toast())
        assertTrue(none.isFinishing)
    }
}
