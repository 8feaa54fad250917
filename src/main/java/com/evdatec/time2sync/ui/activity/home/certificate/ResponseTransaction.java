/*
 * Holds a transaction reply: identifiers, a lot date and number, and a list of ErrorWEBSRM errors.
 * The fields are public and also reachable through getter and setter pairs, so their values can
 * change after construction. toString prints every field.
 */
package com.evdatec.time2sync.ui.activity.home.certificate;

import java.util.List;

public class ResponseTransaction {

    public String jsonVersi;
    public String casEssai;
    public String noTrans;
    public String psiNoTrans;
    public String psiDatTrans;
    public String datLot;
    public String noLot;
    public List<ErrorWEBSRM> lstErreurs;

    /**
     * There is no no-arg constructor, so every instance is created with all eight values. The list
     * is stored as the same reference the caller passed.
     */
    public ResponseTransaction(String jsonVersi, String casEssai, String noTrans, String psiNoTrans, String psiDatTrans, String datLot, String noLot, List<ErrorWEBSRM> lstErreurs) {
        this.jsonVersi = jsonVersi;
        this.casEssai = casEssai;
        this.noTrans = noTrans;
        this.psiNoTrans = psiNoTrans;
        this.psiDatTrans = psiDatTrans;
        this.datLot = datLot;
        this.noLot = noLot;
        this.lstErreurs = lstErreurs;
    }

    public String getJsonVersi() { return jsonVersi; }
    public void setJsonVersi(String jsonVersi) { this.jsonVersi = jsonVersi; }

    public String getCasEssai() { return casEssai; }
    public void setCasEssai(String casEssai) { this.casEssai = casEssai; }

    public String getNoTrans() { return noTrans; }
    public void setNoTrans(String noTrans) { this.noTrans = noTrans; }

    public String getPsiNoTrans() { return psiNoTrans; }
    public void setPsiNoTrans(String psiNoTrans) { this.psiNoTrans = psiNoTrans; }

    public String getPsiDatTrans() { return psiDatTrans; }
    public void setPsiDatTrans(String psiDatTrans) { this.psiDatTrans = psiDatTrans; }

    public String getDatLot() { return datLot; }
    public void setDatLot(String datLot) { this.datLot = datLot; }

    public String getNoLot() { return noLot; }
    public void setNoLot(String noLot) { this.noLot = noLot; }

    /**
     * Returns the stored list itself, so changes made through it reach this object.
     */
    public List<ErrorWEBSRM> getLstErreurs() { return lstErreurs; }
    public void setLstErreurs(List<ErrorWEBSRM> lstErreurs) { this.lstErreurs = lstErreurs; }

    @Override
    public String toString() {
        // A null field prints as the word null inside the quotes. lstErreurs prints through the
        // list's toString, which depends on ErrorWEBSRM's own toString.
        return "ResponseTransaction{" +
                "jsonVersi='" + jsonVersi + '\'' +
                ", casEssai='" + casEssai + '\'' +
                ", noTrans='" + noTrans + '\'' +
                ", psiNoTrans='" + psiNoTrans + '\'' +
                ", psiDatTrans='" + psiDatTrans + '\'' +
                ", datLot='" + datLot + '\'' +
                ", noLot='" + noLot + '\'' +
                ", lstErreurs=" + lstErreurs +
                '}';
    }
}
