/*
 * Unit tests of the MEV helpers. They cover UtilesFormatterDonnees' fixed-width amount, quantity,
 * table and guest fields, and UtilesValidation's checks of tax numbers and payment modes, which
 * throw on bad input rather than return false. The signature test registers
 * AndroidKeyStoreProvider first so that KeyStore.getInstance("AndroidKeyStore") has a provider off
 * device. It then stores an EC key with a self-signed certificate under alias SEV, the alias
 * UtilesECDSA.getSignature is given.
 */
package com.evdatec.time2sync.ui.activity.home.certificate

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import host.AndroidKeyStoreProvider
import org.bouncycastle.asn1.x500.X500Name
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder
import java.math.BigInteger
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.Signature
import java.security.spec.ECGenParameterSpec
import java.util.Date

/** The fixed-width fields and codes of a sales-recording (MEV) transaction. */
class MevFieldFormatsTest {

    @Test
    fun amountsAreSignedPaddedAndRoundedHalfUp() {
        // Amounts take a sign, nine integer digits and two decimals, so 12.5 pads to
        // +000000012.50.
        assertEquals("+000000012.50", UtilesFormatterDonnees.formatterMontant("12.5"))
        // -3.456 rounds half up at the third decimal to 3.46 and keeps its minus.
        assertEquals("-000000003.46", UtilesFormatterDonnees.formatterMontant("-3.456"))
        // Text that is not a number throws IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { UtilesFormatterDonnees.formatterMontant("abc") }
    }

    @Test
    fun quantitiesTablesAndGuestsHaveTheirWidths() {
        // A comma is read as the decimal point; quantities take five integer digits and two
        // decimals.
        assertEquals("+00001.50", UtilesFormatterDonnees.formatterQte("1,5"))
        assertEquals("+00002.00", UtilesFormatterDonnees.formatterQte(-2.0))
        // Table numbers are five wide and left-padded with =, so six digits are refused.
        assertEquals("===12", UtilesFormatterDonnees.formatterNoTabl("12"))
        // Guest counts are trimmed and then zero-padded to three digits.
        assertEquals("005", UtilesFormatterDonnees.formatterNbClint(" 5"))
        assertThrows(IllegalArgumentException::class.java) { UtilesFormatterDonnees.formatterNoTabl("123456") }
    }

    @Test
    fun taxNumbersAndPaymentCodesAreChecked() {
        assertTrue(UtilesValidation.validerNoTPS("123456789RT0001"))
        // The same GST number with lowercase letters throws.
        assertThrows(IllegalArgumentException::class.java) { UtilesValidation.validerNoTPS("123456789rt0001") }
        assertTrue(UtilesValidation.validerModPai("SOB"))
        assertThrows(IllegalArgumentException::class.java) { UtilesValidation.validerModPai("XYZ") }
    }

    @Test
    fun signaturesAreTheCurvesTwoTimes32BytesAndCheck() {
        AndroidKeyStoreProvider.register()
        // A P-256 key pair, the curve whose r and s are each 32 bytes.
        val keys = KeyPairGenerator.getInstance("EC").apply { initialize(ECGenParameterSpec("secp256r1")) }.generateKeyPair()
        val name = X500Name("CN=SEV")
        val certificate = JcaX509CertificateConverter().getCertificate(
            JcaX509v3CertificateBuilder(name, BigInteger.ONE, Date(), Date(), name, keys.public)
                .build(JcaContentSignerBuilder("SHA256withECDSA").build(keys.private)))
        // The private key is stored with a null password and the self-signed certificate as its
        // whole chain.
        KeyStore.getInstance("AndroidKeyStore").apply { load(null) }.setKeyEntry("SEV", keys.private, null, arrayOf(certificate))
        // A DER r or s with its high bit set takes a sign byte: one in two of each.
        repeat(20) {
            val signature = UtilesECDSA.getSignature("transaction $it", "SEV")
            assertEquals(64, signature.size)
            // The P1363 format expects r and s raw and concatenated, so verifying the 64 bytes
            // also checks how they were laid out.
            assertTrue(Signature.getInstance("SHA256withECDSAinP1363Format").run {
                initVerify(keys.public)
                update("transaction $it".toByteArray())
                verify(signature)
            })
        }
    }
}
