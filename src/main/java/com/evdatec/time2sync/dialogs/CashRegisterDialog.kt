/*
 * Shows a full-screen cash-count dialog with a numeric keypad and posts the entered amount to the
 * cash register API. A single TextWatcher on the amount field turns every edit, from the keypad,
 * the back key or the initial value, into the currency sign followed by a number with no leading
 * zeros and at most two decimals. Keypad presses go through handleButtonClick, which either
 * replaces the shown value (first press) or appends to it, and that write fires the watcher again.
 * Done parses the digits after the currency sign and, if they form a non-negative number, calls
 * the view model, whose completion callback closes the dialogs.
 */
package com.evdatec.time2sync.dialogs

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.widget.Button
import android.widget.EditText
import com.evdatec.time2sync.R
import com.evdatec.time2sync.comman.DialogUtils
import com.evdatec.time2sync.comman.Utils
import com.evdatec.time2sync.database.LanguageDAO
import com.evdatec.time2sync.databinding.CashPasscodeDialogBinding
import com.evdatec.time2sync.ui.activity.home.HomeActivity
import com.evdatec.time2sync.ui.activity.home.HomeViewModel

class CashRegisterDialog(
    private val context: Context,
    private val languageDAO: LanguageDAO,
    private val currency: String,
    viewModel: HomeViewModel,
    private val onCardSelected: (String, Boolean, String) -> Unit,
) {
    private val binding = CashPasscodeDialogBinding.inflate(LayoutInflater.from(context), null, false)
    /**
     * Built once at construction and reused by show and dismiss; the system bars stay hidden and a
     * swipe only shows them for a moment.
     */
    private val dialog: Dialog = Dialog(context, R.style.CustomDialogStyle6).apply {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

//        For full screen hide both Nav & Status Bar
        window?.setDecorFitsSystemWindows(false)
        window?.insetsController?.apply {
            hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
            systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
    }

    init {
        // Starts true so that the first keypad press replaces the initial "0" instead of being
        // appended to it; the keypad callback sets it to false.
        var isFirstInput = true

        binding.etCash.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Empty text is left alone, so deleting the last character leaves the field empty
            // until the next input.
            override fun afterTextChanged(s: Editable?) {
                if (!s.isNullOrEmpty()) {
                    //Remove the listener to prevent recursion
                    binding.etCash.removeTextChangedListener(this)
                    // Format the text

                    // Remove currency signs and leading and trailing whitespaces
                    var formattedText = s.toString().replace(currency, "").trim()
                    // Remove leading zeros if the text starts with "0" and has length greater than 1
                    if (formattedText.startsWith("0") && formattedText.length > 1) {
                        // For example "007" becomes "7"; a lone "0" is kept because of the length
                        // check.
                        formattedText = formattedText.dropWhile { it == '0' }
                    }
                    // Truncates without rounding, so "12.345" becomes "12.34".
                    val parts = formattedText.split(".")
                    // Check if the number has a decimal part
                    if (parts.size > 1 && parts[1].length > 2) {
                        // If the decimal part has more than 2 digits, limit it to 2 digits
                        formattedText = "${parts[0]}.${parts[1].substring(0, 2)}"
                    }
                    var finalText = ""
                    try {
                        finalText = "$currency$formattedText"
                    } catch (e: NumberFormatException) {
                        Log.d("Problem", "17 $e")
                    }

                    // Setting text here would re-enter this watcher, which is why it was removed
                    // above; the cursor is moved to the end so the next keypress appends.
                    binding.etCash.setText(finalText)
                    binding.etCash.setSelection(binding.etCash.text.length)
                    //Re-add the listener to continue listening for text changes
                    binding.etCash.addTextChangedListener(this)
                }
            }
        })

        // Goes through the watcher, so the field starts as the currency sign followed by "0".
        binding.etCash.setText("0")

        binding.closeBtn.setOnClickListener {
            this.dismiss()
        }

        binding.mbDoneBtn.setOnClickListener {
            if (binding.etCash.text.toString().isNotEmpty()) {
                // Drops the currency prefix, whatever its length, and surrounding whitespace.
                val cashIn = binding.etCash.text.toString().replace(currency, "").trim()
                if (cashIn.isNotEmpty()) {
                    // A value that is not a number (e.g. only ".") is treated as invalid
                    val cash = cashIn.toDoubleOrNull() ?: -1.0
                    if (cash >= 0.0) {
                        // The trailing lambda runs when the call completes and closes both the
                        // shared DialogUtils dialog and this one.
                        viewModel.cashRegisterApi(
                            HomeActivity.loginData.data.poS_ID,
                            HomeActivity.Emp_LoginData?.data?.id ?: 0,
                            cash
                        ) {
                            DialogUtils.mDialog?.dismiss()
                            this.dismiss()
                        }
                    } else {
                        Utils.showToast(context, "Please enter cash amount")
                    }
                } else {
                    Utils.showToast(context, "Please enter cash amount")
                }
            } else {
                Utils.showToast(context, "Please enter cash amount")
            }
        }

        // All digits and the dot share one handler, and the text appended is whatever label the
        // button shows.
        val btnList = listOf(
            binding.btn1,
            binding.btn2,
            binding.btn3,
            binding.btn4,
            binding.btn5,
            binding.btn6,
            binding.btn7,
            binding.btn8,
            binding.btn9,
            binding.btn0,
            binding.btnDot,
        )

        binding.btn1.text = HomeActivity.languageDAO.getStaticTextTranslation("L_1") ?: "1"
        binding.btn2.text = HomeActivity.languageDAO.getStaticSecondTranslation("L_2") ?: "2"
        binding.btn3.text = HomeActivity.languageDAO.getStaticSecondTranslation("L_3") ?: "3"
        binding.btn4.text = HomeActivity.languageDAO.getStaticSecondTranslation("L_4") ?: "4"
        binding.btn5.text = HomeActivity.languageDAO.getStaticSecondTranslation("L_5") ?: "5"
        binding.btn6.text = HomeActivity.languageDAO.getStaticSecondTranslation("L_6") ?: "6"
        binding.btn7.text = HomeActivity.languageDAO.getStaticSecondTranslation("L_7") ?: "7"
        binding.btn8.text = HomeActivity.languageDAO.getStaticSecondTranslation("L_8") ?: "8"
        binding.btn9.text = HomeActivity.languageDAO.getStaticSecondTranslation("L_9") ?: "9"
        binding.btn0.text = HomeActivity.languageDAO.getStaticSecondTranslation("L_10") ?: "0"

        btnList.forEach { button ->
            button.setOnClickListener {
                // Passes the flag's value at click time; the callback clears it so later presses
                // append.
                handleButtonClick(it as Button, binding.etCash, isFirstInput) { isFirstInput = false }
            }
        }

        // Removes the last character of the whole text, currency sign included. For example, with
        // a one-character currency sign "€", "€5" becomes "€", which the watcher rewrites as "€",
        // and a second press empties the field.
        binding.backIcon.setOnClickListener {
            if (binding.etCash.text.isNotEmpty()) {
                binding.etCash.text = Editable.Factory.getInstance().newEditable(
                    binding.etCash.text.toString().substring(0, binding.etCash.text.toString().length - 1)
                )
            }

        }

        binding.tvBillTotal.text = HomeActivity.languageDAO.getStaticTextTranslation("L_13") ?: "Confirm and count current Cash \$\$\\namount in the cash registrar !"
        binding.amountLabel.text = HomeActivity.languageDAO.getStaticTextTranslation("L_12") ?: "Amount : "
        binding.mbDoneBtn.text = HomeActivity.languageDAO.getStaticTextTranslation("L_11") ?: "Done"
    }

    fun show() {
        dialog.show()
    }

    fun dismiss() {
        dialog.dismiss()
    }
    fun isShowing(): Boolean {
        return dialog.isShowing
    }
    private fun handleButtonClick(button: Button, editText: EditText, isFirstInput: Boolean, onInput: () -> Unit) {
        // Strips HomeActivity.currency, not the constructor's currency, before building the new
        // value.
        val data = editText.text.toString().replace(HomeActivity.currency, "").trim()
        var buttonText = button.text.toString()
        // On the first press the button text replaces the value; afterwards, with "12" shown,
        // pressing "3" gives "123".
        if (!isFirstInput) {
            buttonText = data + buttonText
        }

        val parts = buttonText.split(".")
        // Also drops a repeated dot: "1.." splits into "1", "" and "", giving "1.", and "1.5."
        // gives "1.5".
        if (parts.size > 1) {
            // If there are more than 2 digits after the decimal point, take only the first 2 digits
            val decimalPart = if (parts[1].length > 2) {
                parts[1].substring(0, 2)
            } else {
                parts[1]
            }
            // Reconstruct the text from the integer part and the modified decimal part
            buttonText = "${parts[0]}.$decimalPart"
        }

        // Update the text of EditText
        editText.text = Editable.Factory().newEditable("${HomeActivity.currency}$buttonText")
        // Set isFirstInput to false after the first rounded value is displayed
        onInput()
    }
}
