/*
 * Holds fixed string values in nested static classes: UrlMEVWEB builds service endpoint addresses,
 * and the other groups list codes for individual fields. The endpoint strings are computed once,
 * when UrlMEVWEB is initialized, by reading CertificationActivity.Test to pick one of two base
 * hosts, so later changes to that flag do not reach them. The at method then lets the mutable Base
 * field redirect any endpoint at call time. Several code groups mirror the lists that
 * UtilesValidation compares case-sensitively.
 */
package com.evdatec.time2sync.ui.activity.home.certificate;

public class ValeursPossibles {
    public static class UrlMEVWEB {
        /**
         * These are private base hosts: the first is chosen when CertificationActivity.Test is
         * true, the second otherwise.
         */
        private static final String UrlBaseMEVWEB = "https://cnfr.api.rq-fo.ca";
        private static final String UrlBaseMEVWEBProd = "https://api.rq-fo.ca";
        /**
         * The enrolment pair is not switched by the flag; each variant is a full address kept as
         * its own constant.
         */
        public static final String Enrolement = "https://certificats.cnfr.api.rq-fo.ca/enrolement";
        public static final String EnrolementProd = "https://certificats.api.rq-fo.ca/enrolement";
        public static final String Certificats = (CertificationActivity.Test ? UrlBaseMEVWEB : UrlBaseMEVWEBProd) + "/certificats";
        public static final String Utilisateurs = (CertificationActivity.Test ? UrlBaseMEVWEB : UrlBaseMEVWEBProd) + "/utilisateur";
        public static final String Transactions = (CertificationActivity.Test ? UrlBaseMEVWEB : UrlBaseMEVWEBProd) + "/transaction";
        /**
         * This makes the same choice as the three endpoints above, but with both bases written
         * inline rather than taken from the private fields, so editing those fields does not
         * change this one.
         */
        public static final String Document = CertificationActivity.Test? "https://cnfr.api.rq-fo.ca" + "/document" : "https://api.rq-fo.ca"+"/document";
        /**
         * Both QR values end in an open query parameter, so a value is appended directly after
         * them. Like the enrolment pair, they are not selected by the flag.
         */
        public static final String QRCode = "https://cnfr.qr.mev-web.ca?f=";
        public static final String QRCodeProd = "https://qr.mev-web.ca?f=";
        /**
         * The setting for where the WEB-SRM is reached: empty for the hosts above, else one base
         * URL that takes each of their paths.
         */
        public static String Base = "";

        /**
         * With Base empty, the url comes back unchanged. Otherwise URI.getPath keeps only the
         * path, so Certificats yields Base + "/certificats" and a QR prefix loses its "?f=". Base
         * is read on every call, so a new value applies to the next call. A null Base throws on
         * isEmpty, and a Base ending in '/' gives a doubled slash. URI.create throws
         * IllegalArgumentException on a malformed url.
         */
        public static String at(String url) {
            return Base.isEmpty() ? url : Base + java.net.URI.create(url).getPath();
        }
    }

    /**
     * The same three values that UtilesValidation.validerENVIRN accepts.
     */
    public static class Envirn {
        public static final String DEV = "DEV";
        public static final String ESSAI = "ESSAI";
        public static final String PROD = "PROD";
    }

    public static class ModTrans {
        public static final String OPE = "OPE";
        public static final String FOR = "FOR";
    }

    public static class Abrvt {
        public static final String RBC = "RBC";
        public static final String TRP = "TRP";
    }

    public static class Acti {
        public static final String TRP = "TRP";
        public static final String NON = "NON";
        public static final String HAB = "HAB";
        public static final String RES = "RES";
        public static final String BAR = "BAR";
        public static final String CDR = "CDR";
        public static final String SOB = "SOB";
    }

    public static class ApprlInit {
        public static final String SEV = "SEV";
        public static final String SRV = "SRV";
    }

    public static class FormImpr {
        public static final String NON = "NON";
        public static final String ELE = "ELE";
        public static final String PAP = "PAP";
        public static final String PEL = "PEL";
    }

    public static class Modif {
        public static final String VAL = "VAL";
        public static final String AJO = "AJO";
        public static final String REM = "REM";
        public static final String SUP = "SUP";
    }

    /**
     * UtilesValidation.validerModImpr also accepts SOB, which has no constant here.
     */
    public static class ModImpr {
        public static final String ANN = "ANN";
        public static final String FAC = "FAC";
        public static final String RPR = "RPR";
        public static final String DUP = "DUP";
        public static final String PSP = "PSP";
    }

    /**
     * The same sixteen codes, in the same order, as the switch in UtilesValidation.validerModPai.
     */
    public static class ModPai {
        public static final String ARG = "ARG";
        public static final String CHQ = "CHQ";
        public static final String COU = "COU";
        public static final String CRE = "CRE";
        public static final String DEB = "DEB";
        public static final String CPR = "CPR";
        public static final String FID = "FID";
        public static final String CRY = "CRY";
        public static final String MVO = "MVO";
        public static final String TFD = "TFD";
        public static final String MIX = "MIX";
        public static final String PAC = "PAC";
        public static final String AUT = "AUT";
        public static final String INC = "INC";
        public static final String AUC = "AUC";
        public static final String SOB = "SOB";
    }

    public static class RelaCommer {
        public static final String B2C = "B2C";
        public static final String B2B = "B2B";
    }

    public static class Tax {
        public static final String F = "F";
        public static final String FP = "FP";
        public static final String PS = "PS";
        public static final String S = "S";
        public static final String P = "P";
        public static final String FPS = "FPS";
        public static final String FS = "FS";
        public static final String NON = "NON";
        public static final String SOB = "SOB";
    }

    public static class TypAdr {
        public static final String EXP = "EXP";
        public static final String SRV = "SRV";
    }

    public static class TypDoc {
        public static final String RUT = "RUT";
        public static final String HAB = "HAB";
    }

    public static class TypServ {
        public static final String TBL = "TBL";
        public static final String CMP = "CMP";
        public static final String LVT = "LVT";
        public static final String LVR = "LVR";
    }

    public static class TypTrans {
        public static final String ADDI = "ADDI";
        public static final String SOUM = "SOUM";
        public static final String ESTM = "ESTM";
        public static final String SOB = "SOB";
        public static final String TIER = "TIER";
        public static final String RFER = "RFER";
    }

    public static class TS {
        public static final String E = "E";
        public static final String A = "A";
    }

    /**
     * These values are mixed case, unlike the upper-case codes of the other groups.
     */
    public static class CM {
        public static final String UNIQUE = "Unique";
        public static final String TOUS = "Tous";
    }
}
