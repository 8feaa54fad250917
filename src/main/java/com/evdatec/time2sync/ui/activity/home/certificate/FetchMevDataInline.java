/*
 * Loads one business's MEV record from the web API, copies its fields into static fields on
 * CertificationActivity, and then either reinstalls the stored EC key and certificates or enrolls
 * a new key. fetchMevDataAndExtractInline drives the whole flow and blocks its caller while
 * runSyncCall performs the GET on a worker thread. The reuse path rebuilds Android key store
 * entries and saves values to the business's MevData preferences. The new-key path generates a
 * P-256 key pair and builds and signs a CSR, which it sends through UtilesJSON. It then stores the
 * returned certificates under versioned aliases, posts an update payload through
 * UpdateCertitificate and saves everything to preferences. CertificationActivity's statics are the
 * shared state: addedBy_BusinessID must hold a numeric ID before the call, because it names the
 * preferences file and filters the records, and the matched record then overwrites it.
 */
package com.evdatec.time2sync.ui.activity.home.certificate;

import android.content.Context;
import android.content.SharedPreferences;
import android.icu.text.SimpleDateFormat;
import android.util.Base64;
import android.util.Log;

import com.evdatec.time2sync.comman.SharedPrefrence.AppPreferences;
import com.evdatec.time2sync.comman.Utils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.X500NameBuilder;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.asn1.x509.ExtendedKeyUsage;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.KeyPurposeId;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.bouncycastle.pkcs.PKCS10CertificationRequestBuilder;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members; its results go to CertificationActivity's static fields, to
 * SharedPreferences files and to the Android key store, not to any instance.
 */
public class FetchMevDataInline {
    /**
     * Replaced on every call with a wrapper over the context passed in, so it always reflects the
     * most recent caller.
     */
    private static AppPreferences appPreferences;

    /**
     * Runs the full fetch and then reuses or enrolls a key for one POS. The method blocks until
     * the GET, and on the new-key path the enrollment request, have finished. urlAPIWEB is joined
     * directly to the endpoint name, so it must already end with a path separator. It returns the
     * string false when the enrollment response lists errors; every other path, including failures
     * caught below, returns the first slot of result.
     */
    public static String fetchMevDataAndExtractInline(Context context, String urlAPIWEB,String _BusinessMaster_ID, String token,String poS_ID) {
        // Single-slot holder whose first element is what the method returns at its end; no
        // statement in this method writes to it.
        String[] result = new String[1];
        Log.d("FetchMev", "End of MEV fetch");
        try {

            // Rebuilt from the given context on each call instead of being cached across calls.
            appPreferences = new AppPreferences(context);

            String Environment = appPreferences.getString("EnvironmentMode", "Dev");

            "Dev".equals(Environment);
            // A fresh client per call with OkHttp's default timeouts, because no builder options
            // are set.
            OkHttpClient client = new OkHttpClient();
            // The business ID is appended without URL encoding; for example, ID 42 makes the query
            // end in BusinessId=42.
            final String url = urlAPIWEB +"GetMevForBusiness?isBusiness=true&BusinessId="+_BusinessMaster_ID;


            // Sends the caller's token as a bearer credential and accepts any response type.
            final Request request = new Request.Builder()
                    .url(url)
                    .header("Authorization","Bearer "+token)
                    .header("accept", "*/*")
                    .build();

            // The file name is taken from addedBy_BusinessID as it stands before the record
            // overwrites it; the new-key path later reads the stored aliases from this file and
            // writes the expiration date to it.
            SharedPreferences prefsMeVData = context.getSharedPreferences("MevData" + CertificationActivity.addedBy_BusinessID, Context.MODE_PRIVATE);
            // Run the network call in a separate thread (synchronously)
            String responseString = runSyncCall(client, request);

            // A body that is empty, including the empty string runSyncCall substitutes for a
            // missing body, fails to parse here and falls through to the outer catch.
            JSONObject jsonData = new JSONObject(responseString);

            // Throws when the data key is missing or is not an array, and the outer catch then
            // logs it.
            JSONArray dataArray = jsonData.getJSONArray("data");

            JSONObject resultData = null;

            String selectedPOS_ID = poS_ID;

            // Both IDs must be plain integers, for example 12; blank or non-numeric text throws
            // NumberFormatException, which the outer catch logs before the method returns.
            int getIntPOS_ID =  Integer.parseInt(selectedPOS_ID);
            int getCurrentUserBusiness = Integer.parseInt(CertificationActivity.addedBy_BusinessID);

            // Take the first record matching this POS and business
            for (int i = 0; i < dataArray.length(); i++) {
                // The first record whose POS and business both match wins, and later duplicates
                // are ignored.
                JSONObject obj = dataArray.getJSONObject(i);
                // optInt falls back to -1 when a field is absent or not numeric, so such records
                // never match a non-negative ID; numeric strings such as 7 are converted to
                // numbers before comparing.
                if (obj.optInt("poS_ID", -1) == getIntPOS_ID &&
                        obj.optInt("addedBy_BusinessID", -1) == getCurrentUserBusiness) {
                    resultData = obj;
                    break;
                }
            }


            // With no matching record nothing below runs; the exception is logged by the outer
            // catch as an unexpected error.
            if (resultData == null) {
                throw new IllegalStateException("No MEV record for POS " + getIntPOS_ID);
            }

            // optString yields an empty string for a missing field and the text null for a JSON
            // null, which is why the reuse test below checks for both.
            String base64PrivateKey = resultData.optString("webmeV_Machine_Old_PrivateKey","").trim();
            String certPEM = resultData.optString("webmeV_Machine_Old_PrivateKey_Certificate","").trim();
            String base64PublicKey = resultData.optString("webmeV_Machine_Old_PublicKey","").trim();
            // The date text decides below whether the stored key may be reused.
            String CertificateExpirationDate = resultData.optString("webmeV_Machine_Old_Certificate_ExpirationDate","").trim();
            // From here on the matched record's fields are copied into CertificationActivity
            // statics, which later code in this method, the payload and the preferences all read.
            CertificationActivity.webmeV_Machine_DeviceCertificate_SEV = resultData.optString("webmeV_Machine_DeviceCertificate_SEV","").trim();
            CertificationActivity.kiosk_ID = resultData.optString("kiosk_ID","").trim();
            CertificationActivity.poS_ID = resultData.optString("poS_ID","").trim();
            // Replaces the business ID that selected the record with the record's own text, and
            // later preference file names use this value.
            CertificationActivity.addedBy_BusinessID = resultData.optString("addedBy_BusinessID","").trim();
            CertificationActivity.addedBy_PersonID = resultData.optString("addedBy_PersonID","").trim();

            // When true, the stored key is not reused and the new-key path runs instead.
            boolean removeCertificate = false;

            // A missing expiration date is treated like an expiring certificate.
            if (CertificateExpirationDate.isEmpty()) {
                removeCertificate = true;
            } else {
                try {
                    // The pattern matches the text of Date.toString, which is the form this method
                    // produces from getNotAfter and stores, so a saved date can be read back here;
                    // Locale.ENGLISH is needed for the English day and month names.
                    SimpleDateFormat sdf = new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", Locale.ENGLISH);
                    Date certDate = sdf.parse(CertificateExpirationDate);
                    Date now = new Date();

                    // Add 3 years to `now`
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(now);
                    // The threshold is three years after the current moment.
                    calendar.add(Calendar.YEAR, 3);
                    Date oneYearLater = calendar.getTime();

                    // Remove if certDate is before now or before (now + 3 years)
                    if (certDate.before(now) || certDate.before(oneYearLater)) {
                        // Since the threshold is later than now, this is reached whenever the
                        // certificate expires within three years; for example, a certificate with
                        // two years left forces a new key, and one with four years left is kept.
                        removeCertificate = true;
                    }
                } catch (ParseException e) {
                    // Date text that cannot be parsed also forces a new key instead of aborting
                    // the fetch.
                    e.printStackTrace();
                    removeCertificate = true;
                }
            }
            // The record's id is kept as text here and parsed again as an int for the update
            // payload.
            CertificationActivity.MevWeb_ID = resultData.optString("id","").trim();
            CertificationActivity.WEBMEV_UseriDentificationNumber_CN = resultData.optString("webmeV_UseriDentificationNumber_CN","").trim();
            CertificationActivity.WEBMEV_Machine_CertificateName_SN = resultData.optString("webmeV_Machine_CertificateName_SN","").trim();
            CertificationActivity.WEBMEV_ActivitySubsector_O = resultData.optString("webmeV_ActivitySubsector_O","").trim();
            CertificationActivity.WEBMEV_UserDossierNumber_GN = resultData.optString("webmeV_UserDossierNumber_GN","").trim();
            // The dossier number GN is copied into a second static as well.
            CertificationActivity._NoDossFO = resultData.optString("webmeV_UserDossierNumber_GN","").trim();
            CertificationActivity.WEBMEV_UserQSTNumber_OU = resultData.optString("webmeV_UserQSTNumber_OU","").trim();
            CertificationActivity.WEBMEV_Machine_TimeZone_L = resultData.optString("webmeV_Machine_TimeZone_L","").trim();

            CertificationActivity.WEBMEV_UserProvanceISO_ST = resultData.optString("webmeV_UserProvanceISO_ST","").trim();
            CertificationActivity.WEBMEV_UserCountryISO_C = resultData.optString("webmeV_UserCountryISO_C","").trim();
            CertificationActivity.WEBMEV_EnvirementMode_ENVIRN = resultData.optString("webmeV_EnvirementMode_ENVIRN","").trim();
            CertificationActivity.WEBMEV_CASESSAI = resultData.optString("webmeV_CASESSAI","").trim();
            CertificationActivity.WEBMEV_SystemMode_APPRLINIT = resultData.optString("webmeV_SystemMode_APPRLINIT","").trim();
            // The device identifier IDAPPRL is stored in two statics, and it also feeds the
            // enrollment headers and two preference files.
            CertificationActivity.WEBMEV_CertificateDeviceIdentifier_IDAPPRL = resultData.optString("webmeV_CertificateDeviceIdentifier_IDAPPRL","").trim();
            CertificationActivity.WEBMEV_IDSEV = resultData.optString("webmeV_IDSEV","").trim();
            CertificationActivity.WEBMEV_IDVERSI = resultData.optString("webmeV_IDVERSI","").trim();
            CertificationActivity.WEBMEV_CODCERTIF = resultData.optString("webmeV_CODCERTIF","").trim();
            CertificationActivity.WEBMEV_IDPARTN = resultData.optString("webmeV_IDPARTN","").trim();
            CertificationActivity.WEBMEV_Software_Version_VERSI = resultData.optString("webmeV_Software_Version_VERSI","").trim();
            CertificationActivity.WEBMEV_Software_CertificateVersion_VERSIPARN = resultData.optString("webmeV_Software_CertificateVersion_VERSIPARN","").trim();
            CertificationActivity.WEBMEV_UserGSTNumber = resultData.optString("webmeV_UserGSTNumber","").trim();
            CertificationActivity.WEBMEV_UserAuthorizationCode_CODAUTH_O = resultData.optString("webmeV_UserAuthorizationCode_CODAUTH_O","").trim();
            // The lowercase-named statics receive the same two record values as the uppercase ones
            // above.
            CertificationActivity.webmeV_Software_Version_VERSI = resultData.optString("webmeV_Software_Version_VERSI","").trim();
            CertificationActivity.webmeV_Software_CertificateVersion_VERSIPARN = resultData.optString("webmeV_Software_CertificateVersion_VERSIPARN","").trim();
            CertificationActivity.WEBMEV_BusssinessActivitySectorMode_SECTACTV = resultData.optString("webmeV_BusssinessActivitySectorMode_SECTACTV","").trim();
            // A copy of the previous enrollment response text, which the new-key path replaces
            // with a fresh one.
            CertificationActivity.webmeV_Machine_Old_Certificate_Response = resultData.optString("webmeV_Machine_Old_Certificate_Response","").trim();

            // The two key store aliases recorded for the current certificates; the reuse path
            // deletes and rewrites entries under exactly these names.
            CertificationActivity.WEBMEV_Machine_Old_SRSCertificate_certif_PSI_ALIAS = resultData.optString("webmeV_Machine_Old_SRSCertificate_certif_PSI_ALIAS","").trim();

            CertificationActivity.WEBMEV_Machine_Old_SRSCertificate_MEVWEB_SEV_ALIAS = resultData.optString("webmeV_Machine_Old_SRSCertificate_MEVWEB_SEV_ALIAS","").trim();

            CertificationActivity._IDAPPRL = resultData.optString("webmeV_CertificateDeviceIdentifier_IDAPPRL","").trim();

            // GST and QST numbers are also exposed under the shorter static names.
            CertificationActivity._noGSTUser = CertificationActivity.WEBMEV_UserGSTNumber;
            CertificationActivity._noQSTUser = CertificationActivity.WEBMEV_UserQSTNumber_OU;


            // Reuse the stored key only when key, certificate and public key are present and not expiring
            if (!"null".equals(base64PrivateKey) && base64PrivateKey != null
                    && !base64PrivateKey.isEmpty() && !"null".equals(certPEM) && certPEM != null && !certPEM.isEmpty()
                    && !("null".equals(base64PublicKey) || base64PublicKey == null || base64PublicKey.isEmpty())
                    && !removeCertificate) {
                // Errors in the reuse path are caught and logged here, so a key that fails to
                // decode or import leaves the method to return normally without trying the new-key
                // path.
                try {

                    // The stored text comes from Base64.encodeToString with DEFAULT flags, which
                    // wraps lines, and decoding with DEFAULT accepts that.
                    byte[] keyBytes = Base64.decode(base64PrivateKey, Base64.DEFAULT);
                    PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyBytes);
                    // The private key must be PKCS#8 and the public key X.509
                    // SubjectPublicKeyInfo, the encodings the new-key path saves.
                    KeyFactory keyFactory = KeyFactory.getInstance("EC");
                    PrivateKey privateKey = keyFactory.generatePrivate(keySpec);

                    byte[] publicKeyBytes = Base64.decode(base64PublicKey, Base64.DEFAULT);
                    X509EncodedKeySpec publicKeySpec = new X509EncodedKeySpec(publicKeyBytes);
                    PublicKey publicKey = keyFactory.generatePublic(publicKeySpec);
                    // Create the key pair
                    KeyPair keyPair = new KeyPair(publicKey, privateKey);

                    new JcaContentSignerBuilder("SHA256withECDSA");



                    // The key store is only rebuilt when both certificate texts are already in
                    // CertificationActivity statics; this method fills them only on the new-key
                    // path, so on a reuse run they must already be set. When either is null,
                    // nothing below is stored.
                    if (CertificationActivity.WEBMEV_Machine_Certificate_MEVWEB != null && CertificationActivity.WEBMEV_Machine_Old_SRSCertificate_certif != null) {

                    KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                    // The Android key store must be loaded, here with no parameters, before any
                    // entry can be read, deleted or written.
                    keyStore.load(null);

                    // The entries under both current aliases are removed before they are written
                    // again.
                    keyStore.deleteEntry(CertificationActivity.WEBMEV_Machine_Old_SRSCertificate_certif_PSI_ALIAS);
                    keyStore.deleteEntry(CertificationActivity.WEBMEV_Machine_Old_SRSCertificate_MEVWEB_SEV_ALIAS);

                    CertificateFactory factory = CertificateFactory.getInstance("X.509");
                    //Cert Parent PSI
                    X509Certificate cert = (X509Certificate) factory.generateCertificate(new ByteArrayInputStream(CertificationActivity.WEBMEV_Machine_Certificate_MEVWEB.getBytes(StandardCharsets.UTF_8)));
                    //Child
                    Certificate Subcert = factory.generateCertificate(new ByteArrayInputStream(CertificationActivity.WEBMEV_Machine_Old_SRSCertificate_certif.getBytes(StandardCharsets.UTF_8)));
                    // The chain holds only the child certificate; the parent goes into its own
                    // certificate entry below.
                    Certificate[] chain = {Subcert};
                    // The software-generated private key is imported with a null password, paired
                    // with that one-certificate chain.
                    keyStore.setKeyEntry(CertificationActivity.WEBMEV_Machine_Old_SRSCertificate_MEVWEB_SEV_ALIAS, keyPair.getPrivate(), null, chain);

                    KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
                    // An empty in-memory trust store of the platform default type, holding only
                    // the parent certificate added below.
                    trustStore.load(null);
                    // Store the certificate in the key store with the alias
                    keyStore.setCertificateEntry(CertificationActivity.WEBMEV_Machine_Old_SRSCertificate_certif_PSI_ALIAS, cert);

                    // Cert Parent PSI
                    X509Certificate caCert = (X509Certificate) factory.generateCertificate(new ByteArrayInputStream(CertificationActivity.WEBMEV_Machine_Certificate_MEVWEB.getBytes(StandardCharsets.UTF_8)));
                    // The parent certificate is parsed a second time and placed in the trust store
                    // under the same alias used in the key store.
                    trustStore.setCertificateEntry(CertificationActivity.WEBMEV_Machine_Old_SRSCertificate_certif_PSI_ALIAS, caCert);
                    // Initialize TrustManagerFactory
                    TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                    trustManagerFactory.init(trustStore);
                    // Get the X509TrustManager instance
                    X509TrustManager x509TrustManager = (X509TrustManager)trustManagerFactory.getTrustManagers()[0];



                    // Keeps the text Not found unless the child certificate can be loaded.
                    String _SERIALSRS = "Not found";
                    if (CertificationActivity.WEBMEV_Machine_Old_SRSCertificate_certif != null) {
                    X509Certificate xCert = UtilesJSON.loadCertificate(CertificationActivity.WEBMEV_Machine_Old_SRSCertificate_certif);
                    BigInteger SerialNumberbigInteger = xCert.getSerialNumber();
                    // The serial is written as uppercase hex without leading zeros; for example,
                    // serial 255 becomes FF.
                    _SERIALSRS = SerialNumberbigInteger.toString(16).toUpperCase();
                    }

                    CertificationActivity.WEBMEV_SerialSRS_SNumber = _SERIALSRS;


                    String _ExpDate = "Not found";
                    if (CertificationActivity.WEBMEV_Machine_Certificate_MEVWEB != null) {
                    X509Certificate xCert = UtilesJSON.loadCertificate(CertificationActivity.WEBMEV_Machine_Certificate_MEVWEB);
                    // getNotAfter().toString() produces the same EEE MMM dd HH:mm:ss z yyyy form
                    // that the expiry check parses.
                    _ExpDate = xCert.getNotAfter().toString();
                    }
                    CertificationActivity.CertificateExpirationDate = _ExpDate;

                    String _IDAPPRL = "Not found";
                    // A null identifier is replaced by the text Not found before it is stored.
                    if (CertificationActivity.WEBMEV_CertificateDeviceIdentifier_IDAPPRL != null) {
                    _IDAPPRL = CertificationActivity.WEBMEV_CertificateDeviceIdentifier_IDAPPRL;
                    }

                    CertificationActivity.WEBMEV_CertificateDeviceIdentifier_IDAPPRL = _IDAPPRL;

                    //MEVWEB Serial Number
                    String _SERIALMEVWEB = "Not found";
                    if (CertificationActivity.WEBMEV_Machine_Certificate_MEVWEB != null) {
                    X509Certificate xCert = UtilesJSON.loadCertificate(CertificationActivity.WEBMEV_Machine_Certificate_MEVWEB);
                    BigInteger SerialNumberbigInteger = xCert.getSerialNumber();
                    // Same hex conversion as above, applied to the parent certificate's serial.
                    _SERIALMEVWEB = SerialNumberbigInteger.toString(16).toUpperCase();
                    }

                    CertificationActivity.WEBMEV_SerialMEVWEB_SNumber = _SERIALMEVWEB;

                    String nameCert = "MevData" + CertificationActivity.addedBy_BusinessID;
                    // This file is named from the business ID taken from the record, which is the
                    // same number that matched the filter.
                    SharedPreferences sharePrefs = context.getSharedPreferences(nameCert, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editorTabCert = sharePrefs.edit();

                    editorTabCert.putString("webmeV_Machine_Old_PrivateKey",CertificationActivity.base64PrivateKey);
                    editorTabCert.putString("webmeV_Machine_Old_PrivateKey_Certificate",CertificationActivity.certPEM);
                    editorTabCert.putString("webmeV_Machine_Old_PublicKey",CertificationActivity.base64PublicKey);

                    editorTabCert.putString("webmeV_Machine_Certificate_MEVWEB",CertificationActivity.WEBMEV_Machine_Certificate_MEVWEB);
                    editorTabCert.putString("webmeV_UseriDentificationNumber_CN",CertificationActivity.WEBMEV_UseriDentificationNumber_CN);
                    editorTabCert.putString("webmeV_Machine_CertificateName_SN",CertificationActivity.WEBMEV_Machine_CertificateName_SN);
                    editorTabCert.putString("webmeV_ActivitySubsector_O",CertificationActivity.WEBMEV_ActivitySubsector_O);

                    editorTabCert.putString("webmeV_UserDossierNumber_GN",CertificationActivity.WEBMEV_UserDossierNumber_GN);
                    editorTabCert.putString("webmeV_UserQSTNumber_OU",CertificationActivity.WEBMEV_UserQSTNumber_OU);
                    editorTabCert.putString("webmeV_Machine_TimeZone_L",CertificationActivity.WEBMEV_Machine_TimeZone_L);

                    editorTabCert.putString("webmeV_UserProvanceISO_ST",CertificationActivity.WEBMEV_UserProvanceISO_ST);
                    editorTabCert.putString("webmeV_UserCountryISO_C",CertificationActivity.WEBMEV_UserCountryISO_C);
                    editorTabCert.putString("webmeV_EnvirementMode_ENVIRN",CertificationActivity.WEBMEV_EnvirementMode_ENVIRN);

                    editorTabCert.putString("webmeV_CASESSAI",CertificationActivity.WEBMEV_CASESSAI);
                    editorTabCert.putString("webmeV_SystemMode_APPRLINIT",CertificationActivity.WEBMEV_SystemMode_APPRLINIT);
                    editorTabCert.putString("webmeV_CertificateDeviceIdentifier_IDAPPRL",CertificationActivity.WEBMEV_CertificateDeviceIdentifier_IDAPPRL);

                    editorTabCert.putString("webmeV_IDSEV",CertificationActivity.WEBMEV_IDSEV);
                    editorTabCert.putString("webmeV_IDVERSI",CertificationActivity.WEBMEV_IDVERSI);
                    editorTabCert.putString("webmeV_CODCERTIF",CertificationActivity.WEBMEV_CODCERTIF);
                    editorTabCert.putString("webmeV_IDPARTN",CertificationActivity.WEBMEV_IDPARTN);

                    // These two keys are put again a few lines down with values copied from the
                    // same record fields; the later put wins before apply.
                    editorTabCert.putString("webmeV_Software_Version_VERSI",CertificationActivity.WEBMEV_Software_Version_VERSI);
                    editorTabCert.putString("webmeV_Software_CertificateVersion_VERSIPARN",CertificationActivity.WEBMEV_Software_CertificateVersion_VERSIPARN);
                    editorTabCert.putString("webmeV_UserGSTNumber",CertificationActivity.WEBMEV_UserGSTNumber);
                    editorTabCert.putString("webmeV_UserAuthorizationCode_CODAUTH_O",CertificationActivity.WEBMEV_UserAuthorizationCode_CODAUTH_O);

                    editorTabCert.putString("webmeV_Software_Version_VERSI",CertificationActivity.webmeV_Software_Version_VERSI);
                    editorTabCert.putString("webmeV_Software_CertificateVersion_VERSIPARN",CertificationActivity.webmeV_Software_CertificateVersion_VERSIPARN);
                    editorTabCert.putString("webmeV_BusssinessActivitySectorMode_SECTACTV", CertificationActivity.WEBMEV_BusssinessActivitySectorMode_SECTACTV);


                    editorTabCert.putString("webmeV_Machine_DeviceCertificate_SEV",CertificationActivity.webmeV_Machine_DeviceCertificate_SEV);
                    editorTabCert.putString("webmeV_Machine_Old_Certificate_Response",CertificationActivity.webmeV_Machine_Old_Certificate_Response);
                    editorTabCert.putString("IDAPPRL", CertificationActivity.WEBMEV_CertificateDeviceIdentifier_IDAPPRL);
                    editorTabCert.putString("id", CertificationActivity.MevWeb_ID);

                    editorTabCert.putString("webmeV_Machine_Old_SRSCertificate_MEVWEB_SEV_ALIAS", CertificationActivity.WEBMEV_Machine_Old_SRSCertificate_MEVWEB_SEV_ALIAS);
                    editorTabCert.putString("webmeV_Machine_Old_SRSCertificate_certif_PSI_ALIAS", CertificationActivity.WEBMEV_Machine_Old_SRSCertificate_certif_PSI_ALIAS);
                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background.
                    editorTabCert.apply();
                    }

                } catch (IOException e) {
                    // Catches key store loading failures inside the reuse path; it shares its log
                    // tag with the outer handler.
                    Log.e("FetchMevData", "Network error", e);
                } catch (Exception e) {
                    Log.e("FetchMevData", "Unexpected error", e);
                }
            }
            else {

                    // 1. Generate new ECDSA key pair
                    KeyPairGenerator keyPairGen = KeyPairGenerator.getInstance("EC");
                    // Initialize with the P-256 curve
                    keyPairGen.initialize(new ECGenParameterSpec("secp256r1"), new SecureRandom());
                    // The pair is generated in software on the curve secp256r1, not inside the
                    // Android key store, so its encoded bytes can be saved and imported later.
                    KeyPair keyPair = keyPairGen.generateKeyPair();

                    // 2. Base64-encode the private key (PKCS#8)
                    PrivateKey privateKey = keyPair.getPrivate();
                    // The private key's encoding is in PKCS#8 form, the format the reuse path
                    // decodes.
                    byte[] privateKeyEncoded = privateKey.getEncoded(); // PKCS#8
                    // Base64 with DEFAULT flags wraps lines, and this text goes into the payload
                    // and the preferences.
                    CertificationActivity.base64PrivateKey = Base64.encodeToString(privateKeyEncoded, Base64.DEFAULT);

                    // 3. Base64-encode the public key (X.509)
                    PublicKey publicKey = keyPair.getPublic();
                    byte[] publicKeyEncoded = publicKey.getEncoded(); // X.509

                    // The public key text is stored in the static field that the reuse path checks
                    // next time.
                    CertificationActivity.base64PublicKey = Base64.encodeToString(publicKeyEncoded, Base64.DEFAULT);



                    // The name from before incrementCertificateName runs is kept and saved under
                    // OLDCertificateName at the end.
                    String OLDCertificateName = CertificationActivity.WEBMEV_Machine_CertificateName_SN;

                    // The returned name replaces the static value, and it is used in the SURNAME
                    // of the subject and in the update payload.
                    CertificationActivity.WEBMEV_Machine_CertificateName_SN = CertificationActivity.incrementCertificateName(CertificationActivity.WEBMEV_Machine_CertificateName_SN);
                    // Create DN using X500NameBuilder
                    X500NameBuilder nameBuilder = new X500NameBuilder(X500Name.getDefaultStyle());
                    nameBuilder.addRDN(BCStyle.CN, CertificationActivity.WEBMEV_UseriDentificationNumber_CN);//NON COMPTE ENTREPRISE
                    nameBuilder.addRDN(BCStyle.SURNAME, CertificationActivity.WEBMEV_Machine_CertificateName_SN);
                    nameBuilder.addRDN(BCStyle.O, CertificationActivity.WEBMEV_ActivitySubsector_O);
                    nameBuilder.addRDN(BCStyle.GIVENNAME, CertificationActivity.WEBMEV_UserDossierNumber_GN);//NO DOSSIER FRANCHISE/OCC
                    nameBuilder.addRDN(BCStyle.OU, CertificationActivity.WEBMEV_UserQSTNumber_OU); //NO QST
                    nameBuilder.addRDN(BCStyle.L, CertificationActivity.WEBMEV_Machine_TimeZone_L);
                    nameBuilder.addRDN(BCStyle.ST, CertificationActivity.WEBMEV_UserProvanceISO_ST);
                    nameBuilder.addRDN(BCStyle.C, CertificationActivity.WEBMEV_UserCountryISO_C);

                    // The subject's attributes follow the order they were added: CN, SURNAME, O,
                    // GIVENNAME, OU, L, ST, C.
                    X500Name subject = nameBuilder.build();

                    // Create the CSR
                    SubjectPublicKeyInfo publicKeyInfo = SubjectPublicKeyInfo.getInstance(keyPair.getPublic().getEncoded());
                    // The CSR carries the subject and the new public key in SubjectPublicKeyInfo
                    // form.
                    PKCS10CertificationRequestBuilder csrBuilder = new PKCS10CertificationRequestBuilder(subject, publicKeyInfo);

                    // **ADD KEY USAGE**
                    KeyUsage keyUsage = new KeyUsage(0xB8);
                    // The key usage flags come from the fixed bit mask passed to KeyUsage and are
                    // attached as a CSR attribute under the keyUsage identifier.
                    csrBuilder.addAttribute(Extension.keyUsage, keyUsage);

                    // **ADD EXTENDED KEY USAGE (Authentication)**
                    Vector<KeyPurposeId> ekuVector = new Vector<>();
                    ekuVector.add(KeyPurposeId.id_kp_clientAuth);
                    // Both client and server authentication purposes are requested.
                    ekuVector.add(KeyPurposeId.id_kp_serverAuth);

                    ExtendedKeyUsage extKeyUsage = new ExtendedKeyUsage(ekuVector);
                    csrBuilder.addAttribute(Extension.extendedKeyUsage, extKeyUsage);

                    JcaContentSignerBuilder csBuilder = new JcaContentSignerBuilder("SHA256withECDSA");
                    // The CSR is signed with SHA256withECDSA using the new private key, which ties
                    // the request to the key it carries.
                    ContentSigner contentSigner = csBuilder.build(keyPair.getPrivate());
                    PKCS10CertificationRequest csr = csrBuilder.build(contentSigner);

                    // DER bytes of the signed CSR.
                    byte[] csrBytes = csr.getEncoded();
                    new GenerateCertificate();
                    // CertificateCon turns the CSR bytes into the text kept in certPEM, which is
                    // then sent in the JSON body, saved to preferences and put in the payload.
                    CertificationActivity.certPEM = GenerateCertificate.CertificateCon(csrBytes);
                    // UtilesJSON builds the request body from the fixed first argument and the CSR
                    // text; the third argument is left null.
                    String jsonCertificate = UtilesJSON.getJsonCertificate("AJO",
                    CertificationActivity.certPEM, null);



                    // The headers come from ten record fields, in the order that getHTTPHeaders
                    // receives them.
                    Map<String, String> headers = UtilesJSON.getHTTPHeaders(
                    CertificationActivity.WEBMEV_EnvirementMode_ENVIRN,
                    CertificationActivity.WEBMEV_CASESSAI,
                    CertificationActivity.WEBMEV_SystemMode_APPRLINIT,
                    CertificationActivity.WEBMEV_CertificateDeviceIdentifier_IDAPPRL,
                    CertificationActivity.WEBMEV_IDSEV,
                    CertificationActivity.WEBMEV_IDVERSI,
                    CertificationActivity.WEBMEV_CODCERTIF,
                    CertificationActivity.WEBMEV_IDPARTN,
                    CertificationActivity.WEBMEV_Software_Version_VERSI,
                    CertificationActivity.WEBMEV_Software_CertificateVersion_VERSIPARN);

                    // The static Test flag chooses between the test and production enrollment
                    // endpoints.
                    String urlWEBSRM = ValeursPossibles.UrlMEVWEB.at(CertificationActivity.Test?
                    ValeursPossibles.UrlMEVWEB.Enrolement:
                    ValeursPossibles.UrlMEVWEB.EnrolementProd);

                    // Sends the CSR body and waits for the reply on the current thread before
                    // going on.
                    WebSRMResponse reponseRQ = UtilesJSON.sendJsonBlocking(
                    urlWEBSRM,
                    headers,
                    jsonCertificate,
                    null
                    );

                    // The reply is parsed and repCert is used below whether or not the response
                    // text was empty.
                    ResponseCertificats repCert = UtilesJSON.parseResponseCertificates(reponseRQ.ResponseJsonWEBSRM);
                    // Replaces the previous response text that came from the record.
                    CertificationActivity.webmeV_Machine_Old_Certificate_Response = repCert.toString();

                    boolean Error= false;
                    // Error entries are only checked when the response text is non-empty; each one
                    // is logged with its id, message and transaction number.
                    if (reponseRQ.ResponseJsonWEBSRM != null && !reponseRQ.ResponseJsonWEBSRM.isEmpty())
                    {
                    for (ErrorWEBSRM er : repCert.lstErreurs) {
                    Log.e("ERROR", "ERREUR! Id : " + er.getId());
                    Log.e("ERROR", "ERREUR! Message : " + er.getMess());
                    Log.e("ERROR", "Numéro de transaction : " + er.getNoTrans());
                    Error = true;  // Mettre Error à true si une erreur est détectée
                    }

                    // Returning here leaves the key store and preferences unchanged, though the
                    // key, CSR text, certificate name and response statics already hold the new
                    // values.
                    if (Error) {
                    // Si des erreurs sont trouvées, retourner "false"
                    return "false";
                    }
                    }

                    // Aucune erreur trouvée
                    Log.e("APIResponse", "✅ CSR Generated and Certificates" + repCert.jsonVersi);


                    // Retrieve the alias field if it exists, or use defaults
                    String SEV_ALIAS = prefsMeVData.getString("webmeV_Machine_Old_SRSCertificate_MEVWEB_SEV_ALIAS", "");
                    // Aliases saved in the preferences file chosen at the start take priority over
                    // those in the record; a missing alias reads as an empty string.
                    String certif_PSI_ALIAS = prefsMeVData.getString("webmeV_Machine_Old_SRSCertificate_certif_PSI_ALIAS", "");

                    // An empty stored alias falls back to the alias from the current record.
                    if (SEV_ALIAS.isEmpty() || SEV_ALIAS == null) {
                    SEV_ALIAS = CertificationActivity.WEBMEV_Machine_Old_SRSCertificate_MEVWEB_SEV_ALIAS;
                    }

                    if (certif_PSI_ALIAS.isEmpty() || certif_PSI_ALIAS == null) {
                    certif_PSI_ALIAS = CertificationActivity.WEBMEV_Machine_Old_SRSCertificate_certif_PSI_ALIAS;
                    }

                    // The key store is only changed when the response holds both certificates;
                    // otherwise the certificate statics keep their earlier values for the payload
                    // and preferences below.
                    if (repCert.certifPSI != null && repCert.certif != null) {

                    KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                    keyStore.load(null);

                    // For a kiosk, each alias is the prefix, the business ID, a dot, the kiosk ID
                    // and the suffix returned by incrementVerSuffix for the previous alias;
                    // business 5 with kiosk 9 gives a SEV alias starting
                    // _ALIAS_CERTIFICAT.SEV.5.9.
                    if (!CertificationActivity.kiosk_ID.equals("0") && !CertificationActivity.kiosk_ID.isEmpty()) {
                    // Build new aliases for KIOSK
                    CertificationActivity.WEBMEV_Machine_Old_SRSCertificate_MEVWEB_SEV_ALIAS =
                    "_ALIAS_CERTIFICAT.SEV." + CertificationActivity.addedBy_BusinessID + "." + CertificationActivity.kiosk_ID +
                    CertificationActivity.incrementVerSuffix(SEV_ALIAS);

                    CertificationActivity.WEBMEV_Machine_Old_SRSCertificate_certif_PSI_ALIAS =
                    "_ALIAS_CERTIFICAT.PSI." + CertificationActivity.addedBy_BusinessID + "." + CertificationActivity.kiosk_ID +
                    CertificationActivity.incrementVerSuffix(certif_PSI_ALIAS);
                    }

                    // This runs after the kiosk block, so when both IDs are non-zero the POS-based
                    // aliases replace the kiosk ones; when both are 0 or empty, the earlier
                    // aliases are kept.
                    if (!poS_ID.equals("0") && !poS_ID.isEmpty()) {

                    CertificationActivity.WEBMEV_Machine_Old_SRSCertificate_MEVWEB_SEV_ALIAS =
                    "_ALIAS_CERTIFICAT.SEV." + CertificationActivity.addedBy_BusinessID + "." + poS_ID +
                    CertificationActivity.incrementVerSuffix(SEV_ALIAS);

                    CertificationActivity.WEBMEV_Machine_Old_SRSCertificate_certif_PSI_ALIAS =
                    "_ALIAS_CERTIFICAT.PSI." + CertificationActivity.addedBy_BusinessID + "." + poS_ID +
                    CertificationActivity.incrementVerSuffix(certif_PSI_ALIAS);
                    }

                    // Delete existing entries
                    keyStore.deleteEntry(CertificationActivity.WEBMEV_Machine_Old_SRSCertificate_certif_PSI_ALIAS);
                    // Only entries under the new aliases are cleared; entries stored under earlier
                    // aliases are not touched here.
                    keyStore.deleteEntry(CertificationActivity.WEBMEV_Machine_Old_SRSCertificate_MEVWEB_SEV_ALIAS);

                    CertificationActivity.WEBMEV_Machine_Old_SRSCertificate_certif = repCert.certif;
                    // The statics switch to the new certificates before the serial, expiry,
                    // payload and preference steps read them.
                    CertificationActivity.WEBMEV_Machine_Certificate_MEVWEB = repCert.certifPSI;

                    CertificateFactory factory = CertificateFactory.getInstance("X.509");
                    // Parent certificate (PSI) to import
                    X509Certificate cert = (X509Certificate) factory.generateCertificate(new ByteArrayInputStream(repCert.certifPSI.getBytes(StandardCharsets.UTF_8)));
                    // The key entry is only written when the child certificate text is non-empty;
                    // otherwise the new private key does not reach the key store.
                    if (repCert.certif != null && !repCert.certif.isEmpty()) {
                    CertificateFactory factory1 = CertificateFactory.getInstance("X.509");
                    // Child certificate (SEV)
                    X509Certificate xCert = (X509Certificate) factory1.generateCertificate(new ByteArrayInputStream(repCert.certif.getBytes(StandardCharsets.UTF_8)));
                    // As in the reuse path, the chain holds just the child certificate.
                    Certificate[] chain = {xCert};
                    // The freshly generated private key is imported under the new SEV alias with
                    // no password.
                    keyStore.setKeyEntry(
                    CertificationActivity.WEBMEV_Machine_Old_SRSCertificate_MEVWEB_SEV_ALIAS,
                    keyPair.getPrivate(),
                    null,
                    chain
                    );
                    }

                    KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
                    // An empty in-memory trust store that receives only the parent certificate.
                    trustStore.load(null);

                    // Store the parent certificate in the key store
                    keyStore.setCertificateEntry(CertificationActivity.WEBMEV_Machine_Old_SRSCertificate_certif_PSI_ALIAS, cert);

                    // Load the root CA certificate for the trust store
                    X509Certificate caCert = (X509Certificate) factory.generateCertificate(new ByteArrayInputStream(repCert.certifPSI.getBytes(StandardCharsets.UTF_8)));
                    // The parent certificate is parsed again and added to the in-memory trust
                    // store under the same alias.
                    trustStore.setCertificateEntry(CertificationActivity.WEBMEV_Machine_Old_SRSCertificate_certif_PSI_ALIAS, caCert);

                    // Initialize TrustManagerFactory
                    TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                    trustManagerFactory.init(trustStore);

                    // Get the X509TrustManager instance
                    X509TrustManager x509TrustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];

                    // Serial of the new child certificate in uppercase hex, or Not found.
                    String _SERIALSRS = "Not found";
                    if (CertificationActivity.WEBMEV_Machine_Old_SRSCertificate_certif != null) {
                    X509Certificate xCert = UtilesJSON.loadCertificate(CertificationActivity.WEBMEV_Machine_Old_SRSCertificate_certif);
                    BigInteger SerialNumberbigInteger = xCert.getSerialNumber();
                    _SERIALSRS = SerialNumberbigInteger.toString(16).toUpperCase();
                    }

                    CertificationActivity.WEBMEV_SerialSRS_SNumber = _SERIALSRS;



                    String _ExpDate = "Not found";
                    if (CertificationActivity.WEBMEV_Machine_Certificate_MEVWEB != null) {
                    X509Certificate xCert = UtilesJSON.loadCertificate(CertificationActivity.WEBMEV_Machine_Certificate_MEVWEB);
                    // The result is in Date.toString form, which matches the pattern the expiry
                    // check parses on a later fetch.
                    _ExpDate = xCert.getNotAfter().toString();
                    }

                    CertificationActivity.CertificateExpirationDate = _ExpDate;

                    //MEVWEB Serial Number
                    String _SERIALMEVWEB = "Not found";

                    if (CertificationActivity.WEBMEV_Machine_Certificate_MEVWEB != null) {
                    X509Certificate xCert = UtilesJSON.loadCertificate(CertificationActivity.WEBMEV_Machine_Certificate_MEVWEB);
                    BigInteger SerialNumberbigInteger = xCert.getSerialNumber();
                    // Serial of the new parent certificate, converted the same way.
                    _SERIALMEVWEB = SerialNumberbigInteger.toString(16).toUpperCase();
                    }

                    CertificationActivity.WEBMEV_SerialMEVWEB_SNumber = _SERIALMEVWEB;

                    // The device identifier is also copied into the session preferences.
                    SharedPreferences sharedPreferencesS = context.getSharedPreferences("MySession", context.MODE_PRIVATE);
                    SharedPreferences.Editor editorS = sharedPreferencesS.edit();
                    editorS.putString("IDAPPRL",CertificationActivity.WEBMEV_CertificateDeviceIdentifier_IDAPPRL);
                    editorS.apply();


                    // The expiry text goes into the preferences file selected at the start of the
                    // call.
                    SharedPreferences.Editor editorTalble = prefsMeVData.edit();
                    editorTalble.putString("CertificateExpirationDate",CertificationActivity.CertificateExpirationDate);
                    editorTalble.apply();
                    // All certificates have been stored
                    System.out.println("✅ CSR Generated and Certificates Stored Successfully!");

                    }


                    JSONObject payload = new JSONObject();
                    // Each numeric field defaults to 0 and keeps that value if parsing fails.
                    int MevWeb_idData = 0;
                    int kioskID = 0;
                    int posID = 0;
                    int aBPrtsnID = 0;
                    int aBBsnID = 0;
                    try {

                    try {
                    // The parses share one try, so the first failure stops the rest; for example,
                    // a blank id leaves kiosk, POS, person and business all at 0, even when their
                    // texts are valid.
                    MevWeb_idData = Integer.parseInt(resultData.optString("id","").trim());
                    String kioskText = CertificationActivity.kiosk_ID.trim();
                    // A blank kiosk ID, or the text null, counts as 0 instead of throwing.
                    kioskID = (kioskText.isEmpty() || "null".equals(kioskText)) ? 0 : Integer.parseInt(kioskText);
                    posID = Integer.parseInt(selectedPOS_ID.trim());

                    aBPrtsnID =  Integer.parseInt(CertificationActivity.addedBy_PersonID.trim());
                    aBBsnID =  Integer.parseInt(CertificationActivity.addedBy_BusinessID.trim());

                    } catch (NumberFormatException e) {
                    // Unparsed values stay 0
                    }

                    // The payload keys mirror the record's field names; some values are read again
                    // from the record and others come from statics that this call may have
                    // updated, such as the certificate name and certificates.
                    payload.put("id",MevWeb_idData);
                    payload.put("webmeV_UseriDentificationNumber_CN",  resultData.optString("webmeV_UseriDentificationNumber_CN","").trim());
                    payload.put("webmeV_ActivitySubsector_O",  resultData.optString("webmeV_ActivitySubsector_O","").trim());
                    payload.put("webmeV_UserAuthorizationCode_CODAUTH_O", resultData.optString("webmeV_UserAuthorizationCode_CODAUTH_O","").trim());
                    payload.put("webmeV_UserQSTNumber_OU", resultData.optString("webmeV_UserQSTNumber_OU","").trim());

                    payload.put("webmeV_UserGSTNumber", resultData.optString("webmeV_UserGSTNumber","").trim());
                    payload.put("webmeV_UserDossierNumber_GN", CertificationActivity.WEBMEV_UserDossierNumber_GN);
                    // Carries the incremented certificate name, not the one the record held.
                    payload.put("webmeV_Machine_CertificateName_SN", CertificationActivity.WEBMEV_Machine_CertificateName_SN);
                    payload.put("webmeV_Machine_TimeZone_L",resultData.optString("webmeV_Machine_TimeZone_L","").trim());
                    payload.put("webmeV_CreatedDate", "2025-03-06T00:00:00");
                    payload.put("webmeV_UpdatedDate", "2025-03-06T00:00:00");
                    payload.put("kiosk_ID", kioskID);
                    payload.put("poS_ID", posID);

                    payload.put("addedBy_PersonID", aBPrtsnID);
                    payload.put("addedBy_BusinessID", aBBsnID);

                    payload.put("webmeV_Software_Version_VERSI", resultData.optString("webmeV_Software_Version_VERSI","").trim());
                    payload.put("webmeV_Software_CertificateVersion_VERSIPARN", CertificationActivity.webmeV_Software_CertificateVersion_VERSIPARN);

                    payload.put("webmeV_EnvirementMode_ENVIRN", CertificationActivity.WEBMEV_EnvirementMode_ENVIRN);
                    payload.put("webmeV_SystemMode_APPRLINIT", CertificationActivity.WEBMEV_SystemMode_APPRLINIT);
                    payload.put("webmeV_BusssinessActivitySectorMode_SECTACTV", CertificationActivity.WEBMEV_BusssinessActivitySectorMode_SECTACTV);

                    payload.put("webmeV_CertificateDeviceIdentifier_IDAPPRL", CertificationActivity.WEBMEV_CertificateDeviceIdentifier_IDAPPRL);

                    payload.put("webmeV_Machine_DeviceCertificate_SEV", CertificationActivity.webmeV_Machine_DeviceCertificate_SEV);
                    // JSONObject.put with a null value removes the key, so certificate statics
                    // that are still null are left out of the payload.
                    payload.put("webmeV_Machine_Certificate_MEVWEB", CertificationActivity.WEBMEV_Machine_Certificate_MEVWEB);

                    payload.put("webmeV_Machine_Old_Certificate_Response", CertificationActivity.webmeV_Machine_Old_Certificate_Response);
                    payload.put("webmeV_Machine_Old_PrivateKey_Certificate", CertificationActivity.certPEM);
                    payload.put("webmeV_Machine_Old_PrivateKey", CertificationActivity.base64PrivateKey);
                    payload.put("webmeV_Machine_Old_PublicKey", CertificationActivity.base64PublicKey);

                    // The expiry is sent in the Date.toString form that the check at the top
                    // parses.
                    payload.put("webmeV_Machine_Old_Certificate_ExpirationDate", CertificationActivity.CertificateExpirationDate);


                    // The aliases sent here are those written to the key store in this call, or
                    // the earlier ones if it was not updated.
                    payload.put("webmeV_Machine_Old_SRSCertificate_MEVWEB_SEV_ALIAS",  CertificationActivity.WEBMEV_Machine_Old_SRSCertificate_MEVWEB_SEV_ALIAS);
                    payload.put("webmeV_Machine_Old_SRSCertificate_certif_PSI_ALIAS",  CertificationActivity.WEBMEV_Machine_Old_SRSCertificate_certif_PSI_ALIAS);
                    payload.put("webmeV_Machine_Old_SRSCertificate_certif", CertificationActivity.WEBMEV_Machine_Old_SRSCertificate_certif);

                    payload.put("webmeV_IDPARTN", CertificationActivity.WEBMEV_IDPARTN);  //NUMERO PROJET PSI
                    payload.put("webmeV_CODCERTIF", CertificationActivity.WEBMEV_CODCERTIF);
                    payload.put("webmeV_IDVERSI", CertificationActivity.WEBMEV_IDVERSI);
                    payload.put("webmeV_IDSEV", CertificationActivity.WEBMEV_IDSEV); //NO NAME SEV CERTIFICATE
                    payload.put("webmeV_CASESSAI", CertificationActivity.WEBMEV_CASESSAI);
                    payload.put("webmeV_SerialMEVWEB_SNumber", CertificationActivity.WEBMEV_SerialMEVWEB_SNumber);//STOCK SERIAL NO DU CERTIFICAT MEVWEB
                    payload.put("webmeV_SerialSRS_SNumber", CertificationActivity.WEBMEV_SerialSRS_SNumber);//STOCK SERIAL NO DU CERTIFICAT NE BASE64SRSCertificate
                    payload.put("webmeV_UserCountryISO_C", resultData.optString("webmeV_UserCountryISO_C","").trim());

                    payload.put("webmeV_UserProvanceISO_ST", resultData.optString("webmeV_UserProvanceISO_ST","").trim());


                    // Logs the field count only, since the payload contains the private key.
                    Log.d("Payload", "Payload prepared with " + payload.length() + " fields");

                    } catch (JSONException e) {
                    // A JSON error while building the payload is logged, and the partly built
                    // payload is still sent below.
                    e.printStackTrace();
                    }

                    // The payload, the base URL from Utils and the caller's token are passed to
                    // UpdateCertitificate; nothing from that call is read back here.
                    UpdateCertitificate.runUpdateInThread(context, payload, Utils.INSTANCE.getBaseurl(),token);

                    String IDBussinesID = "MevData" + CertificationActivity.addedBy_BusinessID;
                    // The file is named from the record's business ID, so it is the same file the
                    // reuse path writes.
                    SharedPreferences sharedPreferences = context.getSharedPreferences(IDBussinesID, context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();

                    SharedPreferences sharedPreferencesIDBus = context.getSharedPreferences("BussinessSession", context.MODE_PRIVATE);
                    SharedPreferences.Editor editorUserBuss = sharedPreferencesIDBus.edit();
                    // The person ID goes into a separate business session preferences file.
                    editorUserBuss.putString("addedBy_PersonID",CertificationActivity.addedBy_PersonID);
                    editorUserBuss.apply();

                    // The new key, CSR text and public key are saved under the field names the
                    // server record uses, so later code can read them by the same keys.
                    editor.putString("webmeV_Machine_Old_PrivateKey",CertificationActivity.base64PrivateKey);
                    editor.putString("id", CertificationActivity.MevWeb_ID);
                    editor.putString("webmeV_Machine_Old_PrivateKey_Certificate",CertificationActivity.certPEM);
                    editor.putString("webmeV_Machine_Old_PublicKey",CertificationActivity.base64PublicKey);

                    editor.putString("webmeV_Machine_Certificate_MEVWEB",CertificationActivity.WEBMEV_Machine_Certificate_MEVWEB);
                    editor.putString("webmeV_UseriDentificationNumber_CN",CertificationActivity.WEBMEV_UseriDentificationNumber_CN);
                    // Keeps the certificate name from before the increment next to the new one.
                    editor.putString("OLDCertificateName",OLDCertificateName);
                    editor.putString("webmeV_Machine_CertificateName_SN",CertificationActivity.WEBMEV_Machine_CertificateName_SN);
                    editor.putString("webmeV_ActivitySubsector_O",CertificationActivity.WEBMEV_ActivitySubsector_O);

                    editor.putString("webmeV_UserDossierNumber_GN",CertificationActivity.WEBMEV_UserDossierNumber_GN);
                    editor.putString("webmeV_UserQSTNumber_OU",CertificationActivity.WEBMEV_UserQSTNumber_OU);

                    editor.putString("webmeV_Machine_TimeZone_L",CertificationActivity.WEBMEV_Machine_TimeZone_L);

                    editor.putString("webmeV_UserProvanceISO_ST",CertificationActivity.WEBMEV_UserProvanceISO_ST);
                    editor.putString("webmeV_UserCountryISO_C",CertificationActivity.WEBMEV_UserCountryISO_C);
                    editor.putString("webmeV_EnvirementMode_ENVIRN",CertificationActivity.WEBMEV_EnvirementMode_ENVIRN);

                    editor.putString("webmeV_CASESSAI",CertificationActivity.WEBMEV_CASESSAI);
                    editor.putString("webmeV_SystemMode_APPRLINIT",CertificationActivity.WEBMEV_SystemMode_APPRLINIT);
                    editor.putString("webmeV_CertificateDeviceIdentifier_IDAPPRL",CertificationActivity.WEBMEV_CertificateDeviceIdentifier_IDAPPRL);

                    editor.putString("webmeV_IDSEV",CertificationActivity.WEBMEV_IDSEV);
                    editor.putString("webmeV_IDVERSI",CertificationActivity.WEBMEV_IDVERSI);
                    editor.putString("webmeV_CODCERTIF",CertificationActivity.WEBMEV_CODCERTIF);
                    editor.putString("webmeV_IDPARTN",CertificationActivity.WEBMEV_IDPARTN);

                    editor.putString("webmeV_Software_Version_VERSI",CertificationActivity.WEBMEV_Software_Version_VERSI);
                    editor.putString("webmeV_Software_CertificateVersion_VERSIPARN",CertificationActivity.WEBMEV_Software_CertificateVersion_VERSIPARN);
                    editor.putString("webmeV_UserGSTNumber",CertificationActivity.WEBMEV_UserGSTNumber);
                    editor.putString("webmeV_UserAuthorizationCode_CODAUTH_O",CertificationActivity.WEBMEV_UserAuthorizationCode_CODAUTH_O);

                    // As in the reuse path, these two keys repeat the earlier puts with values
                    // copied from the same record fields.
                    editor.putString("webmeV_Software_Version_VERSI",CertificationActivity.webmeV_Software_Version_VERSI);
                    editor.putString("webmeV_Software_CertificateVersion_VERSIPARN",CertificationActivity.webmeV_Software_CertificateVersion_VERSIPARN);
                    editor.putString("webmeV_BusssinessActivitySectorMode_SECTACTV",CertificationActivity.WEBMEV_BusssinessActivitySectorMode_SECTACTV);

                    editor.putString("webmeV_Machine_DeviceCertificate_SEV",CertificationActivity.webmeV_Machine_DeviceCertificate_SEV);
                    editor.putString("webmeV_Machine_Old_Certificate_Response",CertificationActivity.webmeV_Machine_Old_Certificate_Response);
                    editor.putString("IDAPPRL", CertificationActivity.WEBMEV_CertificateDeviceIdentifier_IDAPPRL);

                    if (!"".equals(selectedPOS_ID) || !selectedPOS_ID.isEmpty() || selectedPOS_ID !=null)
                    {
                    // The POS ID is saved in the text form passed by the caller.
                    editor.putString("poS_ID",selectedPOS_ID);
                    }
                    // The child certificate text is saved so it can be set again in the static
                    // field on a later run.
                    editor.putString("webmeV_Machine_Old_SRSCertificate_certif",CertificationActivity.WEBMEV_Machine_Old_SRSCertificate_certif);

                    editor.putString("webmeV_Machine_Old_SRSCertificate_MEVWEB_SEV_ALIAS",CertificationActivity.WEBMEV_Machine_Old_SRSCertificate_MEVWEB_SEV_ALIAS);
                    editor.putString("webmeV_Machine_Old_SRSCertificate_certif_PSI_ALIAS",CertificationActivity.WEBMEV_Machine_Old_SRSCertificate_certif_PSI_ALIAS);

                    // All queued puts are applied together; the write to disk happens in the
                    // background.
                    editor.apply();

            }

        }
        catch (IOException e) {
            // Network failures and non-2xx responses reported by runSyncCall land here, and the
            // method then returns result[0].
            Log.e("FetchMevData", "Network error", e);
        } catch (Exception e) {
            // JSON errors, number parse failures, a missing record and key store or enrollment
            // errors outside the reuse path's own handler land here.
            Log.e("FetchMevData", "Unexpected error", e);
        }
        String message = result[0];

        // Logs the value about to be returned, which may be null.
        Log.d("UpdateLatestMEV", String.valueOf(message));

        return  message;
    }
    /**
     * Runs the request on a new thread and joins it, because Android rejects network calls made on
     * the main thread; the caller still blocks until the call ends. Any exception from the worker,
     * or an InterruptedException from join, reaches the caller.
     */
    private static String runSyncCall(OkHttpClient client, Request request) throws Exception {
        // Lambdas can only capture effectively final locals, so the body and the error travel back
        // through single-slot arrays; join makes the worker's writes visible to this thread.
        final String[] responseStringHolder = new String[1];
        final Exception[] exceptionHolder = new Exception[1];
        Thread thread = new Thread(() -> {
            // try-with-resources closes the response, and with it the body, on every path.
            try (Response response = client.newCall(request).execute()) {
                Log.d("runSyncCall", "Received response: code = " + response.code());
                // Any non-2xx status is turned into an IOException that is stored and then thrown
                // again on the calling thread.
                if (!response.isSuccessful()) {
                    throw new IOException("Unexpected code " + response);
                }
                // Read the response body as a string
                ResponseBody body = response.body();
                if (body != null) {
                    // string() reads the whole body into memory and can only be called once per
                    // response.
                    String responseBody = body.string();
                    responseStringHolder[0] = responseBody;
                    // Log only the size; the body carries key material
                    Log.d("runSyncCall", "✅ Response body received (" + responseBody.length() + " chars)");
                } else {
                    Log.w("runSyncCall", "⚠️ Response body is empty.");
                    // A missing body is reported as an empty string, which the caller's JSON parse
                    // then rejects.
                    responseStringHolder[0] = "";
                }
            } catch (Exception e) {
                exceptionHolder[0] = e;
            }
        });
        thread.start();
        // Blocks until the worker ends; there is no timeout here beyond the client's own.
        thread.join(); // Wait for the thread to finish
        if (exceptionHolder[0] != null) {
            // The worker's exception is thrown again here, so the caller sees it as if the call
            // had run inline.
            throw exceptionHolder[0];
        }
        return responseStringHolder[0];
    }
}
