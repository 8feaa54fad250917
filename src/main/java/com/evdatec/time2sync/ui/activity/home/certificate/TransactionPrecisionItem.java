package com.evdatec.time2sync.ui.activity.home.certificate;

import org.json.JSONObject;

/**
 * Same six fields and JSON keys as TransactionItem, but with no nested list. Nothing is formatted
 * here. qte is stored exactly as passed, and with no setter it cannot change after construction.
 */
public class TransactionPrecisionItem {
    private String qte;
    private String descr;
    private String unitr;
    private String prix;
    private String tax;
    private String acti;

    /**
     * Constructeur avec tous les attributs.
     *
     * @param qte   La quantité de la précision
     * @param descr La description de la précision
     * @param unitr La quantité unitaire
     * @param prix  Le prix de la précision
     * @param tax   Le type de taxe
     * @param acti  L'action associée
     */
    public TransactionPrecisionItem(String qte, String descr, String unitr, String prix, String tax, String acti) {
        // All values are stored as given. Null and empty are both accepted, and both are left out
        // of the JSON.
        this.qte = qte;
        this.descr = descr;
        this.unitr = unitr;
        this.prix = prix;
        this.tax = tax;
        this.acti = acti;
    }

    /**
     * Obtient la quantité.
     *
     * @return La quantité
     */
    public String getQte() {
        return qte;
    }


    /**
     * Obtient la description.
     *
     * @return La description
     */
    public String getDescr() {
        return descr;
    }

    /**
     * Définit la description.
     *
     * @param descr La description
     */
    public void setDescr(String descr) {
        this.descr = descr;
    }

    /**
     * Obtient la quantité unitaire.
     *
     * @return La quantité unitaire
     */
    public String getUnitr() {
        return unitr;
    }

    /**
     * Définit la quantité unitaire.
     *
     * @param unitr La quantité unitaire
     */
    public void setUnitr(String unitr) {
        this.unitr = unitr;
    }

    /**
     * Obtient le prix.
     *
     * @return Le prix
     */
    public String getPrix() {
        return prix;
    }

    /**
     * Définit le prix.
     *
     * @param prix Le prix
     */
    public void setPrix(String prix) {
        this.prix = prix;
    }

    /**
     * Obtient le type de taxe.
     *
     * @return Le type de taxe
     */
    public String getTax() {
        return tax;
    }

    /**
     * Définit le type de taxe.
     *
     * @param tax Le type de taxe
     */
    public void setTax(String tax) {
        this.tax = tax;
    }

    /**
     * Obtient l'action associée.
     *
     * @return L'action
     */
    public String getActi() {
        return acti;
    }

    /**
     * Définit l'action associée.
     *
     * @param acti L'action
     */
    public void setActi(String acti) {
        this.acti = acti;
    }


    /**
     * Convertit l'objet TransactionPrecisionItem en format JSON.
     *
     * @return Une chaîne JSON représentant l'objet
     */
    public String toJson() {
        try {
            JSONObject data = new JSONObject();
            // A null or empty field is omitted, so a precision with nothing set serializes to {}.
            // Any exception returns "{}", which TransactionItem embeds as an empty entry.
            if (qte != null && !qte.isEmpty()) data.put("qte", qte);
            if (descr != null && !descr.isEmpty()) data.put("descr", descr);
            if (unitr != null && !unitr.isEmpty()) data.put("unitr", unitr);
            if (prix != null && !prix.isEmpty()) data.put("prix", prix);
            if (tax != null && !tax.isEmpty()) data.put("tax", tax);
            if (acti != null && !acti.isEmpty()) data.put("acti", acti);

            return data.toString();
        } catch (Exception e) {
            e.printStackTrace();

            return "{}";
        }
    }
}
