/*
 * Holds four string values and serializes them through toJson, writing each one only when it is
 * non-null and non-empty.
 */
package com.evdatec.time2sync.ui.activity.home.certificate;

import org.json.JSONObject;

public class TransactionSectActi {
    public String Abrvt;
    public String TypServ;
    public String NoTabl;
    public String NbClint;

    public String getAbrvt() {
        return Abrvt;
    }

    public void setAbrvt(String abrvt) {
        Abrvt = abrvt;
    }

    public String getNbClint() {
        return NbClint;
    }

    public void setNbClint(String nbClint) {
        NbClint = nbClint;
    }

    public String getNoTabl() {
        return NoTabl;
    }

    public void setNoTabl(String noTabl) {
        NoTabl = noTabl;
    }

    public String getTypServ() {
        return TypServ;
    }

    public void setTypServ(String typServ) {
        TypServ = typServ;
    }

    /**
     * With every field null or empty the result is "{}", which matches the failure result.
     * Transaction.getJson builds its own sectActi object with null-only checks and does not call
     * this.
     */
    public String toJson() {
        try {
            JSONObject data = new JSONObject();
            if (Abrvt != null && !Abrvt.isEmpty()) data.put("abrvt", Abrvt);
            if (TypServ != null && !TypServ.isEmpty()) data.put("typServ", TypServ);
            if (NoTabl != null && !NoTabl.isEmpty()) data.put("noTabl", NoTabl);
            if (NbClint != null && !NbClint.isEmpty()) data.put("nbClint", NbClint);

            return data.toString();
        } catch (Exception e) {
            e.printStackTrace();

            return "{}";
        }
    }
}
