/*
 * Runs full sales at a business that records them through WEB-SRM. run.websrm keeps the
 * transactions and user requests it received, and run.printer keeps what was printed.
 * openMevBusiness logs in, opens the register with 100, picks entry 2 of the business list and
 * switches to it. sellACroissant then rings up a take-out croissant paid with 5 cash. Each test
 * checks what WEB-SRM received, and one also reads the stored receipt back from the backend.
 */
package com.evdatec.time2sync.ui.activity.home.certificate

import com.evdatec.time2sync.comman.SharedPrefrence.AppPreferences
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import host.StartApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import websrm.WebSrmServer
import java.net.HttpURLConnection
import java.net.URL

/** Québec sales recording (MEV) at the seed's second business, against the WEB-SRM replacement. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
class MevTest {
    private val run = StartApp.Run()

    @After
    fun stop() = run.stop()

    /**
     * Steps are written as one string, split on semicolons and trimmed.
     */
    private fun steps(steps: String) = steps.split(";").forEach { run.step(it.trim()) }

    /** A POS login, Marie's passcode and 100 opening cash, the printer pop-up closed, the switch to the MEV business. */
    private fun openMevBusiness() {
        run.launch()
        steps("type et_posCode POS123; tap mb_loginBtn; type pinview 123456; tap btn_1; tap btn_0; tap btn_0; " +
            "tap mb_doneBtn; tap btn_close; tap ll_businessLayout; pick recyclerView 2; tap ll_switchButton; wait 5")
    }

    /** A croissant taken out and paid 5 cash. */
    private fun sellACroissant() =
        steps("tap \"Home\"; tap \"Croissant\"; tap b_takeOut; press ll_checkOutBtn; press b_cash; tap btn_5; press mb_payNowBtn")

    private fun statusDialog() = run.visibleTexts(ShadowDialog.getLatestDialog().window!!.decorView)

    /**
     * transActu is the transaction inside the reqTrans body that was sent to WEB-SRM.
     */
    private fun transActu(sent: WebSrmServer.Received) = sent.body()["reqTrans"].asJsonObject["transActu"].asJsonObject

    /** The receipt of the order the backend stored from the sale (the seed's orders are numbered to 1018). */
    private fun storedReceipt(): JsonObject {
        // Reads page 1 of business 12's orders straight from the backend, using the app's own
        // bearer token.
        val call = URL(run.backend.baseUrl() + "GetAllPOSOrders/12?PageNumber=1&OnlyDelivery=false&PageRows=10")
            .openConnection() as HttpURLConnection
        call.setRequestProperty("Authorization", "Bearer " + AppPreferences.getInstance(run.app).getString("bearerTokens"))
        // single fails unless exactly one order is numbered above the seed's 1018, which is the
        // order the sale made.
        return JsonParser.parseString(call.inputStream.reader().readText()).asJsonObject["data"].asJsonArray
            .map { it.asJsonObject }.single { it["kitchenOrder_OrderNumber"].asInt > 1018 }["recipts"].asJsonArray[0].asJsonObject
    }

    @Test
    fun aCashSaleSendsItsSignedTransactionAndPrintsTheReceiptWithItsQrCode() {
        openMevBusiness()
        steps("tap ll_profileLayout; tap \"Printer Settings\"; pick sp_port 1; type et_address 127.0.0.1; tap connect")
        sellACroissant()
        // The status dialog must end with Order Completed! and show no line starting with Erreur.
        assertTrue(statusDialog().contains("Order Completed!") && statusDialog().none { it.startsWith("Erreur") })

        // Sent over mutual TLS with the certificate enrolment signed, and signed with its key.
        val sent = run.websrm.transactions.single()
        // The client certificate of the TLS connection must be the one WEB-SRM issued at
        // enrolment.
        assertEquals(run.websrm.issued.single(), sent.client())
        assertTrue(WebSrmServer.signatureChecks(transActu(sent), sent.client().publicKey))
        // The printed receipt's QR code opens the consultation of this very transaction.
        val qrCode = run.printer.printed().single { it.startsWith("[QR code https://cnfr.qr.mev-web.ca?f=") }
        // The QR URL is passed to WEB-SRM's consultation, whose answer must contain the
        // transaction's signa.actu value.
        assertTrue(WebSrmServer.consult(qrCode.removeSuffix("]")).contains(transActu(sent)["signa"].asJsonObject["actu"].asString))
    }

    @Test
    fun theMevScreenAddsTheUserAndItsTrainingModeAndEnvironmentMarkTheNextSale() {
        openMevBusiness()
        steps("tap ll_profileLayout; tap \"Mev Certificate\"")
        // Opening the MEV screen adds the user named by CertificationActivity._UserName to
        // WEB-SRM.
        assertTrue(run.websrm.users.containsKey(CertificationActivity._UserName))

        steps("tap b_trainingModeBtn; tap r_essaRadio")
        sellACroissant()
        // The next transaction is sent with modTrans FOR, and its stored receipt carries ESSAI as
        // mev_envirn.
        assertEquals("FOR", transActu(run.websrm.transactions.single())["modTrans"].asString)
        assertEquals("ESSAI", storedReceipt()["mev_envirn"].asString)
    }

    @Test
    fun aSaleOfTheDeletedUserIsRefusedAndTheStatusDialogTellsWhy() {
        openMevBusiness()
        steps("tap ll_profileLayout; tap \"Mev Certificate\"; tap b_deleteUserBtn")
        // The screen's request with modif AJO comes first, followed by the delete button's SUP.
        assertEquals(listOf("AJO", "SUP"), run.websrm.userRequests.map { it.body()["reqUtil"].asJsonObject["modif"].asString })
        assertTrue(run.websrm.users.isEmpty())

        sellACroissant()
        // The sale still ends in the status dialog, which shows WEB-SRM's deleted-user message.
        assertTrue(statusDialog().any { it.contains("User deleted from the WEB-SRM") })
    }
}
