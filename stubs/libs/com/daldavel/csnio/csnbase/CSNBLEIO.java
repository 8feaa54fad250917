// Stand-in for the printer SDK's com.daldavel.csnio.csnbase (see README, "stubs"): this host has
// no Bluetooth LE printer, so the port never opens.
package com.daldavel.csnio.csnbase;

import android.content.Context;

public class CSNBLEIO extends CSNIO {
    public boolean Open(String btAddress, Context context) {
        return opened = false;
    }
}
