/*
 * Exports stored error messages to a text file the user chooses through the system document
 * picker. A button click launches the picker with a suggested file name, and the result callback
 * builds a report from the "ErrorMessage" shared preferences, writes it to the returned URI and
 * shows a toast with the outcome. The launcher is registered as a field initializer, so it exists
 * before the activity reaches STARTED, as the Activity Result API requires.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.profile.fragment

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.evdatec.time2sync.R
import java.io.BufferedWriter
import java.io.OutputStreamWriter
import java.util.Date

class MainActivity : ComponentActivity() {

    /**
     * The callback gets a null URI when the user backs out of the picker without creating a
     * document.
     */
    private val createDocLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(CreateTextDocument()) { uri: Uri? ->
            if (uri == null) {
                Toast.makeText(this, "Export canceled", Toast.LENGTH_SHORT).show()
                return@registerForActivityResult
            }

            val text = buildErrorLogText(this)
            val ok = writeTextToUri(uri, text)

            Toast.makeText(
                this,
                if (ok) "Exported successfully" else "Failed to export",
                Toast.LENGTH_SHORT
            ).show()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        findViewById<Button>(R.id.btnExportErrors).setOnClickListener {
            // The name is only a suggestion, which the picker may let the user edit.
            val fileName = "ErrorKeysLogs_${System.currentTimeMillis()}.txt"
            createDocLauncher.launch(fileName)
        }
    }

    /**
     * The set under "ErrorKeysLogs" lists the keys, and each key's message is a separate string
     * entry in the same preferences file.
     */
    private fun buildErrorLogText(context: Context): String {
        val sp = context.getSharedPreferences("ErrorMessage", Context.MODE_PRIVATE)
        val keys = sp.getStringSet("ErrorKeysLogs", emptySet()) ?: emptySet()

        return buildString {
            appendLine("Error Logs Export")
            appendLine("Generated: ${Date()}")
            appendLine("Total keys: ${keys.size}")
            appendLine("========================================")

            // A string set has no defined order, so sorting keeps the report order stable between
            // exports.
            keys.sorted().forEach { key ->
                val msg = sp.getString(key, "(no message stored for this key)") ?: "(null)"
                appendLine("KEY: $key")
                appendLine(msg)
                appendLine("----------------------------------------")
            }
        }
    }

    /**
     * Any Throwable, including one thrown while opening the stream, is turned into false.
     */
    private fun writeTextToUri(uri: Uri, text: String): Boolean {
        return try {
            // A null stream is not treated as a failure
            contentResolver.openOutputStream(uri)?.use { os ->
                BufferedWriter(OutputStreamWriter(os)).use { writer ->
                    writer.write(text)
                }
            }
            true
        } catch (t: Throwable) {
            t.printStackTrace()
            false
        }
    }

    /** CreateDocument for a text file: the picker's intent asks for the MIME type text/plain. */
    private class CreateTextDocument : ActivityResultContracts.CreateDocument() {
        /**
         * The input string becomes the suggested title of the new document.
         */
        override fun createIntent(context: Context, input: String): Intent =
            super.createIntent(context, input).setType("text/plain")
    }
}
