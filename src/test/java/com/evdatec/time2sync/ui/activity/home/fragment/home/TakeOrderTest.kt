package com.evdatec.time2sync.ui.activity.home.fragment.home

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.evdatec.time2sync.comman.SharedPrefrence.AppPreferences
import com.evdatec.time2sync.ui.activity.home.HomeActivity
import com.google.gson.JsonParser
import host.StartApp
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Taking an order on Home and paying it cash, against the backend replacement. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
class TakeOrderTest {
    private val run = StartApp.Run()

    @After
    fun stop() = run.backend.stop()

    private fun home() = run.activities.last { it is HomeActivity }

    /** Logs the POS in; its business lets it be used without an employee's passcode. */
    private fun openHome() {
        run.launch()
        run.step("type et_posCode POS123")
        run.step("tap mb_loginBtn")
        val prefs = AppPreferences.getInstance(run.app)
        val login = JsonParser.parseString(prefs.getString("LoginData")).asJsonObject
        login["data"].asJsonObject["businesses"].asJsonArray
            .forEach { it.asJsonObject.addProperty("business_AllowUsingPOS_WithoutEmployeeLogin", true) }
        prefs.saveString("LoginData", login.toString())
        run.launch()
    }

    private fun settle() = run.runFor(Duration.ofSeconds(3))

    private fun id(name: String) = run.app.resources.getIdentifier(name, "id", run.app.packageName)

    private fun View.view(name: String): View = findViewById(id(name)) ?: error("no $name")

    private fun homeView(name: String) = home().window.decorView.view(name)

    private fun dialog(): View = ShadowDialog.getLatestDialog().window!!.decorView

    private fun texts(root: View) = run.visibleTexts(root)

    private fun textView(root: View, text: String): View? = when {
        !root.isShown -> null
        root is TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { textView(root.getChildAt(it), text) }
        else -> null
    }

    /** A tap on a text: the click goes to the clickable view that holds it. */
    private fun tapText(root: View, text: String) {
        var v: View = textView(root, text) ?: error("no \"$text\" shown: ${texts(root)}")
        while (!v.hasOnClickListeners()) v = v.parent as? View ?: error("\"$text\" is in no clickable view")
        v.performClick()
        settle()
    }

    /** A press on a view that listens to touches only. */
    private fun press(v: View) {
        val t = SystemClock.uptimeMillis()
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, 1f, 1f, 0))
        settle()
    }

    private fun type(v: View, text: String) {
        (v as EditText).setText(text)
        settle()
    }

    @Test
    fun explore() {
        openHome()
        println("HOME: " + texts(home().window.decorView))
        tapText(home().window.decorView, "Tea")
        println("AFTER TEA: " + texts(home().window.decorView))
        tapText(home().window.decorView, "Coffee")
        println("SHEET: " + texts(dialog()))
        run.show(java.io.File("target/start/sheet.png"))
        val rv = dialog().view("rv_sizes") as androidx.recyclerview.widget.RecyclerView
        println("RV: ${rv.width}x${rv.height} children ${rv.childCount} items ${rv.adapter?.itemCount} dialog ${dialog().width}x${dialog().height}")
        tapText(dialog(), "Medium")
        tapText(dialog(), "Add")
        println("AFTER COFFEE: " + texts(home().window.decorView))
        homeView("b_customSale").performClick(); settle()
        println("CUSTOM: " + texts(dialog()))
        type(dialog().view("et_productTitle"), "Cake")
        type(dialog().view("et_amount"), "4.00")
        dialog().view("b_add").performClick(); settle()
        println("AFTER CUSTOM: " + texts(home().window.decorView))
        homeView("b_dineIn").performClick(); settle()
        press(homeView("ll_checkOutBtn"))
        println("TABLES: " + texts(dialog()))
        tapText(dialog(), "1")
        dialog().view("mb_payNowBtn").performClick(); settle()
        println("PAY: " + texts(dialog()))
        press(dialog().view("b_cash"))
        println("CASH: " + texts(dialog()))
        val cash = dialog()
        cash.view("btn_5").performClick(); cash.view("btn_0").performClick(); settle()
        println("CASH2: " + texts(cash))
        press(cash.view("mb_payNowBtn"))
        settle()
        println("STATUS: " + texts(dialog()))
        println("TOAST: " + ShadowToast.getTextOfLatestToast())
        println("HOME END: " + texts(home().window.decorView))
    }
}
