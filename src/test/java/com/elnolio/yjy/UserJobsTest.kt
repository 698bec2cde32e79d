/*
 * Exercises the account flows against the test server: SMS, WeChat and QQ login, the mine tab, and
 * settings with avatar, nickname, phone and logout. It also covers the about screen, the
 * DuoduoActivity switch and the image viewer. Login state is shared through the u_token and
 * user_id strings in SharedPreferencesUtil and the UserInfo cached under userInfo in Paper, which
 * tests read back through token() and user(). WeChat replies are fed as intents to the entry
 * screens and QQ results through the login screen's listeners, so no real app is needed. Random
 * numbers from fresh() make accounts from different tests unlikely to collide.
 */
package com.elnolio.yjy

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.elnolio.aq.wxapi.WXEntryActivity
import com.elnolio.aq.wxapi.WXPayEntryActivity
import com.elnolio.yjy.cate.RestaurantDetailActivity
import com.elnolio.yjy.comment.CommentMyListActivity
import com.elnolio.yjy.commission.CommissionActivity
import com.elnolio.yjy.commission.VipBuyActivity
import com.elnolio.yjy.complain.MyComplaintListActivity
import com.elnolio.yjy.fav.FavListActivity
import com.elnolio.yjy.footprint.FootPrintActivity
import com.elnolio.yjy.home.HomeActivity
import com.elnolio.yjy.home.HomeMineFragment
import com.elnolio.yjy.home.HomeTourFragment
import com.elnolio.yjy.order.MyInvoiceActivity
import com.elnolio.yjy.order.OrderListActivity
import com.elnolio.yjy.sys.AppinfoActivity
import com.elnolio.yjy.sys.DuoduoActivity
import com.elnolio.yjy.sys.ImagesActivity
import com.elnolio.yjy.sys.SettingsActivity
import com.elnolio.yjy.user.ChangePhoneActivity
import com.elnolio.yjy.user.LoginActivity
import com.elnolio.yjy.user.NicknameActivity
import com.elnolio.yjy.user.UserInfo
import com.elnolio.yjy.utils.SharedPreferencesUtil
import com.elnolio.yjy.web.WebActivity
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayResp
import io.paperdb.Paper
import java.io.File
import java.time.Duration
import kotlin.random.Random
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class UserJobsTest : AppTest() {
    /**
     * Builds an eleven-digit number: 139 followed by a zero-padded draw below 100000000, so a draw
     * of 4521 gives 13900004521.
     */
    private fun fresh() = "139" + String.format("%08d", Random.nextInt(100000000))
    /**
     * Runs the main-looper tasks due within the next s seconds, moving the fake clock forward.
     */
    private fun idle(s: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(s))
    private fun user() = Paper.book().read<UserInfo>("userInfo")
    private fun token() = SharedPreferencesUtil.getString("u_token")
    /**
     * Returns the view itself followed by all its descendants, depth first.
     */
    private fun views(v: View): List<View> =
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: listOf())

    /** Clicks the clickable view holding the text, as a user taps a row. */
    private fun Activity.tap(text: String) {
        // Takes the first view with exactly matching text that has a click listener on itself or
        // an ancestor, and clicks that holder. It throws NoSuchElementException when no match has
        // one.
        views(window.decorView).filter { it is TextView && it.text.toString() == text }.firstNotNullOf { v ->
            generateSequence(v) { it.parent as? View }.firstOrNull { it.hasOnClickListeners() }
        }.performClick()
    }

    /**
     * Kept as a controller so tests can pause and resume the home screen.
     */
    private fun home() = Robolectric.buildActivity(HomeActivity::class.java).setup()

    /**
     * Relaunches the screen named by a started intent, with that intent's extras; a null intent or
     * component throws.
     */
    private fun <T : Activity> open(intent: Intent?): T {
        @Suppress("UNCHECKED_CAST")
        return launch(Class.forName(intent!!.component!!.className) as Class<T>, intent)
    }

    @Test
    fun logsInWithSmsCode() {
        val act = launch(LoginActivity::class.java)
        val mobile = fresh()
        act.findViewById<EditText>(R.id.et_phone).setText(mobile)
        val tvCode = act.findViewById<TextView>(R.id.tv_code)
        // Sending the code starts a countdown that disables the button; 31 seconds later it is
        // back to its first label and enabled again.
        tvCode.performClick()
        waitUntil { toast() == "发送成功" }
        assertTrue(tvCode.text.endsWith("秒后重新获取") && !tvCode.isEnabled)
        idle(31)
        assertTrue(tvCode.text == "获取验证码" && tvCode.isEnabled)
        act.findViewById<CheckBox>(R.id.cb).isChecked = true
        act.findViewById<EditText>(R.id.et_code).setText(server.smsCode(mobile))
        act.tap("登录")
        waitUntil { act.isFinishing }
        assertEquals("登录成功", toast())
        // Login stores the token and user id and caches the user with the entered mobile.
        assertTrue(token().isNotEmpty() && SharedPreferencesUtil.getString("user_id").isNotEmpty())
        assertEquals(mobile, user().mobile)
    }

    @Test
    fun loginRulesAndRefusal() {
        val act = launch(LoginActivity::class.java)
        val phone = act.findViewById<EditText>(R.id.et_phone)
        phone.setText("1390000")
        // A 7-digit number is refused as incomplete before any code is sent.
        act.findViewById<View>(R.id.tv_code).performClick()
        assertEquals("请输入完整手机号", toast())
        phone.setText("")
        // The login button checks the agreement tick first, even with an empty phone, then the
        // phone, then the code.
        act.tap("登录")
        assertEquals("请勾选同意《安庆智游隐私协议》", toast())
        act.findViewById<CheckBox>(R.id.cb).isChecked = true
        act.tap("登录")
        assertEquals("请输入手机号", toast())
        phone.setText(fresh())
        act.tap("登录")
        assertEquals("请输入验证码", toast())
        // A wrong code reaches the server, so the failure toast shows, the screen stays open and
        // no token is stored.
        act.findViewById<EditText>(R.id.et_code).setText("abc")
        act.tap("登录")
        waitUntil { toast() == "登录失败，请稍后重试" }
        assertFalse(act.isFinishing)
        assertEquals("", token())
    }

    @Test
    fun thirdPartyButtons() {
        val act = launch(LoginActivity::class.java)
        // Without the tick, WeChat and Weibo ask for their agreements, while iv_zsaq answers that
        // it is not yet open.
        act.findViewById<View>(R.id.iv_login_wechat).performClick()
        assertEquals("请勾选同意《安庆智游会员服务协议》", toast())
        act.findViewById<View>(R.id.iv_weibo).performClick()
        assertEquals("请勾选同意《安庆智游隐私协议》", toast())
        act.findViewById<View>(R.id.iv_zsaq).performClick()
        assertEquals("暂未开放", toast())
        act.findViewById<CheckBox>(R.id.cb).isChecked = true
        // With the tick, WeChat reports it is not installed and QQ and Weibo report failed
        // authorisation; no screen is started.
        act.findViewById<View>(R.id.iv_login_wechat).performClick()
        assertEquals("未安装微信", toast())
        act.findViewById<View>(R.id.iv_qq).performClick()
        assertEquals("授权失败", toast())
        act.findViewById<View>(R.id.iv_weibo).performClick()
        assertEquals("授权失败", toast())
        assertEquals(null, started(act))
    }

    /** Delivers [resp] to [entry] the way WeChat does, with the served SDK's own checksum. */
    private fun <T : Activity> weChatHandsBack(resp: BaseResp, entry: Class<T>): T {
        val content = "weixin://sendresp"
        // toBundle fills the extras from the response, alongside the message fields read from a
        // WeChat reply.
        val intent = Intent().putExtras(android.os.Bundle().also { resp.toBundle(it) })
            .putExtra("wx_token_key", "com.tencent.mm.openapi.token").putExtra("_mmessage_content", content)
            .putExtra("_mmessage_sdkVersion", 638058496).putExtra("_mmessage_appPackage", "com.tencent.mm")
            .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 638058496, "com.tencent.mm"))
        // Waits until the entry screen has handled the reply and finished.
        return launch(entry, intent).also { e -> waitUntil { e.isFinishing } }
    }

    /**
     * Builds a successful authorisation reply carrying code.
     */
    private fun weChatAnswers(code: String) = weChatHandsBack(
        SendAuth.Resp().apply { errCode = 0; this.code = code; state = "wechat_sdk_demo_test" }, WXEntryActivity::class.java)

    @Test
    fun weChatPayEntryReportsUnpaidResults() {
        // A cancelled payment and a failed one each toast their result, and the failed one starts
        // no screen.
        weChatHandsBack(PayResp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL }, WXPayEntryActivity::class.java)
        assertEquals("已取消支付", toast())
        val failed = weChatHandsBack(PayResp().apply { errCode = BaseResp.ErrCode.ERR_COMM }, WXPayEntryActivity::class.java)
        assertEquals("支付失败", toast())
        assertNull(started(failed))
    }

    @Test
    fun weChatHandsBackALogin() {
        // The login screen stays alive so its resume can act on the static shouldFinish flag set
        // after a WeChat login.
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup()
        try {
            // An empty code fails and stores no token.
            weChatAnswers("")
            assertEquals("登录失败，请稍后重试", toast())
            assertEquals("", token())
            // A register reply whose body carries code 500 leaves shouldFinish false and stores no
            // token.
            server.fail("/api/customer/register", 200, "{\"code\":\"500\",\"msg\":\"error\"}")
            weChatAnswers("wx" + fresh())
            assertFalse(LoginActivity.shouldFinish)
            assertEquals("", token())
            // With failures cleared, a new code logs in as a user whose nickname starts with the
            // WeChat-user prefix.
            server.fail(null, 0, null)
            weChatAnswers("wx" + fresh())
            assertTrue(token().isNotEmpty())
            assertTrue(user().nickName.startsWith("微信用户"))
            // Resuming the login screen now closes it.
            login.pause().resume()
            assertTrue(login.get().isFinishing)
        } finally {
            // shouldFinish is static and outlives this test, so it is reset even when an assertion
            // fails.
            LoginActivity.shouldFinish = false
        }
    }

    @Test
    fun qqUserBecomesCustomer() {
        val act = launch(LoginActivity::class.java)
        // The QQ SDK hands its login result, then the user's profile, to the screen's listeners.
        act.qqListener.onComplete(JSONObject("{\"openid\":\"qq1\",\"access_token\":\"t\",\"expires_in\":7776000}"))
        // The login result opens a session before any profile arrives.
        assertTrue(act.mTencent.isSessionValid)
        // While register fails, the profile only leads to the failure toast and no token.
        server.fail("/api/customer/register", 200, "{\"code\":\"500\",\"msg\":\"error\"}")
        act.userInfoListener.onComplete(JSONObject("{\"nickname\":\"QQ\",\"gender\":\"m\",\"city\":\"安庆\"}"))
        waitUntil { toast() == "登录失败，请稍后重试" }
        assertFalse(act.isFinishing)
        assertEquals("", token())
        server.fail(null, 0, null)
        val nick = "QQ" + fresh()
        // With failures cleared, a new nickname registers the customer, stores the token and
        // caches that nickname.
        act.userInfoListener.onComplete(JSONObject("{\"nickname\":\"$nick\",\"gender\":\"m\",\"city\":\"安庆\"}"))
        waitUntil { act.isFinishing }
        assertTrue(token().isNotEmpty())
        assertEquals(nick, user().nickName)
    }

    @Test
    fun mineTab() {
        val home = home()
        // Tab 4 is the mine tab. Logged out, it shows the not-logged-in texts and sends taps to
        // login, with the favourites tap first toasting a request to log in.
        home.get().switchTab(4)
        val mine = home.get().supportFragmentManager.fragments.first { it is HomeMineFragment }.requireView()
        assertEquals("未登录", mine.findViewById<TextView>(R.id.tv_username).text)
        assertEquals("未登录", mine.findViewById<TextView>(R.id.tv_card_info).text)
        mine.findViewById<View>(R.id.tv_username).performClick()
        assertEquals(LoginActivity::class.java.name, started(home.get())?.component?.className)
        mine.findViewById<View>(R.id.ll_my_fav).performClick()
        assertEquals("请先登录", toast())
        assertEquals(LoginActivity::class.java.name, started(home.get())?.component?.className)

        val mobile = fresh()
        login(mobile)
        // Dropping the cached user makes the tab fetch it again on resume. It then shows the
        // mobile as the name with the buy-card prompt, and caches the user anew.
        Paper.book().delete("userInfo")
        home.pause().resume()
        waitUntil { mine.findViewById<TextView>(R.id.tv_username).text == mobile }
        assertEquals("点击购买", mine.findViewById<TextView>(R.id.tv_card_info).text)
        assertEquals(mobile, user().mobile)
        waitUntil { mine.findViewById<View>(R.id.rl_card).visibility == View.VISIBLE }
        // Each entry must start its screen; the avatar and the gear both lead to settings.
        mapOf(R.id.civ_avatar to SettingsActivity::class, R.id.iv_setting to SettingsActivity::class,
            R.id.ll_order_list to OrderListActivity::class, R.id.rl_card to VipBuyActivity::class,
            R.id.ll_my_complain to MyComplaintListActivity::class, R.id.ll_my_footprint to FootPrintActivity::class,
            R.id.ll_parterner to CommissionActivity::class, R.id.ll_invoice to MyInvoiceActivity::class,
            R.id.ll_my_fav to FavListActivity::class, R.id.ll_my_comment to CommentMyListActivity::class).forEach { (id, cls) ->
            mine.findViewById<View>(id).performClick()
            assertEquals(cls.java.name, started(home.get())?.component?.className)
        }
    }

    @Test
    fun settings() {
        val mobile = fresh()
        login(mobile)
        val c = Robolectric.buildActivity(SettingsActivity::class.java).setup()
        val act = c.get()
        // The logged-in settings screen shows the mobile and the logout area.
        assertEquals(mobile, act.findViewById<TextView>(R.id.tv_phone).text)
        assertEquals(View.VISIBLE, act.findViewById<View>(R.id.fl_btn).visibility)
        // Tapping the phone text only toasts, while the ll_phone row opens the change screen.
        act.findViewById<View>(R.id.tv_phone).performClick()
        assertEquals("修改手机号", toast())
        act.findViewById<View>(R.id.ll_nickname).performClick()
        assertEquals(NicknameActivity::class.java.name, started(act)?.component?.className)
        act.findViewById<View>(R.id.ll_phone).performClick()
        assertEquals(ChangePhoneActivity::class.java.name, started(act)?.component?.className)
        act.tap("用户声明")
        assertEquals(WebActivity::class.java.name, started(act)?.component?.className)
        act.tap("关于我们")
        assertEquals(AppinfoActivity::class.java.name, started(act)?.component?.className)
        // Account deletion submits a request and toasts that it awaits administrator review.
        act.tap("注销账号")
        assertEquals("已提交注销申请，等待管理员后台审核", toast())

        act.findViewById<View>(R.id.iv_avatar).performClick()
        // The avatar opens an image picker. Returning a local file uploads it, toasts success and
        // stores a photo in the cached user.
        val pick = started(act)!!
        assertTrue(pick.action == Intent.ACTION_PICK && pick.type == "image/*")
        val img = File(act.filesDir, "me.png").apply { writeBytes(byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10)) }
        shadowOf(act).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(img)))
        waitUntil { toast() == "修改成功" }
        waitUntil { user().photo?.isNotEmpty() == true }

        act.findViewById<View>(R.id.btn_logout).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // idle(0) runs the tasks the confirmation already posted, after which the token is empty
        // and login has been started.
        idle(0)
        assertEquals("", token())
        assertEquals(LoginActivity::class.java.name, started(act)?.component?.className)
        // After resume the screen shows the logged-out state, hides the logout area and sends
        // nickname taps to login.
        c.pause().resume()
        assertEquals("未登录", act.findViewById<TextView>(R.id.tv_nickname).text)
        assertEquals(View.GONE, act.findViewById<View>(R.id.fl_btn).visibility)
        act.findViewById<View>(R.id.ll_nickname).performClick()
        assertEquals("请先登录", toast())
        assertEquals(LoginActivity::class.java.name, started(act)?.component?.className)
    }

    @Test
    fun changeNickname() {
        login(fresh())
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup()
        settings.get().findViewById<View>(R.id.ll_nickname).performClick()
        val act = open<NicknameActivity>(started(settings.get()))
        assertEquals("我的昵称", act.findViewById<TextView>(R.id.tv_title).text)
        val menu = act.findViewById<View>(R.id.tv_top_menu)
        // An empty nickname is refused before any request.
        menu.performClick()
        assertEquals("请输入昵称", toast())
        act.findViewById<EditText>(R.id.et_nickname).setText("新昵称")
        val real = token()
        // An expired token makes the request fail; the real token is put back before the
        // successful retry.
        SharedPreferencesUtil.setString("u_token", "expired")
        menu.performClick()
        waitUntil { toast() == "修改失败" }
        SharedPreferencesUtil.setString("u_token", real)
        menu.performClick()
        waitUntil { act.isFinishing }
        assertEquals("修改成功", toast())
        // Resuming settings shows the new nickname.
        settings.pause().resume()
        assertEquals("新昵称", settings.get().findViewById<TextView>(R.id.tv_nickname).text)
    }

    @Test
    fun changePhone() {
        val mobile = fresh()
        login(mobile)
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup()
        settings.get().findViewById<View>(R.id.ll_phone).performClick()
        val act = open<ChangePhoneActivity>(started(settings.get()))
        assertEquals("修改手机号", act.findViewById<TextView>(R.id.tv_title).text)
        val phone = act.findViewById<EditText>(R.id.et_phone)
        // The phone field starts with the current mobile.
        assertEquals(mobile, phone.text.toString())
        phone.setText("")
        act.findViewById<View>(R.id.tv_top_menu).performClick()
        assertEquals("请输入手机号", toast())
        val newPhone = fresh()
        phone.setText(newPhone)
        act.findViewById<View>(R.id.tv_top_menu).performClick()
        waitUntil { act.isFinishing }
        assertEquals("修改成功", toast())
        // The new number is stored in the cached user's phone field, which settings shows after
        // resume.
        assertEquals(newPhone, user().phone)
        settings.pause().resume()
        assertEquals(newPhone, settings.get().findViewById<TextView>(R.id.tv_phone).text)
    }

    @Test
    fun about() {
        val settings = launch(SettingsActivity::class.java)
        settings.tap("关于我们")
        val act = open<AppinfoActivity>(started(settings))
        // The version label is v followed by the package's versionName, and a long press on the
        // info text toasts the version with a develop suffix.
        val version = act.packageManager.getPackageInfo(act.packageName, 0).versionName
        assertEquals("关于", act.findViewById<TextView>(R.id.tv_title).text)
        assertEquals("v $version", act.findViewById<TextView>(R.id.tv_version).text)
        act.findViewById<View>(R.id.tv_info).performLongClick()
        assertEquals("hi,v${version}_develop Good luck!", toast())
    }

    @Test
    fun developerSwitch() {
        val home = home().get()
        home.switchTab(3)
        val tour = home.supportFragmentManager.fragments.first { it is HomeTourFragment }.requireView()
        // A special keyword in the tour tab's search opens DuoduoActivity instead of searching,
        // and clears the field.
        tour.findViewById<EditText>(R.id.et_keyword).setText("duoduo1919")
        tour.findViewById<View>(R.id.iv_search_bar_search).performClick()
        val act = open<DuoduoActivity>(started(home))
        assertEquals("", tour.findViewById<EditText>(R.id.et_keyword).text.toString())
        val sw = act.findViewById<Switch>(R.id.switch_super)
        // The switch writes god_mode on each tap, true and then false.
        sw.performClick()
        assertTrue(SharedPreferencesUtil.getBoolean("god_mode"))
        sw.performClick()
        assertFalse(SharedPreferencesUtil.getBoolean("god_mode"))
    }

    @Test
    fun imagesScreen() {
        val detail = launch(RestaurantDetailActivity::class.java, Intent().putExtra(RestaurantDetailActivity.RESTAURANT_ID, "1"))
        val banner = detail.findViewById<RecyclerView>(R.id.rv_r_banner)
        // Waits for the banner to have images, then idles a second before tapping the first one.
        waitUntil { (banner.adapter?.itemCount ?: 0) > 0 }
        idle(1)
        banner.getChildAt(0).performClick()
        val intent = started(detail)
        // The banner hands the image paths to the viewer, joined by commas.
        assertEquals("upload/food/jxl1.jpg,upload/food/jxl2.jpg", intent?.getStringExtra("images_string"))
        val act = open<ImagesActivity>(intent)
        val rv = act.findViewById<RecyclerView>(R.id.rv_image)
        idle(1)
        // The viewer shows both images, and tapping one closes it.
        assertEquals(2, rv.adapter!!.itemCount)
        rv.getChildAt(0).performClick()
        assertTrue(act.isFinishing)

        // An empty images list toasts that there are no pictures and closes the viewer.
        val empty = launch(ImagesActivity::class.java, Intent().putExtra("images", arrayListOf<String>()))
        assertEquals("暂无图片", toast())
        assertTrue(empty.isFinishing)
    }
}
