/*
 * With no stored flags, the welcome screen starts the guide once its three-second splash delay has
 * run.
 */
package com.elnolio.yjy

import android.os.Looper
import com.elnolio.yjy.sys.GuideActivity
import com.elnolio.yjy.sys.WelcomeActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class StartTest : AppTest() {
    @Test
    fun firstLaunchOpensGuide() {
        val welcome = launch(WelcomeActivity::class.java)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(GuideActivity::class.java.name, started(welcome)?.component?.className)
    }
}
