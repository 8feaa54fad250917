/*
 * Shows a dialog where a tip amount is typed after a fixed currency prefix, then sends that tip as
 * a tips acknowledgement over the socket. With isPos true, it stores the tip in
 * HomeActivity.tipFromClient, posts isClientRespondedForTips and sends a "pos" payload through
 * HomeActivity.socketConnect. Otherwise it sends the amount in a "client" payload to the POS and
 * closes ClientActivity.tipsDialog. Call show before relying on the view state, because it creates
 * both the binding and the dialog.
 */
package com.evdatec.time2sync.socketConnect

import android.app.AlertDialog
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import com.google.gson.Gson
import com.evdatec.time2sync.R
import com.evdatec.time2sync.comman.Utils
import com.evdatec.time2sync.databinding.CustomTipsBinding
import com.evdatec.time2sync.ui.activity.home.ClientActivity
import com.evdatec.time2sync.ui.activity.home.HomeActivity

class CustomTipDialog(private val context: Context,private val alertDialogTip:AlertDialog?) {
    /**
     * Assigned only in show; setupViews and setupListeners read it afterwards.
     */
    private lateinit var binding: CustomTipsBinding
    private lateinit var alertDialog: AlertDialog

    /**
     * Each call inflates a new view and creates a new dialog, replacing the earlier references.
     */
    fun show(isPos: Boolean) {
        binding = CustomTipsBinding.inflate(LayoutInflater.from(context))
        val builder = AlertDialog.Builder(context, R.style.CustomDialogStyle2)
        builder.setView(binding.root)
        alertDialog = builder.create()
        alertDialog.show()

        setupViews()
        setupListeners(isPos)
    }

    private fun setupViews() {
        binding.bSend.text =
            HomeActivity.languageDAO.getStaticTextTranslation("L_221") ?: "Send"
    }

    private fun setupListeners(isPos: Boolean) {
        // Keeps the currency symbol as a fixed prefix of the amount field
        binding.etAmount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    // Detaching first stops setText below from calling this watcher again.
                    binding.etAmount.removeTextChangedListener(this)
                    val input = s.toString().replace(HomeActivity.currency, "").trim()
                    // With currency "$", text "12" becomes "$ 12" and the cursor moves to its end,
                    // while "$ 12" is left unchanged.
                    val formatted = if (input.isNotEmpty()) "${HomeActivity.currency} $input" else HomeActivity.currency
                    if (s.toString() != formatted) {
                        binding.etAmount.setText(formatted)
                        binding.etAmount.setSelection(formatted.length)
                    }
                    binding.etAmount.addTextChangedListener(this)
                }
            }
        })
        // Runs the watcher once; empty input leaves just the currency symbol.
        binding.etAmount.setText(HomeActivity.currency)
        binding.bSend.setOnClickListener {
            // For "$ 5.5" this yields "5.5"; without the symbol substringAfter returns the whole
            // text.
            val input = binding.etAmount.text.toString().substringAfter(HomeActivity.currency).trim()

            // Empty or non-numeric input shows a toast and leaves the dialog open.
            if (input.isEmpty() || input.toDoubleOrNull() == null) {
                Utils.showToast(context, "Enter tip amount!!!")
                return@setOnClickListener
            }

            if (isPos) {
                HomeActivity.tipFromClient = input.toDouble()
                HomeActivity.isClientRespondedForTips.postValue(true)
                alertDialog.dismiss()

                // The amount sent is 0.0; the typed tip travels only through tipFromClient.
                val tipPayload = HomeActivity.talkToEachOther.tipsAckPayload("pos", true, 0.0,
                    arrayListOf())
                HomeActivity.socketConnect.setupSendAndReceiveUI(Gson().toJson(tipPayload))

                alertDialogTip?.dismiss()
                alertDialog.dismiss()
            } else {
                val tipPayload = ClientActivity.talkToEachOther.tipsAckPayload(
                    "client",
                    false,
                    input.toDouble(),
                    arrayListOf()
                )
                ClientActivity.socketConnect.sendToPos(Gson().toJson(tipPayload))

                ClientActivity.tipsDialog.dismiss()
                alertDialog.dismiss()
            }
        }
    }

    /**
     * The isInitialized check keeps this safe to call before show.
     */
    fun dismiss() {
        if (::alertDialog.isInitialized) {
            alertDialog.dismiss()
        }
    }
}
