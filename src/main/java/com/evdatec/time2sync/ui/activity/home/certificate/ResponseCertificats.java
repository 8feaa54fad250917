/*
 * Groups a certificate reply: five string values and a list of ErrorWEBSRM errors, all public and
 * set once by the constructor, which stores the list reference without copying it.
 */
package com.evdatec.time2sync.ui.activity.home.certificate;

import java.util.List;

public class ResponseCertificats {
    public String casEssai;
    public String certifPSI;
    public String certif;
    public String idApprl;
    public String jsonVersi;
    public List<ErrorWEBSRM> lstErreurs;

    public ResponseCertificats(String casEssai, String certifPSI, String certif, String idApprl, String jsonVersi, List<ErrorWEBSRM> lstErreurs) {
        this.casEssai = casEssai;
        this.certifPSI = certifPSI;
        this.certif = certif;
        this.idApprl = idApprl;
        this.jsonVersi = jsonVersi;
        this.lstErreurs = lstErreurs;
    }
}
