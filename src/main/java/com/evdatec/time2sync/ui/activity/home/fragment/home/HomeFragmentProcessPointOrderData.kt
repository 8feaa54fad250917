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
 * Builds a points-paid order for this customer and sends it. customerId must parse as an Int,
 * because customer_ID uses toInt(), which throws otherwise.
 */
internal suspend fun HomeFragment.processPointOrderData(customerId:String) {
    val customerLable = " , Customer ID : $customerId Bill Paid by customer points"
    val jsonOrder = withContext(Dispatchers.IO){jsonData()}
    // These snapshots are written before the total checks, so they are saved even when the
    // function returns early. The !! throws if jsonData() returned null.
    appPreferences.saveString("ORDER_DATA", jsonOrder!!)
    appPreferences.saveString("normal_ordercopy", Gson().toJson(orderArray))
    appPreferences.saveString("combo_ordercopy", Gson().toJson(comBoDataList))

    // Copies each element, so later edits to orderArray items leave this copy unchanged.
    orderArrayCopy = orderArray.map { it.copy() }.toMutableList()

    // Rejects a total that is zero, negative or NaN, since NaN > 0 is false.
    if (!(finalTotal.toDouble() > 0.00)) {
        showToast("Please Add Item")
        return
    }

    val orderCombo = processComboData()
    processNormalData()
    val sheetName = currencyCode
    val taxList = taxProcess()

    // Matches "Points" ignoring case. If no such gateway exists, gatewayId is 0.
    val gateway = HomeActivity.businessB1.gateways.firstOrNull {
        it.gateway_PaymentMethod.equals("Points", true)
    }

    val gatewayId = gateway?.id ?: 0

    // Amount in cents left after the last bill must be at least one cent
    val totalAmount = (finalTotal.toDouble() * 100).toInt() - HomeActivity.totalLastBillAmount

    // toInt() truncates, so "12.999" becomes 1299. With a last bill of 1250, 12.50 gives 0 and is
    // rejected.
    if (totalAmount < 1) {
        Utils.showToast(requireContext(),"Order cannot be less than 0$currency !")
        return
    }

    var mavList = mutableListOf<MavData>()

    // If no entry matches the business id, every MavData field falls back to "" or 0.
    val mav = HomeActivity.loginData.data.mevLatestDatas.firstOrNull { it.id == HomeActivity.businessB1.id}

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


   // HALF_UP to whole cents: 12.345 × 100 = 1234.5, which becomes 1235.
   val itemToatalInCents=BigDecimal(totalAmountOnly).multiply(BigDecimal(100)).setScale(0, RoundingMode.HALF_UP).toInt()
   val finalTotalCents=BigDecimal(finalTotal).multiply(BigDecimal(100)).setScale(0, RoundingMode.HALF_UP).toInt()
   val finalTotalCentsCopy=BigDecimal(Utils.roundToNearestFiveCents(finalTotal.toDouble())).multiply(BigDecimal(100)).setScale(0, RoundingMode.HALF_UP).toInt()

   // If an employee is logged in, this is first name, last name, business id and employee id.
   // Otherwise it is the business id plus a fixed label.
   val getOauthName = if (empLoginInfo?.isLogin==true){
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

    // All amounts are in cents. discountCodeAmt and itemToatlAmount go through the Utils
    // conversion, while orderNextFinsh and orderPriceTotal use the HALF_UP values above. The
    // dine-in state goes in generalTableNumberOrder, not dinein.
    val order1 = OrderData(
        changeGive = 0,
        id = HomeActivity.order_IDEdit,
        customerID = "N",
        dinein = false,
    discountCodeAmt = Utils.convertToBigDesimalToCents(discountAmountCopy),
    guestCount = 0,
    invoiceAmount = 0,
    invoiceID = 0,
    isPrintDone = false,
    kitchenIdentity = HomeActivity.kitchenIdEdit,
    isSendFromApi = false,
    itemToatlAmount = Utils.convertToBigDesimalToCents(finalTotal.toDouble()),
    itemDetailsToServer = true,
    kitchenId = 0,
    markOrder = false,
    orderStatus = 0,
    orderTypeId = 0,
    cashier_Name = getOauthName, // Emp FN LN
    successIndicator = true,
    allowanonymouscall = true,
    succeeded = true,
    cOMBOKITCHENNOTES = true,
    suppressJsonInitializer = true,
    businessID = HomeActivity.businessB1.id,
    currencyCode = sheetName, // currancy code
    customer_ID = customerId.toInt(),
    discountCodetxt = discountCodetxt,
    dinein_disc = false,
    gateways = gatewayId,
    itemandcomBoDataList = listOf(ITemsAndCompo(orderArray,orderCombo)),
    generalTableNumberOrder = dineIn,
    homeDeliveryID = takeOut,
    isDedicatedPOS = true,
    defaultBusinessAddressID = 0,
    fidType = "FID",
    defaultContactPhoneNumberID = 0,
    orderNextFinsh = finalTotalCents,
    orderPriceTotal = itemToatalInCents,
    overWriteType = false,
    posId = userData.poS_ID,
    referenceNumber = customLable,
    tableprfx = 5,
    tableNumberArray = selectedTable,
    taxOrdersDTOs = taxList,
    isRefund = false,
    markOrderReason = "",
    antiforgery = "",
    rqstVlue = "",
    currencyNameEnglish = "",
    kitchenNameENG = "",
    qRCodeBase64 = mav?.mevQrcode_bytes ?: "",
    fnumbertranscno = "",
    deviceId = Utils.getAndroidId(requireContext()),
    digitalPOSOpenCOO_IPCOOKA = "",
    digitalPOSDeviceID_IDAPRL = HomeActivity.businessB1.abrvt ?: "",
    acti = HomeActivity.businessB1.acti ?: "",
    serviceTyp_TTPSC = "SEV",
    envirn = HomeActivity.envirn,
    businsLegalNmTin_YTXPN = "PAP",
    taxBrkDwn_TXBRKD = "VAL",
    manufactrNme_MNMFR = "FAC",
    modeTrans_MDTRSN = HomeActivity.modeTrans,
    relaCommers = relaCommers,
    exteditryNme = "EXP",
    fileEreoPos_POSNUMBER = "RUT",
    fileEreoPos_POSRUNNUMBER = "CMP",
    fileEreoPos_POSVERSION = "RFER",
    fileEreoPos_TRNSMD = "A",
    fileEreoPos_TRNSLDTE = "Unique",
    fileEreoPos_PSVRSN = "1",
    fileEreoPos_MSDN = "0",
    businessPoss_NSS = emptyList(),
    customerNumberAddress = HomeActivity.businessB1.address,
    businessLegalNameENG = HomeActivity.businessB1.business_LegalName ?: "",
    businessNameENG = HomeActivity.businessB1.business_BrandName ?: "",  // name of the business
    businesToBePOSMacs_IDAPRL = mavList,
    noteText = HomeActivity.receiptNoteDialog.note_text
)
        val orderJson = Gson().toJson(order1);

    // Serialized on the caller's thread, sent on IO. updateOldTax and newOrderByPayPoints run only
    // after sendOrder returns.
    withContext(Dispatchers.IO) {  sendOrder(orderJson)}
    updateOldTax()
        newOrderByPayPoints(customerId)

    }
