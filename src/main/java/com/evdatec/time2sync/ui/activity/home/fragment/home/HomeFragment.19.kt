package com.evdatec.time2sync.ui.activity.home.fragment.home

import android.app.AlertDialog
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.evdatec.time2sync.base.BaseActivity
import com.evdatec.time2sync.comman.DialogUtils
import com.evdatec.time2sync.comman.SharedPrefrence.AppPreferences
import com.evdatec.time2sync.comman.Utils
import com.evdatec.time2sync.interfaces.TrackingClickInterface
import com.evdatec.time2sync.interfaces.UpdateInterface
import com.evdatec.time2sync.interfaces.UpdateScreen
import com.evdatec.time2sync.ui.activity.auth.login.ITemX
import com.evdatec.time2sync.ui.activity.auth.login.LoginResponce
import com.evdatec.time2sync.ui.activity.auth.login.MavData
import com.evdatec.time2sync.ui.activity.auth.login.Taxe
import com.evdatec.time2sync.ui.activity.home.HomeActivity
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.EMPLoginResponse
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.ITemsAndCompo
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.ITemsCompo2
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

    lateinit var alertCashDialog: AlertDialog
    var finalTotal: String = "0.0"
    var totalAmountOnly: String = "0.0"
    lateinit var appPreferences: AppPreferences
    var discountCodetxt: String = ""
    var selectedTable: Int = 0
    private var selectedBusiness: Int = 0
    var takeOut: Boolean = false
    var dineIn: Boolean = false
    var data: List<ITemX> = mutableListOf()
    var empLoginInfo: EMPLoginResponse? = null
    var orderArray: MutableList<ItemOrderData> = mutableListOf()
    var relaCommers: String? = null
    var isSplitPayment: Boolean = false

    companion object

    /**
     * Saves the cart, then either queues the built order offline or submits it online. Runs on
     * GlobalScope, so it can outlive the fragment, and the later requireContext() calls throw
     * IllegalStateException if the fragment is detached by then.
     */
    private fun setAndCallApi(split: Boolean, div: Double, change: String) {
        Log.d("log changeAmount2", change.toString())
        GlobalScope.launch(Dispatchers.Main)
        { // launches coroutine in main thread
            val order = withContext(Dispatchers.IO)
            {
                Gson().toJson(orderArray)
            }
            appPreferences.saveString("ORDER_DATA", order!!)
            // The ORDER_DATA save and this snapshot happen before the total check, so both happen
            // even when the order is rejected with "Please Add Item".
            setOrderArrayCopy(orderArray.map { it.copy() }.toMutableList())
            // An order whose total is zero still goes through when a discount is set.
            if (finalTotal.toDouble() > 0 || discountAmountCopy > 0) {
                val orderCombo: MutableList<ITemsCompo2> = mutableListOf()
                val orderCombo2: List<ITemsCompo2> = processComboData()

                processNormalData()
                val currencyCode: String = getCurrencyCode()
                val taxeList: List<Taxe> = taxProcess()

                val gateway_payment_method = HomeActivity.gateway_.find { "Cash" == it.gateway_PaymentMethod }
                // Falls back to id 0 when no gateway has the payment method "Cash".
                val payment_Method_Id = gateway_payment_method?.id ?: 0

                // The MEV record is matched by its own id against the selected business id
                val mevLatestData =
                    HomeActivity.loginData.data.mevLatestDatas.find { it.id == HomeActivity.businessB1.id }
                val mevDatalist = mutableListOf<MavData>()

                mevDatalist.add(
                    MavData(
                        id = mevLatestData?.id ?: 0,
                        latest_Draft_TransactionNumber = mevLatestData?.latest_Draft_TransactionNumber
                            ?: "",
                        latest_Draft_OrderNumber = mevLatestData?.latest_Draft_OrderNumber ?: "",
                        latest_OrderNumber = mevLatestData?.latest_OrderNumber ?: "",
                        latest_MevOrderNumber_psiNoTrans = mevLatestData?.latest_MevOrderNumber_psiNoTrans
                            ?: "",
                        mevQrcode_Device_ID_IDAPPRL = mevLatestData?.mevQrcode_Device_ID_IDAPPRL
                            ?: "",
                        mevQrcode_datetime_psiDatTrans = mevLatestData?.mevQrcode_datetime_psiDatTrans
                            ?: "",
                        mevQrcode_bytes = mevLatestData?.mevQrcode_bytes ?: "",
                        signa_Preced = mevLatestData?.signa_Preced ?: "",
                        apiurl = mevLatestData?.apiurl ?: "",
                        business_ID = mevLatestData?.business_ID ?: 0
                    )
                )
                // Converts to whole cents with HALF_UP, e.g. "12.345" gives 1234.5 and then 1235.
                // Amounts must stay within Int cents, about 21 million units.
                val tempSubtotal = totalAmountOnly.toBigDecimal()
                    .multiply(BigDecimal(100)).setScale(0, RoundingMode.HALF_UP)
                    .toInt()
                val tempGrandTotal = finalTotal.toBigDecimal()
                    .multiply(BigDecimal(100)).setScale(0, RoundingMode.HALF_UP)
                    .toInt()
                // BigDecimal(Double) takes the exact binary value of div, e.g. 0.125 gives 12.5
                // and then 13.
                val tempdivAmount = BigDecimal(div)
                    .multiply(BigDecimal(100)).setScale(0, RoundingMode.HALF_UP)
                    .toInt()
                // amount and computedAmount use this five-cent rounded total, while grandTotal
                // keeps the unrounded finalTotal.
                val totalFiveRound = Utils.roundToNearestFiveCents(finalTotal.toDouble())
                val tempTipAmount = BigDecimal(totalFiveRound)
                    .multiply(BigDecimal(100)).setScale(0, RoundingMode.HALF_UP)
                    .toInt()
                // The first character of change is always dropped, so it must carry a
                // one-character prefix. For example, "$2.50" gives 2.5 and 250 cents. An empty
                // string throws here.
                val tempTipChange = BigDecimal(change.substring(1).toDouble())
                    .multiply(BigDecimal(100)).setScale(0, RoundingMode.HALF_UP)
                    .toInt()

                // Gives "First Last businessId employeeId" for a logged-in employee. A missing
                // name leaves its trailing space in place. Otherwise it gives "businessId
                // RestoHive".
                val user = if (empLoginInfo?.isLogin == true) {
                    "${empLoginInfo?.data?.account_FName ?: ""} " +
                            "${empLoginInfo?.data?.account_LName ?: ""} " +
                            "${HomeActivity.businessB1.id} " +
                            "${empLoginInfo?.data?.id ?: ""}"
                } else {
                    "${HomeActivity.businessB1.id} RestoHive"
                }

                // A negative discountCodeNegetive takes priority over discountAmountCopy. The
                // discount field below always uses discountAmountCopy.
                val discountCents = Utils.convertToBigDesimalToCents(
                    if (discountCodeNegetive < 0) discountCodeNegetive else discountAmountCopy
                )

                val orderData = OrderData(
                    cd = "N",
                    isPaid = false,
                    change = tempTipChange,
                    changeAmount = change.substring(1).toDouble(),
                    discount = Utils.convertToBigDesimalToCents(discountAmountCopy),
                    getTotalNoTax = 0,
                    computedAmount = tempTipAmount,
                    discountPrice = 0,
                    isDiscounted = false,
                    discountAmount = discountCents,
                    isRounded = false,
                    amount = tempTipAmount,
                    isSplitorder = isSplitPayment,
                    dividedBy = tempdivAmount,
                    packetCharge = 0,
                    userId = user,
                    isReadyPaymethods = true,
                    isActiveDTypes = true,
                    isActive = true,
                    isActiveAccount = true,
                    isActiveB1 = true,
                    b1Id = HomeActivity.businessB1.id,
                    currencyCode = currencyCode,
                    customerId = HomeActivity.customerId.toInt(),
                    discountCode = discountCodetxt,
                    isTaxSession = false,
                    payMth = payment_Method_Id,
                    itemOrderDto = listOf(ITemsAndCompo(orderArray, orderCombo2)),
                    isDineIn = dineIn,
                    isTakeAway = takeOut,
                    bodyPaymentMode = true,
                    requestAmt = 0,
                    requestCur = "ARG",
                    devCode = 0,
                    grandTotal = tempGrandTotal,
                    subTotal = tempSubtotal,
                    fbrEnabled = false,
                    posId = userData.poS_ID,
                    txnSubType = if (dineIn) "Dine-in Table #$selectedTable" else "Take out",
                    mallId = 5,
                    ddOrderNum = selectedTable,
                    mevDetail = taxeList,
                    isWalkIn = false,
                    customerName = "",
                    customerPhoneNumber = "",
                    customerAddress = "",
                    cvv = "",
                    cvvSave = "",
                    mavQrCodeImg = mevLatestData?.mevQrcode_bytes ?: "",
                    widAid = "",
                    imei = Utils.getAndroidId(requireContext()),
                    wltId = "",
                    laneName = HomeActivity.businessB1.abrvt ?: "",
                    sto = HomeActivity.businessB1.acti ?: "",
                    taxLmd = "SEV",
                    isPoints = HomeActivity.envirn,
                    platform = "PAP",
                    source = "VAL",
                    stan = "FAC",
                    energy = HomeActivity.modeTrans,
                    reason = relaCommers,
                    riterValue = "EXP",
                    riterType = "RUT",
                    issuer = "CMP",
                    cardTp = "RFER",
                    entMod = "A",
                    buyNo = "Unique",
                    ddsts = "1",
                    extId = "0",
                    fev = emptyList(),
                    address = HomeActivity.businessB1.address,
                    businessLegalName = HomeActivity.businessB1.business_LegalName ?: "",
                    businessBrandName = HomeActivity.businessB1.business_BrandName ?: "",
                    mevList = mevDatalist,
                    orderNotes = HomeActivity.receiptNoteDialog.note_text
                )
                // LAST_ORDER is written before the connectivity check, so the order is stored on
                // both the offline and the online path.
                val orderData2 = Gson().toJson(orderData)
                withContext(Dispatchers.IO)
                {
                    appPreferences.saveString("LAST_ORDER", orderData2)
                }
                // Taxes are reloaded only after orderData has been built, so this order keeps the
                // taxes it was priced with.
                updateOldTax()
                // Offline path: the order is flagged, queued locally, the dialogs are closed and
                // the cart is emptied, with no network call.
                if (!BaseActivity.isInternetActive()) {
                    orderData.internetOff = true
                    Utils.addOfflineOrder(requireContext(), orderData)
                    DialogUtils.mDialog?.dismiss()
                    // alertCashDialog is lateinit and may never have been assigned on this path.
                    // Dismissing it unassigned would throw.
                    if (::alertCashDialog.isInitialized) {
                        alertCashDialog.dismiss()
                    }
                    emptyCart(true)
                    Log.d("Offline Orders === ", "if cond hit")
                    showToast("Order pushed to offline")

                } else {
                    Log.d("Online Orders === ", "else cond hit")
                    counterPayNewOrder(1, earnPoint)
                }
            } else {
                Utils.showToast(requireContext(), "Please Add Item")
            }
        }
    }


    /**
     * Restores loginData from the stored "LoginData" JSON and replaces the in-memory instance.
     * SELECTEDBUSINESS must hold an integer string: the empty default throws
     * NumberFormatException. The value must also be a valid index into businesses.
     */
    internal fun updateOldTax() {
        selectedBusiness = appPreferences.getString("SELECTEDBUSINESS", "").toInt()
        val signUpData = appPreferences.getString("LoginData", "")
        HomeActivity.loginData = Gson().fromJson(signUpData, LoginResponce::class.java)
        HomeActivity.taxe_b1 = HomeActivity.loginData.data.businesses[selectedBusiness].taxes
    }

}
