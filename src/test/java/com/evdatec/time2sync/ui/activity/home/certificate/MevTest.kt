package com.evdatec.time2sync.ui.activity.home.certificate

import host.StartApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.net.HttpURLConnection
import java.net.URL
import java.security.KeyStore
import java.security.PrivateKey

/** Québec sales recording (MEV) at the seed's second business, against the WEB-SRM replacement. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
class MevTest {
    private val run = StartApp.Run()

    @After
    fun stop() = run.stop()

    private fun switchTo(business: Int) =
        listOf("tap ll_businessLayout", "pick recyclerView $business", "tap ll_switchButton", "wait 5").forEach(run::step)

    @Test
    fun switchingToTheMevBusinessEnrolsOnceAndKeepsTheKeys() {
        run.launch()
        listOf("type et_posCode POS123", "tap mb_loginBtn", "type pinview 123456", "tap btn_1", "tap btn_0",
            "tap btn_0", "tap mb_doneBtn", "tap btn_close").forEach(run::step)
        switchTo(2)

        val certif = run.websrm.issued.single()
        val profile = run.app.getSharedPreferences("MevData12", 0)
        val keys = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
        val sev = profile.getString("webmeV_Machine_Old_SRSCertificate_MEVWEB_SEV_ALIAS", "")
        assertEquals(certif, keys.getCertificate(sev))
        assertTrue(keys.getKey(sev, null) is PrivateKey)
        assertEquals(run.websrm.psi(), keys.getCertificate(profile.getString("webmeV_Machine_Old_SRSCertificate_certif_PSI_ALIAS", "")))
        // The vendor's profile of this POS now holds the certificate (UpdateBusinessWebMevQuebec).
        val token = run.app.getSharedPreferences("toknnn", 0).getString("toknnn", "")
        val call = URL(run.backend.baseUrl() + "GetMevForBusiness?isBusiness=true&BusinessId=12").openConnection() as HttpURLConnection
        call.setRequestProperty("Authorization", "Bearer $token")
        assertTrue(call.inputStream.reader().readText().contains(certif.serialNumber.toString(16).uppercase()))

        // Back to the first business and again to this one: the keys kept serve, no new enrolment.
        switchTo(1)
        switchTo(2)
        assertEquals(1, run.websrm.issued.size)
        assertEquals(certif, keys.getCertificate(profile.getString("webmeV_Machine_Old_SRSCertificate_MEVWEB_SEV_ALIAS", "")))
    }
}
