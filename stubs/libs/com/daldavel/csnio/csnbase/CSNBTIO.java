// Stand-in for the printer SDK's com.daldavel.csnio.csnbase (see README, "stubs"): this host has
// no Bluetooth printer, so the port never opens.
package com.daldavel.csnio.csnbase;

import android.content.Context;

public class CSNBTIO extends CSNIO {
    public boolean Open(String btAddress, Context context) {
        return opened = false;
    }

    public boolean Listen(String btAddress, int timeout, Context context) {
        return opened = false;
    }
}
