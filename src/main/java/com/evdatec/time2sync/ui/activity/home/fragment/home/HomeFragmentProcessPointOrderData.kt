/*
 * Builds and submits an order paid with customer points. It serializes the current order on IO and
 * stores snapshots in preferences. It then rejects zero or too-small totals and gathers combo,
 * normal-item, currency and tax data from the fragment. From these it assembles an OrderData with
 * amounts in cents and fixed field codes, saves its JSON on IO, and only then calls updateOldTax
 * and newOrderByPayPoints. It reads shared state from HomeActivity's companion and from
 * HomeFragment fields, so those must be set before the call.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.home

import com.google.gson.Gson
import com.evdatec.time2sync.comman.Utils
import com.evdatec.time2sync.ui.activity.auth.login.MavData
import com.evdatec.time2sync.ui.activity.home.HomeActivity
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.ITemsAndCompo
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.OrderData
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * customerId must parse as an Int for customer_ID. A non-numeric value throws, but only after the
 * preferences are written and both total checks have passed.
 */
internal suspend fun HomeFragment.processPointOrderData(customerId:String) {
    // Appended to the table or take-out text to form receipt_Note.
    val customerLable = " , Customer ID : $customerId Bill Paid by customer points"
    val jsonOrder = withContext(Dispatchers.IO){orderJsonData()}
    // These snapshots are written before the total checks, so they are saved even when the
    // function returns early. The !! throws if orderJsonData() returned null.
    appPreferences.saveString("ORDER_DATA", jsonOrder!!)
    appPreferences.saveString("normal_ordercopy", Gson().toJson(orderArray))
    appPreferences.saveString("combo_ordercopy", Gson().toJson(comBoDataList))

    // A new list holding each item's copy(), taken before processComboData and processNormalData
    // run.
    orderArrayCopy = orderArray.map { it.copy() }.toMutableList()

    // The negated comparison also rejects NaN, since NaN > 0.00 is false.
    if (!(finalTotal.toDouble() > 0.00)) {
        showToast("Please Add Item")
        return
    }

    // These steps run only after the total check. Their results feed iTemsAndCompo, currency and
    // taxes.
    val orderCombo = processComboData()
    processNormalData()
    val sheetName = getCurrencyCode()
    val taxList = taxProcess()

    // Takes the first gateway whose payment method equals Points, ignoring case. When none
    // matches, gatewayId is 0.
    val gateway = HomeActivity.businessB1.gateways.firstOrNull {
        it.gateway_PaymentMethod.equals("Points", true)
    }

    val gatewayId = gateway?.id ?: 0

    // Amount in cents left after the last bill must be at least one cent
    val totalAmount = Math.round(finalTotal.toDouble() * 100).toInt() - HomeActivity.totalLastBillAmount

    // The total is rounded to the cent. With a last bill of 1250, 12.50 gives 0 and is rejected.
    if (totalAmount < 1) {
        Utils.showToast(requireContext(),"Order cannot be less than 0$currency !")
        return
    }

    var mavList = mutableListOf<MavData>()

    // Latest data entry for the current business. When none matches, every MavData field below
    // falls back to 0 or an empty string.
    val mav = HomeActivity.loginData.data.mevLatestDatas.firstOrNull { it.business_ID == HomeActivity.businessB1.id}

    mavList.add(
        MavData(
            mav?.id ?:0,
            mav?.latest_Draft_TransactionNumber ?:"",
            mav?.latest_Draft_OrderNumber ?:"",
            mav?.latest_OrderNumber ?:"",
            mav?.latest_MevOrderNumber_psiNoTrans ?:"",
            mav?.mevQrcode_Device_ID_IDAPPRL ?:"",
            mav?.mevQrcode_datetime_psiDatTrans ?:"",
            mav?.mevQrcode_bytes ?:"",
            mav?.signa_Preced ?:"",
            mav?.apiurl ?:"",
            mav?.business_ID ?:0
        )
    )


   // Each total is scaled to cents and rounded HALF_UP. For example, 10.125 becomes 1012.5, which
   // rounds to 1013.
   val itemToatalInCents=BigDecimal(totalAmountOnly).multiply(BigDecimal(100)).setScale(0, RoundingMode.HALF_UP).toInt()
   val finalTotalCents=BigDecimal(finalTotal).multiply(BigDecimal(100)).setScale(0, RoundingMode.HALF_UP).toInt()
   val finalTotalCentsCopy=BigDecimal(Utils.roundToNearestFiveCents(finalTotal.toDouble())).multiply(BigDecimal(100)).setScale(0, RoundingMode.HALF_UP).toInt()

   // With an employee login, Username is first name, last name, business id and employee id joined
   // by spaces, and missing names leave empty gaps. Otherwise it is the business id and a fixed
   // label.
   val getOauthName = if (empLoginInfo?.IsLogin==true){
        val fname = empLoginInfo?.data?.account_FName ?: ""
        val lname = empLoginInfo?.data?.account_LName ?: ""
        val merchantid = HomeActivity.businessB1.id
        val employeeid = empLoginInfo?.data?.id ?: ""
        "$fname $lname $merchantid $employeeid"
    }else{
        "${HomeActivity.businessB1.id} RestoHive"
    }

    // Order reference: table or take-out, followed by the customer label
    val customLable = (if (dineIn) "Dine-in Table #$selectedTable" else "Take out") + customerLable

    // All amounts are in cents. discount and discount_Amount go through the Utils
    // conversion, while order_TotalAmount and order_TotalAmount_BeforeTax use the HALF_UP values
    // above.
    val order1 = OrderData(
        unpaidAmount = 0,
        OrderID = HomeActivity.order_IDEdit,
        CommerceElectronique = "N",
        internetOff = false,
    discount = Utils.convertToBigDesimalToCents(discountAmountCopy),
    Tips = 0,
    paid = 0,
    unPaid = 0,
    isCustomSale = false,
    kitchenID = HomeActivity.kitchenIdEdit,
    requestPayment = false,
    discount_Amount = Utils.convertToBigDesimalToCents(finalTotal.toDouble()),
    sendOrderToKitchen = true,
    requested_Amount = 0,
    isSplitted = false,
    splitted_Amount = 0,
    addedBy_PersonID = 0,
    Username = getOauthName, // Emp FN LN
    business_Active = true,
    business_CardPayments = true,
    business_Cash = true,
    business_HaveKitchenScreen = true,
    business_Have_WaitingList = true,
    business_Id = HomeActivity.businessB1.id,
    currency = sheetName, // currancy code
    customer_ID = customerId.toInt(),
    discount_ID = discountCodetxt,
    draft_ORDER = false,
    gateway_ID = gatewayId,
    iTemsAndCompo = listOf(ITemsAndCompo(orderArray,orderCombo)),
    isDineIn = dineIn,
    isTakeOut = takeOut,
    isTaxed = true,
    kiosk_ID = 0,
    modPai = "FID",
    previous_payment = 0,
    order_TotalAmount = finalTotalCents,
    order_TotalAmount_BeforeTax = itemToatalInCents,
    order_iSThirdPartyTakeOurApp = false,
    poS_ID = userData.poS_ID,
    receipt_Note = customLable,
    software_ID = 5,
    table_ID = selectedTable,
    taxes = taxList,
    was_Offline = false,
    recipt_Devliverd_Mode = "",
    draft_Order_number = "",
    draft_Order_number_datetime = "",
    draft_Order_Transaction_datetime = "",
    draft_Order_Transaction_Number = "",
    mevQrcode_bytes = mav?.mevQrcode_bytes ?: "",
    mevQrcode_datetime_psiDatTrans = "",
    mevQrcode_Device_ID_IDAPPRL = Utils.getAndroidId(requireContext()),
    latest_MevOrderNumber_psiNoTrans = "",
    mev_Abrvt = HomeActivity.businessB1.abrvt ?: "",
    acti = HomeActivity.businessB1.acti ?: "",
    apprlInit = "SEV",
    envirn = HomeActivity.envirn,
    formImpr = "PAP",
    modif = "VAL",
    modImpr = "FAC",
    modTrans = HomeActivity.modeTrans,
    relaCommer = relaCommers,
    typAdr = "EXP",
    typDoc = "RUT",
    typServ = "CMP",
    typTrans = "RFER",
    ts = "A",
    cm = "Unique",
    nbClint = "1",
    noTabl = "0",
    customerAddress = emptyList(),
    businessAddress = HomeActivity.businessB1.address,
    Bussiness_LegalName = HomeActivity.businessB1.business_LegalName ?: "",
    Bussiness_BrandName = HomeActivity.businessB1.business_BrandName ?: "",  // name of the business
    mevLatestDatas = mavList,
    order_note = HomeActivity.receiptNoteDialog.note_text
)
        // The full order is serialized here, on the calling coroutine's context.
        val orderJson = Gson().toJson(order1);

    // Serialized on the caller's thread, saved on IO. updateOldTax and newOrderByPayPoints run only
    // after saveOrderString returns.
    withContext(Dispatchers.IO) {  saveOrderString(orderJson)}
    updateOldTax()
        newOrderByPayPoints(customerId)

    }
