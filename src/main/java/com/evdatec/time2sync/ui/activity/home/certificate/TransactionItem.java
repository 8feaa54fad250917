package com.evdatec.time2sync.ui.activity.home.certificate;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One line item. Only qte is ever formatted, and only through setQte. The other values are kept as
 * the strings given.
 */
public class TransactionItem {
    private String qte;
    private String descr;
    private String unitr;
    private String prix;
    private String tax;
    private String acti;
    private List<TransactionPrecisionItem> lstPrecisions;

    /**
     * Constructeur par défaut.
     */
    public TransactionItem() {
        // Initialise une instance vide de TransactionItem
        this.lstPrecisions = new ArrayList<>();
    }

    /**
     * Constructeur avec tous les attributs.
     *
     * @param qte           La quantité de l'article
     * @param descr         La description de l'article
     * @param unitr         La quantité unitaire
     * @param prix          Le prix de l'article
     * @param tax           Le type de taxe appliqué à l'article
     * @param acti          L'action associée à l'article
     * @param lstPrecisions La liste des précisions associées à l'item
     */
    public TransactionItem(String qte, String descr, String unitr, String prix, String tax, String acti, List<TransactionPrecisionItem> lstPrecisions) {
        this.qte = qte;
        this.descr = descr;
        this.unitr = unitr;
        this.prix = prix;
        this.tax = tax;
        this.acti = acti;
        // The constructors store qte unformatted. The list is copied and null becomes an empty
        // list, so lstPrecisions starts non-null.
        this.lstPrecisions = lstPrecisions != null ? new ArrayList<>(lstPrecisions) : new ArrayList<>();
    }

    /**
     * Constructeur avec tous les attributs sauf la liste des précisions.
     *
     * @param qte     La quantité de l'article
     * @param descr   La description de l'article
     * @param unitr   La quantité unitaire
     * @param prix    Le prix de l'article
     * @param tax     Le type de taxe appliqué à l'article
     * @param acti    L'action associée à l'article
     */
    public TransactionItem(String qte, String descr, String unitr, String prix, String tax, String acti) {
        // Delegates with a null list, which the main constructor turns into an empty one.
        this(qte, descr, unitr, prix, tax, acti, null);
    }

    /**
     * Définit la quantité, formatée selon "%+06.2f".
     *
     * @param qte La quantité
     */
    public void setQte(String qte) {
        // Vérifier que la chaine respéct le format si elle n est pas nulle.
        if(qte != null) {
            try {
                // Locale.US keeps "." as the decimal separator whatever the device locale. The
                // format always shows a sign and two decimals, zero-padded to at least six
                // characters. For example, "3" gives "+03.00", "-1.5" gives "-01.50" and "123.4"
                // gives "+123.40", since wider values are not cut.
                this.qte = String.format(Locale.US, "%+06.2f", Double.parseDouble(qte));
            } catch (NumberFormatException e) {
                // A non-numeric string throws and leaves the previous qte in place. A null
                // argument is ignored, so qte cannot be cleared through this setter.
                throw new IllegalArgumentException("Invalid qte format: " + qte, e);
            }
        }
    }

    /**
     * Obtient la description.
     *
     * @return La description
     */
    public String getDescr() {
        return descr;
    }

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

    public void setActi(String acti) {
        this.acti = acti;
    }

    /**
     * Obtient la liste des précisions.
     *
     * @return La liste des précisions
     */
    public List<TransactionPrecisionItem> getLstPrecisions() {
        // Returns the live list, so callers can add precisions in place.
        return lstPrecisions;
    }

    /**
     * Définit la liste des précisions.
     *
     * @param lstPrecisions La liste des précisions
     */
    public void setLstPrecisions(List<TransactionPrecisionItem> lstPrecisions) {
        // Same copy-and-default rule as the constructor, so the field never becomes null through
        // here.
        this.lstPrecisions = lstPrecisions != null ? new ArrayList<>(lstPrecisions) : new ArrayList<>();
    }

    /**
     * Convertit l'objet TransactionItem en format JSON.
     *
     * @return Une chaîne JSON représentant l'objet
     */
    public String toJson() {
        try {
            JSONObject data = new JSONObject();
            if (qte != null && !qte.isEmpty()) data.put("qte", qte);
            if (descr != null && !descr.isEmpty()) data.put("descr", descr);
            if (unitr != null && !unitr.isEmpty()) data.put("unitr", unitr);
            if (prix != null && !prix.isEmpty()) data.put("prix", prix);
            if (tax != null && !tax.isEmpty()) data.put("tax", tax);
            if (acti != null && !acti.isEmpty()) data.put("acti", acti);
            // An empty list leaves out "preci". Each entry is re-parsed from its own JSON text.
            if (lstPrecisions != null && !lstPrecisions.isEmpty()) {
                JSONArray precisionsArray = new JSONArray();
                for (TransactionPrecisionItem precision : lstPrecisions) {
                    precisionsArray.put(new JSONObject(precision.toJson()));
                }
                data.put("preci", precisionsArray);
            }

            return data.toString();
        } catch (Exception e) {
            e.printStackTrace();

            return "{}";
        }
    }
}
