package com.evdatec.time2sync.socketConnect

/**
 * Discount request fields, of which only couponCode may be null.
 */
data class DiscountInfoPayload(
    val isDiscountRequest:Boolean,
    val discountType:String,
    val amountOrPercent:String,
    val couponCode: String?,
    val discountField:String
)
