/*
 * Builds the encrypted payload URL for a transaction and draws text as QR code bitmaps.
 * createQRCodeUrl joins Transaction fields, encrypts them through encryptRSA, Base64- and
 * URL-encodes the ciphertext and appends it to a prefix chosen by CertificationActivity.Test.
 * getQRCode and generateQRCode draw any string as a bitmap, and encodeBitmapToString turns a
 * bitmap into Base64 PNG text. No state is kept between calls, and failures are logged and
 * returned as null, except in getQRCode, which throws WriterException.
 */
package com.evdatec.time2sync.ui.activity.home.certificate;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Base64;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Hashtable;

import javax.crypto.Cipher;

public class QRCodeUtil {

    /**
     * Uses error-correction level L, the level with the most data capacity. The bitmap takes the
     * matrix's own size, which ZXing makes larger than size when the code needs more pixels than
     * requested.
     */
    public static Bitmap getQRCode(String text, int size) throws WriterException {
        Hashtable<EncodeHintType, Object> hashMap = new Hashtable<>();
        hashMap.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);

        QRCodeWriter qrCodeWriter = new QRCodeWriter();
        BitMatrix bitMatrix = qrCodeWriter.encode(text, BarcodeFormat.QR_CODE, size, size, hashMap);

        int width = bitMatrix.getWidth();
        int height = bitMatrix.getHeight();
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);

        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                bmp.setPixel(x, y, bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return bmp;
    }

    /**
     * Blank data or a non-positive width or height returns null before any encoding, and a
     * WriterException also yields null.
     */
    public static Bitmap generateQRCode(String data, int width, int height, int margin) {
        if (data == null || data.trim().isEmpty()) {
            Log.e("QRCodeUtil", "Data for QR Code is null or empty");
            return null;
        }
        if (width <= 0 || height <= 0) {
            Log.e("QRCodeUtil", "Invalid width or height for QR Code: " + width + "x" + height);
            return null;
        }

        try {
            QRCodeWriter qrCodeWriter = new QRCodeWriter();
            Hashtable<EncodeHintType, Object> matrix = new Hashtable<>();
            matrix.put(EncodeHintType.MARGIN, margin);
            BitMatrix bitMatrix = qrCodeWriter.encode(data, BarcodeFormat.QR_CODE, width, height, matrix);

            // Crop the bitmap to the area actually covered by the code
            int[] bounds = bitMatrix.getEnclosingRectangle();
            // bounds is {left, top, width, height} of the dark modules, so the quiet zone and the
            // centering padding are cut off and margin only sets the scale. For example, a
            // 21-module code at 300x300 with margin 4 spans 29 modules of 300/29 = 10 pixels each,
            // which gives a 210x210 crop.
            int qrWidth = bounds[2];
            int qrHeight = bounds[3];

            Bitmap bitmap = Bitmap.createBitmap(qrWidth, qrHeight, Bitmap.Config.RGB_565);
            for (int x = 0; x < qrWidth; x++) {
                for (int y = 0; y < qrHeight; y++) {
                    bitmap.setPixel(x, y, bitMatrix.get(bounds[0] + x, bounds[1] + y) ? Color.BLACK : Color.WHITE);
                }
            }
            return bitmap;
        } catch (com.google.zxing.WriterException e) {
            Log.e("QRCodeUtil", "Error generating QR Code: " + e.getMessage());
            return null;
        }
    }


    /**
     * Any exception on the way, such as a null signa, a malformed key or input too long for RSA,
     * yields null. NO_WRAP keeps line breaks out of the Base64 text before URL encoding.
     */
    public static String createQRCodeUrl(Transaction transaction, String publicKey) {
        try {
            // 1. Construction de la chaîne de données selon format PSI
            StringBuilder strTrs = new StringBuilder();
            // Fields are joined without separators, so this order fixes the layout of the
            // encrypted string, and a null field appends the text null. The last part right-aligns
            // NoTrans in 10 characters and turns each space into '=': 123 becomes =======123, and
            // a longer value stays whole.
            strTrs.append(transaction.EmprCertifSEV)
                    .append(transaction.DatTrans)
                    .append(transaction.TPS)
                    .append(transaction.TVQ)
                    .append(transaction.ApresTax)
                    .append(transaction.MTDU)
                    .append(transaction.NoTPS)
                    .append(transaction.NoTVQ)
                    .append(transaction.ModImpr)
                    .append(transaction.ModTrans)
                    .append(transaction.signa.getActu())
                    .append(transaction.signa.getPreced())
                    .append(String.format("%10s", transaction.NoTrans).replace(' ', '='));


            // 2. Encrypt the string with RSA public key
            byte[] encryptedBytes = encryptRSA(strTrs.toString(), publicKey);

            // 3. Encode to Base64
            String base64 = Base64.encodeToString(encryptedBytes, Base64.NO_WRAP);

            // 4. URL encode
            String encodedParam = java.net.URLEncoder.encode(base64, "UTF-8");

            // 5. Construct final URL
            if (CertificationActivity.Test){
                return "https://cnfr.qr.mev-web.ca?f=" + encodedParam;
            }else {return "https://qr.mev-web.ca?f=" + encodedParam;}
        } catch (Exception e) {
            Log.e("QRCodeUtil", "Error creating QR Code URL: " + e.getMessage());
            return null;
        }
    }

    /**
     * Expects the Base64 of an X.509 DER RSA public key. PKCS#1 v1.5 padding limits the UTF-8
     * input to the key length in bytes minus 11, for example 245 bytes for a 2048-bit key, and
     * longer input makes doFinal throw.
     */
    private static byte[] encryptRSA(String data, String publicKeyStr) throws Exception {
        byte[] publicKeyBytes = Base64.decode(publicKeyStr, Base64.DEFAULT);

        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKeyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey publicKey = keyFactory.generatePublic(keySpec);

        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);

        return cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * PNG is lossless, so the quality value 100 has no effect. Base64.DEFAULT, unlike the NO_WRAP
     * used for the URL, breaks long output into lines.
     */
    public static String encodeBitmapToString(Bitmap bitmap){

        try {

            Log.d("encodeBitmapToString ==", "Log 1 "+bitmap);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

            Log.d("encodeBitmapToString ==", "Log 2");
            bitmap.compress(Bitmap.CompressFormat.PNG, 100,byteArrayOutputStream);

            Log.d("encodeBitmapToString ==", "Log 3");
            byte[] imageBytes = byteArrayOutputStream.toByteArray();
            Log.d("encodeBitmapToString ==", "Log 4");
            return Base64.encodeToString(imageBytes,Base64.DEFAULT);
        }

        catch (Exception e){
            Log.d("encodeBitmapToString ==", "Log 5 "+e.getMessage());
            // On any failure, including a null bitmap, null is returned in place of Base64 text.
            return null;
        }
    }
}
