package com.evdatec.time2sync.printer

import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.evdatec.time2sync.R
import net.posprinter.posprinterface.IMyBinder
import net.posprinter.posprinterface.TaskCallback
import net.posprinter.service.PosprinterService

/**
 * The printer test screens: bound to the printer service while open, they send their samples to
 * the port the printer setup connected (the setup opens them only then). With no port open the
 * service reports the send as failed.
 */
abstract class PrinterServiceActivity : AppCompatActivity() {

    protected var myBinder: IMyBinder? = null

    private val mSerConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            myBinder = service as IMyBinder
        }

        override fun onServiceDisconnected(name: ComponentName) {
            myBinder = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindService(Intent(this, PosprinterService::class.java), mSerConnection, BIND_AUTO_CREATE)
    }

    override fun onDestroy() {
        super.onDestroy()
        unbindService(mSerConnection)
    }

    /** Sends the blocks that build() makes to the connected printer and reports the result. */
    protected fun print(build: () -> List<ByteArray>) {
        val binder = myBinder
        if (binder == null) {
            Toast.makeText(this, getString(R.string.connect_first), Toast.LENGTH_SHORT).show()
            return
        }
        binder.WriteSendData(object : TaskCallback {
            override fun OnSucceed() {
                Toast.makeText(this@PrinterServiceActivity, getString(R.string.send_success), Toast.LENGTH_SHORT).show()
            }

            override fun OnFailed() {
                Toast.makeText(this@PrinterServiceActivity, getString(R.string.send_failed), Toast.LENGTH_SHORT).show()
            }
        }) { build() }
    }
}
