/*
 * Holds a user reply with its noTPS and noTVQ values and a list of ErrorWEBSRM errors. The fields
 * are private and have getters only, so they stay fixed after construction, though the list itself
 * can still be modified through getLstErreurs.
 */
package com.evdatec.time2sync.ui.activity.home.certificate;

import java.util.List;

public class ResponseUtilisateur {
    private String jsonVersi;
    private String casEssai;
    private String noTPS;
    private String noTVQ;
    private List<ErrorWEBSRM> lstErreurs;

    public ResponseUtilisateur(String jsonVersi, String casEssai, String noTPS, String noTVQ, List<ErrorWEBSRM> lstErreurs) {
        this.jsonVersi = jsonVersi;
        this.casEssai = casEssai;
        this.noTPS = noTPS;
        this.noTVQ = noTVQ;
        this.lstErreurs = lstErreurs;
    }

    // Getters
    public String getJsonVersi() {
        return jsonVersi;
    }

    public String getCasEssai() {
        return casEssai;
    }

    public String getNoTPS() {
        return noTPS;
    }

    public String getNoTVQ() {
        return noTVQ;
    }

    public List<ErrorWEBSRM> getLstErreurs() {
        return lstErreurs;
    }

    @Override
    public String toString() {
        // Builds a one-line description in which null values appear as the text null and the list
        // prints through its own toString.
        return "ResponseUtilisateur{" +
                "jsonVersi='" + jsonVersi + '\'' +
                ", casEssai='" + casEssai + '\'' +
                ", noTPS='" + noTPS + '\'' +
                ", noTVQ='" + noTVQ + '\'' +
                ", lstErreurs=" + lstErreurs +
                '}';
    }
}
