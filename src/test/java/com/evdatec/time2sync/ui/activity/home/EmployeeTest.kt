/*
 * Tests employee sessions on the POS: a POS-code login, then an employee passcode in the pinview
 * dialog Home opens with, then opening cash typed on the keypad. logIn must come before
 * openWith100 because the cash keypad follows an accepted passcode. The helpers read the newest
 * HomeActivity: its user name, and the fragment in R.id.container. The backend's cashRegisters
 * shows what opening cash was recorded and under which key. Later tests cover a refused passcode,
 * refused or unsent cash, logout and exit, and the business switch.
 */
package com.evdatec.time2sync.ui.activity.home

import android.app.Dialog
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import android.widget.TextView
import com.evdatec.time2sync.R
import com.evdatec.time2sync.comman.SharedPrefrence.AppPreferences
import com.evdatec.time2sync.ui.activity.auth.login.LoginActivity
import com.evdatec.time2sync.ui.activity.home.fragment.home.HomeFragment
import com.evdatec.time2sync.ui.activity.home.fragment.profile.ProfileFragment
import host.StartApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** Employees on the POS: passcode login and opening cash, logout, exit, switching business. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
class EmployeeTest {
    private val run = StartApp.Run()

    @After
    fun stop() = run.stop()

    /**
     * run.activities can hold more than one HomeActivity, so the newest one is taken.
     */
    private fun home() = run.activities.last { it is HomeActivity } as HomeActivity

    private fun userName() = home().findViewById<TextView>(R.id.tv_userName).text.toString()

    private fun screen() = home().supportFragmentManager.findFragmentById(R.id.container)

    private fun steps(vararg steps: String) = steps.forEach { run.step(it) }

    /** A POS login, then an employee's passcode in the dialog Home opens with. */
    private fun logIn(passcode: String) {
        run.launch()
        steps("type et_posCode POS123", "tap mb_loginBtn", "type pinview $passcode")
    }

    /** 100 as the opening cash, then the printer set-up Home opened over itself closed. */
    private fun openWith100() = steps("tap btn_1", "tap btn_0", "tap btn_0", "tap mb_doneBtn", "back")

    @Test
    fun anEmployeePasscodeShowsTheirNameAndOpensTheRegisterWithTheCashGiven() {
        logIn("123456")
        assertEquals("Marie", userName())
        val picture = (home().findViewById<ImageView>(R.id.iv_profileImg).drawable as BitmapDrawable).bitmap
        // Native graphics mode gives the bitmap real pixels; the pixel at its centre must be ARGB
        // 0xFF2E7D32.
        assertEquals(0xFF2E7D32.toInt(), picture.getPixel(picture.width / 2, picture.height / 2))
        // The menu open since before the login takes her orders.
        assertEquals(21, (screen() as HomeFragment).empLoginInfo?.data?.id)

        openWith100()
        // The cash is recorded under 7/21, where 21 is the employee id that HomeFragment's login
        // info holds.
        assertEquals(100.0, run.backend.cashRegisters["7/21"])
        run.step("tap ll_profileLayout")
        assertTrue(screen() is ProfileFragment)
    }

    @Test
    fun aWrongPasscodeShowsTheServerMessageAndKeepsAskingForOne() {
        logIn("000000")
        assertEquals("No employee has this passcode here", ShadowToast.getTextOfLatestToast())
        // The pinview is still present, so the passcode dialog stays open, and the name shows
        // Login as before any login.
        assertTrue(run.views("pinview").isNotEmpty())
        assertEquals("Login", userName())
    }

    @Test
    fun theOpeningCashNeedsAnAmountAndStaysToBeSentAgainWhenTheServerIsOut() {
        logIn("123456")
        // Done with no digits typed is refused by a toast.
        run.step("tap mb_doneBtn")
        assertEquals("Please enter cash amount", ShadowToast.getTextOfLatestToast())

        run.backend.stop()
        steps("tap btn_5", "tap btn_0", "tap mb_doneBtn")
        // With the backend stopped, sending 50 fails: the cash dialog stays the first window with
        // its done button, and nothing is recorded, so the amount can be sent again.
        assertTrue(run.windows().first() is Dialog && run.views("mb_doneBtn").isNotEmpty())
        assertTrue(run.backend.cashRegisters.isEmpty())
    }

    @Test
    fun logoutAsksForAPasscodeAgainAndExitReturnsToTheLoginScreen() {
        logIn("123456")
        openWith100()
        // Logging out clears the employee, and the name returns to Login while the POS login
        // remains.
        steps("tap ll_profileLayout", "tap \"Log out\"")
        assertEquals("Login", userName())

        steps("tap ll_profileLayout", "type pinview 567890")
        assertEquals("Luc", userName())
        // Luc opens with 5; Exit then leaves Home for the login screen and empties the saved
        // LoginData.
        steps("tap btn_5", "tap mb_doneBtn", "tap ll_profileLayout", "tap \"Exit\"")
        assertTrue(run.activity is LoginActivity)
        assertEquals("", AppPreferences.getInstance(run.app).getString("LoginData"))
    }

    @Test
    fun switchingBusinessShowsTheSecondBusinessMenuAndTakesItsEmployeesOnly() {
        logIn("123456")
        openWith100()
        // Picking the second business and switching reloads Home with that business's name, menu
        // and tax.
        steps("tap ll_businessLayout", "tap \"Boulangerie du Coin\"", "tap ll_switchButton")
        val texts = run.visibleTexts(home().window.decorView)
        assertTrue(texts.containsAll(listOf("Boulangerie du Coin", "Breads", "Croissant", "Baguette", "GST : 5.00%")))
        assertTrue("Coffee" !in texts)

        // Luc works at the first business only: his passcode opens nothing here.
        steps("tap ll_profileLayout", "tap \"Log out\"", "tap ll_profileLayout", "type pinview 567890")
        // The server refuses the passcode, and the name stays at Login.
        assertEquals("No employee has this passcode here", ShadowToast.getTextOfLatestToast())
        assertEquals("Login", userName())
    }
}
