package com.evdatec.time2sync.ui.activity.home

import android.widget.LinearLayout
import android.widget.TextView
import com.evdatec.time2sync.R
import com.evdatec.time2sync.base.BaseActivity
import com.evdatec.time2sync.comman.Utils
import com.evdatec.time2sync.databinding.ActivityHome2Binding
import com.evdatec.time2sync.ui.activity.auth.login.MavData
import com.evdatec.time2sync.ui.activity.auth.login.Taxe
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.ITemsAndCompo
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.OrderData
import com.evdatec.time2sync.ui.activity.home.fragment.orders.model.Data
import com.reva.trail.util.PermissionHelper

class HomeActivity : BaseActivity<ActivityHome2Binding>(), PermissionHelper.PermissionCallback {

    /**
     * Builds the order payload from a fetched order. Only taxes whose id also appears in taxe_b1
     * are sent, in the order of dataResponse.taxes. modImpr is passed through as mevCommandType.
     */
    fun generateOrderPayload(dataResponse: Data, modImpr: String): OrderData {
        // Each entry is copied so that setting tax_Amount below changes only these copies and
        // leaves the shared taxe_b1 entries untouched.
        val updatedTaxes = taxe_b1.map { it.copy() }.toMutableList()

        val taxes = ArrayList<Taxe>()
        dataResponse.taxes.forEach { originalTax ->
            val updatedTax = updatedTaxes.find { it.id == originalTax.id }
            updatedTax?.let {
                it.tax_Amount = originalTax.tax_Amount.toString()
                taxes.add(it)
            }
        }

        // When no entry matches businessB1.id, mev is null and the MavData below is filled with 0
        // and empty strings, so mevCollection always holds exactly one entry.
        val mev = loginData.data.mevLatestDatas.find { it.id == businessB1.id }
        val mevCollection = ArrayList<MavData>()

        mevCollection.add(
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
                mev?.business_ID ?: 0,

                )
        )

        val empLoginInfo = Utils.getEmployeeLoginData(this@HomeActivity)
        // Without employee login data this is a single space, " ".
        val ed = (empLoginInfo?.data?.account_FName ?: "") + " " + (empLoginInfo?.data?.account_LName ?: "")
        val em = empLoginInfo?.data?.account_Email ?: ""
        // This stays nullable here and is defaulted to "" where it is used.
        val p = empLoginInfo?.data?.account_PhoneNumber



        val orderData = OrderData(
            order_Type = "O",
            isPayLater = false,
            discount_Amount = Utils.convertToBigDesimalToCents(dataResponse.discount_Amount.toDouble()),
            cash_Amount = dataResponse.tips_Amount,
            card_Amount = Utils.convertToBigDesimalToCents(dataResponse.total_Amount.toDouble()),
            supervisor_ID = 0,
            endTime = ed,
            exclusive_email = em,
            exclusive_phoneno = p ?: "",
            reserved_Date = dataResponse.reserved_Date ?: "",
            order_Ticket_Completed = true,
            pOS_comment = Utils.convertToBigDesimalToCents(dataResponse.discount_Amount.toDouble()),
            applyDiscount = true,
            total_Amount = dataResponse.total_Amount.toDouble().toInt(),
            dal_charge = false,
            gift_Amount = 0,
            preauth = 0,
            employeeID = (empLoginInfo?.data?.account_FName ?: "") + " " + (empLoginInfo?.data?.account_LName ?: "") + empLoginInfo?.data?.id,
            preauthStatus = true,
            orderReportPrintStat = true,
            inHouseReceiptPrintStat = true,
            orderAppReceiptPrintStat = true,
            kitchenReceiptPrintStat = true,
            business_ID = businessB1.id ?: 0,
            modOfPayment_Description = "ARG",
            daL_Notes = "",
            daLCompleted = false,
            mevTransactionNumber = -1,

            itemsandCompo = listOf(
                ITemsAndCompo(
                    dataResponse.items.toMutableList(),
                    dataResponse.compoItems.toMutableList()
                )
            ),
            kitchenOrder_IsDineIn = dataResponse.kitchenOrder_IsDineIn,
            kitchenOrder_IsTakeOut = dataResponse.kitchenOrder_IsTakeOut,
            kitchenOrder_IsAlert = true,
            dALDeliveryCompleted = 0,
            currency = currency,
            draftDalDeliveryInfo_ID = 0,
            mobilECashStatus = "",
            mobilECashAmount = dataResponse.previous_payment,
            grandTotal = dataResponse.total_Amount.toDouble().toInt(),
            subTotal_Amount = dataResponse.subTotal_Amount.toDouble().toInt(),
            isSplitBill = false,
            poS_ID = userData.poS_ID,

            order_TicketNumber = 5,
            table_id = dataResponse.table_id,
            taxes = taxes,

            calling_ScreenPrimary = false,

            mevQrCodeBytes = "",
            orderItemJsonData = dataResponse.order_ID.toString(),
            mevBusinessCountry_FullAddress = "",
            mevBusinessCity_FullAddress = "",
            mevBusinessState_FullAddress = "",
            mevQrcode_bytes = mev?.mevQrcode_bytes ?: "",
            mevOrderNumber_psiInvNo = "",
            mevInvoiceLine_psiPostalCode = "",
            orderType = "",
            mevBusinessCNTRY = businessB1.abrvt ?: "",
            mevBusinessPos = businessB1.acti ?: "",
            mevTransType = "SEV",
            mevTransType_Desc = "DEV",
            business_PaymentMethod_Description = "PAP",
            mevInvoiceStatus_Desc = "VAL",
            mevCommandType = modImpr,
            mevOrderType = "FOR",
            mevCustomerIDType = "B2C",
            mevInvoice_Purchase_Location = "EXP",
            mevInvoiceLine_IsTaxExonered = "RUT",
            currency_Code = "CMP",
            mevCountryCode_ISO3166 = "RFER",
            colorNum = "A",
            colorHex = "Unique",
            util = "1",
            underlyingValue = "0",
            mevInvoiceLine = emptyList(),
            latestBusinessB1Address = businessB1.address,
            latestEmployeeFN = businessB1.business_LegalName?:"",
            latestEmployeeLN = businessB1.business_BrandName?:"",
            mevLatestDatas = mevCollection,
            fire_correspondingotes = receiptNoteDialog.note_text
        )
        return orderData
    }

    /**
     * The 50 by 50 size and the margins are raw pixels, not dp, so the badge looks smaller on
     * denser screens.
     */
    private fun createQuantityText(activity: HomeActivity, quantity: String): TextView {
        return TextView(activity.binding.root.context).apply {
            text = quantity
            textSize = 12f
            setTextColor(
                androidx.core.content.ContextCompat.getColor(
                    binding.root.context,
                    android.R.color.black
                )
            )

            // LayoutParams(50, 50) fixes both width and height, so quantities longer than the box
            // are clipped rather than widening it.
            val params = LinearLayout.LayoutParams(50, 50)
            params.setMargins(8, 2, 8, 0)
            layoutParams = params
            setTypeface(typeface, android.graphics.Typeface.BOLD)
            setBackgroundResource(R.drawable.quantity_bg)
            setPadding(4, 4, 4, 4)
            gravity = android.view.Gravity.CENTER
        }
    }

    private fun createItemTextPair(
        activity: HomeActivity,
        name: String,
        price: String,
        indent: Int = 0
    ): LinearLayout {
        // The full-width row holds the name and then the price, each sized to its content.
        val horizontalLayout = LinearLayout(activity.binding.root.context).apply {
            orientation = LinearLayout.HORIZONTAL
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            params.setMargins(8, 2, 0, 0)
            layoutParams = params
        }

        // Create item name TextView
        val nameTextView = TextView(activity.binding.root.context).apply {
            text = name
            textSize = 12f
            setTextColor(
                androidx.core.content.ContextCompat.getColor(
                    binding.root.context,
                    android.R.color.black
                )
            )
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            params.setMargins(8, 0, 20, 0)
            layoutParams = params
            gravity = android.view.Gravity.CENTER_VERTICAL
        }

        // Create item price TextView
        val priceTextView = TextView(activity.binding.root.context).apply {
            // The first "$" is literal and the second starts the template, so a price of 4.50
            // shows as "$4.50".
            text = "$$price"
            textSize = 12f
            setTextColor(
                androidx.core.content.ContextCompat.getColor(
                    binding.root.context,
                    R.color.green3
                )
            )
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            params.setMargins(0, 0, 8, 0)
            layoutParams = params
            gravity = android.view.Gravity.CENTER_VERTICAL
        }

        // The order of addView sets the layout order, so the name appears left of the price.
        horizontalLayout.addView(nameTextView)
        horizontalLayout.addView(priceTextView)

        return horizontalLayout
    }

    companion object {
        /**
         * This lives in the companion object, so it is shared by every HomeActivity instance.
         * Until something assigns it, payloads carry an empty currency.
         */
        private var currency = ""
    }

}
