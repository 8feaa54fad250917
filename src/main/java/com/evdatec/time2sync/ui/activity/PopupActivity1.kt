package com.evdatec.time2sync.ui.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.evdatec.time2sync.R
import com.evdatec.time2sync.databinding.ActivityPrinterBinding

/**
 * Hosts PopupFragment, the printer connection pop-up; the fragment finishes this activity when
 * it is done.
 */
class PopupActivity1 : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ActivityPrinterBinding.inflate(layoutInflater).root)
        // After a recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.printer_container, PopupFragment())
                .commit()
        }
    }
}
