package com.evdatec.time2sync.printer.ReceiptPrinter

import android.os.Bundle
import com.evdatec.time2sync.databinding.ActivityR58Binding
import com.evdatec.time2sync.printer.PrinterServiceActivity
import com.evdatec.time2sync.printer.TestPrints

/**
 * The 58 mm test prints the printer setup opens once a printer is connected: text, the logo, a
 * barcode, a QR code and a sample receipt (384 dots, 32 characters a line).
 */
class R58Activity : PrinterServiceActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityR58Binding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.bt58text.setOnClickListener { print { TestPrints.text() } }
        binding.bt58bitmap.setOnClickListener { print { TestPrints.picture(this, 384) } }
        binding.bt58barcode.setOnClickListener { print { TestPrints.barcode() } }
        binding.bt58qr.setOnClickListener { print { TestPrints.qrCode() } }
        binding.btRcp.setOnClickListener { print { TestPrints.receipt(32) } }
        binding.btBack.setOnClickListener { finish() }
    }
}
