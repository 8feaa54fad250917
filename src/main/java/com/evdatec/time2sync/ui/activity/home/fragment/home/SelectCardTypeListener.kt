/*
 * Handles a pick in the card-type list: the chosen CardType's modPai and ID are stored on the
 * fragment, payNowDialogCardDialog2 is called with the same list, gateway and amount, and the
 * picker dialog closes.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.home

import android.app.Dialog
import android.util.Log
import com.evdatec.time2sync.ui.activity.auth.login.CardType

internal class SelectCardTypeListener(
    private val amountNeedToPay: Float,
    private val fragment: HomeFragment,
    private val cardTypes: List<CardType>,
    private val gatewayId: Int,
    private val gatwayName: String,
    private val selectCardDialog: Dialog,
) : (Int) -> Unit {

    /**
     * index must lie within cardTypes.
     */
    override fun invoke(index: Int) {
        Log.d("Testing amountNeedToPay", amountNeedToPay.toString())
        fragment.cardTypeModPai = cardTypes[index].modPai
        fragment.gatewayCardID = cardTypes[index].id
        fragment.payNowDialogCardDialog2(cardTypes, gatewayId, gatwayName, amountNeedToPay)
        selectCardDialog.dismiss()
    }
}
