/*
 * Holds a card type with its allow flag, image data and name, and owning gateway ID.
 */
package com.evdatec.time2sync.ui.activity.auth.login

data class CardType(
    val card_Type: String,
    val card_Type_Allow: Boolean,
    val gatewayCardTypes_image_file_bytes: String,
    val gatewayCardTypes_image_file_name: String,
    val gateway_ID: Int,
    val modPai: String = "",
    val id: Int
)
