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

/**
 * Builds the order payload, stores it, then sends it through the offline queue, cash payment or
 * card payment. Totals are sent as integer cents.
 */
private suspend fun HomeFragment.processApiOrderData(
    amountNeedToPay: Float,
    gatewayId: Int,
    gatwayName: String,
) {
    // Runs on the IO dispatcher. The `!!` below throws if the result is null, before any order is
    // built.
    val jsonData = withContext(Dispatchers.IO) {
        payNowJsonData()
    }

    appPreferences.saveString("ORDER_DATA", jsonData!!)

    // Snapshots the cart element by element, so later changes to `orderArray` do not alter
    // `orderArrayCopy`.
    orderArrayCopy = orderArray.map { it.copy() }.toMutableList()

    // A zero or negative total builds nothing and only shows the "Please Add Item" toast.
    if (finalTotal2.toDouble() > 0) {
    val orderCombo2 = processComboData()
    processNormalData()

    val currencyCode2 = currencyCode
    val taxRateList = taxProcess()
    // If no entry matches the current business, the MavData fields fall back to 0 or "".
    val selectedBusiness = HomeActivity.loginData.data.mevLatestDatas.find { it.id == HomeActivity.businessB1.id }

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

    // Each amount becomes whole cents with HALF_UP rounding. For example, 12.345 becomes 1234.5,
    // which rounds to 1235.
    val cashPayAmount =
        totalAmountOnly.toBigDecimal().multiply(BigDecimal(100)).setScale(0, RoundingMode.HALF_UP)
            .toInt()
    val fullAmountPayable =
        finalTotal.toBigDecimal().multiply(BigDecimal(100)).setScale(0, RoundingMode.HALF_UP)
            .toInt()
    val splitedAmount =
        HomeActivity.spliteEnterdAmount.toBigDecimal().multiply(BigDecimal(100)).setScale(0, RoundingMode.HALF_UP)
            .toInt()
    // The Float is widened to Double first, so 12.35f reads as 12.350000381… Rounding at cent
    // scale absorbs the noise: 1235.0000381 becomes 1235.
    val amountNeedToPayBigDecimal =
        amountNeedToPay.toDouble().toString().toBigDecimal().multiply(BigDecimal(100))
            .setScale(0, RoundingMode.HALF_UP)
            .toInt()

    // `BigDecimal(Double)` keeps the exact binary value, so only the cent rounding decides the
    // final integer.
    val finalTotalCopy = BigDecimal(Utils.roundToNearestFiveCents(finalTotal2.toDouble())).multiply(BigDecimal(100))
        .setScale(0, RoundingMode.HALF_UP)
        .toInt()

    // A missing first or last name leaves an empty slot, so the text can contain double spaces.
    val byNameAbrr = if (empLoginInfo?.isLogin == true) {
        "${empLoginInfo?.data?.account_FName ?: ""} ${empLoginInfo?.data?.account_LName ?: ""} ${HomeActivity.businessB1.id} ${empLoginInfo?.data?.id ?: ""}"
    } else {
        "${HomeActivity.businessB1.id} RestoHive"
    }

    // A negative discount code takes precedence over the regular discount amount
    val discountAmount = Utils.convertToBigDesimalToCents(
        if (discountCodeNegetive < 0.0) discountCodeNegetive else discountAmountCopy
    )
    // `selectedTable` only appears in the name for dine-in orders.
    val tableName = if (dineIn) "Dine-in Table #$selectedTable" else "Take out"
    val pos_Number = userData.poS_ID
    val filteredList = listOf(
        ITemsAndCompo(orderArray, orderCombo2),
    )
    val gravrecu = selectedBusiness?.mevQrcode_bytes ?: ""
    val deviceId = Utils.getAndroidId(requireContext())

    // The amounts are cents. `CustomerPayDue` is the full amount minus the entered amount, so 2000
    // - 1500 gives 500.
    val data =
        OrderData(
            CustomerPayDue = fullAmountPayable - amountNeedToPayBigDecimal,
            Invoice_Status = "N",
            Is_Lead_Time = false,
            discountAmount = Utils.convertToBigDesimalToCents(discountAmountCopy),
            driver_ID = 0,
            enterdAmount = amountNeedToPayBigDecimal,
            expected_Order_Time = 0,
            markup_HeaderAmount_BOOL = false,
            discount_HeaderAmount = discountAmount,
            discount_HeaderAmount_BOOL = false,
            receivedAmount = finalTotalCopy,
            pmretOK = true,
            orderPrepWaitingTime_Del = amountNeedToPayBigDecimal,
            orderPrepWaitingTimeM_Col = 0,
            orderBy = byNameAbrr,
            isPaid = true,
            isPrinted = true,
            isPosOrder = true,
            isActive = true,
            isConfirmed = true,
            businessID = HomeActivity.businessB1.id,
            CurrencyCode = currencyCode2,
            Items = 0,
            coupon_DP_voucher = discountCodetxt,
            isSendMail = false,
            Payment_Method = gatewayId,
            orItems = filteredList,
            OrderInfo_Dinning = dineIn,
            OrderInfo_Delivery = takeOut,
            OrderInfo_Collection = true,
            Doctor_ID = 0,
            paymentId = "MIX",
            chanellID = 0,
            CustomerPaid = fullAmountPayable,
            cashPayAmount = cashPayAmount,
            sendMailOnly = false,
            pos_Number = pos_Number,
            tableName = tableName,
            takeout_address = 5,
            selectedTable = selectedTable,
            taxm = taxRateList,
            FDSSCD = false,
            senddatetime = "",
            uiid = "",
            txtprc = "",
            addrs = "",
            ctry = "",
            gravrecu = gravrecu,
            takeout_address_String = "",
            deviceIMEI = deviceId,
            SignaDatHour = "",
            relaVATNO = HomeActivity.businessB1.abrvt ?: "",
            regAbbr = HomeActivity.businessB1.acti ?: "",
            sigtype = "SEV",
            envirn = HomeActivity.envirn,
            psiFlgnum = "PAP",
            psiTypTrans = "VAL",
            psiVersno = "FAC",
            modeTrans = HomeActivity.modeTrans,
            relaCommers = relaCommers,
            psiIdtNumber = "EXP",
            psiIdtType = "RUT",
            psiCmpType = "CMP",
            psiRefType = "RFER",
            psiStatus = "A",
            mebInf_Type = "Unique",
            mebInf_Version = "1",
            mebInf_Flag = "0",
            refOrders = emptyList(),
            address = HomeActivity.businessB1.address,
            business_LegName = HomeActivity.businessB1.business_LegalName ?: "",
            business_Name = HomeActivity.businessB1.business_BrandName ?: "",
            mavData = mavDataList,
            notes = HomeActivity.receiptNoteDialog.note_text
        )

    Log.d("OrderDadat", "data.unpaidAmount : ${data.unpaidAmount},data.splitted_Amount : ${data.splitted_Amount},data.requested_Amount : ${data.requested_Amount}")

    // The card type is only set when one was picked in the card dialog. It is set before
    // serialising so the JSON includes it.
    if (cardTypeModPai.isNotEmpty()){
        data.modPai = cardTypeModPai
        data.gatewayCardID = gatewayCardID
    }

    val gson = Gson().toJson(data)

    // The order is saved before branching, so the offline, cash and card paths all start with it
    // stored.
    withContext(Dispatchers.IO) {
        saveOrderData(gson)
    }

    // If internet is off
    if (!BaseActivity.isInternetActive()) {
        // With no connection, the order is queued locally and the cart is emptied without any API
        // call.
        Utils.addOfflineOrder(requireContext(), data)
        DialogUtils.mDialog?.dismiss()
        emptyCart(true)
    } else if (gatwayName == "Cash") {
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
