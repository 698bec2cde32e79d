/*
 * Checks start-up routing: the welcome screen's delayed hand-off to the guide, the privacy prompt
 * or home, the guide's agreement tick and links, and the prompt's agree and decline buttons.
 * Routing depends on two stored flags: firstTimeToOpen in SharedPreferencesUtil and the
 * privacy-shown state kept by BizUtil. Tests set these directly to pick a branch. The welcome
 * screen is checked by idling the main looper three seconds and reading the intent it started.
 */
package com.elnolio.yjy

import android.app.AlertDialog
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.elnolio.yjy.home.HomeActivity
import com.elnolio.yjy.sys.GuideActivity
import com.elnolio.yjy.sys.PrivacyDialogActivity
import com.elnolio.yjy.sys.WelcomeActivity
import com.elnolio.yjy.utils.BizUtil
import com.elnolio.yjy.utils.SharedPreferencesUtil
import com.elnolio.yjy.web.WebViewBaseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.time.Duration

class StartJobsTest : AppTest() {
    /**
     * Launches the welcome screen, runs its three-second delay, requires it to finish and returns
     * the class name of the screen it started, or null.
     */
    private fun route(): String? {
        val welcome = launch(WelcomeActivity::class.java)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertTrue(welcome.isFinishing)
        return started(welcome)?.component?.className
    }

    @Test
    fun laterLaunchAsksPrivacyUntilAcceptedThenGoesHome() {
        // On a later launch the guide is skipped. The route is the privacy prompt until the prompt
        // is marked shown, and home after that.
        SharedPreferencesUtil.setBoolean("firstTimeToOpen", false)
        assertEquals(PrivacyDialogActivity::class.java.name, route())
        BizUtil.setPrivacyShown()
        assertEquals(HomeActivity::class.java.name, route())
    }

    @Test
    fun backDuringTheSplashOpensNothing() {
        // A controller lets the screen be backed out and destroyed before its delay fires. Nothing
        // may start once the three seconds pass, so the delayed hand-off must not outlive the
        // screen.
        val c = Robolectric.buildActivity(WelcomeActivity::class.java).setup()
        c.get().onBackPressed()
        c.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertNull(started(c.get()))
    }

    @Test
    fun guideNeedsTheTickOrSkipAndOpensBothAgreements() {
        val guide = launch(GuideActivity::class.java)
        // Index 2, the third guide page, holds the open button, the agreement links and the tick
        // box.
        guide.findViewById<ViewPager>(R.id.vp).currentItem = 2
        val page = guide.views[2]
        // Without the tick, opening only shows a toast asking to agree to the policies; nothing
        // starts and the guide stays.
        page.findViewById<View>(R.id.btn_open).performClick()
        assertEquals("请勾选同意我们的相关政策协议", toast())
        assertNull(started(guide))
        assertFalse(guide.isFinishing)
        // Each agreement link opens the web screen on its article page, with the page address in
        // WEB_URL.
        page.findViewById<View>(R.id.tv_user_agreement).performClick()
        assertEquals("http://portal.example//travelone-admin/article/tpl/595", started(guide)?.getStringExtra(WebViewBaseActivity.WEB_URL))
        page.findViewById<View>(R.id.tv_privacy).performClick()
        assertEquals("http://portal.example//travelone-admin/article/tpl/856", started(guide)?.getStringExtra(WebViewBaseActivity.WEB_URL))
        // Once ticked, opening goes to the privacy prompt, closes the guide and records that the
        // first launch is over.
        page.findViewById<CheckBox>(R.id.cb).performClick()
        page.findViewById<View>(R.id.btn_open).performClick()
        assertEquals(PrivacyDialogActivity::class.java.name, started(guide)?.component?.className)
        assertTrue(guide.isFinishing)
        assertFalse(SharedPreferencesUtil.getBoolean("firstTimeToOpen", true))

        // With privacy already shown, skip goes straight home.
        BizUtil.setPrivacyShown()
        val skipped = launch(GuideActivity::class.java)
        skipped.findViewById<View>(R.id.skip_view).performClick()
        assertEquals(HomeActivity::class.java.name, started(skipped)?.component?.className)
        assertTrue(skipped.isFinishing)
    }

    @Test
    fun privacyAgreeGoesHomeOnceAndDeclineCloses() {
        val declined = launch(PrivacyDialogActivity::class.java)
        // btn_0 declines: the prompt closes without starting anything and still counts as not
        // shown, so it will be asked again.
        ShadowAlertDialog.getLatestAlertDialog().findViewById<View>(R.id.btn_0).performClick()
        assertTrue(declined.isFinishing)
        assertNull(started(declined))
        assertTrue(BizUtil.shouldShowPrivacy())

        val prompt = launch(PrivacyDialogActivity::class.java)
        val dialog: AlertDialog = ShadowAlertDialog.getLatestAlertDialog()
        // The prompt cannot be cancelled, so back or an outside tap cannot get past it without a
        // choice.
        assertFalse(shadowOf(dialog).isCancelable)
        val text = dialog.findViewById<TextView>(R.id.tv_content).text as Spanned
        // The first clickable span in the prompt text opens the web screen titled privacy policy.
        text.getSpans(0, text.length, ClickableSpan::class.java)[0].onClick(dialog.findViewById(R.id.tv_content))
        assertEquals("隐私政策", started(prompt)?.getStringExtra(WebViewBaseActivity.WEB_TITLE))
        // btn_1 agrees: home opens, the prompt closes and is not asked again.
        dialog.findViewById<View>(R.id.btn_1).performClick()
        assertEquals(HomeActivity::class.java.name, started(prompt)?.component?.className)
        assertTrue(prompt.isFinishing)
        assertFalse(BizUtil.shouldShowPrivacy())
    }
}
