package com.evdatec.time2sync.ui.activity.home.fragment.home

import android.app.AlertDialog
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.evdatec.time2sync.R
import com.evdatec.time2sync.base.BaseActivity
import com.evdatec.time2sync.comman.AmountValidator
import com.evdatec.time2sync.comman.Utils
import com.evdatec.time2sync.databinding.PayNowDialogBinding
import com.evdatec.time2sync.interfaces.TrackingClickInterface
import com.evdatec.time2sync.interfaces.UpdateInterface
import com.evdatec.time2sync.interfaces.UpdateScreen
import com.evdatec.time2sync.ui.activity.auth.login.CardType
import com.evdatec.time2sync.ui.activity.auth.login.ITemX
import com.evdatec.time2sync.ui.activity.home.HomeActivity
import com.evdatec.time2sync.ui.activity.home.HomeActivity.Companion.languageDAO
import com.evdatec.time2sync.ui.activity.home.HomeActivity.Companion.spliteEnterdAmount
import kotlinx.coroutines.launch

@Suppress("NAME_SHADOWING")
class HomeFragment : Fragment(), TrackingClickInterface, UpdateScreen, UpdateInterface,
    View.OnClickListener {

    companion object

    /**
     * Set once a split part has been processed. Needed-amount maths and cancel clean-up branch on
     * it.
     */
    private var amountSpliteProcessed = false
    /**
     * One flag is shared by every press-feedback runnable. Any button's ACTION_UP stops them all.
     */
    private var isHolding = false
    private var gatewayCardID: Int = 0
    private var isSplitPayment: Boolean = false

    /**
     * Bound to the main looper so the press-feedback runnables touch views on the UI thread.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Balance charged by the plain cash button when isSplitPayment is set.
     */
    private var splitRemaingBalance = 0.0

    var currency: String = ""
    var cardTypes: List<CardType> = emptyList()
    private var cardTypeModPai: String = ""
    private var finalTotal = "0.0"
    private var orderNumber: String? = null

    private lateinit var paymentTextWatcher: TextWatcher
    private var finalTotal2 = "0.00"

    fun payNowDialog() {
        // Per-dialog state is reset so amounts and the order number from an earlier dialog do not
        // carry over.
        finalTotal2 = "0.00"
        spliteEnterdAmount = "0.00"
        var bitmap: Bitmap? = null
        var isPrinted = false
        orderNumber = "0"
        val dialogBuilder: AlertDialog.Builder

        // A fresh binding per call. All listeners below belong to this dialog instance only.
        payNowDialogBinding = PayNowDialogBinding.inflate(LayoutInflater.from(requireContext()))
        dialogBuilder =
            AlertDialog.Builder(requireContext(), R.style.CustomDialogStyle2)//Pay Dialog Design
        dialogBuilder.setView(payNowDialogBinding.root)

        payNowAlertDialog = dialogBuilder.create()

        var isSplitted = false


        // Repaints the button every 500 ms while isHolding stays true. ACTION_UP clears the flag
        // and removes the pending callback, which stops the loop.
        val runnableForCashBtn1: Runnable =
            object : Runnable {
                override fun run() {
                    if (isHolding) {
                        payNowDialogBinding.bCash.setBackgroundResource(R.drawable.button_shap3)
                        payNowDialogBinding.bCash.setTextColor(
                            ContextCompat.getColor(
                                requireContext(), R.color.orange
                            )
                        )

                        handler.postDelayed(
                            this,
                            500
                        )
                    }
                }
            }

        val runnableForCardBtn1: Runnable =
            object : Runnable {
                override fun run() {
                    if (isHolding) {
                        payNowDialogBinding.bCard.setBackgroundResource(R.drawable.button_shap18)
                        payNowDialogBinding.bCard.setTextColor(
                            ContextCompat.getColor(
                                requireContext(), R.color.orange
                            )
                        )

                        handler.postDelayed(
                            this,
                            500
                        )
                    }
                }
            }

        payNowDialogBinding.apply {
            // Server translations are used when present, with the English text as fallback.
            tvSplitePaymentLabe2.text =
                languageDAO.getStaticTextTranslation("L_131") ?: "Type of payment ?"
            bCash.text = languageDAO.getStaticTextTranslation("L_50") ?: "Cash"
            bCard.text = languageDAO.getStaticTextTranslation("L_49") ?: "Card"
            bRePayRequest.text =
                languageDAO.getStaticTextTranslation("L_48") ?: "Request Payment "


            // INVISIBLE rather than GONE keeps the layout spacing when a payment option is turned
            // off for the business.
            llSplitCard.visibility = if (HomeActivity.businessB1.business_AllowSplittingPayment) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }

            bCash.visibility =
                if (HomeActivity.businessB1.business_Cash) View.VISIBLE else View.INVISIBLE

            bCard.visibility =
                if (HomeActivity.businessB1.business_CardPayments) View.VISIBLE else View.INVISIBLE

        }

        // finalTotal2 is the rounded total shown to the user. Split checks and remainders are
        // computed from it, not from finalTotal.
        finalTotal2 =
            Utils.addLastZero(Utils.roundToNearestFiveCents((finalTotal.toDouble())))

        payNowDialogBinding.tvBillTotal.text = currency + finalTotal2


        // Returning true consumes the whole gesture, so the payment action runs on ACTION_UP
        // rather than through a click listener.
        payNowDialogBinding.bCash.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    isHolding = true
                    handler.post(runnableForCashBtn1)
                }

                MotionEvent.ACTION_UP -> {
                    isHolding = false

                    handler.removeCallbacks(runnableForCashBtn1)

                    // A pending split sends the remaining balance straight to edidrderApi and
                    // clears the flag. A normal cash payment goes through the passcode dialog
                    // first.
                    if (isSplitPayment) {
                        edidrderApi(1, true, splitRemaingBalance)
                        isSplitPayment = false
                        payNowAlertDialog.dismiss()
                    } else {
                        cashPasscodeDialog()
                        payNowAlertDialog.dismiss()
                    }
                }
            }
            true
        }

        val runnableForHoldOrderBtn1: Runnable =
            object : Runnable {
                override fun run() {
                    if (isHolding) {
                        payNowDialogBinding.bHold.setBackgroundResource(R.drawable.button_shap18)
                        payNowDialogBinding.bHold.setTextColor(
                            ContextCompat.getColor(
                                requireContext(), R.color.orange
                            )
                        )
                        handler.postDelayed(this, 500)
                    }
                }
            }

        payNowDialogBinding.bHold.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    isHolding = true
                    handler.post(runnableForHoldOrderBtn1)
                    payNowDialogBinding.bHold.setBackgroundResource(R.drawable.boader_radios6)

                }

                MotionEvent.ACTION_UP -> {
                    isHolding = false
                    handler.removeCallbacks(runnableForHoldOrderBtn1)
                    // Offline, the order is held directly through holdOrderApi. Online, the
                    // kitchen transfer dialog handles it.
                    if (!BaseActivity.isInternetActive()) {
                        holdOrderApi(false, false)
                    } else {
                        transferTokitchenDialoge()
                    }
                    payNowAlertDialog.dismiss()
                }
            }
            true
        }

        payNowDialogBinding.llSplitCard.setOnClickListener {
            // Run in lifecycleScope, so the split flow is cancelled with the fragment's lifecycle.
            lifecycleScope.launch {
                payNowDialogSplit(isSplitted, this@HomeFragment)
            }
        }
        var orderInfo = ""

        payNowDialogBinding.bCard.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    isHolding = true
                    handler.post(runnableForCardBtn1)
                }

                MotionEvent.ACTION_UP -> {
                    isHolding = false
                    handler.removeCallbacks(runnableForCardBtn1)

                    val checkInternetAvailable = checkInternetAvailable(requireContext())

                    // Card payment needs a connection. Offline, the pay dialog stays open and only
                    // a toast is shown.
                    if (checkInternetAvailable) {
                        payNowAlertDialog.dismiss()
                        cardTypes =
                            HomeActivity.gateway_.firstOrNull { it.gateway_PaymentMethod == "Card" }?.cardTypes
                                ?: emptyList()
                        val gatwayName =
                            HomeActivity.gateway_.firstOrNull { it.gateway_PaymentMethod == "Card" }

                        // The first gateway whose payment method is "Card" decides the flow. With
                        // no such gateway, cardTypes is empty and the selection dialog is shown.
                        if (gatwayName?.modPai == null) {
                            selectCardTypeDialog(
                                requireContext(),
                                cardTypes
                            )
                        } else if (gatwayName.modPai != null) {
                            // first() throws on an empty list, so a gateway with modPai must list
                            // at least one card type.
                            cardTypeModPai = cardTypes.first().modPai
                            gatewayCardID = cardTypes.first().id
                            cardDialog()
                        } else {
                            cardDialog()
                        }
                    } else {
                        Utils.showToast(
                            requireContext(), "Please check your internet connection"
                        )
                    }

                }
            }
            true
        }

        payNowDialogBinding.bCashSplit.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    isHolding = true
                    handler.post(runnableForCashBtn1)
                }

                MotionEvent.ACTION_UP -> {
                    isHolding = false
                    handler.removeCallbacks(runnableForCashBtn1)


                    // formattedInput stays empty if either amount fails to parse, which leaves the
                    // field blank.
                    var formattedInput = ""
                    try {
                        formattedInput = currency + Utils.addLastZero(
                            AmountValidator.validateOrAdjustAmount(
                                finalTotal2.toDouble(), spliteEnterdAmount.toDouble()
                            ).toDouble()
                        )
                    } catch (e: NumberFormatException) {
                    }

                    // The entered part is passed through AmountValidator against the rounded total
                    // before it is charged.
                    spliteEnterdAmount = AmountValidator.validateOrAdjustAmount(
                        finalTotal2.toDouble(), spliteEnterdAmount.toDouble()
                    )

                    payNowDialogBinding.etPayment.setText(formattedInput)
                    // changeAmount holds the field text including the currency prefix.
                    HomeActivity.changeAmount =
                        payNowDialogBinding.etPayment.text.toString()

                    val gateway = HomeActivity.gateway_.firstOrNull {
                        it.gateway_PaymentMethod == "Cash"
                    }
                    val gatewayId = gateway?.id ?: 0

                    // After a split part has been processed, this charge is the rest of the bill.
                    // For example, 50.00 - 20.00 = 30.0. Otherwise it is the part just entered.
                    val needtoPayAmount = if (amountSpliteProcessed) {
                        (finalTotal2.toFloat() - spliteEnterdAmount.toFloat())
                    } else {
                        spliteEnterdAmount.toFloat()
                    }


                    Log.d(
                        "Testing2",
                        "needtoPayAmount : ${needtoPayAmount}  ,amountSpliteProcessed : ${amountSpliteProcessed}   ,finalTotal2.toFloat()  : ${finalTotal2}"
                    )
                    
                    // An empty split amount blocks the payment call and only shows a toast.
                    if (spliteEnterdAmount.length > 0) {
                        payNowDialogProcessApiOrderData(
                            this@HomeFragment,
                            gatewayId, "Cash", needtoPayAmount
                        )
                    } else {
                        Utils.showToast(
                            requireContext(), "Please enter Split amount"
                        )
                    }
                }
            }
            true
        }
        payNowDialogBinding.bCardSplit.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    isHolding = true
                    handler.post(runnableForCardBtn1)
                }

                MotionEvent.ACTION_UP -> {
                    val checkInternetAvailable = checkInternetAvailable(requireContext())
                    if (checkInternetAvailable) {
                        var formattedInput = ""
                        try {
                            formattedInput = currency + Utils.addLastZero(
                                AmountValidator.validateOrAdjustAmount(
                                    finalTotal2.toDouble(), spliteEnterdAmount.toDouble()
                                ).toDouble()
                            )
                        } catch (e: NumberFormatException) {
                        }



                        // Once a split part is processed, the entered amount and the field are
                        // left untouched so the earlier part is not re-adjusted.
                        if (!amountSpliteProcessed) {
                            spliteEnterdAmount = AmountValidator.validateOrAdjustAmount(
                                finalTotal2.toDouble(), spliteEnterdAmount.toDouble()
                            )

                            payNowDialogBinding.etPayment.setText(formattedInput)
                            HomeActivity.changeAmount =
                                payNowDialogBinding.etPayment.text.toString()
                        }


                        val gateway = HomeActivity.gateway_.firstOrNull {
                            it.gateway_PaymentMethod == "Card"
                        }
                        val gatewayId = gateway?.id ?: 0
                        isHolding = false
                        handler.removeCallbacks(runnableForCardBtn1)
                        cardTypes =
                            HomeActivity.gateway_.firstOrNull { it.gateway_PaymentMethod == "Card" }?.cardTypes
                                ?: emptyList()
                        val gatwayName =
                            HomeActivity.gateway_.firstOrNull { it.gateway_PaymentMethod == "Card" }
                        // With no modPai on the card gateway, the user picks a card type for this
                        // split part. Otherwise the gateway's first card type is used directly.
                        if (gatwayName?.modPai == null) {
                            var needtoPayAmount = 0.0f

                            if (spliteEnterdAmount.length > 0) {
                                if (amountSpliteProcessed) {
                                        Log.d("Appledss","first ")

                                        needtoPayAmount = spliteEnterdAmount.toFloat()
                                    } else {
                                        Log.d("Appledss","first2 ")

                                    needtoPayAmount = spliteEnterdAmount.toFloat()
                                    }
                                Log.d(
                                    "Testing3",
                                    "needtoPayAmount : ${needtoPayAmount}  ,amountSpliteProcessed : ${amountSpliteProcessed}   ,finalTotal2.toFloat()  : ${finalTotal2}" + "spliteEnterdAmount : ${spliteEnterdAmount}"

                                )
                                payNowDialogSelectCardTypeDialog2(
                                    this@HomeFragment,
                                    requireContext(),
                                    cardTypes,
                                    gatewayId, "Card", needtoPayAmount
                                )
                            } else {
                                Utils.showToast(
                                    requireContext(), "Please enter Split amount"
                                )
                            }

                        } else if (gatwayName.modPai != null) {
                            // first() throws on an empty list, so this branch needs the card
                            // gateway to carry at least one card type.
                            cardTypeModPai = cardTypes.first().modPai
                            gatewayCardID = cardTypes.first().id
                            var needtoPayAmount = 0.0f
                            if (spliteEnterdAmount.length > 0) {
                                 // Same rule as the cash split: the remainder once a part is
                                 // processed, otherwise the entered part.
                                 needtoPayAmount = if (amountSpliteProcessed) {
                                    (finalTotal2.toFloat() - spliteEnterdAmount.toFloat())
                                } else {
                                    spliteEnterdAmount.toFloat()
                                }
                                Log.d(
                                    "Testing4",
                                    "needtoPayAmount : ${needtoPayAmount}  ,amountSpliteProcessed : ${amountSpliteProcessed}   ,finalTotal2.toFloat()  : ${finalTotal2}"

                                )
                                payNowDialogCardDialog2(
                                    this@HomeFragment,
                                    cardTypes,
                                    gatewayId, "Card", needtoPayAmount
                                )
                            } else {
                                Utils.showToast(
                                    requireContext(), "Please enter Split amount"
                                )
                            }
                        }
                    } else {
                        isHolding = false
                        Utils.showToast(
                            requireContext(), "Please check your internet connection"
                        )
                    }
                }
            }
            true
        }

        // Cap for one split part, taken once from the rounded total when the dialog opens. For
        // example, a total of 20.00 gives 18.0. Later changes to finalTotal2 do not move it.
        val bill90ParcentAmount = (finalTotal2.toFloat() * 90) / 100
        paymentTextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (!s.isNullOrEmpty()) {
                    // The watcher detaches itself before it rewrites the field, because setText
                    // would otherwise call afterTextChanged again and loop. Every exit path below
                    // must re-attach it.
                    payNowDialogBinding.etPayment.removeTextChangedListener(this)

                    var input = s.toString().replace(currency, "").trim()
                    // Leading zeros are stripped from typed input, so "007" becomes "7". A lone
                    // "0" is kept because of the length check.
                    if (input.startsWith("0") && input.length > 1) {
                        input = input.trimStart('0')
                    }

                    val parts = input.split(".")
                    // Extra decimals are cut off, not rounded. For example, "12.345" becomes
                    // "12.34".
                    if (parts.size > 1 && parts[1].length > 2) {
                        input = parts[0] + "." + parts[1].substring(0, 2)
                    }

                    var formattedInput = ""
                    try {
                        formattedInput = currency + input
                    } catch (e: NumberFormatException) {
                    }

                    val data: Float = if (input.length > 0) {
                        try {
                            input.toFloat()

                        } catch (e: NumberFormatException) {
                            Log.d("Problem", "16  " + e)
                            0.0f

                        }
                    } else "0.00".toFloat()

                    // Parts above 90% of the bill and parts of exactly zero are rejected. The
                    // field is cleared, and spliteEnterdAmount keeps its previous value.
                    if (data > bill90ParcentAmount || data == "0.00".toFloat()) {
                        payNowDialogBinding.etPayment.setText(Editable.Factory().newEditable(""))
                        Utils.showToast(
                            requireContext(),
                            "You can enter maximum 90% amount"
                        )

                        payNowDialogBinding.etPayment.setSelection(payNowDialogBinding.etPayment.text.length)
                        payNowDialogBinding.etPayment.addTextChangedListener(this@HomeFragment.paymentTextWatcher)
                        return
                    }
                    // Only input that passes the cap reaches spliteEnterdAmount. The field is then
                    // rewritten with the currency prefix, and that text is mirrored into
                    // HomeActivity.changeAmount.
                    spliteEnterdAmount = input
                    payNowDialogBinding.etPayment.setText(formattedInput)
                    HomeActivity.changeAmount =
                        payNowDialogBinding.etPayment.text.toString()
                    payNowDialogBinding.etPayment.setSelection(payNowDialogBinding.etPayment.text.length)

                    payNowDialogBinding.etPayment.addTextChangedListener(this@HomeFragment.paymentTextWatcher)
                }
            }

        }
        val getEnteredPayment = payNowDialogBinding.etPayment
        // Attached once here. The watcher re-attaches itself after each edit it makes.
        getEnteredPayment.addTextChangedListener(this@HomeFragment.paymentTextWatcher)


        payNowDialogBinding.ivDismissButton.setOnClickListener {
            payNowAlertDialog.dismiss()
        }
        // Cancel fires on back or an outside touch, not on dismiss() calls. With a split already
        // processed, cancelling resets the entered part and empties the cart.
        payNowAlertDialog.setOnCancelListener {
            if (amountSpliteProcessed){
                spliteEnterdAmount = "0.00"
                emptyCart(true)
            }
        }

        // Runs after every dismissal, including the ones made by the payment buttons. It receives
        // the locals as they stand at that moment.
        payNowAlertDialog.setOnDismissListener {
            payNowDialogOnDismiss(
                this@HomeFragment,
                bitmap,
                isPrinted,
                orderInfo,
                it
            )
        }

        payNowAlertDialog.show()
    }

    private var data: List<ITemX> = ArrayList()

}
