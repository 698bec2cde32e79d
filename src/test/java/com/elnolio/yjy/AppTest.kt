/*
 * Shared setup for Robolectric tests. One StubServer per test process is started lazily on the
 * port of the api_base_url resource. Helpers launch activities, run the main looper until a
 * condition holds, and log in through the real API. Others search view trees and read toasts and
 * started intents. Before each test the server's fail is called with null, 0 and null.
 */
package com.elnolio.yjy

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import org.robolectric.RuntimeEnvironment
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer

/** Base of the app's tests: the backend stand-in runs on the port that the app's setting names. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    companion object {
        /**
         * by lazy starts the server once, on first use, and every subclass shares that instance.
         */
        val server: StubServer by lazy {
            val url = RuntimeEnvironment.getApplication().getString(R.string.api_base_url)
            StubServer.start(android.net.Uri.parse(url).port)
        }
    }

    @Before
    fun startServer() {
        // Touching server here also makes the lazy start happen before any test body runs.
        server.fail(null, 0, null)
    }

    /** Runs the main looper until [done] holds (network answers arrive on other threads). */
    fun waitUntil(timeoutMs: Long = 8000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            // Idling first lets posted callbacks run before done is checked; the 20 ms sleep gives
            // background network threads time to post their answers.
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting")
            Thread.sleep(20)
        }
    }

    fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null): T {
        val i = intent ?: Intent()
        // setClass points the intent at cls, so an intent captured through started() can be
        // relaunched with its extras.
        i.setClass(RuntimeEnvironment.getApplication(), cls)
        return Robolectric.buildActivity(cls, i).setup().get()
    }

    /** Logs [mobile] in through the app's own calls and BizUtil, as LoginActivity does. */
    fun login(mobile: String = "13800000001") {
        val trans = com.elnolio.yjy.retrofit.YjyApi.api.serviceTrans
        trans.sendCode(com.elnolio.yjy.retrofit.MobileEntity(mobile)).execute()
        // The SMS code is read from the server after sendCode, so these two calls must stay in
        // this order.
        val response = trans.login(com.elnolio.yjy.retrofit.LoginEntity(mobile, server.smsCode(mobile))).execute()
        com.elnolio.yjy.utils.BizUtil.saveLoginResponse(response)
    }

    protected fun View.withText(text: String?): View? = when {
        this is TextView && this.text.toString() == text -> this
        // Depth-first search that returns the first TextView whose text equals the argument
        // exactly.
        this is ViewGroup -> (0 until childCount).asSequence().mapNotNull { getChildAt(it).withText(text) }.firstOrNull()
        else -> null
    }

    protected fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

    /** Whether [iv] shows the drawable [res]. */
    protected fun shows(iv: ImageView, res: Int) = iv.drawable.constantState == ContextCompat.getDrawable(iv.context, res)!!.constantState

    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    fun started(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity
}
