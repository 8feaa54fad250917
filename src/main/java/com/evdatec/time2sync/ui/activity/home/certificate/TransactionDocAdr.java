/*
 * Holds a postal code and a civic number, and toJson writes them as JSON, leaving out null or
 * empty values and returning "{}" on any exception.
 */
package com.evdatec.time2sync.ui.activity.home.certificate;

import org.json.JSONObject;

public class TransactionDocAdr {
   public String DocCodePostal;
   public String DocNoCiviq;

    public String getDocCodePostal() {
        return DocCodePostal;
    }

    public void setDocCodePostal(String docCodePostal) {
        DocCodePostal = docCodePostal;
    }

    public String getDocNoCiviq() {
        return DocNoCiviq;
    }

    public void setDocNoCiviq(String docNoCiviq) {
        DocNoCiviq = docNoCiviq;
    }

    public String toJson() {
        try {
            JSONObject data = new JSONObject();
            if (DocNoCiviq != null && !DocNoCiviq.isEmpty()) data.put("docNoCiviq", DocNoCiviq);
            // DocCodePostal is written under the key "docCp"; with both fields empty the result is
            // "{}", the same as on failure.
            if (DocCodePostal != null && !DocCodePostal.isEmpty()) data.put("docCp", DocCodePostal);
            return data.toString();
        } catch (Exception e) {
            e.printStackTrace();

            return "{}";
        }
    }
}
