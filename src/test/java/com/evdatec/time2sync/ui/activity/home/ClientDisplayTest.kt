/*
 * Logs in as a customer display and feeds it pushes written as key=value lists, checking the texts
 * shown after each one. A push with a lineNumber adds a bill line, or drops it with remove=true.
 * checkoutCompleted, customSaleTitle=cancelOrder and the WeChat URLs act on the whole bill.
 * Amounts are checked as the exact strings shown, so their formatting is part of what the test
 * holds.
 */
package com.evdatec.time2sync.ui.activity.home

import host.StartApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The customer display, after a display-code login, shows the bill the POS's pushes describe. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
class ClientDisplayTest {
    private val run = StartApp.Run()

    @After
    fun stop() = run.stop()

    private fun push(data: String) = run.step("push $data")

    private fun shown() = run.visibleTexts(run.activity.window.decorView)

    @Test
    fun eachPushChangesTheBillItsSubtotalTaxesAndPoints() {
        run.launch()
        run.step("tap rb_client")
        run.step("type et_posCode2 SCREEN123")
        run.step("tap mb_loginBtn2")
        push("businessId=11, lineNumber=1, sizeId=1012, amount=3.0, qty=1, itemIdList=[{\"Id\":101,\"Qty\":1,\"MainCategoryId\":1}]")
        // $3.46 is the 3.00 line plus the two taxes as shown, 0.16 and 0.30.
        assertTrue(shown().containsAll(listOf("Coffee", "Medium", "$3.0", "GST : 5.00%", "$0.16", "QST : 9.975%", "$0.30", "$3.46", "Earn : +1", "Redeem : -10")))
        push("businessId=11, lineNumber=2, amount=9.0, qty=1, ingredientIdList=[\"2011\"], itemIdList=[{\"Id\":201,\"Qty\":1,\"MainCategoryId\":2}]")
        push("businessId=11, lineNumber=3, isCombo=true, comboId=301, mainCategoryId=2, amount=5.25, qty=1, itemIdList=[{\"Id\":101,\"Qty\":1,\"MainCategoryId\":1}, {\"Id\":202,\"Qty\":1,\"MainCategoryId\":2}]")
        push("businessId=11, lineNumber=4, isCustomSale=true, customSaleTitle=Gift wrap, customSale_Price=2.00, mainCategoryId=1, amount=2.0, qty=1")
        // The subtotal is 3.00 + 9.00 + 5.25 + 2.00 = 19.25, and 19.25 + 0.97 + 1.93 = 22.15. Earn
        // and Redeem follow the line count here: +4 and -40 for four lines.
        assertTrue(shown().containsAll(listOf("Sandwich", "Cheese", "Breakfast combo", "Coffee, Muffin", "Gift wrap", "$19.25", "$0.97", "$1.93", "$22.15", "Earn : +4", "Redeem : -40")))
        push("businessId=11, lineNumber=1, remove=true")
        assertEquals("Normal Order removed for id 1", ShadowToast.getTextOfLatestToast())
        assertTrue(shown().containsAll(listOf("$16.25", "$0.82", "$1.63", "$18.70", "Earn : +3", "Redeem : -30")))
        assertTrue("Coffee" !in shown())
        push("businessId=11, checkoutCompleted=true")
        // The cleared total shows two decimals, $0.00, and not $0.0.
        assertTrue("$0.00" in shown() && "$0.0" !in shown())
        assertTrue("Order Completed!" in run.visibleTexts(ShadowDialog.getLatestDialog().window!!.decorView))
        push("businessId=11, lineNumber=1, amount=2.0, qty=1, itemIdList=[{\"Id\":102,\"Qty\":1,\"MainCategoryId\":1}]")
        assertTrue("Tea" in shown())
        push("businessId=11, customSaleTitle=cancelOrder")
        assertEquals("Order Cancelled", ShadowToast.getTextOfLatestToast())
        // Cancelling empties the bill, so Tea is gone.
        assertTrue("Tea" !in shown())
        push("businessId=11, WechatQrcodeURL=wechat/pay.png, WechatIconURL=wechat/icon.png")
        assertTrue("Scan me to pay!" in shown())
    }
}
