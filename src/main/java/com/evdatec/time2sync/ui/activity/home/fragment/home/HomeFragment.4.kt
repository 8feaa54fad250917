package com.evdatec.time2sync.ui.activity.home.fragment.home

import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.evdatec.time2sync.comman.SharedPrefrence.AppPreferences
import com.evdatec.time2sync.comman.Utils
import com.evdatec.time2sync.interfaces.TrackingClickInterface
import com.evdatec.time2sync.interfaces.UpdateInterface
import com.evdatec.time2sync.interfaces.UpdateScreen
import com.evdatec.time2sync.ui.activity.auth.login.ITemX
import com.evdatec.time2sync.ui.activity.auth.login.MavData
import com.evdatec.time2sync.ui.activity.home.HomeActivity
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

class HomeFragment : Fragment(), TrackingClickInterface, UpdateScreen, UpdateInterface, View.OnClickListener {

    companion object

    lateinit var appPreferences: AppPreferences
    var dineIn = false
    var empLoginInfo: EMPLoginResponse? = null
    var selectedTable = 0
    var takeOut = false
    var data: MutableList<ITemX> = ArrayList()
    var finalTotal = "0.0"
    var totalAmountOnly = "0.0"
    var discountCodetxt = ""
    var orderArray: MutableList<ItemOrderData> = ArrayList()
    var relaCommers: String? = null

    fun editOrderSetData(gatewayidc: String) {
        // Runs on the main thread and hops to IO only for serialization and the send. The
        // coroutine is not tied to the fragment's lifecycle.
        GlobalScope.launch(Dispatchers.Main) {
            val gson = Gson()
            val jsonData: String? = withContext(Dispatchers.IO) {
                gson.toJson(orderArray)
            }
            // The raw item list is saved before the total check, so even a rejected empty order
            // overwrites the stored ORDER_DATA.
            appPreferences.saveString("ORDER_DATA", jsonData!!)
            // The snapshot is taken before validation, so it is refreshed even when the method
            // returns early.
            orderArrayCopy = orderArray.map { it.copy() }.toMutableList()
            // Written as a negated comparison, this rejects zero, negative and NaN totals. A
            // non-numeric finalTotal throws here instead.
            if (!(finalTotal.toDouble() > 0.0)) {
                showToast("Please Add Item")
                return@launch
            }
            val list: MutableList<Any> = ArrayList()
            val orderCombo2 = processComboData()
            processNormalData()
            val currencyCode = getCurrencyCode()
            val taxes = taxProcess()
            // If no gateway matches the chosen payment method, the order is sent with gateway ID
            // 0.
            val gatewayId = HomeActivity.gateway_.filter { it.gateway_PaymentMethod == gatewayidc }.firstOrNull()?.id ?: 0
            // This is "Cash" whether or not a Cash gateway exists, so net below always resolves to
            // "ARG".
            val cashGatewayId = HomeActivity.gateway_.filter { it.gateway_PaymentMethod == "Cash" }.firstOrNull()?.gateway_PaymentMethod ?: "Cash"
            Log.d("sdf2", HomeActivity.isOrderUnPaid.toString())
            // If no latest-data entry matches the business, the MEV fields fall back to empty
            // strings and 0. The list still always holds exactly one entry.
            val mev = HomeActivity.loginData.data.mevLatestDatas.filter { it.id == HomeActivity.businessB1.id }.firstOrNull()
            val mevList: MutableList<MavData> = ArrayList()
            mevList.add(
                MavData(
                    mev?.id ?: 0,
                    mev?.latest_Draft_TransactionNumber ?: "",
                    mev?.latest_Draft_OrderNumber ?: "",
                    mev?.latest_OrderNumber ?: "",
                    mev?.latest_MevOrderNumber_psiNoTrans ?: "",
                    mev?.mevQrcode_Device_ID_IDAPPRL ?: "",
                    mev?.mevQrcode_datetime_psiDatTrans ?: "",
                    mev?.mevQrcode_bytes ?: "",
                    mev?.signa_Preced ?: "",
                    mev?.apiurl ?: "",
                    mev?.business_ID ?: 0
                )
            )
            // amounts are sent in cents
            val totalAmountCents = BigDecimal(totalAmountOnly).multiply(BigDecimal(100)).setScale(0, RoundingMode.HALF_UP).toInt()
            // Converts to cents with half-up rounding: "12.345" becomes 1234.5, which rounds to
            // 1235. Totals beyond Int range do not fit toInt().
            val centsFullAmount = BigDecimal(finalTotal).multiply(BigDecimal(100)).setScale(0, RoundingMode.HALF_UP).toInt()
            val roundToNearestFiveCents = Utils.roundToNearestFiveCents(finalTotal.toDouble())
            // The request amount comes from the five-cent-rounded total rather than the exact one.
            val centsRequestAmount = BigDecimal(roundToNearestFiveCents).multiply(BigDecimal(100)).setScale(0, RoundingMode.HALF_UP).toInt()
            // Gives "First Last businessId accountId" for a logged-in employee, otherwise
            // "businessId RestoHive".
            val employeeID = if (empLoginInfo?.isLogin == true) (empLoginInfo?.data?.Account_FName ?: "") + " " + (empLoginInfo?.data?.Account_LName ?: "") + " " + HomeActivity.businessB1.id + " " + (empLoginInfo?.data?.id ?: "") else HomeActivity.businessB1.id.toString() + " " + "RestoHive"
            Log.d("sdf", HomeActivity.isOrderUnPaid.toString())
            val orderIdEdit = HomeActivity.order_IDEdit
            // Must read isOrderUnPaid before it is cleared after sending. An unpaid order sends
            // its full amount. Otherwise only the cents added since the last bill are sent: a
            // total of 25.00 with 2000 already billed gives 500.
            val lastBillAmount = if (HomeActivity.isOrderUnPaid) centsFullAmount else ((finalTotal.toDouble() * 100).toInt() - HomeActivity.totalLastBillAmount)
            val kitchenIdEdit = HomeActivity.kitchenIdEdit
            // A negative discount-code value takes precedence over the stored discount amount.
            val discountCents = Utils.convertToBigDesimalToCents(if (discountCodeNegetive < 0.0) discountCodeNegetive else discountAmountCopy)
            // Card payments request the exact cent amount, and every other method requests the
            // rounded one.
            val requestedAmount = if ("Card" == gatewayidc) centsFullAmount else centsRequestAmount
            val orderDescription = if (dineIn) "Dine-in Table #" + selectedTable else "Take out"
            val isTakeOut = takeOut
            val isDineIn = dineIn
            val discountCode = discountCodetxt
            val posId = userData.poS_ID
            val businessId = HomeActivity.businessB1.id
            val table = selectedTable
            val items = listOf(ITemsAndCompo(orderArray, orderCombo2))
            val mevBytes = mev?.mevQrcode_bytes ?: ""
            // requireContext() throws if the fragment has detached while the coroutine was
            // running.
            val androidId = Utils.getAndroidId(requireContext())
            val abrvt = HomeActivity.businessB1.abrvt ?: ""
            val acti = HomeActivity.businessB1.acti ?: ""
            val envirn = HomeActivity.envirn
            val net = if (cashGatewayId == "Cash") "ARG" else ""
            val modeTrans = HomeActivity.modeTrans
            val commerceRelation = relaCommers
            val address = HomeActivity.businessB1.address
            val legalName = HomeActivity.businessB1.business_LegalName ?: ""
            val brandName = HomeActivity.businessB1.business_BrandName ?: ""
            val globalDiscounts = Utils.convertToBigDesimalToCents(discountAmountCopy)
            val noteText = HomeActivity.receiptNoteDialog.note_text
            val data = OrderData(
                totalLastBillAmount = lastBillAmount,
                orderID = orderIdEdit,
                orderStatus = "N",
                isUsingCustomerAPP = false,
                GlobalDiscounts = globalDiscounts,
                queueDisplaySize = 0,
                roundedAmount = centsRequestAmount,
                couponCode = 0,
                buyOnLine = false,
                kitchenID = kitchenIdEdit,
                HideFromKitchen = false,
                DiscountAmount = discountCents,
                isPrint = true,
                RequestedAmount = requestedAmount,
                billPay = false,
                tableReservationID = 0,
                OrderNo = 0,
                employeeID = employeeID,
                isPrintKitchen = true,
                isPrintReceipt = true,
                isSendToKitchen = true,
                isActive = true,
                isEdit = true,
                businessID = businessId,
                currency = currencyCode,
                customerID = 0,
                globalDiscountCode = discountCode,
                isPrintBeforPay = false,
                gatewayPaymentTypeID = gatewayId,
                ITems = items,
                isDineIn = isDineIn,
                isTakeOut = isTakeOut,
                isPos = true,
                tipAmount = 0,
                net = net,
                extraCharges = 0,
                fullAmount = centsFullAmount,
                TotalAmount = totalAmountCents,
                isSplit = false,
                factus_IDPOS = posId,
                orderDescription = orderDescription,
                globalDiscountType = 5,
                tableID = table,
                VatTax = taxes,
                isDelivery = false,
                deliveryProvider = "",
                specialInstructions = "",
                deliveryAddress = "",
                ourBusinessNetworkName = "",
                onBoaringEmail = "",
                bytes = mevBytes,
                onBoardingAppPassword = "",
                devid = androidId,
                PaxTransactionID = "",
                psiCodTrans = abrvt,
                psiCod = acti,
                serviceCode = "SEV",
                dev = envirn,
                printFormat = "PAP",
                validation = "VAL",
                printMode = "FAC",
                permissionLevel_Modtrans = modeTrans,
                emailAddress = commerceRelation,
                OrdeerType = "EXP",
                rutCode = "RUT",
                cmpCode = "CMP",
                transactionType = "RFER",
                accountType = "A",
                printCopy = "Unique",
                version = "1",
                duplicate = "0",
                globalDiscountDetailEntity = emptyList(),
                business_Address = address,
                business_LegalName = legalName,
                business_BrandName = brandName,
                mevLatestDatas = mevList,
                receiptNote = noteText,
            )
            // Card-specific fields are attached only when a card mode is set. Otherwise they keep
            // their defaults.
            if (cardTypeModPai.isNotEmpty()) {
                data.ModPai = cardTypeModPai
                data.GatewayCardID = gatewayCardID
            }
            val order = gson.toJson(data)

            withContext(Dispatchers.IO) {
                com.evdatec.time2sync.hub.sendOrder(
                    this@HomeFragment,
                    orderData = order,
                )
            }

            // Cleared only after sendOrder returns, so the next edit bills only the difference.
            HomeActivity.isOrderUnPaid = false
            updateOldTax()
            edidrderApi(1)
        }
    }

}
