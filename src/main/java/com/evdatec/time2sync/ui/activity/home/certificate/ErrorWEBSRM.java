/*
 * Holds an error record as four strings, set by either constructor or the setters and read back by
 * the getters. Nothing is checked or derived, so a null passed in is stored and returned as is.
 */
package com.evdatec.time2sync.ui.activity.home.certificate;

public class ErrorWEBSRM {
    private String id;
    private String mess;
    private String codRetour;
    private String noTrans;

    public ErrorWEBSRM(String id, String mess, String codRetour, String noTrans) {
        this.id = id;
        this.mess = mess;
        this.codRetour = codRetour;
        this.noTrans = noTrans;
    }

    /**
     * Leaves noTrans null, so getNoTrans returns null until setNoTrans is called.
     */
    public ErrorWEBSRM(String id, String mess, String codRetour) {
        this.id = id;
        this.mess = mess;
        this.codRetour = codRetour;
    }

    // Getters
    public String getId() {
        return id;
    }

    public String getMess() {
        return mess;
    }

    public String getCodRetour() {
        return codRetour;
    }

    public String getNoTrans() {
        return noTrans;
    }

    // Setters
    public void setId(String id) {
        this.id = id;
    }

    public void setMess(String mess) {
        this.mess = mess;
    }

    public void setCodRetour(String codRetour) {
        this.codRetour = codRetour;
    }

    public void setNoTrans(String noTrans) {
        this.noTrans = noTrans;
    }
}
