/*
 * Wires each button of the 80 mm screen to a sample from TestPrints, sent through the inherited
 * print helper with 576 dots for the logo and 48 columns for the receipt. The cash drawer pulse
 * goes through the same path as the samples. The status button shows whatever GetPrinterStatus
 * returns as text.
 */
package com.evdatec.time2sync.printer.ReceiptPrinter

import android.os.Bundle
import com.evdatec.time2sync.databinding.ActivityR80Binding
import com.evdatec.time2sync.printer.PrinterServiceActivity
import com.evdatec.time2sync.printer.TestPrints

/**
 * The 80 mm test prints (576 dots, 48 characters a line), the cash drawer, and the status the
 * printer service reports for the port.
 */
class R80Activity : PrinterServiceActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityR80Binding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.bt80text.setOnClickListener { print { TestPrints.text() } }
        binding.bt80bitmap.setOnClickListener { print { TestPrints.picture(this, 576) } }
        binding.bt80barcode.setOnClickListener { print { TestPrints.barcode() } }
        binding.bt80qr.setOnClickListener { print { TestPrints.qrCode() } }
        binding.btRcp.setOnClickListener { print { TestPrints.receipt(48) } }
        binding.btCashdrawer.setOnClickListener { print { TestPrints.openCashDrawer() } }
        binding.btStatus.setOnClickListener {
            binding.repTitleTxt.text = "Status"
            // While the service is unbound the binder is null and the field is cleared rather than
            // showing a stale status.
            binding.rep.setText(myBinder?.GetPrinterStatus()?.toString() ?: "")
        }
        binding.btBack.setOnClickListener { finish() }
    }
}
