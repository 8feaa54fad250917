/*
 * Runs card, WeChat, split, held-order and offline payments through the POS screens and checks
 * each outcome in two places: the views of the latest dialog and the newest order the backend
 * returns. payForTea is the usual start; tests whose later steps need an employee log in with a
 * passcode and opening cash instead. freshProcess runs both before and after each test and resets
 * the static HomeActivity fields these flows change. lastOrder asks for a single row and treats it
 * as the newest order.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.home

import android.view.View
import com.evdatec.time2sync.R
import com.evdatec.time2sync.comman.SharedPrefrence.AppPreferences
import com.evdatec.time2sync.ui.activity.home.HomeActivity
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import host.StartApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL

/** Card and split payments, a held order edited, sales taken offline, against the backend replacement. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
class PaymentTest {
    /**
     * JUnit makes a new instance for each test, so every test gets a fresh Run.
     */
    private val run = StartApp.Run()

    @After
    fun stop() = run.stop()

    /** Each run is a new process: the app's static state starts over (the tests share one) and is left so. */
    @Before
    @After
    fun freshProcess() {
        // These fields are static and survive from test to test in one JVM, so they are set before
        // a test starts and again after it ends.
        HomeActivity.homeHaveOrderPending = 0
        HomeActivity.taxExemption = false
        HomeActivity.editOrder = ""
        HomeActivity.jumpScreen = ""
        HomeActivity.spliteEnterdAmount = "0.00"
        HomeActivity.changeAmount = ""
    }

    /**
     * Splits on ";" and trims, so no step text may itself contain ";".
     */
    private fun steps(steps: String) = steps.split(";").forEach { run.step(it.trim()) }

    /** A POS login, the dialogs Home opens closed, a tea to take out and the pay dialog. */
    private fun payForTea() {
        run.launch()
        // Leaves the pay dialog open with one tea to take out, so each caller's next step is a
        // payment button.
        steps("type et_posCode POS123; tap mb_loginBtn; back; tap btn_close; tap \"Tea\"; tap b_takeOut; press ll_checkOutBtn")
    }

    /**
     * Looks only in the latest dialog. A view that is absent counts as not shown, because of ?.
     * and == true.
     */
    private fun shown(id: Int): Boolean = ShadowDialog.getLatestDialog().findViewById<View>(id)?.isShown == true

    /** The order the POS took last, as the backend keeps it. */
    private fun lastOrder(): JsonObject {
        // PageRows=1 returns just the first row, which is the order the POS took last.
        val call = URL(run.backend.baseUrl() + "GetAllPOSOrders/11?PageNumber=1&OnlyDelivery=false&PageRows=1")
            .openConnection() as HttpURLConnection
        call.setRequestProperty("Authorization", "Bearer " + AppPreferences.getInstance(run.app).getString("bearerTokens"))
        // [0] throws if the backend lists no orders.
        return JsonParser.parseString(call.inputStream.reader().readText()).asJsonObject["data"].asJsonArray[0].asJsonObject
    }

    /**
     * Reads the paid amount from the first invoice only.
     */
    private fun paid(order: JsonObject) = order["invoics"].asJsonArray[0].asJsonObject["invoice_PaidAmount"].asDouble

    @Test
    fun aVisaCardPaysTheSaleAtOnce() {
        payForTea()
        steps("press b_card; pick rv_cardData 1")
        assertTrue(shown(R.id.cl_successLayout))
        assertTrue(shown(R.id.tv_messageSucess))
        assertFalse(shown(R.id.mb_tryAgain))
        val order = lastOrder()
        // The seed's orders end at 1018, so the first order this run takes is 1019.
        assertEquals("1019", order["kitchenOrder_OrderNumber"].asString)
        assertTrue(order["fully_Paid"].asBoolean)
        assertEquals("CRE", order["recipts"].asJsonArray[0].asJsonObject["mev_modPai"].asString)
    }

    @Test
    fun aCardTheBusinessDoesNotAcceptIsRefusedAndTheOrderCancelled() {
        payForTea()
        steps("press b_card; pick rv_cardData 3")
        assertTrue(shown(R.id.cl_faildLayout))
        assertFalse(shown(R.id.tv_messageSucess))
        // A refused card leaves the order unpaid, and tapping try again does not pay it either.
        assertFalse(lastOrder()["fully_Paid"].asBoolean)
        steps("tap mb_tryAgain")
        assertFalse(lastOrder()["fully_Paid"].asBoolean)
        steps("tap mb_cancelBtn")
        // Only the cancel button marks the order canceled.
        assertTrue(lastOrder()["kitchenOrder_Canceled"].asBoolean)
    }

    @Test
    fun aWeChatPaymentWaitsForThePayingPhone() {
        payForTea()
        steps("press b_card; pick rv_cardData 4; tap b_retry")
        assertTrue(shown(R.id.iv_qrImg))
        // After the first retry the QR code is still shown and the order is still unpaid.
        assertFalse(lastOrder()["fully_Paid"].asBoolean)
        // The order counts as paid only after the pay step, and only then does the second retry
        // close the QR view.
        steps("pay; tap b_retry")
        assertFalse(shown(R.id.iv_qrImg))
        assertTrue(lastOrder()["fully_Paid"].asBoolean)
        // Home's bill is emptied.
        assertFalse("$2.30" in run.visibleTexts(run.activities.last { it is HomeActivity }.window.decorView))
    }

    @Test
    fun aWeChatPaymentLeftPendingIsCancelledFromItsEdit() {
        run.launch()
        // Marie's passcode and 100 of opening cash: the cancels know the employee, and MEV is off here.
        steps("type et_posCode POS123; tap mb_loginBtn; type pinview 123456; tap btn_1; tap btn_0; tap btn_0; tap mb_doneBtn; " +
            "tap btn_close; tap \"Tea\"; tap b_takeOut; press ll_checkOutBtn")
        // Cancels the pending WeChat payment, then reopens the same order from Orders through its
        // checkbox and edit button.
        steps("press b_card; pick rv_cardData 4; tap b_cancel; press ll_cancelLayout; tap \"Orders\"; tap cb_selected; tap edit_btn")
        assertTrue(listOf("#1019", "$2.30").all { it in run.visibleTexts(run.activities.last { it is HomeActivity }.window.decorView) })
        steps("press ll_cancelLayout; tap b_cancel")
        assertTrue(lastOrder()["kitchenOrder_Canceled"].asBoolean)
        // Orders reloads the order canceled (its row ends with its number).
        steps("tap \"Orders\"; refresh rv_orderList")
        val listed = run.visibleTexts(run.activities.last { it is HomeActivity }.window.decorView)
        // The status is read as the third text before the order number. If the number is absent,
        // indexOf returns -1 and the lookup throws before the assertion can fail with the list as
        // its message.
        assertEquals(listed.toString(), "Canceled", listed[listed.indexOf("Orders:#1019") - 3])
        assertTrue(StartApp.Run.crashes.toString(), StartApp.Run.crashes.isEmpty())
    }

    @Test
    fun aSplitPaysTenCashAndTheRestByCard() {
        run.launch()
        steps("type et_posCode POS123; tap mb_loginBtn; back; tap btn_close; tap b_customSale; type et_productTitle Cake; " +
            "type et_amount 20.00; tap b_add; tap b_takeOut; press ll_checkOutBtn; tap ll_splitCard; type et_payment 0; press b_cashSplit")
        // The field refuses 0: nothing is paid.
        assertEquals("Please enter Split amount", ShadowToast.getTextOfLatestToast())
        // The newest stored order is still the seed's 1018, so the refused split created no order.
        assertEquals("1018", lastOrder()["kitchenOrder_OrderNumber"].asString)
        steps("type et_payment 10; press b_cashSplit")
        // The 10 paid in cash is stored on the order's first invoice before the card pays
        // anything.
        assertEquals(10.0, paid(lastOrder()), 0.0)
        steps("press b_cardSplit; pick rv_cardData 1")
        val order = lastOrder()
        assertTrue(order["fully_Paid"].asBoolean)
        // The card pays the rest: 20.00 taxed at 14.975 % is 23.00, and 10.00 + 13.00 must match
        // the total within 0.05.
        assertEquals(order["total_Amount"].asDouble, paid(order), 0.05)
    }

    @Test
    fun aHeldOrderIsEditedAndPaid() {
        run.launch()
        // Marie's passcode and 100 of opening cash.
        steps("type et_posCode POS123; tap mb_loginBtn; type pinview 123456; tap btn_1; tap btn_0; tap btn_0; tap mb_doneBtn; " +
            "tap btn_close; tap \"Tea\"; tap b_takeOut; press ll_checkOutBtn; press b_hold; tap no_button; back")
        assertTrue(lastOrder()["kitchenOrder_OnHold"].asBoolean)
        // Editing the held order raises the tea to 2 with iv_add before it is paid in cash.
        steps("tap \"Orders\"; tap edit_btn; tap iv_add; tap b_takeOut; press ll_checkOutBtn; press b_cash; tap btn_5; press mb_payNowBtn")
        val order = lastOrder()
        assertEquals("1019", order["kitchenOrder_OrderNumber"].asString)
        assertTrue(order["fully_Paid"].asBoolean && !order["kitchenOrder_OnHold"].asBoolean)
        assertEquals(2, order["items"].asJsonArray[0].asJsonObject["quantity"].asInt)
        // Its receipt is made (queued, no printer is connected), after the hold's.
        assertEquals(2, Regex("#1019 - ").findAll(AppPreferences.getInstance(run.app).getString("UN_PRINTED_BITMAP")).count())
        // Orders reloads the order changed: listed completed at its new total.
        steps("back; tap \"Orders\"; refresh rv_orderList")
        val listed = run.visibleTexts(run.activities.last { it is HomeActivity }.window.decorView)
        // 2 × 2.00 = 4.00 plus 0.599 of taxes, shown as 0.60, gives 4.60.
        assertTrue(listed.toString(), listed.containsAll(listOf("Orders:#1019", "$4.60")))
    }

    @Test
    fun twoSalesTakenOfflineAreSentOnceOnline() {
        run.launch()
        // Orders, then Home again: the Home left keeps watching the network.
        steps("type et_posCode POS123; tap mb_loginBtn; back; tap btn_close; tap \"Orders\"; tap \"Home\"; offline")
        repeat(2) { steps("tap \"Tea\"; tap b_takeOut; press ll_checkOutBtn; press b_cash; tap btn_5; press mb_payNowBtn") }
        // While offline, the backend still reports the seed's last order.
        assertEquals("1018", lastOrder()["kitchenOrder_OrderNumber"].asString)
        steps("online")
        // Back online, both sales are sent, as 1019 and then 1020.
        assertEquals("1020", lastOrder()["kitchenOrder_OrderNumber"].asString)
        // Both sent as paid: no failure dialog, and no crash.
        assertFalse(shown(R.id.cl_faildLayout))
        assertTrue(StartApp.Run.crashes.toString(), StartApp.Run.crashes.isEmpty())
    }
}
