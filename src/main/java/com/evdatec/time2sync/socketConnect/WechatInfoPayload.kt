/*
 * A value object that groups a showWeChatPopUp string with a NewOrderResponse, OrderData, a disco
 * amount and a currency string, all as read-only properties.
 */
package com.evdatec.time2sync.socketConnect

import com.evdatec.time2sync.ui.activity.home.fragment.home.model.NewOrderResponse
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.OrderData

data class WechatInfoPayload(
    val showWeChatPopUp :String,
    val  data: NewOrderResponse,
    val orderData: OrderData,
    val disco:  Double,
    val currency:   String
    )
