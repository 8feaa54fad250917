/*
 * Builds a reservation order from the fragment's cart state and the given customer and time
 * details, serialises it with Gson, stores it, then submits it through newOrderApi. The cart JSON
 * is saved as ORDER_DATA and orderArrayCopy is filled before the total is checked, so a
 * non-positive total returns with both already done. Combo, currency and tax data come from helper
 * methods on the fragment, while business, login, gateway and table state are read from
 * HomeActivity. The OrderData is first built with fixed defaults and is then patched according to
 * HomeActivity.jumpScreen.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.home

import android.app.AlertDialog
import android.widget.Toast
import com.google.gson.Gson
import com.evdatec.time2sync.comman.Utils
import com.evdatec.time2sync.ui.activity.auth.login.MavData
import com.evdatec.time2sync.ui.activity.home.HomeActivity
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.ITemsAndCompo
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.OrderData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * senTimeData goes into reservation_Date and the two times into the reservation start and end
 * fields. guests is used only in the TablesFragment branch, and alertDailog is dismissed only when
 * the method runs to its end.
 */
suspend fun HomeFragment.newReservationSetAndCallApi(
    name: String,
    mail :String,
    phone :String,
    senTimeData :String,
    selectedStartTime :String,
    selectedEndTime :String,
    guests :String,
    alertDailog :AlertDialog
) {

    // Save order textData
        val json = withContext(Dispatchers.IO) {
            // The fragment itself is passed as the receiver, and the serialisation runs on the IO
            // dispatcher.
            cardOrderJson(this@newReservationSetAndCallApi)
        }
    // Throws NullPointerException if cardOrderJson returns null.
    appPreferences.saveString("ORDER_DATA", json!!)

    // Builds a new list holding copy() of each cart item. It is taken before the total check, so
    // the copy exists even when the method returns early.
    orderArrayCopy= orderArray.map { it.copy() }.toMutableList()

// ============================ VALIDATE TOTAL ============================

    if (!(finalTotal.toDouble() > 0)) {
        Toast.makeText(requireContext(), "Please Add Item", Toast.LENGTH_SHORT).show()
        // The dialog stays open on this path, and nothing is sent.
        return
    }

// ============================ CREATE COMBO DATA ============================

    val combodata = mutableListOf<ITemsAndCompo>()

        // These helper results go into OrderData: the combo data into iTemsAndCompo, the currency
        // into currency and the tax list into taxes.
        val orderCompo = processComboData()
        val orderNormal = processNormalData()
        val currencyCode = getCurrencyCode()
        val taxList  = taxProcess()

    val gatewayId = HomeActivity.gateway_.firstOrNull {
        it.gateway_PaymentMethod == "Card"
    }?.id ?: 0

        var mevData: MavData?=null
        // Takes the entry whose business_ID equals the business id. If none matches, every field below
        // falls back to 0 or "".
        val mavData=HomeActivity.loginData.data.mevLatestDatas.find { it.business_ID==HomeActivity.businessB1.id }

        mevData=MavData(
            id = mavData?.id?:0,
            latest_Draft_TransactionNumber =mavData?.latest_Draft_TransactionNumber ?:"",
            latest_Draft_OrderNumber =mavData?.latest_Draft_OrderNumber ?:"",
            latest_OrderNumber =mavData?.latest_OrderNumber ?:"",
            latest_MevOrderNumber_psiNoTrans =mavData?.latest_MevOrderNumber_psiNoTrans ?:"",
            mevQrcode_Device_ID_IDAPPRL = mavData?.mevQrcode_Device_ID_IDAPPRL ?:"",
            mevQrcode_datetime_psiDatTrans = mavData?.mevQrcode_datetime_psiDatTrans ?:"",
            mevQrcode_bytes = mavData?.mevQrcode_bytes ?:"",
            signa_Preced = mavData?.signa_Preced ?:"",
            apiurl = mavData?.apiurl ?:"",
            business_ID = mavData?.business_ID?:0,
        )

        // A single-element list, sent as mevLatestDatas.
        val mavList= mutableListOf<MavData>()
        mavList.add(mevData)

    // Amounts converted to cents, rounded half up
    val totalAmountCents = BigDecimal(totalAmountOnly).multiply(BigDecimal(100))
        .setScale(0, RoundingMode.HALF_UP).toInt()
    // Worked example: a total of 10.125 becomes 1012.5, which rounds HALF_UP to 1013 cents. This
    // value is sent as order_TotalAmount, and totalAmountCents is sent as the before-tax amount.
    val finalTotalCents = BigDecimal(finalTotal).multiply(BigDecimal(100))
        .setScale(0, RoundingMode.HALF_UP).toInt()
    // Converts the value from Utils.roundToNearestFiveCents to cents the same way. It goes into
    // unpaidAmount.
    val roundedTotalCents = BigDecimal(Utils.roundToNearestFiveCents(finalTotal.toDouble()))
        .multiply(BigDecimal(100)).setScale(0, RoundingMode.HALF_UP).toInt()

// ============================ BUILD ORDER DATA ============================

        val empName: String

        // The logged-in name is "first last businessId empId", and a missing name leaves an empty
        // part. Otherwise it is "businessId RestoHive". Either way it is sent as Username.
        if (empLoginInfo?.IsLogin == true) {
            val firstName = empLoginInfo?.data?.account_FName ?: ""  // First name
            val lastName = empLoginInfo?.data?.account_LName ?: ""   // Last name
            val businessId = HomeActivity.businessB1.id
            val empId = empLoginInfo?.data?.id ?: ""

            empName = "$firstName $lastName $businessId $empId"
        }else{
            empName = "${HomeActivity.businessB1.id} RestoHive"
        }

        // Uses the code discount when it is negative, otherwise discountAmountCopy. The result is
        // sent as discount_Amount.
        val discount = Utils.convertToBigDesimalToCents(
            if (discountCodeNegetive < 0) discountCodeNegetive
            else discountAmountCopy
        )

        // For example, a selectedTable of 4 gives "Dine-in Table #4". The text is sent as
        // receipt_Note.
        val checkordertype = if (HomeActivity.isPhoneOrderActive) "TakeOut"
        else "Dine-in Table #$selectedTable"

    // ============================ BUILD ORDER MODEL ============================


    val orderArray = listOf(ITemsAndCompo(orderArray, orderCompo))

        // iTemsAndCompo gets the local orderArray: one ITemsAndCompo that wraps the fragment's
        // orderArray and the combo data.
        val orderData = OrderData(
            unpaidAmount = roundedTotalCents,
            customer_FullName = name,
            customer_Email = mail,
            customer_PhoneNumber = phone,
            CommerceElectronique = "N",
            internetOff = false,
            discount = Utils.convertToBigDesimalToCents(discountAmountCopy),
            Tips = 0,
            paid = 0,
            unPaid = Utils.convertToBigDesimalToCents(finalTotal.toDouble()),
            reservation_Date = senTimeData,
            reservation_StartTime = selectedStartTime,
            reservation_EndTime = selectedEndTime,
            business_Id = HomeActivity.businessB1.id,
            requestPayment = true,
            discount_Amount = discount,
            sendOrderToKitchen = true,
            requested_Amount = 0,
            isSplitted = false,
            splitted_Amount = 0,
            addedBy_PersonID = 0,
            Username = empName,
            business_Active = true,
            business_CardPayments = true,
            business_Cash = true,
            business_HaveKitchenScreen = true,
            business_Have_WaitingList=true,
            currency = currencyCode,
            customer_ID = HomeActivity.customerId.toInt(),
            discount_ID = discountCodetxt,
            draft_ORDER = false,
            gateway_ID = gatewayId,
            iTemsAndCompo = orderArray,
            isDineIn = dineIn,
            isTakeOut = takeOut,
            isTaxed = true,
            kiosk_ID = 0,
            modPai = "ARG",
            previous_payment = 0,
            order_TotalAmount = finalTotalCents,
            order_TotalAmount_BeforeTax = totalAmountCents,
            order_iSThirdPartyTakeOurApp = false,
            poS_ID = userData.poS_ID,
            receipt_Note = checkordertype,
            software_ID = 5,
            table_ID = selectedTable,
            taxes = taxList,
            was_Offline = false,
            recipt_Devliverd_Mode = "",
            draft_Order_number = "",
            draft_Order_number_datetime = "",
            draft_Order_Transaction_datetime = "",
            draft_Order_Transaction_Number = "",
            mevQrcode_bytes = mevData?.mevQrcode_bytes ?:"",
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
            Bussiness_BrandName = HomeActivity.businessB1.business_BrandName ?: "",
            mevLatestDatas = mavList,
            order_note =  HomeActivity.receiptNoteDialog.note_text
        )

        // PaymentType is set after construction and only for phone orders. Other orders keep
        // whatever OrderData holds by default.
        if (HomeActivity.isPhoneOrderActive) {
            orderData.PaymentType = "Phone Order"
        }
    // The TablesFragment flow forces dine-in and sends the order to the kitchen. It replaces
    // table_ID with HomeActivity.SelectedtableId instead of selectedTable.
    if (HomeActivity.jumpScreen == "TablesFragment"){


        // The match ignores case, so "table" or "TABLE" also matches. When no gateway matches, the
        // ID is 0.
        orderData.gateway_ID=HomeActivity.gateway_.find {it ->
            it.gateway_PaymentMethod.equals("Table",true)
        }?.id ?:0

        orderData.sendOrderToKitchen=true
        orderData.isTakeOut = false
        orderData.isDineIn = true
        orderData.table_ID = HomeActivity.SelectedtableId

        // The rest of this block runs only when a date has been selected. The reservation times
        // then come from HomeActivity rather than from the parameters, and the guest count and
        // table number replace the defaults "1" and "0".
        if (HomeActivity.selectedDateData.length>0){

           orderData.reservation_EndTime=HomeActivity.selectedEndTime
                orderData.reservation_StartTime =HomeActivity.selectedStartTime
            orderData.nbClint=guests
             orderData.noTabl =HomeActivity.tableNoData

            // Replaces the default payment mode "ARG" for table reservations that have a date.
            orderData.modPai = "AUC"


        }

    }else{

        orderData.gateway_ID=HomeActivity.gateway_.find {it ->
            it.gateway_PaymentMethod.equals("Table",true)
        }?.id ?:0
        // Outside the TablesFragment flow, the payment mode "ARG" is cleared to an empty string.
        orderData.modPai = ""
    }




// ============================ SUBMIT ORDER ============================

        val gsonData = Gson().toJson(orderData)
        withContext(Dispatchers.IO) {
            saveOrderToPreferences(this@newReservationSetAndCallApi, gsonData)
        }
        // Runs only after saveOrderToPreferences returns without throwing.
        updateOldTax()
        // This call comes after the order JSON has been stored and after updateOldTax.
        newOrderApi(true)
        // Closing the dialog last means it stays visible if any earlier step throws.
        alertDailog.dismiss()
}
