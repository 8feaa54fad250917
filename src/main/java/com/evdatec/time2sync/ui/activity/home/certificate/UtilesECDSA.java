/*
 * Signs data with EC keys and checks signatures and certificate thumbprints. Most methods load the
 * AndroidKeyStore and look up a key or certificate by alias. getSignature signs with
 * SHA256withECDSA and rewrites the DER result as a fixed 64-byte r‖s value, while
 * getSignatureBytes returns the DER form unchanged. signData hashes and then signs with a
 * PrivateKey supplied by the caller. KeyPairCreation generates a P-256 pair through Bouncy Castle
 * and writes only the private scalar to a file in the app's files directory.
 */
package com.evdatec.time2sync.ui.activity.home.certificate;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Security;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.security.spec.ECGenParameterSpec;
import java.util.Arrays;

import org.bouncycastle.jce.interfaces.ECPrivateKey;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class UtilesECDSA {
    /**
     * The file is named keyName plus ".key" in the app's files directory. The generated public key
     * is not stored; only the private scalar d is written.
     */
    public static void KeyPairCreation(String keyName, String appInit, boolean deleteExistingKeys, Context context)
    throws Exception {
        File keyDir = context.getFilesDir(); // This is /data/data/yourpackagename/files/
        if (!keyDir.exists()) keyDir.mkdirs();

        File keyFile;
        keyFile = new File(keyDir, keyName + ".key");

        if (deleteExistingKeys && keyFile.exists()) {
            keyFile.delete();
        }

        // Registers Bouncy Castle once per process; the null check avoids adding it twice. The
        // "EC"/"BC" lookup below needs the provider to be installed.
        if (Security.getProvider("BC") == null) {
            Security.addProvider(new BouncyCastleProvider());
        }

        KeyPairGenerator keyPairGen = KeyPairGenerator.getInstance("EC", "BC");
        ECGenParameterSpec ecSpec = new ECGenParameterSpec("secp256r1");  // P-256 curve
        keyPairGen.initialize(ecSpec);
        KeyPair keyPair = keyPairGen.generateKeyPair();

        // This cast to the Bouncy Castle interface works because the pair came from the BC
        // provider.
        ECPrivateKey bcPrivateKey = (ECPrivateKey) keyPair.getPrivate();
        BigInteger d = bcPrivateKey.getD();
        // toByteArray gives minimal two's-complement bytes. That is usually 32 bytes, 33 when the
        // top bit is set (a leading zero is added), and fewer when d has leading zero bytes, so
        // the file length is not fixed.
        byte[] dBytes = d.toByteArray();

        FileOutputStream fos = new FileOutputStream(keyFile);
        fos.write(dBytes);
        fos.close();
    }

    /**
     * offset has to point inside the array, so an empty array is always rejected, even with count
     * 0. With a non-empty array, count may be 0, and then the digest of no bytes is signed. For
     * example, a length of 10 and an offset of 4 allow a count from 0 to 6.
     */
    public static byte[] signData(byte[] dataToSign, int offset, int count, String hashAlgorithm, PrivateKey privateKey) throws Exception {
        if (dataToSign == null) {
            throw new NullPointerException("Data to sign cannot be null");
        }
        if (offset < 0 || offset >= dataToSign.length) {
            throw new IndexOutOfBoundsException("Offset is out of range");
        }
        if (count < 0 || count > dataToSign.length - offset) {
            throw new IllegalArgumentException("Count is out of range");
        }
        if (hashAlgorithm == null || hashAlgorithm.isEmpty()) {
            throw new IllegalArgumentException("Hash algorithm must be specified");
        }

        // Hash the data
        byte[] hashedData = hashData(dataToSign, offset, count, hashAlgorithm);

        // Sign the hashed data
        return signHash(hashedData, privateKey, hashAlgorithm);
    }

    /**
     * The earlier range checks keep offset + count within the array, so copyOfRange never pads
     * with zeros.
     */
    private static byte[] hashData(byte[] dataToSign, int offset, int count, String hashAlgorithm) throws Exception {
        MessageDigest digest = MessageDigest.getInstance(hashAlgorithm);
        digest.update(Arrays.copyOfRange(dataToSign, offset, offset + count));
        return digest.digest();
    }

    /**
     * NONEwithECDSA signs the given bytes as they are, so the digest from hashData is the only
     * hashing applied. The output is in the DER form.
     */
    private static byte[] signHash(byte[] hashedData, PrivateKey privateKey, String signatureAlgorithm) throws Exception {
        Signature rsaSignature = Signature.getInstance("NONEwithECDSA");
        rsaSignature.initSign(privateKey);
        rsaSignature.update(hashedData);
        return rsaSignature.sign();
    }

    /**
     * The text is trimmed before it is encoded as UTF-8, so a verifier has to use the trimmed
     * bytes. The result is in the 64-byte r‖s form, not DER.
     */
    public static byte[] getSignature(String text, String certAlias) throws Exception {
        KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
        ks.load(null);

        PrivateKey clientKey = (PrivateKey) ks.getKey(certAlias, null);
        if (clientKey == null) {
            throw new Exception("Private key not found for alias: " + certAlias);
        }

        byte[] inputData = text.trim().getBytes(StandardCharsets.UTF_8);

        // Sign the input directly (ECDSA in Android does internal hashing)
        Signature signature = Signature.getInstance("SHA256withECDSA");
        signature.initSign(clientKey);
        signature.update(inputData);
        byte[] derSignature = signature.sign();

        return convertDERToP1363(derSignature);
    }

    /**
     * Expects a DER SEQUENCE of two INTEGERs, r and s. Starting the offset at 2 skips the 0x30 tag
     * and a one-byte length; P-256 signatures stay under 128 bytes, so that length is always in
     * the short form.
     */
    private static byte[] convertDERToP1363(byte[] derSignature) throws Exception {
        int len = derSignature.length;

        if (derSignature[0] != 0x30) {
            throw new IllegalArgumentException("Invalid DER signature format");
        }

        int offset = 2;
        if (derSignature[1] > 0x7F) {
            offset += derSignature[1] & 0x7F;
        }

        // Extract R (the INTEGER marker is skipped)
        int rLength = derSignature[offset + 1];
        int rStart = offset + 2;
        offset = rStart + rLength;

        // Extract S (the INTEGER marker is skipped)
        int sLength = derSignature[offset + 1];
        int sStart = offset + 2;

        // Left-pad R and S with zeros to the curve's 32 bytes (P-256), less the sign byte DER puts
        // before a value whose high bit is set
        int fieldSize = 32;
        // For example, an rLength of 33 (a leading 0x00 sign byte) gives rSkip 1, so 32 bytes are
        // copied into r starting at index 0. An rLength of 31 gives rSkip 0, so 31 bytes are
        // copied starting at r[1], and r[0] stays zero.
        int rSkip = Math.max(0, rLength - fieldSize), sSkip = Math.max(0, sLength - fieldSize);
        byte[] r = new byte[fieldSize];
        byte[] s = new byte[fieldSize];
        System.arraycopy(derSignature, rStart + rSkip, r, fieldSize - rLength + rSkip, rLength - rSkip);
        System.arraycopy(derSignature, sStart + sSkip, s, fieldSize - sLength + sSkip, sLength - sSkip);

        // r comes first and s second, giving 64 bytes for P-256.
        byte[] ieeeP1363Signature = new byte[r.length + s.length];
        System.arraycopy(r, 0, ieeeP1363Signature, 0, r.length);
        System.arraycopy(s, 0, ieeeP1363Signature, r.length, s.length);

        return ieeeP1363Signature;
    }

    /**
     * Throws for a missing alias instead of returning null.
     */
    public static PublicKey getPublicKey(String certAlias) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        Certificate certificate = keyStore.getCertificate(certAlias);
        if (certificate == null) {
            throw new Exception("Certificate not found for alias: " + certAlias);
        }
        return certificate.getPublicKey();
    }

    /**
     * Unlike the version in Utiles, this uses SHA-256, giving 64 uppercase hex characters, and
     * throws for a missing alias instead of returning null.
     */
    public static String getCertificateThumbprint(String certAlias) throws Exception {
        KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
        ks.load(null);

        // Retrieve Certificate
        X509Certificate clientCert = (X509Certificate) ks.getCertificate(certAlias);
        if (clientCert == null) {
            throw new Exception("❌ Certificate not found for alias: " + certAlias);
        }

        // Generate SHA-256 thumbprint of the certificate
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        byte[] digest = md.digest(clientCert.getEncoded());

        StringBuilder hexString = new StringBuilder();
        for (byte b : digest) {
            hexString.append(String.format("%02X", b));
        }

        String thumbprint = hexString.toString();

        System.out.println("🔍 Thumbprint for alias [" + certAlias + "]: " + thumbprint);

        return thumbprint;
    }

    /**
     * Returns the DER-encoded signature as produced, over the trimmed UTF-8 text. Its length
     * varies, typically 70 to 72 bytes for P-256.
     */
    public static byte[] getSignatureBytes(String text, String certAlias) throws Exception {
        KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
        ks.load(null);

        // ✅ Retrieve Certificate
        X509Certificate certificate = (X509Certificate) ks.getCertificate(certAlias);

        // ✅ Retrieve Private Key
        PrivateKey clientKey = (PrivateKey) ks.getKey(certAlias, null);
        if (clientKey == null) {
            throw new Exception("Private key not found for alias: " + certAlias);
        }

        // ✅ Convert text to bytes for signing
        byte[] dataToSign = text.trim().getBytes(StandardCharsets.UTF_8);

        // ✅ ECDSA Signature using SHA256 hash
        Signature signature = Signature.getInstance("SHA256withECDSA");
        signature.initSign(clientKey);
        signature.update(dataToSign);
        byte[] signedBytes = signature.sign();  // Get signed data as byte array

        return signedBytes;
    }

    /**
     * Expects a DER signature over the untrimmed text, so it pairs with getSignatureBytes when the
     * text has no surrounding whitespace. The signature and thumbprint checks both always run, and
     * the result is true only if both pass.
     */
    public static boolean verifySignatureAndThumbprint(
            String text,
            byte[] signedBytes,
            String expectedThumbprint,
            String certAlias
    ) throws Exception {

        KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
        ks.load(null);

        // ✅ Retrieve Certificate
        X509Certificate clientCert = (X509Certificate) ks.getCertificate(certAlias);
        if (clientCert == null) {
            throw new Exception("❌ Certificate not found for alias: " + certAlias);
        }

        // ✅ Get Public Key from Certificate
        PublicKey publicKey = clientCert.getPublicKey();

        // ✅ Get the key algorithm (RSA or EC)
        String keyAlgorithm = publicKey.getAlgorithm();
        System.out.println("🔎 Detected Key Algorithm: " + keyAlgorithm);

        // ✅ Set the signature algorithm based on the public key type
        String signatureAlgorithm;

        if ("RSA".equalsIgnoreCase(keyAlgorithm)) {
            signatureAlgorithm = "SHA256withRSA";
        } else if ("EC".equalsIgnoreCase(keyAlgorithm)) {
            signatureAlgorithm = "SHA256withECDSA";
        } else {
            throw new Exception("❌ Unsupported key algorithm: " + keyAlgorithm);
        }

        // ✅ Verify Signature
        Signature signature = Signature.getInstance(signatureAlgorithm);
        signature.initVerify(publicKey);
        signature.update(text.getBytes(StandardCharsets.UTF_8));

        // A signature that is not valid DER can make verify throw SignatureException instead of
        // returning false.
        boolean isSignatureValid = signature.verify(signedBytes);
        System.out.println("✅ Signature Valid: " + isSignatureValid);

        // ✅ Verify Thumbprint
        String actualThumbprint = getCertificateThumbprint(certAlias);
        System.out.println("🔍 Actual Thumbprint: " + actualThumbprint);
        System.out.println("🔍 Expected Thumbprint: " + expectedThumbprint);

        boolean isThumbprintValid = expectedThumbprint.equalsIgnoreCase(actualThumbprint);
        System.out.println("✅ Thumbprint Valid: " + isThumbprintValid);

        return isSignatureValid && isThumbprintValid;
    }

    public static PrivateKey getPrivateKey(String certAlias) throws Exception {
        KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
        ks.load(null);

        // A missing alias, or an entry that holds only a certificate, fails the instanceof check
        // and throws.
        KeyStore.Entry entry = ks.getEntry(certAlias, null);
        if (!(entry instanceof KeyStore.PrivateKeyEntry)) {
            throw new Exception("No private key found for alias: " + certAlias);
        }

        return ((KeyStore.PrivateKeyEntry) entry).getPrivateKey();
    }

}
