/*
 * Shows a non-cancellable, full-screen grid of card types and reports the tapped one through
 * onCardSelected before closing itself. Everything is built in the constructor, so the caller only
 * needs to call show, and can then use isShowing or dismiss. Closing with the icon instead sends a
 * dismiss payload over a socket. From the "pos" side it goes through HomeActivity's connection
 * addressed to "client"; otherwise it goes through ClientActivity's connection addressed to "pos".
 */
package com.evdatec.time2sync.dialogs

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowInsets
import android.view.WindowInsetsController
import androidx.recyclerview.widget.GridLayoutManager
import com.google.gson.Gson
import com.evdatec.time2sync.R
import com.evdatec.time2sync.database.LanguageDAO
import com.evdatec.time2sync.databinding.SelectCardTypeBinding
import com.evdatec.time2sync.socketConnect.TypeOfPaymentDismissPayload
import com.evdatec.time2sync.ui.activity.auth.login.CardType
import com.evdatec.time2sync.ui.activity.home.ClientActivity
import com.evdatec.time2sync.ui.activity.home.HomeActivity
import com.evdatec.time2sync.ui.activity.home.fragment.home.adapter.CardSelectAdapter

class SelectCardTypeDialog(
    private val context: Context,
    private val cardTypes: List<CardType>,
    private val languageDAO: LanguageDAO,
    private val openDialogFor: String,
    private val onCardSelected: (cardType: CardType) -> Unit
) {

    private val binding: SelectCardTypeBinding =
        SelectCardTypeBinding.inflate(LayoutInflater.from(context), null, false)
    /**
     * Back and outside touches are disabled, so the dialog closes only through a card tap, the
     * close icon or a direct dismiss call. The system bars are hidden but can be revealed briefly
     * by a swipe.
     */
    private val dialog: Dialog = Dialog(context, R.style.CustomDialogStyle5).apply {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        setContentView(binding.root)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setDecorFitsSystemWindows(false)
        window?.insetsController?.apply {
            hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
            systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
    }

    init {
        binding.tvDialogHeading.text =
            languageDAO.getStaticTextTranslation("L_131") ?: "Type of payment ?"
        // Setup RecyclerView
        val adapter = CardSelectAdapter(cardTypes) { position ->
            val selectedCard = cardTypes[position]
            onCardSelected(selectedCard)
            dismiss()
        }

        binding.rvCardData.apply {
            this.adapter = adapter
            // Three columns, so for example seven card types fill rows of 3, 3 and 1.
            layoutManager = GridLayoutManager(this.context, 3, GridLayoutManager.VERTICAL, false)
        }

        // Handle close button
        binding.ivClose.setOnClickListener {
            dismiss()
            // openDialogFor chooses both the socket and the target named in the payload, and any
            // value other than "pos" takes the client branch.
            if (openDialogFor == "pos") {
                val willClosePaymentScreen = TypeOfPaymentDismissPayload(true, "client")
                HomeActivity.socketConnect.setupSendAndReceiveUI(Gson().toJson(willClosePaymentScreen))
            } else {
                val willClosePaymentScreen = TypeOfPaymentDismissPayload(true, "pos")
                ClientActivity.socketConnect.sendToPos(Gson().toJson(willClosePaymentScreen))
            }
        }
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
}
