/*
 * Renders ingredients as food rows showing price, promotion and quantity, and lets the user change
 * each ingredient's quantity in place. setData empties and refills the adapter's mutable list, and
 * onBindViewHolder hands each entry to the view holder's bind, which draws the row and installs
 * its click listeners. Those listeners write the new count into the Ingredient's quintity field
 * and call notifyItemChanged. The row is then bound again from the updated object, so the quantity
 * text and the minus button's background stay in step with the data.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.evdatec.time2sync.R
import com.evdatec.time2sync.comman.Utils
import com.evdatec.time2sync.databinding.ItemFoodBinding
import com.evdatec.time2sync.interfaces.UpdateScreen
import com.evdatec.time2sync.ui.activity.auth.login.Ingredient

/**
 * setData clears and refills the list passed to this constructor, so any other holder of that same
 * list instance sees those changes.
 */
class IngredieantAdapterCopy(
    private val ingredieant: MutableList<Ingredient>,
    val updateScreen: UpdateScreen,
    val currency: String
) : RecyclerView.Adapter<IngredieantAdapterCopy.IngredieantViewHolder>() {

    inner class IngredieantViewHolder(val binding: ItemFoodBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Draws one row and reinstalls all three click listeners, so a recycled row always acts on
         * the ingredient it currently shows.
         */
        fun bind(ingredient: Ingredient) {
            binding.foodName.text = ingredient.iTemIngerdiant_Name

            binding.calories.text = "${ingredient.iTemIngerdiant_Colories} Cal ea."

            // The price display is settled in three passes, and later passes override earlier
            // ones: first the promotion layout, then the promotion badge, then the forceToZero
            // override.
            val price = Utils.decimalFormeter(ingredient.iTemIngerdiant_Price)
            // With a promotion price above zero, the regular price moves to the struck-through
            // view. For example, price 4.5 with promotion 3 shows the struck regular price beside
            // the promotion price.
            if (ingredient.iTemIngerdiant_Promotion_Price > 0) {
                binding.tvFoodPrice.visibility = View.GONE
                binding.priceTextViewWithStrike.visibility = View.VISIBLE
                binding.priceTextViewWithStrike.text = "${currency}${price}"
            }else{
                binding.tvFoodPrice.visibility = View.VISIBLE
                binding.priceTextViewWithStrike.visibility = View.GONE
                binding.tvFoodPrice.text = "${currency}${price}"
            }

            if (ingredient.iTemIngerdiant_Promotion_Price > 0) {
                binding.ivPromotionImg.visibility = View.VISIBLE
                binding.tvPromotionPrice.visibility = View.VISIBLE
                binding.tvPromotionPrice.text = "${currency}${Utils.decimalFormeter(ingredient.iTemIngerdiant_Promotion_Price)}"
            }else{
                binding.ivPromotionImg.visibility = View.GONE
                binding.tvPromotionPrice.visibility = View.GONE
            }

            // forceToZero overrides any promotion: only the plain price view stays visible, and it
            // reads the currency followed by 0.00.
            if(ingredient.forceToZero){
                binding.tvFoodPrice.visibility = View.VISIBLE
                binding.priceTextViewWithStrike.visibility = View.GONE
                binding.ivPromotionImg.visibility = View.GONE
                binding.tvPromotionPrice.visibility = View.GONE
                binding.tvFoodPrice.text = "${currency}0.00"
            }else{
                // The plain price text is set even when a promotion has hidden that view, so the
                // hidden view still holds the regular price.
                binding.tvFoodPrice.text = "${currency}${Utils.decimalFormeter(ingredient.iTemIngerdiant_Price)}"
            }




            Utils.imageGlideLoader(ingredient.iTemIngerdiant_icon_file_bytes, binding.root.context, binding.ivFoodImg)

            binding.root.tag = "Completed-Done-non"

            // Initialize quantity
            binding.qty.tvQty.text = ingredient.quintity.toString()

            binding.container.setOnClickListener {
                if (ingredient.iTemIngerdiant_LimitStock == true) {
                    // The count is read back from the on-screen text rather than from the
                    // ingredient, and unparsable text counts as 0. The stock check compares both
                    // values as doubles: with stock 3, a count of 2 becomes 3, and a further tap
                    // does nothing.
                    val currentQty = binding.qty.tvQty.text.toString().toIntOrNull() ?: 0
                    // Only increase while the quantity is below the stock
                    if (currentQty.toString().toDouble() < ingredient.iTemIngerdiant_Stock_ququantity.toString().toDouble()) {
                        val newQty = currentQty + 1
                        binding.qty.tvQty.text = newQty.toString()
                        ingredient.quintity = newQty  // Update the quantity in the Ingredient object
                        // Rebinding re-reads quintity, which also updates the minus button's
                        // background once the count leaves zero.
                        notifyItemChanged(adapterPosition)
                    }
                } else {
                    val currentQty = binding.qty.tvQty.text.toString().toIntOrNull() ?: 0
                    val newQty = currentQty + 1
                    binding.qty.tvQty.text = newQty.toString()
                    ingredient.quintity = newQty  // Update the quantity in the Ingredient object
                    notifyItemChanged(adapterPosition)
                }
            }

            // Increment quantity button
            binding.qty.ivAddBtn.setOnClickListener {
                // The plus button applies the same stock-limited increment as tapping the row
                // container.
                if (ingredient.iTemIngerdiant_LimitStock == true) {
                    val currentQty = binding.qty.tvQty.text.toString().toIntOrNull() ?: 0
                    // Only increase while the quantity is below the stock
                    if (currentQty.toString().toDouble() < ingredient.iTemIngerdiant_Stock_ququantity.toString().toDouble()) {
                        val newQty = currentQty + 1
                        binding.qty.tvQty.text = newQty.toString()
                        ingredient.quintity = newQty  // Update the quantity in the Ingredient object
                        notifyItemChanged(adapterPosition)
                    }
                } else {
                    val currentQty = binding.qty.tvQty.text.toString().toIntOrNull() ?: 0
                    val newQty = currentQty + 1
                    binding.qty.tvQty.text = newQty.toString()
                    ingredient.quintity = newQty  // Update the quantity in the Ingredient object
                    notifyItemChanged(adapterPosition)
                }

            }

            // Decrement quantity button
            binding.qty.ivDeleteBtn.setOnClickListener {
                val currentQty = binding.qty.tvQty.text.toString().toIntOrNull() ?: 0
                // The count never drops below zero, so a tap at 0 changes nothing.
                if (currentQty > 0) {
                    val newQty = currentQty - 1
                    binding.qty.tvQty.text = newQty.toString()
                    ingredient.quintity = newQty  // Update the quantity in the Ingredient object
                    notifyItemChanged(adapterPosition)
                }
            }

            // This reads the text just set from quintity, so it equals the stored quantity. The
            // minus button gets button_shap12 when the count is above zero and button_shap13 at
            // zero.
            val currentQty = binding.qty.tvQty.text.toString().toIntOrNull() ?: 0
            if (currentQty > 0){
                binding.qty.ivDeleteBtn.setBackgroundDrawable(
                    ContextCompat.getDrawable(
                        binding.root.context,
                        R.drawable.button_shap12
                    )
                )
            }else {
                binding.qty.ivDeleteBtn.setBackgroundDrawable(
                    ContextCompat.getDrawable(
                        binding.root.context,
                        R.drawable.button_shap13
                    )
                )
            }
        }
    }

    /**
     * Replaces the whole list in place and rebinds every row, because notifyDataSetChanged reports
     * no per-item changes.
     */
    fun setData(newData: List<Ingredient>) {
        ingredieant.clear()  // Clear existing data
        ingredieant.addAll(newData)  // Add new data
        notifyDataSetChanged()  // Notify adapter that data has changed
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IngredieantViewHolder {
        val binding = ItemFoodBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return IngredieantViewHolder(binding)
    }

    override fun onBindViewHolder(holder: IngredieantViewHolder, position: Int) {
        val foodItem = ingredieant[position]
        holder.bind(foodItem)
    }

    override fun getItemCount(): Int {
        return ingredieant.size
    }
}
