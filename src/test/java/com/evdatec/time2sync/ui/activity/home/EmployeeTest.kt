package com.evdatec.time2sync.ui.activity.home

import android.app.Dialog
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evdatec.time2sync.R
import com.evdatec.time2sync.comman.SharedPrefrence.AppPreferences
import com.evdatec.time2sync.ui.activity.auth.login.LoginActivity
import com.evdatec.time2sync.ui.activity.home.fragment.home.HomeFragment
import com.evdatec.time2sync.ui.activity.home.fragment.profile.ProfileFragment
import host.StartApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Employees on the POS: passcode login and opening cash, logout, exit, switching business. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
class EmployeeTest {
    private val run = StartApp.Run()

    @After
    fun stop() = run.backend.stop()

    private fun home() = run.activities.last { it is HomeActivity } as HomeActivity

    private fun tap(view: View) {
        view.performClick()
        run.runFor(Duration.ofSeconds(3))
    }

    private fun userName() = home().findViewById<TextView>(R.id.tv_userName).text.toString()

    private fun screen() = home().supportFragmentManager.findFragmentById(R.id.container)

    /** A POS login, then the passcode typed into the dialog Home opens with. */
    private fun logIn(passcode: String): Dialog {
        run.launch()
        run.step("type et_posCode POS123")
        run.step("tap mb_loginBtn")
        return typePasscode(passcode)
    }

    /** The dialog in front that holds the view. */
    private fun dialogWith(id: Int) =
        ShadowDialog.getShownDialogs().last { it.isShowing && it.findViewById<View>(id) != null }

    private fun typePasscode(passcode: String): Dialog {
        val dialog = dialogWith(R.id.pinview)
        dialog.findViewById<EditText>(R.id.pinview).setText(passcode)
        run.runFor(Duration.ofSeconds(3))
        return dialog
    }

    /** Keys pressed on the opening cash dialog's keypad, then Done. */
    private fun openCash(vararg keys: Int): Dialog {
        val dialog = dialogWith(R.id.mb_doneBtn)
        keys.forEach { dialog.findViewById<View>(it).performClick() }
        tap(dialog.findViewById(R.id.mb_doneBtn))
        return dialog
    }

    private fun profileRow(name: String): View {
        val rows = (screen() as ProfileFragment).requireView().findViewById<RecyclerView>(R.id.rv_navigationBtn)
        return (0 until rows.childCount).map { rows.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tvButtonName).text == name }
    }

    @Test
    fun anEmployeePasscodeShowsTheirNameAndOpensTheRegisterWithTheCashGiven() {
        logIn("123456")
        assertEquals("Marie", userName())
        val picture = (home().findViewById<ImageView>(R.id.iv_profileImg).drawable as BitmapDrawable).bitmap
        assertEquals(0xFF2E7D32.toInt(), picture.getPixel(picture.width / 2, picture.height / 2))
        // The menu open since before the login takes her orders.
        assertEquals(21, (screen() as HomeFragment).empLoginInfo?.data?.id)

        val cash = openCash(R.id.btn_1, R.id.btn_0, R.id.btn_0)
        assertFalse(cash.isShowing)
        assertEquals(100.0, run.backend.cashRegisters["7/21"])

        tap(home().findViewById(R.id.ll_profileLayout))
        assertTrue(screen() is ProfileFragment)
    }

    @Test
    fun aWrongPasscodeShowsTheServerMessageAndKeepsAskingForOne() {
        val dialog = logIn("000000")
        assertEquals("No employee has this passcode here", ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)
        assertEquals("Login", userName())
    }

    @Test
    fun theOpeningCashNeedsAnAmountAndStaysToBeSentAgainWhenTheServerIsOut() {
        logIn("123456")
        val cash = openCash()
        assertEquals("Please enter cash amount", ShadowToast.getTextOfLatestToast())

        run.backend.stop()
        openCash(R.id.btn_5, R.id.btn_0)
        assertTrue(cash.isShowing)
        assertTrue(run.backend.cashRegisters.isEmpty())
    }

    @Test
    fun logoutAsksForAPasscodeAgainAndExitReturnsToTheLoginScreen() {
        logIn("123456")
        openCash(R.id.btn_1, R.id.btn_0, R.id.btn_0)
        tap(home().findViewById(R.id.ll_profileLayout))
        tap(profileRow("Log out"))
        assertEquals("Login", userName())

        tap(home().findViewById(R.id.ll_profileLayout))
        typePasscode("567890")
        assertEquals("Luc", userName())

        openCash(R.id.btn_5, R.id.btn_0)
        tap(home().findViewById(R.id.ll_profileLayout))
        tap(profileRow("Exit"))
        assertTrue(run.activity is LoginActivity)
        assertEquals("", AppPreferences.getInstance(run.app).getString("LoginData"))
    }

    @Test
    fun switchingBusinessShowsTheSecondBusinessMenuAndTakesItsEmployeesOnly() {
        logIn("123456")
        openCash(R.id.btn_1, R.id.btn_0, R.id.btn_0)
        tap(home().findViewById(R.id.ll_businessLayout))
        val dialog = dialogWith(R.id.ll_switchButton)
        tap(dialog.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(1))
        tap(dialog.findViewById(R.id.ll_switchButton))

        val texts = run.visibleTexts(home().window.decorView)
        assertTrue(texts.containsAll(listOf("Boulangerie du Coin", "Breads", "Croissant", "Baguette", "GST : 5.00%")))
        assertFalse(texts.contains("Coffee"))

        // Luc works at the first business only: his passcode opens nothing here.
        tap(home().findViewById(R.id.ll_profileLayout))
        tap(profileRow("Log out"))
        tap(home().findViewById(R.id.ll_profileLayout))
        typePasscode("567890")
        assertEquals("No employee has this passcode here", ShadowToast.getTextOfLatestToast())
        assertEquals("Login", userName())
    }
}
