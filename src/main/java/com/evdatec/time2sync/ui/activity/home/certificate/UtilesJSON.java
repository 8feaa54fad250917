/*
 * Builds the JSON request bodies and HTTP header maps for Web SRM calls, sends a body with a
 * blocking HTTPS POST, and turns the server's JSON replies into user, certificate and transaction
 * result objects. The strings from getJsonUser and getJsonCertificate and the maps from the header
 * builders fit the json and headers parameters of sendJsonBlocking. The ResponseJsonWEBSRM text it
 * returns is the kind of input the parse methods read. Every member is static and no state is
 * shared between calls, so the methods can be called in any order.
 */
package com.evdatec.time2sync.ui.activity.home.certificate;

import android.util.Base64;
import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UtilesJSON {
    private static final String TAG = "UtilesJSON";

    /**
     * Génère un JSON d’un certificat (modif, csr, noSerie).
     */
    public static String getJsonCertificate(String modif, String csr, String certificateSerialNumberSRS) {
        // The body is assembled by string formatting, so values are inserted as given, with no
        // JSON escaping. modif must not be null, because toUpperCase is called on it.
        StringBuilder sb = new StringBuilder();
        sb.append("{\n");
        sb.append("   \"reqCertif\": {\n");
        sb.append(String.format("      \"modif\": \"%s\",\n", modif));
        // The modif comparison ignores case, so "ajo" and "AJO" both add the csr line. A modif
        // other than AJO or REM leaves csr out entirely.
        if (modif.toUpperCase().equals("AJO")) {
            sb.append(String.format("      \"csr\": \"%s\"\n", csr));
        }
        if (modif.toUpperCase().equals("REM")) {
            sb.append(String.format("      \"csr\": \"%s\",\n", csr));
        }

        // noSerie is written only when a serial is given. For example, modif "AJO", csr "X" and a
        // null serial produce a reqCertif holding only modif and csr.
        if (certificateSerialNumberSRS != null) {
            sb.append(String.format("      \"noSerie\": \"%s\"\n", certificateSerialNumberSRS));
        }

        sb.append("   }\n");
        sb.append("}\n");
        return sb.toString();
    }


    /**
     * Reads the retourUtil object. jsonVersi and casEssai become null when absent, but noTax with
     * noTPS and noTVQ is required. Any missing required key or wrong type is logged, and the
     * method returns null instead of throwing.
     */
    public static ResponseUtilisateur parseResponseUtilisateur(String json) {
        try {
            JSONObject rc = new JSONObject(json).getJSONObject("retourUtil");

            String jsonVersi = rc.has("jsonVersi") ? rc.getString("jsonVersi") : null;
            String casEssai = rc.has("casEssai") ? rc.getString("casEssai") : null;

            JSONObject noTax = rc.getJSONObject("noTax");
            String noTPS = noTax.getString("noTPS");
            String noTVQ = noTax.getString("noTVQ");

            List<ErrorWEBSRM> lstErreurs = new ArrayList<>();
            // A missing listErr gives an empty list, never null. Each entry needs id, mess and
            // codRetour, or the whole parse fails and returns null.
            if (rc.has("listErr")) {
                JSONArray leArray = rc.getJSONArray("listErr");
                for (int i = 0; i < leArray.length(); i++) {
                    JSONObject item = leArray.getJSONObject(i);

                    String id = item.getString("id");
                    String mess = item.getString("mess");
                    String codRetour = item.getString("codRetour");

                    lstErreurs.add(new ErrorWEBSRM(id, mess, codRetour));
                }
            }

            return new ResponseUtilisateur(jsonVersi, casEssai, noTPS, noTVQ, lstErreurs);

        } catch (JSONException e) {
            Log.e("ParseResponseUtilisateur", "Error parsing JSON response", e);
            return null;
        }
    }

    /**
     * Génère le JSON pour un utilisateur reqUtil.
     */
    public static String getJsonUser(String modif, String nomUtil, String noTPS, String noTVQ) {
        // Produces compact single-line JSON with no whitespace between tokens, unlike the indented
        // output of getJsonCertificate.
        StringBuilder s = new StringBuilder();

        s.append("{");
        s.append("\"reqUtil\": {");
        s.append(String.format("\"modif\": \"%s\",", modif));

        // nomUtil is included only for AJO or SUP in any letter case. For example, modif "mod"
        // yields just modif and noTax, and nomUtil is ignored.
        if (modif.toUpperCase().equals("AJO") || modif.toUpperCase().equals("SUP")) {
            s.append(String.format("\"nomUtil\": \"%s\",", nomUtil));
        }

        // noTax is always written last, so the comma after modif or nomUtil always has a following
        // member.
        s.append("\"noTax\": {");
        s.append(String.format("\"noTPS\": \"%s\",", noTPS));
        s.append(String.format("\"noTVQ\": \"%s\"", noTVQ));
        s.append("}}");
        s.append("}");

        return s.toString();
    }


    /**
     * Construit les headers HTTP d’un Web SRM.
     */
    public static Map<String, String> getHTTPHeaders(String ENVIRN,
                                                     String CASESSAI,
                                                     String APPRLINIT,
                                                     String IDAPPRL,
                                                     String IDSEV,
                                                     String IDVERSI,
                                                     String CODCERTIF,
                                                     String IDPARTN,
                                                     String VERSI,
                                                     String VERSIPARN) {
        // A null argument leaves its header out of the map rather than sending an empty value.
        // Since this is a HashMap, iteration order later in sendJsonBlocking is not the insertion
        // order.
        Map<String, String> headers = new HashMap<>();

        if (ENVIRN != null) headers.put("ENVIRN", ENVIRN);
        if (CASESSAI != null) headers.put("CASESSAI", CASESSAI);
        if (APPRLINIT != null) headers.put("APPRLINIT", APPRLINIT);
        if (IDAPPRL != null) headers.put("IDAPPRL", IDAPPRL);
        if (IDSEV != null) headers.put("IDSEV", IDSEV);
        if (IDVERSI != null) headers.put("IDVERSI", IDVERSI);
        if (CODCERTIF != null) headers.put("CODCERTIF", CODCERTIF);
        if (IDPARTN != null) headers.put("IDPARTN", IDPARTN);
        if (VERSI != null) headers.put("VERSI", VERSI);
        if (VERSIPARN != null) headers.put("VERSIPARN", VERSIPARN);

        return headers;
    }

    /**
     * Construit les headers HTTP d’une transaction.
     */
    public static Map<String, String> getTransactionHTTPHeaders(String ENVIRN,
                                                                String CASESSAI,
                                                                String APPRLINIT,
                                                                String IDAPPRL,
                                                                String IDSEV,
                                                                String IDVERSI,
                                                                String CODCERTIF,
                                                                String IDPARTN,
                                                                String VERSI,
                                                                String VERSIPARN,
                                                                String NOTPS,
                                                                String NOTVQ,
                                                                String SIGNATRANSM,
                                                                String EMPRCERTIFTRANSM) {
        // Holds the same ten headers as getHTTPHeaders plus four transaction headers, each added
        // only when non-null.
        Map<String, String> headers = new HashMap<>();

        if (ENVIRN != null) headers.put("ENVIRN", ENVIRN);
        if (CASESSAI != null) headers.put("CASESSAI", CASESSAI);
        if (APPRLINIT != null) headers.put("APPRLINIT", APPRLINIT);
        if (IDAPPRL != null) headers.put("IDAPPRL", IDAPPRL);
        if (IDSEV != null) headers.put("IDSEV", IDSEV);
        if (IDVERSI != null) headers.put("IDVERSI", IDVERSI);
        if (CODCERTIF != null) headers.put("CODCERTIF", CODCERTIF);
        if (IDPARTN != null) headers.put("IDPARTN", IDPARTN);
        if (VERSI != null) headers.put("VERSI", VERSI);
        if (VERSIPARN != null) headers.put("VERSIPARN", VERSIPARN);
        if (NOTPS != null) headers.put("NOTPS", NOTPS);
        if (NOTVQ != null) headers.put("NOTVQ", NOTVQ);
        if (SIGNATRANSM != null) headers.put("SIGNATRANSM", SIGNATRANSM);
        if (EMPRCERTIFTRANSM != null) headers.put("EMPRCERTIFTRANSM", EMPRCERTIFTRANSM);

        return headers;
    }

    /**
     * Envoie un JSON vers Web SRM en POST synchronisé (blocking).
     *
     * @param url            URL complète HTTPS.
     * @param headers        Les headers HTTP requis.
     * @param json           Le corps JSON.
     * @param srsCertSerial  L’alias du certificat client dans l’AndroidKeyStore.
     * @return Le WEBSRMResponse du serveur.
     */
    public static WebSRMResponse sendJsonBlocking(String url,
                                                  Map<String, String> headers,
                                                  String json,
                                                  String srsCertSerial) throws Exception {
        // The lambda cannot assign to local variables, so one-element arrays carry the result and
        // any failure out of the worker thread.
        final WebSRMResponse[] responseHolder = new WebSRMResponse[1];
        final Exception[] exceptionHolder = new Exception[1];

        // The network work runs on a new thread, but join below makes the caller wait for it. The
        // call therefore blocks the calling thread for up to both 10-second timeouts, plus write
        // time.
        Thread thread = new Thread(() -> {
            try {
                URL urlObj = new URL(url);
                HttpsURLConnection conn = (HttpsURLConnection) urlObj.openConnection();
                conn.setRequestMethod("POST");
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                conn.setDoOutput(true);
                // The Content-Type is set before the caller's headers, so an entry named
                // Content-Type in headers replaces it.
                conn.setRequestProperty("Content-Type", "application/json");

                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    conn.setRequestProperty(entry.getKey(), entry.getValue());
                }

                // With a null alias the keystore step is skipped and the request goes out without
                // any check.
                if (srsCertSerial != null) {
                    // Vérifie seulement la présence du certificat et de la clé privée sous l’alias srsCertSerial.
                    KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                    // Loading with null is how the AndroidKeyStore provider is opened, since it
                    // takes no stream or password.
                    keyStore.load(null);
                    X509Certificate clientCert = (X509Certificate) keyStore.getCertificate(srsCertSerial);
                    PrivateKey clientKey = (PrivateKey) keyStore.getKey(srsCertSerial, null);

                    // The exception thrown here is caught below and rethrown to the caller after
                    // join, so no request is sent.
                    if (clientCert == null || clientKey == null) {
                        throw new Exception("Client certificate or key not found for alias: " + srsCertSerial);
                    }
                }

                // The body is written as UTF-8 bytes, and try-with-resources closes the output
                // stream before the response code is read.
                try (OutputStream os = conn.getOutputStream()) {
                    os.write(json.getBytes("UTF-8"));
                    os.flush();
                }

                int responseCode = conn.getResponseCode();
                InputStream is;
                // Only 2xx codes read the normal stream. Other codes read the error stream, so a
                // 400 reply still returns a WebSRMResponse carrying the server's error JSON rather
                // than throwing.
                if (responseCode >= 200 && responseCode < 300) {
                    is = conn.getInputStream();
                } else {
                    is = conn.getErrorStream();
                }

                String responseJson = convertStreamToString(is);

                // A response object is built only after the body has been read fully. Any failure
                // before that leaves responseHolder empty and sets exceptionHolder instead.
                WebSRMResponse response = new WebSRMResponse();
                response.StatusCode = responseCode;
                response.StatusDescription = conn.getResponseMessage();
                response.ResponseJsonWEBSRM = responseJson;

                responseHolder[0] = response;

            } catch (Exception e) {
                exceptionHolder[0] = e;
            }
        });

        thread.start();
        thread.join();

        // Checked exceptions from the worker, such as timeouts or keystore errors, resurface here
        // on the caller's thread. A non-null exception takes precedence over returning a response.
        if (exceptionHolder[0] != null) {
            throw exceptionHolder[0];
        }

        return responseHolder[0];
    }

    /**
     * Reads with the platform default charset. readLine strips line terminators and no separator
     * is appended, so a multi-line body becomes one line, which JSON parsing tolerates.
     */
    private static String convertStreamToString(InputStream is) throws Exception {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            sb.append(line);
        }
        // Closing the original stream also ends use of the reader wrapping it.
        is.close();
        return sb.toString();
    }

    /**
     * Unlike parseResponseUtilisateur, every field here is optional through optString with a null
     * fallback, so only a missing retourCertif, non-object listErr entries, or malformed JSON lead
     * to a null result.
     */
    public static ResponseCertificats parseResponseCertificates(String json) {
        try {
            JSONObject root = new JSONObject(json);
            JSONObject rc = root.getJSONObject("retourCertif");

            String jsonVersi = rc.optString("jsonVersi", null);
            String casEssai = rc.optString("casEssai", null);
            String certifPSI = rc.optString("certifPSI", null);
            String certif = rc.optString("certif", null);
            String idApprl = rc.optString("idApprl", null);

            List<ErrorWEBSRM> lstErreurs = new ArrayList<>();
            if (rc.has("listErr")) {
                JSONArray leArray = rc.getJSONArray("listErr");
                for (int i = 0; i < leArray.length(); i++) {
                    JSONObject item = leArray.getJSONObject(i);

                    String id = item.optString("id", null);
                    String mess = item.optString("mess", null);
                    String codRetour = item.optString("codRetour", null);

                    lstErreurs.add(new ErrorWEBSRM(id, mess, codRetour));
                }
            }

            // The constructor takes casEssai first and jsonVersi fifth, a different order from the
            // reading order above.
            return new ResponseCertificats(
                    casEssai,
                    certifPSI,
                    certif,
                    idApprl,
                    jsonVersi,
                    lstErreurs
            );

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Accepts either bare Base64 or a PEM block. A null, empty or whitespace-only input is
     * rejected before decoding.
     */
    public static X509Certificate loadCertificate(String certBase64) throws Exception {
        if (certBase64 == null || certBase64.trim().isEmpty()) {
            throw new IllegalArgumentException("❌ Error: Certificate data is empty or null!");
        }

        // ✅ Remove PEM headers if present
        String cleanedCert = certBase64
                .replace("-----BEGIN CERTIFICATE-----", "")
                .replace("-----END CERTIFICATE-----", "")
                .replaceAll("\\s+", ""); // Remove all whitespace, newlines, tabs, spaces

        // ✅ Decode Base64
        byte[] certBytes = Base64.decode(cleanedCert, Base64.DEFAULT);

        // ✅ Parse the certificate
        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        ByteArrayInputStream is = new ByteArrayInputStream(certBytes);
        // CertificateFactory throws CertificateException if the decoded bytes are not a DER X.509
        // certificate. That exception reaches the caller through the throws clause.
        return (X509Certificate) cf.generateCertificate(is);
    }


    /**
     * This parser throws JSONException instead of returning null. A missing retourTrans or
     * malformed input must therefore be handled by the caller.
     */
    public static ResponseTransaction parseResponseTransaction(String json) throws JSONException {
        JSONObject root = new JSONObject(json);
        JSONObject rc = root.getJSONObject("retourTrans");

        String jsonVersi = rc.optString("jsonVersi", null);
        String casEssai = rc.optString("casEssai", null);

        String noTrans = null;
        String psiNoTrans = null;
        String psiDatTrans = null;

        List<ErrorWEBSRM> lstErreurs = new ArrayList<>();

        // retourTransActu and retourTransLot are independent and either may be absent, in which
        // case its fields stay null. Errors are collected only from retourTransActu.
        if (rc.has("retourTransActu")) {
            JSONObject retourTransActu = rc.getJSONObject("retourTransActu");
            noTrans = retourTransActu.optString("noTrans", null);
            psiNoTrans = retourTransActu.optString("psiNoTrans", null);
            psiDatTrans = retourTransActu.optString("psiDatTrans", null);

            if (retourTransActu.has("listErr")) {
                JSONArray leArray = retourTransActu.getJSONArray("listErr");
                for (int i = 0; i < leArray.length(); i++) {
                    JSONObject item = leArray.getJSONObject(i);

                    String noTransErr = item.optString("noTrans", null);
                    String id = item.optString("id", null);
                    String mess = item.optString("mess", null);
                    String codRetour = item.optString("codRetour", null);

                    // Transaction errors use the four-argument ErrorWEBSRM so that each error
                    // keeps the noTrans it refers to.
                    lstErreurs.add(new ErrorWEBSRM(id, mess, codRetour, noTransErr));
                }
            }
        }

        String datLot = null;
        String noLot = null;
        if (rc.has("retourTransLot")) {
            JSONObject retourTransLot = rc.getJSONObject("retourTransLot");
            datLot = retourTransLot.optString("datLot", null);
            noLot = retourTransLot.optString("noLot", null);
        }

        return new ResponseTransaction(
                jsonVersi,
                casEssai,
                noTrans,
                psiNoTrans,
                psiDatTrans,
                datLot,
                noLot,
                lstErreurs
        );
    }

    /**
     * Pretty-prints a JSON object with four-space indentation for display. Input that is not a
     * JSON object, such as a top-level array or invalid text, is returned unchanged after the
     * stack trace is printed.
     */
    public static String indentJson(String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            return jsonObject.toString(4); // 4 spaces
        } catch (Exception e) {
            e.printStackTrace();
            return jsonString;
        }
    }

}
