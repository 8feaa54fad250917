package com.evdatec.time2sync.ui.activity.home.certificate;

import android.os.Build;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

public class UtilesFormatterDonnees {
    /*NoTabl*/
    public static String formatterNoTabl(String noTabl) { /**FORMATER ET IL EST 5 DIGIT AND FILL WITH =**/
        if (noTabl.length() > 5) {
            throw new IllegalArgumentException("noTabl doit avoir 5 caractères max");
        }
        // "12" becomes "===12". Spaces inside the input are also turned into '='.
        return String.format("%5s", noTabl).replace(' ', '=');
    }
    /**
     * NbClint -> FORMATER 3 DIGIT AU MINIMUM ET IL PADDING WITH '0'
     *
     *
     * @param nbClint Valeur String (ex: "5")
     * @return String 3 chiffres (ex: "005")
     * @throws IllegalArgumentException si la valeur n'est pas numérique
     */
    public static String formatterNbClint(String nbClint) {
        try {
            // Conversion et formatage avec padding zéro
            return String.format("%03d", Integer.parseInt(nbClint.trim()));
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Format invalide pour NbClint: " + e.getMessage());
        }
    }

    /**
     * Qte -> FORMATTER IL 9 CARACTERES AVEC SIGNE ET 2 DECIMALES
     * recoit String (ex: "1.50")
     * returns un String formaté (ex: "+00001.50")
     */
    public static String formatterQte(String qte) {
        try {
            // Accept a comma as decimal separator
            qte = qte.trim().replace(",", ".");
            double qteValue = Double.parseDouble(qte);

            // Format with explicit sign and 2 decimals
            return String.format(Locale.US, "%+09.2f", qteValue);

        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Invalid quantity format: " + qte, e);
        }
    }

    public static String formatterQte(double qte) {
        String formatted;
        try {
            if (qte < 0) { // negative quantities are formatted without their sign
                formatted = String.format(Locale.US, "%+09.2f", Math.abs(qte));
            } else {
                formatted = String.format(Locale.US, "%+09.2f", qte);
            }
            return formatted;
        } catch (Exception e) {
            throw new IllegalArgumentException("Error formatting quantity: " + qte, e);
        }
    }

    public static String formatterMontant(String montant) {
        try {
            // Convert to BigDecimal for precise currency handling
            BigDecimal value = new BigDecimal(montant.trim());
            // HALF_UP to 2 decimals: "-3.456" gives "-000000003.46" and "12.5" gives
            // "+000000012.50".
            value = value.setScale(2, RoundingMode.HALF_UP); // Round to 2 decimals

            // Determine sign
            String sign = value.signum() < 0 ? "-" : "+";
            String posStr = value.abs().toPlainString(); // Avoid scientific notation

            // Split into integer and decimal parts
            String[] parts = posStr.split("\\.");
            String intPart = parts[0];
            String decPart = parts.length > 1 ? parts[1] : "00";

            // Pad integer part to 9 digits (left-padded with zeros)
            String paddedIntPart = String.format("%09d", Integer.parseInt(intPart));

            // Pad decimal part to 2 digits (right-padded with zeros)
            String paddedDecPart = String.format("%-2s", decPart).replace(' ', '0');

            return sign + paddedIntPart + "." + paddedDecPart;
        } catch (Exception e) {
            // Null, non-numeric or overflowing input is rejected.
            throw new IllegalArgumentException("Invalid amount format: " + montant, e);
        }
    }

    /*
     * FORMATTER UN MONTANT SUR 12 CARACTERES AVEC 2 DECIMALES ET SIGNE
     */
    public static String formatterMontant(BigDecimal montant) {
        // The width 13 counts the sign for negatives, so -5 gives "-000000005.00" (13 characters)
        // like 5 gives "+000000005.00" (13). Default-locale formatting is used, and the replace
        // turns a comma decimal separator into '.'.
        if (montant.compareTo(BigDecimal.ZERO) < 0) {
            return String.format("%013.2f", montant).replace(',', '.');
        } else {
            return String.format("+%012.2f", montant).replace(',', '.');
        }
    }

    /*
     * GET DATE HEURE FORMAT
     * */

    public static String getDateHeureFormatté(LocalDateTime now){
        DateTimeFormatter formatter = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            formatter = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return now.format(formatter);  // DATE AND HEURE, FORMAT yyyyMMddHHmmss
        }
        return null;
    }
}
