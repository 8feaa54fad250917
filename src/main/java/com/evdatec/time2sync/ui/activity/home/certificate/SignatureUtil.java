package com.evdatec.time2sync.ui.activity.home.certificate;

import java.util.Arrays;

/**
 * Converts an ECDSA DER signature into the fixed 64-byte r||s layout. Each half is forced to
 * exactly 32 bytes.
 */
public class SignatureUtil {

    /**
     * Convertit une signature ECDSA au format ASN1 (DER) en format P1363 (r||s)
     *
     * @param signatureASN1 La signature au format ASN1
     * @return La signature au format P1363 (64 octets)
     */
    public static byte[] convertirSignatureASN1AndroidVersP1363(byte[] signatureASN1) {
        // Format ASN1 DER typique pour ECDSA:
        // 0x30 [longueur-total] 0x02 [longueur-r] [valeur-r] 0x02 [longueur-s] [valeur-s]

        // Structure de retour (r||s)
        byte[] signatureP1363 = new byte[64];

        // Analyser la structure ASN1 pour extraire r et s
        byte[] r = extraireR(signatureASN1);
        byte[] s = extraireS(signatureASN1);

        // Copier r et s dans le format P1363 (r||s)
        System.arraycopy(r, 0, signatureP1363, 0, 32);
        // Both halves are always 32 bytes, so S always starts at offset 32.
        System.arraycopy(s, 0, signatureP1363, 32, 32);

        return signatureP1363;
    }

    private static byte[] extraireR(byte[] signature) {
        byte[] r = new byte[32];

        // Position de départ après le tag (0x30) et la longueur totale
        int debutR = 2;
        // Si la longueur totale a un octet supplémentaire
        if ((signature[1] & 0x80) != 0) {
            // A set high bit on the length byte means one extra length byte follows, which moves
            // R's tag from index 2 to index 3.
            debutR++;
        }

        // Tag 0x02 et longueur de R
        int longueurR = signature[debutR + 1];

        // Extraire la valeur de R
        byte[] temp = Arrays.copyOfRange(signature, debutR + 2, debutR + 2 + longueurR);

        // Si R fait 33 octets, enlever le premier octet (signe)
        if (temp.length == 33) {
            // DER adds a leading 0x00 byte when the top bit of the value is set, which makes it 33
            // bytes long. Dropping that byte restores the 32-byte value.
            System.arraycopy(temp, 1, r, 0, 32);
        } else if (temp.length <= 32) {
            // Paddé à gauche avec des 0 si nécessaire
            System.arraycopy(temp, 0, r, 32 - temp.length, temp.length);
        }

        return r;
    }

    /**
     * Reads R's header again only to find where S begins.
     */
    private static byte[] extraireS(byte[] signature) {
        byte[] s = new byte[32];

        // Position de départ après le tag (0x30) et la longueur totale
        int debutR = 2;
        // Si la longueur totale a un octet supplémentaire
        if ((signature[1] & 0x80) != 0) {
            debutR++;
        }

        // Longueur de R
        int longueurR = signature[debutR + 1];

        // Position de départ de S
        int debutS = debutR + 2 + longueurR;
        // For 30 44 02 20 <32 bytes> 02 20 <32 bytes>, S's tag is at index 36, its length at 37,
        // and its value at 38 to 69.
        int longueurS = signature[debutS + 1];

        // Extraire la valeur de S
        byte[] temp = Arrays.copyOfRange(signature, debutS + 2, debutS + 2 + longueurS);

        // Si S fait 33 octets, enlever le premier octet (signe)
        if (temp.length == 33) {
            System.arraycopy(temp, 1, s, 0, 32);
        } else if (temp.length <= 32) {
            // Paddé à gauche avec des 0 si nécessaire
            System.arraycopy(temp, 0, s, 32 - temp.length, temp.length);
        }

        return s;
    }
}
