package com.evdatec.time2sync.ui.activity.home.certificate;

import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

/**
 * The WEB-SRM certificates kept in AndroidKeyStore: stored under an alias, found again by serial
 * number (upper-case hex, as built from getSerialNumber()).
 */
public class CertificateStorage {

    /** Stores the certificate (PEM or bare base64) under the alias, replacing any entry there. */
    public static void storeCertificate(String alias, String pem) throws Exception {
        X509Certificate certificate = UtilesJSON.loadCertificate(pem);
        KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
        ks.load(null);
        ks.setCertificateEntry(alias, certificate);
    }

    /** The first stored certificate with that serial number, or null. */
    public static X509Certificate loadCertificateBySerial(String serial) throws Exception {
        KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
        ks.load(null);
        Enumeration<String> aliases = ks.aliases();
        while (aliases.hasMoreElements()) {
            X509Certificate cert = (X509Certificate) ks.getCertificate(aliases.nextElement());
            if (cert != null && cert.getSerialNumber().toString(16).toUpperCase().equals(serial)) {
                return cert;
            }
        }
        return null;
    }
}
