/*
 * Drives the complaint screens end to end: the complaint home screen's hotline and online buttons,
 * the submit form with its image pick, location and field checks, the user's own complaint list,
 * and the detail view with its replies. Each test launches a screen, acts on its views, then
 * launches the next screen from the intent the previous one started, so one flow runs across
 * several screens. Server answers are awaited with waitUntil. The row helpers rows and texts come
 * from CommentJobsTest's companion.
 */
package com.elnolio.yjy

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.elnolio.yjy.CommentJobsTest.Companion.rows
import com.elnolio.yjy.CommentJobsTest.Companion.texts
import com.elnolio.yjy.complain.ComplainActivity
import com.elnolio.yjy.complain.ComplaintDetailActivity
import com.elnolio.yjy.complain.ComplaintSubmitActivity
import com.elnolio.yjy.complain.MyComplaintListActivity
import com.elnolio.yjy.user.LoginActivity
import com.elnolio.yjy.utils.SharedPreferencesUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

class ComplaintJobsTest : AppTest() {
    /**
     * Collects every view in the window whose text or content description matches and returns the
     * first one. When nothing matches, indexing the empty list throws, so a missing button fails
     * the test at that step.
     */
    private fun button(a: Activity, text: String): View =
        ArrayList<View>().also { a.window.decorView.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT or View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) }[0]

    /**
     * Each pair is a view id and the text set into that EditText, so every id given must name an
     * EditText in the activity.
     */
    private fun fill(a: Activity, vararg fields: Pair<Int, String>) = fields.forEach { a.findViewById<EditText>(it.first).setText(it.second) }

    @Test
    fun complaintWithImageAndLocationIsSent() {
        login("13900017401")
        val home = launch(ComplainActivity::class.java)
        // The hotline button must start a dial intent rather than a call, and the two asserts pin
        // both its action and its tel: data.
        button(home, "拨打投诉热线 12301").performClick()
        val dial = started(home)!!
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:12301", dial.dataString)
        button(home, "在线投诉").performClick()
        // The intent the home screen started is replayed to launch the submit form, so the form
        // receives the same extras that a real navigation would give it.
        val a = launch(ComplaintSubmitActivity::class.java, started(home))
        a.findViewById<View>(R.id.iv_upload).performClick()
        // The upload image starts a picker for a result, and the test answers that picker below
        // with a file URI.
        val pick = shadowOf(a).nextStartedActivityForResult
        assertEquals("android.intent.action.PICK", pick.intent.action)
        val png = File(a.cacheDir, "c.png")
        // A 4x4 PNG is written to the cache so the URI handed back points at a real, decodable
        // image.
        png.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(png)))
        // Location permission is granted before the locate tap. The wait treats the location field
        // filling in as the sign that a position was read.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        button(a, "定位").performClick()
        waitUntil { a.findViewById<EditText>(R.id.et_loc).text.isNotEmpty() }
        // nanoTime makes the target unique on each run, so the list check below finds this
        // complaint and not one sent earlier.
        val target = "游船公司 " + System.nanoTime()
        fill(a, R.id.et_target to target, R.id.et_content to "船票多收费", R.id.et_contactor to "张三", R.id.et_phone to "13900017401")
        button(a, "提交投诉").performClick()
        waitUntil { toast() == "提交成功，我们会尽快处理！" }
        assertTrue(a.isFinishing)
        val mine = launch(MyComplaintListActivity::class.java)
        waitUntil { texts(rows(mine)).contains(target) }
        // The first row is opened. The target assert on the detail screen then proves that this
        // row is the complaint just sent.
        rows(mine).getChildAt(0).performClick()
        val detail = launch(ComplaintDetailActivity::class.java, started(mine))
        // The test treats tv_no becoming visible as the detail having loaded, and reads the fields
        // only after that.
        waitUntil { detail.findViewById<View>(R.id.tv_no).visibility == View.VISIBLE }
        assertEquals(target, detail.findViewById<TextView>(R.id.et_target).text.toString())
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.iv_upload).visibility)
    }

    @Test
    fun submitRules() {
        // With no one logged in, a submit tap leads to the login screen.
        val gate = launch(ComplaintSubmitActivity::class.java)
        button(gate, "提交投诉").performClick()
        assertEquals(LoginActivity::class.java.name, started(gate)?.component?.className)
        // A token and user id set by hand make the form count as logged in. The server's answer to
        // the final submit must then be the failure toast.
        SharedPreferencesUtil.setString("u_token", "expired")
        SharedPreferencesUtil.setString("user_id", "999999")
        val a = launch(ComplaintSubmitActivity::class.java)
        val fields = listOf(R.id.et_loc to "请输入事发地", R.id.et_target to "请输入投诉对象", R.id.et_content to "请输入内容",
            R.id.et_contactor to "请输入联系人", R.id.et_phone to "请输入联系方式")
        // Fields are checked in list order. Each tap must toast the message of the first empty
        // field and move focus to it. Then that field gets "x", so the next tap reaches the next
        // field.
        for ((id, message) in fields) {
            button(a, "提交投诉").performClick()
            assertEquals(message, toast())
            assertTrue(a.findViewById<View>(id).hasFocus())
            fill(a, id to "x")
        }
        button(a, "提交投诉").performClick()
        waitUntil { toast() == "提交失败" }
    }

    @Test
    fun myComplaintsAndTheirReplies() {
        login()
        val list = launch(MyComplaintListActivity::class.java)
        assertEquals("我的投诉", list.findViewById<TextView>(R.id.tv_title).text)
        waitUntil { texts(rows(list)).contains("某景区观光车") }
        val rv = rows(list)
        (0 until rv.childCount).map { rv.getChildAt(it) }.first { texts(it).contains("某景区观光车") }.performClick()
        val detail = launch(ComplaintDetailActivity::class.java, started(list))
        assertEquals("菱湖南路", detail.findViewById<TextView>(R.id.et_loc).text.toString())
        // This complaint has no images, so the image row stays gone.
        assertEquals(View.GONE, detail.findViewById<View>(R.id.ll_img).visibility)
        waitUntil { texts(rows(detail)).any { it.startsWith("经核实") } }
        assertEquals(View.GONE, detail.findViewById<View>(R.id.tv_no).visibility)
        // Launched with no intent extras, the detail screen toasts 缺少数据 and finishes.
        val none = launch(ComplaintDetailActivity::class.java)
        assertEquals("缺少数据", toast())
        assertTrue(none.isFinishing)
    }
}
