/*
 * Puts a PrinterFragment into the layout's printer container, but only when the activity starts
 * fresh.
 */
package com.evdatec.time2sync.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.evdatec.time2sync.databinding.ActivityPrinterBinding
import com.evdatec.time2sync.ui.activity.home.fragment.profile.fragment.PrinterFragment

/** The printer setup screen on its own, opened by navigateToPrinterFragment. */
class PrinterActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityPrinterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // On recreation, the fragment restored by the fragment manager is kept rather than
        // replaced by a new one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(binding.printerContainer.id, PrinterFragment())
                .commit()
        }
    }
}
