/*
 * Holds one record of order-numbering and QR data that Jackson maps field by field to a JSON
 * object through the @JsonProperty keys. The Java field names can change freely, but each quoted
 * key must match the JSON exactly, spelling and case included.
 */
package com.evdatec.time2sync.ui.activity.home.certificate;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class LatestMevDataUpdateClass {
    public static class LatestMEVData {

        @JsonProperty("Id")
        public Integer id;

        /**
         * businessId is a primitive int, so when the JSON has no Business_ID key it stays 0, never
         * null, unlike the Integer fields around it.
         */
        @JsonProperty("Business_ID")
        public int businessId;

        @JsonProperty("OrderID")
        public Integer orderID;

        @JsonProperty("Latest_OrderNumber")
        public String latestOrderNumber;

        @JsonProperty("Kiosk_ID")
        public Integer kioskId;

        @JsonProperty("POS_ID")
        public Integer posId;

        @JsonProperty("Latest_Draft_OrderNumber")
        public String latestDraftOrderNumber;

        @JsonProperty("Latest_Draft_TransactionNumber")
        public String latestDraftTransactionNumber;

        @JsonProperty("Latest_MevOrderNumber_psiNoTrans")
        public String latestMevOrderNumber;

        @JsonProperty("MevQrcode_datetime_psiDatTrans")
        public String mevQrcodeDatetime;

        @JsonProperty("APIURL")
        public String apiUrl;

        @JsonProperty("signa_Preced")
        public String signaPreced;

        @JsonProperty("MevQrcode_bytes")
        public String mevQrcodeBytes;

        @JsonProperty("MevQrcode_Device_ID_IDAPPRL")
        public String mevQrcodeDeviceId;

    }
}
