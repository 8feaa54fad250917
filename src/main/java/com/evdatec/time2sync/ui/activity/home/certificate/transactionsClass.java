/*
 * Nested static data classes describe one transaction as a tree. Root sits at the top and holds
 * the order, business, customer and device fields. It also holds one Address and four lists:
 * customerAddress, iTemsAndCompo, mevLatestDatas and taxes. The item branch runs from
 * ITemsAndCompo to ITem and ITemsCompo, and from ITem to Ingredient, with Size lists hanging off
 * ITemsCompo, ITem and Ingredient. The only methods are the Address getters and setters, so
 * nothing validates, derives or syncs any value. Every list field starts as null because none is
 * initialized, so code that walks the tree must check each level.
 */
package com.evdatec.time2sync.ui.activity.home.certificate;

import java.util.ArrayList;
import java.util.Date;

public class transactionsClass {
    /**
     * One tax entry of a transaction, collected in Root.taxes. An unset tax_Amount reads as 0.0
     * and an unset tax_Active as false, so a missing value looks the same as one set to zero or
     * false.
     */
    public static class Taxis {

        public String business_id;
        public int id;
        public boolean tax_Active;
        public double tax_Amount;
        public String tax_Registring_Nmber;
        public String tax_Type;
        public String tax_name;

    }

    /**
     * A size option, used in the sizes lists of ITemsCompo, ITem and Ingredient. Its three link
     * ids below default to 0 when unset, which is the same value as an explicit id of 0.
     */
    public static class Size {

        public String Size_Mev_acti;
        public int iTemCompo_ID;
        public int iTemIngerdiant_ID;
        public int iTem_ID;
        public int id;
        public int size_Colories;
        /**
         * The image data is held as a String, not a byte array, so any conversion to raw bytes
         * happens outside this class.
         */
        public String size_Image_File_Bytes;
        public String size_Image_File_Name;
        public String size_MEVTax;
        public String size_Name;
        /**
         * Price and unit price are separate doubles, and nothing here computes one from the other.
         */
        public double size_Price;
        public double size_UnitPrice;

    }

    /**
     * Unlike its sibling classes, this one keeps its fields private behind getters and setters
     * that store and return values unchanged, with no checks. It serves both Root.businessAddress
     * and each entry of Root.customerAddress.
     */
    public static class Address {

        private String address_City;
        private String address_Country;
        private String address_Country_Code;
        private String address_Country_Currancy;
        private String address_Country_Currancy_Prefex;
        /**
         * Coordinates are Strings, so callers must parse them before any numeric use, and a null
         * or non-numeric value passes through unchecked.
         */
        private String address_Latitude;
        private String address_Logtitude;
        private String address_Postal_zipCode;
        private String address_Provance_state;
        private String address_Room_Number;
        private String address_Strees_number;
        private String address_Street_name;
        /**
         * Both owner ids are ints, so an address with no owner set reads business_ID and
         * pAccount_ID as 0.
         */
        private int business_ID;
        private int id;
        private int pAccount_ID;
        private String timeZoneName;

        public String getAddress_City() {
            return address_City;
        }

        public void setAddress_City(String address_City) {
            this.address_City = address_City;
        }

        public String getAddress_Country() {
            return address_Country;
        }

        public void setAddress_Country(String address_Country) {
            this.address_Country = address_Country;
        }

        public String getAddress_Country_Code() {
            return address_Country_Code;
        }

        public void setAddress_Country_Code(String address_Country_Code) {
            this.address_Country_Code = address_Country_Code;
        }

        public String getAddress_Country_Currancy() {
            return address_Country_Currancy;
        }

        public void setAddress_Country_Currancy(String address_Country_Currancy) {
            this.address_Country_Currancy = address_Country_Currancy;
        }

        public String getAddress_Country_Currancy_Prefex() {
            return address_Country_Currancy_Prefex;
        }

        public void setAddress_Country_Currancy_Prefex(String address_Country_Currancy_Prefex) {
            this.address_Country_Currancy_Prefex = address_Country_Currancy_Prefex;
        }

        public String getAddress_Latitude() {
            return address_Latitude;
        }

        public void setAddress_Latitude(String address_Latitude) {
            this.address_Latitude = address_Latitude;
        }

        public String getAddress_Logtitude() {
            return address_Logtitude;
        }

        public void setAddress_Logtitude(String address_Logtitude) {
            this.address_Logtitude = address_Logtitude;
        }

        public String getAddress_Postal_zipCode() {
            return address_Postal_zipCode;
        }

        public void setAddress_Postal_zipCode(String address_Postal_zipCode) {
            this.address_Postal_zipCode = address_Postal_zipCode;
        }

        public String getAddress_Provance_state() {
            return address_Provance_state;
        }

        public void setAddress_Provance_state(String address_Provance_state) {
            this.address_Provance_state = address_Provance_state;
        }

        public String getAddress_Room_Number() {
            return address_Room_Number;
        }

        public void setAddress_Room_Number(String address_Room_Number) {
            this.address_Room_Number = address_Room_Number;
        }

        public String getAddress_Strees_number() {
            return address_Strees_number;
        }

        public void setAddress_Strees_number(String address_Strees_number) {
            this.address_Strees_number = address_Strees_number;
        }

        public String getAddress_Street_name() {
            return address_Street_name;
        }

        public void setAddress_Street_name(String address_Street_name) {
            this.address_Street_name = address_Street_name;
        }

        public int getBusiness_ID() {
            return business_ID;
        }

        public void setBusiness_ID(int business_ID) {
            this.business_ID = business_ID;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getpAccount_ID() {
            return pAccount_ID;
        }

        public void setpAccount_ID(int pAccount_ID) {
            this.pAccount_ID = pAccount_ID;
        }

        public String getTimeZoneName() {
            return timeZoneName;
        }

        public void setTimeZoneName(String timeZoneName) {
            this.timeZoneName = timeZoneName;
        }


    }

    /**
     * The class name matches the Root field of the same name, and Java resolves type versus field
     * by context, so Root.mevLatestDatas is a list of these. Here businessAddress is a plain
     * String, while Root.businessAddress is an Address object.
     */
    public static class mevLatestDatas {

        public String apiurl;
        public String businessAddress;
        public int id;
        public String latest_Draft_OrderNumber;
        public String latest_Draft_TransactionNumber;
        public String latest_MevOrderNumber_psiNoTrans;
        public String latest_OrderNumber;
        public String mevQrcode_Device_ID_IDAPPRL;
        public String mevQrcode_bytes;
        public String mevQrcode_datetime_psiDatTrans;
        public String signa_Preced;

    }

    /**
     * Top of the transaction tree. Several fields share names with mevLatestDatas, such as
     * latest_MevOrderNumber_psiNoTrans, the mevQrcode fields and signa_Preced, and nothing here
     * keeps the two copies in step.
     */
    public static class Root {

        public String APIURL;
        public String Bussiness_BrandName;
        public String Bussiness_LegalName;
        public int MevLatestData_ID;
        public String NoTabl;
        public int OrderID;
        public String acti;
        public int addedBy_PersonID;
        public String apprlInit;
        /**
         * A single Address object, whereas customerAddress below is a list. The list stays null
         * until it is assigned.
         */
        public Address businessAddress;
        public boolean business_Active;
        public boolean business_CardPayments;
        public boolean business_Cash;
        public boolean business_HaveKitchenScreen;
        public boolean business_Have_WaitingList;
        public int business_Id;
        public String cm;
        public String currency;
        public ArrayList<Address> customerAddress;
        public String customer_Email;
        public String customer_FullName;
        public int customer_ID;
        public String customer_PhoneNumber;
        public String delivary_Name;
        public double discount_Amount;
        public int discount_ID;
        public boolean draft_ORDER;
        public String draft_Order_Transaction_Number;
        /**
         * Date fields hold mutable objects by reference, so changing a Date after assigning it
         * also changes what this Root holds.
         */
        public Date draft_Order_Transaction_datetime;
        public String draft_Order_number;
        public Date draft_Order_number_datetime;
        public String envirn;
        public String formImpr;
        public int gateway_ID;
        public ArrayList<ITemsAndCompo> iTemsAndCompo;
        public int kiosk_ID;
        public int kitchen_ID;
        public String latest_MevOrderNumber_psiNoTrans;
        public ArrayList<mevLatestDatas> mevLatestDatas;
        public String mevQrcode_Device_ID_IDAPPRL;
        public String mevQrcode_bytes;
        public String mevQrcode_datetime_psiDatTrans;
        public String mev_Abrvt;
        public String modImpr;
        public String modPai;
        public String modTrans;
        public String modif;
        public String nbClint;
        /**
         * Totals before and after tax are stored separately, and nothing here derives either one
         * from the other or from taxes, so they can disagree if set independently.
         */
        public double order_TotalAmount;
        public double order_TotalAmount_BeforeTax;
        public boolean order_iSThirdPartyTakeOurApp;
        public int poS_ID;
        public String receipt_Note;
        public int reciptID;
        public String recipt_Devliverd_Mode;
        public String relaCommer;
        public boolean requestPayment;
        /**
         * Holds whole numbers only, unlike the double amount fields around it.
         */
        public int requested_Amount;
        public Date reservation_Date;
        public boolean sendOrderToKitchen;
        public String signa_Preced;
        public int software_ID;
        public double splitted_Amount;
        public int table_ID;
        public ArrayList<Taxis> taxes;
        public String ts;
        public String typAdr;
        public String typDoc;
        public String typServ;
        public String typTrans;
        public boolean was_Offline;
        /**
         * isSplitted and splitted_Amount are independent fields, and no code here keeps them
         * consistent.
         */
        public boolean isSplitted;
        public boolean isTaxed;

        public boolean isDineIn;

        public boolean isTakeOut;


    }

    /**
     * A composite entry that owns its own list of ITem and its own sizes. Through ITemsAndCompo,
     * an order line can nest ITemsCompo, then ITem, then Ingredient.
     */
    public static class ITemsCompo {

        public int id;
        public int iTemCompo_Colories;
        public String iTemCompo_MevTax;
        public String iTemCompo_Mev_acti;
        public String iTemCompo_Name;
        public int iTemCompo_PointsToEarn;
        public int iTemCompo_PointsToRedeem;
        public double iTemCompo_Price;
        public boolean iTemCompo_TaxiT;
        public String iTemCompo_icon_file_bytes;
        public String iTemCompo_icon_file_name;
        public double iTemCompo_unitPrice;
        /**
         * These ITem objects can themselves carry ingredients and sizes, so the nesting goes below
         * a composite as well as below a plain item.
         */
        public ArrayList<ITem> iTems;
        public int mainCatagorie_id;
        /**
         * Quantity is an int with no bounds check, so zero or a negative value is stored as given.
         */
        public int quintity;
        public ArrayList<Size> sizes;

    }

    /**
     * Groups plain items and composites side by side. Both lists start null, so an empty group may
     * have either null or an empty list.
     */
    public static class ITemsAndCompo {

        public ArrayList<ITem> iTems;
        public ArrayList<ITemsCompo> iTemsCompo;

    }


    /**
     * A single product, whose ingredients and sizes lists form its branches. Prices, tax flags and
     * quantity are stored as given, with no totals computed here.
     */
    public static class ITem {

        public boolean iTem_Allow_ChooseIngerdiants;
        public int iTem_Colories;
        public boolean iTem_LimitStock;
        public String iTem_MevTax;
        public String iTem_Mev_acti;
        public String iTem_Name;
        public int iTem_PointsToEarn;
        public int iTem_PointsToRedeem;
        public double iTem_Price;
        public boolean iTem_TaxiT;
        public double iTem_UnitPrice;
        public String iTem_icon_file_bytes;
        public String iTem_icon_file_name;
        public int id;
        /**
         * Left null unless assigned, even when iTem_Allow_ChooseIngerdiants is false or true,
         * since no code here ties the two together.
         */
        public ArrayList<Ingredient> ingredients;
        public boolean is_CustomSale;
        public int mainCatagorie_id;
        public int quintity;
        public ArrayList<Size> sizes;

    }
    /**
     * The deepest item level under an ITem. It still carries its own sizes list, so Size can
     * appear at every level of the item tree.
     */
    public static class Ingredient {

        public int iTemIngerdiant_Colories;
        public String iTemIngerdiant_MevTax;
        public String iTemIngerdiant_Mev_acti;
        public String iTemIngerdiant_Name;
        public double iTemIngerdiant_Price;
        public boolean iTemIngerdiant_TaxiT;
        public double iTemIngerdiant_UnitPrice;
        public String iTemIngerdiant_icon_file_bytes;
        public String iTemIngerdiant_icon_file_name;
        public int id;
        public int quintity;
        public ArrayList<Size> sizes;
    }

}
