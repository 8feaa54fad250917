/*
 * Installs a process-wide uncaught-exception handler that writes a PDF crash report into the
 * private "crash_logs" directory. The report holds the time, thread, current screen, app version
 * and stack trace. After writing it, the handler passes the exception on to whatever default
 * handler existed before it was installed. init should run once, early. The double-checked lock on
 * the volatile instance makes every later call a no-op.
 */
package com.evdatec.time2sync.crashReport.crash

import android.content.Context
import android.util.Log
import com.lowagie.text.Document
import com.lowagie.text.Paragraph
import com.lowagie.text.pdf.PdfWriter
import com.evdatec.time2sync.base.BaseActivity
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CrashHandler private constructor(private val context: Context) : Thread.UncaughtExceptionHandler {

    /**
     * This is read while the constructor runs, which is inside init before
     * setDefaultUncaughtExceptionHandler. So it holds the earlier handler, not this one, and
     * delegation cannot loop back here.
     */
    private val defaultHandler: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()

    companion object {
        @Volatile
        private var instance: CrashHandler? = null

        // Only the first call's context is kept. Later calls ignore their argument.
        fun init(context: Context) {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = CrashHandler(context)
                        Thread.setDefaultUncaughtExceptionHandler(instance)
                    }
                }
            }
        }
    }

    /**
     * Report writing is wrapped so that a failure there is only logged and the exception still
     * reaches the previous handler.
     */
    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        try {
            saveCrashAsPdf(throwable)
        } catch (e: Exception) {
            Log.e("CrashHandler", "Failed to write crash log", e)
        }

        // Call original handler
        defaultHandler?.uncaughtException(thread, throwable)
    }

    private fun saveCrashAsPdf(throwable: Throwable) {
        // Save path
        val logDir = File(context.filesDir, "crash_logs")
        if (!logDir.exists()) logDir.mkdirs()

        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        // There is no collision suffix here. FileOutputStream replaces an existing crash file
        // written in the same second.
        val file = File(logDir, "crash_$timeStamp.pdf")

        // Create PDF
        val document = Document()
        PdfWriter.getInstance(document, FileOutputStream(file))
        document.open()

        document.add(Paragraph("===== Crash Report ====="))
        document.add(Paragraph("Time: $timeStamp"))
        document.add(Paragraph("Thread: ${Thread.currentThread().name}"))
        // When no screen has been recorded, the report shows "Unknown".
        document.add(Paragraph("Current Screen: ${BaseActivity.Companion.CurrentScreenTracker.currentScreen ?: "Unknown"}"))
        document.add(Paragraph("App Version: ${getAppVersionInfo()}"))
        document.add(Paragraph("\nStack Trace:\n${Log.getStackTraceString(throwable)}"))
        document.add(Paragraph("========================="))

        document.close()
    }

    /**
     * Produces text such as "v1.4 (14)" from the package's version name and code. Any lookup
     * failure yields "Unknown" instead of throwing during crash handling.
     */
    private fun getAppVersionInfo(): String {
        return try {
            val pkgInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            "v${pkgInfo.versionName} (${pkgInfo.versionCode})"
        } catch (e: Exception) {
            "Unknown"
        }
    }
}
