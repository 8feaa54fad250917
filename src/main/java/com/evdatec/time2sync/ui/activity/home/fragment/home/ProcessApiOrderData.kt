/*
 * Builds the payment request for one leg of a split checkout and sends it down the cash, card or
 * offline path. It first stores the raw order JSON and snapshots orderArray. Only when finalTotal2
 * is positive does it go on: it prepares combo and line data, converts money values to integer
 * cents with half-up rounding, and fills an OrderData with the business's latest MEV fields and
 * fixed codes. A card type chosen earlier through SelectCardTypeListener replaces the MIX payment
 * mode. The serialized order is saved before dispatch, and amountSpliteProcessed decides between
 * afterSplitting and the first-payment calls.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.home

import android.util.Log
import com.google.gson.Gson
import com.evdatec.time2sync.base.BaseActivity
import com.evdatec.time2sync.comman.DialogUtils
import com.evdatec.time2sync.comman.Utils
import com.evdatec.time2sync.ui.activity.auth.login.MavData
import com.evdatec.time2sync.ui.activity.home.HomeActivity
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.ITemsAndCompo
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.OrderData
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun HomeFragment.processApiOrderData(
    amountNeedToPay: Float,
    gatewayId: Int,
    gatwayName: String,
) {
    // orderJsonData runs on the IO dispatcher, and its result is stored under ORDER_DATA before
    // any amount is computed, so it reflects the order as it stood on entry.
    val jsonData = withContext(Dispatchers.IO) {
        orderJsonData()
    }

    appPreferences.saveString("ORDER_DATA", jsonData!!)

    // Element-wise copies are taken before the processing below rewrites orderArray, so the copy
    // keeps the values from entry.
    orderArrayCopy = orderArray.map { it.copy() }.toMutableList()

    // A total of zero or less skips the whole request and only shows the toast at the end.
    if (finalTotal2.toDouble() > 0) {
    val orderCombo2 = processComboData()
    // The first leg already made the line prices line totals in orderArray.
    if (!amountSpliteProcessed) processNormalData()

    val currencyCode2 = getCurrencyCode()
    val taxRateList = taxProcess()
    // find yields the first latest-data entry for the current business, or null; with null, each
    // MavData field below falls back to an empty string or 0.
    val selectedBusiness = HomeActivity.loginData.data.mevLatestDatas.find { it.business_ID == HomeActivity.businessB1.id }

    val mavDataList: MutableList<MavData> =
        mutableListOf(
            MavData(
                id = selectedBusiness?.id ?: 0,
                latest_Draft_TransactionNumber = selectedBusiness?.latest_Draft_TransactionNumber
                    ?: "",
                latest_Draft_OrderNumber = selectedBusiness?.latest_Draft_OrderNumber ?: "",
                latest_OrderNumber = selectedBusiness?.latest_OrderNumber ?: "",
                latest_MevOrderNumber_psiNoTrans = selectedBusiness?.latest_MevOrderNumber_psiNoTrans
                    ?: "",
                mevQrcode_Device_ID_IDAPPRL = selectedBusiness?.mevQrcode_Device_ID_IDAPPRL ?: "",
                mevQrcode_datetime_psiDatTrans = selectedBusiness?.mevQrcode_datetime_psiDatTrans
                    ?: "",
                mevQrcode_bytes = selectedBusiness?.mevQrcode_bytes ?: "",
                signa_Preced = selectedBusiness?.signa_Preced ?: "",
                apiurl = selectedBusiness?.apiurl ?: "",
                business_ID = selectedBusiness?.business_ID ?: 0
            )
        )

    // Each amount becomes integer cents with half-up rounding, for example 12.345 × 100 = 1234.5,
    // which gives 1235.
    val cashPayAmount =
        totalAmountOnly.toBigDecimal().multiply(BigDecimal(100)).setScale(0, RoundingMode.HALF_UP)
            .toInt()
    val fullAmountPayable =
        finalTotal.toBigDecimal().multiply(BigDecimal(100)).setScale(0, RoundingMode.HALF_UP)
            .toInt()
    val splitedAmount =
        HomeActivity.spliteEnterdAmount.toBigDecimal().multiply(BigDecimal(100)).setScale(0, RoundingMode.HALF_UP)
            .toInt()
    // The Float goes through Double and a string before scaling: 19.99f becomes
    // 19.989999771118164, times 100 is 1998.99…, and half-up rounding gives 1999.
    val amountNeedToPayBigDecimal =
        amountNeedToPay.toDouble().toString().toBigDecimal().multiply(BigDecimal(100))
            .setScale(0, RoundingMode.HALF_UP)
            .toInt()

    // BigDecimal(Double) takes the exact binary value of the five-cent-rounded total, and the
    // scale step turns it into whole cents for requested_Amount.
    val finalTotalCopy = BigDecimal(Utils.roundToNearestFiveCents(finalTotal2.toDouble())).multiply(BigDecimal(100))
        .setScale(0, RoundingMode.HALF_UP)
        .toInt()

    // A logged-in employee gives "First Last businessId employeeId", with blanks for missing
    // parts; otherwise the text is the business ID followed by RestoHive.
    val byNameAbrr = if (empLoginInfo?.IsLogin == true) {
        "${empLoginInfo?.data?.account_FName ?: ""} ${empLoginInfo?.data?.account_LName ?: ""} ${HomeActivity.businessB1.id} ${empLoginInfo?.data?.id ?: ""}"
    } else {
        "${HomeActivity.businessB1.id} RestoHive"
    }

    // A negative discount code takes precedence over the regular discount amount
    val discountAmount = Utils.convertToBigDesimalToCents(
        if (discountCodeNegetive < 0.0) discountCodeNegetive else discountAmountCopy
    )
    // Dine-in at table 5 gives "Dine-in Table #5"; any order that is not dine-in gives "Take out".
    val tableName = if (dineIn) "Dine-in Table #$selectedTable" else "Take out"
    val pos_Number = userData.poS_ID
    val filteredList = listOf(
        ITemsAndCompo(orderArray, orderCombo2),
    )
    val mevQrcodeBytes = selectedBusiness?.mevQrcode_bytes ?: ""
    val deviceId = Utils.getAndroidId(requireContext())

    // The amounts are cents. `unpaidAmount` is the full amount minus the entered amount, so 2000
    // - 1500 gives 500.
    val data =
        OrderData(
            unpaidAmount = fullAmountPayable - amountNeedToPayBigDecimal,
            CommerceElectronique = "N",
            internetOff = false,
            discount = Utils.convertToBigDesimalToCents(discountAmountCopy),
            Tips = 0,
            paid = amountNeedToPayBigDecimal,
            unPaid = 0,
            requestPayment = false,
            discount_Amount = discountAmount,
            sendOrderToKitchen = false,
            requested_Amount = finalTotalCopy,
            isSplitted = true,
            splitted_Amount = amountNeedToPayBigDecimal,
            addedBy_PersonID = 0,
            Username = byNameAbrr,
            business_Active = true,
            business_CardPayments = true,
            business_Cash = true,
            business_HaveKitchenScreen = true,
            business_Have_WaitingList = true,
            business_Id = HomeActivity.businessB1.id,
            currency = currencyCode2,
            customer_ID = 0,
            discount_ID = discountCodetxt,
            draft_ORDER = false,
            gateway_ID = gatewayId,
            iTemsAndCompo = filteredList,
            isDineIn = dineIn,
            isTakeOut = takeOut,
            isTaxed = true,
            kiosk_ID = 0,
            modPai = "MIX",
            previous_payment = 0,
            order_TotalAmount = fullAmountPayable,
            order_TotalAmount_BeforeTax = cashPayAmount,
            order_iSThirdPartyTakeOurApp = false,
            poS_ID = pos_Number,
            receipt_Note = tableName,
            software_ID = 5,
            table_ID = selectedTable,
            taxes = taxRateList,
            was_Offline = false,
            recipt_Devliverd_Mode = "",
            draft_Order_number = "",
            draft_Order_number_datetime = "",
            draft_Order_Transaction_datetime = "",
            draft_Order_Transaction_Number = "",
            mevQrcode_bytes = mevQrcodeBytes,
            mevQrcode_datetime_psiDatTrans = "",
            mevQrcode_Device_ID_IDAPPRL = deviceId,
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
            Bussiness_BrandName = HomeActivity.businessB1.business_BrandName ?: "",
            mevLatestDatas = mavDataList,
            order_note = HomeActivity.receiptNoteDialog.note_text
        )

    Log.d("OrderDadat", "data.unpaidAmount : ${data.unpaidAmount},data.splitted_Amount : ${data.splitted_Amount},data.requested_Amount : ${data.requested_Amount}")

    // A chosen card type replaces MIX and adds its ID; this must happen before serialization so
    // the saved JSON carries it.
    if (cardTypeModPai.isNotEmpty()){
        data.modPai = cardTypeModPai
        data.gatewayCardID = gatewayCardID
    }

    val gson = Gson().toJson(data)

    // The order string is saved before any of the branches below runs.
    withContext(Dispatchers.IO) {
        saveOrderString(gson)
    }

    // If internet is off
    if (!BaseActivity.isInternetActive()) {
        // With no connection the order is queued locally, the dialog closed and the cart emptied,
        // and no payment call is made.
        Utils.addOfflineOrder(requireContext(), data)
        DialogUtils.mDialog?.dismiss()
        emptyCart(true)
    } else if (gatwayName == "Cash") {
        // A later leg goes to afterSplitting, while the first payment goes to counterPayOrder2 or
        // newOrderApi2.
        if (amountSpliteProcessed) {
            afterSplitting("Cash")
        } else {
            counterPayOrder2()
        }
    } else {
        if (amountSpliteProcessed) {
                afterSplitting("Card")
        } else {
            newOrderApi2()
        }
    }
    } else {
        Utils.showToast(requireContext(), "Please Add Item")
    }
}
