// Stand-in for the printer SDK's net.posprinter (see README, "stubs").
package net.posprinter.posprinterface;

import android.content.Context;

/** The printer service's binder: one port at a time, opened, written and closed. */
public interface IMyBinder {
    void ConnectNetPort(String ip, int port, TaskCallback callback);

    void ConnectBtPort(String bluetoothAddress, TaskCallback callback);

    void ConnectUsbPort(Context context, String usbPathName, TaskCallback callback);

    void DisconnectCurrentPort(TaskCallback callback);

    void WriteSendData(TaskCallback callback, ProcessData processData);

    Object GetPrinterStatus();
}
