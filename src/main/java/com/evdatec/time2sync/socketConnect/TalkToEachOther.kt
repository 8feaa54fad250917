/*
 * Builds CommonNetworkPayload, EmailAckPayloadToPos and TipsAckPayload objects by passing each
 * argument unchanged into the matching constructor. It also chooses, from an app preference,
 * whether tips are based on the total or the subtotal.
 */
package com.evdatec.time2sync.socketConnect

import android.content.Context
import com.evdatec.time2sync.comman.SharedPrefrence.AppPreferences

class TalkToEachOther(private val context: Context) {

        fun acknowledgeType(
        acknowledgeType :String,
        calledByApiMethod: String,
        isClientResponse: Boolean,
        isRefundProcess: Boolean,
    ): CommonNetworkPayload {


        return CommonNetworkPayload(
            acknowledgeType = acknowledgeType,
            calledByApiMethod = calledByApiMethod,
            isClientResponse = isClientResponse,
            isRefundProcess = isRefundProcess,
        )
    }

    fun emailAckPayloadToPos(
        acknowledgeType: String,
        calledByApiMethod: String,
        name: String,
        email: String,
        phone: String,
        isClientResponse: Boolean,
        isUpdateRequest: Boolean,
        isHideEmailDialog: Boolean,
        isRefundProcess: Boolean,
    ): EmailAckPayloadToPos {

        return EmailAckPayloadToPos(
            acknowledgeType = acknowledgeType,
            calledByApiMethod = calledByApiMethod,
            name = name,
            email = email,
            phone = phone,
            isClientResponse = isClientResponse,
            isUpdateRequest = isUpdateRequest,
            isHideEmailDialog = isHideEmailDialog,
            isRefundProcess = isRefundProcess,
        )
    }


    // ✅ Tips acknowledgment DTO
    fun tipsAckPayload(
        requestedBy: String,
        isTipsSkipped: Boolean,
        tipsAmount: Double,
        tipsOptions: List<String>,
    ): TipsAckPayload {
        return TipsAckPayload(
            isTipsSkipped = isTipsSkipped,
            tipsAmount = tipsAmount,
            tipsOptions = tipsOptions,
            requestedBy = requestedBy,
        )
    }


    // ========================= 🧠 Helper: Tips Logic =========================
    fun getTipsFieldAmount(
        appPreferences: AppPreferences,
        totalAmount: Double,
        subtotalAmount: Double
    ): Double {
        // The "OnOffIndicatorsForTotalTips" value is compared case-insensitively with "on" and
        // defaults to "OFF" when unset. With a total of 54.0 and a subtotal of 50.0, "On" or "ON"
        // returns 54.0, while "OFF", any other value or a missing key returns 50.0.
        return if (appPreferences.getString("OnOffIndicatorsForTotalTips", "OFF")
                .lowercase() == "ON".lowercase()
        ) {
            totalAmount
        } else {
            subtotalAmount
        }
    }


}
