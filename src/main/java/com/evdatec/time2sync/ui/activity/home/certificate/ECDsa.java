package com.evdatec.time2sync.ui.activity.home.certificate;

import android.os.Build;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.ECGenParameterSpec;
import java.util.Base64;

/**
 * Static helpers for ECDSA signing and verification, where a name such as "SHA-256" selects both
 * the digest and the signature algorithm.
 */
public class ECDsa {

    // 1. Generate EC Key Pair
    public static KeyPair generateECKeyPair() throws Exception {
        KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("EC");
        // secp256r1 is the P-256 curve, the same curve used for the key in GenerateCertificate.
        ECGenParameterSpec ecSpec = new ECGenParameterSpec("secp256r1");
        keyPairGenerator.initialize(ecSpec);
        return keyPairGenerator.generateKeyPair();
    }

    // 2. Sign data (Digital Signature with ECDSA) – full array
    public static byte[] signData(byte[] data, String hashAlgorithm, PrivateKey privateKey) throws Exception {
        if (data == null || privateKey == null || hashAlgorithm == null || hashAlgorithm.isEmpty()) {
            throw new IllegalArgumentException("Invalid parameters");
        }
        // An empty array throws here too, because the range check rejects offset 0 when the length
        // is 0.
        return signData(data, 0, data.length, hashAlgorithm, privateKey);
    }

    // 2b. Sign portion of data (offset + count)
    public static byte[] signData(byte[] data, int offset, int count, String hashAlgorithm, PrivateKey privateKey) throws Exception {
        if (data == null || privateKey == null || hashAlgorithm == null || hashAlgorithm.isEmpty()) {
            throw new IllegalArgumentException("Invalid parameters");
        }
        // offset must lie inside the array, so empty input throws. For a length of 10 and an
        // offset of 4, count may be 0 to 6.
        if (offset < 0 || offset >= data.length || count < 0 || count > data.length - offset) {
            throw new IndexOutOfBoundsException("Offset or count out of range");
        }

        // Extract sub-array
        byte[] dataToSign = new byte[count];
        System.arraycopy(data, offset, dataToSign, 0, count);

        // Hash the extracted data
        byte[] hash = hashData(dataToSign, hashAlgorithm);

        // Sign the hash
        return signHash(hash, privateKey, hashAlgorithm);
    }

    // Hash the data using the specified algorithm
    private static byte[] hashData(byte[] data, String hashAlgorithm) throws Exception {
        MessageDigest digest = MessageDigest.getInstance(hashAlgorithm); // e.g., "SHA-256" or "SHA-384"
        return digest.digest(data);
    }

    // Sign the hash with ECDSA
    private static byte[] signHash(byte[] hash, PrivateKey privateKey, String hashAlgorithm) throws Exception {
        // The digest is already computed, so it is signed as is; the result matches what
        // <hash>withECDSA (e.g. SHA256withECDSA) would produce over the original data.
        Signature signature = Signature.getInstance("NONEwithECDSA");
        signature.initSign(privateKey);
        // The input is the digest, which is signed without hashing it again. verifyHash repeats
        // these steps, so standard verifiers of the original data accept these signatures.
        signature.update(hash);
        return signature.sign();
    }

    // 3. Verify signature
    public static boolean verifyData(byte[] data, byte[] signature, String hashAlgorithm, PublicKey publicKey) throws Exception {
        if (data == null || signature == null || publicKey == null || hashAlgorithm == null || hashAlgorithm.isEmpty()) {
            throw new IllegalArgumentException("Invalid parameters");
        }
        byte[] hash = hashData(data, hashAlgorithm);
        return verifyHash(hash, signature, publicKey, hashAlgorithm);
    }

    private static boolean verifyHash(byte[] hash, byte[] signature, PublicKey publicKey, String hashAlgorithm) throws Exception {
        Signature verifier = Signature.getInstance("NONEwithECDSA");
        verifier.initVerify(publicKey);
        verifier.update(hash);
        return verifier.verify(signature);
    }

    // Example usage
    public static void main(String[] args) {
        try {
            // Generate keys(for testing)
            KeyPair keyPair = generateECKeyPair();
            PrivateKey privateKey = keyPair.getPrivate();
            PublicKey publicKey = keyPair.getPublic();

            // Sign data
            String message = "Hello, ECDSA Digital Signature!";
            byte[] messageBytes = message.getBytes();
            byte[] signature = signData(messageBytes, "SHA-256",privateKey);
            // java.util.Base64 exists only from API 26, so older devices skip printing the
            // signature.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                System.out.println("Signature: " + Base64.getEncoder().encodeToString(signature));
            }

            // Verify signature
            boolean isValid = verifyData(messageBytes, signature,"SHA-256", publicKey);
            System.out.println("Signature Valid: " + isValid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
