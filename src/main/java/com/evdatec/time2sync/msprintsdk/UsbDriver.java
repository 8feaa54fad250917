package com.evdatec.time2sync.msprintsdk;

import android.app.PendingIntent;
import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

/**
 * The USB receipt printer driver: asks for the device permission, opens the printer's bulk
 * endpoints and writes command bytes to it or reads its answers. One device at a time.
 */
public class UsbDriver {
	private static final int TIMEOUT_MS = 3000;
	/** Bytes handed to one bulk transfer. */
	private static final int CHUNK = 16384;

	private final UsbManager mUsbManager;
	private PendingIntent mPermissionIntent;
	private UsbDevice mUsbDevice;
	private UsbDeviceConnection mConnection;
	private UsbInterface mInterface;
	private UsbEndpoint mEndpointOut;
	private UsbEndpoint mEndpointIn;

	/** The context is the caller's screen; the manager is all the driver needs. */
	public UsbDriver(UsbManager usbManager, Context context) {
		mUsbManager = usbManager;
	}

	/** The broadcast sent with the user's answer when usbAttached asks for the permission. */
	public void setPermissionIntent(PendingIntent permissionIntent) {
		mPermissionIntent = permissionIntent;
	}

	/** True while a device is open and its permission still held. */
	public boolean isUsbPermission() {
		return mUsbDevice != null && mUsbManager.hasPermission(mUsbDevice);
	}

	/**
	 * True when the device is attached and may be opened. Without the permission it is asked for
	 * (the answer comes to the permission intent) and false is returned.
	 */
	public boolean usbAttached(UsbDevice usbDevice) {
		if (usbDevice == null || !mUsbManager.getDeviceList().containsValue(usbDevice)) return false;
		if (mUsbManager.hasPermission(usbDevice)) return true;
		if (mPermissionIntent != null) mUsbManager.requestPermission(usbDevice, mPermissionIntent);
		return false;
	}

	/** Opens the device and claims its first interface with a bulk OUT endpoint. */
	public synchronized boolean openUsbDevice(UsbDevice usbDevice) {
		if (usbDevice == null) return false;
		if (mConnection != null && usbDevice.equals(mUsbDevice)) return true;
		closeConnection();
		for (int i = 0; i < usbDevice.getInterfaceCount(); i++) {
			UsbInterface usbInterface = usbDevice.getInterface(i);
			UsbEndpoint out = null, in = null;
			for (int e = 0; e < usbInterface.getEndpointCount(); e++) {
				UsbEndpoint endpoint = usbInterface.getEndpoint(e);
				if (endpoint.getType() != UsbConstants.USB_ENDPOINT_XFER_BULK) continue;
				if (endpoint.getDirection() == UsbConstants.USB_DIR_OUT) out = endpoint;
				else in = endpoint;
			}
			if (out == null) continue;
			UsbDeviceConnection connection = mUsbManager.openDevice(usbDevice);
			if (connection == null) return false;
			if (!connection.claimInterface(usbInterface, true)) {
				connection.close();
				return false;
			}
			mUsbDevice = usbDevice;
			mConnection = connection;
			mInterface = usbInterface;
			mEndpointOut = out;
			mEndpointIn = in;
			return true;
		}
		return false;
	}

	/** Releases the device when it is the one open. */
	public synchronized void closeUsbDevice(UsbDevice usbDevice) {
		if (mUsbDevice != null && mUsbDevice.equals(usbDevice)) closeConnection();
	}

	/** Sends the bytes; the count written, or -1 when no device is open or the transfer fails. */
	public int write(byte[] data) {
		UsbDeviceConnection connection;
		UsbEndpoint out;
		synchronized (this) {
			connection = mConnection;
			out = mEndpointOut;
		}
		if (connection == null || data == null) return -1;
		int sent = 0;
		while (sent < data.length) {
			int length = Math.min(CHUNK, data.length - sent);
			int n = connection.bulkTransfer(out, data, sent, length, TIMEOUT_MS);
			if (n < 0) return -1;
			sent += n;
		}
		return sent;
	}

	/** Reads what the printer answered into buffer; the count read, or -1. */
	public int read(byte[] buffer) {
		UsbDeviceConnection connection;
		UsbEndpoint in;
		synchronized (this) {
			connection = mConnection;
			in = mEndpointIn;
		}
		if (connection == null || in == null) return -1;
		return connection.bulkTransfer(in, buffer, buffer.length, TIMEOUT_MS);
	}

	private void closeConnection() {
		if (mConnection != null) {
			mConnection.releaseInterface(mInterface);
			mConnection.close();
		}
		mConnection = null;
		mInterface = null;
		mEndpointOut = null;
		mEndpointIn = null;
		mUsbDevice = null;
	}
}
