/*
 * Retrofit callback for a points add/remove request. When the call succeeds, the body is present,
 * status is true and notShowSuccess is set, it reloads the order saved under NEW_ORDER_PAYLOAD. It
 * then shows the payment result dialog with the new-order response and empties the cart. Every
 * other outcome only shows a toast.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.home

import com.google.gson.Gson
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.AddRemovePointResponse
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.NewOrderResponse
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.OrderData

class HomeFragmentAddRemovePointApi1(
    private val notShowSuccess: Boolean,
    private val fragment: HomeFragment,
    private val newOrderRespone: NewOrderResponse
) : retrofit2.Callback<AddRemovePointResponse> {
    override fun onResponse(
        call: retrofit2.Call<AddRemovePointResponse>,
        response: retrofit2.Response<AddRemovePointResponse>
    ) {
        val addRemovePointResponse = response.body()

        // A successful reply with an empty body falls through to the generic error toast.
        if (response.isSuccessful && addRemovePointResponse != null) {
            if (addRemovePointResponse.status) {
                if(notShowSuccess) {
                    // The order is read back from preferences rather than held here, so it is
                    // expected to be saved before the request.
                    val json = fragment.appPreferences.getString("NEW_ORDER_PAYLOAD", "")
                    val dd = Gson().fromJson(json, OrderData::class.java)
                    fragment.faildSucessPayDialog(
                        fragment.requireContext(),
                        2,
                        "",
                        "",
                        0,
                        orderData = dd,
                        body = newOrderRespone
                    )

                    // Clear the cart
                    fragment.emptyCart(true)
                }else{
                    fragment.showToast(
                        addRemovePointResponse.message
                    )
                }
            } else {
                fragment.showToast(
                    addRemovePointResponse.message
                )
            }
        } else {
            fragment.showToast("Error: ${response.message()}")
        }
    }

    /**
     * Network or conversion failures only show a toast and leave the cart untouched.
     */
    override fun onFailure(call: retrofit2.Call<AddRemovePointResponse>, t: Throwable) {
        fragment.showToast("Error: ${t.message}")
    }
}
