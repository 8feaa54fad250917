package com.evdatec.time2sync.ui.activity.home.certificate;

import org.json.JSONObject;

/**
 * Holds the signature fields. Transaction.getJson writes them under "signa" with null checks only,
 * so an empty string is kept there but dropped by this toJson.
 */
public class TransactionSigna {
    public String Actu;
    public String Preced;
    public String DatActu;

    /**
     * Constructeur par défaut.
     */
    public TransactionSigna() {
        // Initialise une instance vide de TransactionSigna
    }

    /**
     * Constructeur avec tous les attributs.
     *
     * @param Actu    La signature actuelle (optionnelle)
     * @param Preced  La signature précédente (optionnelle)
     * @param DatActu La date de mise à jour de la signature (optionnelle)
     */
    public TransactionSigna(String Actu, String Preced, String DatActu) {
        // Values are stored as given. No format or length is checked.
        this.Actu = Actu;
        this.Preced = Preced;
        this.DatActu = DatActu;
    }

    /**
     * Obtient la signature actuelle.
     *
     * @return La signature actuelle
     */
    public String getActu() {
        return Actu;
    }

    /**
     * Définit la signature actuelle.
     *
     * @param Actu La signature actuelle (optionnelle)
     */
    public void setActu(String Actu) {
        this.Actu = Actu;
    }

    /**
     * Obtient la signature précédente.
     *
     * @return La signature précédente
     */
    public String getPreced() {
        return Preced;
    }

    /**
     * Définit la signature précédente.
     *
     * @param Preced La signature précédente (optionnelle)
     */
    public void setPreced(String Preced) {
        this.Preced = Preced;
    }

    /**
     * Obtient la date de mise à jour de la signature.
     *
     * @return La date de mise à jour
     */
    public String getDatActu() {
        return DatActu;
    }

    /**
     * Définit la date de mise à jour de la signature.
     *
     * @param DatActu La date de mise à jour (optionnelle)
     */
    public void setDatActu(String DatActu) {
        this.DatActu = DatActu;
    }

    /**
     * Convertit l'objet TransactionSigna en format JSON.
     *
     * @return Une chaîne JSON représentant l'objet
     */
    public String toJson() {
        try {
            JSONObject data = new JSONObject();
            // The keys "actu", "preced" and "datActu" appear only for non-empty values, so with
            // nothing set the result is {}. Any exception returns "{}".
            if (Actu != null && !Actu.isEmpty()) data.put("actu", Actu);
            if (Preced != null && !Preced.isEmpty()) data.put("preced", Preced);
            if (DatActu != null && !DatActu.isEmpty()) data.put("datActu", DatActu);

            return data.toString();
        } catch (Exception e) {
            e.printStackTrace();

            return "{}";
        }
    }
}
