package com.evdatec.time2sync.ui.activity.home.fragment.home

import android.app.AlertDialog
import android.text.Editable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.evdatec.time2sync.R
import com.evdatec.time2sync.comman.SharedPrefrence.AppPreferences
import com.evdatec.time2sync.comman.Utils
import com.evdatec.time2sync.databinding.CardDialogBinding
import com.evdatec.time2sync.interfaces.TrackingClickInterface
import com.evdatec.time2sync.interfaces.UpdateInterface
import com.evdatec.time2sync.interfaces.UpdateScreen
import com.evdatec.time2sync.ui.activity.auth.login.ITemX
import com.evdatec.time2sync.ui.activity.auth.login.MavData
import com.evdatec.time2sync.ui.activity.home.HomeActivity
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.EMPLoginResponse
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.ITemsAndCompo
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.ItemId
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.ItemOrderData
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.OrderData
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.SendNotificationModel
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class HomeFragment : Fragment(), TrackingClickInterface, UpdateScreen, UpdateInterface,
    View.OnClickListener {
    lateinit var appPreferences: AppPreferences
    var dineIn: Boolean = false
    var empLoginInfo: EMPLoginResponse? = null
    var selectedTable: Int = 0
    var takeOut: Boolean = false
    private var taxTotal: Double = 0.0
    var data: MutableList<ITemX> = ArrayList()
    var currency = "";  var discountAmountCopy: Double = 0.0
    var finalTotal = "0.0"
    var totalAmountOnly = "0.0"

    var discountCodetxt = ""
    var orderArray = mutableListOf<ItemOrderData>()
    var relaCommers: String? = null

    companion object


    fun cardDialog() {
        dialogBindingForCard = CardDialogBinding.inflate(LayoutInflater.from(requireContext()))
        val dialogBuilder = AlertDialog.Builder(requireContext(), R.style.CustomDialogStyle2)
        dialogBuilder.setView(dialogBindingForCard.root)

        alertCardDialog = dialogBuilder.create()
        // The dialog ignores back presses and outside touches. It only closes through the Cancel
        // button's dismiss.
        alertCardDialog.setCancelable(false)
        alertCardDialog.setCanceledOnTouchOutside(false)


        dialogBindingForCard.mbProcessPayBtn.text = languageShortCut("L_47","Procession...")
        dialogBindingForCard.tvSubTotal.text = languageShortCut("L_46","SUBTOTAL")
        dialogBindingForCard.tvTax.text = languageShortCut("L_45","TAX")
        dialogBindingForCard.tvDiscount.text = languageShortCut("L_44","DISCOUNT")
        dialogBindingForCard.tvFinalTotal.text = languageShortCut("L_43","TOTAL")
        dialogBindingForCard.mbCancelBtn.text = languageShortCut("L_42","Cancel")

        dialogBindingForCard.mbSplitAmountBtn.text = languageShortCut("L_41","Split Amount")

        dialogBindingForCard.etAmount.text = Editable.Factory()
            .newEditable("$currency$totalAmountOnly")

        // Tax and discount are truncated to two decimals, not rounded, and shown with the currency
        // prefix.
        dialogBindingForCard.tvTotalTex.text = Editable.Factory()
            .newEditable("$currency${Utils.truncateToTwoDecimals(taxTotal)}")
        dialogBindingForCard.tvFinalTotal.text = Editable.Factory()
            .newEditable("$currency$finalTotal")

        dialogBindingForCard.etDiscountShow.text = Editable.Factory()
            .newEditable("$currency${Utils.truncateToTwoDecimals(discountAmountCopy)}")

        dialogBindingForCard.mbCancelBtn.setOnClickListener {
                val arrayList = mutableListOf<String>()
                val itemIdList = mutableListOf<ItemId>()
                // Clients are notified of the cancel before the stored order itself is cancelled.
                val notificationModel = SendNotificationModel(
                    0.0,
                    HomeActivity.businessB1.id,
                    true,
                    0,
                    "cancelOrder",
                    "",
                    0,
                    arrayList,
                    false,
                    false,
                    itemIdList,
                    -1,
                    0, false,

                    userData.poS_ID, 0, 0

                )
                val body = Gson().toJson(notificationModel).toRequestBody(
                    "application/json; charset=utf-8".toMediaTypeOrNull()
                )
                sendOrderToClientApi(body)


                //cancel new Order.
                val newOrderPayload = appPreferences.getString("NEW_ORDER_PAYLOAD", "")
                val payload = Gson().fromJson(
                    newOrderPayload,
                    OrderData::class.java
                )
                // A new order payload must already be saved. Gson returns null for an empty
                // string, and the !! then throws.
                Utils.cancelOrderApi(requireContext(), payload!!)

                alertCardDialog.dismiss()
        }

        dialogBindingForCard.mbProcessPayBtn.setOnClickListener {
        }
        showTaxOnUI()
        // Orders opened from OrdersFragment are refilled via editOrderSetData. No new order is
        // built or sent.
        if(HomeActivity.editOrder == "OrdersFragment"){
            editOrderSetData("Card")
        }else{
            // Dispatchers.Main queues this block, so the order is built after cardDialog returns
            // and after the dialog has been shown.
            GlobalScope.launch(Dispatchers.Main) {
                // Each item is copied, so orderArrayCopy does not share item objects with
                // orderArray. Any nested objects inside an item are still shared.
                orderArrayCopy = orderArray.map { it.copy() }.toMutableList()
                // Gson serialization runs on the IO dispatcher. The result is saved back on the
                // main thread.
                val orderArrayJson = withContext(Dispatchers.IO) {
                    Gson().toJson(orderArray)
                }
                appPreferences.saveString("ORDER_DATA", orderArrayJson!!)
                // The order is built when the total is positive, or when the discount is larger
                // than the total. A zero total with a 5.0 discount still goes through; a zero
                // total with no discount shows the toast instead.
                if ((finalTotal.toDouble() > 0.0 || discountAmountCopy > finalTotal.toDouble())) {
                    val myResturentOrder = mutableListOf<Any>()
                    val orderCombo2 = processComboData()
                    processNormalData()
                    val currencyCode = currencyCode
                    val taxArr = taxProcess()
                    // If no gateway has the "Card" payment method, the gateway ID is 0.
                    val gatewayid = HomeActivity.gateway_.firstOrNull { it.gateway_PaymentMethod == "Card" }?.id ?: 0
                    // Looks up the MAV record for the current business. When there is none, every
                    // field is sent empty, and the business ID falls back to selectedBusiness.
                    val mav =  (HomeActivity.loginData?.data?.mevLatestDatas).orEmpty().firstOrNull { it.id == HomeActivity.businessB1.id }

                    val mevList = arrayListOf<MavData>()
                    mevList.add(
                        MavData(
                            mav?.id ?: 0,
                            mav?.latest_Draft_TransactionNumber ?: "",
                            mav?.latest_Draft_OrderNumber ?: "",
                            mav?.latest_OrderNumber ?: "",
                            mav?.latest_MevOrderNumber_psiNoTrans ?: "",
                            mav?.mevQrcode_Device_ID_IDAPPRL ?: "",
                            mav?.mevQrcode_datetime_psiDatTrans ?: "",
                            mav?.mevQrcode_bytes ?: "",
                            mav?.signa_Preced ?: "",
                            mav?.apiurl ?: "",
                            mav?.business_ID ?: selectedBusiness
                        )
                    )
                    // Converts the cart amount to whole cents, rounding half up: "12.345" becomes
                    // 1235. A non-numeric string throws NumberFormatException.
                    val discountFormatIntCartAmount =
                        totalAmountOnly.toBigDecimal()
                            .multiply(BigDecimal(100))
                            .setScale(0, RoundingMode.HALF_UP)
                            .toInt()

                    // Converts the final total to cents the same way: "12.34" becomes 1234. This
                    // value is sent as both the total and the given amount.
                    val finalTotal2 = finalTotal.toBigDecimal().multiply(BigDecimal(100)).setScale(0, RoundingMode.HALF_UP).toInt()
                    val formatToTwo1 = Utils.roundToNearestFiveCents(finalTotal.toDouble())
                    val paiAmount = BigDecimal(formatToTwo1).multiply(BigDecimal(100)).setScale(0, RoundingMode.HALF_UP).toInt()

                    //Name With ID Create TO Emply
                    val getComaId =
                        if (empLoginInfo?.IsLogin == true) "${empLoginInfo?.data?.account_FName ?: ""} ${empLoginInfo?.data?.account_LName ?: ""} ${HomeActivity.businessB1.id} ${empLoginInfo?.data?.id ?: ""}"
                        else "${HomeActivity.businessB1.id} " +
                                "DemoPos"

                    val orderData = OrderData(
                        0,
                        0,
                        0,
                        0,
                        null,
                        "N",
                        false,
                        0,
                        0.0,
                        Utils.convertToBigDesimalToCents(discountAmountCopy),
                        0,
                        finalTotal2,
                        0,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        0,
                        false,
                        0,
                        false,
                        Utils.convertToBigDesimalToCents(if(discountCodeNegetive  < 0.0) discountCodeNegetive else discountAmountCopy),
                        false,
                        finalTotal2,
                        false,
                        0,
                        0,
                        getComaId,
                        true,
                        true,
                        true,
                        true,
                        true,
                        currencyId = HomeActivity.businessB1.id,
                        currencyCode,
                        0,
                        discountCodetxt,
                        finance_AddedByTimeSync = false,
                        gatewayid,
                        listOf(ITemsAndCompo(orderArray, orderCombo2)),
                        dineIn,
                        takeOut,
                        true,
                        0,
                        "",
                        fast_Input_ToReceiveAmount = 0,
                        fast_Input_TipAmount = 0,
                        givenAmount =  finalTotal2,
                        balance =  discountFormatIntCartAmount,
                        isDraftEdit = false,
                        poS_ID = userData.poS_ID,
                        invoie_Discription = if(dineIn) "Dine-in Table #${selectedTable}" else "Take out",
                        orderType = 5,
                        orderNumber = selectedTable,
                        taxArr,
                        isMAVOrder = false,
                        mav_modePai = "",
                        mav_salesReciept = "",
                        mav_ArticleNumber = "",
                        mav_MessageDigest = "",
                        mav_ArticleDamage = "",
                        mav_QRCode = mav?.mevQrcode_bytes  ?: "",
                        mav_DeviceDeviceSig = "",
                        device_IMEI = Utils.getAndroidId(requireContext()),
                        quantityPhysical = "",
                        licence_ID = HomeActivity.businessB1.abrvt ?: "",
                        abtr_ID = HomeActivity.businessB1.acti ?: "",
                        tA_Name = "SEV",
                        scal_ID = HomeActivity.envirn,
                        emplyee = "PAP",
                        cori_ID = "VAL",
                        modPai = "FAC",
                        moRReg = HomeActivity.modeTrans,
                        sRef = relaCommers,
                        sDate = "EXP",
                        tSeg = "RUT",
                        tricod_ID = "CMP",
                        typFac = "RFER",
                        typaPx = "A",
                        hesa = "Unique",
                        facLoc = "1",
                        Mag_ID = "0",

                        Tat_ID = emptyList(),
                        Loc_Address = HomeActivity.businessB1.address,
                        Maiz_Name = HomeActivity.businessB1.business_LegalName ?: "",
                        Umbr_Name = HomeActivity.businessB1.business_BrandName ?: "",
                        mavoedrDatas = mevList,
                        orderNotes = HomeActivity.receiptNoteDialog.note_text,


                    )
                    // A selected card type replaces the default "FAC" payment mode and sets the
                    // gateway card ID. With no card type, the defaults stay.
                    if(cardTypeModPai.isNotEmpty()){
                        orderData.modPai = cardTypeModPai
                        orderData.gatewayCardID = gatewayCardID
                    }
                    val json = Gson().toJson(orderData)
                    // withContext suspends until the send returns. newOrderApi and updateOldTax
                    // only run after it.
                    withContext(Dispatchers.IO) {
                        sendOrderToClientApi(
                            json.toRequestBody(
                                "application/json; charset=utf-8".toMediaTypeOrNull()
                            )
                        )

                    }
                    newOrderApi(false)
                    updateOldTax()
                    Log.d("myContext8", requireContext().toString())

                }else{
                    Utils.showToast(requireContext(),"Please Add Item")
                }
            }
        }
        alertCardDialog.show()
    }

}
