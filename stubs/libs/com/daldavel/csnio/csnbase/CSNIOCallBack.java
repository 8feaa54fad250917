// Stand-in for the printer SDK's com.daldavel.csnio.csnbase (see README, "stubs").
package com.daldavel.csnio.csnbase;

public interface CSNIOCallBack {
    void OnOpen();

    void OnOpenFailed();

    void OnClose();
}
