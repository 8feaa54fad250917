/*
 * Reads certificates from the Android Keystore by alias and derives facts from them: a thumbprint,
 * the public key, validity dates and the days left. It also formats the device's default time zone
 * as offset strings. Each certificate method opens and loads the keystore again, so no state is
 * kept between calls.
 */
package com.evdatec.time2sync.ui.activity.home.certificate;

import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class Utiles {
    /**
     * load(null) is required before entries can be read. A missing alias and a non-X.509 entry
     * both raise the same generic exception, because instanceof is false for null.
     */
    public static X509Certificate getCertificate(String alias) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        Certificate cert = keyStore.getCertificate(alias);
        if (!(cert instanceof X509Certificate)) {
            throw new Exception("Certificate not found or invalid.");
        }
        return (X509Certificate) cert;
    }

    /**
     * Unlike getCertificate, this returns null for a missing alias instead of throwing. The result
     * is the SHA-1 digest of the DER encoding as 40 uppercase hex characters with no separators.
     */
    public static String getCertificateThumbprint(String certAlias) throws Exception {
        KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
        ks.load(null);

        X509Certificate clientCert = (X509Certificate) ks.getCertificate(certAlias);
        if (clientCert == null) {
            System.out.println("DEBUG: Certificate NOT Found for alias: " + certAlias);
            return null;
        }

        MessageDigest md = MessageDigest.getInstance("SHA-1");
        byte[] digest = md.digest(clientCert.getEncoded());

        StringBuilder hexString = new StringBuilder();
        for (byte b : digest) {
            hexString.append(String.format(Locale.US, "%02X", b));
        }

        return hexString.toString();
    }

    public static PublicKey getRSAPublicKeyWEBSRM(String alias) throws Exception {
        X509Certificate cert = getCertificate(alias);
        return cert.getPublicKey(); // Returns either RSA or EC public key based on certificate
    }

    public static Date getDateExpirationCertificate(String alias) throws Exception {
        X509Certificate cert = getCertificate(alias);
        return cert.getNotAfter();
    }

    public static int getRemainingDaysValidityCertificate(String alias) throws Exception {
        X509Certificate cert = getCertificate(alias);
        long diffInMillis = cert.getNotAfter().getTime() - System.currentTimeMillis();
        // Integer division truncates toward zero. For example, 36 hours left gives 1, and a
        // certificate that expired 12 hours ago gives 0, not -1. The divisor 86,400,000 fits in an
        // int.
        return (int) (diffInMillis / (1000 * 60 * 60 * 24)); // Convert to days
    }

    public static boolean isCertificatValideDate(String alias) throws Exception {
        X509Certificate cert = getCertificate(alias);
        Date now = new Date();
        // The comparisons are strict, so at exactly notBefore or notAfter the result is false.
        return now.after(cert.getNotBefore()) && now.before(cert.getNotAfter());
    }

    /*
     * POUR CALCULER LA HEURE DU FORMAT QUEBEC"-04:00A" DAYLIGHT OU "-05:00N"
     * STANDARD TIME
     */
    public static String getTimeZoneDaylightStandardTime() {
        TimeZone timeZone = TimeZone.getDefault();
        boolean isDST = timeZone.inDaylightTime(new Date());
        String tzID = timeZone.getID();

        // Validate if it's within Montreal time zone rules
        if (!tzID.equals("America/Montreal") && !tzID.equals("America/Toronto") && !tzID.equals("Canada/Eastern")) {
            // Only these three zone IDs pass. Any other default zone throws, even one with the
            // same Eastern offsets.
            throw new IllegalArgumentException("Unsupported timezone for Quebec MEV: " + tzID);
        }
        return isDST ? "-04:00A" : "-05:00N";
    }

    /*
     * POUR CALCULER L HEURE CANADA/QUEBEC ||TIME ZONE ->HOUR OFF SET
     */
    public static String getTimeZoneHeure() {
        TimeZone timeZone = TimeZone.getDefault();
        int offsetMillis = timeZone.getRawOffset();
        // getRawOffset ignores daylight saving, and integer division drops any minutes. For
        // example, -18,000,000 ms gives -5, which formats as "-05:00", and a +05:30 zone gives
        // "+05:00".
        int offsetHours = offsetMillis / (1000 * 60 * 60);
        return String.format("%+03d:00", offsetHours);  // raw offset without daylight saving, e.g. "-05:00"
    }
}
