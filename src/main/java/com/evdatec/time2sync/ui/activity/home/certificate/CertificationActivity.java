/*
 * Drives certificate enrolment, user registration and signed transaction reporting against remote
 * endpoints, plus a few on-screen keystore and QR code tools. Most state sits in public static
 * fields. GetMevDataFromAPI and TransactionRequestApi fill them from a per-business
 * SharedPreferences file named "MevData" plus the business id, and the enrolment, user and
 * transaction calls read them, so a load has to run first. Key entries imported into the
 * AndroidKeyStore, under aliases kept in those preferences, supply the signing key and the TLS
 * client key. Progress goes to the "TransactionMevLogs" preferences, and a ten-second inactivity
 * timer returns to HomeActivity.
 */
package com.evdatec.time2sync.ui.activity.home.certificate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.icu.text.SimpleDateFormat;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.google.zxing.WriterException;
import com.evdatec.time2sync.R;
import com.evdatec.time2sync.comman.SharedPrefrence.AppPreferences;
import com.evdatec.time2sync.comman.Utils;
import com.evdatec.time2sync.ui.activity.home.HomeActivity;
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.OrderData;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.X500NameBuilder;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.ExtendedKeyUsage;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.KeyPurposeId;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.bouncycastle.pkcs.PKCS10CertificationRequestBuilder;
import org.checkerframework.framework.qual.JavaExpression;
import org.json.JSONObject;

public class CertificationActivity extends AppCompatActivity {
    /**
     * etSerialNumber supplies the serial that loadCertificateBySerial searches for; onCreate binds
     * both fields from the layout.
     */
    private EditText etSerialNumber, sRSSerialNumber ;
    public boolean generateCertificate = false;
    /**
     * One 10000 ms value serves two purposes: it is the gap between business entries in
     * executeWithDelay and the idle delay before navigateToNextScreen.
     */
    private static final long INACTIVITY_TIMEOUT = 10000; // 10 seconds
    /**
     * Bound to the main looper, so the navigation runnable always runs on the UI thread, whichever
     * thread calls resetInactivityTimer.
     */
    private Handler inactivityHandler = new Handler(Looper.getMainLooper());
    /**
     * Keeps the last posted runnable so resetInactivityTimer can cancel exactly that one. Each
     * reset posts a fresh lambda, so at most one navigation is pending at a time.
     */
    private Runnable inactivityRunnable;
    private AppPreferences appPreferences;
    private Context context;
    public static final int STORAGE_PERMISSION_CODE = 101;

    /**
     * Defaults for the user and device identifiers. GetMevDataFromAPI and TransactionRequestApi
     * overwrite _noGSTUser, _noQSTUser, _IDAPPRL and _NoDossFO with stored preference values,
     * which are empty strings when a key is missing, so these defaults only last until the first
     * load. _UserName is never reassigned in this class, and TransactionRequestApi refuses to run
     * when it is empty.
     */
    public static String
    _UserName="Michel Untel",
            _noGSTUser="567891234RT0001",
            _noQSTUser= "5678912340TQ0001" ,
    _CASESSAI   = "000.000" ,
    _DF= "",
    _EmpreinteCertif = "",
    _CertificateSerialNumberWebSRM = "",
    _CertificateSerialNumberSRS = "5F6FA625EF145ED85B9E63DE458BAE1063D96CA",
    _Signa_Preced = "========================================================================================",
    _IDAPPRL = "5744-5202-2413" ,
    _IDPARTN = "0000000000001F02",
    _CODCERTIF ="FOB201999999",
    _IDVERSI = "000000000000439A" ,
    _NoDossFO = "ER0001",
    _IDSEV = "0000000000003846" ,
    _VERSI ="1.01",
    _VERSIPARN = "02.00",
    _CODAUTH = "D8T8-W8W8",
    _NO = "";

    public static final String TAG = "fgdortghmtt";
    /**
     * Set on each TransactionRequestApi call from the payload's internet-off flag: false when the
     * order reports the connection was off, true otherwise.
     */
    public static boolean Online = true;

    public static boolean Test = true;
    /**
     * Copied from the "id" preference. TransactionRequestApi parses it into an int and keeps 0
     * when the text is not a number.
     */
    public static String
            MevWeb_ID = "0";
    /**
     * Base64 text, with Android DEFAULT flags, of the PKCS#8 private key. GCMevCodeAPI writes it,
     * and GetMevDataFromAPI reads it from preferences and decodes it back into a key.
     */
    public static String base64PrivateKey="";
    /**
     * Base64 of the X.509-encoded public key, paired with base64PrivateKey and decoded with the
     * same flags.
     */
    public static String base64PublicKey= "";
    /**
     * Order and receipt ids of the last transaction; TransactionRequestApi sets both from its
     * arguments and the payload.
     */
    public static int _OrderID = 0, _ReciptID = 0;
    /**
     * Holds the text GenerateCertificate.CertificateCon returns for the DER-encoded CSR in
     * GCMevCodeAPI. It is persisted under webmeV_Machine_Old_PrivateKey_Certificate, and an empty
     * value makes GetMevDataFromAPI fetch fresh data. Methods that declare a local certPEM hide
     * this field inside their own body.
     */
    public static String certPEM = "";
    /**
     * Text in Date.toString layout (day name, month name, day, time, zone, year), the layout
     * GetMevDataFromAPI parses with its "EEE MMM dd HH:mm:ss z yyyy" pattern.
     */
    public static String CertificateExpirationDate = "";

    public static String _OrderNumber = "";
    /**
     * Gates the success message that DeleteUserApi writes to the log preferences.
     */
    public static boolean _Verbose = true;
    /**
     * Each field mirrors one key of the MevData preferences, whose key names carry a webmeV_
     * prefix. The upper-case and lower-case copies of Software_Version_VERSI and
     * Software_CertificateVersion_VERSIPARN are loaded from the same keys. When GetMevDataFromAPI
     * saves, the later put of the lower-case copy is the value the file keeps. token holds the
     * bearer token of the latest call.
     */
    public static String addedBy_PersonID = "", addedBy_BusinessID = "",
            WEBMEV_Software_CertificateVersion_VERSIPARN = "",
            webmeV_Software_CertificateVersion_VERSIPARN = "",
            WEBMEV_Machine_Old_SRSCertificate_MEVWEB_SEV_ALIAS = "",
            WEBMEV_Machine_Old_SRSCertificate_certif_PSI_ALIAS = "",
            WEBMEV_UseriDentificationNumber_CN = "",
            WEBMEV_Machine_CertificateName_SN = "",
            WEBMEV_ActivitySubsector_O = "",
            WEBMEV_UserDossierNumber_GN = "",
            WEBMEV_UserQSTNumber_OU = "",
            WEBMEV_Machine_TimeZone_L = "",
            WEBMEV_UserProvanceISO_ST = "",
            WEBMEV_UserCountryISO_C = "",
            WEBMEV_CertificateDeviceIdentifier_IDAPPRL = "",
            WEBMEV_Machine_Certificate_MEVWEB = "",
            WEBMEV_EnvirementMode_ENVIRN = "",
            WEBMEV_CASESSAI = "",
            WEBMEV_SystemMode_APPRLINIT = "",
            WEBMEV_Machine_Old_SRSCertificate_certif = "",
            WEBMEV_IDSEV = "",
            WEBMEV_IDVERSI = "",
            WEBMEV_CODCERTIF = "",
            WEBMEV_IDPARTN = "",
            WEBMEV_Software_Version_VERSI = "",
            kiosk_ID ="",
            poS_ID ="",
            WEBMEV_SerialSRS_SNumber = "" ,
            WEBMEV_SerialMEVWEB_SNumber = "" ,
            WEBMEV_UserAuthorizationCode_CODAUTH_O = "",
            webmeV_Software_Version_VERSI = "",
            WEBMEV_BusssinessActivitySectorMode_SECTACTV = "",
            webmeV_Machine_DeviceCertificate_SEV = "",
            webmeV_Machine_Old_Certificate_Response = "",
            WEBMEV_UserGSTNumber = "" ,
            token = "";


    public static String _MT = "";
    private Button btnGenerateCert, btnLoadCertificate, btnGenerateQRCode, btnCallCertApi, btnAddUserApi, btnDeleteUser, btnGCMevCode, btnTransactionRequest;
    /**
     * Key pair from the last generateStoreAndShowCertificate run; storeDummyCertificate also
     * imports its private half into the keystore.
     */
    private KeyPair generatedKeyPair;
    private TextView tvSerialNumber, tvLoadedCertificate;
    private ImageView ivQRCode;
    private TextView tvLogs;
    /**
     * The transaction button passes this field to TransactionRequestApi as the transRequestz
     * argument.
     */
    public static TrasnsactionRequest _TransactionRequest;

    /**
     * Sets the context field used by callCertificateApi, UseCertificateFromAPI and GCMevCodeAPI.
     * onCreate does not set it, so this must run before any of them.
     */
    public void MyCertificateHandler(Context context) {
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification);

        // Retrieve token from AppPreferences
        appPreferences = new AppPreferences(this);
        // Starts from the stored bearer token, or an empty string. GetMevDataFromAPI and
        // TransactionRequestApi replace it with the token they are given.
        token = appPreferences.getString("bearerTokens", ""); // Get token or default to ""

        // Initialize views
        btnGenerateCert = findViewById(R.id.btnGenerateCert);
        tvSerialNumber = findViewById(R.id.tvSerialNumber);
        etSerialNumber = findViewById(R.id.etSerialNumber);
        sRSSerialNumber = findViewById(R.id.sRSSerialNumber);
        btnLoadCertificate = findViewById(R.id.btnLoadCertificate);
        tvLoadedCertificate = findViewById(R.id.tvLoadedCertificate);
        btnGenerateQRCode = findViewById(R.id.btnGenerateQRCode);
        ivQRCode = findViewById(R.id.ivQRCode);
        btnCallCertApi = findViewById(R.id.btnCallCertApi);
        btnAddUserApi = findViewById(R.id.btnAddUserApi);
        btnDeleteUser = findViewById(R.id.btnDeleteUser);
        btnGCMevCode = findViewById(R.id.btnGCMevCode);
        tvLogs = findViewById(R.id.tvLogs);
        btnTransactionRequest = findViewById(R.id.btnTransactionRequest);

        // These four actions run on the UI thread, except callCertificateApi, which moves its work
        // into an AsyncTask.
        btnGenerateCert.setOnClickListener(v -> generateStoreAndShowCertificate());
        btnLoadCertificate.setOnClickListener(v -> loadCertificateBySerial());
        btnGenerateQRCode.setOnClickListener(v -> generateAndShowQRCode());
        btnCallCertApi.setOnClickListener(v -> callCertificateApi());

        // The user and transaction calls block on network I/O, so each click starts a thread.
        // Android throws NetworkOnMainThreadException for network calls made on the main thread.
        btnAddUserApi.setOnClickListener(v -> {
            new Thread(() -> addUserApi(CertificationActivity.this, _UserName,  _noGSTUser,  _noQSTUser)).start();
        });

        btnDeleteUser.setOnClickListener(v -> {
            new Thread(() -> DeleteUserApi(CertificationActivity.this, _UserName, _noGSTUser, _noQSTUser)).start();
        });

        // The transaction call reads the static _TransactionRequest, _OrderNumber, _ReciptID and
        // token as they stand at click time, so a prior load has to have set them.
        btnTransactionRequest.setOnClickListener(v -> {
            new Thread(() -> TransactionRequestApi(CertificationActivity.this,_UserName,_noGSTUser,_noQSTUser,_TransactionRequest,_OrderNumber,_ReciptID,token)).start();
        });

        // Set click listener for Reset Logs button
        Button btnResetLogs = findViewById(R.id.btnResetLogs);
        // This local view is the same R.id.tvLogs view as the field. Clearing it empties the
        // screen only, not the TransactionMevLogs preferences.
        TextView tvLogs = findViewById(R.id.tvLogs);

        btnResetLogs.setOnClickListener(v -> tvLogs.setText("")); // Clears the log text view

        Intent receivedIntent = getIntent();
        String Cretificate_Request = receivedIntent.getStringExtra("certificateRequest");
        // The extra named poS_ID is held in business_Id but reaches GetMevDataFromAPI as its posid
        // argument, while each map value becomes the business id.
        String business_Id = receivedIntent.getStringExtra("poS_ID");

        // Unchecked cast of a Serializable extra. When the extra is absent the result is null, and
        // the GCMevCode button then does nothing.
        HashMap<String, String> receivedHashMap = (HashMap<String, String>) receivedIntent.getSerializableExtra("hashMap");

        btnGCMevCode.setOnClickListener(v -> {
            // Acts only when the certificateRequest extra is exactly "yes". The map keys are
            // ignored; only the values are used.
            if (Cretificate_Request != null && Cretificate_Request.equals("yes")) {
                if (receivedHashMap != null) {
                    // Get an iterator for the map
                    Iterator<Map.Entry<String, String>> iterator = receivedHashMap.entrySet().iterator();
                    executeWithDelay(iterator, business_Id);
                }

            }
        });

    }

    /**
     * Walks the map one entry per step. Each step calls GetMevDataFromAPI on the main thread, then
     * posts the next step INACTIVITY_TIMEOUT later and restarts the idle timer. With three
     * entries, the calls run at about 0, 10 and 20 seconds, and the empty step at about 30 seconds
     * restarts the timer. HomeActivity then opens near 40 seconds unless a touch delays it.
     * Entries come in HashMap iteration order, which need not match insertion order.
     */
    private void executeWithDelay(Iterator<Map.Entry<String, String>> iterator, String business_Id) {
        if (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            // This activity is passed as the context.
            GetMevDataFromAPI(entry.getValue(), business_Id, this, token);

            // Add a delay before executing the next step
            new Handler(Looper.getMainLooper()).postDelayed(() -> executeWithDelay(iterator, business_Id), INACTIVITY_TIMEOUT);

            // Reset the inactivity timer after each update
            resetInactivityTimer();
        }
        else {
            // Also reached for an empty map, so the screen still leaves 10 seconds after the last
            // step.
            resetInactivityTimer();
        }
    }


    // Reset the inactivity timer to navigate to the next screen
    private void resetInactivityTimer() {
        // removeCallbacks matches by runnable identity, which is why the last runnable is kept in
        // a field.
        if (inactivityRunnable != null) {
            inactivityHandler.removeCallbacks(inactivityRunnable);  // Reset previous timer
        }
        inactivityRunnable = () -> navigateToNextScreen();  // Call function to navigate
        inactivityHandler.postDelayed(inactivityRunnable, INACTIVITY_TIMEOUT);  // 10 seconds delay
    }

    // Navigate to the home screen
    private void navigateToNextScreen() {
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        // Finishing removes this screen from the back stack, so Back from HomeActivity does not
        // return here.
        finish();  // Close the current activity
    }

    // Override touch events to reset the timer
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch event, including moves and touches consumed by buttons, passes here first
        // and restarts the 10-second countdown.
        resetInactivityTimer();  // Reset timer on touch
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Makes a secp256r1 key pair and logs a CSR from GenerateCertificate. It then self-signs a
     * one-year certificate for the pair under the fixed alias Certificat_MonAlias and reads it
     * back from the keystore to show its serial in hex. Any failure is shown in tvSerialNumber
     * instead.
     */
    private void generateStoreAndShowCertificate() {
        try {
            // Add Bouncy Castle provider if not already added
            if (Security.getProvider("BC") == null) {
                Security.addProvider(new BouncyCastleProvider());
            }

            // Generate EC Key Pair
            KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("EC");
            // secp256r1 gives a 256-bit curve key, which matches the SHA256withECDSA signer used
            // in storeDummyCertificate.
            ECGenParameterSpec ecSpec = new ECGenParameterSpec("secp256r1");
            keyPairGenerator.initialize(ecSpec);
            generatedKeyPair = keyPairGenerator.generateKeyPair();

            // Generate CSR (in PEM format) using the GenerateCertificate class.
            // This step demonstrates CSR generation; in a real implementation you would send this to a CA.
            GenerateCertificate gc = new GenerateCertificate();
            String csrPem = gc.generateCSR2();
            // The CSR is only logged here; the certificate stored next is self-signed and is not
            // built from it.
            Log.d(TAG, "Generated CSR (PEM): " + csrPem);

            // For testing purposes, create a dummy certificate and store it under the fixed alias.
            storeDummyCertificate(generatedKeyPair);

            // Now, load the stored certificate from the Android Keystore using the fixed alias.
            KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
            // AndroidKeyStore needs load(null) before any lookup; it takes no stream or password.
            ks.load(null);
            X509Certificate cert = (X509Certificate) ks.getCertificate("Certificat_MonAlias");
            if (cert != null) {
                // BigInteger.toString(16) gives lower-case hex without separators or leading
                // zeros, which is then upper-cased: a serial of 3054 shows as BEE. The colon
                // removal keeps the text in the same form that loadCertificateBySerial compares.
                String serialNumber = cert.getSerialNumber().toString(16).toUpperCase().replace(":", "");
                tvSerialNumber.setText("Generated Certificate Serial Number:\n" + serialNumber);
                Log.d(TAG, "Certificate Serial Number: " + serialNumber);
            } else {
                tvSerialNumber.setText("Certificate not found under alias: Certificat_MonAlias");
                Log.e(TAG, "Certificate not found for alias: Certificat_MonAlias");
            }
        } catch (Exception e) {
            Log.e(TAG, "Error generating and storing certificate: " + e.getMessage(), e);
            tvSerialNumber.setText("Error: " + e.getMessage());
        }
    }

    // Helper method to store a dummy certificate under the fixed alias.
    // (For testing purposes only. In a real implementation, use the certificate obtained from your CA.)
    private void storeDummyCertificate(KeyPair keyPair) throws Exception {
        // Build certificate attributes.
        long now = System.currentTimeMillis();
        // Validity starts at this millisecond, and the serial below reuses the same value.
        Date startDate = new Date(now);
        // 365L keeps the product in long arithmetic: 365 × 24 × 60 × 60 × 1000 is 31,536,000,000,
        // above the int maximum of 2,147,483,647.
        Date endDate = new Date(now + 365L * 24 * 60 * 60 * 1000); // Valid for 1 year.
        // Serial equals the creation time in milliseconds, so two certificates made within the
        // same millisecond share a serial.
        BigInteger serial = BigInteger.valueOf(now);

        // For demonstration, self-sign using your private key.
        X500Name issuer = new X500Name("CN=DummyCA");
        X500Name subject = new X500Name("CN=DummyCertificate");

        JcaX509v3CertificateBuilder certBuilder = new JcaX509v3CertificateBuilder(
                issuer, serial, startDate, endDate, subject, keyPair.getPublic());
        // BasicConstraints(false), marked critical, declares the certificate as not a CA.
        certBuilder.addExtension(Extension.basicConstraints, true, new BasicConstraints(false));

        // Use ContentSigner build method.
        ContentSigner signer = new JcaContentSignerBuilder("SHA256withECDSA")
                .build(keyPair.getPrivate());

        X509Certificate certificate = new JcaX509CertificateConverter()
                .getCertificate(certBuilder.build(signer));

        KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
        ks.load(null);
        // setKeyEntry replaces any entry already stored under Certificat_MonAlias. The null
        // password is what AndroidKeyStore takes, and the one-element chain holds just this
        // certificate.
        ks.setKeyEntry("Certificat_MonAlias", keyPair.getPrivate(), null, new X509Certificate[]{certificate});
        Log.d(TAG, "Dummy certificate stored under alias Certificat_MonAlias");
    }

    /**
     * Searches every keystore alias for a certificate whose hex serial equals the typed text, then
     * shows its subject, issuer and validity. The input is trimmed and upper-cased but otherwise
     * used as typed. "bee" finds serial 3054, while "0BEE", "0B:EE" or the decimal "3054" find
     * nothing, because the keystore side has no leading zeros or colons. The first matching alias
     * wins.
     */
    private void loadCertificateBySerial() {
        try {
            String inputSerial = etSerialNumber.getText().toString().trim().toUpperCase();
            if (TextUtils.isEmpty(inputSerial)) {
                tvLoadedCertificate.setText("Please enter a serial number.");
                return;
            }

            KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
            ks.load(null);

            X509Certificate foundCert = null;
            Enumeration<String> aliases = ks.aliases();
            while (aliases.hasMoreElements()) {
                String alias = aliases.nextElement();
                X509Certificate cert = (X509Certificate) ks.getCertificate(alias);
                // Secret-key entries and aliases without a certificate give null here and are
                // skipped.
                if (cert == null) continue;
                String certSerial = cert.getSerialNumber().toString(16).toUpperCase().replace(":", "");

                if (certSerial.equals(inputSerial)) {
                    foundCert = cert;
                    break;
                }
            }

            if (foundCert != null) {
                StringBuilder sb = new StringBuilder();
                // Subject and issuer are shown as their distinguished-name text; the serial uses
                // the same hex conversion as the search.
                sb.append("Subject: ").append(foundCert.getSubjectDN().getName()).append("\n");
                sb.append("Serial Number: ")
                        .append(foundCert.getSerialNumber().toString(16).toUpperCase().replace(":", ""))
                        .append("\n");
                sb.append("Issuer: ").append(foundCert.getIssuerDN().getName()).append("\n");
                sb.append("Valid From: ").append(foundCert.getNotBefore().toString()).append("\n");
                sb.append("Valid To: ").append(foundCert.getNotAfter().toString()).append("\n");
                tvLoadedCertificate.setText(sb.toString());
                Log.d(TAG, "Loaded certificate details:\n" + sb.toString());
            } else {
                tvLoadedCertificate.setText("Certificate with serial number " + inputSerial + " not found.");
                Log.e(TAG, "Certificate with serial number " + inputSerial + " not found.");
            }
        } catch (Exception e) {
            Log.e(TAG, "Error loading certificate: " + e.getMessage(), e);
            tvLoadedCertificate.setText("Error: " + e.getMessage());
        }
    }

    /**
     * Encodes a fixed text into a 400-pixel QR bitmap through QRCodeUtil and shows it. Only a
     * WriterException from the encoder is caught.
     */
    private void generateAndShowQRCode() {
        try {
            // Replace with your URL or text to encode
            String textToEncode = "https://www.example.com";

            // Set the size of the QR code image (in pixels)
            int qrSize = 400;

            // Generate the QR code bitmap using QRCodeUtil
            Bitmap qrBitmap = QRCodeUtil.getQRCode(textToEncode, qrSize);

            // Set the generated QR code Bitmap in the ImageView
            ivQRCode.setImageBitmap(qrBitmap);
            Log.d(TAG, "QR code generated successfully.");
        } catch (WriterException e) {
            Log.e(TAG, "Error generating QR code", e);
        }
    }

    /**
     * Runs the enrolment steps in an AsyncTask with fixed header values. It builds a CSR, wraps it
     * in an AJO JSON request and POSTs it to the enrolment URL. It then parses the certificates
     * and device id from the reply, stores them under the fixed aliases Certificat_SRS and
     * Certificat_MEVWEB, and looks the stored copies up by serial. Every step reports through
     * updatePrinterQueuePrefWithTimestamp, so the context field has to be set first.
     */
    private void callCertificateApi() {
        new AsyncTask<Void, String, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // Step 1: Generate CSR (in PEM) using the GenerateCertificate class.
                    String csrPem = GenerateCertificate.generateCSR2();
                    updatePrinterQueuePrefWithTimestamp(context, "Generated CSR:\n" + csrPem);

                    // Step 2: Build JSON request (example with transaction type "AJO")
                    String typDemande = "AJO";
                    String jsonToSend = UtilesJSON.getJsonCertificate(typDemande, csrPem , null);
                    updatePrinterQueuePrefWithTimestamp(context, "JSON Request:\n" + jsonToSend);

                    // Step 3: Prepare HTTP headers with default values
                    String environmentMode = "DEV";
                    String casessai = "000.000";
                    String systemMode = "SEV";
                    String idApprl = "0000-0000-0000";  // Replace with the actual device identifier
                    String idSev = "0000000000003846";        // Replace with your actual IDSEV
                    String idVersi = "000000000000439A";      // Replace with your actual IDVERSI
                    String codCertif = "FOB201999999";        // Replace with your actual CODCERTIF
                    String idPartn = "0000000000001F02";        // Replace with your actual IDPARTN
                    String softwareVersion = "1.01";
                    String softwareCertVer = "02.00";

                    // Literal header values are used here; unlike GCMevCodeAPI, this method does
                    // not consult the stored WEBMEV_ fields.
                    Map<String, String> headers= UtilesJSON.getHTTPHeaders(
                            environmentMode, casessai, systemMode, idApprl,
                            idSev, idVersi, codCertif, idPartn, softwareVersion, softwareCertVer);
                    updatePrinterQueuePrefWithTimestamp(context, "HTTP Headers: " + headers.toString());

                    // Step 4: Send JSON request to the enrolment API URL
                    String apiUrl = ValeursPossibles.UrlMEVWEB.at(ValeursPossibles.UrlMEVWEB.Enrolement);
                    // sendJsonBlocking waits for the reply, which is why the whole chain runs in
                    // doInBackground.
                    WebSRMResponse response = UtilesJSON.sendJsonBlocking(apiUrl, headers, jsonToSend , null);
                    updatePrinterQueuePrefWithTimestamp(context, "Response Code: " + response.StatusCode);
                    updatePrinterQueuePrefWithTimestamp(context, "Response Description: " + response.StatusDescription);
                    updatePrinterQueuePrefWithTimestamp(context, "Response JSON:\n" + response.ResponseJsonWEBSRM);

                    // Step 5: Parse the response JSON to extract properties including IDAPPRL
                    ResponseCertificats repCert = UtilesJSON.parseResponseCertificates(response.ResponseJsonWEBSRM);
                    updatePrinterQueuePrefWithTimestamp(context, "Parsed idApprl: " + repCert.idApprl);
                    // Errors are only logged; storing the certificates below goes ahead whether or
                    // not the list is empty.
                    if (repCert.lstErreurs != null && !repCert.lstErreurs.isEmpty()) {
                        StringBuilder errorLog = new StringBuilder("API returned errors:\n");
                        for (ErrorWEBSRM err : repCert.lstErreurs) {
                            errorLog.append("ID: ").append(err.getId())
                                    .append(", Message: ").append(err.getMess())
                                    .append(", Code: ").append(err.getCodRetour())
                                    .append("\n");
                        }
                        updatePrinterQueuePrefWithTimestamp(context, errorLog.toString());
                    } else {
                        updatePrinterQueuePrefWithTimestamp(context, "No errors in API response.");
                    }
                    // If certificates are present, store them in the keystore.
                    if (repCert.certif != null) {
                        // Each certificate text is stored as returned, and a text that is absent
                        // is skipped.
                        CertificateStorage.storeCertificate("Certificat_SRS", repCert.certif);
                        updatePrinterQueuePrefWithTimestamp(context, "Stored Certificat_SRS.");
                    }
                    if (repCert.certifPSI != null) {
                        CertificateStorage.storeCertificate("Certificat_MEVWEB", repCert.certifPSI);
                        updatePrinterQueuePrefWithTimestamp(context, "Stored Certificat_MEVWEB.");
                    }
                    // Extract the serial numbers from the response
                    X509Certificate certSRS = CertificateStorage.loadCertificateBySerial(
                            UtilesJSON.loadCertificate(repCert.certif).getSerialNumber().toString(16).toUpperCase().replace(":", "")
                    );
                    X509Certificate certMEVWEB = CertificateStorage.loadCertificateBySerial(
                            UtilesJSON.loadCertificate(repCert.certifPSI).getSerialNumber().toString(16).toUpperCase().replace(":", "")
                    );

                    // "Not found" appears when CertificateStorage has no stored certificate whose
                    // serial matches the one read from the reply's certificate text.
                    String serialSRS = certSRS != null ? certSRS.getSerialNumber().toString(16).toUpperCase().replace(":", "") : "Not found";
                    String serialMEVWEB = certMEVWEB != null ? certMEVWEB.getSerialNumber().toString(16).toUpperCase().replace(":", "") : "Not found";

                    updatePrinterQueuePrefWithTimestamp(context, "Serial SRS: " + serialSRS);
                    updatePrinterQueuePrefWithTimestamp(context, "Serial MEVWEB: " + serialMEVWEB);

                } catch (Exception e) {
                    // Any failure, from CSR generation through the serial lookups, ends here and
                    // is written to the log preferences; nothing is retried.
                    updatePrinterQueuePrefWithTimestamp(context, "Error calling certificate API: " + e.getMessage());
                    Log.e(TAG, "Error calling certificate API", e);
                }
                return null;
            }

            @Override
            protected void onProgressUpdate(String... values) {
                for (String msg : values) {
                }
            }
        }.execute();
    }

    /**
     * Writes the message to logcat under TAG and shows nothing on screen. Every runOnUiThread(...,
     * showToast(...)) step in this class therefore ends as a log line.
     */
    public void showToast(String message) {
        Log.d(TAG, message);
    }

    /**
     * Loads the stored enrolment data for one business into the static fields. It then either
     * starts a background fetch of fresh data or re-imports the stored key and certificates into
     * the AndroidKeyStore. On the re-import path every field is written back to the same MevData
     * file. Any exception clears most of that file instead.
     */
    public void GetMevDataFromAPI(String bussinesid, String posid , Context context, String tokenz) {
        try {
            token = tokenz;
            // --- Step 0: Set up SharedPreferences ---
            SharedPreferences mevPrefs = context.getSharedPreferences("MevData" + bussinesid, Context.MODE_PRIVATE);

            // Establish SharedPreferences
            SharedPreferences CurrentBussinesID = context.getSharedPreferences("BussinessSession", Context.MODE_PRIVATE);
            SharedPreferences.Editor editorCurrentBussinesID = CurrentBussinesID.edit();
            // Records the current business and the token, each in its own preferences file, before
            // anything that could fail.
            editorCurrentBussinesID.putString("addedBy_BusinessID",bussinesid);
            editorCurrentBussinesID.apply();

            SharedPreferences to = context.getSharedPreferences("toknnn", Context.MODE_PRIVATE);
            SharedPreferences.Editor toedit = to.edit();
            toedit.putString("toknnn",tokenz);
            toedit.apply();

            mevPrefs.getString("webmeV_Machine_Old_SRSCertificate_MEVWEB_SEV_ALIAS", "");
            mevPrefs.getString("webmeV_Machine_Old_SRSCertificate_certif_PSI_ALIAS", "");
            // Later saves name their file from addedBy_BusinessID, so they write back to the
            // MevData file read here.
            addedBy_BusinessID = bussinesid;


            // ===== Retrieve existing data to check if private key exists =====
            base64PrivateKey = mevPrefs.getString("webmeV_Machine_Old_PrivateKey", "");
            certPEM = mevPrefs.getString("webmeV_Machine_Old_PrivateKey_Certificate", "");

            MevWeb_ID = mevPrefs.getString("id", "");

            // Load the remaining stored fields
            base64PublicKey = mevPrefs.getString("webmeV_Machine_Old_PublicKey", "");
            WEBMEV_Machine_Certificate_MEVWEB = mevPrefs.getString("webmeV_Machine_Certificate_MEVWEB", "");
            WEBMEV_UseriDentificationNumber_CN = mevPrefs.getString("webmeV_UseriDentificationNumber_CN", "");
            WEBMEV_Machine_CertificateName_SN = mevPrefs.getString("webmeV_Machine_CertificateName_SN", ""); // Certifcate Name
            WEBMEV_ActivitySubsector_O = mevPrefs.getString("webmeV_ActivitySubsector_O", "");
            WEBMEV_UserDossierNumber_GN = mevPrefs.getString("webmeV_UserDossierNumber_GN", "");
            _NoDossFO = mevPrefs.getString("webmeV_UserDossierNumber_GN", "");
            WEBMEV_UserQSTNumber_OU = mevPrefs.getString("webmeV_UserQSTNumber_OU", "");
            WEBMEV_Machine_TimeZone_L = mevPrefs.getString("webmeV_Machine_TimeZone_L", ""); // Timezone
            WEBMEV_UserProvanceISO_ST = mevPrefs.getString("webmeV_UserProvanceISO_ST", ""); // ISO State
            WEBMEV_UserCountryISO_C = mevPrefs.getString("webmeV_UserCountryISO_C", ""); // ISO Country
            WEBMEV_EnvirementMode_ENVIRN = mevPrefs.getString("webmeV_EnvirementMode_ENVIRN", "");
            WEBMEV_CASESSAI = mevPrefs.getString("webmeV_CASESSAI", "");
            WEBMEV_SystemMode_APPRLINIT = mevPrefs.getString("webmeV_SystemMode_APPRLINIT", "");

            // Retrive IDAPPRL Number Only
            WEBMEV_CertificateDeviceIdentifier_IDAPPRL = mevPrefs.getString("webmeV_CertificateDeviceIdentifier_IDAPPRL", "");
            // The long field and _IDAPPRL come from the same key. TransactionRequestApi treats an
            // empty _IDAPPRL as a reason to call this method.
            _IDAPPRL = mevPrefs.getString("webmeV_CertificateDeviceIdentifier_IDAPPRL", "");

            WEBMEV_IDSEV = mevPrefs.getString("webmeV_IDSEV", "");
            WEBMEV_IDVERSI = mevPrefs.getString("webmeV_IDVERSI", "");
            WEBMEV_CODCERTIF = mevPrefs.getString("webmeV_CODCERTIF", "");
            WEBMEV_IDPARTN = mevPrefs.getString("webmeV_IDPARTN", "");
            WEBMEV_Software_Version_VERSI = mevPrefs.getString("webmeV_Software_Version_VERSI", "");
            WEBMEV_Software_CertificateVersion_VERSIPARN = mevPrefs.getString("webmeV_Software_CertificateVersion_VERSIPARN", "");
            WEBMEV_UserGSTNumber = mevPrefs.getString("webmeV_UserGSTNumber", "");
            WEBMEV_UserAuthorizationCode_CODAUTH_O = mevPrefs.getString("webmeV_UserAuthorizationCode_CODAUTH_O", "");

            webmeV_Software_Version_VERSI = mevPrefs.getString("webmeV_Software_Version_VERSI", "");
            webmeV_Software_CertificateVersion_VERSIPARN = mevPrefs.getString("webmeV_Software_CertificateVersion_VERSIPARN", "");
            WEBMEV_BusssinessActivitySectorMode_SECTACTV = mevPrefs.getString("webmeV_BusssinessActivitySectorMode_SECTACTV", "");

            // Certificate
            webmeV_Machine_DeviceCertificate_SEV = mevPrefs.getString("webmeV_Machine_DeviceCertificate_SEV", "");
            webmeV_Machine_Old_Certificate_Response = mevPrefs.getString("webmeV_Machine_Old_Certificate_Response", "");
            CertificateExpirationDate = mevPrefs.getString("webmeV_Machine_Old_Certificate_ExpirationDate", "");
            WEBMEV_Machine_Old_SRSCertificate_MEVWEB_SEV_ALIAS = mevPrefs.getString("webmeV_Machine_Old_SRSCertificate_MEVWEB_SEV_ALIAS", "");
            WEBMEV_Machine_Old_SRSCertificate_certif = mevPrefs.getString("webmeV_Machine_Old_SRSCertificate_certif", "");

            WEBMEV_Machine_Old_SRSCertificate_certif_PSI_ALIAS = mevPrefs.getString("webmeV_Machine_Old_SRSCertificate_certif_PSI_ALIAS", "");


            // GST and QST numbers for the user calls now follow the stored values, replacing the
            // class defaults even with an empty string.
            _noGSTUser=WEBMEV_UserGSTNumber;
            _noQSTUser=WEBMEV_UserQSTNumber_OU;
            // poS_ID is static, so this value persists for later TransactionRequestApi calls.
            // Those fall back to the stored poS_ID only when this one is empty.
            CertificationActivity.poS_ID=posid;

            // checkPayload carries the expiry verdict. The test below also refetches when IDVERSI,
            // the private key, the CSR text or the expiry is empty or the literal text "null"; any
            // one of these is enough.
            boolean checkPayload = false;
            // Check certificate expiration
            if (CertificateExpirationDate.isEmpty()) {
                checkPayload = true;
            } else {
                try {
                    // ICU SimpleDateFormat with Locale.ENGLISH parses the Date.toString text that
                    // this class saves from getNotAfter(), whatever the device language.
                    SimpleDateFormat sdf = new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", Locale.ENGLISH);
                    Date certExpDate = sdf.parse(CertificateExpirationDate);
                    Date currentDate = new Date();
                    // Calculate date three years from now.
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(currentDate);
                    // oneYearLater holds now plus three years. A certificate with two years left
                    // still triggers the fetch, and only one valid for more than three more years
                    // skips it.
                    calendar.add(Calendar.YEAR, 3);
                    Date oneYearLater = calendar.getTime();

                    // If the certificate expires before now or within three years, a new certificate is needed.
                    if (certExpDate.before(currentDate) || certExpDate.before(oneYearLater)) {
                        checkPayload = true;
                    }
                } catch (ParseException e) {
                    // An unparseable expiry is handled like a missing one and forces the fetch.
                    e.printStackTrace();
                    checkPayload = true;
                }
            }
            // Check other critical fields
            if (checkPayload ||
                    "null".equals(WEBMEV_IDVERSI) || "null".equals(base64PrivateKey) || "".equals(base64PrivateKey) || "".equals(certPEM) ||
                    "null".equals(CertificateExpirationDate) || "".equals(CertificateExpirationDate) ||
                    WEBMEV_IDVERSI == null || WEBMEV_IDVERSI.isEmpty()) {

                // Fetch fresh MEV data in the background
                Log.d("FetchMev", "Starting MEV fetch...");
                // The fetch runs on its own thread and this method returns without waiting, so
                // callers continue with the values loaded above. The "End of MEV fetch" log line
                // prints before the fetch finishes.
                new Thread(() -> {
                    String result = FetchMevDataInline.fetchMevDataAndExtractInline(
                            context,
                            Utils.INSTANCE.getBaseurl(),
                            addedBy_BusinessID,
                            token,
                            poS_ID
                    );
                    // A result that is null or the text "false", in any letter case, counts as
                    // failure. The success toast casts context to Activity, so a context of
                    // another kind makes that cast throw inside the fetch thread.
                    if (result != null && !result.equalsIgnoreCase("false")) {
                        ((Activity) context).runOnUiThread(() ->
                                Toast.makeText(context, "✅ MEV Data fetched successfully!", Toast.LENGTH_SHORT).show()
                        );
                    } else {
                        Log.e("FetchMev", "❌ Failed to fetch MEV data, exiting thread early.");
                    }
                }).start();
                Log.d("FetchMev", "End of MEV fetch");
            } else {
                // Certificate is still valid: rebuild the EC key pair from the stored keys
                runOnUiThread(context,() -> showToast("Establishing EC Key Pair From Datbase..."));
                // From here the stored certificate is treated as current, and the stored keys are
                // rebuilt into a pair instead of generating a new one. Decoding reverses the
                // Base64 that GCMevCodeAPI writes. The bytes must be PKCS#8 for the private key
                // and X.509 SubjectPublicKeyInfo for the public key, or key generation throws and
                // the catch clears the stored fields.
                byte[] privateKeyBytes = Base64.decode(base64PrivateKey, Base64.DEFAULT);
                PKCS8EncodedKeySpec privateKeySpec = new PKCS8EncodedKeySpec(privateKeyBytes);
                KeyFactory keyFactory = KeyFactory.getInstance("EC");
                PrivateKey privateKey = keyFactory.generatePrivate(privateKeySpec);

                byte[] publicKeyBytes = Base64.decode(base64PublicKey, Base64.DEFAULT);
                X509EncodedKeySpec publicKeySpec = new X509EncodedKeySpec(publicKeyBytes);
                PublicKey publicKey = keyFactory.generatePublic(publicKeySpec);

                KeyPair keyPair = new KeyPair(publicKey, privateKey);
                runOnUiThread(context, () -> showToast("Establishing EC Key Pair Generated Successfully."));
                runOnUiThread(context, () -> showToast("Building X500Name for the CSR..."));
                runOnUiThread(context, () -> showToast("X500Name Built Successfully."));
                runOnUiThread(context, () -> showToast("Creating CSR Builder..."));
                runOnUiThread(context, () -> showToast("Extended Key Usage Added Successfully."));
                runOnUiThread(context, () -> showToast("Signing CSR with SHA256withECDSA..."));
                JcaContentSignerBuilder contentSignerBuilder = new JcaContentSignerBuilder("SHA256withECDSA");
                runOnUiThread(context, () -> showToast("Establishing CSR From Database"));

                // Only null stops here; an empty stored string is not caught by this test and goes
                // on to the X.509 parsing below.
                if (WEBMEV_Machine_Certificate_MEVWEB == null || WEBMEV_Machine_Old_SRSCertificate_certif == null) {
                    return;
                }

                runOnUiThread(context, () -> showToast("Storing Certificates in Android Keystore..."));
                KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
                ks.load(null);

                // Old entries under both stored aliases are removed, so the key and certificates
                // below are imported fresh under the same names.
                ks.deleteEntry(WEBMEV_Machine_Old_SRSCertificate_certif_PSI_ALIAS);
                ks.deleteEntry(WEBMEV_Machine_Old_SRSCertificate_MEVWEB_SEV_ALIAS);

                CertificateFactory cf = CertificateFactory.getInstance("X.509");
                // The PEM texts are handed to the X.509 factory as UTF-8 bytes.
                X509Certificate certPSI = (X509Certificate) cf.generateCertificate(new ByteArrayInputStream((WEBMEV_Machine_Certificate_MEVWEB).getBytes(StandardCharsets.UTF_8)));
                Certificate certSEV = cf.generateCertificate(new ByteArrayInputStream((WEBMEV_Machine_Old_SRSCertificate_certif).getBytes(StandardCharsets.UTF_8)));

                // The key entry under the MEVWEB_SEV alias pairs the stored private key with the
                // certificate from WEBMEV_Machine_Old_SRSCertificate_certif, as a one-element
                // chain. The PSI alias gets the WEBMEV_Machine_Certificate_MEVWEB certificate as a
                // plain certificate entry.
                Certificate[] certChain = new Certificate[]{certSEV};
                ks.setKeyEntry(WEBMEV_Machine_Old_SRSCertificate_MEVWEB_SEV_ALIAS, keyPair.getPrivate(), null, certChain);

                /* Create and initialize TrustStore */
                KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
                // This in-memory store holds only the PSI certificate, and the trust manager built
                // from it stays local to this method. The TLS calls elsewhere in this class build
                // their own trust setup from the platform defaults.
                trustStore.load(null); // Initialize an empty TrustStore
                ks.setCertificateEntry(WEBMEV_Machine_Old_SRSCertificate_certif_PSI_ALIAS, certPSI);
                X509Certificate caCert = (X509Certificate) cf.generateCertificate(new ByteArrayInputStream((WEBMEV_Machine_Certificate_MEVWEB).getBytes(StandardCharsets.UTF_8)));
                trustStore.setCertificateEntry(WEBMEV_Machine_Old_SRSCertificate_certif_PSI_ALIAS, caCert); // Add Trust CA

                /* Configure SSL/TLS */
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                tmf.init(trustStore);
                X509TrustManager manager = (X509TrustManager) tmf.getTrustManagers()[0];
                runOnUiThread(context, () -> showToast(WEBMEV_Machine_Old_SRSCertificate_certif_PSI_ALIAS + certPSI.toString()));
                runOnUiThread(context, () -> showToast(WEBMEV_Machine_Old_SRSCertificate_MEVWEB_SEV_ALIAS + keyPair.getPrivate().toString()));

                // Serials are upper-case hex without leading zeros. The expiry comes from the
                // WEBMEV_Machine_Certificate_MEVWEB certificate in Date.toString form, the form
                // parsed on the next load.
                WEBMEV_SerialSRS_SNumber = WEBMEV_Machine_Old_SRSCertificate_certif != null ? UtilesJSON.loadCertificate(WEBMEV_Machine_Old_SRSCertificate_certif).getSerialNumber().toString(16).toUpperCase() : "Not found";
                CertificateExpirationDate = WEBMEV_Machine_Certificate_MEVWEB != null ? UtilesJSON.loadCertificate(WEBMEV_Machine_Certificate_MEVWEB).getNotAfter().toString() : "Not found";
                WEBMEV_CertificateDeviceIdentifier_IDAPPRL  = WEBMEV_CertificateDeviceIdentifier_IDAPPRL != null ? WEBMEV_CertificateDeviceIdentifier_IDAPPRL : "Not found";
                WEBMEV_SerialMEVWEB_SNumber = WEBMEV_Machine_Certificate_MEVWEB != null ? UtilesJSON.loadCertificate(WEBMEV_Machine_Certificate_MEVWEB).getSerialNumber().toString(16).toUpperCase() : "Not found";

                // ===========================================
                // Save (or update) Certificate Information in SharedPreferences
                // ===========================================

                SharedPreferences sharedPreferences = context.getSharedPreferences("MevData" + addedBy_BusinessID, Context.MODE_PRIVATE);

                // Same file the method read from, since addedBy_BusinessID was set to bussinesid
                // earlier in this method.
                SharedPreferences.Editor editor = sharedPreferences.edit();

                // Private Key, Public Key and Certificate
                editor.putString("webmeV_Machine_Old_PrivateKey", base64PrivateKey);
                // The key material and CSR text are written back exactly as they were loaded.
                editor.putString("webmeV_Machine_Old_PrivateKey_Certificate", certPEM);
                editor.putString("webmeV_Machine_Old_PublicKey", base64PublicKey);
                editor.putString("webmeV_Machine_Certificate_MEVWEB", WEBMEV_Machine_Certificate_MEVWEB);

                editor.putString("webmeV_UseriDentificationNumber_CN", WEBMEV_UseriDentificationNumber_CN);
                editor.putString("webmeV_Machine_CertificateName_SN", WEBMEV_Machine_CertificateName_SN);
                editor.putString("webmeV_ActivitySubsector_O", WEBMEV_ActivitySubsector_O);
                editor.putString("webmeV_UserDossierNumber_GN", WEBMEV_UserDossierNumber_GN);
                editor.putString("webmeV_UserQSTNumber_OU", WEBMEV_UserQSTNumber_OU);
                editor.putString("webmeV_Machine_TimeZone_L", WEBMEV_Machine_TimeZone_L);
                editor.putString("webmeV_UserProvanceISO_ST", WEBMEV_UserProvanceISO_ST);
                editor.putString("webmeV_UserCountryISO_C", WEBMEV_UserCountryISO_C);

                editor.putString("webmeV_EnvirementMode_ENVIRN", WEBMEV_EnvirementMode_ENVIRN);
                editor.putString("webmeV_CASESSAI", WEBMEV_CASESSAI);
                editor.putString("webmeV_SystemMode_APPRLINIT", WEBMEV_SystemMode_APPRLINIT);
                editor.putString("webmeV_CertificateDeviceIdentifier_IDAPPRL", WEBMEV_CertificateDeviceIdentifier_IDAPPRL);
                editor.putString("webmeV_IDSEV", WEBMEV_IDSEV);
                editor.putString("webmeV_IDVERSI", WEBMEV_IDVERSI);
                editor.putString("webmeV_CODCERTIF", WEBMEV_CODCERTIF);
                editor.putString("webmeV_IDPARTN", WEBMEV_IDPARTN);
                // This key is written again further down from the lower-case field; the later put
                // is the one the file keeps.
                editor.putString("webmeV_Software_Version_VERSI", WEBMEV_Software_Version_VERSI);
                editor.putString("webmeV_Software_CertificateVersion_VERSIPARN", WEBMEV_Software_CertificateVersion_VERSIPARN);
                editor.putString("webmeV_UserGSTNumber", WEBMEV_UserGSTNumber);
                editor.putString("webmeV_UserAuthorizationCode_CODAUTH_O", WEBMEV_UserAuthorizationCode_CODAUTH_O);
                editor.putString("webmeV_Software_Version_VERSI", webmeV_Software_Version_VERSI);
                editor.putString("webmeV_Software_CertificateVersion_VERSIPARN", webmeV_Software_CertificateVersion_VERSIPARN);
                editor.putString("webmeV_BusssinessActivitySectorMode_SECTACTV", WEBMEV_BusssinessActivitySectorMode_SECTACTV);
                editor.putString("webmeV_Machine_DeviceCertificate_SEV", webmeV_Machine_DeviceCertificate_SEV);
                editor.putString("webmeV_Machine_Old_Certificate_Response", webmeV_Machine_Old_Certificate_Response);

                // IDAPPRL and id are also written under these short keys, alongside the long
                // names.
                editor.putString("IDAPPRL", WEBMEV_CertificateDeviceIdentifier_IDAPPRL);
                editor.putString("id", MevWeb_ID);

                // An empty poS_ID leaves the stored value in place instead of blanking it.
                if (poS_ID != null && !poS_ID.isEmpty()) {
                    editor.putString("poS_ID", poS_ID);
                }

                editor.putString("CertificateExpirationDate", CertificateExpirationDate);
                editor.putString("webmeV_Machine_Old_SRSCertificate_MEVWEB_SEV_ALIAS", WEBMEV_Machine_Old_SRSCertificate_MEVWEB_SEV_ALIAS);
                editor.putString("webmeV_Machine_Old_SRSCertificate_certif_PSI_ALIAS", WEBMEV_Machine_Old_SRSCertificate_certif_PSI_ALIAS);

                // apply() writes to disk asynchronously, while readers of the same preferences see
                // the new values at once.
                editor.apply();

                runOnUiThread(context, () -> showToast("   Retrieved.  idApprl: " + WEBMEV_CertificateDeviceIdentifier_IDAPPRL));
                runOnUiThread(context, () -> showToast( " Retrieved.  certif: " + WEBMEV_Machine_Old_SRSCertificate_certif ));
                runOnUiThread(context, () -> showToast("   Retrieved.  certifPSI: " + WEBMEV_Machine_Certificate_MEVWEB ));
                runOnUiThread(context, () -> showToast("IDAPPRL NumberRetrieved. SRS: " + WEBMEV_CertificateDeviceIdentifier_IDAPPRL ));
                runOnUiThread(context, () -> showToast("Serial Number Retrieved. SRS: " + WEBMEV_SerialSRS_SNumber ));
                runOnUiThread(context, () -> showToast("Serial Number Retrieved.  MEVWEB: " + WEBMEV_SerialMEVWEB_SNumber ));
                runOnUiThread(context, () -> showToast("✅ CSR Generated and Certificates Stored Successfully!"));
            }
        } catch (Exception e) {
            // Clears the descriptive fields, aliases, IDAPPRL and id from this business's file.
            // The private and public keys, the CSR text, both certificate texts, poS_ID and the
            // expiry entries are kept. With webmeV_IDVERSI gone, the next load sees an empty
            // IDVERSI and takes the fetch branch.
            Log.e("GetMevDataFromAPI", "❌ Error Generating Certificate", e);

            // Establish SharedPreferences
            SharedPreferences sharedPreferences = context.getSharedPreferences("MevData" + addedBy_BusinessID, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.remove("webmeV_UseriDentificationNumber_CN");
            editor.remove("webmeV_Machine_CertificateName_SN");
            editor.remove("webmeV_ActivitySubsector_O");
            editor.remove("webmeV_UserDossierNumber_GN");
            editor.remove("webmeV_UserQSTNumber_OU");
            editor.remove("webmeV_Machine_TimeZone_L");
            editor.remove("webmeV_UserProvanceISO_ST");
            editor.remove("webmeV_UserCountryISO_C");
            editor.remove("webmeV_EnvirementMode_ENVIRN");
            editor.remove("webmeV_CASESSAI");
            editor.remove("webmeV_SystemMode_APPRLINIT");
            editor.remove("webmeV_CertificateDeviceIdentifier_IDAPPRL");
            editor.remove("webmeV_IDSEV");
            editor.remove("webmeV_IDVERSI");
            editor.remove("webmeV_CODCERTIF");
            editor.remove("webmeV_IDPARTN");
            editor.remove("webmeV_Software_Version_VERSI");
            editor.remove("webmeV_Software_CertificateVersion_VERSIPARN");
            editor.remove("webmeV_UserGSTNumber");
            editor.remove("webmeV_UserAuthorizationCode_CODAUTH_O");
            editor.remove("webmeV_Software_Version_VERSI");
            editor.remove("webmeV_Software_CertificateVersion_VERSIPARN");
            editor.remove("webmeV_BusssinessActivitySectorMode_SECTACTV");
            editor.remove("webmeV_Machine_DeviceCertificate_SEV");
            editor.remove("webmeV_Machine_Old_Certificate_Response");
            editor.remove("IDAPPRL");
            editor.remove("webmeV_Machine_Old_SRSCertificate_MEVWEB_SEV_ALIAS");
            editor.remove("webmeV_Machine_Old_SRSCertificate_certif_PSI_ALIAS");
            editor.remove("id");
            editor.apply();

            // Must switch to the UI thread before displaying a toast.
            runOnUiThread(context,() -> showToast("❌ Error Generating  Certificate: " + e.getMessage() ));
        }
    }

    /**
     * Posts the action only when context is a CertificationActivity. For any other context the
     * step is skipped silently, which also drops the log line showToast would have written.
     */
    private void runOnUiThread(Context context, Runnable action) {
        if (context instanceof CertificationActivity) {
            ((CertificationActivity) context).runOnUiThread(action);
        }
    }

    // Read the expiration date of a PEM certificate
    public static Date getCertificateExpirationDate(String pemCertificate) {
        // Returns the certificate's notAfter date. Because every exception is caught, it returns
        // null when the text is null or not a parsable X.509 certificate.
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            ByteArrayInputStream certInputStream = new ByteArrayInputStream(pemCertificate.getBytes(StandardCharsets.UTF_8));
            X509Certificate certificate = (X509Certificate) certificateFactory.generateCertificate(certInputStream);
            Date expirationDate = certificate.getNotAfter();
            return expirationDate;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null; // Return null if there's an error
    }

    // Function to increment the last number in the orderNumber
    private static String incrementLastNumber(String orderNumber) {
        // Guard against null or empty input
        if (orderNumber == null || orderNumber.isBlank()) {
            return "ORD-1"; // default starting point if no orderNumber provided
        }

        // Compile a regex pattern to find the last sequence of digits in the orderNumber string
        // (\\d+) => match one or more digits
        // (?!.*\\d) => negative lookahead: ensure no more digits exist after this point
        Pattern pattern = Pattern.compile("(\\d+)(?!.*\\d)");
        Matcher matcher = pattern.matcher(orderNumber);

        if (matcher.find()) {
            // matcher.group(1) is the found number (e.g., "123")
            String numberStr = matcher.group(1);

            // Convert to integer, increment by 1
            int currentNumber = Integer.parseInt(numberStr);
            // Adds one to the last run of digits and keeps the text around it. "A12B7" gives
            // "A12B8". "ORD-0099" gives "ORD-100", because parsing drops leading zeros. A digit
            // run above the int range makes parseInt throw, and "ORD-2147483647" wraps to
            // "ORD--2147483648".
            int newNumber = currentNumber + 1;

            // Replace that old number with the newly incremented number
            // matcher.start(1) is the index where the matched number begins
            // matcher.end(1) is the index where the matched number ends
            int start = matcher.start(1);
            int end = matcher.end(1);

            // Build the new string:
            // everything before the matched number + new number + everything after the matched number
            return orderNumber.substring(0, start) + newNumber + orderNumber.substring(end);
        } else {
            // No number found in the orderNumber => we simply append "-1"
            return orderNumber + "-1";
        }
    }

    /**
     * Adds one to a trailing number that follows a D at the start of a word. "Store D9" gives
     * "Store D10", "Store D0099" gives "Store D100", and "D5" alone gives "D6". "Store AD9" has no
     * word boundary before D and becomes "Store AD9 D1", while "Store D" without digits becomes
     * "Store D D1". Input is trimmed before matching.
     */
    public static String incrementCertificateName(String originalName) {
        // Basic validation
        if (originalName == null || originalName.isBlank()) {
            // If the original string is empty or null, return a default
            return "Sample Store D1";
        }

        // Regex explanation:
        // 1) `(.*\bD)` => matches everything up to " D" (ensuring "D" is at the end or word boundary).
        // 2) `(\d+)`   => captures one or more digits at the end.
        // 3) `$`       => anchors this to the end of string.
        //
        // So the entire pattern = "anything" + "D" + "<digits>" at the end
        // e.g. "Sample Store D99" => ["Sample Store D", "99"]
        Pattern regex = Pattern.compile("(.*\\bD)(\\d+)$");
        Matcher matcher = regex.matcher(originalName.trim());

        if (matcher.find()) {
            // Group(1) => everything up to "D"
            String prefix = matcher.group(1);
            // Group(2) => numeric portion e.g. "99"
            int currentNum = Integer.parseInt(matcher.group(2));
            int newNum = currentNum + 1;

            // Return prefix + newNum => e.g. "Sample Store D100"
            return prefix + newNum;
        } else {
            // If there's no trailing Dxx, just append " D1".
            return originalName.trim() + " D1";
        }
    }

    /**
     * Returns only a new suffix, never the whole key: the version after the last ".Ver" plus one.
     * "alias.Ver1.Ver3" gives ".Ver4" and "alias.Ver09" gives ".Ver10". "alias" or "alias.ver2",
     * with a lower-case v, gives ".Ver1".
     */
    public static String incrementVerSuffix(String originalKey) {
        // Validate input (if empty or null, just use a default)
        if (originalKey == null || originalKey.isBlank()) {
            return ".Ver1";
        }

        // Regex explanation:
        // \\. => literal dot
        // Ver => literal "Ver"
        // (\d+)   => capture digits (the version number)
        Pattern p = Pattern.compile("\\.Ver(\\d+)");
        Matcher m = p.matcher(originalKey);

        int versionNum = 0; // version of the last ".VerXX" occurrence

        // Scan through the key; the last occurrence of ".VerXX" wins.
        while (m.find()) {
            // m.group(1) => the digits
            versionNum = Integer.parseInt(m.group(1));
        }

        // Without any ".VerXX" the result is ".Ver1".
        int newVersionNum = versionNum + 1;
        return ".Ver" + newVersionNum;
    }

    /**
     * Re-imports the stored key pair and the two stored certificate texts into the
     * AndroidKeyStore, the same work as GetMevDataFromAPI's re-import path, but only IDAPPRL is
     * saved afterwards, into MySession. It reads only static fields, so a load must have filled
     * them, and the context field must be set. doInBackground just hands the work to a new
     * single-thread executor and returns, so the AsyncTask ends before the import does.
     */
    private void UseCertificateFromAPI() {
        new AsyncTask<Void, String, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    updatePrinterQueuePrefWithTimestamp(context, "Initializing Key Pair Generation...");
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    executor.execute(() -> {
                        try {
                            // Establish EC Key Pair using the stored keys
                            updatePrinterQueuePrefWithTimestamp(context, "Establishing EC Key Pair From Datbase...");
                            byte[] privateKeyBytes = Base64.decode(base64PrivateKey, Base64.DEFAULT);
                            PKCS8EncodedKeySpec privateKeySpec = new PKCS8EncodedKeySpec(privateKeyBytes);
                            KeyFactory keyFactory = KeyFactory.getInstance("EC");
                            PrivateKey privateKey = keyFactory.generatePrivate(privateKeySpec);

                            byte[] publicKeyBytes = Base64.decode(base64PublicKey, Base64.DEFAULT);
                            X509EncodedKeySpec publicKeySpec = new X509EncodedKeySpec(publicKeyBytes);
                            PublicKey publicKey = keyFactory.generatePublic(publicKeySpec);

                            KeyPair keyPair = new KeyPair(publicKey, privateKey);


                            updatePrinterQueuePrefWithTimestamp(context, "Establishing EC Key Pair Generated Successfully.");

                            updatePrinterQueuePrefWithTimestamp(context, "Building X500Name for the CSR...");
                            updatePrinterQueuePrefWithTimestamp(context, "X500Name Built Successfully.");


                            updatePrinterQueuePrefWithTimestamp(context, "Creating CSR Builder...");

                            updatePrinterQueuePrefWithTimestamp(context, "Extended Key Usage Added Successfully.");

                            updatePrinterQueuePrefWithTimestamp(context, "Signing CSR with SHA256withECDSA...");
                            JcaContentSignerBuilder contentSignerBuilder = new JcaContentSignerBuilder("SHA256withECDSA");

                            updatePrinterQueuePrefWithTimestamp(context, "Establishing CSR From Database");
                            // Both certificate texts must be non-null for anything to be imported;
                            // otherwise the job ends after the log lines above.
                            if ( (WEBMEV_Machine_Certificate_MEVWEB != null &&  WEBMEV_Machine_Old_SRSCertificate_certif != null)) {
                                updatePrinterQueuePrefWithTimestamp(context, "Storing Certificates in Android Keystore...");
                                KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
                                ks.load(null);

                                ks.deleteEntry(WEBMEV_Machine_Old_SRSCertificate_certif_PSI_ALIAS);
                                ks.deleteEntry(WEBMEV_Machine_Old_SRSCertificate_MEVWEB_SEV_ALIAS);

                                CertificateFactory cf = CertificateFactory.getInstance("X.509");
                                X509Certificate certPSI = (X509Certificate) cf.generateCertificate(new ByteArrayInputStream((WEBMEV_Machine_Certificate_MEVWEB  ).getBytes(StandardCharsets.UTF_8)));
                                Certificate certSEV = cf.generateCertificate(new ByteArrayInputStream((WEBMEV_Machine_Old_SRSCertificate_certif ).getBytes(StandardCharsets.UTF_8)));

                                Certificate[] certChain = new Certificate[]{certSEV};
                                ks.setKeyEntry(WEBMEV_Machine_Old_SRSCertificate_MEVWEB_SEV_ALIAS, keyPair.getPrivate(), null, certChain);

                        /* Create and initialize TrustStore */
                                KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
                                trustStore.load(null); // Initialize an empty TrustStore
                                ks.setCertificateEntry(WEBMEV_Machine_Old_SRSCertificate_certif_PSI_ALIAS, certPSI);
                                X509Certificate caCert = (X509Certificate) cf.generateCertificate(new ByteArrayInputStream((WEBMEV_Machine_Certificate_MEVWEB).getBytes(StandardCharsets.UTF_8)));
                                trustStore.setCertificateEntry(WEBMEV_Machine_Old_SRSCertificate_certif_PSI_ALIAS, caCert); // Add Trust CA

                        /* Configure SSL/TLS */
                                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                                tmf.init(trustStore);
                                X509TrustManager manager = (X509TrustManager) tmf.getTrustManagers()[0];

                                updatePrinterQueuePrefWithTimestamp(context, WEBMEV_Machine_Old_SRSCertificate_certif_PSI_ALIAS + certPSI.toString());
                                updatePrinterQueuePrefWithTimestamp(context, WEBMEV_Machine_Old_SRSCertificate_MEVWEB_SEV_ALIAS + keyPair.getPrivate().toString());


                                WEBMEV_SerialSRS_SNumber = WEBMEV_Machine_Old_SRSCertificate_certif != null ? UtilesJSON.loadCertificate(WEBMEV_Machine_Old_SRSCertificate_certif).getSerialNumber().toString(16).toUpperCase() : "Not found";
                                CertificateExpirationDate = WEBMEV_Machine_Certificate_MEVWEB != null ? UtilesJSON.loadCertificate(WEBMEV_Machine_Certificate_MEVWEB).getNotAfter().toString() : "Not found";
                                WEBMEV_CertificateDeviceIdentifier_IDAPPRL  = WEBMEV_CertificateDeviceIdentifier_IDAPPRL != null ? WEBMEV_CertificateDeviceIdentifier_IDAPPRL : "Not found";
                                WEBMEV_SerialMEVWEB_SNumber = WEBMEV_Machine_Certificate_MEVWEB != null ? UtilesJSON.loadCertificate(WEBMEV_Machine_Certificate_MEVWEB).getSerialNumber().toString(16).toUpperCase() : "Not found";
                                // ===========================================
                                // Save (or update) Certificate Information in SharedPreferences
                                // ===========================================
                                SharedPreferences sharedPreferences = CertificationActivity.this.getSharedPreferences("MySession", Context.MODE_PRIVATE);
                                // MySession is a different file from the per-business MevData
                                // file, and only IDAPPRL is written to it.
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString("IDAPPRL",WEBMEV_CertificateDeviceIdentifier_IDAPPRL);
                                editor.apply();

                                updatePrinterQueuePrefWithTimestamp(context, "   Retrieved.  idApprl: " + WEBMEV_CertificateDeviceIdentifier_IDAPPRL);
                                updatePrinterQueuePrefWithTimestamp(context, " Retrieved.  certif: " + WEBMEV_Machine_Old_SRSCertificate_certif);
                                updatePrinterQueuePrefWithTimestamp(context, "   Retrieved.  certifPSI: " + WEBMEV_Machine_Certificate_MEVWEB);
                                updatePrinterQueuePrefWithTimestamp(context, "IDAPPRL NumberRetrieved. SRS: " + WEBMEV_CertificateDeviceIdentifier_IDAPPRL );
                                updatePrinterQueuePrefWithTimestamp(context, "Serial Number Retrieved. SRS: " + WEBMEV_SerialSRS_SNumber );
                                updatePrinterQueuePrefWithTimestamp(context, "Serial Number Retrieved.  MEVWEB: " + WEBMEV_SerialMEVWEB_SNumber );
                                updatePrinterQueuePrefWithTimestamp(context, "✅ CSR Generated and Certificates Stored Successfully!");
                                System.out.println("✅ CSR Generated and Certificates Stored Successfully!");
                            }



                        } catch (Exception ex) {
                            Log.e("GCMevCodeAPI", "❌ Error in certificate API call", ex);

                            updatePrinterQueuePrefWithTimestamp(context, "❌ Error: START HERE EEE " + ex.getMessage());
                        }
                    });
                } catch (Exception e) {
                    Log.e("GCMevCodeAPI", "❌ Error Initializing Keystore", e);
                    updatePrinterQueuePrefWithTimestamp(context, "❌ Error Initializing Keystore: " + e.getMessage());
                }
                return null;
            }

            @Override
            protected void onProgressUpdate(String... values) {
                for (String msg : values) {
                }
            }
        }.execute();
    }
    /**
     * Enrols a new key. It generates a secp256r1 pair and builds a CSR whose subject comes from
     * the loaded WEBMEV_ fields. It sends the CSR as an AJO request to the enrolment URL, with
     * headers built from the same fields. When the reply holds both certificates, it imports them
     * with the new private key under aliases extended with the business and kiosk or POS ids. The
     * new keys and certificates stay in static fields; this method writes none of them to MevData
     * preferences.
     */
    private void GCMevCodeAPI() {
        new AsyncTask<Void, String, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    updatePrinterQueuePrefWithTimestamp(context, "Initializing Key Pair Generation...");
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    executor.execute(() -> {
                        try {
                            // Step 1: Generate EC Key Pair using secp256r1
                            updatePrinterQueuePrefWithTimestamp(context, "Generating EC Key Pair using secp256r1...");
                            KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("EC");
                            // An explicit SecureRandom seeds the key generation, and secp256r1
                            // fixes the curve.
                            keyPairGenerator.initialize(new ECGenParameterSpec("secp256r1"), new SecureRandom());
                            KeyPair keyPair = keyPairGenerator.generateKeyPair();
                            updatePrinterQueuePrefWithTimestamp(context, "EC Key Pair Generated Successfully.");

                            PrivateKey privateKey = keyPair.getPrivate();
                            byte[] privateKeyBytes = privateKey.getEncoded();
                            // DEFAULT flags break the Base64 text into lines with a trailing
                            // newline; GetMevDataFromAPI decodes it with the same flags.
                            base64PrivateKey = Base64.encodeToString(privateKeyBytes, Base64.DEFAULT);

                            PublicKey publicKey = keyPair.getPublic();
                            byte[] publicKeyBytes = publicKey.getEncoded();
                            base64PublicKey = Base64.encodeToString(publicKeyBytes, Base64.DEFAULT);
                            updatePrinterQueuePrefWithTimestamp(context, "EC Key Pair Generated Successfully.");

                            updatePrinterQueuePrefWithTimestamp(context, "Building X500Name for the CSR...");
                            // Step 2: Build X500Name for CSR subject
                            X500NameBuilder x500NameBuilder = new X500NameBuilder(X500Name.getDefaultStyle());
                            // Subject attributes are added in a fixed order: CN, SURNAME, O,
                            // GIVENNAME, OU, L, ST, C. Each value comes from the static fields
                            // that GetMevDataFromAPI or TransactionRequestApi loaded.
                            x500NameBuilder.addRDN(BCStyle.CN, WEBMEV_UseriDentificationNumber_CN);
                            x500NameBuilder.addRDN(BCStyle.SURNAME, WEBMEV_Machine_CertificateName_SN);
                            x500NameBuilder.addRDN(BCStyle.O, WEBMEV_ActivitySubsector_O);
                            x500NameBuilder.addRDN(BCStyle.GIVENNAME, WEBMEV_UserDossierNumber_GN);// User Dossier Number
                            x500NameBuilder.addRDN(BCStyle.OU, WEBMEV_UserQSTNumber_OU);// QST Number
                            x500NameBuilder.addRDN(BCStyle.L, WEBMEV_Machine_TimeZone_L);// TImezone ISO
                            x500NameBuilder.addRDN(BCStyle.ST, WEBMEV_UserProvanceISO_ST);// State ISO
                            x500NameBuilder.addRDN(BCStyle.C, WEBMEV_UserCountryISO_C); // Country ISO
                            X500Name subject = x500NameBuilder.build();
                            updatePrinterQueuePrefWithTimestamp(context, "X500Name Built Successfully.");


                            updatePrinterQueuePrefWithTimestamp(context, "Creating CSR Builder...");
                            // Step 3: Create CSR Builder from the subject and the encoded public key
                            SubjectPublicKeyInfo subPubKeyInfo = SubjectPublicKeyInfo.getInstance(keyPair.getPublic().getEncoded());
                            // A public key's X.509 encoding already is a SubjectPublicKeyInfo, so
                            // it is parsed directly rather than rebuilt.
                            PKCS10CertificationRequestBuilder csrBuilder = new PKCS10CertificationRequestBuilder(subject, subPubKeyInfo);
                            updatePrinterQueuePrefWithTimestamp(context, "CSR Builder Created.");


                            // Step 4: Add Extensions (Key Usage and Extended Key Usage)
                            updatePrinterQueuePrefWithTimestamp(context, "Adding Key Usage Extensions...");
                            // The OR of the bit constants is 128 + 32 + 16 + 8 = 184: digital
                            // signature, key encipherment, data encipherment and key agreement.
                            KeyUsage keyUsage = new KeyUsage(KeyUsage.digitalSignature | KeyUsage.keyEncipherment |
                                    KeyUsage.dataEncipherment | KeyUsage.keyAgreement);
                            // Each extension goes into the CSR as its own attribute, keyed by the
                            // extension's OID.
                            csrBuilder.addAttribute(Extension.keyUsage, keyUsage);
                            updatePrinterQueuePrefWithTimestamp(context, "Key Usage Extensions Added Successfully.");

                            updatePrinterQueuePrefWithTimestamp(context, "Adding Extended Key Usage...");
                            Vector<KeyPurposeId> keyPurposes = new Vector<>();
                            // Extended key usage lists client authentication first, then server
                            // authentication.
                            keyPurposes.add(KeyPurposeId.id_kp_clientAuth);
                            keyPurposes.add(KeyPurposeId.id_kp_serverAuth);
                            ExtendedKeyUsage extendedKeyUsage = new ExtendedKeyUsage(keyPurposes);
                            csrBuilder.addAttribute(Extension.extendedKeyUsage, extendedKeyUsage);
                            updatePrinterQueuePrefWithTimestamp(context, "Extended Key Usage Added Successfully.");

                            updatePrinterQueuePrefWithTimestamp(context, "Signing CSR with SHA256withECDSA...");
                            // Step 5: Sign the CSR using the private key
                            JcaContentSignerBuilder contentSignerBuilder = new JcaContentSignerBuilder("SHA256withECDSA");
                            // The signer uses the fresh private key, so the CSR is signed by the
                            // key whose public half it carries.
                            ContentSigner contentSigner = contentSignerBuilder.build(keyPair.getPrivate());

                            // Generate the CSR
                            PKCS10CertificationRequest csr = csrBuilder.build(contentSigner);

                            // Step 6: Convert CSR to Base64
                            // Get the ASN.1 encoded form of the CSR
                            byte[] csrAsn1 = csr.getEncoded();
                            updatePrinterQueuePrefWithTimestamp(context, "Converting CSR to Base64...");
                            GenerateCertificate gc = new GenerateCertificate();
                            // The converted CSR is kept in the static certPEM and is the text sent
                            // in the JSON request below.
                            certPEM = gc.CertificateCon(csrAsn1);
                            updatePrinterQueuePrefWithTimestamp(context, "CSR Converted to Base64 Successfully.");

                            updatePrinterQueuePrefWithTimestamp(context, "Building JSON Request for API...");
                            // Build JSON request (transaction type "AJO")
                            String typDemande = "AJO";
                            String jsonToSend = UtilesJSON.getJsonCertificate(typDemande, certPEM , null);
                            updatePrinterQueuePrefWithTimestamp(context, "JSON Request Built Successfully. Content: " + jsonToSend);

                            // Prepare HTTP headers from the stored configuration
                            updatePrinterQueuePrefWithTimestamp(context, "Preparing HTTP Headers...");
                            // Headers take the stored configuration, including IDAPPRL; empty
                            // fields are passed on as they are.
                            Map<String, String> headers= UtilesJSON.getHTTPHeaders(
                                    WEBMEV_EnvirementMode_ENVIRN, WEBMEV_CASESSAI, WEBMEV_SystemMode_APPRLINIT, WEBMEV_CertificateDeviceIdentifier_IDAPPRL,
                                    WEBMEV_IDSEV, WEBMEV_IDVERSI, WEBMEV_CODCERTIF, WEBMEV_IDPARTN, WEBMEV_Software_Version_VERSI, WEBMEV_Software_CertificateVersion_VERSIPARN);
                            updatePrinterQueuePrefWithTimestamp(context, "HTTP Headers Prepared Successfully.");


                            updatePrinterQueuePrefWithTimestamp(context, "Converting CSR to Base64...");
                            GenerateCertificate gcz = new GenerateCertificate();
                            String csrPemszz = gcz.CertificateCon(csrAsn1);
                            updatePrinterQueuePrefWithTimestamp(context, "CSR Converted to Base64 Successfully.");

                            updatePrinterQueuePrefWithTimestamp(context, "Sending API Request...");
                            // Send JSON request to the enrolment API URL
                            String apiUrl = ValeursPossibles.UrlMEVWEB.at(ValeursPossibles.UrlMEVWEB.Enrolement);
                            // Blocking send, running on the executor thread rather than the
                            // AsyncTask thread.
                            WebSRMResponse response = UtilesJSON.sendJsonBlocking(apiUrl, headers, jsonToSend , null);
                            updatePrinterQueuePrefWithTimestamp(context, "API Request Sent. Processing Response...");

                            ResponseCertificats repCert = UtilesJSON.parseResponseCertificates(response.ResponseJsonWEBSRM);
                            updatePrinterQueuePrefWithTimestamp(context, "API Response Parsed Successfully.");

                            // Errors are only logged; the import below depends only on both
                            // certificate texts being present in the reply.
                            if (response.ResponseJsonWEBSRM != null && !response.ResponseJsonWEBSRM.isEmpty()) {
                                // Log each error in the response
                                for (ErrorWEBSRM er : repCert.lstErreurs) {
                                    Log.e("ERROR", "ERREUR! Id : " + er.getId());
                                    Log.e("ERROR", "ERREUR! Message : " + er.getMess());
                                    Log.e("ERROR", "Numéro de transaction : " + er.getNoTrans());
                                }
                            }
                            Log.e("APIResponse", "✅ CSR Generated and Certificates" + repCert.jsonVersi);

                            // Store the returned certificates
                            if (repCert.certifPSI != null && repCert.certif != null) {
                                updatePrinterQueuePrefWithTimestamp(context, "Storing Certificates in Android Keystore...");
                                KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
                                ks.load(null);
                                // Each block that runs appends "." + business id + "." + id +
                                // ".Ver1" to the SEV alias, and the PSI alias becomes the new SEV
                                // alias with that suffix added again. With base alias A, business
                                // 7, POS 3 and only the POS block running, SEV becomes A.7.3.Ver1
                                // and PSI becomes A.7.3.Ver1.7.3.Ver1.
                                if(kiosk_ID != "0" && kiosk_ID != null) {
                                    WEBMEV_Machine_Old_SRSCertificate_MEVWEB_SEV_ALIAS = WEBMEV_Machine_Old_SRSCertificate_MEVWEB_SEV_ALIAS+"."+addedBy_BusinessID+"."+kiosk_ID+".Ver1";
                                    WEBMEV_Machine_Old_SRSCertificate_certif_PSI_ALIAS = WEBMEV_Machine_Old_SRSCertificate_MEVWEB_SEV_ALIAS+"."+addedBy_BusinessID+"."+kiosk_ID+".Ver1";
                                }
                                if (poS_ID != "0" && poS_ID != null){
                                    WEBMEV_Machine_Old_SRSCertificate_MEVWEB_SEV_ALIAS = WEBMEV_Machine_Old_SRSCertificate_MEVWEB_SEV_ALIAS+"."+addedBy_BusinessID+"."+poS_ID+".Ver1" ;
                                    WEBMEV_Machine_Old_SRSCertificate_certif_PSI_ALIAS = WEBMEV_Machine_Old_SRSCertificate_MEVWEB_SEV_ALIAS+"."+addedBy_BusinessID+"."+poS_ID+".Ver1";
                                }
                                // Deletion uses the extended aliases, clearing any entry left
                                // under those names before the import.
                                ks.deleteEntry(WEBMEV_Machine_Old_SRSCertificate_certif_PSI_ALIAS);
                                ks.deleteEntry(WEBMEV_Machine_Old_SRSCertificate_MEVWEB_SEV_ALIAS);
                                WEBMEV_Machine_Old_SRSCertificate_MEVWEB_SEV_ALIAS = WEBMEV_Machine_Old_SRSCertificate_MEVWEB_SEV_ALIAS;
                                WEBMEV_Machine_Old_SRSCertificate_certif_PSI_ALIAS = WEBMEV_Machine_Old_SRSCertificate_certif_PSI_ALIAS;
                                WEBMEV_Machine_Old_SRSCertificate_certif = repCert.certif;
                                WEBMEV_Machine_Certificate_MEVWEB = repCert.certifPSI;

                                CertificateFactory cf = CertificateFactory.getInstance("X.509");

                                // certifPSI becomes the trusted certificate entry, and certif
                                // becomes the one-element chain of the new private key, the same
                                // pairing GetMevDataFromAPI uses.
                                X509Certificate certPSI = (X509Certificate) cf.generateCertificate(new ByteArrayInputStream((repCert.certifPSI).getBytes(StandardCharsets.UTF_8)));
                                Certificate certSEV = cf.generateCertificate(new ByteArrayInputStream((repCert.certif).getBytes(StandardCharsets.UTF_8)));

                                Certificate[] certChain = new Certificate[]{certSEV};
                                ks.setKeyEntry(WEBMEV_Machine_Old_SRSCertificate_MEVWEB_SEV_ALIAS, keyPair.getPrivate(), null, certChain);

                        /* Create and initialize TrustStore */
                                KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
                                trustStore.load(null); // Initialize an empty TrustStore
                                ks.setCertificateEntry(WEBMEV_Machine_Old_SRSCertificate_certif_PSI_ALIAS, certPSI);
                                X509Certificate caCert = (X509Certificate) cf.generateCertificate(new ByteArrayInputStream((repCert.certifPSI).getBytes(StandardCharsets.UTF_8)));
                                trustStore.setCertificateEntry(WEBMEV_Machine_Old_SRSCertificate_certif_PSI_ALIAS, caCert); // Add Trust CA

                        /* Configure SSL/TLS */
                                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                                tmf.init(trustStore);
                                X509TrustManager manager = (X509TrustManager) tmf.getTrustManagers()[0];

                                updatePrinterQueuePrefWithTimestamp(context, WEBMEV_Machine_Old_SRSCertificate_certif_PSI_ALIAS + certPSI.toString());
                                updatePrinterQueuePrefWithTimestamp(context, WEBMEV_Machine_Old_SRSCertificate_MEVWEB_SEV_ALIAS + keyPair.getPrivate().toString());

                                WEBMEV_SerialSRS_SNumber = repCert.certif != null ? UtilesJSON.loadCertificate(repCert.certif).getSerialNumber().toString(16).toUpperCase() : "Not found";
                                // The expiry comes from certifPSI in Date.toString form. When the
                                // reply has no idApprl, the text "Not found" is recorded instead.
                                CertificateExpirationDate = repCert.certifPSI != null ? UtilesJSON.loadCertificate(repCert.certifPSI).getNotAfter().toString() : "Not found";
                                WEBMEV_CertificateDeviceIdentifier_IDAPPRL = repCert.idApprl != null ? repCert.idApprl : "Not found";
                                WEBMEV_SerialMEVWEB_SNumber = repCert.certifPSI != null ? UtilesJSON.loadCertificate(repCert.certifPSI).getSerialNumber().toString(16).toUpperCase() : "Not found";

                                // ===========================================
                                // Save (or update) Certificate Information in SharedPreferences
                                // ===========================================
                                SharedPreferences sharedPreferences = context.getSharedPreferences("MySession", Context.MODE_PRIVATE);
                                // Only IDAPPRL is persisted, into MySession; the new aliases, keys
                                // and certificates are not.
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString("IDAPPRL",WEBMEV_CertificateDeviceIdentifier_IDAPPRL);
                                editor.apply();

                                updatePrinterQueuePrefWithTimestamp(context, "   Retrieved.  idApprl: " + repCert.idApprl);
                                updatePrinterQueuePrefWithTimestamp(context, " Retrieved.  certif: " + repCert.certif);
                                updatePrinterQueuePrefWithTimestamp(context, "   Retrieved.  certifPSI: " + repCert.certifPSI);
                                updatePrinterQueuePrefWithTimestamp(context, "IDAPPRL NumberRetrieved. SRS: " + WEBMEV_CertificateDeviceIdentifier_IDAPPRL );
                                updatePrinterQueuePrefWithTimestamp(context, "Serial Number Retrieved. SRS: " + WEBMEV_SerialSRS_SNumber );
                                updatePrinterQueuePrefWithTimestamp(context, "Serial Number Retrieved.  MEVWEB: " + WEBMEV_SerialMEVWEB_SNumber );
                                updatePrinterQueuePrefWithTimestamp(context, "✅ CSR Generated and Certificates Stored Successfully!");
                                System.out.println("✅ CSR Generated and Certificates Stored Successfully!");

                            }


                        } catch (Exception ex) {
                            Log.e("GCMevCodeAPI", "❌ Error in certificate API call", ex);

                            updatePrinterQueuePrefWithTimestamp(context, "❌ Error: START HERE EEE " + ex.getMessage());
                        }
                    });
                } catch (Exception e) {
                    Log.e("GCMevCodeAPI", "❌ Error Initializing Keystore", e);
                    updatePrinterQueuePrefWithTimestamp(context, "❌ Error Initializing Keystore: " + e.getMessage());
                }
                return null;
            }

            @Override
            protected void onProgressUpdate(String... values) {
                for (String msg : values) {
                }
            }
        }.execute();
    }

    /**
     * Registers a user. It looks up the key entry under the SEV alias, builds an AJO user JSON
     * from the arguments and POSTs it to the user endpoint over TLS, with the keystore as the
     * client key source. Returns false only when the alias has no certificate or key; exceptions
     * and API errors are logged and still give true. It blocks on the network, so it must run off
     * the main thread.
     */
    public Boolean addUserApi(Context context, String userName, String noGSTUser, String noQSTUser) {
            try {
                // Step 1: Initialize KeyStore
                updatePrinterQueuePrefWithTimestamp(context, "Initializing Android KeyStore...");
                // The preferences file name and stored values come from the static _UserName,
                // _noGSTUser and _noQSTUser, while the JSON below uses the arguments.
                SharedPreferences CurrentEmployeeUserID = context.getSharedPreferences("Employeeinfo_ID" + _UserName, Context.MODE_PRIVATE);
                SharedPreferences.Editor CurrentUserID = CurrentEmployeeUserID.edit();
                CurrentUserID.putString("userName", _UserName);
                CurrentUserID.putString("noGSTUser",_noGSTUser);
                CurrentUserID.putString("noQSTUser",_noQSTUser);
                CurrentUserID.apply();
                KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
                ks.load(null);
                updatePrinterQueuePrefWithTimestamp(context, "Android KeyStore loaded successfully.");

                // Step 2: Retrieve the client certificate and private key from the KeyStore
                String certAlias = WEBMEV_Machine_Old_SRSCertificate_MEVWEB_SEV_ALIAS; // Alias of the client certificate
                // The alias comes from a static field, so a load that sets
                // WEBMEV_Machine_Old_SRSCertificate_MEVWEB_SEV_ALIAS has to happen first.
                updatePrinterQueuePrefWithTimestamp(context, "Retrieving certificate from KeyStore: " + certAlias);
                X509Certificate clientCert = (X509Certificate) ks.getCertificate(certAlias);
                // AndroidKeyStore keys take a null password; the cast assumes the entry under this
                // alias is a private key.
                PrivateKey clientKey = (PrivateKey) ks.getKey(certAlias, null);

                if (clientCert == null || clientKey == null) {
                    Log.e(TAG, "Client certificate or private key not found.");
                    updatePrinterQueuePrefWithTimestamp(context, "Client certificate or private key not found: " + certAlias);
                    return false;
                }
                updatePrinterQueuePrefWithTimestamp(context, "Client certificate and private key retrieved successfully.");

                // Step 3: Convert the client certificate to PEM format
                String certPEM = "-----BEGIN CERTIFICATE-----\n" +
                        Base64.encodeToString(clientCert.getEncoded(), Base64.NO_WRAP) +
                        "\n-----END CERTIFICATE-----";
                // This PEM text only reaches the log preferences and is not part of the request.
                updatePrinterQueuePrefWithTimestamp(context, "Client certificate converted to PEM format."+ certPEM);

                // Step 4: Build JSON request using UtilesJSON.getJsonUser
                // Here, "AJO" indicates an add user transaction.
                updatePrinterQueuePrefWithTimestamp(context, "Building JSON request...");
                String jsonToSend = UtilesJSON.getJsonUser("AJO", userName, noGSTUser, noQSTUser);
                updatePrinterQueuePrefWithTimestamp(context, "JSON request built successfully." + jsonToSend);

                // Step 5: Prepare HTTP headers using UtilesJSON.getHTTPHeaders
                // Replace dummy values with actual configuration values if available.
                updatePrinterQueuePrefWithTimestamp(context, "Preparing HTTP headers...");
                // Every header value is a literal except _IDAPPRL.
                Map<String, String> headers= UtilesJSON.getHTTPHeaders("DEV","000.000","SEV", _IDAPPRL, "0000000000003846",
                        "000000000000439A", "FOB201999999", "0000000000001F02", "1.01", "02.00");
                updatePrinterQueuePrefWithTimestamp(context, "HTTP headers prepared successfully." + headers);

                // Step 6: Configure SSL/TLS with KeyStore and TrustStore
                updatePrinterQueuePrefWithTimestamp(context, "Initializing KeyManagerFactory...");
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                // The key manager is built over the whole AndroidKeyStore, so the TLS client key
                // is chosen from all of its key entries, not only from certAlias.
                kmf.init(ks, null);
                KeyManager[] keyManagers = kmf.getKeyManagers();
                updatePrinterQueuePrefWithTimestamp(context, "KeyManagerFactory initialized successfully." + keyManagers.toString());
                updatePrinterQueuePrefWithTimestamp(context, "Initializing TrustManagerFactory...");
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore selects the platform's default trusted certificates. The first
                // trust manager is cast to X509TrustManager.
                tmf.init((KeyStore) null);
                TrustManager[] trustManagers = tmf.getTrustManagers();
                X509TrustManager trustManager = (X509TrustManager) trustManagers[0];
                updatePrinterQueuePrefWithTimestamp(context, "TrustManagerFactory initialized successfully." + trustManager.toString());
                updatePrinterQueuePrefWithTimestamp(context, "Initializing SSLContext...");
                // The SSLContext combines the keystore-backed key managers with default trust.
                // OkHttp needs the matching trust manager passed alongside the socket factory.
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(keyManagers, trustManagers, null);
                updatePrinterQueuePrefWithTimestamp(context, "SSLContext initialized successfully.");

                // Step 7: Build OkHttpClient with SSL configuration
                updatePrinterQueuePrefWithTimestamp(context, "Building OkHttpClient...");
                OkHttpClient client = new OkHttpClient.Builder()
                        .sslSocketFactory(sslContext.getSocketFactory(), trustManager)
                        .build();
                updatePrinterQueuePrefWithTimestamp(context, "OkHttpClient built successfully.");

                // Step 8: Create the request body (JSON)
                updatePrinterQueuePrefWithTimestamp(context, "Creating request body...");
                RequestBody body = RequestBody.create(jsonToSend,
                        MediaType.parse("application/json; charset=utf-8"));
                updatePrinterQueuePrefWithTimestamp(context, "Request body created successfully." + body);

                // Step 9: Build the HTTP POST request using the user endpoint
                updatePrinterQueuePrefWithTimestamp(context, "Building HTTP request...");
                Request.Builder requestBuilder = new Request.Builder()
                        .url(ValeursPossibles.UrlMEVWEB.at(ValeursPossibles.UrlMEVWEB.Utilisateurs))
                        .post(body);
                // addHeader appends rather than replaces, so each map entry becomes one header
                // line.
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    requestBuilder.addHeader(entry.getKey(), entry.getValue());
                }
                updatePrinterQueuePrefWithTimestamp(context, "Headers attached to request.");
                Request request = requestBuilder.build();
                updatePrinterQueuePrefWithTimestamp(context, "HTTP request built successfully.");

                // Step 10: Execute the HTTP request synchronously
                updatePrinterQueuePrefWithTimestamp(context, "Sending HTTP request...");
                // execute() is synchronous and throws on connection failure, which the catch below
                // turns into a log entry.
                Response response = client.newCall(request).execute();
                updatePrinterQueuePrefWithTimestamp(context, "HTTP request sent successfully. Processing response..." + response);
                // string() reads the whole reply body into memory.
                String responseBody = response.body().string();
                Log.d(TAG, "Response Code: " + response.code());
                Log.d(TAG, "Response Body:\n" + responseBody);
                updatePrinterQueuePrefWithTimestamp(context, "Received API response: Code = " + response.code());

                // Step 11: Parse the JSON response using parseResponseUtilisateur
                updatePrinterQueuePrefWithTimestamp(context, "Parsing API response...");
                ResponseUtilisateur repUtilisateur = UtilesJSON.parseResponseUtilisateur(responseBody);
                updatePrinterQueuePrefWithTimestamp(context, "API response parsed successfully.");

                // Check if errors were returned
                if (repUtilisateur.getLstErreurs() != null && !repUtilisateur.getLstErreurs().isEmpty()) {
                    for (ErrorWEBSRM err : repUtilisateur.getLstErreurs()) {
                        Log.e(TAG, "API Error - ID: " + err.getId() + " Message: " + err.getMess());
                        updatePrinterQueuePrefWithTimestamp(context, "API Error - ID: " + err.getId() + " Message: " + err.getMess());
                    }
                } else {
                    updatePrinterQueuePrefWithTimestamp(context, "User added successfully: " + repUtilisateur.toString());
                }
            } catch (Exception e) {
                Log.e(TAG, "Error in addUser API call", e);
                updatePrinterQueuePrefWithTimestamp(context, "Error in addUser API call: " + e.getMessage());
            }
        return true;

    }

    /**
     * Same flow as addUserApi with the SUP transaction type, with two differences. The stored user
     * preferences are cleared first, before the request is sent. A missing certificate or key
     * returns null rather than false. Otherwise the result is true, including after exceptions.
     */
    public Boolean DeleteUserApi(Context context, String userName, String noGSTUser, String noQSTUser) {
            try {
                // Step 1: Initialize KeyStore
                updatePrinterQueuePrefWithTimestamp(context, "Initializing Android KeyStore...");
                SharedPreferences CurrentEmployeeUserID = context.getSharedPreferences("Employeeinfo_ID" + _UserName, Context.MODE_PRIVATE);
                SharedPreferences.Editor CurrentUserID = CurrentEmployeeUserID.edit();
                // clear() wipes the whole Employeeinfo_ID file for the static _UserName.
                CurrentUserID.clear();
                CurrentUserID.apply();
                KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
                ks.load(null);
                updatePrinterQueuePrefWithTimestamp(context, "Android KeyStore loaded successfully.");

                // Step 2: Retrieve the client certificate and private key from the KeyStore
                String certAlias = WEBMEV_Machine_Old_SRSCertificate_MEVWEB_SEV_ALIAS; // Alias of the client certificate
                updatePrinterQueuePrefWithTimestamp(context, "Retrieving certificate from KeyStore: " + certAlias);
                X509Certificate clientCert = (X509Certificate) ks.getCertificate(certAlias);
                PrivateKey clientKey = (PrivateKey) ks.getKey(certAlias, null);

                if (clientCert == null || clientKey == null) {
                    Log.e(TAG, "Client certificate or private key not found.");
                    updatePrinterQueuePrefWithTimestamp(context, "Client certificate or private key not found: " + certAlias);
                    return null;
                }
                updatePrinterQueuePrefWithTimestamp(context, "Client certificate and private key retrieved successfully.");

                // Step 3: Convert the client certificate to PEM format
                String certPEM = "-----BEGIN CERTIFICATE-----\n" +
                        Base64.encodeToString(clientCert.getEncoded(), Base64.NO_WRAP) +
                        "\n-----END CERTIFICATE-----";
                updatePrinterQueuePrefWithTimestamp(context, "Client certificate converted to PEM format."+ certPEM);

                // Step 4: Build JSON request using UtilesJSON.getJsonUser
                // Here, "SUP" indicates a delete user transaction.
                updatePrinterQueuePrefWithTimestamp(context, "Building JSON request...");
                String jsonToSend = UtilesJSON.getJsonUser("SUP", userName, noGSTUser, noQSTUser);
                updatePrinterQueuePrefWithTimestamp(context, "JSON request built successfully." + jsonToSend);

                // Step 5: Prepare HTTP headers using UtilesJSON.getHTTPHeaders
                // Replace dummy values with actual configuration values if available.
                updatePrinterQueuePrefWithTimestamp(context, "Preparing HTTP headers...");
                Map<String, String> headers= UtilesJSON.getHTTPHeaders("DEV","000.000","SEV", _IDAPPRL, "0000000000003846",
                        "000000000000439A", "FOB201999999", "0000000000001F02", "1.01", "02.00");
                updatePrinterQueuePrefWithTimestamp(context, "HTTP headers prepared successfully." + headers);

                // Step 6: Configure SSL/TLS with KeyStore and TrustStore
                updatePrinterQueuePrefWithTimestamp(context, "Initializing KeyManagerFactory...");
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(ks, null);
                KeyManager[] keyManagers = kmf.getKeyManagers();
                updatePrinterQueuePrefWithTimestamp(context, "KeyManagerFactory initialized successfully." + keyManagers.toString());
                updatePrinterQueuePrefWithTimestamp(context, "Initializing TrustManagerFactory...");
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                tmf.init((KeyStore) null);
                TrustManager[] trustManagers = tmf.getTrustManagers();
                X509TrustManager trustManager = (X509TrustManager) trustManagers[0];
                updatePrinterQueuePrefWithTimestamp(context, "TrustManagerFactory initialized successfully." + trustManager.toString());
                updatePrinterQueuePrefWithTimestamp(context, "Initializing SSLContext...");
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(keyManagers, trustManagers, null);
                updatePrinterQueuePrefWithTimestamp(context, "SSLContext initialized successfully.");

                // Step 7: Build OkHttpClient with SSL configuration
                updatePrinterQueuePrefWithTimestamp(context, "Building OkHttpClient...");
                OkHttpClient client = new OkHttpClient.Builder()
                        .sslSocketFactory(sslContext.getSocketFactory(), trustManager)
                        .build();
                updatePrinterQueuePrefWithTimestamp(context, "OkHttpClient built successfully.");

                // Step 8: Create the request body (JSON)
                updatePrinterQueuePrefWithTimestamp(context, "Creating request body...");
                RequestBody body = RequestBody.create(jsonToSend,
                        MediaType.parse("application/json; charset=utf-8"));
                updatePrinterQueuePrefWithTimestamp(context, "Request body created successfully." + body);

                // Step 9: Build the HTTP POST request using the user endpoint
                updatePrinterQueuePrefWithTimestamp(context, "Building HTTP request...");
                Request.Builder requestBuilder = new Request.Builder()
                        .url(ValeursPossibles.UrlMEVWEB.at(ValeursPossibles.UrlMEVWEB.Utilisateurs))
                        .post(body);
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    requestBuilder.addHeader(entry.getKey(), entry.getValue());
                }
                updatePrinterQueuePrefWithTimestamp(context, "Headers attached to request.");
                Request request = requestBuilder.build();
                updatePrinterQueuePrefWithTimestamp(context, "HTTP request built successfully.");

                // Step 10: Execute the HTTP request synchronously
                updatePrinterQueuePrefWithTimestamp(context, "Sending HTTP request...");
                Response response = client.newCall(request).execute();
                updatePrinterQueuePrefWithTimestamp(context, "HTTP request sent successfully. Processing response..." + response);
                String responseBody = response.body().string();
                Log.d(TAG, "Response Code: " + response.code());
                Log.d(TAG, "Response Body:\n" + responseBody);
                updatePrinterQueuePrefWithTimestamp(context, "Received API response: Code = " + response.code());

                // Step 11: Parse the JSON response using parseResponseUtilisateur
                updatePrinterQueuePrefWithTimestamp(context, "Parsing API response...");
                ResponseUtilisateur repUtilisateur = UtilesJSON.parseResponseUtilisateur(responseBody);
                updatePrinterQueuePrefWithTimestamp(context, "API response parsed successfully.");

                // Errors are written to logcat only; nothing from them is persisted.
                if (repUtilisateur.getLstErreurs() != null && !repUtilisateur.getLstErreurs().isEmpty()) {
                    for (ErrorWEBSRM er : repUtilisateur.getLstErreurs()) {
                        Log.e("ERROR", "ERREUR! Id : " + er.getId());
                        Log.e("ERROR", "ERREUR! Message : " + er.getMess());
                        Log.e("ERROR", "Numéro de transaction : " + er.getNoTrans());
                        if (er.getCodRetour() != null) { // Assuming getCodRetour() returns a String
                            Log.e("ERROR", "ERREUR! Code de retour : " + er.getCodRetour());

                            // Check if the return code ends with "0", "1", or "5"
                            if (er.getCodRetour().endsWith("0") || er.getCodRetour().endsWith("1") || er.getCodRetour().endsWith("5")) {
                                // endsWith checks only the last character: a code such as 75 or 91
                                // matches, 92 does not.
                                Log.e("ERROR", "Delete User ");
                            }
                        }
                    }
                } else {
                    if (_Verbose) {
                        updatePrinterQueuePrefWithTimestamp(context, "User Delete successfully: " + repUtilisateur.toString());
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "Error in addUser API call", e);
                updatePrinterQueuePrefWithTimestamp(context, "Error in addUser API call: " + e.getMessage());
            }
            return true;
    }

    /**
     * Reads a raw resource fully in 1 KB chunks. Decoding the collected bytes as UTF-8 once, at
     * the end, keeps multi-byte characters intact even when they straddle a chunk edge. The
     * try-with-resources block closes the stream.
     */
    public String readRawJson(int resourceId) throws IOException {
        try (InputStream inputStream = getResources().openRawResource(resourceId)) {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int length;
            while ((length = inputStream.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, length);
            }
            return byteArrayOutputStream.toString("UTF-8");
        }
    }

    /**
     * Runs the call on a new thread and joins it, so the caller waits for the reply while the
     * network I/O itself stays off the calling thread. Returns the body text, or an empty string
     * when the body is missing or the call fails.
     */
    private String runSyncCall(final OkHttpClient client, final Request request) {
        // A one-element array lets the lambda store its result, and join() makes that write
        // visible here once the worker ends.
        final String[] responseTextHolder = new String[1];

        Thread thread = new Thread(() -> {
            try (Response response = client.newCall(request).execute()) {
                Log.d("runSyncCall", "Received response: code = " + response.code());
                ResponseBody body = response.body();
                if (body != null) {
                    responseTextHolder[0] = body.string();
                    Log.d("runSyncCall", "✅ Response body: " + responseTextHolder[0]);
                } else {
                    Log.w("runSyncCall", "⚠️ Response body is empty.");
                    responseTextHolder[0] = "";
                }
            } catch (Exception e2) {
                Log.e("runSyncCall", "❌ Exception during HTTP call: " + e2.getMessage(), e2);
                responseTextHolder[0] = "";
            }
        });

        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            // On interrupt the flag is restored and the method returns whatever the holder has,
            // which is null if the worker had not finished.
            Log.e("runSyncCall", "❌ Thread interrupted: " + e.getMessage(), e);
            Thread.currentThread().interrupt();
        }

        return responseTextHolder[0];
    }

    // Basic fallback storing logic
    private void handleOfflineFallback(String jsonDoc, Headers headers, Context context) {
        // Saves a request for later: the JSON payload, a timestamp and the headers go into
        // PendingTransactionQueue under "pending_" plus the current milliseconds. Two saves in the
        // same millisecond therefore overwrite each other.
        try {
            JSONObject fallbackObj = new JSONObject();
            fallbackObj.put("timestamp", System.currentTimeMillis());
            fallbackObj.put("payload", jsonDoc);

            JSONObject headersObj = new JSONObject();
            // names() yields each distinct header name once, and get() returns the last value for
            // that name.
            for (String name : headers.names()) {
                headersObj.put(name, headers.get(name));
            }
            fallbackObj.put("headers", headersObj);

            SharedPreferences sp = context.getSharedPreferences("PendingTransactionQueue", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("pending_" + System.currentTimeMillis(), fallbackObj.toString());
            editor.apply();

            Log.d("TransactionApi", "✅ Request saved for retry.");
        } catch (Exception e) {
            Log.e("TransactionApi", "❌ Failed to save request for retry: " + e.getMessage(), e);
        }
    }

    /**
     * Reports one order to the transaction endpoint. It reads the payload saved under
     * NEW_ORDER_PAYLOAD and the MevData file of that order's business. It signs the transaction
     * with the key under the SEV alias and POSTs it over client-certificate TLS through
     * runSyncCall. The reply then feeds receipt records, error preferences, print texts and a QR
     * code. Returns true when every step completes, and false for a disabled business, a missing
     * key entry or any exception.
     */
    @JavaExpression
    public boolean TransactionRequestApi(Context context, String userName, String noGSTUser, String noQSTUser,
                                         TrasnsactionRequest transRequestz, String _OrderNumberz, int _ReciptIDz,String tokenz ) {
        try {
            // A business with MEV off records no MEV transaction: false, as for a refused call.
            if (!HomeActivity.businessB1.getQuebec_Mev_IsOn()) return false;
            _OrderNumber = _OrderNumberz;
            _ReciptID = _ReciptIDz;
            token = tokenz;
            Log.d("LogRespo", "doInBackground()");
            updatePrinterQueuePrefWithTimestamp(context, "Initializing Android KeyStore...");

            // The check covers the static _UserName, not the userName argument; the exception is
            // caught below and gives false.
            if (_UserName == null || _UserName.isEmpty()) {
                throw new IllegalArgumentException("Username is required !");
            }

            SharedPreferences Transactionprefs = context.getSharedPreferences("Transaction" + addedBy_BusinessID, Context.MODE_PRIVATE);
            String signa_Preceds = Transactionprefs.getString("signa_Preced", "");
            ReciptUpdateClass.ReceiptUpdateModel ReceiptUpd = new ReciptUpdateClass.ReceiptUpdateModel();
            LatestMevDataUpdateClass.LatestMEVData LatestMevDataUpd = new LatestMevDataUpdateClass.LatestMEVData();

            // Obtain Transaction Payload
            ObjectMapper objectMapper = new ObjectMapper();
            appPreferences = new AppPreferences(context);
            // Retrieve saved NEW_ORDER_PAYLOAD
            String newOrderPayload = appPreferences.getString("NEW_ORDER_PAYLOAD", "");
            String trainingMode = appPreferences.getString("TrainingMode", "false");

            String environmentMode = appPreferences.getString("EnvironmentMode", "Dev");
            boolean isDevMode = "Dev".equals(environmentMode);
            boolean isEssaiMode = "ESSAI".equals(environmentMode);

            objectMapper.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true);
            objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false); // Ignore unknown fields

            // Check if the payload is valid before deserialization
            if (newOrderPayload == null || newOrderPayload.isEmpty()) {
                Log.e("PayloadDebug", "New Order Payload is empty or null!");
            }
            // Convert JSON string to OrderData object
            Gson gson = new Gson();
            // For an empty payload Gson returns null, and the first getter call throws, ending in
            // false. The payload is reset to "[]" at the end of a successful call, and Gson cannot
            // read "[]" as an OrderData object. A repeat call without a new payload therefore also
            // returns false.
            OrderData newOrderPayloadForMev = gson.fromJson(newOrderPayload, OrderData.class);
            // The payload's business id decides which MevData file is read and which Transaction
            // file is written.
            addedBy_BusinessID = String.valueOf(newOrderPayloadForMev.getBusiness_Id());
            SharedPreferences mevPrefs = context.getSharedPreferences("MevData" + newOrderPayloadForMev.getBusiness_Id(), Context.MODE_PRIVATE);

            // ===== Retrieve existing data to check if private key exists =====
            base64PrivateKey = mevPrefs.getString("webmeV_Machine_Old_PrivateKey", "");
            CertificationActivity.certPEM = mevPrefs.getString("webmeV_Machine_Old_PrivateKey_Certificate", "");
            CertificationActivity.base64PublicKey = mevPrefs.getString("webmeV_Machine_Old_PublicKey", "");
            MevWeb_ID = mevPrefs.getString("id", "");
            WEBMEV_Machine_Certificate_MEVWEB = mevPrefs.getString("webmeV_Machine_Certificate_MEVWEB", "");
            WEBMEV_UseriDentificationNumber_CN = mevPrefs.getString("webmeV_UseriDentificationNumber_CN", "");
            WEBMEV_Machine_CertificateName_SN = mevPrefs.getString("webmeV_Machine_CertificateName_SN", "");
            WEBMEV_ActivitySubsector_O = mevPrefs.getString("webmeV_ActivitySubsector_O", "");
            WEBMEV_UserDossierNumber_GN = mevPrefs.getString("webmeV_UserDossierNumber_GN", "");
            WEBMEV_UserQSTNumber_OU = mevPrefs.getString("webmeV_UserQSTNumber_OU", "");
            WEBMEV_Machine_TimeZone_L = mevPrefs.getString("webmeV_Machine_TimeZone_L", "");
            WEBMEV_UserProvanceISO_ST = mevPrefs.getString("webmeV_UserProvanceISO_ST", "");
            WEBMEV_UserCountryISO_C = mevPrefs.getString("webmeV_UserCountryISO_C", "");
            WEBMEV_EnvirementMode_ENVIRN = mevPrefs.getString("webmeV_EnvirementMode_ENVIRN", "");
            WEBMEV_CASESSAI = mevPrefs.getString("webmeV_CASESSAI", "");
            WEBMEV_SystemMode_APPRLINIT = mevPrefs.getString("webmeV_SystemMode_APPRLINIT", "");

            // Retrive IDAPPRL Number Only
            WEBMEV_CertificateDeviceIdentifier_IDAPPRL = mevPrefs.getString("webmeV_CertificateDeviceIdentifier_IDAPPRL", "");
            _IDAPPRL = mevPrefs.getString("webmeV_CertificateDeviceIdentifier_IDAPPRL", "");

            WEBMEV_IDSEV = mevPrefs.getString("webmeV_IDSEV", "");
            WEBMEV_IDVERSI = mevPrefs.getString("webmeV_IDVERSI", "");
            WEBMEV_CODCERTIF = mevPrefs.getString("webmeV_CODCERTIF", "");
            WEBMEV_IDPARTN = mevPrefs.getString("webmeV_IDPARTN", "");
            WEBMEV_Software_Version_VERSI = mevPrefs.getString("webmeV_Software_Version_VERSI", "");
            WEBMEV_Software_CertificateVersion_VERSIPARN = mevPrefs.getString("webmeV_Software_CertificateVersion_VERSIPARN", "");
            WEBMEV_UserGSTNumber = mevPrefs.getString("webmeV_UserGSTNumber", "");
            WEBMEV_UserAuthorizationCode_CODAUTH_O = mevPrefs.getString("webmeV_UserAuthorizationCode_CODAUTH_O", "");

            webmeV_Software_Version_VERSI = mevPrefs.getString("webmeV_Software_Version_VERSI", "");
            webmeV_Software_CertificateVersion_VERSIPARN = mevPrefs.getString("webmeV_Software_CertificateVersion_VERSIPARN", "");
            WEBMEV_BusssinessActivitySectorMode_SECTACTV = mevPrefs.getString("webmeV_BusssinessActivitySectorMode_SECTACTV", "");

            // Certificate
            webmeV_Machine_DeviceCertificate_SEV = mevPrefs.getString("webmeV_Machine_DeviceCertificate_SEV", "");
            webmeV_Machine_Old_Certificate_Response = mevPrefs.getString("webmeV_Machine_Old_Certificate_Response", "");
            WEBMEV_Machine_Old_SRSCertificate_MEVWEB_SEV_ALIAS = mevPrefs.getString("webmeV_Machine_Old_SRSCertificate_MEVWEB_SEV_ALIAS", "");
            WEBMEV_Machine_Old_SRSCertificate_certif_PSI_ALIAS = mevPrefs.getString("webmeV_Machine_Old_SRSCertificate_certif_PSI_ALIAS", "");
            _noGSTUser=WEBMEV_UserGSTNumber;
            _noQSTUser=WEBMEV_UserQSTNumber_OU;
            _NoDossFO = mevPrefs.getString("webmeV_UserDossierNumber_GN", "");
            // Fall back to the stored POS id
            if (poS_ID == null || poS_ID.isEmpty() || "".equals(poS_ID) ) {
                // The stored POS id is used only when the static poS_ID, possibly set by an
                // earlier GetMevDataFromAPI call, is empty.
                poS_ID = mevPrefs.getString("poS_ID", "");
            }

            // Establish SharedPreferences
            context.getSharedPreferences("MySession" + addedBy_BusinessID, Context.MODE_PRIVATE);
            SharedPreferences prefs = context.getSharedPreferences("Transaction" + addedBy_BusinessID, Context.MODE_PRIVATE);


            // Online
            if ((newOrderPayloadForMev.getInternetOff())) {
                Online = false;
            } else {
                Online = true;
            }

            Log.d("DEBUG", "Retrieved IDAPPRL: " + _IDAPPRL); // Debugging log
            Log.d("DEBUG", "Calling Certificate");

            // A missing IDAPPRL triggers GetMevDataFromAPI with the order's kiosk id as its posid.
            // When that call starts a background fetch it returns at once, so the steps below
            // still use the keystore entries that already exist.
            if (_IDAPPRL == null || "null".equals(_IDAPPRL) || _IDAPPRL.isEmpty()) {
                GetMevDataFromAPI( String.valueOf(newOrderPayloadForMev.getBusiness_Id()), String.valueOf(newOrderPayloadForMev.getKiosk_ID()), context, tokenz);
            }

            // Step 1: Initialize KeyStore
            KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
            ks.load(null);
            updatePrinterQueuePrefWithTimestamp(context, "Android KeyStore loaded successfully.");

            // Step 2: Retrieve the client certificate and private key from the KeyStore
            String certAlias = WEBMEV_Machine_Old_SRSCertificate_MEVWEB_SEV_ALIAS; // Alias of the client certificate
            // The SEV alias holds the signing key and its certificate. The PSI alias holds the
            // certificate whose public key goes into the QR code.
            String certSRSAlias = WEBMEV_Machine_Old_SRSCertificate_certif_PSI_ALIAS;
            updatePrinterQueuePrefWithTimestamp(context, "Retrieving certificate from KeyStore: " + certAlias);
            X509Certificate clientCert = (X509Certificate) ks.getCertificate(certAlias);
            X509Certificate clientRSA = (X509Certificate) ks.getCertificate(certSRSAlias);
            PrivateKey clientKey = (PrivateKey) ks.getKey(certAlias, null);

            // Only the SEV entry is checked here. A missing PSI certificate surfaces later as an
            // exception and a false result.
            if (clientCert == null || clientKey == null) {
                Log.e(TAG, "Client certificate or private key not found.");
                updatePrinterQueuePrefWithTimestamp(context, "Client certificate or private key not found: " + certAlias);
                return false;
            }
            updatePrinterQueuePrefWithTimestamp(context, "Client certificate and private key retrieved successfully.");


            updatePrinterQueuePrefWithTimestamp(context, "Android KeyStore loaded successfully.");
            // Test message to sign
            String textToVerify = "This is a test message.";
            // Self-test: signs a fixed text with the SEV key and verifies it against the
            // certificate thumbprint. Its result is only printed and does not stop the
            // transaction.
            updatePrinterQueuePrefWithTimestamp(context, "Retrieving textToVerify: " + textToVerify );
            // Generate a signature for the test message
            byte[] signedData = UtilesECDSA.getSignatureBytes(textToVerify, certAlias);
            updatePrinterQueuePrefWithTimestamp(context, "Retrieving signedData: " + signedData );
            // Generate the thumbprint from the certificate
            String expectedThumbprint = Utiles.getCertificateThumbprint(certAlias);
            updatePrinterQueuePrefWithTimestamp(context, "Retrieving expectedThumbprint: " + expectedThumbprint );

            // Verify the signature and thumbprint
            boolean isValid = UtilesECDSA.verifySignatureAndThumbprint(textToVerify, signedData, expectedThumbprint, certAlias);
            System.out.println("Is signature and thumbprint valid? " + isValid);
            updatePrinterQueuePrefWithTimestamp(context, "Retrieving certificate from KeyStore: " + certAlias);
            updatePrinterQueuePrefWithTimestamp(context, "Client certificate and private key retrieved successfully.");
            // Retrieve the public keys from the certificates and convert them to Base64
            String base64PublicKey = android.util.Base64.encodeToString(clientCert.getPublicKey().getEncoded(), android.util.Base64.NO_WRAP);
            // This local base64PublicKey hides the static field of the same name for the rest of
            // the method.
            String base64RSAPublicKey = android.util.Base64.encodeToString(clientRSA.getPublicKey().getEncoded(), android.util.Base64.NO_WRAP);
            updatePrinterQueuePrefWithTimestamp(context, "Public key converted to Base64: base64PublicKey = " + base64PublicKey );
            updatePrinterQueuePrefWithTimestamp(context, "Public key converted to Base64: base64RSAPublicKey = " + base64RSAPublicKey );

            // Convert the client certificate to PEM format
            String certPEM = "-----BEGIN CERTIFICATE-----\n" +
                    Base64.encodeToString(clientCert.getEncoded(), Base64.NO_WRAP) +
                    "\n-----END CERTIFICATE-----";
            // As in addUserApi, this PEM text only reaches the log preferences.
            updatePrinterQueuePrefWithTimestamp(context, "Client certificate converted to PEM format."+ certPEM);

            // Build the transaction along with its signature.
            TrasnsactionRequest txRequest = new TrasnsactionRequest();
            // getTransaction1 builds the transaction from the raw payload JSON and signs it with
            // the key under certAlias. Its signature fields feed the receipt and the request
            // signature below.
            Transaction RequestdTrans = txRequest.getTransaction1(context, certAlias, newOrderPayload);

            ReceiptUpd.MevQrcode_Device_ID_IDAPPRL = _IDAPPRL;
            ReceiptUpd.Mev_apiurl = newOrderPayloadForMev.getAPIURL();
            // The current signature is stored as signa_Preced and later copied into
            // LatestMevDataUpd.signaPreced.
            ReceiptUpd.signa_Preced = RequestdTrans.signa.getActu();
            ReceiptUpd.Mev_apprlInit = newOrderPayloadForMev.getApprlInit();
            ReceiptUpd.Mev_envirn = newOrderPayloadForMev.getEnvirn();
            ReceiptUpd.Mev_formImpr = newOrderPayloadForMev.getFormImpr();
            ReceiptUpd.Mev_mev_Abrvt = newOrderPayloadForMev.getMev_Abrvt();
            ReceiptUpd.Mev_modif = newOrderPayloadForMev.getModif();
            ReceiptUpd.Mev_modImpr = newOrderPayloadForMev.getModImpr();
            ReceiptUpd.Mev_modPai = newOrderPayloadForMev.getModPai();
            ReceiptUpd.Mev_modTrans = newOrderPayloadForMev.getModTrans();
            ReceiptUpd.Mev_nbClint = newOrderPayloadForMev.getNbClint();
            ReceiptUpd.Mev_noTabl = newOrderPayloadForMev.getNoTabl();
            ReceiptUpd.Mev_relaCommer = newOrderPayloadForMev.getRelaCommer();
            ReceiptUpd.Mev_ts = newOrderPayloadForMev.getTs();
            ReceiptUpd.Mev_typAdr = newOrderPayloadForMev.getTypAdr();
            ReceiptUpd.Mev_typDoc = newOrderPayloadForMev.getTypDoc();
            ReceiptUpd.Mev_typServ = newOrderPayloadForMev.getTypServ();
            ReceiptUpd.Mev_typTrans = newOrderPayloadForMev.getTypTrans();
            ReceiptUpd.Mev_UserName = _UserName;
            ReceiptUpd.Id = _ReciptID;
            ReceiptUpd.Mev_signaActu = RequestdTrans.signa.Actu;
            ReceiptUpd.Mev_signaDatActu = RequestdTrans.signa.DatActu;
            ReceiptUpd.Mev_EmprCertifSEV = RequestdTrans.EmprCertifSEV;
            addedBy_BusinessID = String.valueOf(newOrderPayloadForMev.getBusiness_Id());

            // Compute and Send Thumbprint
            String Computes = Utiles.getCertificateThumbprint(certAlias);
            // This thumbprint is replaced again further down by the SHA-1 computed over the
            // certificate bytes.
            RequestdTrans.EmprCertifSEV = Utiles.getCertificateThumbprint(certAlias);  // Update sent thumprint to match computed

            // Debugging logs
            updatePrinterQueuePrefWithTimestamp(context, "DEBUGComputed Thumbprint: " + Computes );
            updatePrinterQueuePrefWithTimestamp(context, "DEBUGSent Thumbprint: " + RequestdTrans.EmprCertifSEV);

            updatePrinterQueuePrefWithTimestamp(context, "Building JSON request...");
            // The transaction JSON is wrapped as {"reqTrans":{"transActu": ...}} by string
            // concatenation, so getJson() has to return a complete JSON object.
            String jsonDoc = "{ \"reqTrans\": { \"transActu\": " + RequestdTrans.getJson() + "}}";
            String ReadMe = UtilesJSON.indentJson(jsonDoc);
            updatePrinterQueuePrefWithTimestamp(context, "JSON request built successfully." + ReadMe);

            // Sign the transmission data
            String Combindd = WEBMEV_UserAuthorizationCode_CODAUTH_O + _IDAPPRL + RequestdTrans.signa.Actu;
            // Authorization code, IDAPPRL and the current signature are joined with no separator,
            // so parts "AB", "12" and "XY" give the signed text "AB12XY". An empty part just
            // shortens the text.
            Log.d("DEBUG", "Signing Data length: " + Combindd.length());
            byte[] CombindEnc = UtilesECDSA.getSignature(Combindd, certAlias);
            String signatransm = Base64.encodeToString(CombindEnc, Base64.NO_WRAP).toUpperCase();
            Log.d("DEBUG", "Computed Signature (Base64): " + signatransm);

            String expectedThumbprintz = Utiles.getCertificateThumbprint(certAlias);  // Fetch your key's thumbprint

            // Compute SHA-1 thumbprint from X.509 certificate and convert it to a HEX string
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            // A SHA-1 digest is always 20 bytes. %02X pads each byte to two upper-case digits and
            // prints negative bytes as unsigned: 0x0A gives "0A" and -1 gives "FF". The thumbprint
            // is therefore always 40 characters.
            byte[] digestBytes = digest.digest(clientCert.getEncoded());
            StringBuilder hexString = new StringBuilder();
            for (byte b : digestBytes) {
                hexString.append(String.format("%02X", b));  // Convert bytes to uppercase hex
            }
            RequestdTrans.EmprCertifSEV = hexString.toString();

            // Ensure it matches the required 40-character HEX format
            if (RequestdTrans.EmprCertifSEV.length() != 40) {
                Log.e("ERROR", "EMPRCERTIFTRANSM must be exactly 40 characters!");
            }

            Log.d("DEBUG", "Computed Thumbprint: " + expectedThumbprintz);
            Log.d("DEBUG", "Sent Thumbprint: " + RequestdTrans.EmprCertifSEV);

            // Verification reuses the thumbprint from the self-test, and its result is only
            // logged.
            boolean isValid2 = UtilesECDSA.verifySignatureAndThumbprint(
                    Combindd,
                    CombindEnc,  // Pass the raw signature bytes
                    expectedThumbprint,
                    certAlias
            );
            Log.d("DEBUG", "Is Signature & Thumbprint Valid? " + isValid2);
            updatePrinterQueuePrefWithTimestamp(context, "Verified successfully." + isValid2);
            updatePrinterQueuePrefWithTimestamp(context, "signatransm Text Encoded & prepared successfully." + signatransm);


            updatePrinterQueuePrefWithTimestamp(context, "Preparing HTTP headers...");
            // Transaction headers carry the noGSTUser and noQSTUser arguments, the Base64
            // signature and the 40-character thumbprint, alongside the stored configuration.
            Map<String, String> headers= UtilesJSON.getTransactionHTTPHeaders(
                    WEBMEV_EnvirementMode_ENVIRN, WEBMEV_CASESSAI, WEBMEV_SystemMode_APPRLINIT, _IDAPPRL, WEBMEV_IDSEV,
                    WEBMEV_IDVERSI, WEBMEV_CODCERTIF, WEBMEV_IDPARTN, WEBMEV_Software_Version_VERSI,
                    WEBMEV_Software_CertificateVersion_VERSIPARN,noGSTUser,noQSTUser,signatransm,RequestdTrans.EmprCertifSEV);
            updatePrinterQueuePrefWithTimestamp(context, "HTTP headers prepared successfully." + headers);

            // Step 6: Configure SSL/TLS with KeyStore and TrustStore
            updatePrinterQueuePrefWithTimestamp(context, "Initializing KeyManagerFactory...");
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, null);
            KeyManager[] keyManagers = kmf.getKeyManagers();
            updatePrinterQueuePrefWithTimestamp(context, "KeyManagerFactory initialized successfully." + keyManagers.toString());
            updatePrinterQueuePrefWithTimestamp(context, "Initializing TrustManagerFactory...");
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            TrustManager[] trustManagers = tmf.getTrustManagers();
            X509TrustManager trustManager = (X509TrustManager) trustManagers[0];
            updatePrinterQueuePrefWithTimestamp(context, "TrustManagerFactory initialized successfully." + trustManager.toString());
            updatePrinterQueuePrefWithTimestamp(context, "Initializing SSLContext...");
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(keyManagers, trustManagers, null);
            updatePrinterQueuePrefWithTimestamp(context, "SSLContext initialized successfully.");

            // Step 7: Build OkHttpClient with SSL configuration
            updatePrinterQueuePrefWithTimestamp(context, "Building OkHttpClient...");
            OkHttpClient client = new OkHttpClient.Builder()
                    .sslSocketFactory(sslContext.getSocketFactory(), trustManager)
                    .build();
            updatePrinterQueuePrefWithTimestamp(context, "OkHttpClient built successfully.");

            // Step 8: Create the request body (JSON)
            updatePrinterQueuePrefWithTimestamp(context, "Creating request body...");
            RequestBody body = RequestBody.create(jsonDoc,
                    MediaType.parse("application/json; charset=utf-8"));
            updatePrinterQueuePrefWithTimestamp(context, "Request body created successfully." + body);

            // Step 9: Build the HTTP POST request using the transactions endpoint
            updatePrinterQueuePrefWithTimestamp(context, "Building HTTP request...");
            Request.Builder requestBuilder = new Request.Builder()
                    .url(ValeursPossibles.UrlMEVWEB.at(ValeursPossibles.UrlMEVWEB.Transactions))
                    .post(body);
            // These puts need a mutable map from getTransactionHTTPHeaders. A put on a name
            // already in the map replaces that value before the headers are copied.
            headers.put("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/114.0.0.0 Safari/537.36");
            headers.put("Accept", "application/json");
            headers.put("Content-Type",  "application/json");
            headers.put("Connection", "keep-alive");
            headers.put("Referer", ValeursPossibles.UrlMEVWEB.Transactions);
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                requestBuilder.addHeader(entry.getKey(), entry.getValue());
            }

            updatePrinterQueuePrefWithTimestamp(context, "Headers attached to request.");
            Request request = requestBuilder.build();
            updatePrinterQueuePrefWithTimestamp(context, "HTTP request built successfully.");

            // Step 10: Execute the HTTP request synchronously
            updatePrinterQueuePrefWithTimestamp(context, "Sending HTTP request...");

            // runSyncCall blocks until the reply arrives, and on failure returns an empty string,
            // which is then handed to the parser.
            String responseBody = runSyncCall(client, request);
            updatePrinterQueuePrefWithTimestamp(context, "HTTP request sent successfully. Processing response..." + responseBody);

            Log.d(TAG, "Response Body: " + responseBody);
            updatePrinterQueuePrefWithTimestamp(context, "Received API response: Code = " + responseBody);

            // Step 11: Parse the JSON response using parseResponseTransaction
            updatePrinterQueuePrefWithTimestamp(context, "Parsing API response...");
            ResponseTransaction repTransaction = UtilesJSON.parseResponseTransaction(responseBody);
            updatePrinterQueuePrefWithTimestamp(context, "API response parsed successfully.");

            // Initialize error handling
            SharedPreferences Errormsg = context.getSharedPreferences("ErrorMessage", Context.MODE_PRIVATE);
            // Each error is stored under "ERR_" + transaction number + "_" + id, so transaction 12
            // with id 5 gives ERR_12_5. The ErrorKeys set is replaced by this call's keys only,
            // while ERR_ entries from earlier calls stay in the file. Nothing is written when the
            // list is empty.
            SharedPreferences.Editor Errormsgedit = Errormsg.edit();
            Set<String> errorKeys = new HashSet<>();

            // Store multiple errors using unique keys
            if (repTransaction.getLstErreurs() != null && !repTransaction.getLstErreurs().isEmpty()) {
                for (ErrorWEBSRM er : repTransaction.getLstErreurs()) {
                    if (er == null) continue; // Skip null errors

                    String errorKey = "ERR_" + er.getNoTrans() + "_" + er.getId(); // Unique key
                    String errorDetails = "Erreur ID: " + er.getId() + "\nMessage: " + er.getMess() + "\nNoTrans: " + er.getNoTrans();

                    // A return code ending in 0, 1 or 5 adds a note that the transaction must be
                    // resent in a batch.
                    if (er.getCodRetour() != null && (er.getCodRetour().endsWith("0") || er.getCodRetour().endsWith("1") || er.getCodRetour().endsWith("5"))) {
                        errorDetails += "\nCette transaction doit être retransmise dans un lot.";
                    }

                    // Store error details separately
                    Errormsgedit.putString(errorKey, errorDetails);
                    errorKeys.add(errorKey);
                }

                // Store all error keys in a Set
                Errormsgedit.putStringSet("ErrorKeys", errorKeys);
                Errormsgedit.apply();
            }
            // Check if there was an error in this transaction
            if (repTransaction.getLstErreurs() != null && !repTransaction.getLstErreurs().isEmpty()) {
                // A second pass over the same list writes each error to logcat, with the
                // batch-retransmission message for codes ending in 0, 1 or 5.
                for (ErrorWEBSRM er : repTransaction.getLstErreurs()) {
                    Log.e("ERROR", "ERREUR! Id : " + er.getId());
                    Log.e("ERROR", "ERREUR! Message : " + er.getMess());
                    Log.e("ERROR", "Numéro de transaction : " + er.getNoTrans());
                    if (er.getCodRetour() != null) { // Assuming getCodRetour() returns a String
                        // The error id itself serves as the log tag here.
                        Log.e(er.getId(), "ERREUR! Code de retour : " + er.getCodRetour());

                        // Check if the return code ends with "0", "1", or "5"
                        if (er.getCodRetour().endsWith("0") ||
                                er.getCodRetour().endsWith("1") ||
                                er.getCodRetour().endsWith("5")) {

                            // Display a message if the return code matches the condition
                            Log.e("ERROR", "La transaction numéro " + er.getNoTrans() + " n'a pas été transmise. Par conséquent, votre SEV devra la retransmettre dans un lot lors de la prochaine requête de type Transaction.");
                        }
                    }
                }
            }

            Log.d("WEB_SRM", "ProchainCasEssai : " + repTransaction.getCasEssai());
            Log.d("WEB_SRM", "NoTrans : " + repTransaction.getNoTrans());
            Log.d("WEB_SRM", "PsiNoTrans : " + repTransaction.getPsiNoTrans());
            Log.d("WEB_SRM", "PsiDatTrans : " + repTransaction.getPsiDatTrans());
            Log.d("WEB_SRM", "noLot : " + repTransaction.getNoLot());
            Log.d("WEB_SRM", "datLot : " + repTransaction.getDatLot());

            // Reply values go into the receipt update as returned by the parser.
            ReceiptUpd.Latest_MevOrderNumber_psiNoTrans = repTransaction.getPsiNoTrans();
            ReceiptUpd.MevQrcode_datetime_psiDatTrans = repTransaction.getPsiDatTrans();
            ReceiptUpd.Mev_ProchainCasEssai = repTransaction.getCasEssai();
            ReceiptUpd.Mev_NoTrans = repTransaction.getNoTrans();
            ReceiptUpd.Mev_noLot = repTransaction.getNoLot();
            ReceiptUpd.Mev_datLot = repTransaction.getDatLot();

            updatePrinterQueuePrefWithTimestamp(context, repTransaction.getCasEssai());
            updatePrinterQueuePrefWithTimestamp(context, repTransaction.getNoTrans());
            updatePrinterQueuePrefWithTimestamp(context, repTransaction.getPsiNoTrans());
            updatePrinterQueuePrefWithTimestamp(context, repTransaction.getPsiDatTrans());
            updatePrinterQueuePrefWithTimestamp(context, repTransaction.getNoLot());
            updatePrinterQueuePrefWithTimestamp(context, repTransaction.getDatLot());

            // The QR URL combines the transaction with the Base64 public key of the PSI
            // certificate.
            String strUrlQRCode = QRCodeUtil.createQRCodeUrl(RequestdTrans, base64RSAPublicKey);

            // Check if the URL is valid before generating QR code
            if (strUrlQRCode != null) {
                updatePrinterQueuePrefWithTimestamp(context, "✅ QR Code URL created: " + strUrlQRCode);
            } else {
                updatePrinterQueuePrefWithTimestamp(context, "❌ Failed to create QR Code URL (null)");
            }

            Bitmap ImgCodeQR = QRCodeUtil.generateQRCode(strUrlQRCode, 250, 250, 1);

            // Convert Bitmap to a Base64 string
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 100 has no effect. NO_WRAP keeps the Base64 on
            // one line for the JSON update.
            ImgCodeQR.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
            byte[] imageBytes = byteArrayOutputStream.toByteArray();
            String Mev_Qrcode_bytes = android.util.Base64.encodeToString(imageBytes, android.util.Base64.NO_WRAP);
            String NoTrans = prefs.getString("NoTrans", "");

            if (!ImgCodeQR.equals("")) {
                // Encode the Bitmap as a string and save it in the preferences.
                String encodedImage = QRCodeUtil.encodeBitmapToString(ImgCodeQR);
                AppPreferences appPreferences = new AppPreferences(context);
                // The encoded image is stored as a Gson JSON string, with quotes, under
                // MEV_QRCODE; saveQRCodeToStorage writes the same key again at the end.
                appPreferences.saveString("MEV_QRCODE",  new Gson().toJson(encodedImage));
            }
            String authToken = token;
            String BaseURL = newOrderPayloadForMev.getAPIURL();
            int ReciptID = newOrderPayloadForMev.getReciptID();
            int LatestDraftTransaction = newOrderPayloadForMev.getMevLatestData_ID();
            int id = 0;
            int POS_ID = 0;
            int Kiosk_ID = 0;
            _OrderNumber = String.valueOf(newOrderPayloadForMev.getDraft_Order_number());
            _OrderID = newOrderPayloadForMev.getOrderID();

            // The three assignments share one try block, with id parsed last. A MevWeb_ID that is
            // not a number, including the empty default from preferences, therefore leaves only id
            // at 0. A null MevWeb_ID throws NullPointerException
            // instead, which this catch does not cover. The outer catch then returns false.
            try {
                POS_ID =  newOrderPayloadForMev.getPoS_ID();
                Kiosk_ID = newOrderPayloadForMev.getKiosk_ID();
                id = Integer.parseInt(MevWeb_ID.trim());
                Integer.parseInt(MevWeb_ID.trim());
            } catch (NumberFormatException e) {
            }

            LatestMevDataUpd.id = id;
            LatestMevDataUpd.orderID = _OrderID;
            LatestMevDataUpd.kioskId = Kiosk_ID;
            LatestMevDataUpd.posId = POS_ID;
            // addedBy_BusinessID was set from the payload's business id, so converting it back
            // yields that number.
            LatestMevDataUpd.businessId = Integer.valueOf(addedBy_BusinessID);
            // latestDraftTransactionNumber and latestMevOrderNumber both take the reply's
            // PsiNoTrans.
            LatestMevDataUpd.latestDraftTransactionNumber = repTransaction.getPsiNoTrans();
            LatestMevDataUpd.latestDraftOrderNumber = ReceiptUpd.Latest_Draft_OrderNumber;
            LatestMevDataUpd.latestOrderNumber = newOrderPayloadForMev.getDraft_Order_number();
            LatestMevDataUpd.latestMevOrderNumber = repTransaction.getPsiNoTrans();
            LatestMevDataUpd.mevQrcodeDeviceId = _IDAPPRL;
            LatestMevDataUpd.mevQrcodeDatetime = repTransaction.getPsiDatTrans();
            LatestMevDataUpd.mevQrcodeBytes = Mev_Qrcode_bytes;
            LatestMevDataUpd.signaPreced = ReceiptUpd.signa_Preced;
            LatestMevDataUpd.apiUrl = newOrderPayloadForMev.getAPIURL();

            ReceiptUpd.Mev_Qrcode_bytes = Mev_Qrcode_bytes;

            // Sends the receipt and latest-data records to the order's API URL with the bearer
            // token.
            LatestMEVUpdate.executeLatestMEVUpdate(context,ReceiptUpd,LatestMevDataUpd,BaseURL, authToken);

            SharedPreferences MEVQRcode_PaymentText = context.getSharedPreferences("MEVQRcode_PaymentText", Context.MODE_PRIVATE);
            SharedPreferences.Editor Editor_MEVQRcode_PaymentText = MEVQRcode_PaymentText.edit();
            SharedPreferences NoteText = context.getSharedPreferences("NoteText", Context.MODE_PRIVATE);
            SharedPreferences.Editor Editor_NoteText = NoteText.edit();

            // Reply values are kept in this business's Transaction file under keys ending in 2.
            SharedPreferences.Editor Transactioneditor = prefs.edit();
            Transactioneditor.putString("PsiNoTrans2", repTransaction.getPsiNoTrans());
            Transactioneditor.putString("PsiDatTrans2", repTransaction.getPsiDatTrans());
            Transactioneditor.putString("ProchainCasEssai2", repTransaction.getCasEssai());
            Transactioneditor.putString("NoTrans2", repTransaction.getNoTrans());
            Transactioneditor.putString("noLot2", repTransaction.getNoLot());
            Transactioneditor.putString("datLot2", repTransaction.getDatLot());

            // For FormImpr ELE, the PsiDatTrans2 value stored just above is replaced by one with
            // an extra line before the transaction time.
            if( "ELE".equals( newOrderPayloadForMev.getFormImpr() )) {
                Transactioneditor.putString("PsiDatTrans2", "\nConsulter la transaction en ligne\n"+repTransaction.getPsiDatTrans() );
                if( "FOR".equals( newOrderPayloadForMev.getModTrans() )) {
                        Editor_MEVQRcode_PaymentText.putString("MEVQRcode_PaymentText", "\n*** DOCUMENT DE FORMATION *** \n NE PAS REMETTRE AU CLIENT \n" + "Consulter la transaction en ligne\n");
                }
            }

            // All print-mode texts write the same key, and apply() only runs at the end, so the
            // last put wins. With ModImpr ANN and ModTrans FOR, the ANN text is replaced by the
            // training header plus the ANN text. The FOR block further down then replaces that
            // with the header plus PAIEMENT REÇU. A ModPai of SOB overrides the text again.
            if( "RPR".equals( newOrderPayloadForMev.getModImpr() )) {
                            Editor_MEVQRcode_PaymentText.putString("MEVQRcode_PaymentText", "\nREPRODUCTION\n PAIEMENT REÇU");
                if( "FOR".equals( newOrderPayloadForMev.getModTrans() )) {
                    Editor_MEVQRcode_PaymentText.putString("MEVQRcode_PaymentText", "\n*** DOCUMENT DE FORMATION *** \n NE PAS REMETTRE AU CLIENT \n" + "REPRODUCTION\n PAIEMENT REÇU");
                }
            }

            if( "FAC".equals( newOrderPayloadForMev.getModImpr() )) {
                Editor_MEVQRcode_PaymentText.putString("MEVQRcode_PaymentText", "\nPAIEMENT REÇU\n");
                if( "FOR".equals( newOrderPayloadForMev.getModTrans() )) {
                    Editor_MEVQRcode_PaymentText.putString("MEVQRcode_PaymentText", "\n*** DOCUMENT DE FORMATION *** \n NE PAS REMETTRE AU CLIENT \n" + "PAIEMENT REÇU\n");
                }
            }

            if( "ANN".equals( newOrderPayloadForMev.getModImpr() )) {
                Editor_MEVQRcode_PaymentText.putString("MEVQRcode_PaymentText", "\nFACTURE ANNULÉE\n");
                if( "FOR".equals( newOrderPayloadForMev.getModTrans() )) {
                    Editor_MEVQRcode_PaymentText.putString("MEVQRcode_PaymentText", "\n*** DOCUMENT DE FORMATION *** \n NE PAS REMETTRE AU CLIENT \n" + "FACTURE ANNULÉE\n");
                }
            }

            if( "DUP".equals( newOrderPayloadForMev.getModImpr() )) {
                Editor_MEVQRcode_PaymentText.putString("MEVQRcode_PaymentText", "\n***COPIE DU COMMERÇANT***\nNE PAS REMETTRE AU CLIENT\nPAIEMENT NON REÇU\n");
                if( "FOR".equals( newOrderPayloadForMev.getModTrans() )) {
                    Editor_MEVQRcode_PaymentText.putString("MEVQRcode_PaymentText", "\n*** DOCUMENT DE FORMATION *** \n NE PAS REMETTRE AU CLIENT \n" + "***COPIE DU COMMERÇANT***\nNE PAS REMETTRE AU CLIENT\nPAIEMENT NON REÇU\n");
                }
            }

            if( "PSP".equals( newOrderPayloadForMev.getModImpr() )) {
                Editor_MEVQRcode_PaymentText.putString("MEVQRcode_PaymentText", "\n***COPIE DU COMMERÇANT***\nNE PAS REMETTRE AU CLIENT\nPAIEMENT NON REÇU\n");
                if( "FOR".equals( newOrderPayloadForMev.getModTrans() )) {
                    Editor_MEVQRcode_PaymentText.putString("MEVQRcode_PaymentText", "\n*** DOCUMENT DE FORMATION *** \n NE PAS REMETTRE AU CLIENT \n" + "***COPIE DU COMMERÇANT***\nNE PAS REMETTRE AU CLIENT\nPAIEMENT NON REÇU\n");
                }
            }

            // Runs after every ModImpr block, so for ModTrans FOR this text replaces theirs unless
            // the SOB block below writes again.
            if( "FOR".equals( newOrderPayloadForMev.getModTrans() )) {
               Editor_MEVQRcode_PaymentText.putString("MEVQRcode_PaymentText", "\n*** DOCUMENT DE FORMATION *** \n NE PAS REMETTRE AU CLIENT \n PAIEMENT REÇU" );
            }

            // All of these checks compare the same ModPai value, so at most one matches. With no
            // match, NoteText keeps whatever an earlier transaction stored.
            if( "ARG".equals( newOrderPayloadForMev.getModPai() )) {
                Editor_NoteText.putString("NoteText",  "\nARGENT COMPTANT\n");
            }

            if( "CHQ".equals( newOrderPayloadForMev.getModPai() )) {
                Editor_NoteText.putString("NoteText",  "\nCHÈQUE\n");
            }

            if( "COU".equals( newOrderPayloadForMev.getModPai() )) {
                Editor_NoteText.putString("NoteText",  "\nDiscount\n");
            }

            if( "CRE".equals( newOrderPayloadForMev.getModPai() )) {
                Editor_NoteText.putString("NoteText",  "\nCARTE DE CRÉDIT\n");
            }

            if( "DEB".equals( newOrderPayloadForMev.getModPai() )) {
                Editor_NoteText.putString("NoteText",  "\nCARTE DE DÉBIT\n");
            }

            if( "CPR".equals( newOrderPayloadForMev.getModPai() )) {
                Editor_NoteText.putString("NoteText",  "\nCERTIFICAT-CADEAU\n");
            }

            if( "FID".equals( newOrderPayloadForMev.getModPai() )) {
                Editor_NoteText.putString("NoteText",  "\nPROGRAMME DE FIDÉLISATION\n");
            }

            if( "CRY".equals( newOrderPayloadForMev.getModPai() )) {
                Editor_NoteText.putString("NoteText",  "\nCRYPTOMONNAIE\n");
            }

            if( "MVO".equals( newOrderPayloadForMev.getModPai() )) {
                Editor_NoteText.putString("NoteText",  "\nPORTEFEUILLE ÉLECTRONIQUE\n");
            }

            if( "TFD".equals( newOrderPayloadForMev.getModPai() )) {
                Editor_NoteText.putString("NoteText",  "\nTRANSFERT ÉLECTRONIQUE DE FONDS\n");
            }

            if( "MIX".equals( newOrderPayloadForMev.getModPai() )) {
                Editor_NoteText.putString("NoteText",  "\nPAIEMENT MIXTE\n");
            }

            if( "PAC".equals( newOrderPayloadForMev.getModPai() )) {
                Editor_NoteText.putString("NoteText",  "\nMerci et bonne journée\n");
            }

            if( "AUT".equals( newOrderPayloadForMev.getModPai() )) {
                Editor_NoteText.putString("NoteText",  "\nAUTRE MODE DE PAIEMENT\n");
            }

            if( "INC".equals( newOrderPayloadForMev.getModPai() )) {
                Editor_NoteText.putString("NoteText",  "\nError\n");
            }

            if( "AUC".equals( newOrderPayloadForMev.getModPai() )) {
                Editor_NoteText.putString("NoteText",  "\nAUCUN PAIEMENT\n");
            }

            // For SOB, NoteText is blanked and the payment text becomes the original-invoice text.
            // Under TypTrans ADDI the note is set and then blanked again, so it ends empty.
            if( "SOB".equals( newOrderPayloadForMev.getModPai() )) {
                Editor_NoteText.putString("NoteText",  "");
                Editor_MEVQRcode_PaymentText.putString("MEVQRcode_PaymentText", "\nFACTURE ORIGINALE\n");
                if( "ADDI".equals( newOrderPayloadForMev.getTypTrans() )) {
                    Editor_NoteText.putString("NoteText",  "\nFACTURE ORIGINALE\n");
                    Editor_NoteText.putString("NoteText",  "");
                }

                 if( "FOR".equals( newOrderPayloadForMev.getModTrans() )) {
                     Editor_MEVQRcode_PaymentText.putString("MEVQRcode_PaymentText", "\n*** DOCUMENT DE FORMATION *** \n NE PAS REMETTRE AU CLIENT \n" + "FACTURE ORIGINALE\n");
                 }

            }


            // None of the puts above reach the files until these apply() calls.
            Transactioneditor.apply();
            Editor_MEVQRcode_PaymentText.apply();
            Editor_NoteText.apply();

            updatePrinterQueuePrefWithTimestamp(context, "The QR Code Image is Created Successfully ! ");
            updatePrinterQueuePrefWithTimestamp(context, "The QR Code Image is Saved Successfully ! ");
            // Records the QR code for this transaction number in preferences through
            // saveQRCodeToStorage.
            saveQRCodeToStorage(context, ImgCodeQR, RequestdTrans.NoTrans);

            // Writes through the AppPreferences built from the passed context near the start of
            // this call, not the one from onCreate.
            this.appPreferences.saveString("NEW_ORDER_PAYLOAD", "[]");
            Log.d("Cerification " ,"Cerfication End " );
            return true;

        } catch (Exception ex) {
            Log.d("LogRespo", "catch doInBackground()");
            Log.e(TAG, "Error in Transaction API call", ex);
            updatePrinterQueuePrefWithTimestamp(context, "Error in Transaction API call: " + ex.getMessage());
            return false;
        }
    }

    /**
     * Adds a log entry to TransactionMevLogs keyed by the time in yyyyMMdd_HHmmss form. Messages
     * written within the same second share a key, so only the last of them survives. A null
     * context makes getSharedPreferences throw.
     */
    public void updatePrinterQueuePrefWithTimestamp(Context context,String value) {

        SharedPreferences printerQueuePrefs = context.getSharedPreferences("TransactionMevLogs", Context.MODE_PRIVATE);
        String timestamp = new java.text.SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        SharedPreferences.Editor prefsEditor = printerQueuePrefs.edit();
        prefsEditor.putString(timestamp, value);
        prefsEditor.apply();
    }

    protected void onProgressUpdate(String... messages) {
        for (String msg : messages) {
        }
    }

    /**
     * Saves the QR code on the UI thread when a bitmap is present; a null bitmap only logs an
     * error.
     */
    protected void onPostExecute(Context context, Bitmap qrBitmap, String TransNu) {
        if (qrBitmap != null) {
            runOnUiThread(() -> saveQRCodeToStorage(context, qrBitmap, TransNu));
        } else {
            Log.e("fgdortghmtt", "Failed to generate QR Code");
        }
    }

    /**
     * Prepares a QRCodeImages folder under the public Pictures directory and saves the bitmap as
     * encoded text under MEV_QRCODE. It records the path QRCode_<TransNu>.PNG in the GetQrcode
     * preferences under MEV_QRCODE plus TransNu: TransNu 42 gives QRCode_42.PNG, and a null
     * TransNu gives QRCode_null.PNG. Any exception is logged and the method returns normally.
     */
    private void saveQRCodeToStorage(Context context, Bitmap bitmap, String TransNu) {
        if (context == null) {
            Log.e("fgdortghmtt", "Context is null, cannot save QR Code");
            return;
        }

        try {
            File directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "QRCodeImages");
            if (!directory.exists()) {
                directory.mkdirs();
            }

            File file = new File(directory, "QRCode_"+TransNu+".PNG");

            if (bitmap != null) {
                // Encode the Bitmap as a string and save it in the preferences.
                String encodedImage = QRCodeUtil.encodeBitmapToString(bitmap);
                AppPreferences appPreferences = new AppPreferences(context);
                appPreferences.saveString("MEV_QRCODE",  new Gson().toJson(encodedImage));
            }

            // Remember the file path in Shared Preferences
            SharedPreferences prefs = context.getSharedPreferences("GetQrcode", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            // The stored value is the absolute path computed above, with one key per transaction
            // number.
            editor.putString("MEV_QRCODE"+TransNu, file.getAbsolutePath());
            editor.apply();

            Log.d("fgdortghmtt", "QR Code saved: " + file.getAbsolutePath());
        } catch (Exception e) {
            Log.e("fgdortghmtt", "Error saving QR Code", e);
        }
    }

}
