package com.evdatec.time2sync.ui.activity.home

import android.app.AlertDialog
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.evdatec.time2sync.R
import com.evdatec.time2sync.base.BaseActivity
import com.evdatec.time2sync.comman.Utils
import com.evdatec.time2sync.databinding.ActivityHome2Binding
import com.evdatec.time2sync.databinding.DeliveryOrderDialogBinding
import com.evdatec.time2sync.ui.activity.home.fragment.orders.model.Data
import com.reva.trail.util.PermissionHelper

class HomeActivity : BaseActivity<ActivityHome2Binding>(), PermissionHelper.PermissionCallback {

    /**
     * Displays delivery order details in a dialog and sets up accept/decline actions.
     *
     * @param data The delivery order data containing details like customer name, order ID, and items.
     */
    private fun orderDeliveryDialog(data: Data) {
        // The binding is inflated on every call, so tvContainer starts empty and rows are never
        // duplicated across dialogs.
        val dialogBinding = DeliveryOrderDialogBinding.inflate(LayoutInflater.from(this))
        val dialogBuilder = AlertDialog.Builder(this, R.style.CustomDialogStyle6).apply {
            setView(dialogBinding.root)
        }
        val orderDeliveryDialog = dialogBuilder.create()
        val activity = this

        // Accept button listener: Trigger API call to accept delivery order
        dialogBinding.btnAccept.setOnClickListener {
            // This LiveData already holds false, so onAcceptStatus first receives false once the
            // activity is started, then the API result. Each tap creates a new LiveData and a new
            // observer.
            val statusUpdate = MutableLiveData<Boolean>(false)
            Utils.callAcceptOrderApi(
                activity,
                data.kitchenOrderID,
                data.order_ID,
                statusUpdate
            )

            // The observer is tied to the activity's lifecycle, not the dialog's, so it is removed
            // only when the activity is destroyed.
            statusUpdate.observe(activity, Observer { isSuccess ->
                onAcceptStatus(orderDeliveryDialog, activity, data, isSuccess)
            })
        }
        dialogBinding.btnDecline.setOnClickListener {
            val statusUpdate = MutableLiveData<Boolean>(false)
            val orderPayload = generateOrderPayload(data,"RPR")

            Utils.cancelDeliveryOrderApi(
                activity,
                data,
                orderPayload,
                statusUpdate
            )

            // As with accept, onDeclineStatus first receives the initial false, then the API
            // result.
            statusUpdate.observe(activity, Observer { isSuccess ->
                onDeclineStatus(orderDeliveryDialog, activity, data, isSuccess)
            })

            // Stop the notification sound
            Utils.stopNotificationSound()
        }

        orderDeliveryDialog.setOnDismissListener {
            Utils.stopNotificationSound()
        }

        // Cancelling a dialog also dismisses it, so on cancel stopNotificationSound runs twice and
        // must tolerate repeated calls.
        orderDeliveryDialog.setOnCancelListener {
            Utils.stopNotificationSound()
        }

        // Load the kitchen order icon into the dialog image
        Utils.imageGlideLoader(
            data.kitchenOrder_icon_image_file_bytes,
            binding.root.context,
            dialogBinding.image
        )

        // Set customer name
        dialogBinding.tvCustomerName.text = data.cusomterName ?: "N/A"

        // Set delivery partner name
        dialogBinding.tvDeliveryPartner.text = data.thirdParty_Delivery_Name?.toString() ?: "N/A"

        // Set driver name
        dialogBinding.driverName.text =
            "Driver Name: " + (data.thirdParty_Delivery_Name?.toString() ?: "N/A")

        // Set order ID
        dialogBinding.tvOrderId.text = "#" + (data.thirstParty_OrderNumber ?: "N/A")

        // Dynamically add order item details to the dialog
        data.items?.forEachIndexed { index, itemDetail ->
            // Add a top-level item with its serial number and price
            val itemLayout = LinearLayout(binding.root.context)
            itemLayout.orientation = LinearLayout.HORIZONTAL
            itemLayout.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                // setMargins takes pixels, not dp. The shared left margin of 140 lines up the
                // item, composite and nested rows.
                setMargins(140, 4, 8, 4)
            }

            // Add the serial number
            val quantity = createQuantityText("${index + 1}")
            itemLayout.addView(quantity)

            // Add the item name and price
            val nameAndPrice = createItemTextPair(
                "${itemDetail.iTem_Name ?: "N/A"} ${itemDetail.sizes?.firstOrNull()?.size_Name ?: ""}",
                itemDetail.iTem_Price.toString() ?: "0"
            )
            itemLayout.addView(nameAndPrice)

            // Rows are appended in display order: item row, optional spacer, then its ingredient
            // rows.
            dialogBinding.tvContainer.addView(itemLayout)

            // Add vertical space for items with ingredients
            if (!itemDetail.ingredients.isNullOrEmpty()) {
                // The spacer is added only when ingredient rows follow, so items without
                // ingredients stay tightly packed.
                val itemSpace = createVerticalSpacer(8)
                dialogBinding.tvContainer.addView(itemSpace)
            }

            // Add ingredient details dynamically with indentation
            itemDetail.ingredients?.forEach { ingredient ->
                val ingredientLayout = createIngredientTextPair(
                    "${ingredient.quintity}",
                    ingredient.iTemIngerdiant_Name ?: "N/A",
                    ingredient.iTemIngerdiant_Price.toString() ?: "0",
                    indent = 200
                )
                dialogBinding.tvContainer.addView(ingredientLayout)
            }
        }

        // Dynamically add order composite item details to the dialog
        data.compoItems?.forEach { compoItem ->
            // Add a compound item with its quantity and price
            val compoItemLayout = LinearLayout(binding.root.context)
            compoItemLayout.orientation = LinearLayout.HORIZONTAL
            compoItemLayout.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                // The top margin of 12, against 4 on other rows, visually separates each composite
                // group.
                setMargins(140, 12, 8, 4)
            }

            // Add the quantity
            val quantity = createQuantityText("${compoItem.quintity}")
            compoItemLayout.addView(quantity)

            // Add the compound item name and price
            val nameAndPrice = createItemTextPair(
                compoItem.iTemCompo_Name ?: "N/A",
                compoItem.iTemCompo_Price.toString() ?: "0"
            )
            compoItemLayout.addView(nameAndPrice)

            dialogBinding.tvContainer.addView(compoItemLayout)

            // Add vertical space for nested items dynamically
            if (!compoItem.iTems.isNullOrEmpty()) {
                // A 1-pixel spacer comes before the nested rows, versus 8 before ingredient rows.
                val nestedSpace = createVerticalSpacer(1)
                dialogBinding.tvContainer.addView(nestedSpace)
            }

            // Add nested items with their names, prices, and indentation
            compoItem.iTems?.forEachIndexed { nestedIndex, nestedItem ->
                val nestedItemLayout = LinearLayout(binding.root.context)
                nestedItemLayout.orientation = LinearLayout.HORIZONTAL
                nestedItemLayout.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    setMargins(140, 4, 8, 4)
                }

                // Add the serial number
                val serialNumber = createQuantityText("${nestedIndex + 1}")
                nestedItemLayout.addView(serialNumber)

                // Add the nested item name and price
                val nestedItemNameAndPrice = createItemTextPair(
                    nestedItem.iTem_Name ?: "N/A",
                    nestedItem.iTem_Price.toString() ?: "0",
                    indent = 30
                )
                nestedItemLayout.addView(nestedItemNameAndPrice)

                dialogBinding.tvContainer.addView(nestedItemLayout)

                // Add vertical space for nested ingredients
                if (!nestedItem.ingredients.isNullOrEmpty()) {
                    val nestedSpace = createVerticalSpacer(8)
                    dialogBinding.tvContainer.addView(nestedSpace)
                }

                // Add ingredient details for nested items with indentation
                nestedItem.ingredients?.forEach { ingredient ->
                    val nestedIngredientLayout = createIngredientTextPair(
                        "${ingredient.quintity}",
                        ingredient.iTemIngerdiant_Name ?: "N/A",
                        ingredient.iTemIngerdiant_Price.toString() ?: "0",
                        indent = 220
                    )
                    dialogBinding.tvContainer.addView(nestedIngredientLayout)
                }
            }
        }

        // Show dialog
        orderDeliveryDialog.show()
    }


}
