/*
 * Holds one split payment record as ten Int fields: the employee account, a payment amount, and
 * eight identifiers, from POS_ID through Customer_ID.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.orders.splitPayment

data class SplitPayment(val EmployeeAccountId: Int,
                        val PaymentAmount: Int,
                        val POS_ID: Int,
                        val Business_Id: Int,
                        val Gateway_ID: Int,
                        val Invoice_ID: Int,
                        val Order_ID: Int,
                        val Recipt_ID: Int,
                        val Software_ID: Int,
                        val Customer_ID: Int )
