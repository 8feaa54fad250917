// Stand-in for the printer SDK's com.daldavel.csnio.csnbase (see README, "stubs"): what the four
// port types share. A port this host has no device for never opens.
package com.daldavel.csnio.csnbase;

import java.util.concurrent.locks.ReentrantLock;

abstract class CSNIO {
    protected final ReentrantLock mMainLocker = new ReentrantLock();
    protected final ReentrantLock mCloseLocker = new ReentrantLock();
    protected boolean opened;

    public boolean IsOpened() {
        return opened;
    }

    public void Close() {
        opened = false;
    }

    public void SetCallBack(CSNIOCallBack callBack) {
    }
}
