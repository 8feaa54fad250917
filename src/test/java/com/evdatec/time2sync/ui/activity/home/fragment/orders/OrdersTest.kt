/*
 * Checks the Orders screen after a POS login: paging on scroll, refresh, status chips, search, a
 * row's bill, emailing a receipt and reprinting one. openOrders leads every test but the reprint
 * test, which logs in with the passcode and opening cash so it can set up a printer. listed reads
 * the order numbers straight from the single OrdersFragment's ordersList, and shown reads the
 * texts Home displays, so each test can check either the data behind the list or what is on
 * screen.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.orders

import com.evdatec.time2sync.ui.activity.home.HomeActivity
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
import org.robolectric.shadows.ShadowToast

/** The Orders screen over the seed's orders (1005 to 1018 after the delivery orders 1001 to 1004, newest first), against the backend replacement. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
class OrdersTest {
    /**
     * A new test instance, and so a new Run, for each test.
     */
    private val run = StartApp.Run()

    @After
    fun stop() = run.stop()

    /** Each run is a new process: the app's static state starts over (the tests share one). */
    @Before
    fun freshProcess() {
        // Static and shared between tests in one JVM, so it is reset before each launch.
        HomeActivity.homeHaveOrderPending = 0
    }

    /** A POS login; the passcode dialog and the printer pop-up closed; the Orders screen. */
    private fun openOrders() {
        run.launch()
        run.step("type et_posCode POS123")
        run.step("tap mb_loginBtn")
        run.step("back")
        run.step("tap btn_close")
        run.step("tap \"Orders\"")
    }

    /** The order numbers listed, top first. */
    private fun home() = run.activities.last { it is HomeActivity } as HomeActivity

    /**
     * single() throws unless exactly one OrdersFragment is attached.
     */
    private fun listed() = home().supportFragmentManager.fragments
        .filterIsInstance<OrdersFragment>().single().ordersList.map { it.kitchenOrder_OrderNumber }

    private fun shown() = run.visibleTexts(home().window.decorView)

    @Test
    fun theListPagesOnScrollAndARefreshBringsTheOrderJustTaken() {
        openOrders()
        // The first page holds 10 orders, 1018 down to 1009.
        assertEquals((1018 downTo 1009).map { "$it" }, listed())
        run.step("scroll rv_orderList")
        // One scroll loads at least 13; only the first 13 are checked.
        assertEquals((1018 downTo 1006).map { "$it" }, listed().take(13))
        run.step("scroll rv_orderList")
        run.step("scroll rv_orderList")
        // Two more scrolls reach the end of the seed, all 18 orders down to 1001.
        assertEquals((1018 downTo 1001).map { "$it" }, listed())

        run.step("tap \"Home\"")
        run.step("tap \"Tea\"")
        run.step("tap b_takeOut")
        run.step("press ll_checkOutBtn")
        run.step("press b_cash")
        run.step("tap btn_5")
        run.step("press mb_payNowBtn")
        run.step("back")
        run.step("tap \"Orders\"")
        run.step("refresh rv_orderList")
        // The order just taken, 1019, only appears at the top after a refresh.
        assertEquals("1019", listed().first())
    }

    @Test
    fun theChipsAndTheSearchNarrowTheListAndARowShowsItsBill() {
        openOrders()
        run.step("pick rv_orderStatus 2")
        // Each chip index shows its own subset of the seed's orders, newest first; index 1 brings
        // the full list back before the search.
        assertEquals(listOf("1018", "1013", "1009"), listed())
        run.step("pick rv_orderStatus 3")
        assertEquals(listOf("1016", "1011"), listed())
        run.step("pick rv_orderStatus 4")
        assertEquals(listOf("1017", "1015", "1012", "1010"), listed())
        run.step("pick rv_orderStatus 5")
        assertEquals(listOf("1014"), listed())
        run.step("pick rv_orderStatus 1")
        run.step("type et_searchBox 1016")
        assertEquals(listOf("1016"), listed())

        // A breakfast combo (5.25) and a regular sandwich (7.00 + 1.00): 13.25, GST 0.66, QST 1.32.
        run.step("pick rv_orderList 1")
        // 13.25 + 0.6625, shown as 0.66, + 1.3217, shown as 1.32, gives 15.23.
        assertTrue(shown().containsAll(listOf("#1016", "Breakfast combo", "Sandwich", "GST : 5.00%", "$0.66", "QST : 9.975%", "$1.32", "$13.25", "$15.23")))
    }

    @Test
    fun theReceiptIsEmailedAsAPdfToAValidAddressOnly() {
        openOrders()
        run.step("press process_btn")
        run.step("type et_nameF Marie")
        run.step("type et_nameL Tremblay")
        run.step("type et_mail marie.example.com")
        run.step("press b_emailBtn")
        assertEquals("Please enter valid Email ID", ShadowToast.getTextOfLatestToast())
        // An address without "@" is refused before anything reaches the backend.
        assertTrue(run.backend.sentInvoices.isEmpty())

        // The typed fragment ends up as the full address the sent invoice carries, checked below.
        run.step("type et_address main spr")
        run.step("type et_mail marie@example.com")
        run.step("press b_emailBtn")
        assertEquals("Email sent successfully.", ShadowToast.getTextOfLatestToast())
        val sent = run.backend.sentInvoices.single()
        assertEquals(listOf("Marie Tremblay", "marie@example.com", "1 Main St, Springfield, IL, USA", "receipt.pdf"),
            listOf(sent.name, sent.email, sent.address, sent.fileName))
        // The sent bytes must begin with "%PDF-", the signature every PDF file starts with.
        assertEquals("%PDF-", String(sent.pdf, 0, 5))
        // Le Petit Café has MEV off: the receipt starts no MEV transaction (its log stays empty).
        assertTrue(run.app.getSharedPreferences("TransactionMevLogs", 0).all.isEmpty())
    }

    @Test
    fun aReprintComesOutOfThePrinterAsAPictureOfTheReceipt() {
        // MainActivity.isConnected is static and is set before launch, so the run begins with it
        // false.
        com.evdatec.time2sync.ui.MainActivity.isConnected = false
        run.launch()
        // Marie's passcode and 100 of opening cash, then the printer at 127.0.0.1 from the profile.
        listOf("type et_posCode POS123", "tap mb_loginBtn", "type pinview 123456", "tap btn_1", "tap btn_0", "tap btn_0",
            "tap mb_doneBtn", "tap btn_close", "tap ll_profileLayout", "pick rv_navigationBtn@2 5", "pick sp_port 1",
            "type et_address 127.0.0.1", "tap connect", "tap \"Orders\"", "press process_btn", "press b_printBtn").forEach(run::step)
        // The failure message is the printer's whole record, so a failing run shows what was
        // printed instead.
        assertTrue(run.printer.printed().toString(), run.printer.printed().any { it.startsWith("[picture ") })
    }
}
