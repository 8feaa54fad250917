package com.evdatec.time2sync.msprintsdk;

import android.graphics.Bitmap;

import net.posprinter.utils.BitmapToByteData;
import net.posprinter.utils.DataForSendToPrinterPos80;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

/**
 * The ESC/POS command bytes PrinterTestActivity sends to the USB receipt printer, and the
 * decoding of the status bytes the printer answers with.
 */
public class PrintCmd {
	private static final Charset TEXT_CHARSET = Charset.forName("GBK");

	/** Status codes returned by CheckStatus*, described by getStatusDescriptionEn. */
	public static final int STATUS_OK = 0, STATUS_OFFLINE = 1, STATUS_COVER_OPEN = 2,
			STATUS_FEED_BUTTON = 3, STATUS_ERROR = 4, STATUS_CUTTER_ERROR = 5,
			STATUS_UNRECOVERABLE = 6, STATUS_AUTO_RECOVERABLE = 7, STATUS_PAPER_NEAR_END = 8,
			STATUS_PAPER_END = 9, STATUS_UNKNOWN = -1;

	/** GS ( A: the printer's self-test page. */
	public static byte[] PrintSelfcheck() {
		return new byte[]{0x1D, 0x28, 0x41, 0x02, 0x00, 0x00, 0x02};
	}

	/** ESC @: clears the buffer and resets the print modes. */
	public static byte[] SetClean() {
		return new byte[]{0x1B, 0x40};
	}

	/** 0 turns the double-byte (Chinese) character mode on (FS &), anything else off (FS .). */
	public static byte[] SetReadZKmode(int mode) {
		return mode == 0 ? new byte[]{0x1C, 0x26} : new byte[]{0x1C, 0x2E};
	}

	/** The text; iFlag 0 ends the line (LF), 1 leaves it open for a following tab column. */
	public static byte[] PrintString(String text, int iFlag) {
		byte[] data = text.getBytes(TEXT_CHARSET);
		if (iFlag != 0) return data;
		byte[] line = new byte[data.length + 1];
		System.arraycopy(data, 0, line, 0, data.length);
		line[data.length] = 0x0A;
		return line;
	}

	/** ESC d n: prints and feeds n lines. */
	public static byte[] PrintFeedline(int lines) {
		return new byte[]{0x1B, 0x64, (byte) lines};
	}

	/** ESC J n: prints and feeds n dots (n up to 255 a command). */
	public static byte[] PrintFeedDot(int dots) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int left = dots; left > 0; left -= 255) {
			out.write(0x1B);
			out.write(0x4A);
			out.write(Math.min(left, 255));
		}
		return out.toByteArray();
	}

	/** GS V m: 0 full cut, 1 partial cut. */
	public static byte[] PrintCutpaper(int mode) {
		return new byte[]{0x1D, 0x56, (byte) mode};
	}

	/** ESC D: the first iLength tab positions of bHTseat, in characters. */
	public static byte[] SetHTseat(byte[] bHTseat, int iLength) {
		byte[] cmd = new byte[iLength + 3];
		cmd[0] = 0x1B;
		cmd[1] = 0x44;
		System.arraycopy(bHTseat, 0, cmd, 2, iLength);
		cmd[iLength + 2] = 0x00;
		return cmd;
	}

	/** HT: moves to the next tab position. */
	public static byte[] PrintNextHT() {
		return new byte[]{0x09};
	}

	/** GS ( k: the first iLength characters of text as a QR code of module size iSize (level M). */
	public static byte[] PrintQrcodeII(String text, int iLength, int iSize) {
		byte[] data = text.substring(0, Math.min(iLength, text.length())).getBytes(TEXT_CHARSET);
		int n = data.length + 3;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] model = {0x1D, 0x28, 0x6B, 0x04, 0x00, 0x31, 0x41, 0x32, 0x00};
		byte[] size = {0x1D, 0x28, 0x6B, 0x03, 0x00, 0x31, 0x43, (byte) iSize};
		byte[] level = {0x1D, 0x28, 0x6B, 0x03, 0x00, 0x31, 0x45, 0x31};
		byte[] store = {0x1D, 0x28, 0x6B, (byte) (n & 0xFF), (byte) (n >> 8), 0x31, 0x50, 0x30};
		byte[] print = {0x1D, 0x28, 0x6B, 0x03, 0x00, 0x31, 0x51, 0x30};
		out.write(model, 0, model.length);
		out.write(size, 0, size.length);
		out.write(level, 0, level.length);
		out.write(store, 0, store.length);
		out.write(data, 0, data.length);
		out.write(print, 0, print.length);
		return out.toByteArray();
	}

	/** ESC a n: 0 left, 1 centre, 2 right. */
	public static byte[] SetAlignment(int align) {
		return new byte[]{0x1B, 0x61, (byte) align};
	}

	/** ESC E n: 1 bold on, 0 off. */
	public static byte[] SetBold(int bold) {
		return new byte[]{0x1B, 0x45, (byte) bold};
	}

	/** GS ! n: width and height magnification, 0 (normal) to 7. */
	public static byte[] SetSizetext(int width, int height) {
		int w = Math.max(0, Math.min(width, 7));
		int h = Math.max(0, Math.min(height, 7));
		return new byte[]{0x1D, 0x21, (byte) ((w << 4) | h)};
	}

	/**
	 * A one-dimensional barcode: module width (GS w), height in dots (GS h), HRI font (GS f) and
	 * HRI position (GS H, 0 none, 1 above, 2 below, 3 both), then GS k with the type counted from
	 * UPC-A: 0 UPC-A, 1 UPC-E, 2 EAN13, 3 EAN8, 4 CODE39, 5 ITF, 6 CODABAR, 7 CODE93, 8 CODE128.
	 */
	public static byte[] Print1Dbar(int iWidth, int iHeight, int iHriFont, int iHriPos, int iType, String data) {
		byte[] text = data.getBytes(TEXT_CHARSET);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] setup = {0x1D, 0x77, (byte) iWidth, 0x1D, 0x68, (byte) iHeight,
				0x1D, 0x66, (byte) iHriFont, 0x1D, 0x48, (byte) iHriPos,
				0x1D, 0x6B, (byte) (65 + iType), (byte) text.length};
		out.write(setup, 0, setup.length);
		out.write(text, 0, text.length);
		return out.toByteArray();
	}

	/**
	 * GS v 0: the picture as one raster block, made by the printer SDK's printRasterBmp: a pixel
	 * darker than mid grey is a black dot (the callers pass -1, mid grey, as iThreshold). Null when
	 * there is no picture.
	 */
	public static byte[] PrintBitmap(Bitmap bitmap, int iMode, int iThreshold) {
		if (bitmap == null) return null;
		return DataForSendToPrinterPos80.printRasterBmp(iMode, bitmap, BitmapToByteData.BmpType.Threshold,
				BitmapToByteData.AlignType.Left, bitmap.getWidth());
	}

	/** GS L: the left margin, in dots. */
	public static byte[] SetLeftmargin(int dots) {
		return new byte[]{0x1D, 0x4C, (byte) (dots & 0xFF), (byte) (dots >> 8)};
	}

	/** DLE EOT 1 to 4: all four real-time status bytes; read back by CheckStatus. */
	public static byte[] GetStatus() {
		return new byte[]{0x10, 0x04, 0x01, 0x10, 0x04, 0x02, 0x10, 0x04, 0x03, 0x10, 0x04, 0x04};
	}

	/** DLE EOT 1: printer status. */
	public static byte[] GetStatus1() {
		return new byte[]{0x10, 0x04, 0x01};
	}

	/** DLE EOT 2: off-line status. */
	public static byte[] GetStatus2() {
		return new byte[]{0x10, 0x04, 0x02};
	}

	/** DLE EOT 3: error status. */
	public static byte[] GetStatus3() {
		return new byte[]{0x10, 0x04, 0x03};
	}

	/** DLE EOT 4: paper roll sensor status. */
	public static byte[] GetStatus4() {
		return new byte[]{0x10, 0x04, 0x04};
	}

	/** GS r 1: paper sensor status. */
	public static byte[] GetStatus5() {
		return new byte[]{0x1D, 0x72, 0x01};
	}

	/** The four answers to GetStatus, in order; the first problem found, else STATUS_OK. */
	public static int CheckStatus(byte[] bStatus) {
		if (bStatus == null || bStatus.length < 4) return STATUS_UNKNOWN;
		int[] codes = {CheckStatus1(bStatus[0]), CheckStatus2(bStatus[1]),
				CheckStatus3(bStatus[2]), CheckStatus4(bStatus[3])};
		for (int code : codes) {
			if (code != STATUS_OK) return code;
		}
		return STATUS_OK;
	}

	public static int CheckStatus1(byte b) {
		if (!fixedBitsOk(b)) return STATUS_UNKNOWN;
		return (b & 0x08) != 0 ? STATUS_OFFLINE : STATUS_OK;
	}

	public static int CheckStatus2(byte b) {
		if (!fixedBitsOk(b)) return STATUS_UNKNOWN;
		if ((b & 0x04) != 0) return STATUS_COVER_OPEN;
		if ((b & 0x20) != 0) return STATUS_PAPER_END;
		if ((b & 0x40) != 0) return STATUS_ERROR;
		if ((b & 0x08) != 0) return STATUS_FEED_BUTTON;
		return STATUS_OK;
	}

	public static int CheckStatus3(byte b) {
		if (!fixedBitsOk(b)) return STATUS_UNKNOWN;
		if ((b & 0x08) != 0) return STATUS_CUTTER_ERROR;
		if ((b & 0x20) != 0) return STATUS_UNRECOVERABLE;
		if ((b & 0x40) != 0) return STATUS_AUTO_RECOVERABLE;
		return STATUS_OK;
	}

	public static int CheckStatus4(byte b) {
		if (!fixedBitsOk(b)) return STATUS_UNKNOWN;
		if ((b & 0x60) != 0) return STATUS_PAPER_END;
		if ((b & 0x0C) != 0) return STATUS_PAPER_NEAR_END;
		return STATUS_OK;
	}

	/** The answer to GetStatus5 (GS r 1): bits 0-1 paper near end, bits 2-3 paper end. */
	public static int CheckStatus5(byte b) {
		if ((b & 0x0C) != 0) return STATUS_PAPER_END;
		if ((b & 0x03) != 0) return STATUS_PAPER_NEAR_END;
		return STATUS_OK;
	}

	public static String getStatusDescriptionEn(int iStatus) {
		switch (iStatus) {
			case STATUS_OK: return "Normal";
			case STATUS_OFFLINE: return "Offline";
			case STATUS_COVER_OPEN: return "Cover open";
			case STATUS_FEED_BUTTON: return "Paper being fed by the feed button";
			case STATUS_ERROR: return "Error";
			case STATUS_CUTTER_ERROR: return "Cutter error";
			case STATUS_UNRECOVERABLE: return "Unrecoverable error";
			case STATUS_AUTO_RECOVERABLE: return "Auto-recoverable error";
			case STATUS_PAPER_NEAR_END: return "Paper near end";
			case STATUS_PAPER_END: return "Paper end";
			default: return "Unknown status";
		}
	}

	/** A DLE EOT answer always has bit 1 and bit 4 set, bits 0 and 7 clear. */
	private static boolean fixedBitsOk(byte b) {
		return (b & 0x93) == 0x12;
	}
}
