/*
 * Carries one receipt's order numbers, QR images and transaction attributes as a flat JSON object.
 * Jackson maps each public field through its @JsonProperty key, so renaming a Java field is
 * harmless, but changing a quoted key changes the JSON, including spellings such as Paid_Amout.
 * Several keys, such as Id, Latest_OrderNumber and signa_Preced, are the same as those in
 * LatestMevDataUpdateClass.LatestMEVData.
 */
package com.evdatec.time2sync.ui.activity.home.certificate;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(JsonInclude.Include.ALWAYS)
public class ReciptUpdateClass {

    public static class ReceiptUpdateModel {

        /**
         * Id is a primitive int, so a missing key leaves it 0 and it can never be null.
         * was_Offline and Paid_Amout are wrapper types that stay null when absent.
         */
        @JsonProperty("Id")
        public int Id;

        @JsonProperty("Latest_OrderNumber")
        public String Latest_OrderNumber;

        @JsonProperty("Latest_Draft_OrderNumber")
        public String Latest_Draft_OrderNumber;

        @JsonProperty("Latest_MevOrderNumber_psiNoTrans")
        public String Latest_MevOrderNumber_psiNoTrans;

        @JsonProperty("MevQrcode_datetime_psiDatTrans")
        public String MevQrcode_datetime_psiDatTrans;

        @JsonProperty("MevQrcode_Device_ID_IDAPPRL")
        public String MevQrcode_Device_ID_IDAPPRL;

        @JsonProperty("Mev_UserName")
        public String Mev_UserName;

        @JsonProperty("Mev_typTrans")
        public String Mev_typTrans;

        @JsonProperty("Mev_EmprCertifSEV")
        public String Mev_EmprCertifSEV;

        @JsonProperty("signa_Preced")
        public String signa_Preced;

        @JsonProperty("Mev_ProchainCasEssai")
        public String Mev_ProchainCasEssai;

        @JsonProperty("Mev_noTabl")
        public String Mev_noTabl;

        @JsonProperty("Mev_typServ")
        public String Mev_typServ;

        @JsonProperty("Mev_modPai")
        public String Mev_modPai;

        /**
         * The three QR fields, ONLINE, Offline and Mev_Qrcode_bytes, are Strings, so image data
         * has to travel as text, such as the Base64 that QRCodeUtil.encodeBitmapToString returns.
         */
        @JsonProperty("MevQrcode_ONLINE_bytes")
        public String MevQrcode_ONLINE_bytes;

        @JsonProperty("MevQrcode_Offline_bytes")
        public String MevQrcode_Offline_bytes;

        @JsonProperty("Mev_apiurl")
        public String Mev_apiurl;

        @JsonProperty("was_Offline")
        public Boolean was_Offline;

        @JsonProperty("Paid_Amout")
        public Double Paid_Amout;

        @JsonProperty("Mev_NoTrans")
        public String Mev_NoTrans;

        @JsonProperty("Mev_mev_Abrvt")
        public String Mev_mev_Abrvt;

        @JsonProperty("Mev_typDoc")
        public String Mev_typDoc;
        @JsonProperty("Mev_apprlInit")
        public String Mev_apprlInit;
        @JsonProperty("Mev_modTrans")
        public String Mev_modTrans;
        @JsonProperty("Mev_typAdr")
        public String Mev_typAdr;
        @JsonProperty("Mev_formImpr")
        public String Mev_formImpr;
        @JsonProperty("Mev_modImpr")
        public String Mev_modImpr;

        @JsonProperty("Mev_envirn")
        public String Mev_envirn;
        @JsonProperty("Mev_nbClint")
        public String Mev_nbClint;

        @JsonProperty("Mev_relaCommer")
        public String Mev_relaCommer;

        @JsonProperty("Mev_signaActu")
        public String Mev_signaActu;

        @JsonProperty("Mev_Qrcode_bytes")
        public String Mev_Qrcode_bytes;

        /**
         * Mev_datLot and Mev_noLot share their names with ResponseTransaction's datLot and noLot,
         * and two keys above end in the names of its psiNoTrans and psiDatTrans.
         */
        @JsonProperty("Mev_datLot")
        public String Mev_datLot;

        @JsonProperty("Mev_noLot")
        public String Mev_noLot;

        @JsonProperty("Mev_signaDatActu")
        public String Mev_signaDatActu;

        @JsonProperty("Mev_ts")
        public String Mev_ts;

        @JsonProperty("Mev_modif")
        public String Mev_modif;

    }

}
