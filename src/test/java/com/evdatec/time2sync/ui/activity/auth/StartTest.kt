package com.evdatec.time2sync.ui.activity.auth

import com.evdatec.time2sync.ui.activity.auth.login.LoginActivity
import host.StartApp
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The app starts as the system starts it: the splash, then the login screen on a new device. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
class StartTest {
    private val run = StartApp.Run()

    @After
    fun stop() = run.stop()

    @Test
    fun aFreshInstallOpensTheLoginScreenAfterTheSplash() {
        val screen = run.launch()
        assertTrue(screen is LoginActivity)
        assertTrue(run.visibleTexts(screen.window.decorView).containsAll(listOf("POS", "Client", "Login")))
    }
}
