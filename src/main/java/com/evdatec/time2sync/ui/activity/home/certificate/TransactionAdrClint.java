package com.evdatec.time2sync.ui.activity.home.certificate;

import org.json.JSONObject;

/**
 * Holder for one client address. Every field is optional, and an instance with nothing set
 * serializes to {}.
 */
public class TransactionAdrClint {
    private String typAdr;
    private String noCiviq;
    private String rue;
    private String vil;
    private String cp;

    /**
     * Constructeur par défaut.
     */
    public TransactionAdrClint() {
        // Initialise une instance vide de TransactionAdrClint
    }

    /**
     * Constructeur avec tous les attributs.
     *
     * @param typAdr   Le type d'adresse
     * @param noCiviq  Le numéro civique (optionnel)
     * @param rue      Le nom de la rue (optionnel)
     * @param vil      La ville (optionnel)
     * @param cp       Le code postal (optionnel)
     */
    public TransactionAdrClint(String typAdr, String noCiviq, String rue, String vil, String cp) {
        // Values are stored as given, with no check or trimming. Empty strings are dropped only
        // when serializing.
        this.typAdr = typAdr;
        this.noCiviq = noCiviq;
        this.rue = rue;
        this.vil = vil;
        this.cp = cp;
    }

    /**
     * Obtient le type d'adresse.
     *
     * @return Le type d'adresse
     */
    public String getTypAdr() {
        return typAdr;
    }

    /**
     * Définit le type d'adresse.
     *
     * @param typAdr Le type d'adresse
     */
    public void setTypAdr(String typAdr) {
        this.typAdr = typAdr;
    }

    /**
     * Obtient le numéro civique.
     *
     * @return Le numéro civique
     */
    public String getNoCiviq() {
        return noCiviq;
    }

    /**
     * Définit le numéro civique.
     *
     * @param noCiviq Le numéro civique (optionnel)
     */
    public void setNoCiviq(String noCiviq) {
        this.noCiviq = noCiviq;
    }

    /**
     * Obtient le nom de la rue.
     *
     * @return Le nom de la rue
     */
    public String getRue() {
        return rue;
    }

    /**
     * Définit le nom de la rue.
     *
     * @param rue La rue (optionnel)
     */
    public void setRue(String rue) {
        this.rue = rue;
    }

    /**
     * Obtient la ville.
     *
     * @return La ville
     */
    public String getVil() {
        return vil;
    }

    /**
     * Définit la ville.
     *
     * @param vil La ville (optionnel)
     */
    public void setVil(String vil) {
        this.vil = vil;
    }

    /**
     * Obtient le code postal.
     *
     * @return Le code postal
     */
    public String getCp() {
        return cp;
    }

    /**
     * Définit le code postal.
     *
     * @param cp Le code postal (optionnel)
     */
    public void setCp(String cp) {
        this.cp = cp;
    }

    /**
     * Convertit l'objet TransactionAdrClint en format JSON.
     *
     * @return Une chaîne JSON représentant l'objet
     */
    public String toJson() {
        try {
            JSONObject data = new JSONObject();
            // Empty strings count as absent and are omitted. Keys match the field names. Any
            // exception returns "{}", which Transaction and TransactionClint then embed as an
            // empty address.
            if (typAdr != null && !typAdr.isEmpty()) data.put("typAdr", typAdr);
            if (noCiviq != null && !noCiviq.isEmpty()) data.put("noCiviq", noCiviq);
            if (rue != null && !rue.isEmpty()) data.put("rue", rue);
            if (vil != null && !vil.isEmpty()) data.put("vil", vil);
            if (cp != null && !cp.isEmpty()) data.put("cp", cp);
            return data.toString();
        } catch (Exception e) {
            e.printStackTrace();

            return "{}";
        }
    }
}
