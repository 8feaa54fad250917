/*
 * Writes one PDF report per API failure into the app's private "api_logs" directory. Each report
 * holds the timestamp, endpoint, payload, response, error text and, when a throwable is given, its
 * stack trace. Any failure while writing is printed and swallowed, so calling it never throws into
 * the caller.
 */
package com.evdatec.time2sync.crashReport.apiLogs

import android.content.Context
import com.lowagie.text.Document
import com.lowagie.text.Paragraph
import com.lowagie.text.pdf.PdfWriter
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object ApiErrorLogger {

    fun logApiError(
        context: Context,
        endpoint: String,
        payload: String?,
        response: String?,
        error: String?,
        throwable: Throwable?
    ) {
        try {
            val logDir = File(context.filesDir, "api_logs")
            if (!logDir.exists()) logDir.mkdirs()

            val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
            var file = File(logDir, "api_error_${timeStamp}.pdf")
            var suffix = 1
            // createNewFile returns false when the name is taken, so a second error in the same
            // second gets suffix _1, a third _2, and so on, until an unused name is created.
            while (!file.createNewFile()) {
                file = File(logDir, "api_error_${timeStamp}_${suffix++}.pdf")
            }

            val document = Document()
            PdfWriter.getInstance(document, FileOutputStream(file))
            document.open()

            document.add(Paragraph("===== API Error Report ====="))
            document.add(Paragraph("Time: $timeStamp"))
            document.add(Paragraph("Endpoint: $endpoint"))
            // A null payload, response or error is rendered by the string template as the text
            // "null".
            document.add(Paragraph("Payload:\n$payload"))
            document.add(Paragraph("\nResponse:\n$response"))
            document.add(Paragraph("\nError:\n$error"))

            // The exception section is added only when a throwable was passed.
            throwable?.let {
                document.add(Paragraph("\nException:\n${it.stackTraceToString()}"))
            }

            document.add(Paragraph("============================"))
            document.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
