package com.evdatec.time2sync.ui.activity.home.fragment.home

import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.evdatec.time2sync.comman.Utils
import com.evdatec.time2sync.interfaces.TrackingClickInterface
import com.evdatec.time2sync.interfaces.UpdateInterface
import com.evdatec.time2sync.interfaces.UpdateScreen
import com.evdatec.time2sync.ui.activity.auth.login.ITemsCompo
import com.evdatec.time2sync.ui.activity.home.HomeActivity
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.ItemOrderData

@Suppress("DEPRECATION")

class HomeFragment : Fragment(),TrackingClickInterface, UpdateScreen,
    UpdateInterface , View.OnClickListener{

    private var taxTotal: Double = (0.0)
    var discountCodeHave: Boolean =  false
    var discountAmount: Double =  (0.0)
    private var discountAmountCopy: Double =  (0.0)
    var discountParcent: Boolean =  false
    var discountCodeNegetive:Double =  (0.0)
     var currency: String = ""
    var finalTotal: String = "0.0"
    private var totalAmountOnly : String = "0.0"




    private var orderArray : List<ItemOrderData> = arrayListOf()
    private var comBoDataList  : List<ITemsCompo> = arrayListOf()
     var redeemPoint: Int = 0
     var earnPoint: Int = 0

    /**
     * Recomputes points, subtotal, discount, taxes and final total from orderArray and
     * comBoDataList, then rebuilds the tax rows. It runs start to finish on every call, so it can
     * be called again after any change.
     */
    fun showData() {
        // Reset the calculated values of the active taxes
        HomeActivity.taxe_b1
            .filter { it.tax_Active }
            .forEach { tax ->
                tax.apply {
                    // Runs before any per-line tax call, so tax_AmountCopy values from an earlier
                    // run cannot carry into the totals read in the display loop.
                    this.tax_naming = ""
                    this.tax_AmountCal = ""
                    this.tax_AmountCopy = "0.00"
                }
            }

        // This local shadows the discountAmount property. The property is reached below only
        // through this@HomeFragment.
        val discountAmount = calculateSubTotal()
        Log.d("Log==Sum1", discountAmount.toString())

        var totalComboSize = 0.0
        var totalComboITems = 0.0
        var totalComboIngrediant = 0.0

        var totalNormalIngrediant1 = 0.0
        var totalNormalITems = 0.0

        var earnPoint1 = 0
        var earnPoint2 = 0
        var redeamPoint1 = 0
        var redeamPoint2 = 0

        // Copies of the business taxes with empty fields defaulted
        val comboITems = HomeActivity.businessB1.taxes.map { tax ->
            tax.copy(
                tax_naming = tax.tax_naming ?: "",
                tax_AmountCal = tax.tax_AmountCal ?: "",
                tax_AmountCopy = "0.00",
                tax_Reference = tax.tax_Reference ?: ""
            )
        }

        // Combo processing
        comBoDataList.forEach { comboItem ->
            totalComboSize += comboItem.quintity * Utils.getEffectivePrice(comboItem.ITemCompo_Price, comboItem.ITemCompo_Promotion_Price)
            // The same base price times quantity that was just added to totalComboSize, passed on
            // for tax.
            val listOfTaxCalculation: Double = comboItem.quintity * Utils.getEffectivePrice(comboItem.ITemCompo_Price, comboItem.ITemCompo_Promotion_Price)
            Utils.calculateTaxesForItem(comboItem.ITemCompo_MevTax, listOfTaxCalculation, discountAmount)

            earnPoint2 += comboItem.ITemCompo_PointsToEarn
            redeamPoint2 += comboItem.ITemCompo_PointsToRedeem

            val comboItemData  = comboItem.ITems
            var comboItemPrice  = 0.0
            var comboItemIngrediantPrice  = 0.0

            for (comboITem in comboItemData) {
                // Points calculation
                earnPoint2 += comboITem.ITem_PointsToEarn
                redeamPoint2 += comboITem.ITem_PointsToRedeem

                // Size calculation
                val selectedSize = comboITem.sizes.find { size -> size.sizeIsSelected }
                val size_Promotion_Price: Double? = if (selectedSize != null) Utils.getEffectivePrice(selectedSize.size_Price, selectedSize.size_Promotion_Price) else null
                val MEVTAX:String = selectedSize?.size_MEVTax
                    ?:""
                if(selectedSize != null) {
                    // Taxed at full multiplicity, inner quantity times combo quantity. For
                    // example, a size of 2.00 with inner qty 2 and combo qty 3 taxes 12.00. The
                    // price side reaches the same 12.00 via the next line (4.00) and the multiply
                    // at 126.
                    Utils.calculateTaxesForItem(MEVTAX, (size_Promotion_Price ?: 0.0)*comboITem.quintity*comboItem.quintity, discountAmount)
                }
                // With no size selected the size part is 0, so only the item price counts.
                comboItemPrice += ( (size_Promotion_Price ?: 0.0) + (Utils.getEffectivePrice(comboITem.ITem_Price, comboITem.ITem_Promotion_Price)) ) * comboITem.quintity

                //Item calaulation
                Utils.calculateTaxesForItem(comboITem.ITem_MevTax, Utils.getEffectivePrice(comboITem.ITem_Price, comboITem.ITem_Promotion_Price)*comboITem.quintity*comboItem.quintity, discountAmount )

                //Ingrediant calculation
                var comboItemIngrediant = 0.0
                for (comboItemIngrediant1 in comboITem.ingredients) {
                    comboItemIngrediant += Utils.getEffectivePrice(comboItemIngrediant1.ITemIngerdiant_Price, comboItemIngrediant1.ITemIngerdiant_Promotion_Price, comboItemIngrediant1.forceToZero) * comboItemIngrediant1.quintity
                }
                comboItemIngrediantPrice+=comboItemIngrediant
                // Ingrediant Tax calaulation
                for(selectedIngrediant in comboITem.ingredients){
                    // Only ingredients with a positive quantity are sent for tax.
                    if (selectedIngrediant.quintity > 0) {
                        val totalPrice = Utils.getEffectivePrice(selectedIngrediant.ITemIngerdiant_Price, selectedIngrediant.ITemIngerdiant_Promotion_Price, selectedIngrediant.forceToZero)*selectedIngrediant.quintity*(comboItem.quintity)
                        Utils.calculateTaxesForItem(selectedIngrediant.ITemIngerdiant_MevTax, totalPrice, discountAmount)
                    }
                }

            }
            // The inner sums are per single combo. The outer quantity is applied once, here.
            totalComboITems+= (comboItemPrice*comboItem.quintity)
            totalComboIngrediant+=(comboItemIngrediantPrice*comboItem.quintity)
        }

        // Normal items processing
        orderArray.forEach { normalItem ->
            earnPoint1 += normalItem.ITem_PointsToEarn
            redeamPoint1 += normalItem.ITem_PointsToRedeem

            // Normal Size calculation
            val selectedSize = normalItem.sizes.find { size -> size.sizeIsSelected }
            val selectedSizePrice: Double = if (selectedSize != null) Utils.getEffectivePrice(selectedSize.size_Price, selectedSize.size_Promotion_Price) else 0.0
            val MEVTAX:String = selectedSize?.size_MEVTax
                ?:""
            if(selectedSize != null ) {
                Utils.calculateTaxesForItem(MEVTAX, selectedSizePrice*normalItem.quantity, discountAmount)
            }
            totalNormalITems += (selectedSizePrice + (Utils.getEffectivePrice(normalItem.ITem_Price, normalItem.ITem_Promotion_Price))) * normalItem.quantity

            //Item calaulation
            Utils.calculateTaxesForItem(normalItem.ITem_MevTax, Utils.getEffectivePrice(normalItem.ITem_Price, normalItem.ITem_Promotion_Price)*normalItem.quantity, discountAmount)

            // Ingrediant tax and price calculation
            var selectediingratiantsPrice = 0.0
            for (selectedIngrediant in normalItem.ingredients) {
                // For normal items an ingredient is taxed only when ITemIngerdiant_TaxiT is set.
                // Its price still goes into the subtotal at 157 either way.
                val ingredientPrice = if (selectedIngrediant.ITemIngerdiant_TaxiT) {
                    Utils.getEffectivePrice(selectedIngrediant.ITemIngerdiant_Price, selectedIngrediant.ITemIngerdiant_Promotion_Price, selectedIngrediant.forceToZero)
                } else {
                    0.0
                }
                Utils.calculateTaxesForItem(selectedIngrediant.ITemIngerdiant_MevTax, ingredientPrice * selectedIngrediant.quintity * normalItem.quantity, discountAmount)
                // This already includes normalItem.quantity, so 159 adds it without a further
                // multiply.
                selectediingratiantsPrice += Utils.getEffectivePrice(selectedIngrediant.ITemIngerdiant_Price, selectedIngrediant.ITemIngerdiant_Promotion_Price, selectedIngrediant.forceToZero)*selectedIngrediant.quintity*normalItem.quantity
            }
            totalNormalIngrediant1 += selectediingratiantsPrice
        }

        // Points are added once per line and per combo child, not multiplied by any quantity.
        earnPoint = earnPoint1 + earnPoint2
        redeemPoint = redeamPoint1 + redeamPoint2
        // The combined earn points are stored as text under the key "earnPoint2".
        appPreferences.saveString("earnPoint2", earnPoint.toString())
        Log.d("Points -==1","$earnPoint  = $earnPoint1   + $earnPoint2")
        Log.d("Points -==2","$earnPoint  = $redeamPoint1   + $redeamPoint2")
        val total1 = totalNormalITems + totalNormalIngrediant1
        Log.d("Log Total sum1","$total1  =$totalNormalITems  +$totalNormalIngrediant1")
        val total2 = totalComboSize + totalComboITems + totalComboIngrediant
        Log.d("Log Total sum2","$total2  =$totalComboSize  +$totalComboITems  + $totalComboIngrediant")

        val subTotal = total1 + total2
        // Nothing ordered, so no discount applies
        if( subTotal == 0.0) {
            discountAmountCopy = 0.0
            this@HomeFragment.discountAmount = 0.0
        }
        Log.d("Log Total sum3","$subTotal  =$total1  +  $total2")

        Log.d("Disco==11","${ this@HomeFragment.discountAmount}")
        discountAmountCopy = this@HomeFragment.discountAmount
        if(discountParcent) {
            // In percent mode discountAmount is a rate. For example, 10 on a 45.00 subtotal gives
            // 4.50.
            discountAmountCopy = ((this@HomeFragment.discountAmount * subTotal) / 100)
        }

        var netTotal = subTotal
        if( discountCodeHave &&  !discountParcent)
        {
            // A fixed code larger than the subtotal is capped. For example, with subtotal 8.00 and
            // code 10.00, discountCodeNegetive becomes -2.00, the discount becomes 8.00 and the
            // net total 0.00.
            if(( subTotal - (discountAmountCopy)) < 0.00) {
                discountCodeNegetive = subTotal - (discountAmountCopy)
                discountAmountCopy = subTotal
            }else{
                discountCodeNegetive = 0.0
            }
        }
        Log.d("Disco==12","$discountAmountCopy")
        Log.d("Disco==13","$discountCodeNegetive")

        Log.d("Log Total sum2_1","$netTotal")
        // If the discount still exceeds the subtotal, it is shown as 0 and netTotal stays at the
        // subtotal.
        if((subTotal - (discountAmountCopy))  >= 0.0 ) {
            netTotal = (subTotal - (discountAmountCopy))
        }else{
            discountAmountCopy = 0.0
        }
        Log.d("Disco==14","$discountCodeNegetive")
        Log.d("Disco==15","$discountAmountCopy")

        // Values are truncated to two decimals, not rounded.
        binding.tvDiscount.text = "$currency${Utils.truncateToTwoDecimals(discountAmountCopy)}"

        Log.d("Log Total sum2_2","$subTotal")
        binding.tvTotalAmount.text = "$currency${Utils.truncateToTwoDecimals(subTotal)}" // Total of Item + ingrediant + combo
        Log.d("Log Total sum2_3", Utils.truncateToTwoDecimals(subTotal))

        // Calculate and display taxes
        binding.taxContainer.removeAllViews()
        taxTotal = 0.0
        val activeTaxes = HomeActivity.taxe_b1.filter { it.tax_Active }

        for (tax in activeTaxes ) {
                // A null configured rate is shown as 0.00 in the label.
                val RawAmount = tax.tax_Amount ?:  "0.00"
                Log.d("Log tax $$1", RawAmount)
                val taxAmount = when (tax.tax_Type.lowercase()) {
                    "percentage", "%" -> {
                        Log.d("tax.tax_AmountCopy === ", tax.tax_AmountCopy+" "+tax.tax_AmountCopy.toDouble())
                        val cR1  = Utils.customRound(tax.tax_AmountCopy.toDouble())
                        Log.d("cR1 == ",cR1)
                        tax.tax_AmountCal =  cR1
                        // The total adds the same rounded figure shown in the row, so the rows sum
                        // to tvTotalTex.
                        taxTotal += Utils.customRound(tax.tax_AmountCopy.toDouble()).toDouble()
                        tax.tax_AmountCal
                    }
                    "fixed" -> {
                        val rawFixed = tax.tax_AmountCopy.toDoubleOrNull() ?: 0.0
                        tax.tax_AmountCal = Utils.truncateToTwoDecimals(rawFixed)
                        taxTotal += Utils.truncateToTwoDecimals(rawFixed).toDouble()
                        tax.tax_AmountCal
                    }
                    else -> {
                        // Tax types other than percentage or fixed add nothing.
                        tax.tax_AmountCal = Utils.truncateToTwoDecimals(0.0)
                        taxTotal += Utils.truncateToTwoDecimals(0.0).toDouble()
                        "0.00"
                    }
                }.toString()
            // The label shows the configured rate (RawAmount), while the right column shows the
            // calculated amount.
            val Value = when (tax.tax_Type.lowercase()) {
                "percentage", "%" -> {
                    val rawFormatted = formatPercentageSmart(RawAmount )
                    tax.tax_naming = "${tax.tax_name.trim()} : $rawFormatted%"
                    "${tax.tax_name.trim()} : $rawFormatted%"
                }
                "fixed" -> {
                    val rawFixed = RawAmount.toDoubleOrNull() ?: 0.0
                    val rawFormatted = "%.2f".format(rawFixed)
                    tax.tax_naming = "${tax.tax_name.trim()} $currency${rawFormatted}"
                    "${tax.tax_name.trim()} $currency$rawFormatted"
                }
                else -> {
                    tax.tax_naming = tax.tax_name.trim()
                    tax.tax_name.trim()
                }
            }
            Log.d("Tax Debug", "Tax Name: ${tax.tax_name}, Type: ${tax.tax_Type}, Raw: $RawAmount, Calculated: $taxAmount")
                // Create a horizontal LinearLayout
                val rowLayout = LinearLayout(context).apply {
                    orientation = LinearLayout.HORIZONTAL
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    gravity = Gravity.END
                }

                // TextView for Text (aligned left)
                val textView = TextView(context).apply {
                    text = Value
                    textSize = 14f
                    setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            com.evdatec.time2sync.R.color.gray10
                        )
                    )
                    // Zero width with weight 1 lets the label take the free space, which pushes
                    // the amount to the end.
                    layoutParams = LinearLayout.LayoutParams(
                        0,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        1f
                    )
                    gravity = Gravity.START
                    typeface = ResourcesCompat.getFont(context, com.evdatec.time2sync.R.font.arial_regular)
                    val padding = Utils.dpToPx(4, context)
                    setPadding(padding, padding, padding, padding)
                }

                // TextView for Amount (aligned right)
                val amountView = TextView(context).apply {
                    text = "$currency$taxAmount"
                    textSize = 14f
                    gravity = Gravity.END
                    setTextColor(ContextCompat.getColor(requireContext(), com.evdatec.time2sync.R.color.orange))
                    typeface = ResourcesCompat.getFont(context, com.evdatec.time2sync.R.font.arial_bold)
                    val padding = Utils.dpToPx(4, context)
                    setPadding(padding, padding, padding, padding)
                }

                // Add views to the row layout
                rowLayout.addView(textView)
                rowLayout.addView(amountView)
                // Add the row layout to the parent layout
                binding.taxContainer.addView(rowLayout)
            }

        binding.tvTotalTex.text = "$currency${Utils.truncateToTwoDecimals(taxTotal)}"  // Total Tax
        // For example, a net total of 40.50 plus taxTotal of 5.27 gives 45.77. Taxes are added
        // after the discount is taken from the subtotal.
        finalTotal = Utils.truncateToTwoDecimals((taxTotal + netTotal))
        totalAmountOnly = Utils.truncateToTwoDecimals(netTotal)
        Log.d("Log Total sum2_5", totalAmountOnly)
        binding.tvTotalTextxt.text = "Tax"
        binding.tvFinalTotal.text = "$currency$finalTotal"
        Log.d("Log Total sum2_6", finalTotal)
        // A fully discounted order (net total 0) is flagged as not pending.
        HomeActivity.homeHaveOrderPending = if(netTotal  > 0.0) {
            1
        }else {
            0
        }
    }
}
