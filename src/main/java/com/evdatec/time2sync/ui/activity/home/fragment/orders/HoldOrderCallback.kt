package com.evdatec.time2sync.ui.activity.home.fragment.orders

import com.evdatec.time2sync.comman.DialogUtils
import com.evdatec.time2sync.comman.Utils
import com.evdatec.time2sync.ui.activity.home.fragment.orders.data.HoldOrderResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HoldOrderCallback(
    private val fragment: OrdersFragment
) : Callback<HoldOrderResponse> {

    override fun onResponse(
        call: Call<HoldOrderResponse>,
        response: Response<HoldOrderResponse>
    ) {
        with(fragment) {
            // Loading state and dialog are reset before any check, so a non-2xx response still
            // clears them.
            isLoading = false
            DialogUtils.mDialog?.dismiss()
            val data = response.body()
            // A non-2xx response or a null body shows no toast.
            if (response.isSuccessful) {
                when {
                    data?.status == true -> {
                        Utils.showToast(requireContext(), data.message)
                        // Only a true status resets paging to page 1 and reloads the orders.
                        currentPage = 1
                        getAllOrdersData()
                    }

                    data != null -> {
                        Utils.showToast(requireContext(), data.message)
                    }
                }
            }
        }
    }

    override fun onFailure(
        call: Call<HoldOrderResponse>,
        t: Throwable
    ) {
        with(fragment) {
            isLoading = false
            DialogUtils.mDialog?.dismiss()
            Utils.showToast(requireContext(), t.message.toString())
        }
    }
}
