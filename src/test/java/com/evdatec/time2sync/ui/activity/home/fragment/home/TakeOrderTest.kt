/*
 * Takes orders on Home with plain items, items with sizes and custom sales, then checks the bill's
 * quantities, taxes, notes and tax exemption, and cash sales as the backend stores them. Every
 * test starts with openHome. freshProcess runs before and after each test and resets the static
 * HomeActivity fields these flows change. storedOrders reads the backend's order list with the
 * token saved at login and keeps only orders numbered above the seed's, so single() and isEmpty()
 * see only the orders the test itself made.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.home

import android.view.View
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

/** Taking an order on Home and paying it cash, against the backend replacement. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
class TakeOrderTest {
    /**
     * A new test instance, and so a new Run, for each test.
     */
    private val run = StartApp.Run()

    @After
    fun stop() = run.stop()

    /** Each run is a new process: the app's static state starts over (the tests share one) and is left so. */
    @Before
    @After
    fun freshProcess() {
        // These fields are static and would otherwise carry over between tests in the same JVM.
        HomeActivity.homeHaveOrderPending = 0
        HomeActivity.taxExemption = false
        HomeActivity.isApiReloadFromOrderFragment = true
        HomeActivity.selectedMenuCatGiri = 0
    }

    /** Logs the POS in and closes the passcode dialog and the printer pop-up Home opens over it. */
    private fun openHome() {
        run.launch()
        steps("type et_posCode POS123; tap mb_loginBtn; back; tap btn_close")
    }

    /**
     * Splits on ";" and trims each step, so no step text may contain ";".
     */
    private fun steps(steps: String) = steps.split(";").forEach { run.step(it.trim()) }

    /**
     * Root view of the last HomeActivity started; last throws if there is none.
     */
    private fun home() = run.activities.last { it is HomeActivity }.window.decorView

    /**
     * Root of the latest dialog's window; the !! throws if the dialog has no window.
     */
    private fun dialog(): View = ShadowDialog.getLatestDialog().window!!.decorView

    private fun texts(root: View) = run.visibleTexts(root)

    /** A plain item raised to 2, an item with sizes (Medium) and a custom sale on the bill. */
    private fun teaCoffeeAndCake() = steps("tap \"Tea\"; tap iv_add; tap \"Coffee\"; tap \"Medium\"; tap \"Add\"; " +
        "tap b_customSale; type et_productTitle Cake; type et_amount 4.00; tap b_add")

    /** The business's orders as the backend answers the Orders screen. */
    private fun storedOrders(): List<JsonObject> {
        val token = AppPreferences.getInstance(run.app).getString("bearerTokens")
        // Reads only the first page of 10 orders, which is enough as long as a test makes few
        // orders.
        val call = URL(run.backend.baseUrl() + "GetAllPOSOrders/11?PageNumber=1&OnlyDelivery=false&PageRows=10")
            .openConnection() as HttpURLConnection
        call.setRequestProperty("Authorization", "Bearer $token")
        val body = JsonParser.parseString(call.inputStream.reader().readText()).asJsonObject
        // The seed's orders (1001 to 1018, delivery orders of third-party services among them) came before.
        return body["data"].asJsonArray.map { it.asJsonObject }.filter { it["kitchenOrder_OrderNumber"].asInt > 1018 }
    }

    @Test
    fun theMenuOpensEachKindOfItemAsTheCodeHandlesIt() {
        openHome()
        // The four Food items that come back after each search below is cleared.
        val food = listOf("Breakfast combo", "Sandwich", "Muffin", "Croissant")
        run.step("tap \"Food\"")
        assertTrue(texts(home()).containsAll(food))
        run.step("type et_searchBox muf")
        assertTrue("Muffin" in texts(home()) && "Sandwich" !in texts(home()))
        run.step("type et_searchBox nothing like it")
        // A search that matches nothing shows "No items found" instead of an empty list.
        assertTrue("No items found" in texts(home()))
        // Typing nothing clears the search box, and the full Food list comes back.
        run.step("type et_searchBox")
        assertTrue(texts(home()).containsAll(food))

        run.step("tap \"Croissant\"")
        // The Croissant dialog's only text is its Okay button.
        assertEquals(listOf("Okay"), texts(dialog()))
        steps("tap \"Okay\"; press \"Breakfast combo\"")
        assertTrue(texts(dialog()).containsAll(listOf("Breakfast combo", "$5.25", "Add", "Cancel")))
        steps("tap \"Cancel\"; tap \"Sandwich\"")
        assertTrue(texts(dialog()).containsAll(listOf("Sandwich", "Regular", "Large", "Cheese", "Bacon")))
        steps("tap \"Cancel\"; tap \"Drinks\"; tap \"Hot chocolate\"")
        // An item that is not active shows a toast and opens no dialog.
        assertEquals("Item not Active", ShadowToast.getTextOfLatestToast())

        run.step("tap b_customSale")
        assertTrue(texts(dialog()).containsAll(listOf("[Product Title]", "[Amount]", "1", "Drinks")))
    }

    @Test
    fun theBillCountsQuantitiesTaxesNotesAndExemption() {
        openHome()
        teaCoffeeAndCake()
        // Swiping Cake left takes it off the bill, as the check of orderArray below confirms. The
        // item note then goes on Coffee, and the receipt note is saved on its own.
        steps("swipe \"Cake\" left; tap iv_edit@1; type note_text No sugar; tap add_btn; " +
            "tap receipt_note; type note_text Window seat; tap add_btn")

        // Tea 2 × 2.00 and a medium coffee 2.00 + 1.00: 7.00, GST 5 % and QST 9.975 %.
        val shown = texts(home())
        // single() throws unless exactly one HomeFragment is attached.
        val fragment = (run.activities.last { it is HomeActivity } as HomeActivity).supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        assertEquals(listOf("Tea" to null, "Coffee" to "No sugar"), fragment.orderArray.map { it.iTem_Name to it.item_note })
        assertEquals("Window seat", HomeActivity.receiptNoteDialog.note_text)
        // 7.00 at 5 % is 0.35, and at 9.975 % it is 0.698, shown as 0.70; 7.00 + 1.05 = 8.05.
        assertTrue(shown.containsAll(listOf("GST : 5.00%", "$0.35", "QST : 9.975%", "$0.70", "$7.00", "$8.05")))

        run.step("tap b_taxExemption")
        // With exemption on, the taxes show 0.00 and the total drops to the 7.00 subtotal.
        assertTrue(texts(home()).containsAll(listOf("$0.00", "$7.00")))
        assertFalse("$8.05" in texts(home()))
    }

    @Test
    fun aCustomSaleAfterASizedItemShowsNoSizeOrIngredients() {
        openHome()
        steps("tap \"Food\"; tap \"Sandwich\"; tap \"Regular\"; tap \"Cheese\"; tap \"Add\"; " +
            "tap b_customSale; type et_productTitle Gift card; type et_amount 4.50; tap b_add")
        val shown = texts(home())
        assertTrue(shown.containsAll(listOf("Sandwich", "Gift card")))
        // Each label appears only once, on the sandwich's row and not on the gift card's.
        assertEquals(listOf(1, 1), listOf("Size : ", "Ingredients : ").map { label -> shown.count { it == label } })
    }

    @Test
    fun aDineInCashSaleIsStoredWithItsTableAndListedInOrders() {
        openHome()
        teaCoffeeAndCake()
        steps("tap b_dineIn; press ll_checkOutBtn")
        // Dine-in asks for a table before payment, offering tables 1 to 3.
        assertTrue(texts(dialog()).containsAll(listOf("1", "2", "3")))
        steps("tap \"1\"; tap mb_payNowBtn")
        // Tea 4.00, coffee 3.00, cake 4.00 and 1.65 of taxes: 12.65 to pay, 37.35 back from 50.
        assertTrue("$12.65" in texts(dialog()))
        steps("press b_cash; tap btn_5; tap btn_0; press mb_payNowBtn")
        assertTrue(texts(dialog()).containsAll(listOf("Order Completed!", "[$37.35]")))
        // After payment the bill is empty: its total is no longer shown, and "#N/A" appears.
        assertTrue("#N/A" in texts(home()) && "$12.65" !in texts(home()))
        // MEV is off at Le Petit Café: the receipt is made all the same, queued with no printer connected.
        assertTrue("#1019 - " in AppPreferences.getInstance(run.app).getString("UN_PRINTED_BITMAP"))

        val order = storedOrders().single()
        assertEquals(1, order["table_number"].asInt)
        assertTrue(order["kitchenOrder_IsDineIn"].asBoolean && order["fully_Paid"].asBoolean)
        assertEquals(listOf("Tea", "Coffee", "Cake"), order["items"].asJsonArray.map { it.asJsonObject["iTem_Name"].asString })
        assertEquals("12.65", order["total_Amount"].asString)
        // 11.00 at 5 % is 0.55, and at 9.975 % it is 1.097, stored as 1.1; 11.00 + 1.65 = 12.65.
        assertEquals(listOf(0.55, 1.1), order["taxes"].asJsonArray.map { it.asJsonObject["tax_Amount"].asDouble })

        steps("back; tap \"Orders\"")
        // The listed row shows the order number, the table, the total and the status.
        assertTrue(texts(home()).containsAll(listOf("Orders:#" + order["kitchenOrder_OrderNumber"].asString, "Table:1", "$12.65", "Completed")))
    }

    @Test
    fun aTakeOutSaleWithTaxExemptionRefusesTooLittleCash() {
        openHome()
        // Paying 1 in cash for a tea that costs 2.00 with no tax is refused.
        steps("tap \"Tea\"; tap b_takeOut; tap b_taxExemption; press ll_checkOutBtn; press b_cash; tap btn_1; press mb_payNowBtn")
        assertEquals("Please enter valid value !", ShadowToast.getTextOfLatestToast())
        // A refused payment stores no order.
        assertTrue(storedOrders().isEmpty())

        steps("tap btn_5; press mb_payNowBtn")
        // The keypad appends digits, so after 1 the 5 makes 15, and 15 − 2.00 gives 13.00 of
        // change.
        assertTrue("[$13.00]" in texts(dialog()))
        val order = storedOrders().single()
        assertTrue(order["kitchenOrder_IsTakeOut"].asBoolean)
        assertEquals("2.00", order["total_Amount"].asString)
        assertEquals("Tax Exemption", order["recipts"].asJsonArray[0].asJsonObject["receipt_Note"].asString)
    }
}
