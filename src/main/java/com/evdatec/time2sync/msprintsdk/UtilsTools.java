package com.evdatec.time2sync.msprintsdk;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Helpers of PrinterTestActivity: hex text to bytes and back, the time printed on the samples,
 * and reading the file picked for printing.
 */
public class UtilsTools {

	/** "1B 40 0A" or "1B400A" to bytes; null when the text is not whole hex bytes. */
	public static byte[] hexStringToBytes(String hexString) {
		if (hexString == null) return null;
		String hex = hexString.replaceAll("\\s", "");
		if (hex.isEmpty() || hex.length() % 2 != 0) return null;
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			int hi = Character.digit(hex.charAt(2 * i), 16);
			int lo = Character.digit(hex.charAt(2 * i + 1), 16);
			if (hi < 0 || lo < 0) return null;
			bytes[i] = (byte) ((hi << 4) | lo);
		}
		return bytes;
	}

	/** Bytes as upper-case hex, one space after each byte. */
	public static String byteArrToHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			sb.append(String.format("%02X ", b & 0xFF));
		}
		return sb.toString();
	}

	public static String getCurrentTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
	}

	/**
	 * A file path for a picked Uri: the path itself for file:// Uris, else a copy of the content
	 * in the cache folder. Null when it can't be read.
	 */
	public static String getFilePathByUri(Context context, Uri uri) {
		if (uri == null) return null;
		if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme())) return uri.getPath();
		String name = "picked_file";
		try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
			if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
				name = new File(cursor.getString(0)).getName();
			}
		} catch (Exception ignored) {
		}
		File copy = new File(context.getCacheDir(), name);
		try (InputStream in = context.getContentResolver().openInputStream(uri);
			 OutputStream out = new FileOutputStream(copy)) {
			if (in == null) return null;
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0; ) {
				out.write(buffer, 0, n);
			}
		} catch (IOException e) {
			return null;
		}
		return copy.getPath();
	}

	/** The file's content: iType 1 as hex text (byteArrToHex), otherwise as UTF-8 text. */
	public static String ReadDataFile(String sPath, int iType) throws IOException {
		File file = new File(sPath);
		byte[] data = new byte[(int) file.length()];
		try (FileInputStream in = new FileInputStream(file)) {
			int read = 0;
			while (read < data.length) {
				int n = in.read(data, read, data.length - read);
				if (n < 0) break;
				read += n;
			}
		}
		return iType == 1 ? byteArrToHex(data) : new String(data, StandardCharsets.UTF_8);
	}
}
