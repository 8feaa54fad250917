/*
 * Request body with old and new password strings for EmployeeaccountId.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.profile.data

data class UpdatePasscode(
    val EmployeeaccountId: Int,
    val oldPassword: String,
    val newPassword: String
)
