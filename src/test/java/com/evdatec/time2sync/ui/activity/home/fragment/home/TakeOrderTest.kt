package com.evdatec.time2sync.ui.activity.home.fragment.home

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evdatec.time2sync.comman.SharedPrefrence.AppPreferences
import com.evdatec.time2sync.ui.activity.home.HomeActivity
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import host.StartApp
import org.junit.After
import org.junit.Before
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
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/** Taking an order on Home and paying it cash, against the backend replacement. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
class TakeOrderTest {
    private val run = StartApp.Run()

    @After
    fun stop() = run.stop()

    /** Each run is a new process: the app's static state starts over (the tests share one). */
    @Before
    fun freshProcess() {
        HomeActivity.homeHaveOrderPending = 0
        HomeActivity.taxExemption = false
    }

    private fun home() = run.activities.last { it is HomeActivity }.window.decorView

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

    private fun View.view(name: String): View =
        findViewById(run.app.resources.getIdentifier(name, "id", run.app.packageName)) ?: error("no $name")

    private fun dialog(): View = ShadowDialog.getLatestDialog().window!!.decorView

    private fun texts(root: View) = run.visibleTexts(root)

    private fun textView(root: View, text: String): View? = when {
        !root.isShown -> null
        root is TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { textView(root.getChildAt(it), text) }
        else -> null
    }

    /** The row of a list that shows the text. */
    private fun row(list: RecyclerView, text: String): View {
        var v: View = textView(list, text) ?: error("no \"$text\" in the list: ${texts(list)}")
        while (v.parent !== list) v = v.parent as View
        return v
    }

    /** A tap on a text: the click goes to the clickable view that holds it. */
    private fun tapText(root: View, text: String) {
        var v: View = textView(root, text) ?: error("no \"$text\" shown: ${texts(root)}")
        while (!v.hasOnClickListeners()) v = v.parent as? View ?: error("\"$text\" is in no clickable view")
        v.performClick()
        settle()
    }

    private fun tap(v: View) {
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

    /** A finger drawn from the row's right end to the left, across the list. */
    private fun swipeLeft(list: RecyclerView, row: View) {
        val y = row.top + row.height / 2f
        val t = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, list.width - 5f, y, 0))
        for (i in 1..10) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 30L, MotionEvent.ACTION_MOVE, list.width * (1 - i / 10f), y, 0))
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 330, MotionEvent.ACTION_UP, 0f, y, 0))
        settle()
    }

    private fun type(v: View, text: String) {
        (v as EditText).setText(text)
        settle()
    }

    /** A plain item, an item with sizes (Medium) and a custom sale on the bill. */
    private fun teaCoffeeAndCake() {
        tapText(home(), "Tea")
        tapText(home(), "Coffee")
        tapText(dialog(), "Medium")
        tapText(dialog(), "Add")
        tap(home().view("b_customSale"))
        type(dialog().view("et_productTitle"), "Cake")
        type(dialog().view("et_amount"), "4.00")
        tap(dialog().view("b_add"))
    }

    /** Pays the bill shown in the cash dialog with the keypad's keys. */
    private fun payCash(vararg keys: String) {
        press(dialog().view("b_cash"))
        val cash = dialog()
        keys.forEach { cash.view("btn_$it").performClick() }
        settle()
        press(cash.view("mb_payNowBtn"))
    }

    /** The business's orders as the backend answers the Orders screen. */
    private fun storedOrders(): List<JsonObject> {
        val token = AppPreferences.getInstance(run.app).getString("bearerTokens")
        val call = URL(run.backend.baseUrl() + "GetAllPOSOrders/11?PageNumber=1&OnlyDelivery=false&PageRows=10")
            .openConnection() as HttpURLConnection
        call.setRequestProperty("Authorization", "Bearer $token")
        val body = JsonParser.parseString(call.inputStream.reader().readText()).asJsonObject
        return body["data"].asJsonArray.map { it.asJsonObject }
            .filter { it["kitchenOrder_OrderNumber"].asInt > 1014 } // the seed's are 1001 to 1014
    }

    @Test
    fun theMenuOpensEachKindOfItemAsTheCodeHandlesIt() {
        openHome()
        tapText(home(), "Food")
        assertTrue(texts(home()).containsAll(listOf("Breakfast combo", "Sandwich", "Muffin", "Croissant")))

        val search = home().view("et_searchBox") as EditText
        type(search, "muf")
        assertTrue("Muffin" in texts(home()) && "Sandwich" !in texts(home()))
        type(search, "nothing like it")
        assertTrue("No items found" in texts(home()))
        type(search, "")
        assertTrue(texts(home()).containsAll(listOf("Breakfast combo", "Sandwich", "Muffin", "Croissant")))

        tapText(home(), "Croissant")
        assertEquals(listOf("Okay"), texts(dialog()))
        tapText(dialog(), "Okay")

        press(row(home().view("rv_chooseItem") as RecyclerView, "Breakfast combo").view("cv_cardContainer"))
        assertTrue(texts(dialog()).containsAll(listOf("Breakfast combo", "Add", "Cancel")))
        tapText(dialog(), "Cancel")

        tapText(home(), "Sandwich")
        assertTrue(texts(dialog()).containsAll(listOf("Sandwich", "Regular", "Large", "Cheese", "Bacon")))
        tapText(dialog(), "Cancel")

        tapText(home(), "Drinks")
        tapText(home(), "Hot chocolate")
        assertEquals("Item not Active", ShadowToast.getTextOfLatestToast())

        tap(home().view("b_customSale"))
        assertTrue(texts(dialog()).containsAll(listOf("[Product Title]", "[Amount]", "1", "Drinks")))
    }

    @Test
    fun theBillCountsQuantitiesTaxesNotesAndExemption() {
        openHome()
        teaCoffeeAndCake()
        val bill = home().view("rv_orderData") as RecyclerView
        swipeLeft(bill, row(bill, "Cake"))
        bill.scrollToPosition(0)
        settle()
        tap(row(bill, "Tea").view("iv_add"))
        tap(row(bill, "Coffee").view("iv_edit"))
        type(dialog().view("note_text"), "No sugar")
        tapText(dialog(), "Add")
        tap(home().view("receipt_note"))
        type(dialog().view("note_text"), "Window seat")
        tapText(dialog(), "Add")

        // Tea 2 × 2.00 and a medium coffee 2.00 + 1.00: 7.00, GST 5 % and QST 9.975 %.
        val shown = texts(home())
        assertFalse("Cake" in shown)
        assertTrue(shown.containsAll(listOf("GST : 5.00%", "$0.35", "QST : 9.975%", "$0.70", "$7.00", "$8.05")))

        tap(home().view("b_taxExemption"))
        assertTrue(texts(home()).containsAll(listOf("$0.00", "$7.00")))
        assertFalse("$8.05" in texts(home()))
    }

    @Test
    fun aDineInCashSaleIsStoredWithItsTableAndListedInOrders() {
        openHome()
        teaCoffeeAndCake()
        tap(home().view("b_dineIn"))
        press(home().view("ll_checkOutBtn"))
        assertTrue(texts(dialog()).containsAll(listOf("1", "2", "3")))
        tapText(dialog(), "1")
        tap(dialog().view("mb_payNowBtn"))
        // 9.00 and 1.35 of taxes: 10.35 to pay, 39.65 back from 50.
        assertTrue("$10.35" in texts(dialog()))
        payCash("5", "0")
        assertTrue(texts(dialog()).containsAll(listOf("Order Completed!", "[$39.65]")))
        assertTrue("#N/A" in texts(home()) && "$10.35" !in texts(home()))

        val order = storedOrders().single()
        assertEquals(1, order["table_number"].asInt)
        assertTrue(order["kitchenOrder_IsDineIn"].asBoolean && order["fully_Paid"].asBoolean)
        assertEquals(listOf("Tea", "Coffee", "Cake"), order["items"].asJsonArray.map { it.asJsonObject["iTem_Name"].asString })
        assertEquals("10.35", order["total_Amount"].asString)
        assertEquals(listOf(0.45, 0.9), order["taxes"].asJsonArray.map { it.asJsonObject["tax_Amount"].asDouble })

        ShadowDialog.getLatestDialog().dismiss()
        tapText(home(), "Orders")
        assertTrue(texts(home()).containsAll(listOf("Orders:#" + order["kitchenOrder_OrderNumber"].asString, "Table:1", "$10.35", "Completed")))
    }

    @Test
    fun aTakeOutSaleWithTaxExemptionRefusesTooLittleCash() {
        openHome()
        tapText(home(), "Tea")
        tap(home().view("b_takeOut"))
        tap(home().view("b_taxExemption"))
        press(home().view("ll_checkOutBtn"))
        payCash("1")
        assertEquals("Please enter valid value !", ShadowToast.getTextOfLatestToast())
        assertTrue(storedOrders().isEmpty())

        val cash = dialog()
        cash.view("btn_5").performClick()
        press(cash.view("mb_payNowBtn"))
        assertTrue("[$13.00]" in texts(dialog()))
        val order = storedOrders().single()
        assertTrue(order["kitchenOrder_IsTakeOut"].asBoolean)
        assertEquals("2.00", order["total_Amount"].asString)
        assertEquals("Tax Exemption", order["recipts"].asJsonArray[0].asJsonObject["receipt_Note"].asString)
    }
}
