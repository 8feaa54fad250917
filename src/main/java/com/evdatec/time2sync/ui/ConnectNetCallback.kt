/*
 * Sets the shared connected flag when a network connection succeeds; failure changes nothing.
 */
package com.evdatec.time2sync.ui

import net.posprinter.posprinterface.TaskCallback

class ConnectNetCallback : TaskCallback {
    override fun OnSucceed() {
        MainActivity.isConnected = true
    }

    override fun OnFailed() {

    }
}
