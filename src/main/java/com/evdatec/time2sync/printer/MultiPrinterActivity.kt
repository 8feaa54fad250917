/*
 * Keeps a list of printer IP addresses typed in by the user, stored as a JSON array of strings in
 * the app preferences and shown in a RecyclerView. The "test all" button walks the list through
 * testPrinter: each step connects on port 9100, sends the text sample, disconnects, and only then
 * calls testPrinter with the next index. The next connection therefore starts only from a callback
 * of the previous one. A failure at any step still moves on to the next printer, and the chain
 * ends once the index passes the end of the list.
 */
package com.evdatec.time2sync.printer

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evdatec.time2sync.R
import com.evdatec.time2sync.comman.SharedPrefrence.AppPreferences
import com.evdatec.time2sync.databinding.ActivityMultiPrinterBinding
import com.google.gson.Gson
import net.posprinter.posprinterface.TaskCallback

/**
 * The network printers kept for a test print on each (saved under "MultiPrinterList"). The
 * service holds one port at a time, so "test all" connects, prints and disconnects them in turn:
 * the port the printer setup opened is closed by it, and the setup connects again.
 */
class MultiPrinterActivity : PrinterServiceActivity() {

    private lateinit var appPreferences: AppPreferences
    /**
     * Shared by the adapter and the test chain: list order is both display position and test
     * order, and the add dialog keeps entries unique.
     */
    private val printers = mutableListOf<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityMultiPrinterBinding.inflate(layoutInflater)
        setContentView(binding.root)

        appPreferences = AppPreferences.getInstance(this)
        // The saved value is the array the add dialog wrote with Gson, so parsing it back restores
        // the same order.
        val saved = appPreferences.getString(PREF_KEY, "")
        if (saved.isNotEmpty()) printers.addAll(Gson().fromJson(saved, Array<String>::class.java))

        val adapter = PrinterAdapter()
        binding.printerList.layoutManager = LinearLayoutManager(this)
        binding.printerList.adapter = adapter

        binding.addPrinterBtn.setOnClickListener {
            val input = EditText(this).apply { hint = "IP address" }
            AlertDialog.Builder(this)
                .setTitle("Add printer")
                .setView(input)
                .setPositiveButton("Add") { _, _ ->
                    val ip = input.text.toString().trim()
                    // Blank or already listed addresses are dropped silently. The check is an
                    // exact string match on the trimmed text, so two spellings of one host count
                    // as two printers.
                    if (ip.isNotEmpty() && ip !in printers) {
                        printers.add(ip)
                        // The whole list is written again on every add, replacing the previous
                        // JSON.
                        appPreferences.saveString(PREF_KEY, Gson().toJson(printers))
                        // New entries always go to the end, so the inserted position is the last
                        // index.
                        adapter.notifyItemInserted(printers.size - 1)
                    }
                }
                .setNegativeButton("Cancel", null)
                .show()
        }
        binding.testAllBtn.setOnClickListener { testPrinter(0) }
    }

    /** Connects the printer at [index], prints the text sample, disconnects, then goes on. */
    private fun testPrinter(index: Int) {
        // Checked on every step, so a service unbound partway stops the chain with this toast
        // instead of going on.
        val binder = myBinder
        if (binder == null) {
            Toast.makeText(this, "Printer service is not ready yet. Please wait.", Toast.LENGTH_SHORT).show()
            return
        }
        // End of the chain; also stops at once when the list is empty.
        if (index >= printers.size) return
        val ip = printers[index]
        // Used by both outcomes of the disconnect, so a failed disconnect still advances to the
        // next printer.
        val next = object : TaskCallback {
            override fun OnSucceed() = testPrinter(index + 1)
            override fun OnFailed() = testPrinter(index + 1)
        }
        // Port 9100 is the common raw-print port; the address is the only thing that differs
        // between printers.
        binder.ConnectNetPort(ip, 9100, object : TaskCallback {
            override fun OnSucceed() {
                binder.WriteSendData(object : TaskCallback {
                    override fun OnSucceed() {
                        Toast.makeText(this@MultiPrinterActivity, "$ip: ${getString(R.string.send_success)}", Toast.LENGTH_SHORT).show()
                        binder.DisconnectCurrentPort(next)
                    }

                    override fun OnFailed() {
                        Toast.makeText(this@MultiPrinterActivity, "$ip: ${getString(R.string.send_failed)}", Toast.LENGTH_SHORT).show()
                        binder.DisconnectCurrentPort(next)
                    }
                }) { TestPrints.text() }
            }

            // A failed connect skips the send and the disconnect and goes straight to the next
            // index.
            override fun OnFailed() {
                Toast.makeText(this@MultiPrinterActivity, "$ip: ${getString(R.string.con_failed)}", Toast.LENGTH_SHORT).show()
                testPrinter(index + 1)
            }
        })
    }

    private inner class PrinterAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
            ) {}

        /**
         * simple_list_item_1 inflates a bare TextView, which is why the item view can be cast
         * directly.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = printers[position]
        }

        override fun getItemCount(): Int = printers.size
    }

    companion object {
        private const val PREF_KEY = "MultiPrinterList"
    }
}
