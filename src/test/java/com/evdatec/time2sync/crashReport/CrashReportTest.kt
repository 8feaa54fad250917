package com.evdatec.time2sync.crashReport

import com.evdatec.time2sync.crashReport.crash.CrashHandler
import com.lowagie.text.pdf.PdfReader
import com.lowagie.text.pdf.parser.PdfTextExtractor
import host.StartApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import java.io.File

/** A crash and a failed backend call each leave a PDF where CrashUploader reads them. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
class CrashReportTest {
    init {
        // Each start of the app is a new process: the handler an earlier test's app installed goes.
        ReflectionHelpers.setStaticField(CrashHandler::class.java, "instance", null)
    }

    private val run = StartApp.Run()

    @After
    fun stop() = run.stop()

    /** The text of each report in one of CrashUploader's folders. */
    private fun reports(dir: String) = File(run.app.filesDir, dir).listFiles().orEmpty()
        .map { PdfTextExtractor(PdfReader(it.path)).getTextFromPage(1) }

    @Test
    fun aCrashingPushAndAnUnreachableBackendEachLeaveTheirPdf() {
        run.launch()
        run.step("tap rb_client")
        run.step("type et_posCode2 SCREEN123")
        run.step("tap mb_loginBtn2")
        // A push whose businessId is no number: the display's receiver throws on the main thread.
        run.step("push businessId=eleven")
        val crashes = reports("crash_logs")
        assertEquals(1, crashes.size)
        assertTrue(crashes[0].contains("NumberFormatException") && crashes[0].contains("ClientActivity"))

        // The display starts again while the backend is down: its translations call fails.
        run.backend.stop()
        run.launch()
        assertTrue(reports("api_logs").any { it.contains("GetAllTranslations") && it.contains("ConnectException") })
    }

    @Test
    fun aFailedTokenRequestLeavesTheApiPasswordOutOfItsReport() {
        run.backend.stop()
        run.launch()
        run.step("type et_posCode POS123")
        run.step("tap mb_loginBtn")
        val logs = reports("api_logs")
        assertTrue(logs.any { it.contains("GetAuth") })
        assertTrue(logs.none { it.contains("YOUR_PASSWORD") })
    }
}
