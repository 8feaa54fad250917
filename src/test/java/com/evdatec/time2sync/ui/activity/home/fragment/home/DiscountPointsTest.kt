/*
 * Drives the app's Home screen with scripted UI steps and checks both what Home shows and what the
 * backend then reports for orders and customer balances. Every test starts from login, which
 * enters the POS code and clears what Home shows over itself. stop puts the static HomeActivity
 * fields the phone-order flow sets back to fixed values. backend calls the run's backend over HTTP
 * with the bearer token the app saved at login, so it only works once login has run; balance and
 * lastOrder each read one field of its JSON answer.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.home

import com.evdatec.time2sync.comman.SharedPrefrence.AppPreferences
import com.evdatec.time2sync.ui.activity.home.HomeActivity
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import host.StartApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL

/** Discounts, a customer's points, a phone order and barcodes on Home, against the backend replacement. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
class DiscountPointsTest {
    /**
     * JUnit makes a new test instance for each test method, so each test drives its own Run.
     */
    private val run = StartApp.Run()

    /** Each run is a new process: the app's static state starts over (the tests share one). */
    @After
    fun stop() {
        run.stop()
        // These fields are static on HomeActivity and outlive a test in the same JVM, so they are
        // set back here before the next test.
        HomeActivity.isPhoneOrderActive = false
        HomeActivity.customerId = "0"
        HomeActivity.selectedStartTime = ""
        HomeActivity.selectedEndTime = ""
    }

    @Before
    fun login() {
        // This is set before launch so that Home opens with no pending-order count left over from
        // an earlier test.
        HomeActivity.homeHaveOrderPending = 0
        run.launch()
        // The order matters: the code is typed before the login tap, and back and btn_close then
        // clear what Home shows over itself.
        steps("type et_posCode POS123; tap mb_loginBtn; back; tap btn_close")
    }

    /**
     * Splits the script on ";" and trims each piece, so a step's own text cannot contain ";", and
     * a trailing ";" would pass an empty step to run.step.
     */
    private fun steps(steps: String) = steps.split(";").forEach { run.step(it.trim()) }

    /**
     * Takes the texts of the last HomeActivity in run.activities; last throws if no HomeActivity
     * was started.
     */
    private fun home() = run.visibleTexts(run.activities.last { it is HomeActivity }.window.decorView)

    private fun backend(call: String): JsonObject {
        val connection = URL(run.backend.baseUrl() + call).openConnection() as HttpURLConnection
        // The token comes from the "bearerTokens" preference, which the login step must already
        // have filled.
        connection.setRequestProperty("Authorization", "Bearer " + AppPreferences.getInstance(run.app).getString("bearerTokens"))
        // The whole answer is read as text and parsed as one JSON object; parsing throws if the
        // body is not one.
        return JsonParser.parseString(connection.inputStream.reader().readText()).asJsonObject
    }

    private fun balance(customer: Int) = backend("CustomerBalance/$customer")["data"].asInt

    /**
     * Reads up to 50 orders and keeps the one with the highest order_ID, so the result does not
     * depend on the order the backend lists them in; maxBy throws if the list is empty.
     */
    private fun lastOrder() = backend("GetAllPOSOrders/11?PageNumber=1&OnlyDelivery=false&PageRows=50")["data"].asJsonArray
        .map { it.asJsonObject }.maxBy { it["order_ID"].asInt }

    @Test
    fun aPercentDiscountAndAScannedCodeDiscountTwoBills() {
        // btn1 then btn0 enter the 10 of the ten percent off that the next assertion prices in.
        steps("tap \"Tea\"; pick rv_navigationBtn 4; pick spinner 1; tap btn1; tap btn0; tap mb_cash_me_btn")
        // Tea 2.00, 10 % off: 1.80 and 0.27 of taxes.
        assertTrue(home().containsAll(listOf("$2.00", "$0.20", "$0.27", "$2.07")))
        steps("tap b_takeOut; press ll_checkOutBtn; press b_cash; tap btn_5; press mb_payNowBtn; back")
        // The stored total must match the discounted bill shown before payment.
        assertEquals("2.07", lastOrder()["total_Amount"].asString)

        // An unknown code opens the dialog with no code; SAVE20 (20 %) comes from the backend's codes.
        steps("tap \"Tea\"; tap iv_add; type et_searchBox **#NOCODE")
        assertTrue("Discount Information !" in run.visibleTexts(ShadowDialog.getLatestDialog().window!!.decorView))
        steps("back")
        // Tea tapped and then raised with iv_add is 2 × 2.00 = 4.00, with no discount; taxes of
        // 0.599 round to 0.60, which gives 4.60.
        assertTrue(home().containsAll(listOf("$4.00", "$0.00", "$4.60")))
        steps("type et_searchBox **#SAVE20")
        assertTrue("[SAVE20]" in run.visibleTexts(ShadowDialog.getLatestDialog().window!!.decorView))
        steps("tap mb_cash_me_btn")
        // 20 % of 4.00 is 0.80, leaving 3.20; 3.20 × 14.975 % = 0.479, shown as 0.48; 3.20 + 0.48
        // = 3.68.
        assertTrue(home().containsAll(listOf("$4.00", "$0.80", "$0.48", "$3.68")))
    }

    @Test
    fun pointsRedeemedWhenTheBalanceCoversTheBillElseEarned() {
        // Sophie (316) has 25 points, Tea costs 10: paid by points. Louis (317) has 4: his sale earns 1.
        steps("tap \"Tea\"; type et_searchBox 316=IsON; wait 3; back")
        // 25 points less the 10 the tea costs leaves 15.
        assertEquals(15, balance(316))
        assertEquals("FID", lastOrder()["recipts"].asJsonArray[0].asJsonObject["mev_modPai"].asString)
        // With a balance too small to pay, this customer's sale goes through the ordinary cash
        // checkout.
        steps("tap \"Tea\"; type et_searchBox 317=IsON; tap b_takeOut; press ll_checkOutBtn; press b_cash; tap btn_5; press mb_payNowBtn")
        // 4 points plus the 1 earned by this sale gives 5.
        assertEquals(5, balance(317))
        // The points' success dialog closes with the screen that the sale reloads, and crashes nothing.
        assertTrue(StartApp.Run.crashes.toString(), StartApp.Run.crashes.isEmpty())
    }

    @Test
    fun aPhoneOrderForASearchedCustomerAtAPickedDateAndTime() {
        // Typing part of a name lists the matching customers; pressing one opens the dialog
        // checked below.
        steps("tap \"Tea\"; pick rv_navigationBtn 6; press ll_checkOutBtn; type et_searchBox Sop; press \"Sophia Roy\"")
        assertTrue(run.visibleTexts(ShadowDialog.getLatestDialog().window!!.decorView).containsAll(listOf("[Sophia]", "[4185550318]")))
        // The times picked in 24-hour form are stored in 12-hour form: 13:30 becomes "01:30 PM".
        steps("tap sr_dates; date 2026-12-20; tap st_time; time 12:00; tap en_time; time 13:30; tap mb_complateBtn")
        val order = lastOrder()
        assertEquals("Sophia", order["cusomterName"].asString)
        assertTrue(order["isReserved"].asBoolean && order["reserved_Date"].asString.isNotEmpty())
        assertEquals(listOf("12:00 PM", "01:30 PM"), listOf(order["reservation_StartTime"].asString, order["reservation_EndTime"].asString))
    }

    @Test
    fun barcodesAndAnItemCodeAddTheirItemsAnUnknownCodeNothing() {
        // Each code is typed into the search box on its own step, so each one is looked up
        // separately. The existing comment's 7.25 is 2 × 2.00 for the tea plus 3.25 for the
        // muffin.
        steps("type et_searchBox 0062000102017; type et_searchBox 0062000202014; type et_searchBox 0062000999999; type et_searchBox CODE102")
        // Tea twice (its barcode, then its item code) and a muffin: 7.25.
        assertTrue(home().containsAll(listOf("Tea", "2", "Muffin", "$7.25")))
    }
}
