/*
 * Runs the app from its launcher activity under Robolectric with native graphics, then follows
 * each activity the previous one starts. For each screen it idles the main looper for three
 * seconds and gathers the texts of shown TextViews. It prints them with the class name and saves a
 * PNG of the decor view. The StubServer is started on the API port only when nothing there accepts
 * a connection.
 */
package com.elnolio.yjy

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer
import java.io.File
import java.net.Socket
import java.time.Duration

/**
 * The README's start command: starts the manifest's launcher activity in Robolectric against the backend stand-in
 * (the running one, else one started here), follows the screens the app opens by itself, and for each prints its
 * name and visible texts and writes target/screens/N-Name.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val port = android.net.Uri.parse(app.getString(R.string.api_base_url)).port
        // A refused socket connection counts as no server running; a connection that succeeds is
        // closed at once.
        if (runCatching { Socket("127.0.0.1", port).close() }.isFailure) StubServer.start(port)
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        var intent: Intent? = launcher
        var n = 0
        val dir = File("target/screens").apply { mkdirs() }
        // At most six screens are visited, and the walk stops once a screen starts no further
        // activity.
        while (intent != null && n < 6) {
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(intent.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(cls, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
            val root = activity.window.decorView
            val texts = ArrayList<String>()
            collect(root, texts)
            println("== ${cls.simpleName}: ${texts.joinToString(" | ")}")
            // coerceAtLeast keeps both bitmap sizes at one pixel or more, because createBitmap
            // rejects a zero width or height.
            val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            // n is incremented before use, so the first file is numbered 1.
            File(dir, "${++n}-${cls.simpleName}.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            intent = shadowOf(activity).nextStartedActivity
        }
    }

    private fun collect(view: View, out: MutableList<String>) {
        // A hidden view and all its children are skipped.
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) out.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), out)
    }
}
