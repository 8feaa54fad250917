package com.evdatec.time2sync.ui.activity.home.fragment.tables

import com.evdatec.time2sync.comman.SharedPrefrence.AppPreferences
import com.evdatec.time2sync.ui.activity.home.HomeActivity
import com.google.gson.JsonElement
import com.google.gson.JsonParser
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
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL

/** The Tables screen against the backend replacement: a sale at table 1, an order held at table 2. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
class TablesTest {
    private val run = StartApp.Run()

    /** Each run is a new process: the statics a reservation leaves start over (the tests share one). */
    @After
    fun stop() {
        run.stop()
        HomeActivity.tableArray.clear()
        HomeActivity.tableNoData = "0"
        HomeActivity.jumpScreen = ""
        HomeActivity.isNewTableOrderJump = false
        HomeActivity.isPhoneOrderActive = false
        HomeActivity.selectedDateData = ""
        HomeActivity.selectedStartTime = ""
        HomeActivity.selectedEndTime = ""
        HomeActivity.editOrder = ""
        HomeActivity.isOrderUnPaid = false
        HomeActivity.homeHaveOrderPending = 0
    }

    /** Logs the POS in with Marie's passcode and 100 of opening cash, sells at table 1, holds at table 2. */
    private fun saleAndHeldOrder() {
        run.launch()
        ("type et_posCode POS123; tap mb_loginBtn; type pinview 123456; tap btn_1; tap btn_0; tap btn_0; tap mb_doneBtn; " +
            "tap btn_close; tap \"Tea\"; tap b_dineIn; press ll_checkOutBtn; tap \"1\"; tap mb_payNowBtn; press b_cash; tap btn_5; tap btn_0; " +
            "press mb_payNowBtn; back; tap \"Tea\"; tap b_dineIn; press ll_checkOutBtn; tap \"2\"; tap mb_payNowBtn; " +
            "press b_hold; tap \"No, complete only\"; back; tap \"Table\"").split("; ").forEach(run::step)
    }

    private fun shown() = run.visibleTexts(run.activities.last { it is HomeActivity }.window.decorView)

    private fun backend(call: String): JsonElement {
        val token = AppPreferences.getInstance(run.app).getString("bearerTokens")
        val connection = URL(run.backend.baseUrl() + call).openConnection() as HttpURLConnection
        connection.setRequestProperty("Authorization", "Bearer $token")
        return JsonParser.parseString(connection.inputStream.reader().readText())
    }

    private fun status(table: Int) = backend("KoiskTableList?AddedBy_BusinessID=11&Table_status=All&is_active=true")
        .asJsonArray.first { it.asJsonObject["id"].asInt == table }.asJsonObject["tableList_Status"].asString

    private fun order(table: Int) = backend("GetTableOrders/$table?PageNumber=1&PageRows=10").asJsonObject["data"].asJsonArray[0].asJsonObject

    @Test
    fun ordersAtTablesAreFilteredCheckedOutAndCanceled() {
        saleAndHeldOrder()
        run.step("tap checked_table")
        assertTrue(shown().containsAll(listOf("Available: 3", "Checked-In: 2", "Reserved: 0")))
        run.step("tap \"2\"")
        assertTrue(shown().containsAll(listOf("#1020", "$2.30", "Hold/Draft")))
        run.step("tap \"Paid\"")
        assertFalse("#1020" in shown())
        run.step("tap \"All\"")

        run.step("tap \"1\"")
        run.step("swipe \"#1019\" left")
        assertTrue(order(1)["checkedIn"].asBoolean)
        assertEquals("Available", status(1))
        run.step("tap \"2\"")
        run.step("swipe \"#1020\" right")
        // A custom amount left empty is refused; the order's own amount then cancels it.
        run.step("tap cb_customAllow")
        run.step("type et_amount")
        run.step("tap b_yes")
        assertEquals("Please enter a valid amount", ShadowToast.getTextOfLatestToast())
        run.step("tap b_no")
        run.step("swipe \"#1020\" right")
        run.step("tap b_yes")
        assertTrue(order(2)["kitchenOrder_Canceled"].asBoolean)
        assertEquals("Available", status(2))
        run.step("tap all_table")
        assertTrue(shown().containsAll(listOf("Available: 5", "Checked-In: 0")))
        // MEV is off here: the cancel starts no MEV transaction, and crashes nothing.
        assertTrue(StartApp.Run.crashes.toString(), StartApp.Run.crashes.isEmpty())
    }

    @Test
    fun aHeldOrderOpenedFromItsTableCountsItsWholeBillAsPaidBefore() {
        saleAndHeldOrder()
        run.step("tap \"2\"")
        run.step("tap \"#1020\"")
        // $2.30 is 230 cents, though 2.30 × 100 is 229.99999999999997 as a double.
        assertEquals(230, HomeActivity.totalLastBillAmount)
    }

    @Test
    fun aNewTableOrderCanceledBeforeItIsStoredLeavesTheLastSaleAlone() {
        run.launch()
        ("type et_posCode POS123; tap mb_loginBtn; type pinview 123456; tap btn_1; tap btn_0; tap btn_0; tap mb_doneBtn; tap btn_close; " +
            "tap \"Tea\"; tap b_dineIn; press ll_checkOutBtn; tap \"1\"; tap mb_payNowBtn; press b_cash; tap btn_5; tap btn_0; " +
            "press mb_payNowBtn; back; tap \"Table\"; tap \"5\"; press ll_newOrderBtnLayout; tap \"Tea\"; press ll_cancelLayout; " +
            "tap b_cancel").split("; ").forEach(run::step)
        assertFalse(order(1)["kitchenOrder_Canceled"].asBoolean)
        assertEquals(0, backend("GetTableOrders/5?PageNumber=1&PageRows=10").asJsonObject["data"].asJsonArray.size())
    }

    @Test
    fun aReservationOfTwoTablesForADateAndHoursIsStoredAndShows() {
        run.launch()
        ("type et_posCode POS123; tap mb_loginBtn; type pinview 123456; tap btn_1; tap btn_0; tap btn_0; tap mb_doneBtn; tap btn_close; " +
            "tap \"Table\"; press ll_reservationBtnLayout; tap sr_dates; date 2026-12-20; tap sr_checkIn; time 18:00; tap sr_checkOut; " +
            "time 20:00; tap mb_doneBtn; tap \"3\"; tap \"4\"; press ll_reservationBtnLayout; tap \"Tea\"; press ll_checkOutBtn; " +
            "type et_searchBox Sop; press \"Sophia Roy\"; tap mb_complateBtn; back; tap \"Table\"; tap reserved_table").split("; ").forEach(run::step)
        assertEquals(listOf("Reserved", "Reserved", "Available"), listOf(3, 4, 5).map(::status))
        assertTrue(shown().containsAll(listOf("Reserved: 2", "3", "4")))
    }
}
