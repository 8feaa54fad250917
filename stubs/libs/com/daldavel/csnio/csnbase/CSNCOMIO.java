// Stand-in for the printer SDK's com.daldavel.csnio.csnbase (see README, "stubs"): this host has
// no serial printer, so the port never opens.
package com.daldavel.csnio.csnbase;

public class CSNCOMIO extends CSNIO {
    public boolean Open(String name, int baud, int stopBits, int dataBits, int parity, int flowCon, int flags) {
        return opened = false;
    }
}
