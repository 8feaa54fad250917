// Stand-in for the printer SDK's net.posprinter (see README, "stubs").
package net.posprinter.utils;

import android.content.Context;
import android.hardware.usb.UsbManager;

import java.util.ArrayList;
import java.util.List;

public class PosPrinterDev {
    /** The path names of the USB devices attached, as the USB port opens them. */
    public static List<String> GetUsbPathNames(Context context) {
        UsbManager manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        if (manager == null) return null;
        return new ArrayList<>(manager.getDeviceList().keySet());
    }
}
