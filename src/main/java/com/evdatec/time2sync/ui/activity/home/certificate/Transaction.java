/*
 * Builds one JSON string from a transaction's public fields through getJson, nesting the sectActi,
 * docAdr, clint, items, mont, noTax, signa and SEV objects. Scalar fields are copied only when
 * non-null, and the sectActi, docAdr, clint and signa holders are read field by field here. Client
 * addresses and items go through their own toJson strings, which are parsed back into JSONObject
 * before nesting. Fields can be set in any order before the call, and any exception makes the
 * whole result "{}".
 */
package com.evdatec.time2sync.ui.activity.home.certificate;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Transaction {
    public String NoTrans;
    public String NomMandt;
    public String NomUtil;
    /**
     * The sectActi, docAdr, clint and signa holders start out non-null, but they are public and
     * may be set to null, so getJson checks each one before reading it.
     */
    public TransactionSectActi sectActi = new TransactionSectActi();
    public TransactionDocAdr docAdr = new TransactionDocAdr();
    public TransactionClint clint = new TransactionClint();
    public String RelaCommer;
    public String DatTrans;
    public String Utc;
    /**
     * Starts null; getJson leaves out "items" when this is null or empty.
     */
    public List<TransactionItem> lstItems;
    public String AvantTax;
    public String TPS;
    public String TVQ;
    public String ApresTax;
    public String VersActu;
    public String VersAnt;
    public String Solde;
    public String Ajus;
    public String MTDU;
    public String Pourb;
    public String NoDossFO;
    public String NoTPS;
    public String NoTVQ;
    public String CommerceElectronique;
    public String TypTrans;
    public String ModPai;
    public String ModImpr;
    public String FormImpr;
    public String ModTrans;
    public TransactionSigna signa = new TransactionSigna();
    public String EmprCertifSEV;
    public String IdSev;
    public String IdVersi;
    public String CodCertif;
    public String IdPartn;
    public String Versi; // Version
    public String VersiParn;

    // if transaction refer to another one
    public List<TransactionReference> lstTransactionReferences = null;

    /**
     * Only null is tested here, so an empty string is still written, unlike the holders' own
     * toJson methods, which skip empty values.
     */
    public String getJson() {
        try {
            JSONObject data = new JSONObject();

            // Written whenever sectActi is non-null, even with all four fields null, which gives
            // "sectActi":{}.
            if (sectActi != null) {
                JSONObject sectActiObject = new JSONObject();
                if (sectActi.Abrvt != null) sectActiObject.put("abrvt", sectActi.Abrvt);
                if (sectActi.TypServ != null) sectActiObject.put("typServ", sectActi.TypServ);
                if (sectActi.NoTabl != null) sectActiObject.put("noTabl", sectActi.NoTabl);
                if (sectActi.NbClint != null) sectActiObject.put("nbClint", sectActi.NbClint);
                data.put("sectActi", sectActiObject);
            }

            if (NoTrans != null) data.put("noTrans", NoTrans);
            if (NomMandt != null) data.put("nomMandt", NomMandt);
            if (NomUtil != null) data.put("nomUtil", NomUtil);

            // Unlike sectActi, this block is written only when at least one of its two fields is
            // set, and DocCodePostal goes under the key "docCp".
            if (docAdr != null && (docAdr.DocNoCiviq != null || docAdr.DocCodePostal != null)) {
                JSONObject docAdrObject = new JSONObject();
                if (docAdr.DocNoCiviq != null) docAdrObject.put("docNoCiviq", docAdr.DocNoCiviq);
                if (docAdr.DocCodePostal != null) docAdrObject.put("docCp", docAdr.DocCodePostal);
                data.put("docAdr", docAdrObject);
            }

            if (RelaCommer != null) data.put("relaCommer", RelaCommer);

            // The gate tests only the five scalar fields, so a client that has addresses but no
            // other values is left out entirely.
            if (clint != null && (clint.nomClint != null || clint.noTvqClint != null || clint.tel1 != null || clint.tel2 != null || clint.courl != null)) {
                JSONObject clintObject = new JSONObject();
                if (clint.nomClint != null) clintObject.put("nomClint", clint.nomClint);
                if (clint.noTvqClint != null) clintObject.put("noTvqClint", clint.noTvqClint);
                if (clint.tel1 != null) clintObject.put("tel1", clint.tel1);
                if (clint.tel2 != null) clintObject.put("tel2", clint.tel2);
                if (clint.courl != null) clintObject.put("courl", clint.courl);
                if (clint.lstAdrClients != null && !clint.lstAdrClients.isEmpty()) {
                    JSONArray adrArray = new JSONArray();
                    for (TransactionAdrClint adr : clint.lstAdrClients) {
                        // Re-parsing nests each address as an object, not as a quoted string. An
                        // address whose toJson fails returns "{}" and nests as an empty object.
                        adrArray.put(new JSONObject(adr.toJson()));
                    }
                    clintObject.put("adr", adrArray);
                }
                data.put("clint", clintObject);
            }

            if (DatTrans != null) data.put("datTrans", DatTrans);
            if (Utc != null) data.put("utc", Utc);
            if (lstItems != null && !lstItems.isEmpty()) {
                JSONArray items = new JSONArray();
                for (TransactionItem item : lstItems) {
                    // A null entry in lstItems throws here, and the catch then turns the whole
                    // result into "{}".
                    items.put(new JSONObject(item.toJson()));
                }
                data.put("items", items);
            }

            // mont is always written, as an empty object when every amount is null. Solde goes
            // under the key "sold".
            JSONObject montObject = new JSONObject();
            if (AvantTax != null) montObject.put("avantTax", AvantTax);
            if (TPS != null) montObject.put("TPS", TPS);
            if (TVQ != null) montObject.put("TVQ", TVQ);
            if (ApresTax != null) montObject.put("apresTax", ApresTax);
            if (VersActu != null) montObject.put("versActu", VersActu);
            if (VersAnt != null) montObject.put("versAnt", VersAnt);
            if (Solde != null) montObject.put("sold", Solde);
            if (Ajus != null) montObject.put("ajus", Ajus);
            if (MTDU != null) montObject.put("mtdu", MTDU);
            if (Pourb != null) montObject.put("pourb", Pourb);
            data.put("mont", montObject);

            if (NoDossFO != null) data.put("noDossFO", NoDossFO);

            // Like mont, noTax is written even when both numbers are null.
            JSONObject noTaxObject = new JSONObject();
            if (NoTPS != null) noTaxObject.put("noTPS", NoTPS);
            if (NoTVQ != null) noTaxObject.put("noTVQ", NoTVQ);
            data.put("noTax", noTaxObject);

            if (CommerceElectronique != null) data.put("commerElectr", CommerceElectronique);
            if (TypTrans != null) data.put("typTrans", TypTrans);
            if (ModPai != null) data.put("modPai", ModPai);

            if (ModImpr != null) data.put("modImpr", ModImpr);
            if (FormImpr != null) data.put("formImpr", FormImpr);

            if (ModTrans != null) data.put("modTrans", ModTrans);

            // Like sectActi, written whenever signa is non-null, even with no fields set.
            if (signa != null) {
                JSONObject signaObject = new JSONObject();
                if (signa.DatActu != null) signaObject.put("datActu", signa.DatActu);
                if (signa.Actu != null) signaObject.put("actu", signa.Actu);
                if (signa.Preced != null) signaObject.put("preced", signa.Preced);
                data.put("signa", signaObject);
            }

            if (EmprCertifSEV != null) data.put("emprCertifSEV", EmprCertifSEV);

            // SEV is always present and never empty, because each of its six fields falls back to
            // a fixed literal when null.
            JSONObject sevObject = new JSONObject();
            sevObject.put("idSEV", IdSev != null ? IdSev : "0000000000003846");
            sevObject.put("idVersi", IdVersi != null ? IdVersi : "000000000000439A");
            sevObject.put("codCertif", CodCertif != null ? CodCertif : "FOB201999999");
            sevObject.put("idPartn", IdPartn != null ? IdPartn : "0000000000001F02");
            sevObject.put("versi", Versi != null ? Versi : "1.01");
            sevObject.put("versiParn", VersiParn != null ? VersiParn : "02.00");
            data.put("SEV", sevObject);

            return data.toString();
        } catch (Exception e) {
            e.printStackTrace();

            return "{}";
        }
    }
}
