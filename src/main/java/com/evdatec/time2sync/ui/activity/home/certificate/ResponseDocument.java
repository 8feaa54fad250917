/*
 * Carries four values set by the constructor and replaceable through setters: jsonVersi, casEssai,
 * noDoc and a list of ErrorWEBSRM in lstErreurs. The list reference is stored and returned exactly
 * as given, so changes the caller makes through that list show up in getLstErreurs, and a null
 * list stays null.
 */
package com.evdatec.time2sync.ui.activity.home.certificate;

import java.util.List;

public class ResponseDocument {
    private String jsonVersi;
    private String casEssai;
    private String noDoc;
    private List<ErrorWEBSRM> lstErreurs;

    public ResponseDocument(String jsonVersi, String casEssai, String noDoc, List<ErrorWEBSRM> lstErreurs) {
        this.jsonVersi = jsonVersi;
        this.casEssai = casEssai;
        this.noDoc = noDoc;
        this.lstErreurs = lstErreurs;
    }

    public String getJsonVersi() {
        return jsonVersi;
    }

    public void setJsonVersi(String jsonVersi) {
        this.jsonVersi = jsonVersi;
    }

    public String getCasEssai() {
        return casEssai;
    }

    public void setCasEssai(String casEssai) {
        this.casEssai = casEssai;
    }

    public String getNoDoc() {
        return noDoc;
    }

    public void setNoDoc(String noDoc) {
        this.noDoc = noDoc;
    }

    public List<ErrorWEBSRM> getLstErreurs() {
        return lstErreurs;
    }

    public void setLstErreurs(List<ErrorWEBSRM> lstErreurs) {
        this.lstErreurs = lstErreurs;
    }
}
