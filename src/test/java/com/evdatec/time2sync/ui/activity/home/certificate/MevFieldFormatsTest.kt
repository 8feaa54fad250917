package com.evdatec.time2sync.ui.activity.home.certificate

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

/** The fixed-width fields and codes of a sales-recording (MEV) transaction. */
class MevFieldFormatsTest {

    @Test
    fun amountsAreSignedPaddedAndRoundedHalfUp() {
        assertEquals("+000000012.50", UtilesFormatterDonnees.formatterMontant("12.5"))
        assertEquals("-000000003.46", UtilesFormatterDonnees.formatterMontant("-3.456"))
        assertEquals("000000000.00", UtilesFormatterDonnees.formatterMontant("abc"))
    }

    @Test
    fun quantitiesTablesAndGuestsHaveTheirWidths() {
        assertEquals("+00001.50", UtilesFormatterDonnees.formatterQte("1,5"))
        assertEquals("+00002.00", UtilesFormatterDonnees.formatterQte(-2.0))
        assertEquals("===12", UtilesFormatterDonnees.formatterNoTabl("12"))
        assertEquals("005", UtilesFormatterDonnees.formatterNbClint(" 5"))
        assertThrows(IllegalArgumentException::class.java) { UtilesFormatterDonnees.formatterNoTabl("123456") }
    }

    @Test
    fun taxNumbersAndPaymentCodesAreChecked() {
        assertTrue(UtilesValidation.validerNoTPS("123456789RT0001"))
        assertThrows(IllegalArgumentException::class.java) { UtilesValidation.validerNoTPS("123456789rt0001") }
        assertTrue(UtilesValidation.validerModPai("SOB"))
        assertThrows(IllegalArgumentException::class.java) { UtilesValidation.validerModPai("XYZ") }
    }
}
