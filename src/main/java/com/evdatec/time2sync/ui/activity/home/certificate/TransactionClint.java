package com.evdatec.time2sync.ui.activity.home.certificate;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Client block holder. Fields are public and also have accessors, so both routes change the same
 * state. The default constructor starts with an empty address list.
 */
public class TransactionClint {
    public String nomClint;
    public String noTvqClint;
    public String tel1;
    public String tel2;
    public String courl;
    public List<TransactionAdrClint> lstAdrClients;

    /**
     * Constructeur par défaut.
     */
    public TransactionClint() {
        // Initialise une instance vide de TransactionClint
        this.lstAdrClients = new ArrayList<>();
    }

    /**
     * Constructeur avec tous les attributs.
     *
     * @param nomClint     Le nom du client
     * @param noTvqClint   Le numéro TVQ du client (optionnel)
     * @param tel1         Le premier numéro de téléphone (optionnel)
     * @param tel2         Le deuxième numéro de téléphone (optionnel)
     * @param courl        L'adresse courriel (optionnelle)
     * @param lstAdrClients La liste des adresses associées
     */
    public TransactionClint(String nomClint, String noTvqClint, String tel1, String tel2, String courl,
                            List<TransactionAdrClint> lstAdrClients) {
        this.nomClint = nomClint;
        this.noTvqClint = noTvqClint;
        this.tel1 = tel1;
        this.tel2 = tel2;
        this.courl = courl;
        // The list is copied, so later changes to the caller's list do not reach this client. The
        // argument must not be null, since the ArrayList copy constructor throws
        // NullPointerException on null.
        this.lstAdrClients = new ArrayList<>(lstAdrClients);
    }

    /**
     * Obtient le nom du client.
     *
     * @return Le nom du client
     */
    public String getNomClint() {
        return nomClint;
    }

    /**
     * Définit le nom du client.
     *
     * @param nomClint Le nom du client
     */
    public void setNomClint(String nomClint) {
        this.nomClint = nomClint;
    }

    /**
     * Obtient le numéro TVQ du client.
     *
     * @return Le numéro TVQ du client
     */
    public String getNoTvqClint() {
        return noTvqClint;
    }

    /**
     * Définit le numéro TVQ du client.
     *
     * @param noTvqClint Le numéro TVQ du client (optionnel)
     */
    public void setNoTvqClint(String noTvqClint) {
        this.noTvqClint = noTvqClint;
    }

    /**
     * Obtient le premier numéro de téléphone.
     *
     * @return Le premier numéro de téléphone
     */
    public String getTel1() {
        return tel1;
    }

    /**
     * Définit le premier numéro de téléphone.
     *
     * @param tel1 Le premier numéro de téléphone (optionnel)
     */
    public void setTel1(String tel1) {
        this.tel1 = tel1;
    }

    /**
     * Obtient le deuxième numéro de téléphone.
     *
     * @return Le deuxième numéro de téléphone
     */
    public String getTel2() {
        return tel2;
    }

    /**
     * Définit le deuxième numéro de téléphone.
     *
     * @param tel2 Le deuxième numéro de téléphone (optionnel)
     */
    public void setTel2(String tel2) {
        this.tel2 = tel2;
    }

    /**
     * Obtient l'adresse courriel.
     *
     * @return L'adresse courriel
     */
    public String getCourl() {
        return courl;
    }

    /**
     * Définit l'adresse courriel.
     *
     * @param courl L'adresse courriel (optionnelle)
     */
    public void setCourl(String courl) {
        this.courl = courl;
    }

    /**
     * Obtient la liste des adresses client.
     *
     * @return La liste des adresses client
     */
    public List<TransactionAdrClint> getLstAdrClients() {
        // Returns the live list, so adding to it adds addresses to the output.
        return lstAdrClients;
    }

    /**
     * Définit la liste des adresses client.
     *
     * @param lstAdrClients La liste des adresses client
     */
    public void setLstAdrClients(List<TransactionAdrClint> lstAdrClients) {
        // Unlike the constructor, this keeps the caller's list itself, not a copy. Changes made
        // through either reference show up in toJson.
        this.lstAdrClients = lstAdrClients;
    }

    /**
     * Convertit l'objet TransactionClint en format JSON.
     *
     * @return Une chaîne JSON représentant l'objet
     */
    public String toJson() {
        try {
            JSONObject data = new JSONObject();
            // Empty strings count as absent here. The output can therefore differ from the client
            // block Transaction.getJson builds, which checks null only.
            if (nomClint != null && !nomClint.isEmpty()) data.put("nomClint", nomClint);
            if (noTvqClint != null && !noTvqClint.isEmpty()) data.put("noTvqClint", noTvqClint);
            if (tel1 != null && !tel1.isEmpty()) data.put("tel1", tel1);
            if (tel2 != null && !tel2.isEmpty()) data.put("tel2", tel2);
            if (courl != null && !courl.isEmpty()) data.put("courl", courl);
            // lstAdrClients may be null when set through the setter. A null or empty list
            // leaves out "adr".
            if (lstAdrClients != null && !lstAdrClients.isEmpty()) {
                JSONArray adrArray = new JSONArray();
                for (TransactionAdrClint adr : lstAdrClients) {
                    adrArray.put(new JSONObject(adr.toJson()));
                }
                data.put("adr", adrArray);
            }
            return data.toString();
        } catch (Exception e) {
            e.printStackTrace();

            return "{}";
        }
    }
}
