/*
 * Retrofit callbacks that apply order-service answers to an OrdersFragment, reaching its members
 * through with(fragment). They share the fragment's state: isLoading, currentPage and hasMoreItems
 * steer paging, while originalOrdersList and ordersList hold the orders, and ordersList is the
 * list the adapter shows. Every callback first clears its busy sign, either the isLoading flag or
 * the swipe-refresh spinner. On a good answer a callback replaces the list (page 1), appends to it
 * (later or older pages), or inserts at the top while skipping ids already shown (new and notified
 * orders); the hold callback instead reloads from page 1. Failures show the throwable's message as
 * a toast.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.orders

import com.evdatec.time2sync.comman.DialogUtils
import com.evdatec.time2sync.comman.Utils
import com.evdatec.time2sync.ui.activity.home.fragment.orders.data.HoldOrderResponse
import com.evdatec.time2sync.ui.activity.home.fragment.orders.model.OrdersListResponce
import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Handles a hold request: a true status shows the server message and reloads the orders from the
 * first page, while a false status only shows the message.
 */
class HoldOrderCallback(
    private val fragment: OrdersFragment
) : Callback<HoldOrderResponse> {

    override fun onResponse(
        call: Call<HoldOrderResponse>,
        response: Response<HoldOrderResponse>
    ) {
        with(fragment) {
            isLoading = false
            DialogUtils.mDialog?.dismiss()
            val data = response.body()
            // A non-2xx answer or a null body ends here with the dialog dismissed and no message
            // shown.
            if (response.isSuccessful) {
                when {
                    data?.status == true -> {
                        Utils.showToast(requireContext(), data.message)
                        // currentPage goes back to 1 before getAllOrdersData runs, so
                        // AllOrdersCallback, which reads currentPage when its answer arrives,
                        // takes its page-1 branch and replaces the list.
                        currentPage = 1
                        getAllOrdersData()
                    }

                    // Reached when status is false or null but a body exists; the list is left
                    // unchanged.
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
            // If the throwable has no message, toString on null gives the text "null".
            Utils.showToast(requireContext(), t.message.toString())
        }
    }
}

/**
 * One page of orders: page 1 replaces the list and is cached under "order_list" (it stands in for
 * page 1 on the next start), later pages are appended.
 */
class AllOrdersCallback(
    private val fragment: OrdersFragment
) : Callback<OrdersListResponce> {

    override fun onResponse(
        call: Call<OrdersListResponce>,
        response: Response<OrdersListResponce>
    ) {
        with(fragment) {
            isLoading = false
            prograssBarHideShow(true)
            val data = response.body()
            if (response.isSuccessful && data != null) {
                // For page 1 the fetched page becomes the whole list; otherwise it is appended,
                // e.g. 20 orders held plus 20 fetched gives 40.
                val orders = if (currentPage == 1) data.data else originalOrdersList + data.data
                if (currentPage == 1) appPreferences.saveString("order_list", Gson().toJson(data))
                // orders is a new list built before this clear, so clearing originalOrdersList
                // does not empty it.
                originalOrdersList.clear()
                originalOrdersList.addAll(orders)
                // A page shorter than pageSize is the last one.
                hasMoreItems = data.data.size >= pageSize
                // updateData refills ordersList itself (the adapter's list), so it gets a copy.
                orderListAdapter.updateData(orders.toList())
                // ordersList is read after updateData has refilled it, so the first order of the
                // new page 1 is billed, or null is passed when the page is empty.
                if (currentPage == 1) setBill(ordersList.firstOrNull())
            } else {
                handleErrorResponse(response)
            }
        }
    }

    override fun onFailure(call: Call<OrdersListResponce>, t: Throwable) {
        with(fragment) {
            isLoading = false
            prograssBarHideShow(true)
            Utils.showToast(requireContext(), t.message.toString())
        }
    }
}

/**
 * Pull-to-refresh: the orders newer than the first one shown go on top, those already listed are
 * skipped.
 */
class NewOrdersCallback(
    private val fragment: OrdersFragment
) : Callback<OrdersListResponce> {

    override fun onResponse(
        call: Call<OrdersListResponce>,
        response: Response<OrdersListResponce>
    ) {
        with(fragment) {
            // Only the refresh spinner is reset here; isLoading is left as it was.
            binding.srLayout.isRefreshing = false
            val data = response.body()
            if (response.isSuccessful && data != null) {
                // Keeps only ids not yet listed, e.g. shown ids 5,4,3 and fetched 7,6,5 leave 7,6
                // in server order.
                val newOrders = data.data.filter { order ->
                    originalOrdersList.none { it.kitchenOrderID == order.kitchenOrderID }
                }
                // Both lists get the same rows at index 0, so ordersList stays in step with
                // originalOrdersList.
                originalOrdersList.addAll(0, newOrders)
                ordersList.addAll(0, newOrders)
                orderListAdapter.notifyDataSetChanged()
            } else {
                handleErrorResponse2(response)
            }
        }
    }

    override fun onFailure(call: Call<OrdersListResponce>, t: Throwable) {
        with(fragment) {
            binding.srLayout.isRefreshing = false
            Utils.showToast(requireContext(), t.message.toString())
        }
    }
}

/**
 * Scroll paging: the orders older than the last one shown are appended; an empty answer ends the
 * paging until the next resume.
 */
class OldOrdersCallback(
    private val fragment: OrdersFragment
) : Callback<OrdersListResponce> {

    override fun onResponse(
        call: Call<OrdersListResponce>,
        response: Response<OrdersListResponce>
    ) {
        with(fragment) {
            isLoading = false
            prograssBarHideShow(true)
            val data = response.body()
            if (response.isSuccessful && data != null) {
                // An empty answer only stops further paging; the list is not touched.
                if (data.data.isEmpty()) {
                    hasMoreItems = false
                } else {
                    // Rows are appended as received, with no id check.
                    originalOrdersList.addAll(data.data)
                    ordersList.addAll(data.data)
                    orderListAdapter.notifyDataSetChanged()
                }
            } else {
                handleErrorResponse(response)
            }
        }
    }

    override fun onFailure(call: Call<OrdersListResponce>, t: Throwable) {
        with(fragment) {
            isLoading = false
            prograssBarHideShow(true)
            Utils.showToast(requireContext(), t.message.toString())
        }
    }
}

/**
 * The order a new-order notification names goes on top of the list.
 */
class SingleOrdersCallback(
    private val fragment: OrdersFragment
) : Callback<OrdersListResponce> {

    override fun onResponse(
        call: Call<OrdersListResponce>,
        response: Response<OrdersListResponce>
    ) {
        with(fragment) {
            binding.srLayout.isRefreshing = false
            val data = response.body()
            if (response.isSuccessful && data != null) {
                // Uses the same id filter as a pull-to-refresh, so an order that is already listed
                // is not inserted again.
                val newOrders = data.data.filter { order ->
                    originalOrdersList.none { it.kitchenOrderID == order.kitchenOrderID }
                }
                originalOrdersList.addAll(0, newOrders)
                ordersList.addAll(0, newOrders)
                orderListAdapter.notifyDataSetChanged()
            } else {
                handleErrorResponse2(response)
            }
        }
    }

    override fun onFailure(call: Call<OrdersListResponce>, t: Throwable) {
        with(fragment) {
            binding.srLayout.isRefreshing = false
            Utils.showToast(requireContext(), t.message.toString())
        }
    }
}
