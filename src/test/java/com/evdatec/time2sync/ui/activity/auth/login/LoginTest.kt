/*
 * Drives whole login flows through StartApp.Run, whose text steps tap, type and approve by view
 * id, and stops the run after each test. The four tests cover a POS code, a display code, a QR
 * code approved from outside, and empty or wrong codes. The first two launch a second time to
 * check that the saved login skips the login screen, and the POS test also checks the API token
 * and the translations it fetched.
 */
package com.evdatec.time2sync.ui.activity.auth.login

import com.evdatec.time2sync.comman.SharedPrefrence.AppPreferences
import com.evdatec.time2sync.ui.activity.home.ClientActivity
import com.evdatec.time2sync.ui.activity.home.HomeActivity
import host.StartApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Logging in from the login screen, against the backend replacement. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
class LoginTest {
    private val run = StartApp.Run()

    @After
    fun stop() = run.stop()

    /** The home screen, under the printer set-up it opens on its first start. */
    private fun home() = run.activities.last { it is HomeActivity }

    @Test
    fun aPosCodeOpensHomeWithTheBusinessMenuAndSoDoesTheNextStart() {
        run.launch()
        run.step("type et_posCode POS123")
        run.step("tap mb_loginBtn")
        assertTrue(run.visibleTexts(home().window.decorView).containsAll(listOf("Le Petit Café", "Drinks", "Coffee", "Tea")))
        // The API token GetAuth gave is sent on later calls: the translations it guards arrived.
        assertTrue(AppPreferences.getInstance(run.app).getString("bearerTokens").isNotEmpty())
        // Home is what the translations call returned for key L_63; it is only there if that call,
        // made after GetAuth, succeeded.
        assertEquals("Home", HomeActivity.languageDAO.getStaticTextTranslation("L_63"))

        // Activities opened so far are counted so that only those the second launch adds are
        // searched for HomeActivity.
        val opened = run.activities.size
        run.launch()
        assertTrue(run.activities.drop(opened).any { it is HomeActivity })
    }

    @Test
    fun aDisplayCodeOpensTheCustomerDisplayAndSoDoesTheNextStart() {
        run.launch()
        run.step("tap rb_client")
        run.step("type et_posCode2 SCREEN123")
        run.step("tap mb_loginBtn2")
        assertTrue(run.activity is ClientActivity)
        // The display login is saved as the string "true" under KEY_ISLOGINClient.
        assertEquals("true", AppPreferences.getInstance(run.app).getString("KEY_ISLOGINClient"))

        assertTrue(run.launch() is ClientActivity)
    }

    @Test
    fun theQrCodeShownLogsInOnceAnotherDeviceApprovesIt() {
        run.launch()
        // The approve step approves the shown QR login with POS123 from outside the app, after
        // which Home must be on screen.
        run.step("approve POS123")
        assertTrue(home().window.decorView.isShown)
    }

    @Test
    fun aWrongCodeShowsTheServerMessageAndAnEmptyOneIsRefused() {
        run.launch()
        run.step("tap mb_loginBtn")
        // An empty code is refused by an error set on et_posCode itself.
        assertEquals("Please enter Code", (run.view("et_posCode") as android.widget.EditText).error)
        run.step("type et_posCode NOPE")
        run.step("tap mb_loginBtn")
        assertTrue(run.activity is LoginActivity)
        // A wrong code keeps the login screen and shows the server's message as a toast.
        assertEquals("Invalid login code", ShadowToast.getTextOfLatestToast())
    }
}
