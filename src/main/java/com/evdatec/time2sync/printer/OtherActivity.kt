package com.evdatec.time2sync.printer

import android.os.Bundle
import com.evdatec.time2sync.databinding.ActivityZ76Binding

/**
 * The test prints of the other receipt printers: text and the logo on a 76 mm printer (200 dots a
 * line), and the sample receipt on a 58 mm one.
 */
class OtherActivity : PrinterServiceActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityZ76Binding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.bt76text.setOnClickListener { print { TestPrints.text() } }
        binding.bt76bitmap.setOnClickListener { print { TestPrints.picture(this, 200) } }
        binding.bt58iidsample.setOnClickListener { print { TestPrints.receipt(32) } }
    }
}
