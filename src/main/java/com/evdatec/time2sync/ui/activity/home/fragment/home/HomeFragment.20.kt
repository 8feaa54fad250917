package com.evdatec.time2sync.ui.activity.home.fragment.home

import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.evdatec.time2sync.base.BaseActivity
import com.evdatec.time2sync.comman.SharedPrefrence.AppPreferences
import com.evdatec.time2sync.comman.Utils
import com.evdatec.time2sync.interfaces.TrackingClickInterface
import com.evdatec.time2sync.interfaces.UpdateInterface
import com.evdatec.time2sync.interfaces.UpdateScreen
import com.evdatec.time2sync.ui.activity.auth.login.ITemX
import com.evdatec.time2sync.ui.activity.auth.login.MavData
import com.evdatec.time2sync.ui.activity.auth.login.Taxe
import com.evdatec.time2sync.ui.activity.home.HomeActivity
import com.evdatec.time2sync.ui.activity.home.certificate.CertificationActivity
import com.evdatec.time2sync.ui.activity.home.certificate.TrasnsactionRequest
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.EMPLoginResponse
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.ITemsAndCompo
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.ItemOrderData
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.OrderData
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeFragment : Fragment(), TrackingClickInterface, UpdateScreen, UpdateInterface,
    View.OnClickListener {

    lateinit var appPreferences: AppPreferences
    var dineIn: Boolean = false
    var empLoginInfo: EMPLoginResponse? = null
    var selectedTable: Int = 0
    var takeOut: Boolean = false
    var data: MutableList<ITemX> = ArrayList()
    var finalTotal: String = "0.0"
    var totalAmountOnly: String = "0.0"
    var discountCodetxt: String = ""
    var orderArray: MutableList<ItemOrderData> = ArrayList()
    var relaCommers: String? = null

    companion object

    // Builds the hold order from the cart, stores it, and then cancels it, requests a
    // transaction or pays it at the counter depending on the flags.
    private fun holdOrderApi(sendToKitchen: Boolean, clearCardOnly: Boolean, zeroGateway: Boolean, cancelOrder: Boolean) {
             val bearerTokens = appPreferences.getString("bearerTokens", "")
        // The coroutine runs in GlobalScope, so it is not cancelled with the fragment. Each
        // requireContext() below throws IllegalStateException if the fragment is detached by the
        // time it runs.
        GlobalScope.launch(Dispatchers.Main) {
            val jsonData = withContext(Dispatchers.IO) {
                Gson().toJson(orderArray)
            }
            // The cart is saved and snapshotted before the total check, so this also happens when
            // the total is zero.
            appPreferences.saveString("ORDER_DATA", jsonData!!)
            // Each item is copied with copy(), so the snapshot keeps the cart after emptyCart()
            // clears orderArray.
            orderArrayCopy = orderArray.map { it.copy() }.toMutableList()

            if (finalTotal.toDouble() > 0) {
                val taxArray = mutableListOf<Taxe>()
                val orderCombo2 = processComboData()
                processNormalData()

                val currncy = currencyCode
                val taxes = taxProcess()
                // If no gateway has the method "Hold", the id is 0, the same value that
                // zeroGateway sends.
                val gateway = HomeActivity.gateway_.find { it.gateway_PaymentMethod == "Hold" }
                val gatewayId = gateway?.id ?: 0

                // build MavData list
                val mevData = HomeActivity.loginData.data.mevLatestDatas.find { it.id == HomeActivity.businessB1.id }
                val mavList = mutableListOf<MavData>()
                mavList.add(
                    MavData(
                        mevData?.id ?: 0,
                        mevData?.latest_Draft_TransactionNumber ?: "",
                        mevData?.latest_Draft_OrderNumber ?: "",
                        mevData?.latest_OrderNumber ?: "",
                        mevData?.latest_MevOrderNumber_psiNoTrans ?: "",
                        mevData?.mevQrcode_Device_ID_IDAPPRL ?: "",
                        mevData?.mevQrcode_datetime_psiDatTrans ?: "",
                        mevData?.mevQrcode_bytes ?: "",
                        mevData?.signa_Preced ?: "",
                        mevData?.apiurl ?: "",
                        mevData?.business_ID ?: 0
                    )
                )

                // totals & rounding
                val totalCent =
                    totalAmountOnly.toBigDecimal().multiply(BigDecimal(100)).setScale(0, RoundingMode.HALF_UP)
                        .toInt()

                // This discount is never the negative code discount. That one is only used for
                // value_ below.
                val bigdiscount_ontotalconvertCent =
                    Utils.convertToBigDesimalToCents(discountAmountCopy)
                val finalAmount = finalTotal.toDouble()
                // For example, "12.345" times 100 is 1234.5, and HALF_UP gives 1235 cents. The
                // app_amt and p_MEV fields both take this value.
                val finalTotalCent =
                    finalTotal.toBigDecimal().multiply(BigDecimal(100)).setScale(0, RoundingMode.HALF_UP)
                        .toInt()

                // rounded to the nearest five cents
                val roundTotalToNearest5Cent = Utils.roundToNearestFiveCents(finalTotal.toDouble())
                val finalRoudinggbigint =
                    BigDecimal(roundTotalToNearest5Cent).multiply(BigDecimal(100)).setScale(0, RoundingMode.HALF_UP)
                        .toInt()

                // place_by: use logged employee when present else business fallback
                val placedBy =
                    if (empLoginInfo?.isLogin == true)
                        "${empLoginInfo?.data?.account_FName ?: ""} ${empLoginInfo?.data?.account_LName ?: ""} ${HomeActivity.businessB1.id} ${empLoginInfo?.data?.id ?: ""}"
                    else
                        "${HomeActivity.businessB1.id} RestoHive"

                // A negative discount code takes precedence over discountAmountCopy.
                val bigdiscount_ontotal_allsendToCash =
                    Utils.convertToBigDesimalToCents(if (discountCodeNegetive < 0.0) discountCodeNegetive else discountAmountCopy)

                val order_type_fornImade = if (dineIn)
                    "Dine-in Table #$selectedTable"  // "Dine-in Table #4" or "Dine-in Table #100"
                else
                    "Take out"

                // Create order data object
                val orderData = OrderData(
                    app_amt = finalTotalCent,

                    payT_CardNo = "N",
                    place_with_out_payment = false,
                    bigdiscount_ontotal = bigdiscount_ontotalconvertCent,
                    usercas = 0,
                    two_ord = 0,
                    initial_ordamount = Utils.convertToBigDesimalToCents(finalAmount),
                    automatic_order = false,
                    value_ = bigdiscount_ontotal_allsendToCash,
                    send_to_kitchen = sendToKitchen,
                    total_amount = 0,
                    automatic_discount_status = false,
                    usercam = 0,

                    taG_Number = 0,
                    emP_FIRSTNAME = placedBy,
                    show_LOG = true,
                    ordeR_DATETIME = true,
                    kotpr = true,
                    kitprint = true,
                    userKey = true,
                    businesssKey = HomeActivity.businessB1.id,
                    cur_ = currncy,
                    cus_ = HomeActivity.customerId.toInt(),
                    couponcode = discountCodetxt,
                    kitchRTIcket = true,
                    paY_METHOD = if (zeroGateway) 0 else gatewayId,
                    items_and_compo = listOf(
                        ITemsAndCompo(orderArray, orderCombo2)
                    ),
                    custnamenot = dineIn,
                    pick_up = takeOut,
                    print = true,
                    kitproint = 0,
                    all_selctedtax = "SOB",
                    orderSourceApp = 0,
                    p_MEV = finalTotalCent,
                    o_MEV = totalCent,
                    order_split = false,
                    o_SHIFT = userData.poS_ID,
                    ordeR_SERVERHOST = order_type_fornImade,
                    orderchannel_API = 5,
                    actual_table_number = selectedTable,
                    selected_taxes = taxes,
                    mettable = false,
                    cpr_data = "",
                    dtb_data = "",
                    exp_data = "",
                    iot_data = "",
                    ort_data = "",
                    qr_code = mevData?.mevQrcode_bytes ?: "",
                    cph_data = "",
                    androidid = Utils.getAndroidId(requireContext()),
                    ims_data = "",
                    dep_data = HomeActivity.businessB1.abrvt?:"",
                    ecm_data = HomeActivity.businessB1.acti?:"",
                    sev_data = "SEV",
                    env_data = HomeActivity.envirn,
                    log_data = "PAP",
                    doc_data = "VAL",
                    org_data = "FAC",
                    mdt_data = HomeActivity.modeTrans,
                    mat_data = relaCommers,
                    spf_data = "EXP",
                    vmt_data = "RUT",
                    cin_data = "CMP",
                    ref_data = "RFER",
                    aut_data = "A",
                    sud_data = "Unique",
                    cpr_dat2 = "1",
                    ref_dat2 = "0",
                    cin_dat2 = emptyList(),
                    sup_data = HomeActivity.businessB1.address,
                    rec_data = HomeActivity.businessB1.business_LegalName?:"",
                    adq_data = HomeActivity.businessB1.business_BrandName?:"",
                    mavs_data = mavList,
                    order_desc = HomeActivity.receiptNoteDialog.note_text
                )

                val gson = Gson()
                val order = gson.toJson(orderData)
                // The request runs on IO and is awaited, so the payload is saved only after it
                // returns. If it throws, nothing below runs.
                withContext(Dispatchers.IO) {
                    sendOrderRequest(order)
                }
                Utils.saveNewOrderApiPayload(requireContext(), orderData)
                // cancelOrder is checked before zeroGateway, so a cancel never requests a
                // transaction or pays at the counter.
                if (cancelOrder) {
                    Utils.cancelOrderApi(requireContext(), orderData , HomeActivity.order_IDEdit, HomeActivity.recipt_IDEdit, HomeActivity.order_NumberEdit)
                    updateOldTax()
                    emptyCart(true)
                    return@launch
                } else {
                    if (zeroGateway ) {


                        // A non-empty editOrder means an order is being edited. In that case the
                        // old order is cancelled instead of requesting a transaction.
                        if (HomeActivity.editOrder.length>0)
                        {
                            Utils.cancelOrderApi(requireContext(), orderData, HomeActivity.order_IDEdit, HomeActivity.recipt_IDEdit,HomeActivity.order_NumberEdit)

                        }else{
                            val userName :String=CertificationActivity._UserName
                            val _noGSTUser:String= CertificationActivity._noGSTUser
                            val _noQSTUser:String= CertificationActivity._noQSTUser

                            val postRequest:TrasnsactionRequest?=null

                            // A failed transaction request is only logged and shown as a toast.
                            // The cart is still emptied below.
                            try {

                                CertificationActivity().TransactionRequestApi(
                                    requireContext(),
                                    userName,
                                    _noGSTUser,
                                    _noQSTUser,
                                    postRequest,
                                    "0",
                                    0,
                                    bearerTokens

                                )
                            } catch (e: Exception) {
                                Log.d("Problem", "1  " + e)
                                Utils.showToast(requireContext(),e.toString())
                            }
                        }
                    } else {

                        // When offline, only a toast is shown, but the cart is still emptied after
                        // this block.
                        if (BaseActivity.isInternetActive()) {

                            // 3 is passed when the order also goes to the kitchen, otherwise 2.
                            counterPayNewOrder(if (sendToKitchen) 3 else 2, earnPoint)
                        } else {
                            Utils.showToast(requireContext(), "Please check internet connection")
                        }
                    }
                    updateOldTax()
                    emptyCart(true)
                    return@launch
                }

            } else {
                Utils.showToast(requireContext(), "Please Add Item")
            }
        }
    }

}
