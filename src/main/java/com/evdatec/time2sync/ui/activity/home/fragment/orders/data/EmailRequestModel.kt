/*
 * Holds one outgoing email: recipient, subject, body, sender identity with login fields, and a
 * list of attachments.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.orders.data

class EmailRequestModel(
    val emailToId: String,
    val emailToName: String,
    val emailSubject: String,
    val emailBody: String,
    val emailFromId: String,
    val emailFromName: String,
    val emailFromUsername: String,
    val emailFromPassword: String,
    val attachments: List<Attachment>
)
