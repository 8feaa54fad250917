// Stand-in for Revenu Québec's WEB-SRM, which can't be had here: a small working replacement on
// 127.0.0.1 over HTTPS (JDK HTTPS server) with a local test CA made with Bouncy Castle. Enrolment
// signs the CSR it gets (certif) and hands out the PSI certificate (certifPSI, whose RSA key the
// QR text is encrypted with); users and transactions come over mutual TLS with a certificate it
// signed, and it checks their headers and signatures. It keeps what it got. See README, "stubs".
package websrm;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsParameters;
import com.sun.net.httpserver.HttpsServer;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.ExtendedKeyUsage;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.asn1.x509.KeyPurposeId;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.openssl.PEMParser;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaContentVerifierProviderBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.security.spec.ECGenParameterSpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.TrustManagerFactory;

public class WebSrmServer {
    /** The headers each request carries (UtilesJSON.getHTTPHeaders). */
    static final String[] HEADERS = {"ENVIRN", "CASESSAI", "APPRLINIT", "IDAPPRL", "IDSEV", "IDVERSI",
            "CODCERTIF", "IDPARTN", "VERSI", "VERSIPARN"};
    /** And those a transaction adds (UtilesJSON.getTransactionHTTPHeaders). */
    static final String[] TRANSACTION_HEADERS = {"NOTPS", "NOTVQ", "SIGNATRANSM", "EMPRCERTIFTRANSM"};
    static final long YEAR = 365L * 24 * 60 * 60 * 1000;

    /** The test CA and the PSI key, made once: a device trusts the one WEB-SRM. */
    private static KeyPair caKeys, psiKeys;
    private static X509Certificate ca, psi, server;
    private static KeyPair serverKeys;
    private static File trustStore;

    /** One request the WEB-SRM got over mutual TLS: its headers, its body and the client's certificate. */
    public record Received(Map<String, String> headers, JsonObject body, X509Certificate client) {
    }

    /** The certificates enrolment signed. */
    public final List<X509Certificate> issued = new CopyOnWriteArrayList<>();
    /** The /utilisateur requests, and the users added (nomUtil → noTax) less those deleted. */
    public final List<Received> userRequests = new CopyOnWriteArrayList<>();
    public final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    /** Tax numbers (noTPS + "/" + noTVQ) of users deleted and not added again. */
    private final Map<String, String> deleted = new ConcurrentHashMap<>();
    /** The /transaction requests, accepted or refused, and the PSI numbers handed out. */
    public final List<Received> transactions = new CopyOnWriteArrayList<>();
    private int psiNoTrans = 0;

    private final HttpsServer httpsServer;

    public WebSrmServer(int port) throws Exception {
        authority();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        keys.load(null, null);
        keys.setKeyEntry("server", serverKeys.getPrivate(), new char[0], new Certificate[]{server, ca});
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, new char[0]);
        KeyStore anchors = KeyStore.getInstance("PKCS12");
        anchors.load(null, null);
        anchors.setCertificateEntry("ca", ca);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(anchors);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        httpsServer = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        httpsServer.setHttpsConfigurator(new HttpsConfigurator(context) {
            @Override
            public void configure(HttpsParameters params) {
                // Enrolment comes without a client certificate; users and transactions with one.
                SSLParameters ssl = context.getDefaultSSLParameters();
                ssl.setWantClientAuth(true);
                params.setSSLParameters(ssl);
            }
        });
        httpsServer.setExecutor(Executors.newCachedThreadPool());
        httpsServer.createContext("/", this::handle);
    }

    public WebSrmServer start() {
        httpsServer.start();
        return this;
    }

    public void stop() {
        httpsServer.stop(0);
    }

    /** The one base URL that takes the WEB-SRM's paths (ValeursPossibles.UrlMEVWEB.Base). */
    public String baseUrl() {
        return "https://127.0.0.1:" + httpsServer.getAddress().getPort();
    }

    public X509Certificate ca() {
        return ca;
    }

    public X509Certificate psi() {
        return psi;
    }

    /**
     * Puts the test CA in this machine's default trust store, as a device's trust store would hold
     * the WEB-SRM's: the default SSL context and the trust managers made from the default store.
     */
    public static synchronized void trust() throws Exception {
        authority();
        if (trustStore == null) {
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(null, null);
            store.setCertificateEntry("websrm-test-ca", ca);
            trustStore = File.createTempFile("websrm-trust", ".p12");
            trustStore.deleteOnExit();
            try (FileOutputStream out = new FileOutputStream(trustStore)) {
                store.store(out, "changeit".toCharArray());
            }
        }
        System.setProperty("javax.net.ssl.trustStore", trustStore.getPath());
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init((KeyStore) null);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, tmf.getTrustManagers(), null);
        SSLContext.setDefault(context);
        HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
    }

    private static synchronized void authority() throws Exception {
        if (ca != null) return;
        KeyPairGenerator ec = KeyPairGenerator.getInstance("EC");
        ec.initialize(new ECGenParameterSpec("secp256r1"));
        caKeys = ec.generateKeyPair();
        X500Name caName = new X500Name("CN=WEB-SRM test CA, O=stubs, C=CA");
        X509v3CertificateBuilder caBuilder = builder(caName, caName, caKeys.getPublic(), 10);
        caBuilder.addExtension(Extension.basicConstraints, true, new BasicConstraints(true));
        caBuilder.addExtension(Extension.keyUsage, true, new KeyUsage(KeyUsage.keyCertSign | KeyUsage.cRLSign));
        ca = sign(caBuilder);

        serverKeys = ec.generateKeyPair();
        X509v3CertificateBuilder serverBuilder = builder(caName, new X500Name("CN=127.0.0.1"), serverKeys.getPublic(), 10);
        serverBuilder.addExtension(Extension.subjectAlternativeName, false,
                new GeneralNames(new GeneralName(GeneralName.iPAddress, "127.0.0.1")));
        serverBuilder.addExtension(Extension.extendedKeyUsage, false, new ExtendedKeyUsage(KeyPurposeId.id_kp_serverAuth));
        server = sign(serverBuilder);

        // The QR text (about 330 bytes) is encrypted whole with PKCS#1 padding: 4096 bits take 501.
        KeyPairGenerator rsa = KeyPairGenerator.getInstance("RSA");
        rsa.initialize(4096);
        psiKeys = rsa.generateKeyPair();
        X509v3CertificateBuilder psiBuilder = builder(caName, new X500Name("CN=PSI, O=WEB-SRM test, C=CA"), psiKeys.getPublic(), 10);
        psiBuilder.addExtension(Extension.keyUsage, true, new KeyUsage(KeyUsage.keyEncipherment | KeyUsage.dataEncipherment));
        psi = sign(psiBuilder);
    }

    private static X509v3CertificateBuilder builder(X500Name issuer, X500Name subject, PublicKey key, int years) {
        long now = System.currentTimeMillis();
        return new X509v3CertificateBuilder(issuer, new BigInteger(64, new SecureRandom()), new Date(now - 60_000),
                new Date(now + years * YEAR), subject, SubjectPublicKeyInfo.getInstance(key.getEncoded()));
    }

    private static X509Certificate sign(X509v3CertificateBuilder builder) throws Exception {
        return new JcaX509CertificateConverter().getCertificate(
                builder.build(new JcaContentSignerBuilder("SHA256withECDSA").build(caKeys.getPrivate())));
    }

    // ---------------------------------------------------------------- endpoints

    private JsonObject enrolement(Map<String, String> headers, JsonObject body) throws Exception {
        List<JsonObject> errors = missing(headers, HEADERS);
        JsonObject request = body.has("reqCertif") ? body.getAsJsonObject("reqCertif") : new JsonObject();
        JsonObject answer = new JsonObject();
        answer.addProperty("jsonVersi", "1.0");
        answer.addProperty("casEssai", headers.getOrDefault("CASESSAI", ""));
        answer.addProperty("idApprl", headers.getOrDefault("IDAPPRL", ""));
        if (!"AJO".equals(str(request, "modif"))) errors.add(error("modif", "Only AJO is taken", "02"));
        if (errors.isEmpty()) {
            PKCS10CertificationRequest csr;
            try (PEMParser pem = new PEMParser(new StringReader(str(request, "csr")))) {
                csr = (PKCS10CertificationRequest) pem.readObject();
            }
            if (csr == null || !csr.isSignatureValid(new JcaContentVerifierProviderBuilder().build(csr.getSubjectPublicKeyInfo()))) {
                errors.add(error("csr", "The CSR is not signed by its key", "03"));
            } else {
                X509v3CertificateBuilder builder = new X509v3CertificateBuilder(X500Name.getInstance(ca.getSubjectX500Principal().getEncoded()),
                        new BigInteger(64, new SecureRandom()), new Date(System.currentTimeMillis() - 60_000),
                        new Date(System.currentTimeMillis() + 5 * YEAR), csr.getSubject(), csr.getSubjectPublicKeyInfo());
                builder.addExtension(Extension.keyUsage, true, new KeyUsage(KeyUsage.digitalSignature));
                builder.addExtension(Extension.extendedKeyUsage, false, new ExtendedKeyUsage(KeyPurposeId.id_kp_clientAuth));
                X509Certificate certif = sign(builder);
                issued.add(certif);
                answer.addProperty("certif", pem(certif));
                answer.addProperty("certifPSI", pem(psi));
            }
        }
        answer.add("listErr", list(errors));
        JsonObject root = new JsonObject();
        root.add("retourCertif", answer);
        return root;
    }

    private JsonObject utilisateur(Map<String, String> headers, JsonObject body, X509Certificate client) {
        userRequests.add(new Received(headers, body, client));
        List<JsonObject> errors = missing(headers, HEADERS);
        if (client == null) errors.add(error("certif", "No client certificate signed at enrolment", "01"));
        JsonObject request = body.has("reqUtil") ? body.getAsJsonObject("reqUtil") : new JsonObject();
        JsonObject noTax = request.has("noTax") ? request.getAsJsonObject("noTax") : new JsonObject();
        String name = str(request, "nomUtil");
        String taxes = str(noTax, "noTPS") + "/" + str(noTax, "noTVQ");
        if (name.isEmpty()) errors.add(error("nomUtil", "A user name is required", "04"));
        if (errors.isEmpty()) {
            switch (str(request, "modif")) {
                case "AJO" -> {
                    users.put(name, noTax);
                    deleted.remove(taxes);
                }
                case "SUP" -> {
                    if (users.remove(name) == null) errors.add(error("nomUtil", "Unknown user: " + name, "05"));
                    else if (!users.containsValue(noTax)) deleted.put(taxes, name);
                }
                default -> errors.add(error("modif", "Only AJO and SUP are taken", "02"));
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("jsonVersi", "1.0");
        answer.addProperty("casEssai", headers.getOrDefault("CASESSAI", ""));
        JsonObject taxesBack = new JsonObject();
        taxesBack.addProperty("noTPS", str(noTax, "noTPS"));
        taxesBack.addProperty("noTVQ", str(noTax, "noTVQ"));
        answer.add("noTax", taxesBack);
        answer.add("listErr", list(errors));
        JsonObject root = new JsonObject();
        root.add("retourUtil", answer);
        return root;
    }

    private JsonObject transaction(Map<String, String> headers, JsonObject body, X509Certificate client) throws Exception {
        transactions.add(new Received(headers, body, client));
        List<JsonObject> errors = missing(headers, HEADERS);
        errors.addAll(missing(headers, TRANSACTION_HEADERS));
        JsonObject trans = body.has("reqTrans") && body.getAsJsonObject("reqTrans").has("transActu")
                ? body.getAsJsonObject("reqTrans").getAsJsonObject("transActu") : new JsonObject();
        if (client == null) {
            errors.add(error("certif", "No client certificate signed at enrolment", "01"));
        } else {
            String thumbprint = HexFormat.of().withUpperCase().formatHex(MessageDigest.getInstance("SHA-1").digest(client.getEncoded()));
            if (!thumbprint.equals(headers.get("EMPRCERTIFTRANSM"))) {
                errors.add(error("EMPRCERTIFTRANSM", "The thumbprint is not the client certificate's", "06"));
            }
            if (!signatureChecks(trans, client.getPublicKey())) {
                errors.add(error("signa", "The transaction's signature does not check against its certificate", "07"));
            }
        }
        String user = deleted.get(headers.getOrDefault("NOTPS", "") + "/" + headers.getOrDefault("NOTVQ", ""));
        if (user != null) errors.add(error("noTax", "User deleted from the WEB-SRM: " + user, "92"));
        JsonObject actu = new JsonObject();
        String noTrans = str(trans, "noTrans");
        actu.addProperty("noTrans", noTrans);
        if (errors.isEmpty()) {
            synchronized (this) {
                actu.addProperty("psiNoTrans", String.valueOf(++psiNoTrans));
            }
            actu.addProperty("psiDatTrans", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
        }
        for (JsonObject e : errors) e.addProperty("noTrans", noTrans);
        actu.add("listErr", list(errors));
        JsonObject answer = new JsonObject();
        answer.addProperty("jsonVersi", "1.0");
        answer.addProperty("casEssai", headers.getOrDefault("CASESSAI", ""));
        answer.add("retourTransActu", actu);
        JsonObject root = new JsonObject();
        root.add("retourTrans", answer);
        return root;
    }

    /**
     * The transaction's signature (signa.actu, raw r||s in Base64) over the fields it signs, in the
     * order TrasnsactionRequest joins them.
     */
    public static boolean signatureChecks(JsonObject trans, PublicKey key) {
        try {
            JsonObject mont = obj(trans, "mont");
            JsonObject noTax = obj(trans, "noTax");
            JsonObject signa = obj(trans, "signa");
            String text = (text(trans, "noTrans") + text(trans, "datTrans") + text(mont, "TPS") + text(mont, "TVQ")
                    + text(mont, "apresTax") + text(noTax, "noTPS") + text(noTax, "noTVQ") + text(trans, "modImpr")
                    + text(trans, "modTrans") + text(signa, "preced")).trim();
            Signature verifier = Signature.getInstance("SHA256withECDSAinP1363Format");
            verifier.initVerify(key);
            verifier.update(text.getBytes(StandardCharsets.UTF_8));
            return verifier.verify(Base64.getDecoder().decode(str(signa, "actu")));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * What the transaction's online consultation (the QR code's address) reads: the f= text
     * decrypted with the PSI key.
     */
    public static String consult(String qrText) throws Exception {
        String f = URLDecoder.decode(qrText.substring(qrText.indexOf("?f=") + 3), StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, psiKeys.getPrivate());
        return new String(cipher.doFinal(Base64.getDecoder().decode(f)), StandardCharsets.UTF_8);
    }

    // ---------------------------------------------------------------- plumbing

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject result;
        int status = 200;
        try {
            Map<String, String> headers = new LinkedHashMap<>();
            exchange.getRequestHeaders().forEach((name, values) -> headers.put(name.toUpperCase(), values.get(0)));
            JsonObject body = JsonParser.parseString(
                    new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            String path = exchange.getRequestURI().getPath();
            if (!"POST".equals(exchange.getRequestMethod())) {
                status = 405;
                result = new JsonObject();
            } else if (path.equals("/enrolement")) {
                result = enrolement(headers, body);
            } else if (path.equals("/utilisateur")) {
                result = utilisateur(headers, body, client(exchange));
            } else if (path.equals("/transaction")) {
                result = transaction(headers, body, client(exchange));
            } else {
                status = 404;
                result = new JsonObject();
            }
        } catch (Exception e) {
            status = 400;
            result = new JsonObject();
            result.addProperty("error", String.valueOf(e));
        }
        byte[] bytes = new Gson().toJson(result).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The client's certificate, when it is one enrolment signed. */
    private X509Certificate client(HttpExchange exchange) {
        try {
            Certificate presented = ((HttpsExchange) exchange).getSSLSession().getPeerCertificates()[0];
            return issued.contains(presented) ? (X509Certificate) presented : null;
        } catch (Exception noCertificate) {
            return null;
        }
    }

    private static List<JsonObject> missing(Map<String, String> headers, String[] names) {
        List<JsonObject> errors = new ArrayList<>();
        for (String name : names) {
            if (headers.getOrDefault(name, "").isEmpty()) errors.add(error(name, "Missing header " + name, "02"));
        }
        return errors;
    }

    private static JsonObject error(String id, String message, String code) {
        JsonObject e = new JsonObject();
        e.addProperty("id", id);
        e.addProperty("mess", message);
        e.addProperty("codRetour", code);
        return e;
    }

    private static JsonArray list(List<JsonObject> errors) {
        JsonArray array = new JsonArray();
        errors.forEach(array::add);
        return array;
    }

    private static String pem(X509Certificate certificate) throws Exception {
        return "-----BEGIN CERTIFICATE-----\n" + Base64.getMimeEncoder(64, "\n".getBytes(StandardCharsets.US_ASCII))
                .encodeToString(certificate.getEncoded()) + "\n-----END CERTIFICATE-----\n";
    }

    private static JsonObject obj(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonObject() ? o.getAsJsonObject(key) : new JsonObject();
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** A field as Java joins it into the signed text: "null" when it was left out. */
    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "null";
    }
}
