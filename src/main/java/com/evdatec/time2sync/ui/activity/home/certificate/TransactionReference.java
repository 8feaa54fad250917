package com.evdatec.time2sync.ui.activity.home.certificate;

import org.json.JSONObject;

/**
 * Points to another transaction by number, date and pre-tax amount. The constructor takes all
 * three as given and checks none of them, including noTrans.
 */
public class TransactionReference {
    private String noTrans;
    private String datTrans;
    private String avantTax;

    /**
     * Constructeur avec tous les attributs.
     *
     * @param noTrans  Le numéro de la transaction référencée
     * @param datTrans La date de la transaction (optionnelle)
     * @param avantTax Le montant avant taxes (optionnel)
     */
    public TransactionReference(String noTrans, String datTrans, String avantTax) {
        this.noTrans = noTrans;
        this.datTrans = datTrans;
        this.avantTax = avantTax;
    }

    /**
     * Obtient le montant avant taxes.
     *
     * @return Le montant avant taxes
     */
    public String getAvantTax() {
        return avantTax;
    }

    /**
     * Définit le montant avant taxes.
     *
     * @param avantTax Le montant avant taxes (optionnel)
     */
    public void setAvantTax(String avantTax) {
        this.avantTax = avantTax;
    }

    /**
     * Obtient la date de la transaction.
     *
     * @return La date de la transaction
     */
    public String getDatTrans() {
        return datTrans;
    }

    /**
     * Définit la date de la transaction.
     *
     * @param datTrans La date de la transaction (optionnelle)
     */
    public void setDatTrans(String datTrans) {
        this.datTrans = datTrans;
    }

    /**
     * Obtient le numéro de la transaction référencée.
     *
     * @return Le numéro de la transaction
     */
    public String getNoTrans() {
        return noTrans;
    }

    /**
     * Définit le numéro de la transaction référencée.
     *
     * @param noTrans Le numéro de la transaction
     */
    public void setNoTrans(String noTrans) {
        this.noTrans = noTrans;
    }

    /**
     * Convertit l'objet TransactionReference en format JSON.
     *
     * @return Une chaîne JSON représentant l'objet
     */
    public String toJson() {
        try {
            JSONObject data = new JSONObject();
            // Each key is written only for a non-empty value, so a reference with nothing set
            // gives {}. avantTax passes through as text, not reformatted. Any exception returns
            // "{}".
            if (noTrans != null && !noTrans.isEmpty()) data.put("noTrans", noTrans);
            if (datTrans != null && !datTrans.isEmpty()) data.put("datTrans", datTrans);
            if (avantTax != null && !avantTax.isEmpty()) data.put("avantTax", avantTax);

            return data.toString();
        } catch (Exception e) {
            e.printStackTrace();

            return "{}";
        }
    }
}
