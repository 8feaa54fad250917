/*
 * A closed set of states a home screen observer can receive: loading, two error forms, and success
 * variants that each carry a fetched payload, except LanguageLoaded.
 */
package com.evdatec.time2sync.ui.activity.home

import com.evdatec.time2sync.ui.activity.home.fragment.home.model.EMPLoginResponse
import com.evdatec.time2sync.ui.activity.home.fragment.orders.model.OrdersListResponce
import okhttp3.ResponseBody
import retrofit2.Response

sealed class HomeUiState {
    data object Loading : HomeUiState()
    data class Error(val message: String) : HomeUiState()
    /**
     * Carries the whole Retrofit Response instead of text, so its status code and error body stay
     * readable.
     */
    data class Error2(val message: Response<EMPLoginResponse>) : HomeUiState()

    sealed class Success : HomeUiState() {
        data class OrdersFetched(val response: OrdersListResponce) : Success()
        data class DeliveryOrdersFetched(val response: OrdersListResponce) : Success()
        data class GernalRequestBody(val response: ResponseBody) : Success()
        data class EmployeeLogin(val response: EMPLoginResponse) : Success()

        data object LanguageLoaded : Success()
    }
}
