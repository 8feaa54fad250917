/*
 * Drives a USB receipt printer through UsbDriver. It finds an attached device whose vendor and
 * product ids match one of two configured pairs, opens it, and enables buttons that send PrintCmd
 * byte sequences: self-test, sample receipts, status queries, raw text or hex, and bitmaps.
 * onCreate builds the controls, creates the driver with a broadcast PendingIntent, registers a
 * receiver for detach and permission results, and tries to open the printer at once. When the
 * activity is started with an "imagePath" or "pdfPath" extra, it prints that content. Views,
 * driver, context and the pending bitmap are static, so static helpers such as ShowMessage and
 * printingFun work only after onCreate has filled them.
 */
package com.evdatec.time2sync.msprintsdk;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.evdatec.time2sync.R;
import com.evdatec.time2sync.interfaces.CallSomeFunction;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class PrinterTestActivity extends AppCompatActivity implements CallSomeFunction {
	private final String TAG = "PrintDemoUsbII";
	/**
	 * Action used both for the PendingIntent given to UsbDriver and for the receiver's filter, so
	 * the two must stay equal for permission results to arrive.
	 */
	public static final String ACTION_USB_PERMISSION = "com.usb.sample.USB_PERMISSION";

	private static final int REQUEST_EXTERNAL_STORAGE = 1;

	/**
	 * Passed whole to requestPermissions by verifyStoragePermissions, with
	 * REQUEST_EXTERNAL_STORAGE as the request code.
	 */
	private static String[] PERMISSIONS_STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Environment.DIRECTORY_DOWNLOADS, "com.usb.sample.USB_PERMISSION"};

	/**
	 * Request codes passed through showFileChooser to onActivityResult: 0 puts the chosen path
	 * into mEdt_Img, 1 loads the chosen file's content into the text or hex field.
	 */
	static final int FILE_SELECT_IMG = 0;
	static final int FILE_SELECT_DATA = 1;

	/**
	 * PrintClickListener compares the selected label with these exact strings, so renaming an
	 * entry here without changing its branch makes that choice do nothing.
	 */
	static final String[] mStr_FunPrint = {"PrintSelfcheck", "Example01", "Example02", "PrintCmd1", "PrintCmd2", "PrintCmd3",};
	/**
	 * Any label other than "GetStatus" must end in a single digit, because GetClickListener parses
	 * only the last character, e.g. "GetStatus4" gives 4.
	 */
	static final String[] mStr_FunGet = {"GetStatus","GetStatus1","GetStatus2","GetStatus3","GetStatus4","GetStatus5",};
	/**
	 * Status query number from 0 to 5 chosen in GetClickListener; PrintStatus maps it to a
	 * command, and any value outside 1..5 uses the plain GetStatus command.
	 */
	static int m_iStatusCheck = 0;
	/**
	 * Holds the bitmap decoded from the "imagePath" extra so that the permission receiver can
	 * print it once USB access is granted.
	 */
	public static Bitmap bitmap=  null;

	/**
	 * First vendor/product pair accepted by usbDriverCheck and the permission receiver, and always
	 * listed in the device spinner.
	 */
	public static int mInt_PID = 8211, mInt_VID = 1305;

	/**
	 * Second accepted pair; it is added to the spinner only when mInt_SpecVID is above zero, but
	 * the matching code compares against it whatever its value.
	 */
	public static int mInt_SpecPID = 0, mInt_SpecVID = 0;
	public static CallSomeFunction callSomeFunction;
	UsbDevice mUsbDevice = null;
	private boolean mBln_Open = false;

	public static Spinner mSpinner_FunPrint, mSpinner_FunGet, mSpinner_Dev;

	public static Button mBtn_Dev, mBtn_FunPrint, mBtn_ImgPrint, mBtn_FunGet, mBtn_FindFile, mBtn_ContentPrint;
	public static EditText mEdt_Img, mEdt_Info, mEdt_TxtString, mEdt_TxtHex;
	public static CheckBox mChk_Hex, mChk_Cut;
	/**
	 * Static log buffer that ShowMessage appends to; nothing here clears it, so it outlives a
	 * single activity instance.
	 */
	static StringBuilder mSb_Info = new StringBuilder("");
	static SimpleDateFormat mSdf_Date = new SimpleDateFormat("");
	public static UsbDriver mUsbDriver = null;
	/**
	 * Set together with mBln_Open by ctrlEnable, so it always holds the same value after each
	 * call.
	 */
	static boolean mBln_Run = true;
	public static Context context;
	/**
	 * Casts whatever onCreate last stored in context; before any onCreate that is null, so
	 * callSomeFunction stays null.
	 */
	public static void click() {

		callSomeFunction = (PrinterTestActivity) context;
	}

	/**
	 * Handles two broadcasts. A detach of the open printer closes it and resets the UI. A granted
	 * permission for a matching device opens it through usbDriverCheck and, when a bitmap is
	 * pending, prints it and finishes two seconds later. Every exception is only logged.
	 */
	BroadcastReceiver mUsbReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				String action = intent.getAction();
				if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
					UsbDevice dev = (UsbDevice) intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
					// Matching is by vendor and product id, not by device instance, so unplugging
					// another printer with the same ids also closes the open one.
					if (dev.getVendorId() == mUsbDevice.getVendorId() && dev.getProductId() == mUsbDevice.getProductId()) {
						// A detach while nothing is open leaves state untouched.
						if (mBln_Open) {
							ctrlEnable(false);
							mUsbDriver.closeUsbDevice(dev);
							mUsbDevice = null;
							ShowMessage("Device Close.");
						}
					}
				} else if (ACTION_USB_PERMISSION.equals(action)) {
					synchronized (this) {
						UsbDevice usbDevice = (UsbDevice) intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
						if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
							// && binds tighter than ||, so the accepted pairs are (mInt_VID,
							// mInt_PID) or (mInt_SpecVID, mInt_SpecPID).
							if (usbDevice.getVendorId() == mInt_VID && usbDevice.getProductId() == mInt_PID || usbDevice.getVendorId() == mInt_SpecVID && usbDevice.getProductId() == mInt_SpecPID) {
								usbDriverCheck();
								if (bitmap != null) {
									printingFun(bitmap);
									// finish is posted 2000 ms later on the main looper rather
									// than called directly, so the activity stays alive for that
									// interval after the print writes are issued.
									new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
										@Override
										public void run() {
											finish();
										}
									}, 2000);
								}
							}
						} else ShowMessage("permission denied for device");
					}
				}
			} catch (Exception e) {
				Log.e(TAG, "mUsbReceiver onReceive:" + e.getMessage());
			}
		}
	};
	/**
	 * Sets up views, driver and receiver, tries to open the printer, then handles the optional
	 * "pdfPath" and "imagePath" extras. A failure in the setup block is logged and shown in the
	 * info box, and the rest still runs.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_test_printer);
			// The static context must be set before printingFun's error toast or click() can use
			// it.
			context = this;
			ctrlInit();

			mUsbDriver = new UsbDriver((UsbManager) getSystemService(Context.USB_SERVICE), this);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
				// From Android 12 a PendingIntent must declare its mutability, so the flag value
				// passed differs by SDK level.
				mUsbDriver.setPermissionIntent(PendingIntent.getBroadcast(this, 0, new Intent(ACTION_USB_PERMISSION), 0x03000000));
			} else {
				mUsbDriver.setPermissionIntent(PendingIntent.getBroadcast(this, 0, new Intent(ACTION_USB_PERMISSION), PendingIntent.FLAG_UPDATE_CURRENT));
			}

			IntentFilter filter = new IntentFilter();
			filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
			filter.addAction(ACTION_USB_PERMISSION);
			// From API 33 a receiver registered at runtime must state whether it is exported; the
			// exported form is chosen here.
			if (Build.VERSION.SDK_INT >= 33) registerReceiver(mUsbReceiver, filter, Context.RECEIVER_EXPORTED);
			else registerReceiver(mUsbReceiver, filter);

			List<String> listDev = new ArrayList<>();
			listDev.add("VendorId:" + mInt_VID + ";ProductId:" + mInt_PID + ";");
			if (mInt_SpecVID > 0) listDev.add("VendorId:" + mInt_SpecVID + ";ProductId:" + mInt_SpecPID + ";");
			ArrayAdapter<String> adapterDev = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, listDev);
			adapterDev.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			mSpinner_Dev.setAdapter(adapterDev);

			// Starts in the closed state with the action buttons disabled; usbDriverCheck enables
			// them only after a successful open.
			ctrlEnable(false);
		} catch (Exception e) {
			Log.e(TAG, "onCreate:" + e.getMessage());
			mEdt_Info.setText(e.toString());
		}

		// Same toggle as pressing the device button; since mBln_Open is false at this point, it
		// goes straight to usbDriverCheck and reports "not connected" or "unauthorized" on
		// failure.
		new UsbStatusClickListener().callNow();
		String pdfPath=getIntent().getStringExtra("pdfPath");
		String imagePath= getIntent().getStringExtra("imagePath");
		// The file's content is read as hex and written to the printer at once by filePathSet.
		if(pdfPath!=null)
		filePathSet(new File(pdfPath));
		try {
			if (imagePath != null) {
				// Kept in the static field so that the permission receiver can print it again if
				// access is granted later.
				bitmap = BitmapFactory.decodeFile(imagePath);
				printingFun(bitmap);
				new Handler().postDelayed(new Runnable() {
							  @Override
							  public void run() {
								  // Finishes after 2 s only when permission is already held;
								  // otherwise the activity stays up so the permission broadcast
								  // can print and finish.
								  if (mUsbDriver.isUsbPermission()) {
									  finish();
								  }
							  }
						  },
						2000);
			}
		} catch (Exception e) {}
	}

	/**
	 * The only place that changes the open state. It flips the device button's label between Open
	 * and Close, sets both flags, and enables or disables the action buttons; the check boxes and
	 * edit fields are left as they are.
	 */
	void ctrlEnable(boolean blnEnable) {
		if (blnEnable) mBtn_Dev.setText("Close");
		else mBtn_Dev.setText("Open");
		mBln_Run = blnEnable;
		mBln_Open = blnEnable;
		mBtn_FunPrint.setEnabled(blnEnable);
		mBtn_ImgPrint.setEnabled(blnEnable);
		mBtn_FunGet.setEnabled(blnEnable);
		mBtn_ImgPrint.setEnabled(blnEnable);
		mBtn_FindFile.setEnabled(blnEnable);
		mBtn_ContentPrint.setEnabled(blnEnable);
	}
	/**
	 * Looks up every view into the static fields and wires the listeners, then restores the saved
	 * inputs. It must run before anything that touches those fields, including ShowMessage, which
	 * uses mEdt_Info and mBtn_ContentPrint.
	 */
	private void ctrlInit() {
		mSpinner_FunPrint = (Spinner) findViewById(R.id.spinner_FunPrint);
		ArrayAdapter<String> adapter001 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mStr_FunPrint);
		adapter001.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mSpinner_FunPrint.setAdapter(adapter001);

		mSpinner_FunGet = (Spinner) findViewById(R.id.spinner_FunGet);
		ArrayAdapter<String> adapter002 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mStr_FunGet);
		adapter002.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mSpinner_FunGet.setAdapter(adapter002);

		mSpinner_Dev = (Spinner) findViewById(R.id.spinner_Dev);
		mBtn_Dev = (Button) findViewById(R.id.btn_UsbDev);
		mBtn_Dev.setOnClickListener(new UsbStatusClickListener());

		mBtn_FunPrint = (Button) findViewById(R.id.btn_FunPrint);
		mBtn_FunPrint.setOnClickListener(new PrintClickListener());
		mBtn_ImgPrint = (Button) findViewById(R.id.btn_ImgPrint);
		mBtn_ImgPrint.setOnClickListener(new PrintClickListener());
		mBtn_FindFile = (Button)findViewById(R.id.btn_FindFile);

		// The image field and this button share CheckClickListener, which chooses the request code
		// by view id.
		mBtn_FindFile.setOnClickListener(new CheckClickListener());

		mChk_Hex = (CheckBox)findViewById(R.id.check_Hex);
		// Check-box clicks go to PrintClickListener: check_Hex toggles which input is visible, and
		// check_Cut matches no branch, so its state is read only when printing text.
		mChk_Hex.setOnClickListener(new PrintClickListener());

		mBtn_ContentPrint = (Button)findViewById(R.id.btn_ContentPrint);
		mBtn_ContentPrint.setOnClickListener(new PrintClickListener());
		mChk_Cut = (CheckBox)findViewById(R.id.check_Cut);
		mChk_Cut.setOnClickListener(new PrintClickListener());

		mBtn_FunGet = (Button) findViewById(R.id.btn_FunGet);
		mBtn_FunGet.setOnClickListener(new GetClickListener());

		mEdt_TxtString = (EditText)findViewById(R.id.edit_TxtString);
		mEdt_TxtHex = (EditText)findViewById(R.id.edit_TxtHex);

		mEdt_Img = (EditText) findViewById(R.id.editText_Img);
		mEdt_Img.setText("");
		mEdt_Img.setOnClickListener(new CheckClickListener());
		// With TYPE_NULL no soft keyboard opens, so a tap on the field only opens the file
		// chooser.
		mEdt_Img.setInputType(InputType.TYPE_NULL);
		mEdt_Info = (EditText) findViewById(R.id.edit_Info);
		mEdt_Info.setText("");

		mEdt_Img.setText(SharedDataGet("imgFile"));
		mEdt_TxtHex.setText(SharedDataGet("txtHex"));
		mEdt_TxtString.setText(SharedDataGet("txtString"));
		// The cut option is restored as checked only when the saved value is exactly "1"; the key
		// is the same one PrintClickListener writes.
		if ("1".equals(SharedDataGet(""))) mChk_Cut.setChecked(true);
		else mChk_Cut.setChecked(false);
	}

	/**
	 * Appends a timestamped line to the shared buffer, shows the whole buffer, moves the cursor to
	 * its end so the newest line is visible, and shows a toast. It is static so the receiver and
	 * handler can call it, but it needs ctrlInit to have run.
	 */
	public static void ShowMessage(String sMsg) {
		mSb_Info.append(mSdf_Date.format(new Date()));
		mSb_Info.append(sMsg);
		mSb_Info.append("\r\n");
		mEdt_Info.setText(mSb_Info);
		mEdt_Info.setSelection(mSb_Info.length(), mSb_Info.length());
		Toast.makeText(mBtn_ContentPrint.getContext(), sMsg, Toast.LENGTH_SHORT).show();
	}

	public static class CustomDialogUtils {

		/**
		 * Throwing here also stops creation through reflection; the class is used only through its
		 * static method.
		 */
		private CustomDialogUtils() {
			throw new UnsupportedOperationException("Utility class cannot be instantiated");
		}

		/**
		 * Builds and shows a two-button dialog; the given listeners are attached to the positive
		 * and negative buttons, either of which may be null.
		 */
		public static void showOkCancelDialog(Context context, String title, String message, DialogInterface.OnClickListener okClick, DialogInterface.OnClickListener cancelClick) {
			new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton("", okClick).setNegativeButton("Cancel", cancelClick).show();
		}
	}

	/**
	 * Sends the status query selected in mSpinner_FunGet. onClick shows errors on screen as well
	 * as logging them; callNow runs the same logic without a view and only logs, and readyFun uses
	 * it.
	 */
	public class GetClickListener implements View.OnClickListener {

		public void onClick(View v) {
			try {
				if (v.getId() == R.id.btn_FunGet) {
					String strData = mSpinner_FunGet.getSelectedItem().toString();
					if (strData.contains("GetStatus")) {
						if (strData.equals("GetStatus")) m_iStatusCheck = 0;
						else m_iStatusCheck = Integer.parseInt(strData.substring(strData.length() - 1));
						PrintStatus();
					} else if (strData.equals("GetDevices")) CheckDevices();
				}
			} catch (Exception e) {
				ShowMessage(e.getMessage());
				Log.e(TAG, "GetClickListener:" + e.getMessage());
			}
		}

		public void callNow() {
			try {
				String strData = mSpinner_FunGet.getSelectedItem().toString();
				if (strData.contains("GetStatus")) {
					if (strData.equals("GetStatus")) m_iStatusCheck = 0;
					else m_iStatusCheck = Integer.parseInt(strData.substring(strData.length() - 1));
					PrintStatus();
				} else if (strData.equals("GetDevices")) CheckDevices();
			} catch (Exception e) {
				Log.e(TAG, "GetClickListener:" + e.getMessage());
			}
		}
	}

	class CheckClickListener implements View.OnClickListener {
		public void onClick(View v) {
			try {
				// The image field opens the chooser with request code 0 and the find-file button
				// with 1; other views are ignored.
				if (v.getId() == R.id.editText_Img) showFileChooser(FILE_SELECT_IMG);
				else if (v.getId() == R.id.btn_FindFile) {
					showFileChooser(FILE_SELECT_DATA);
				}
			} catch (Exception e) {
				Log.e(TAG, "CheckClickListener:" + e.getMessage());
			}
		}
	}

	/**
	 * Dispatches by view id: the function spinner's command, image printing, text or hex printing,
	 * or switching between the text and hex inputs. Any exception, including a failed write, is
	 * shown and logged.
	 */
	class PrintClickListener implements View.OnClickListener {
		public void onClick(View v) {
			try {
				if (v.getId() == R.id.btn_FunPrint) {
					String strData = mSpinner_FunPrint.getSelectedItem().toString();
					if (strData.equals("PrintSelfcheck")) {
						mUsbDriver.write(PrintCmd.PrintSelfcheck());
					} else if (strData.equals("Example01")) {
						Example01();
					} else if (strData.equals("Example02")) {
						Example02();
					} else if (strData.equals("PrintCmd1")) {
						byte bPrintCmd[] = {};
						mUsbDriver.write(bPrintCmd);
					} else if (strData.equals("PrintCmd2")) {
						byte bPrintCmd[] = {};
						mUsbDriver.write(bPrintCmd);
					} else if (strData.equals("PrintCmd3")) {
						byte bPrintCmd[] = {};
						mUsbDriver.write(bPrintCmd);
					}
				} else if (v.getId() == R.id.btn_ImgPrint) PrintImg();
				else if (v.getId() == R.id.btn_ContentPrint) {
					if (mChk_Hex.isChecked()) {
						String strHex = mEdt_TxtHex.getText().toString();
						// A null result means the text is not valid hex; then nothing is written
						// and the saved value is kept.
						byte bHex[] = UtilsTools.hexStringToBytes(strHex);
						if (bHex != null) {
							mUsbDriver.write(bHex);
							SharedDataSave("txtHex", strHex);
						} else ShowMessage("Invalid hexadecimal string.");
					} else {
						String strTxt = mEdt_TxtString.getText().toString();
						// Text job order: SetClean, SetReadZKmode(0), the string, a 5-line feed,
						// then an optional cut. The cut choice is saved under the key that
						// ctrlInit reads back.
						mUsbDriver.write(PrintCmd.SetClean());
						mUsbDriver.write(PrintCmd.SetReadZKmode(0));
						mUsbDriver.write(PrintCmd.PrintString(strTxt, 0));
						mUsbDriver.write(PrintCmd.PrintFeedline(5));
						if (mChk_Cut.isChecked()) {
							mUsbDriver.write(PrintCmd.PrintCutpaper(0));
							SharedDataSave("", "1");
						} else SharedDataSave("", "0");
						SharedDataSave("txtString", strTxt);
					}
				} else if (v.getId() == R.id.check_Hex) {
					// Hex mode hides the cut option and the text field (GONE) and shows the hex
					// field; unchecking reverses this.
					if (mChk_Hex.isChecked()) {
						mChk_Cut.setVisibility(View.INVISIBLE);
						mEdt_TxtHex.setVisibility(View.VISIBLE);
						mEdt_TxtString.setVisibility(View.GONE);
					} else {
						mChk_Cut.setVisibility(View.VISIBLE);
						mEdt_TxtHex.setVisibility(View.GONE);
						mEdt_TxtString.setVisibility(View.VISIBLE);
					}
				}
			} catch (Exception e) {
				PrinterTestActivity.this.ShowMessage(e.getMessage());
				Log.e(PrinterTestActivity.this.TAG, "PrintClickListener:" + e.getMessage());
			}
		}
	}

	/**
	 * Returns -1 when no matching device is found, 1 when one is found but usbAttached or
	 * openUsbDevice returns false, and 0 when it opens. The device list is searched only when
	 * permission is missing or no device is cached; otherwise the cached device is reused.
	 */
	public int usbDriverCheck() {
		int iResult = -1;
		try {
			if (!mUsbDriver.isUsbPermission() || mUsbDevice == null) {
				UsbManager mUsbManager = (UsbManager) getSystemService(Context.USB_SERVICE);
				HashMap<String, UsbDevice> deviceList = mUsbManager.getDeviceList();
				Iterator<UsbDevice> deviceIterator = deviceList.values().iterator();
				UsbDevice mDevice = null;
				while (deviceIterator.hasNext()) {
					mDevice = deviceIterator.next();
					if (mDevice.getVendorId() == mInt_VID && mDevice.getProductId() == mInt_PID ||
							mDevice.getVendorId() == mInt_SpecVID && mDevice.getProductId() == mInt_SpecPID) {
						// The first match wins; HashMap iteration order is not defined, so with
						// two matching printers attached either may be chosen.
						mUsbDevice = mDevice;
						ShowMessage("DeviceClass:" + mDevice.getDeviceClass() + ";DeviceName:" + mDevice.getDeviceName());
						break;
					}
				}
			}
			if (mUsbDevice != null) {
				iResult = 1;
				if (mUsbDriver.usbAttached(mUsbDevice)) {
					if (mUsbDriver.openUsbDevice(mUsbDevice)) {
						iResult = 0;
						ctrlEnable(true);
						// A new ReadThread is started on each successful open.
						new Thread(new ReadThread()).start();
						ShowMessage("Open Device VendorId:" + mUsbDevice.getVendorId() + ";ProductId:" + mUsbDevice.getProductId() + ".");
					}
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "usbDriverCheck:" + e.getMessage());
		}
		return iResult;
	}

	/**
	 * Builds one numbered entry per attached USB device with its class, id, name, ids, interface
	 * count and protocol, and shows "No USB device." when the list is empty.
	 */
	void CheckDevices() throws IOException {
		int iIndex = 0;
		String strUsb = "";
		UsbManager mUsbManager = (UsbManager) getSystemService(Context.USB_SERVICE);
		HashMap<String, UsbDevice> deviceList = mUsbManager.getDeviceList();
		Iterator<UsbDevice> deviceIterator = deviceList.values().iterator();
		UsbDevice mDevice = null;
		while (deviceIterator.hasNext()) {
			mDevice = deviceIterator.next();
			iIndex++;
			strUsb = strUsb + String.valueOf(iIndex) + " DeviceClass:" + mDevice.getDeviceClass() + "; DeviceId:" + mDevice.getDeviceId() + "; DeviceName:" + mDevice.getDeviceName() + "; VendorId:" + mDevice.getVendorId() + "; \r\nProductId:" + mDevice.getProductId() + "; InterfaceCount:" + mDevice.getInterfaceCount() + "; describeContents:" + mDevice.describeContents() + ";\r\nDeviceProtocol:" + mDevice.getDeviceProtocol() + ";DeviceSubclass:" +
					mDevice.getDeviceSubclass() + ";\r\n";
			strUsb = strUsb + "";
		}
		if (strUsb.equals("")) strUsb = "No USB device.";
		ShowMessage(strUsb);
	}

	/**
	 * Writes the status query chosen by m_iStatusCheck and returns 0 once the write call returns,
	 * or 1 if it threw. The reply is not read here; MyHandler decodes it using the same 0..5
	 * numbering in arg1.
	 */
	private int PrintStatus() {
		int iResult = 1;
		try {
			byte bPrintData[] = {};
			switch (m_iStatusCheck) {
				case 1:
					bPrintData = PrintCmd.GetStatus1();
					break;
				case 2:
					bPrintData = PrintCmd.GetStatus2();
					break;
				case 3:
					bPrintData = PrintCmd.GetStatus3();
					break;
				case 4:
					bPrintData = PrintCmd.GetStatus4();
					break;
				case 5:
					bPrintData = PrintCmd.GetStatus5();
					break;
				default:
					bPrintData = PrintCmd.GetStatus();
					break;
			}

			mUsbDriver.write(bPrintData);
			iResult = 0;
		} catch (Exception e) {
			ShowMessage("PrintStatus:" + e.getMessage());
			Log.e(TAG, "PrintStatus:" + e.getMessage());
		}
		return iResult;
	}

	/**
	 * Prints a sample tabular receipt: SetHTseat sets tab positions, cells printed with flag 1 are
	 * followed by PrintNextHT, and the last cell of a row uses flag 0. It ends with a QR code, a
	 * 200-dot feed, a cut and SetReadZKmode(1) after the 0 set at the start. Returns the QR
	 * write's result, or 1 on exception.
	 */
	private int Example01() {
		int iResult = 1;
		try {
			mUsbDriver.write(PrintCmd.SetClean());
			String strData = "";
			byte bFindLabel[] = UtilsTools.hexStringToBytes(strData);
			mUsbDriver.write(bFindLabel);
			mUsbDriver.write(PrintCmd.SetReadZKmode(0));
			mUsbDriver.write(PrintCmd.PrintFeedDot(30));
			StringBuilder m_sbData = new StringBuilder("");
			mUsbDriver.write(PrintCmd.PrintString(m_sbData.toString(), 0));
			m_sbData = new StringBuilder("");
			mUsbDriver.write(PrintCmd.PrintString(m_sbData.toString(), 0));
			m_sbData = new StringBuilder("");
			mUsbDriver.write(PrintCmd.PrintString(m_sbData.toString(), 0));
			m_sbData = new StringBuilder("" + UtilsTools.getCurrentTime());
			mUsbDriver.write(PrintCmd.PrintString(m_sbData.toString(), 0));
			m_sbData = new StringBuilder("-------------------------------");
			mUsbDriver.write(PrintCmd.PrintString(m_sbData.toString(), 0));
			byte[] bByte = {};
			mUsbDriver.write(PrintCmd.SetHTseat(bByte, 3));
			m_sbData = new StringBuilder("");
			mUsbDriver.write(PrintCmd.PrintString(m_sbData.toString(), 1));
			mUsbDriver.write(PrintCmd.PrintNextHT());
			m_sbData = new StringBuilder("");
			mUsbDriver.write(PrintCmd.PrintString(m_sbData.toString(), 1));
			mUsbDriver.write(PrintCmd.PrintNextHT());
			m_sbData = new StringBuilder("");
			mUsbDriver.write(PrintCmd.PrintString(m_sbData.toString(), 1));
			mUsbDriver.write(PrintCmd.PrintNextHT());
			m_sbData = new StringBuilder("");
			mUsbDriver.write(PrintCmd.PrintString(m_sbData.toString(), 0));
			m_sbData = new StringBuilder("");
			mUsbDriver.write(PrintCmd.PrintString(m_sbData.toString(), 1));
			mUsbDriver.write(PrintCmd.PrintNextHT());
			m_sbData = new StringBuilder("2.00");
			mUsbDriver.write(PrintCmd.PrintString(m_sbData.toString(), 1));
			mUsbDriver.write(PrintCmd.PrintNextHT());
			m_sbData = new StringBuilder("3.00");
			mUsbDriver.write(PrintCmd.PrintString(m_sbData.toString(), 1));
			mUsbDriver.write(PrintCmd.PrintNextHT());
			m_sbData = new StringBuilder("6.00");
			mUsbDriver.write(PrintCmd.PrintString(m_sbData.toString(), 0));
			m_sbData = new StringBuilder("");
			mUsbDriver.write(PrintCmd.PrintString(m_sbData.toString(), 0));
			m_sbData = new StringBuilder("");
			mUsbDriver.write(PrintCmd.PrintString(m_sbData.toString(), 1));
			mUsbDriver.write(PrintCmd.PrintNextHT());
			m_sbData = new StringBuilder("2.50");
			mUsbDriver.write(PrintCmd.PrintString(m_sbData.toString(), 1));
			mUsbDriver.write(PrintCmd.PrintNextHT());
			StringBuilder m_sbData1 = new StringBuilder("2.00");
			mUsbDriver.write(PrintCmd.PrintString(m_sbData1.toString(), 1));
			mUsbDriver.write(PrintCmd.PrintNextHT());
			m_sbData1 = new StringBuilder("5.00");
			mUsbDriver.write(PrintCmd.PrintString(m_sbData1.toString(), 0));
			m_sbData1 = new StringBuilder("百事可乐(罐装)");
			mUsbDriver.write(PrintCmd.PrintString(m_sbData1.toString(), 0));
			m_sbData1 = new StringBuilder("-------------------------------");
			mUsbDriver.write(PrintCmd.PrintString(m_sbData1.toString(), 0));
			m_sbData1 = new StringBuilder("");
			mUsbDriver.write(PrintCmd.PrintString(m_sbData1.toString(), 1));
			mUsbDriver.write(PrintCmd.PrintNextHT());
			mUsbDriver.write(PrintCmd.PrintNextHT());
			StringBuilder m_sbData2 = new StringBuilder("5.00");
			mUsbDriver.write(PrintCmd.PrintString(m_sbData2.toString(), 1));
			mUsbDriver.write(PrintCmd.PrintNextHT());
			m_sbData2 = new StringBuilder("11.00");
			mUsbDriver.write(PrintCmd.PrintString(m_sbData2.toString(), 0));
			m_sbData2 = new StringBuilder("");
			mUsbDriver.write(PrintCmd.PrintString(m_sbData2.toString(), 1));
			mUsbDriver.write(PrintCmd.PrintNextHT());
			mUsbDriver.write(PrintCmd.PrintNextHT());
			mUsbDriver.write(PrintCmd.PrintNextHT());
			m_sbData2 = new StringBuilder(" 0.00");
			mUsbDriver.write(PrintCmd.PrintString(m_sbData2.toString(), 0));
			m_sbData2 = new StringBuilder("");
			mUsbDriver.write(PrintCmd.PrintString(m_sbData2.toString(), 1));
			mUsbDriver.write(PrintCmd.PrintNextHT());
			mUsbDriver.write(PrintCmd.PrintNextHT());
			mUsbDriver.write(PrintCmd.PrintNextHT());
			m_sbData2 = new StringBuilder("11.00");
			mUsbDriver.write(PrintCmd.PrintString(m_sbData2.toString(), 0));
			m_sbData2 = new StringBuilder("");
			mUsbDriver.write(PrintCmd.PrintString(m_sbData2.toString(), 1));
			mUsbDriver.write(PrintCmd.PrintNextHT());
			mUsbDriver.write(PrintCmd.PrintNextHT());
			mUsbDriver.write(PrintCmd.PrintNextHT());
			m_sbData2 = new StringBuilder("11.00");
			mUsbDriver.write(PrintCmd.PrintString(m_sbData2.toString(), 0));
			m_sbData2 = new StringBuilder("");
			mUsbDriver.write(PrintCmd.PrintString(m_sbData2.toString(), 1));
			mUsbDriver.write(PrintCmd.PrintNextHT());
			mUsbDriver.write(PrintCmd.PrintNextHT());
			mUsbDriver.write(PrintCmd.PrintNextHT());
			StringBuilder m_sbData3 = new StringBuilder(" 0.00");
			mUsbDriver.write(PrintCmd.PrintString(m_sbData3.toString(), 0));
			m_sbData3 = new StringBuilder("-------------------------------");
			mUsbDriver.write(PrintCmd.PrintString(m_sbData3.toString(), 0));
			m_sbData3 = new StringBuilder("");
			mUsbDriver.write(PrintCmd.PrintString(m_sbData3.toString(), 0));
			m_sbData3 = new StringBuilder("");
			mUsbDriver.write(PrintCmd.PrintString(m_sbData3.toString(), 0));
			m_sbData3 = new StringBuilder("-------------------------------");
			mUsbDriver.write(PrintCmd.PrintString(m_sbData3.toString(), 0));
			mUsbDriver.write(PrintCmd.PrintFeedDot(20));
			m_sbData3 = new StringBuilder("");
			mUsbDriver.write(PrintCmd.PrintString(m_sbData3.toString(), 0));
			m_sbData3 = new StringBuilder("");
			mUsbDriver.write(PrintCmd.PrintString(m_sbData3.toString(), 0));
			m_sbData3 = new StringBuilder("");
			mUsbDriver.write(PrintCmd.PrintString(m_sbData3.toString(), 0));
			m_sbData3 = new StringBuilder("");

			// Only this write's result is kept; the feed, cut and mode writes that follow do not
			// change the return value.
			iResult = mUsbDriver.write(PrintCmd.PrintQrcodeII(m_sbData3.toString(), m_sbData3.length(), 6));
			mUsbDriver.write(PrintCmd.PrintFeedDot(200));
			mUsbDriver.write(PrintCmd.PrintCutpaper(1));
			mUsbDriver.write(PrintCmd.SetReadZKmode(1));
		} catch (Exception e) {
			ShowMessage("Example01:" + e.getMessage());
			Log.e(TAG, "Example01:" + e.getMessage());
		}
		return iResult;
	}

	/**
	 * Prints a second sample receipt: a bold double-size header with alignment 1, body lines with
	 * alignment 0 and a bold total, a timestamp, a 1D barcode, a 400-dot feed and a cut. Bold and
	 * size are reset right after the parts that use them, so later lines print plain.
	 */
	private int Example02() {
		int iResult = 1;
		try {
			mUsbDriver.write(PrintCmd.SetClean());
			mUsbDriver.write(PrintCmd.SetAlignment(1));
			mUsbDriver.write(PrintCmd.SetBold(1));
			mUsbDriver.write(PrintCmd.SetSizetext(2, 2));
			StringBuilder m_sbData = new StringBuilder("Supermarket");
			mUsbDriver.write(PrintCmd.PrintString(m_sbData.toString(), 0));
			mUsbDriver.write(PrintCmd.SetBold(0));
			mUsbDriver.write(PrintCmd.SetSizetext(0, 0));
			m_sbData = new StringBuilder("Call Supermarket at 88 888 888 888");
			mUsbDriver.write(PrintCmd.PrintString(m_sbData.toString(), 0));
			m_sbData = new StringBuilder("for details about the printer");
			mUsbDriver.write(PrintCmd.PrintString(m_sbData.toString(), 0));
			mUsbDriver.write(PrintCmd.PrintFeedDot(20));
			mUsbDriver.write(PrintCmd.SetAlignment(0));
			m_sbData = new StringBuilder("-----------------------------------------");
			mUsbDriver.write(PrintCmd.PrintString(m_sbData.toString(), 0));
			m_sbData = new StringBuilder("HOLIDAY  GRAPES");
			mUsbDriver.write(PrintCmd.PrintString(m_sbData.toString(), 0));
			m_sbData = new StringBuilder("SALMON FILLET                        $6.88F");
			mUsbDriver.write(PrintCmd.PrintString(m_sbData.toString(), 0));
			m_sbData = new StringBuilder("Tare Weight                          $9.99F");
			mUsbDriver.write(PrintCmd.PrintString(m_sbData.toString(), 0));
			m_sbData = new StringBuilder("**PRIME MEMBER DEAL                 -$2.30F");
			mUsbDriver.write(PrintCmd.PrintString(m_sbData.toString(), 0));
			m_sbData = new StringBuilder("104             Cardinals            +$3.5F");
			mUsbDriver.write(PrintCmd.PrintString(m_sbData.toString(), 0));
			m_sbData = new StringBuilder("105             Cowboys             +$10.0F");
			mUsbDriver.write(PrintCmd.PrintString(m_sbData.toString(), 0));
			mUsbDriver.write(PrintCmd.PrintFeedDot(20));
			mUsbDriver.write(PrintCmd.SetBold(1));
			m_sbData = new StringBuilder("                 Total:              $25.0F");
			mUsbDriver.write(PrintCmd.PrintString(m_sbData.toString(), 0));
			mUsbDriver.write(PrintCmd.PrintFeedDot(20));
			mUsbDriver.write(PrintCmd.SetBold(0));
			m_sbData = new StringBuilder("");
			mUsbDriver.write(PrintCmd.PrintString(m_sbData.toString(), 0));
			m_sbData = new StringBuilder(UtilsTools.getCurrentTime());
			mUsbDriver.write(PrintCmd.PrintString(m_sbData.toString(), 0));
			m_sbData = new StringBuilder("             DEBIT CARD  PURCHASE");
			mUsbDriver.write(PrintCmd.PrintString(m_sbData.toString(), 0));
			m_sbData = new StringBuilder("123456789012");
			// The barcode write's result becomes the method's return value; writes after it do not
			// change it.
			iResult = mUsbDriver.write(PrintCmd.Print1Dbar(4, 72, 0, 2, 5, m_sbData.toString()));
			mUsbDriver.write(PrintCmd.PrintFeedDot(400));
			mUsbDriver.write(PrintCmd.PrintCutpaper(1));
		} catch (Exception e) {
			ShowMessage("Example02:" + e.getMessage());
			Log.e(TAG, "Example02:" + e.getMessage());
		}
		return iResult;
	}

	/**
	 * Prints the image whose path is in mEdt_Img. An empty path shows a prompt, and a file that
	 * cannot be decoded returns 1 with no message. Returns 0 only when writing the bitmap bytes
	 * returns a positive count.
	 */
	public int PrintImg() {
		int iResult = 1;
		try {
			String strFile = mEdt_Img.getText().toString().trim();
			if (strFile.equals("")) {
				ShowMessage("Please select image file...");
			} else {
				FileInputStream fis = null;
				try {
					fis = new FileInputStream(strFile);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				Bitmap bmp = BitmapFactory.decodeStream(fis);
				if (bmp == null) {
					return iResult;
				}
				// A null conversion result means nothing is sent and the path is not saved.
				byte[] bRet = PrintCmd.PrintBitmap(bmp, 0, -1);
				int iResult1 = 0;
				if (bRet != null) {
					mUsbDriver.write(PrintCmd.SetClean());
					mUsbDriver.write(PrintCmd.SetLeftmargin(16));
					iResult1 = mUsbDriver.write(bRet);
					mUsbDriver.write(PrintCmd.PrintFeedline(12));
					mUsbDriver.write(PrintCmd.PrintCutpaper(0));
					SharedDataSave("imgFile", strFile);
				}
				// Only the bitmap write's count decides success; the margin, feed and cut writes
				// around it are not checked.
				if (iResult1 > 0) iResult = 0;
			}
		} catch (Exception e) {
			ShowMessage("PrintImg:" + e.getMessage());
			Log.e(TAG, "PrintImg:" + e.getMessage());
		}
		return iResult;
	}
	/**
	 * Static form of the image print used by onCreate and the permission receiver: same command
	 * order as PrintImg, but it reads no file, saves nothing and reports errors with a toast on
	 * the static context.
	 */
	public static void printingFun( Bitmap bitmap1) {
		try {
			byte[] bRet = PrintCmd.PrintBitmap(bitmap1, 0, -1);
			if (bRet != null) {
				mUsbDriver.write(PrintCmd.SetClean());
				mUsbDriver.write(PrintCmd.SetLeftmargin(16));
				mUsbDriver.write(bRet);
				mUsbDriver.write(PrintCmd.PrintFeedline(12));
				mUsbDriver.write(PrintCmd.PrintCutpaper(0));
			}
		} catch (Exception e) {
			Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Opens a system chooser for any openable file; the given code comes back as requestCode in
	 * onActivityResult.
	 */
	public void showFileChooser(int i) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("*/*");
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		try {
			startActivityForResult(Intent.createChooser(intent, "Select a file"), i);
		} catch (ActivityNotFoundException ex) {
			ShowMessage("Please install a File Manager.");
		}
	}

	/**
	 * Only RESULT_OK is handled; anything else goes straight to super. The chosen Uri is resolved
	 * to a path, and the result is used when the scheme is "file" (case-insensitive) or a path was
	 * found. For data files, ReadDataFile uses mode 1 when hex is checked and mode 0 otherwise.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			try {
				Context context = getApplicationContext();
				Uri uri = data.getData();
				String sPath = UtilsTools.getFilePathByUri(context, uri);
				switch (requestCode) {
					case FILE_SELECT_IMG:
						if ("File".equalsIgnoreCase(uri.getScheme()) || sPath != null) {
							mEdt_Img.setText(sPath);
							verifyStoragePermissions();
						}
						break;
					case FILE_SELECT_DATA:
						if ("File".equalsIgnoreCase(uri.getScheme()) || sPath != null) {
							// requestPermissions returns at once, so the file is read right after
							// the request without waiting for the user's answer.
							verifyStoragePermissions();
							String readFile;
							if (mChk_Hex.isChecked()) {
								readFile = UtilsTools.ReadDataFile(sPath, 1);
								mEdt_TxtHex.setText(readFile);
							} else {
								readFile = UtilsTools.ReadDataFile(sPath, 0);
								mEdt_TxtString.setText(readFile);
							}
						}
						break;
				}
			} catch (Exception e) {
				ShowMessage("OnSelectFile Error:" + e.getMessage());
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Reads the file with ReadDataFile in mode 1, puts the result into the hex field, parses it as
	 * hex and writes the bytes to the printer, saving them under "txtHex" on success. Used for the
	 * "pdfPath" extra and sendDataFun.
	 */
	public void filePathSet(File pdfFile) {
		String sPath = pdfFile.getPath();
		if ("file".equalsIgnoreCase(Uri.fromFile(pdfFile).getScheme()) || sPath != null) {
			verifyStoragePermissions();
			// setChecked does not call the check box's OnClickListener, so the text and hex fields
			// are not swapped on screen here.
			mChk_Hex.setChecked(true);

				try {
					String readFile;
					if (mChk_Hex.isChecked()) {
						readFile = UtilsTools.ReadDataFile(sPath, 1);
						mEdt_TxtHex.setText(readFile);
						Log.e("mEdt_TxtHex", "Error reading file: " + readFile.toString());
						ShowMessage("Error reading file:" + readFile.toString());
						String strHex = mEdt_TxtHex.getText().toString();
						byte bHex[] = UtilsTools.hexStringToBytes(strHex);
						if (bHex != null) {
							mUsbDriver.write(bHex);
							SharedDataSave("txtHex", strHex);
							ShowMessage("Print success");
						} else ShowMessage("Invalid hexadecimal string.");
					} else {
						readFile = UtilsTools.ReadDataFile(sPath, 0);
						mEdt_TxtString.setText(readFile);
					}
				} catch (Exception e) {
					Log.e("FilePathSet", "Error reading file: " + e.getMessage());
					Toast.makeText(this, "Failed to process the file", Toast.LENGTH_SHORT).show();
				}

		} else {
			// Show an error message for invalid files
			Toast.makeText(this, "Invalid file or path", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Checks only the write-storage permission; when it is missing, the whole PERMISSIONS_STORAGE
	 * array is requested with code 1.
	 */
	public void verifyStoragePermissions() {
		int permission = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		if (permission != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
		}
	}

	/**
	 * Writes to the private "data" preferences with commit, which is synchronous; any exception is
	 * swallowed, so a failed save leaves the old value without notice.
	 */
	void SharedDataSave(String strName, String strData) {
		try {
			SharedPreferences sharedata = getSharedPreferences("data", 0);
			SharedPreferences.Editor edited = sharedata.edit();
			edited.putString(strName, strData);
			edited.commit();
		} catch (Exception e) {
		}
	}

	/**
	 * Returns "" when the key is absent or reading fails, which the callers then put straight into
	 * their fields.
	 */
	String SharedDataGet(String strName) {
		String strRet = "";
		try {
			SharedPreferences sharedata = getSharedPreferences("data", 0);
			strRet = sharedata.getString(strName, "");
		} catch (Exception e) {
		}
		return strRet;
	}

	/**
	 * Shows a toast through the static context, or logs an error when onCreate has not set it.
	 */
	@Override
	public void openFun() {
		if (context != null) {
			// Show the Toast
			Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
		} else {
			Log.e("Error", "Context is null in openFun");
		}

	}

	/**
	 * Runs the status or device query currently selected in mSpinner_FunGet without a button
	 * click.
	 */
	@Override
	public void readyFun() {
		new GetClickListener().callNow();
	}

	@Override
	public void printFun() {
		Toast.makeText(context, "printFun", Toast.LENGTH_SHORT).show();

	}

	/**
	 * The bitmap argument is not used; only the file is printed, through filePathSet.
	 */
	@Override
	public void sendDataFun(Bitmap bitmap, File pdfFile) {
		filePathSet(pdfFile);
		Toast.makeText(context, "sendDataFun", Toast.LENGTH_SHORT).show();

	}

	/**
	 * Toggles the printer. When closed, it calls usbDriverCheck and reports -1 as not connected
	 * and 1 as unauthorized, while 0 is reported by usbDriverCheck itself. When open, it disables
	 * the UI, closes the device and clears mUsbDevice. callNow does the same but swallows
	 * exceptions; onCreate uses it at startup.
	 */
	class UsbStatusClickListener implements View.OnClickListener {
		int iDriverCheck;

		public void onClick(View v) {
			if (!mBln_Open) {
				iDriverCheck = usbDriverCheck();
				if (iDriverCheck == -1) ShowMessage("Printer not connected!");
				else if (iDriverCheck == 1) ShowMessage("Printer unauthorized!");
			} else {
				ctrlEnable(false);
				mUsbDriver.closeUsbDevice(mUsbDevice);
				// Clearing the cached device makes the next usbDriverCheck search the device list
				// again.
				mUsbDevice = null;
				ShowMessage("Close device.");
			}
		}

		public void callNow() {
			try {
				if (!mBln_Open) {
					iDriverCheck = usbDriverCheck();
					if (iDriverCheck == -1) ShowMessage("Printer not connected!");
					else if (iDriverCheck == 1) ShowMessage("Printer unauthorized!");
				} else {
					ctrlEnable(false);
					mUsbDriver.closeUsbDevice(mUsbDevice);
					mUsbDevice = null;
					ShowMessage("Close device.");
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Decodes printer replies posted to it. For what 0, obj holds the reply bytes and arg1 chooses
	 * the decoder with the same 0..5 numbering as m_iStatusCheck; decoders 1 to 5 look only at the
	 * first byte. Other what values are ignored. It keeps only a weak reference to the activity,
	 * but ShowMessage still needs the static views.
	 */
	static class MyHandler extends Handler {

		WeakReference<Activity> mWeakReference;

		public MyHandler(Activity activity) {
			mWeakReference = new WeakReference<Activity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			try {
				int arg1 = msg.arg1;
				int what = msg.what;
				Object obj = msg.obj;
				int iResult = -1;
				switch (what) {
					case 0:
						byte[] bRet = (byte[]) obj;
						String sRet = UtilsTools.byteArrToHex(bRet);
						ShowMessage("Receive data:" + sRet);
						switch (arg1) {
							case 0:
								// Only arg1 0 passes the whole reply to the decoder; for an arg1
								// outside 0..5, iResult stays -1 and the description for -1 is
								// shown.
								iResult = PrintCmd.CheckStatus(bRet);
								break;
							case 1:
								iResult = PrintCmd.CheckStatus1(bRet[0]);
								break;
							case 2:
								iResult = PrintCmd.CheckStatus2(bRet[0]);
								break;
							case 3:
								iResult = PrintCmd.CheckStatus3(bRet[0]);
								break;
							case 4:
								iResult = PrintCmd.CheckStatus4(bRet[0]);
								break;
							case 5:
								iResult = PrintCmd.CheckStatus5(bRet[0]);
								break;
							default:
								break;
						}
						ShowMessage("Status code :" + iResult + ";Status:" + PrintCmd.getStatusDescriptionEn(iResult));
						break;

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
