package com.evdatec.time2sync.ui.activity.home.fragment.delivery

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
import java.net.HttpURLConnection
import java.net.URL

/** Delivery orders of third-party services: the list, each row's action, and new orders by push. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
class DeliveryTest {
    private val run = StartApp.Run()

    @After
    fun stop() = run.stop()

    /** Each run is a new process: the app's static state starts over (the tests share one). */
    @Before
    fun freshProcess() {
        HomeActivity.isDeliveryFragmentActive = false
        com.evdatec.time2sync.ui.MainActivity.isConnected = false
    }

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
        run.activities.forEach { it.finish() }
        run.launch()
        run.step("tap btn_close")
    }

    private fun shown() = run.windows().flatMap { run.visibleTexts(run.activity.window.decorView) }

    /** The business's delivery orders as the backend holds them, by the service's order number. */
    private fun stored(): Map<String, JsonObject> {
        val token = AppPreferences.getInstance(run.app).getString("bearerTokens")
        val call = URL(run.backend.baseUrl() + "GetAllPOSOrders/11?PageNumber=1&OnlyDelivery=true&PageRows=20")
            .openConnection() as HttpURLConnection
        call.setRequestProperty("Authorization", "Bearer $token")
        return JsonParser.parseString(call.inputStream.reader().readText()).asJsonObject["data"].asJsonArray
            .map { it.asJsonObject }.associateBy { it["thirstParty_OrderNumber"].asString }
    }

    /** The receipts kept for printing later (no printer is connected), by their order info. */
    private fun queued() = AppPreferences.getInstance(run.app).getString("UN_PRINTED_BITMAP")

    @Test
    fun eachRowActionChangesTheOrderInTheBackend() {
        openHome()
        run.step("tap \"Delivery\"")
        // Newest first: UE-4830 and SK-5530 accepted, then DD-1187 and UE-4821 new.
        run.step("tap btn_accept@1")
        run.step("tap btn_decline@1")
        run.step("tap btn_complete@1")
        run.step("tap btn_cancel@1")
        val orders = stored()
        assertTrue(orders["DD-1187"]!!["kitchenOrder_Accepted"].asBoolean)
        assertTrue(orders["UE-4821"]!!["kitchenOrder_Declined"].asBoolean)
        assertTrue(orders["UE-4830"]!!["kitchenOrder_isCompleted"].asBoolean)
        assertTrue(orders["SK-5530"]!!["kitchenOrder_Canceled"].asBoolean)
        // No printer is connected: the accepted and the completed orders' receipts wait for it.
        assertTrue("#1002 - " in queued() && "#1004 - " in queued())
    }

    @Test
    fun aDateFilterHoldsThroughAnUpdateAndAReturnToTheScreenAndTheCacheKeepsEveryOrder() {
        openHome()
        run.step("tap \"Delivery\"")
        run.step("tap tv_dateText")
        run.step("date 2026-12-16")
        run.step("tap btn_complete@1")
        // A notification opened over the screen, then closed: the screen resumes from the cache.
        run.step("push title=Opening hours, body=Closed on Monday")
        run.step("back")
        run.step("notification Opening hours")
        run.step("back")
        val listed = run.visibleTexts(run.view("rv_orderList"))
        assertTrue(listed.toString(), "#UE-4830" in listed && "#SK-5530" in listed && "#DD-1187" !in listed)
        val cached = JsonParser.parseString(AppPreferences.getInstance(run.app).getString("deliveryOrder_list")).asJsonObject
        assertEquals(4, cached["data"].asJsonArray.size())
    }

    /** A delivery service adds an order and pushes its id, as the push service hands it on. */
    private fun newOrderPushed(number: String) {
        run.step("deliver business_ID=11, thirstParty_Name=DoorDash, thirstParty_OrderNumber=$number, " +
            "thirdParty_Delivery_Name=Sam Nguyen, cusomterName=Ana Lee, items=102,202")
        run.step("push New_order=True, OrderID=19, order_iSThirdPartyTakeOurApp=True")
    }

    @Test
    fun anOrderPushedWhileOnHomeIsAcceptedInItsDialog() {
        run.launch()
        // Marie's passcode and 100 of opening cash, then the printer at 127.0.0.1 from the profile.
        ("type et_posCode POS123; tap mb_loginBtn; type pinview 123456; tap btn_1; tap btn_0; tap btn_0; tap mb_doneBtn; tap btn_close; " +
            "tap ll_profileLayout; tap \"Printer Settings\"; pick sp_port 1; type et_address 127.0.0.1; tap connect; tap \"Home\"").split("; ").forEach(run::step)
        newOrderPushed("DD-2001")
        assertTrue(run.visibleTexts(run.view("tv_order_id").rootView).containsAll(listOf("#DD-2001", "Ana Lee")))
        run.step("tap btn_accept")
        assertTrue(stored()["DD-2001"]!!["kitchenOrder_Accepted"].asBoolean)
        // Its receipt comes out of the printer: a picture, then a cut.
        val printed = run.printer.printed()
        assertTrue(printed.toString(), printed.size == 2 && printed[0].startsWith("[picture ") && printed[1] == "[cut]")
        // MEV is off here: accepting starts no MEV transaction, which would crash without the business's MEV data.
        assertTrue(StartApp.Run.crashes.toString(), StartApp.Run.crashes.isEmpty())
    }

    @Test
    fun withAutoAcceptOnAPushedOrderIsAcceptedOnTheDeliveryScreenAndAnUnknownOneReported() {
        openHome()
        run.step("tap \"Delivery\"")
        run.step("tap auto_accept")
        run.step("push New_order=True, OrderID=99, order_iSThirdPartyTakeOurApp=True")
        assertEquals("No such order", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        newOrderPushed("DD-2002")
        // Each push shows the app's in-app alert in front: closed.
        run.step("back")
        run.step("back")
        assertTrue("#DD-2002" in run.visibleTexts(run.view("rv_orderList")))
        assertTrue(stored()["DD-2002"]!!["kitchenOrder_Accepted"].asBoolean)
    }

    @Test
    fun aNotificationPushPostsANotificationAndShowsTheInAppAlert() {
        openHome()
        run.step("push title=Opening hours, body=Closed on Monday")
        val posted = org.robolectric.Shadows.shadowOf(run.app.getSystemService(android.app.NotificationManager::class.java)).allNotifications
        assertEquals("Closed on Monday", posted.single().extras.getCharSequence(android.app.Notification.EXTRA_TEXT).toString())
        assertEquals(setOf("Opening hours", "Closed on Monday"), run.visibleTexts(run.view("notification_title").rootView).toSet())
    }
}
