/*
 * Holds a reply made of a text message and a Boolean status.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.orders.splitPayment

data class SplitPaymentResponse (val message :String,
                                 val status :Boolean){
}
