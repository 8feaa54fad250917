/*
 * Represents a customer balance lookup as exactly one of two outcomes: a successful points
 * response or an error message.
 */
package com.evdatec.time2sync.classes

import com.evdatec.time2sync.ui.activity.home.fragment.home.model.CheckPointsResponce

sealed class CustomerBalance {
    data class Success(val success: CheckPointsResponce) : CustomerBalance()
    data class Failure(val error: String) : CustomerBalance()
}
