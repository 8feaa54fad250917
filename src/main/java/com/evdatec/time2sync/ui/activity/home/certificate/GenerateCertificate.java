package com.evdatec.time2sync.ui.activity.home.certificate;

import android.util.Base64;
import android.util.Log;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.Security;
import java.security.spec.ECGenParameterSpec;
import java.util.Vector;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.X500NameBuilder;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.asn1.x509.ExtendedKeyUsage;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.KeyPurposeId;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.bouncycastle.pkcs.PKCS10CertificationRequestBuilder;

/**
 * Builds PKCS#10 certificate signing requests, each for a newly generated P-256 key pair.
 */
public class GenerateCertificate {
        private static final String TAG = "GenerateCertificate";

        /**
         * Generates a Certificate Signing Request (CSR) using a generated PrivateKey.
         *
         * @return The generated CSR in byte array format.
         * @throws Exception If an error occurs during CSR generation.
         */
        public byte[] generateCSR() throws Exception {
            // Register BouncyCastle provider if not already registered
            if (Security.getProvider("BC") == null) {
                // The CSR builder and JcaContentSignerBuilder work through the BC provider. The
                // null check registers it once per process, and later calls find it and skip.
                Security.addProvider(new BouncyCastleProvider());
            }

            // 1. Generate a new EC Key Pair on the fly
            KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("EC");
            ECGenParameterSpec ecSpec = new ECGenParameterSpec("secp256r1");
            // Each call produces a new key pair from a fresh SecureRandom.
            keyPairGenerator.initialize(ecSpec, new SecureRandom());
            KeyPair keyPair = keyPairGenerator.generateKeyPair();

            // 2. Create X500Name (Subject Name)
            X500NameBuilder nameBuilder = new X500NameBuilder(X500Name.getDefaultStyle());
            // X500NameBuilder keeps insertion order, so reordering these RDNs changes the encoded
            // subject and the CSR bytes.
            nameBuilder.addRDN(BCStyle.CN, "5678912340"); // Common Name
            nameBuilder.addRDN(BCStyle.SURNAME, "Demo Till Certificate"); // Surname
            nameBuilder.addRDN(BCStyle.O, "<AUTHORIZATION_CODE>"); // Organization
            nameBuilder.addRDN(BCStyle.GIVENNAME, "ER0001"); // Given Name
            nameBuilder.addRDN(BCStyle.OU, "5678912340TQ0001"); // Organizational Unit
            nameBuilder.addRDN(BCStyle.L, "-05:00"); // Time Zone Offset
            nameBuilder.addRDN(BCStyle.ST, "QC"); // Province
            nameBuilder.addRDN(BCStyle.C, "CA"); // Country

            X500Name subject = nameBuilder.build();
            // getEncoded yields the DER SubjectPublicKeyInfo of the public key, which getInstance
            // parses back into the BC structure.
            SubjectPublicKeyInfo subPubKeyInfo = SubjectPublicKeyInfo.getInstance(keyPair.getPublic().getEncoded());

            // 3. Create PKCS10 CSR Builder
            PKCS10CertificationRequestBuilder csrBuilder = new PKCS10CertificationRequestBuilder(subject, subPubKeyInfo);

            // 4. Add Key Usage Extension (digitalSignature, keyEncipherment, dataEncipherment, keyAgreement)
            csrBuilder.addAttribute(Extension.keyUsage, new KeyUsage(KeyUsage.digitalSignature | KeyUsage.keyEncipherment | KeyUsage.dataEncipherment | KeyUsage.keyAgreement));

            // 5. Add Extended Key Usage (clientAuth, serverAuth)
            Vector<KeyPurposeId> keyPurposes = new Vector<>();
            keyPurposes.add(KeyPurposeId.id_kp_clientAuth);
            keyPurposes.add(KeyPurposeId.id_kp_serverAuth);
            csrBuilder.addAttribute(Extension.extendedKeyUsage, new ExtendedKeyUsage(keyPurposes));

            // 6. Create ContentSigner with Private Key
            JcaContentSignerBuilder signerBuilder = new JcaContentSignerBuilder("SHA256withECDSA");
            // It must be the private half of the key in subPubKeyInfo, so that the request's
            // signature can be checked against the public key it carries.
            ContentSigner contentSigner = signerBuilder.build(keyPair.getPrivate());

            // 7. Build the CSR
            PKCS10CertificationRequest csr = csrBuilder.build(contentSigner);
            // DER bytes of the signed request.
            byte[] csrEncoded = csr.getEncoded();
            Log.d(TAG, "CSR generated, length: " + csrEncoded.length);
            return csrEncoded;
        }

        /**
         * Builds the same request as generateCSR, but returns it as PEM-style text instead of DER
         * bytes.
         */
        public static String generateCSR2() throws Exception {
            // Register BouncyCastle provider if not already registered
            if (Security.getProvider("BC") == null) {
                Security.addProvider(new BouncyCastleProvider());
            }

            // 1. Generate a new EC Key Pair on the fly
            KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("EC");
            ECGenParameterSpec ecSpec = new ECGenParameterSpec("secp256r1");
            keyPairGenerator.initialize(ecSpec, new SecureRandom());
            KeyPair keyPair = keyPairGenerator.generateKeyPair();

            // 2. Create X500Name (Subject Name)
            X500NameBuilder nameBuilder = new X500NameBuilder(X500Name.getDefaultStyle());
            nameBuilder.addRDN(BCStyle.CN, "5678912340"); // Common Name
            nameBuilder.addRDN(BCStyle.SURNAME, "Demo Till Certificate"); // Surname
            nameBuilder.addRDN(BCStyle.O, "<AUTHORIZATION_CODE>"); // Organization
            nameBuilder.addRDN(BCStyle.GIVENNAME, "ER0001"); // Given Name
            nameBuilder.addRDN(BCStyle.OU, "5678912340TQ0001"); // Organizational Unit
            nameBuilder.addRDN(BCStyle.L, "-05:00"); // Time Zone Offset
            nameBuilder.addRDN(BCStyle.ST, "QC"); // Province
            nameBuilder.addRDN(BCStyle.C, "CA"); // Country

            X500Name subject = nameBuilder.build();
            SubjectPublicKeyInfo subPubKeyInfo = SubjectPublicKeyInfo.getInstance(keyPair.getPublic().getEncoded());

            // 3. Create PKCS10 CSR Builder
            PKCS10CertificationRequestBuilder csrBuilder = new PKCS10CertificationRequestBuilder(subject, subPubKeyInfo);

            // 4. Add Key Usage Extension (digitalSignature, keyEncipherment, dataEncipherment, keyAgreement)
            csrBuilder.addAttribute(Extension.keyUsage, new KeyUsage(KeyUsage.digitalSignature | KeyUsage.keyEncipherment | KeyUsage.dataEncipherment | KeyUsage.keyAgreement));

            // 5. Add Extended Key Usage (clientAuth, serverAuth)
            Vector<KeyPurposeId> keyPurposes = new Vector<>();
            keyPurposes.add(KeyPurposeId.id_kp_clientAuth);
            keyPurposes.add(KeyPurposeId.id_kp_serverAuth);
            csrBuilder.addAttribute(Extension.extendedKeyUsage, new ExtendedKeyUsage(keyPurposes));

            // 6. Create ContentSigner with Private Key
            JcaContentSignerBuilder signerBuilder = new JcaContentSignerBuilder("SHA256withECDSA");
            ContentSigner contentSigner = signerBuilder.build(keyPair.getPrivate());

            // 7. Build the CSR
            PKCS10CertificationRequest csr = csrBuilder.build(contentSigner);
            byte[] csrEncoded = csr.getEncoded();
            Log.d(TAG, "CSR generated, length: " + csrEncoded.length);

            // 8. Encode CSR as Base64 and wrap it in PEM markers
            String csrPem = Base64.encodeToString(csrEncoded, Base64.DEFAULT)
                    .replace("\n", "");
            // Base64.DEFAULT wraps its output with line breaks, which the replace removes, leaving
            // one line. The markers are joined by a literal backslash followed by n, not by a line
            // break.
            return "-----BEGIN CERTIFICATE REQUEST-----\\n" + csrPem + "\\n-----END CERTIFICATE REQUEST-----";
        }

        /**
         * Wraps caller-supplied DER bytes in the same one-line format as generateCSR2, without
         * checking that they are a CSR.
         */
        public static String CertificateCon(byte[] csrEncoded) throws Exception {
            // Encode CSR as Base64 and wrap it in PEM markers
            String csrPem = Base64.encodeToString(csrEncoded, Base64.DEFAULT)
                    .replace("\n", "");
            return "-----BEGIN CERTIFICATE REQUEST-----\\n" + csrPem + "\\n-----END CERTIFICATE REQUEST-----";
        }
    }
