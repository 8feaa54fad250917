/*
 * Turns an order JSON string into a signed Transaction object. getTransaction1 parses the order
 * with Gson, then picks the transaction number and the preceding signature. It takes them from the
 * per-business "Transaction" SharedPreferences file, from offline data or from the payload. It
 * then fills business, customer, item, tax and payment fields. Finally it signs key fields
 * together with the preceding signature and saves the new signature, so the next call chains onto
 * it. incrementLastNumber derives the next order number from the last one, and
 * CertificationActivity static fields supply identity values and receive the chosen number, date,
 * total and thumbprint.
 */
package com.evdatec.time2sync.ui.activity.home.certificate;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Base64;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.evdatec.time2sync.ui.activity.auth.login.Address;
import com.evdatec.time2sync.ui.activity.auth.login.Ingredient;
import com.evdatec.time2sync.ui.activity.auth.login.MavData;
import com.evdatec.time2sync.ui.activity.auth.login.Size;
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.ITemX2;
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.ITemsAndCompo;
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.ITemsCompo2;
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.ItemOrderData;
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.OrderData;
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.SizeX;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

/**
 * Keeps no state of its own. Each call reads and writes SharedPreferences and
 * CertificationActivity static fields, so its result depends on what the previous call for the
 * same business saved.
 */
public class TrasnsactionRequest
{
    /**
     * Builds and signs the transaction for the order in myJsonString with the key under certAlias.
     * The steps run in a fixed order: number and preceding signature, business and customer
     * fields, items, taxes, payment amounts, signature, then identity fields. Parse, signing and
     * preference errors propagate to the caller; for example, a non-numeric addedBy_BusinessID
     * throws NumberFormatException.
     */
    public Transaction getTransaction1(Context context, String certAlias, String myJsonString) throws Exception 
    {

        // Per-business file in MODE_PRIVATE (0). It holds the numbering state (NoTrans2,
        // DraftNoTrans2), the signature chain (signa_Preced2, Firsttime) and the split-payment
        // state (firstPaymntz, OrdNowNumber).
        SharedPreferences SharedTransac = context.getSharedPreferences("Transaction"+ CertificationActivity.addedBy_BusinessID, 0);
        // Per-user file; only its userName entry is read below, where it fills NomUtil.
        SharedPreferences Employeeinfo_ID = context.getSharedPreferences("Employeeinfo_ID"+ CertificationActivity._UserName, 0);
        context.getSharedPreferences("MEVQRcode_PayStatuts", 0);
        context.getSharedPreferences("MEVQRcode_PaymentText", 0);
        ObjectMapper om = new ObjectMapper();
        // The mapper accepts property names in any letter case and ignores JSON fields with no
        // matching property instead of failing.
        om.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true);
        om.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

        // ===============================================================
        //(2) Préparer les DTO de signature
        // ===============================================================
        Gson gson = new Gson();
        // newOrderPayloadForMev collects the order, business and customer data parsed from myJsonString
        OrderData newOrderPayloadForMev = gson.fromJson(myJsonString, OrderData.class);

        // 2.1 - Construction de l'objet Transaction principal
        Transaction transac = new Transaction();
        // Receives one TransactionItem per composed dish in the first pass and one per plain item
        // in the second, in that order.
        List<TransactionItem> lstItems= new ArrayList<>();
        // Scratch list shared by both passes. Precisions for the current item collect here, are
        // copied into that item's TransactionItem, and are then cleared, so each item carries only
        // its own precisions.
        List<TransactionPrecisionItem> lstPrecisionsItem= new ArrayList<>();
       // 1. Pour la section SectActi
        transac.sectActi.Abrvt=newOrderPayloadForMev.getMev_Abrvt();


      // Numero Sequentiel Logique des transactions par fo et par site
        String FirstTime = "";
        // These start from the preference values read just below; offline data and the values
        // saved by the previous signed call may then override them.
        String Get_NoTrans=""; // RECUPERATION
        String Get_lastDraftNoTrans=""; //RECUPERATION
        String Get_signa_Preced=""; //RECUPERATION
      //======================---------------===============---------------==============================------==/
        //==========Lis : Latest_MevOrderNumber_psiNoTrans
        FirstTime = SharedTransac.getString("Firstload", "");
        // When this is empty, a new number is derived from the payload or restarts at "ORD-1"
        // rather than reusing a stored one.
        Get_NoTrans = SharedTransac.getString("Latest_MevOrderNumber_psiNoTrans", "");
        // DraftNoTrans2, written by each offline numbering branch below, takes precedence. The
        // older DraftNoTrans key is read only as the default when DraftNoTrans2 was never written.
        Get_lastDraftNoTrans = SharedTransac.getString("DraftNoTrans2", SharedTransac.getString("DraftNoTrans", ""));
        // Starting value for the signature chain; the offline data and signa_Preced2 checks below
        // can still replace it.
        Get_signa_Preced = SharedTransac.getString("signa_Preced", "");

        //**************************************************//

        // Update Besoins Offline
        //**************************************************//
        LatestMevDataUpdateClass.LatestMEVData mevData = LatestMEVDataFromLocal.loadMevData(context, Integer.parseInt(CertificationActivity.addedBy_BusinessID));

        // Offline data, when present, replaces the preceding signature from preferences. It is
        // itself overridden by signa_Preced2 once Firsttime is "false".
        if (mevData != null) {
            Get_signa_Preced=mevData.signaPreced;
        }
        //**************************************************//
        // Once a transaction has been signed, continue from the values stored by it
         FirstTime = SharedTransac.getString("Firsttime", "true");
        // Firsttime becomes "false" at the end of the first signed call. From the second call on,
        // the number and preceding signature therefore come from the NoTrans2 and signa_Preced2
        // values that call saved, so the last transaction's signature becomes the next one's
        // preceding signature.
        if ("false".equals(FirstTime)) {
            Get_NoTrans = SharedTransac.getString("NoTrans2", "");
            Get_signa_Preced = SharedTransac.getString("signa_Preced2", "");

        }

        //============================================================================================================
        if (CertificationActivity._OrderNumber == null || CertificationActivity._OrderNumber.isEmpty())
        {
           // Reached when no order number was supplied. With no stored number either, the number
           // is derived from the first entry of getMevLatestDatas(), or starts at "ORD-1" when
           // there is no entry or its draft number is empty.
           if (Get_NoTrans == null || Get_NoTrans.isEmpty())
           {
               // ===================================================================
               //2.Cas 2:Offline Mode => We will find the last OrderNumber by itself
               // ===================================================================
               // -----------------------------------
               // Check if postedMevDataRequest has at least one order
               // -----------------------------------
               if (newOrderPayloadForMev.getMevLatestDatas() != null && !newOrderPayloadForMev.getMevLatestDatas().isEmpty()
                       && !newOrderPayloadForMev.getMevLatestDatas().get(0).getLatest_Draft_OrderNumber().isEmpty())
               {
                   // The first entry is taken as the latest order. Its draft number is
                   // incremented; offline, "ORD-41" gives "ORD-42".
                   MavData postedMevData = newOrderPayloadForMev.getMevLatestDatas().get(0);
                   // ---------- INITIALIZE ORDER NUMBER ----------
                   CertificationActivity._OrderNumber = String.valueOf(incrementLastNumber(postedMevData.getLatest_Draft_OrderNumber()));
                   // incrementLastNumber depends only on its text and the Online flag, so the
                   // three calls with the same input give _OrderNumber, NoTrans and _NO the same
                   // value.
                   transac.NoTrans = String.valueOf(incrementLastNumber(postedMevData.getLatest_Draft_OrderNumber()));
                   CertificationActivity._NO = String.valueOf(incrementLastNumber(postedMevData.getLatest_Draft_OrderNumber()));


                   // Saving the new number as both NoTrans2 and DraftNoTrans2 lets the next call
                   // continue from it.
                   SharedPreferences.Editor editorc2 = SharedTransac.edit();
                   editorc2.putString("NoTrans2", CertificationActivity._OrderNumber);
                   editorc2.putString("DraftNoTrans2", CertificationActivity._OrderNumber);
                   editorc2.apply();
               }
               else
               {
                   //Very first draft order
                   if (newOrderPayloadForMev.getMevLatestDatas() == null || newOrderPayloadForMev.getMevLatestDatas().isEmpty()  )
                   {
                       // The payload carries no previous order, so numbering starts over at
                       // "ORD-1".
                       CertificationActivity._OrderNumber ="ORD-1";
                       transac.NoTrans = "ORD-1";
                       CertificationActivity._NO ="ORD-1";

                       SharedPreferences.Editor editorc2 = SharedTransac.edit();
                       editorc2.putString("NoTrans2", CertificationActivity._OrderNumber);
                       editorc2.putString("DraftNoTrans2", CertificationActivity._OrderNumber);
                       editorc2.apply();
                   }
                   else   if (newOrderPayloadForMev.getMevLatestDatas().get(0).getLatest_Draft_OrderNumber().isEmpty())
                   {
                       // A previous order exists but its draft number is empty, which is handled
                       // the same as having no previous order.
                       CertificationActivity._OrderNumber ="ORD-1";
                       transac.NoTrans = "ORD-1";
                       CertificationActivity._NO ="ORD-1";

                       SharedPreferences.Editor editorc2 = SharedTransac.edit();
                       editorc2.putString("NoTrans2", CertificationActivity._OrderNumber);
                       editorc2.putString("DraftNoTrans2", CertificationActivity._OrderNumber);
                       editorc2.apply();
                   }
               }

           }
           else
           {

               if (Get_NoTrans != null || !Get_NoTrans.isEmpty())
               {
                   // A stored number exists. The next number comes from the last saved draft
                   // number, or restarts at "ORD-1" when no draft number was saved.
                   if (Get_lastDraftNoTrans == null || Get_lastDraftNoTrans.isEmpty())
                   {
                       CertificationActivity._OrderNumber ="ORD-1";
                       transac.NoTrans = "ORD-1";
                       CertificationActivity._NO ="ORD-1";

                       SharedPreferences.Editor editorc2 = SharedTransac.edit();
                       editorc2.putString("NoTrans2", CertificationActivity._OrderNumber);
                       editorc2.putString("DraftNoTrans2", CertificationActivity._OrderNumber);
                       editorc2.apply();
                   }
                   else
                   {
                       // ---------- INITIALIZE ORDER NUMBER ----------
                       if (Get_lastDraftNoTrans != null || !Get_lastDraftNoTrans.isEmpty())
                       {
                           // A saved draft "ORD-7" gives "ORD-8" offline. When Online is true it
                           // gives "8", because incrementLastNumber then returns only the number.
                           CertificationActivity._OrderNumber = String.valueOf(incrementLastNumber(Get_lastDraftNoTrans));
                           transac.NoTrans = String.valueOf(incrementLastNumber(Get_lastDraftNoTrans));
                           CertificationActivity._NO = String.valueOf(incrementLastNumber(Get_lastDraftNoTrans));

                           SharedPreferences.Editor editorc2 = SharedTransac.edit();
                           editorc2.putString("NoTrans2", CertificationActivity._OrderNumber);
                           editorc2.putString("DraftNoTrans2", CertificationActivity._OrderNumber);
                           editorc2.apply();
                       }
                   }
               }
           }
        }
        else
        {
               //===========================================
               //1.Cas 1 : OnLine Mode => We take the OrderNumber coming from SPM
               // An order ID is already definitive by SPM: do not modify it.
               //===========================================
               if (CertificationActivity._OrderNumber != null || !CertificationActivity._OrderNumber.isEmpty())
               {
                   // NO change , we use it like that
                   transac.NoTrans = CertificationActivity._OrderNumber;
                   // Online branch: the supplied _OrderNumber is kept unchanged and saved only as
                   // NoTrans2. DraftNoTrans2 is left as it was, so offline numbering later
                   // continues from the last draft rather than from this number.
                   CertificationActivity._NO = CertificationActivity._OrderNumber;
                   SharedPreferences.Editor editorc2 = SharedTransac.edit();
                   editorc2.putString("NoTrans2", CertificationActivity._OrderNumber);
                   editorc2.apply();
               }

        }
        //============================================================================================================
        //Get Last Signa_Preced
        if (Get_signa_Preced != null && !Get_signa_Preced.isEmpty()) {

            // A stored or offline preceding signature wins; the payload is consulted only when
            // neither gave one.
            transac.signa.Preced = Get_signa_Preced;

        } else {
            // -----------------------------------
            // Check if postedMevDataRequest has at least one order
            // -----------------------------------
            if (newOrderPayloadForMev.getMevLatestDatas() != null && !newOrderPayloadForMev.getMevLatestDatas().isEmpty() ) {
                // Take the latest order = first element
                if (!newOrderPayloadForMev.getMevLatestDatas().get(0).getSigna_Preced().isEmpty())
                {
                    // Like the order number, the fallback signature is taken from the first entry
                    // of getMevLatestDatas().
                    MavData postedMevData = newOrderPayloadForMev.getMevLatestDatas().get(0);

                    Get_signa_Preced=postedMevData.getSigna_Preced();
                }


            }

            // ---------- INITIALIZE PRECEDING SIGNATURE ----------
            transac.signa.Preced = Get_signa_Preced;

            // Fallback if still null/empty
            if (transac.signa.Preced == null || transac.signa.Preced.isEmpty()) {
                char[] plusLine = new char[80];
                Arrays.fill(plusLine, '=');  // fill with '=' characters
                // When no earlier signature exists anywhere, a fixed line of '=' characters is
                // used as the preceding signature. This lets the first transaction of a chain
                // still concatenate a value at the end of the signed string.
                transac.signa.Preced = "========================================================================================";
                String PlusLineFull = transac.signa.Preced;
            }

        }



        // Each business field is copied only when its UtilesValidation check passes; otherwise the
        // field keeps whatever value Transaction starts with.
        if (UtilesValidation.validerNomMandt(newOrderPayloadForMev.getBussiness_LegalName()))
            transac.NomMandt = newOrderPayloadForMev.getBussiness_LegalName();


        if (UtilesValidation.validerDocNoCiviq(newOrderPayloadForMev.getBusinessAddress().getAddress_Strees_number()))
            transac.docAdr.DocNoCiviq = newOrderPayloadForMev.getBusinessAddress().getAddress_Strees_number();

        // The postal code is upper-cased before both the check and the copy, so "h2x 1y4" is
        // validated and stored as "H2X 1Y4".
        if (UtilesValidation.validerDocCp(newOrderPayloadForMev.getBusinessAddress().getAddress_Postal_zipCode().toUpperCase()))
            transac.docAdr.DocCodePostal = newOrderPayloadForMev.getBusinessAddress().getAddress_Postal_zipCode().toUpperCase();

            // A name stored for the employee takes priority. _UserName is used only when nothing
            // is stored, and in either case only if validerNomUtil accepts it.
            String Get_EmployeeName = Employeeinfo_ID.getString("userName", "");
            if (Get_EmployeeName == null || Get_EmployeeName.isEmpty()) {
                if (UtilesValidation.validerNomUtil(CertificationActivity._UserName))
                    transac.NomUtil = CertificationActivity._UserName;
            }
            else
            {
                if (UtilesValidation.validerNomUtil(Get_EmployeeName))
                    transac.NomUtil = Get_EmployeeName;
            }


        // Abrvt was copied from getMev_Abrvt() at the start, so when that value is non-null the
        // sector fields are filled from the payload.
        if (transac.sectActi.Abrvt.equals(newOrderPayloadForMev.getMev_Abrvt()))
        {
            transac.sectActi.TypServ = newOrderPayloadForMev.getTypServ();
            // NoTabl and NbClint pass through their formatters, while TypServ is copied as is.
            transac.sectActi.NoTabl = UtilesFormatterDonnees.formatterNoTabl(newOrderPayloadForMev.getNoTabl());
            transac.sectActi.NbClint = UtilesFormatterDonnees.formatterNbClint(newOrderPayloadForMev.getNbClint());
        }

          transac.RelaCommer = newOrderPayloadForMev.getRelaCommer();


        if (newOrderPayloadForMev.getCustomerAddress() != null && !newOrderPayloadForMev.getCustomerAddress().isEmpty() ) {
            for (Address address : newOrderPayloadForMev.getCustomerAddress()) {
                if (address.getAddress_Country() != null && !address.getAddress_Country().isEmpty()) {
                    // Only addresses with a country are added, each with the type code "EXP". A
                    // null postal code becomes an empty string instead of being upper-cased.
                    transac.clint.lstAdrClients.add(new TransactionAdrClint(
                            "EXP",
                            address.getAddress_Strees_number(),
                            address.getAddress_Street_name(),
                            address.getAddress_Provance_state(),
                            address.getAddress_Postal_zipCode()!=null?address.getAddress_Postal_zipCode().toUpperCase():"")
                    );
                }
            }

        }
        // LocalDateTime needs API 26 (O). On older devices DatTrans keeps its initial value, which
        // is then validated and published all the same.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            transac.DatTrans = UtilesFormatterDonnees.getDateHeureFormatté(LocalDateTime.now());
        }
        UtilesValidation.validerDateHeure(transac.DatTrans);
        // The formatted date is published in CertificationActivity._DF for use outside this
        // method.
        CertificationActivity._DF=transac.DatTrans;

        // The time-zone value is fetched once for the check and again for the copy.
        if (UtilesValidation.validerUTC(Utiles.getTimeZoneDaylightStandardTime()))
            transac.Utc = Utiles.getTimeZoneDaylightStandardTime();

        // =====================================
        //  PISTE 1 : plats avec plats à l'intérieur (ITemX2)
        // Les plats intérieurs, leurs suppléments et tailles sont ajoutés comme précisions du plat composé
        // =====================================
        if (newOrderPayloadForMev.getITemsAndCompo() != null && !newOrderPayloadForMev.getITemsAndCompo().isEmpty()) {

            // First pass: composed dishes. Each ITemsCompo2 becomes one TransactionItem. For each
            // inner dish its precisions are its ingredients, its sizes, then the dish itself, each
            // followed by a discount line when promoted. The composed dish's own discount comes
            // last.
            for (ITemsAndCompo Compo : newOrderPayloadForMev.getITemsAndCompo()) {
                if (Compo.getITemsCompo() != null  && !Compo.getITemsCompo().isEmpty()) {
                    for (ITemsCompo2 itmlist : Compo.getITemsCompo()) {

                        // Si le plat principal contient d'autres plats
                        if (itmlist.getITems() != null && !itmlist.getITems().isEmpty()) {
                            for (ITemX2 itm : itmlist.getITems()) {
                                // Parcours des ingredient du plat
                                if (itm.getIngredients() != null && !itm.getIngredients().isEmpty()) {
                                    // Tax and activity codes fall back to "NON" when null or
                                    // blank. Commas are stripped from the tax code, so "A,B" is
                                    // sent as "AB". Line breaks are removed from names so each
                                    // precision stays on one line.
                                    for (Ingredient ingr : itm.getIngredients()) {

                                        // Ajouter la précision pour chaque supplement
                                        lstPrecisionsItem.add(new TransactionPrecisionItem(
                                                UtilesFormatterDonnees.formatterQte(ingr.getQuintity()),
                                                ( ingr.getITemIngerdiant_Name() ).replaceAll("[\\r\\n]+", ""),
                                                UtilesFormatterDonnees.formatterMontant(String.valueOf(ingr.getITemIngerdiant_UnitPrice())),
                                                UtilesFormatterDonnees.formatterMontant(String.valueOf(ingr.getITemIngerdiant_Price())),
                                                Optional.ofNullable(ingr.getITemIngerdiant_MevTax()).orElse("").replace(",", "").isBlank()? "NON" : ingr.getITemIngerdiant_MevTax().replace(",", ""),
                                                Optional.ofNullable(ingr.getITemIngerdiant_Mev_acti()).orElse("").isBlank()? "NON" : ingr.getITemIngerdiant_Mev_acti())
                                        );

                                        // Si le supplement a une promotion

                                        if (ingr.getITemIngerdiant_Promotion_Price()>0) {

                                            lstPrecisionsItem.add(new TransactionPrecisionItem(
                                                    UtilesFormatterDonnees.formatterQte(ingr.getQuintity()),
                                                  (ingr.getITemIngerdiant_Name() ).replaceAll("[\\r\\n]+", "")
                                                            + " rabais@"
                                                            + ingr.getQuintity() * ingr.getITemIngerdiant_Promotion_Price()
                                                            + "$",
                                                    UtilesFormatterDonnees.formatterMontant(String.valueOf("-" + ingr.getITemIngerdiant_Promotion_Price())),
                                                    UtilesFormatterDonnees.formatterMontant(String.valueOf("-" + ingr.getITemIngerdiant_Promotion_Price() * ingr.getQuintity())),
                                                    Optional.ofNullable(ingr.getITemIngerdiant_MevTax()).orElse("").replace(",", "").isBlank()? "NON" : ingr.getITemIngerdiant_MevTax().replace(",", ""),
                                                    Optional.ofNullable(ingr.getITemIngerdiant_Mev_acti()).orElse("").isBlank()? "NON" : ingr.getITemIngerdiant_Mev_acti())
                                            );
                                        }
                                    }
                                }
                                if (itm.getSizes() != null && !itm.getSizes().isEmpty()) {
                                    // Each size becomes one precision with quantity fixed at "1",
                                    // whatever the dish quantity.
                                    for (SizeX siz : itm.getSizes()) {

                                        // Ajouter la précision pour chaque taille
                                        lstPrecisionsItem.add(new TransactionPrecisionItem(
                                                UtilesFormatterDonnees.formatterQte("1"),
                                                ( siz.getSize_Name() ).replaceAll("[\\r\\n]+", ""),
                                                UtilesFormatterDonnees.formatterMontant(String.valueOf(siz.getSize_UnitPrice())),
                                                UtilesFormatterDonnees.formatterMontant(String.valueOf(siz.getSize_Price())),
                                                Optional.ofNullable(siz.getSize_MEVTax()).orElse("").replace(",", "").isBlank()? "NON" : siz.getSize_MEVTax().replace(",", ""),
                                                Optional.ofNullable(siz.getSize_Mev_acti()).orElse("").isBlank()? "NON" : siz.getSize_Mev_acti())
                                        );

                                        // Si la taille a une promotion

                                        if (siz.getSize_Promotion_Price()>0) {

                                            // Size discounts use a quantity of 1, so the label
                                            // amount and the negative total both equal the
                                            // promotion price.
                                            lstPrecisionsItem.add(new TransactionPrecisionItem(
                                                    UtilesFormatterDonnees.formatterQte("1"),
                                                    (siz.getSize_Name() ).replaceAll("[\\r\\n]+", "")
                                                            + " rabais@"
                                                            + 1 * siz.getSize_Promotion_Price()
                                                            + "$"
                                                    ,
                                                    UtilesFormatterDonnees.formatterMontant(String.valueOf("-" + siz.getSize_Promotion_Price())),
                                                    UtilesFormatterDonnees.formatterMontant(String.valueOf("-" + siz.getSize_Promotion_Price() * 1)),
                                                    Optional.ofNullable(siz.getSize_MEVTax()).orElse("").replace(",", "").isBlank()? "NON" : siz.getSize_MEVTax().replace(",", ""),
                                                    Optional.ofNullable(siz.getSize_Mev_acti()).orElse("").isBlank()? "NON" : siz.getSize_Mev_acti())
                                            );
                                        }
                                    }
                                }


                                // -----------------------------------------
                                // Le plat intérieur lui-même devient une précision du plat composé
                                // -----------------------------------------
                                lstPrecisionsItem.add(new TransactionPrecisionItem(
                                        UtilesFormatterDonnees.formatterQte(itm.getQuintity()),
                                        ( itm.getITem_Name() ).replaceAll("[\\r\\n]+", ""),
                                        UtilesFormatterDonnees.formatterMontant(String.valueOf(itm.getITem_UnitPrice())),
                                        UtilesFormatterDonnees.formatterMontant(String.valueOf(itm.getITem_Price())),
                                        Optional.ofNullable(itm.getITem_MevTax()).orElse("").replace(",", "").isBlank()? "NON" : itm.getITem_MevTax().replace(",", ""),
                                        Optional.ofNullable(itm.getITem_Mev_acti()).orElse("").isBlank()? "NON" : itm.getITem_Mev_acti())
                                );

                                // Si le plat intérieur a une promotion
                                if (itm.getITem_Promotion_Price()>0) {

                                    // The inner dish's discount line follows the dish itself,
                                    // which in turn follows its ingredients and sizes, so an inner
                                    // dish's extras appear before it.
                                    lstPrecisionsItem.add(new TransactionPrecisionItem(
                                            UtilesFormatterDonnees.formatterQte(itm.getQuintity()),
                                            ( itm.getITem_Name() ).replaceAll("[\\r\\n]+", "")
                                                    + " rabais@"
                                                    + itm.getITem_Promotion_Price() * itm.getQuintity()
                                                    + "$",
                                            UtilesFormatterDonnees.formatterMontant(String.valueOf("-" + itm.getITem_Promotion_Price())),
                                            UtilesFormatterDonnees.formatterMontant(String.valueOf("-" + itm.getITem_Promotion_Price() * itm.getQuintity())),
                                            Optional.ofNullable(itm.getITem_MevTax()).orElse("").replace(",", "").isBlank()? "NON" : itm.getITem_MevTax().replace(",", ""),
                                            Optional.ofNullable(itm.getITem_Mev_acti()).orElse("").isBlank()? "NON" : itm.getITem_Mev_acti())
                                    );
                                }
                            }


                        }



                        // The composed dish's own discount is added after all its inner dishes, as
                        // the last of its precisions.
                        if (itmlist.getITemCompo_Promotion_Price()>0) {

                            lstPrecisionsItem.add(new TransactionPrecisionItem(
                                    UtilesFormatterDonnees.formatterQte(itmlist.getQuintity()),
                                    ( itmlist.getITemCompo_Name() ).replaceAll("[\\r\\n]+", "")
                                            + " rabais@"
                                            + itmlist.getQuintity() * itmlist.getITemCompo_Promotion_Price()
                                            + "$",
                                    UtilesFormatterDonnees.formatterMontant(String.valueOf("-" + itmlist.getITemCompo_Promotion_Price())),
                                    UtilesFormatterDonnees.formatterMontant(String.valueOf("-" + itmlist.getITemCompo_Promotion_Price() * itmlist.getQuintity())),
                                    Optional.ofNullable(itmlist.getITemCompo_MevTax()).orElse("").replace(",", "").isBlank()? "NON" : itmlist.getITemCompo_MevTax().replace(",", ""),
                                    Optional.ofNullable(itmlist.getITemCompo_Mev_acti()).orElse("").isBlank()? "NON" : itmlist.getITemCompo_Mev_acti())
                            );
                        }

                        // -----------------------------------------
                        // précisions de la composante déjà préparées
                        // -----------------------------------------
                        // Ajout de l'item composé
                        lstItems.add(new TransactionItem(
                                UtilesFormatterDonnees.formatterQte(itmlist.getQuintity()),
                                ( itmlist.getITemCompo_Name() ).replaceAll("[\\r\\n]+", ""),
                                UtilesFormatterDonnees.formatterMontant(String.valueOf(itmlist.getITemCompo_UnitPrice())),
                                UtilesFormatterDonnees.formatterMontant(String.valueOf(itmlist.getITemCompo_Price())),
                                Optional.ofNullable(itmlist.getITemCompo_MevTax()).orElse("").replace(",", "").isBlank()? "NON" : itmlist.getITemCompo_MevTax().replace(",", ""),
                                Optional.ofNullable(itmlist.getITemCompo_Mev_acti()).orElse("").isBlank()? "NON" : itmlist.getITemCompo_Mev_acti(),
                                new ArrayList<>(lstPrecisionsItem)
                        ));

                        // Vider la liste des supplements et champignons pour l'item composé suivant
                        lstPrecisionsItem.clear();

                    }
                }
            }

        }

        // =====================================
        for (ITemsAndCompo  Composer: newOrderPayloadForMev.getITemsAndCompo()) {
            // Second pass: plain items of each ITemsAndCompo, built like the inner dishes but with
            // Size and getQuantity() instead of SizeX and getQuintity(). Because it runs after the
            // first pass, all composed dishes precede all plain items in lstItems.
            for (ItemOrderData itm : Composer.getITems()) {

                // -----------------------------------------
                // Précisions (suppléments, tailles, promotions)
                // -----------------------------------------
                if (itm.getIngredients() != null && !itm.getIngredients().isEmpty()) {
                    // Each ingredient adds its precision and, when promoted, a negative discount
                    // precision, exactly as in the first pass.
                    for (Ingredient ingr : itm.getIngredients()) {

                        // Ajouter la précision pour chaque supplement
                        lstPrecisionsItem.add(new TransactionPrecisionItem(
                                UtilesFormatterDonnees.formatterQte(ingr.getQuintity()),
                                ( ingr.getITemIngerdiant_Name() ).replaceAll("[\\r\\n]+", ""),
                                UtilesFormatterDonnees.formatterMontant(String.valueOf(ingr.getITemIngerdiant_UnitPrice())),
                                UtilesFormatterDonnees.formatterMontant(String.valueOf(ingr.getITemIngerdiant_Price())),
                                Optional.ofNullable(ingr.getITemIngerdiant_MevTax()).orElse("").replace(",", "").isBlank()? "NON" : ingr.getITemIngerdiant_MevTax().replace(",", ""),
                                Optional.ofNullable(ingr.getITemIngerdiant_Mev_acti()).orElse("").isBlank()? "NON" : ingr.getITemIngerdiant_Mev_acti())
                        );

                        // Si le supplement a une promotion

                        if (ingr.getITemIngerdiant_Promotion_Price()>0) {

                            lstPrecisionsItem.add(new TransactionPrecisionItem(
                                    UtilesFormatterDonnees.formatterQte(ingr.getQuintity()),
                                    ( ingr.getITemIngerdiant_Name() ).replaceAll("[\\r\\n]+", "")
                                            + " rabais@"
                                            + ingr.getQuintity() * ingr.getITemIngerdiant_Promotion_Price()
                                            + "$",
                                    UtilesFormatterDonnees.formatterMontant(String.valueOf("-" + ingr.getITemIngerdiant_Promotion_Price())),
                                    UtilesFormatterDonnees.formatterMontant(String.valueOf("-" + ingr.getITemIngerdiant_Promotion_Price() * ingr.getQuintity())),
                                    Optional.ofNullable(ingr.getITemIngerdiant_MevTax()).orElse("").replace(",", "").isBlank()? "NON" : ingr.getITemIngerdiant_MevTax().replace(",", ""),
                                    Optional.ofNullable(ingr.getITemIngerdiant_Mev_acti()).orElse("").isBlank()? "NON" : ingr.getITemIngerdiant_Mev_acti())
                            );
                        }
                    }
                }
                if (itm.getSizes() != null && !itm.getSizes().isEmpty()) {
                    // Sizes again count as quantity "1", each with an optional discount line.
                    for (Size siz : itm.getSizes()) {

                        // Ajouter la précision pour chaque taille
                        lstPrecisionsItem.add(new TransactionPrecisionItem(
                                UtilesFormatterDonnees.formatterQte("1"),
                                ( siz.getSize_Name() ).replaceAll("[\\r\\n]+", ""),
                                UtilesFormatterDonnees.formatterMontant(String.valueOf(siz.getSize_UnitPrice())),
                                UtilesFormatterDonnees.formatterMontant(String.valueOf(siz.getSize_Price())),
                                Optional.ofNullable(siz.getSize_MEVTax()).orElse("").replace(",", "").isBlank()? "NON" : siz.getSize_MEVTax().replace(",", ""),
                                Optional.ofNullable(siz.getSize_Mev_acti()).orElse("").isBlank()? "NON" : siz.getSize_Mev_acti())
                        );

                        // Si la taille a une promotion

                        if (siz.getSize_Promotion_Price()>0) {

                            lstPrecisionsItem.add(new TransactionPrecisionItem(
                                    UtilesFormatterDonnees.formatterQte("1"),
                                    ( siz.getSize_Name() ).replaceAll("[\\r\\n]+", "")
                                            + " rabais@"
                                            + 1 * siz.getSize_Promotion_Price()
                                            + "$",
                                    UtilesFormatterDonnees.formatterMontant(String.valueOf("-" + siz.getSize_Promotion_Price())),
                                    UtilesFormatterDonnees.formatterMontant(String.valueOf("-" + siz.getSize_Promotion_Price() * 1)),
                                    Optional.ofNullable(siz.getSize_MEVTax()).orElse("").replace(",", "").isBlank()? "NON" : siz.getSize_MEVTax().replace(",", ""),
                                    Optional.ofNullable(siz.getSize_Mev_acti()).orElse("").isBlank()? "NON" : siz.getSize_Mev_acti())
                            );
                        }
                    }
                }



                // A plain item's discount line comes after its ingredient and size precisions, and
                // just before the item itself goes into lstItems.
                if ((itm.getITem_Promotion_Price())>0) {

                    // With quantity 3 and promotion 2, the label ends "rabais@6$" for integer
                    // values, with unit -2 and total -6 before formatting.
                    lstPrecisionsItem.add(new TransactionPrecisionItem(
                            UtilesFormatterDonnees.formatterQte(itm.getQuantity()),
                            ( itm.getITem_Name() ).replaceAll("[\\r\\n]+", "")
                                    + " rabais@"
                                    + itm.getITem_Promotion_Price() * itm.getQuantity()
                                    + "$",
                            UtilesFormatterDonnees.formatterMontant(String.valueOf("-" + itm.getITem_Promotion_Price())),
                            UtilesFormatterDonnees.formatterMontant(String.valueOf("-" + itm.getITem_Promotion_Price() * itm.getQuantity())),
                            Optional.ofNullable(itm.getITem_MevTax()).orElse("").replace(",", "").isBlank()? "NON" : itm.getITem_MevTax().replace(",", ""),
                            Optional.ofNullable(itm.getITem_Mev_acti()).orElse("").isBlank()? "NON" : itm.getITem_Mev_acti())
                    );
                }




                // Ajout de l'item
                lstItems.add(new TransactionItem(
                        UtilesFormatterDonnees.formatterQte(itm.getQuantity()),
                        ( itm.getITem_Name() ).replaceAll("[\\r\\n]+", ""),
                        UtilesFormatterDonnees.formatterMontant(String.valueOf(itm.getITem_UnitPrice())),
                        UtilesFormatterDonnees.formatterMontant(String.valueOf(itm.getITem_Price())),
                        Optional.ofNullable(itm.getITem_MevTax()).orElse("").replace(",", "").isBlank()? "NON" : itm.getITem_MevTax().replace(",", ""),
                        Optional.ofNullable(itm.getITem_Mev_acti()).orElse("").isBlank()? "NON" : itm.getITem_Mev_acti(),
                        new ArrayList<>(lstPrecisionsItem)
                ));

                // Vider la liste des supplements et champignons pour l'item suivant
                lstPrecisionsItem.clear();

            }
        }


        // Ajouter la liste des items à la transaction
        transac.lstItems = lstItems;

// ====================================
// Tax Extraction (TPS / TVQ), FORMAT FOR MEV
// ====================================
        String tx_AmountTPS = "0.00";
        // Taxes are matched by name, ignoring case: TPS/GST and TVQ/QST. All matches are summed,
        // for example amounts "1.25" and "0.75" give 2.00. getTaxes() must be non-null, and each
        // Tax_Amount must parse as a double. String.format uses Locale.US so the decimal separator
        // is always a dot.
        String tx_AmountTVQ = "0.00";

// --- Step 1: Generic TPS detection ---
        double totalTaxGST = newOrderPayloadForMev.getTaxes().stream()
                .filter(t -> t.getTax_name() != null && (t.getTax_name().toUpperCase().contains("TPS") || t.getTax_name().toUpperCase().contains("GST")))
                .mapToDouble(t -> Double.parseDouble(t.getTax_Amount()))
                .sum();

        newOrderPayloadForMev.getTaxes().stream()
                .filter(t -> t.getTax_name() != null && (t.getTax_name().toUpperCase().contains("TPS") || t.getTax_name().toUpperCase().contains("GST")))
                .reduce((first, second) -> second);
        // A sum of zero or less leaves TPS at "0.00". A positive sum is formatted with two
        // decimals and a dot, so 2.5 becomes "2.50".
        if (totalTaxGST > 0) {
            // Progress is printed to standard output only; the result does not depend on it.
            System.out.println("\u2705 Total TPS tax found: " + totalTaxGST);
            tx_AmountTPS = String.format(Locale.US, "%.2f", totalTaxGST);
        } else {
            System.out.println("\u274c TPS tax not found.");
        }

// --- Step 2: Generic TVQ detection ---
        double totalTaxQST = newOrderPayloadForMev.getTaxes().stream()
                .filter(t -> t.getTax_name() != null && (t.getTax_name().toUpperCase().contains("TVQ") || t.getTax_name().toUpperCase().contains("QST")))
                .mapToDouble(t -> Double.parseDouble(t.getTax_Amount()))
                .sum();

        newOrderPayloadForMev.getTaxes().stream()
                .filter(t -> t.getTax_name() != null && (t.getTax_name().toUpperCase().contains("TVQ") || t.getTax_name().toUpperCase().contains("QST")))
                .reduce((first, second) -> second);

        // Same rule for TVQ: only a positive sum replaces the "0.00" default.
        if (totalTaxQST > 0) {
            System.out.println("\u2705 Total TVQ tax found: " + totalTaxQST);
            tx_AmountTVQ = String.format(Locale.US, "%.2f", totalTaxQST);
        } else {
            System.out.println("\u274c TVQ tax not found.");
        }


        // --- Step 3: Handle Partial / First Payment ---
        String firstPaymntz = SharedTransac.getString("firstPaymntz", "0");
        // OrdNowNumber records which draft order the saved partial payment belongs to. It is
        // written only when a split payment starts.
        String OrdNowNumber = SharedTransac.getString("OrdNowNumber", "0");

        //reset flag if NoCommande has changed
        if (!newOrderPayloadForMev.getDraft_Order_number().equals(OrdNowNumber))
        {
            // The current draft number differs from the one the saved payment belongs to, so the
            // saved partial payment is cleared.
            SharedPreferences.Editor editorn = SharedTransac.edit();
            editorn.putString("firstPaymntz", "");
            editorn.apply();

            // apply() updates the in-memory preferences at once, so this re-read returns "", which
            // the parse below turns into 0.
            firstPaymntz = SharedTransac.getString("firstPaymntz", "0");
        }



        //**************************************************//
        // ---------------- Order calculation ----------------
        int orderTotalCents = newOrderPayloadForMev.getOrder_TotalAmount(); // total due for order
        // All payload amounts here are integer cents.
        int paidCents = newOrderPayloadForMev.getPaid();         // partial payment
        int ChangeCents = newOrderPayloadForMev.getChange();

        // Get previously saved payment from SharedTransac
        String previousPaymentStr = firstPaymntz; // your local saved amount
        int previousPaymentCents = 0;
        try {
            // An empty or non-numeric saved value, such as the "" written when the order changed,
            // counts as no previous payment.
            previousPaymentCents = Integer.parseInt(previousPaymentStr);
        } catch (NumberFormatException e) {
            previousPaymentCents = 0; // fallback if invalid
        }

// Calculate total paid including this payment + previous payment
        int totalPaidCents = (paidCents - ChangeCents) + previousPaymentCents;





        // Calculate remaining balance
        int remainingCents = orderTotalCents - totalPaidCents;
        // Balance is total − (paid − change + previous). Total 5000, paid 3000, change 0 and
        // previous 1000 give 1000 cents, that is 10.0 dollars.
        double remainingDollars = remainingCents / 100.0;


        // Cash-only adjustment: the order total minus the requested amount, less any earlier
        // partial payment on a split order. For total 1003, requested 1005 and no split, the
        // adjustment is -2.
        int roondPayNow = 0;

        // A split order with an earlier partial payment already saved. The first part of a split
        // order, with previous 0, gets no adjustment.
        if (newOrderPayloadForMev.isSplitted() && (previousPaymentCents>0))
        {
            if ("Cash".equals(newOrderPayloadForMev.getPaymentType()))
            {
                roondPayNow = orderTotalCents- (newOrderPayloadForMev.getRequested_Amount() + previousPaymentCents);
            }
        }

        else if (!newOrderPayloadForMev.isSplitted())
        {
            if ("Cash".equals(newOrderPayloadForMev.getPaymentType()))
            {
                roondPayNow = orderTotalCents - newOrderPayloadForMev.getRequested_Amount() ;
            }
        }

        // The amount due is the total minus the adjustment, so 1003 − (−2) = 1005 cents.
        int AmoundDue = newOrderPayloadForMev.getOrder_TotalAmount() - roondPayNow; // total due for order


        // ---------------- Assign to Transaction ----------------
        transac.AvantTax = UtilesFormatterDonnees.formatterMontant(String.valueOf(newOrderPayloadForMev.getOrder_TotalAmount_BeforeTax() / 100.0));
        // TPS and TVQ come from the summed tax strings above, not from cent amounts.
        transac.TPS = UtilesFormatterDonnees.formatterMontant(tx_AmountTPS);
        transac.TVQ = UtilesFormatterDonnees.formatterMontant(tx_AmountTVQ);
        transac.ApresTax = UtilesFormatterDonnees.formatterMontant(String.valueOf(newOrderPayloadForMev.getOrder_TotalAmount() / 100.0));
        CertificationActivity._MT = transac.ApresTax; // MONTANT TOTAL
        // Ajus combines the discount with the cash adjustment; discount 0 with adjustment -2 gives
        // -0.02.
        transac.Ajus = UtilesFormatterDonnees.formatterMontant(String.valueOf((newOrderPayloadForMev.getDiscount_Amount() + roondPayNow) / 100.0));

        transac.MTDU = UtilesFormatterDonnees.formatterMontant(String.valueOf(AmoundDue / 100.0));
        // The current payment is the amount paid net of change, while VersAnt carries the earlier
        // partial payment.
        transac.VersActu = UtilesFormatterDonnees.formatterMontant(String.valueOf((newOrderPayloadForMev.getPaid()-newOrderPayloadForMev.getChange() )/ 100.0));
        transac.VersAnt = UtilesFormatterDonnees.formatterMontant(String.valueOf(previousPaymentCents / 100.0));
        // The balance comes from remainingDollars, which already includes the previous payment.
        transac.Solde = UtilesFormatterDonnees.formatterMontant(String.valueOf(remainingDollars));
        transac.Pourb = UtilesFormatterDonnees.formatterMontant(String.valueOf(newOrderPayloadForMev.getTips() / 100.0));
        transac.NoDossFO = CertificationActivity._NoDossFO;

        // ---------------- Save paidCents into SharedTransac ----------------
        if (previousPaymentCents > 0) {
            // Reset saved first payment
            SharedPreferences.Editor editor = SharedTransac.edit();
            // Once a previous payment has been used and nothing remains, it is cleared, so the next
            // split order starts from zero. A further split part with a balance adds to it.
            editor.putString("firstPaymntz", newOrderPayloadForMev.isSplitted() && remainingCents > 0 ? String.valueOf(previousPaymentCents + newOrderPayloadForMev.getPaid()) : "");
            // With a previous payment, a split order that still has a balance saves previous +
            // paid for the next part. Otherwise the saved value is cleared.
            editor.apply();

        } else if (newOrderPayloadForMev.isSplitted()) {

            // First part of a split order: the paid amount (gross, not net of change) and the
            // draft number are saved. The next part reads them as its previous payment and
            // compares the draft number to detect a new order.
            SharedPreferences.Editor editorc = SharedTransac.edit();
            editorc.putString("firstPaymntz", String.valueOf(newOrderPayloadForMev.getPaid()));
            editorc.putString("OrdNowNumber", String.valueOf(newOrderPayloadForMev.getDraft_Order_number()));
            editorc.apply();
        }


        // Registration numbers are copied only when valid. Otherwise NoTPS and NoTVQ keep their
        // initial values, which still enter the signed string.
        if (UtilesValidation.validerNoTPS(CertificationActivity._noGSTUser))
        {
            transac.NoTPS = CertificationActivity._noGSTUser;
        }


        if (UtilesValidation.validerNoTVQ(CertificationActivity._noQSTUser))
        {
            transac.NoTVQ = CertificationActivity._noQSTUser;
        }


        // TypTrans, ModPai, ModImpr, FormImpr and ModTrans are copied from the payload without
        // validation; ModImpr and ModTrans are also part of the signed string.
        transac.TypTrans = newOrderPayloadForMev.getTypTrans();

        // The electronic-commerce value is copied only when validerCommerceElectronique accepts
        // it.
        if (UtilesValidation.validerCommerceElectronique(newOrderPayloadForMev.getCommerceElectronique()))
        {
            transac.CommerceElectronique = newOrderPayloadForMev.getCommerceElectronique();
        }

        transac.ModPai = newOrderPayloadForMev.getModPai();

        transac.ModImpr = newOrderPayloadForMev.getModImpr();

        transac.FormImpr = newOrderPayloadForMev.getFormImpr();

        transac.ModTrans = newOrderPayloadForMev.getModTrans();

// ===========================================
//  FIELD TYPE <Signa>
// Sign the current transaction together with the previous signature
// ======================================================


        String strConcateneePourSignature =
                transac.NoTrans
                        + transac.DatTrans
                        + transac.TPS
                        + transac.TVQ
                        + transac.ApresTax
                        + transac.NoTPS
                        + transac.NoTVQ
                        + transac.ModImpr
                        + transac.ModTrans
                        + transac.signa.Preced;

        // Signature de la transaction actuelle
        byte[] bytSignatureActu = UtilesECDSA.getSignature(strConcateneePourSignature, certAlias);
        // The signed string joins ten fields with no separators and ends with the preceding
        // signature, so each signature depends on the one before it. Java concatenation writes a
        // null field as "null". The signature bytes are stored as single-line Base64 (NO_WRAP).
        transac.signa.Actu = Base64.encodeToString(bytSignatureActu, Base64.NO_WRAP);


        // DatActu, like DatTrans, is set only on API 26 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            transac.signa.DatActu = UtilesFormatterDonnees.getDateHeureFormatté(LocalDateTime.now());

        }


        SharedPreferences.Editor editor = SharedTransac.edit();
        // FirstTime holds the Firsttime value read earlier (default "true"), so only the first
        // signed call switches it to "false".
        if ("true".equals(FirstTime))
        {
            // First order, we put false until next payload
            editor.putString("Firsttime", "false");

        }
        // The new signature is saved as signa_Preced2. The next call reads it as its preceding
        // signature, which continues the chain.
        editor.putString("signa_Preced2", transac.signa.Actu);
        editor.putString("signa_DatActu2", transac.signa.DatActu);
        editor.putString("signa_Actu2", transac.signa.Actu);


        // apply() writes asynchronously, but the in-memory values are visible at once to the next
        // call in the same process.
        editor.apply();
        // Thumbprint of the certificate under certAlias, also published to
        // CertificationActivity._EmpreinteCertif.
        transac.EmprCertifSEV = Utiles.getCertificateThumbprint(certAlias);
        CertificationActivity._EmpreinteCertif = transac.EmprCertifSEV;

        // Identity and version fields come straight from CertificationActivity static fields,
        // which must already be set when this runs.
        transac.IdSev = CertificationActivity._IDSEV;
        transac.IdVersi = CertificationActivity._IDVERSI;
        transac.CodCertif = CertificationActivity._CODCERTIF;
        transac.IdPartn = CertificationActivity._IDPARTN;
        transac.Versi = CertificationActivity._VERSI;
        transac.VersiParn = CertificationActivity._VERSIPARN;
        return transac;
    }


    /**
     * Returns the order number after text. When CertificationActivity.Online is true it returns
     * only the incremented last digit run, so "ORD-41" becomes "42". Offline it keeps the
     * surrounding text and replaces that run, so "ORD-41" becomes "ORD-42".
     */
    private static String incrementLastNumber (String text) {
        // Null or blank input starts numbering at "1" online or "ORD-1" offline.
        if (text == null || text.isBlank()) return CertificationActivity.Online ? "1" : "ORD-1"; // default if nothing given

        // Split the string into parts using any non-digit character as delimiter
        String[] parts = text.split("\\D+"); // split on non-digit characters

        // split drops trailing empty strings, so input with no digits, such as "ORD-", yields no
        // parts. The result is "1" online or text + "-1" offline, here "ORD--1".
        if (parts.length == 0) {
            // No digits found -> append "-1"
            return CertificationActivity.Online ? "1" : text + "-1";
        }

        try {
            // Only the last digit run counts, so "ORD-12-3" gives "3" and becomes "ORD-12-4"
            // offline.
            String lastNumberStr = parts[parts.length - 1]; // last number found
            // A digit run too long for an int throws NumberFormatException, which the catch below
            // handles.
            int lastNumber = Integer.parseInt(lastNumberStr);
            int newNumber = lastNumber + 1;

            if (CertificationActivity.Online) {
                // Online posts -> return just the incremented number
                return String.valueOf(newNumber);
            }

            // Offline posts -> preserve prefix and increment last number
            int lastIndex = text.lastIndexOf(lastNumberStr);
            // lastIndexOf finds the final digit run. Leading zeros are lost in the replacement, so
            // "ORD-007" becomes "ORD-8".
            if (lastIndex != -1) {
                return text.substring(0, lastIndex)
                        + newNumber
                        + text.substring(lastIndex + lastNumberStr.length());
            }
            return text + "-1"; // fallback if not found
        } catch (NumberFormatException e) {
            // Unparsable digits fall back to "1" online or to text + "-1" offline.
            return CertificationActivity.Online ? "1" : text + "-1"; // fallback if invalid
        }
    }

}
