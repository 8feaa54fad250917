package com.evdatec.time2sync.ui.activity.home

import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.evdatec.time2sync.R
import com.evdatec.time2sync.base.BaseActivity
import com.evdatec.time2sync.databinding.ActivityHome2Binding
import com.reva.trail.util.PermissionHelper

class HomeActivity : BaseActivity<ActivityHome2Binding>(),
    PermissionHelper.PermissionCallback {

    private fun createIngredientTextPair(
        activity: HomeActivity,
        quantity: String,
        name: String,
        price: String,
        indent: Int
    ): LinearLayout {
        val horizontalLayout = LinearLayout(activity.binding.root.context).apply {
            orientation = LinearLayout.HORIZONTAL
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                // indent is a left margin in pixels that offsets nested rows. The 4 px bottom
                // margin spaces consecutive rows.
                setMargins(indent, 0, 0, 4)
            }
        }

        val quantityTextView = TextView(activity.binding.root.context).apply {
            text = quantity
            textSize = 10f
            setTextColor(ContextCompat.getColor(activity.binding.root.context, android.R.color.black))
            // This is a fixed 50x50 pixel badge, not dp, so it keeps the same pixel size whatever
            // the screen density.
            layoutParams = LinearLayout.LayoutParams(
                50,
                50
            ).apply {
                setMargins(8, 0, 8, 0)
            }
            setTypeface(typeface, Typeface.BOLD)
            setBackgroundResource(R.drawable.quantity_bg)
            setPadding(4, 4, 4, 4)
            gravity = Gravity.CENTER
        }

        val nameTextView = TextView(activity.binding.root.context).apply {
            text = name
            textSize = 10f
            setTextColor(ContextCompat.getColor(activity.binding.root.context, android.R.color.black))
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(8, 0, 20, 0)
            }
            gravity = Gravity.CENTER_VERTICAL
        }

        val priceTextView = TextView(activity.binding.root.context).apply {
            // The first $ is a literal currency sign and the second interpolates price, so "4.50"
            // becomes "$4.50".
            text = "$$price"
            textSize = 10f
            setTextColor(ContextCompat.getColor(activity.binding.root.context, R.color.green3))
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(0, 0, 8, 0)
            }
            gravity = Gravity.CENTER_VERTICAL
        }

        // The order of the addView calls sets the left-to-right order: quantity, name, price.
        horizontalLayout.addView(quantityTextView)
        horizontalLayout.addView(nameTextView)
        horizontalLayout.addView(priceTextView)

        return horizontalLayout
    }

    private fun createVerticalSpacer(activity: HomeActivity, height: Int): View {
        return android.view.View(activity.binding.root.context).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                height
            )
        }
    }

    private fun formatPercentageSmart(rawValue: String): String {
        // Text that does not parse as a number falls back to a four-decimal zero instead of
        // throwing.
        val value = rawValue.toDoubleOrNull() ?: return "0.0000"
        // Trailing zeros are dropped before counting decimals, so "12.500" counts as one digit and
        // shows "12.50", while "3.14159" shows "3.1416". Input with no dot, such as "7", shows
        // "7.00".
        val decimalPart = rawValue.trim().split(".").getOrNull(1)?.trimEnd('0').orEmpty()
        return when (decimalPart.length) {
            0, 1, 2 -> String.format("%.2f", value) // 2 decimal places
            3 -> String.format("%.3f", value)       // 3 decimal places
            else -> String.format("%.4f", value)    // 4 decimal places
        }
    }

}
