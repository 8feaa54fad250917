/*
 * Shows a list of Ingredient objects as food rows with price, promotion, calories, image and a
 * quantity counter, putting the given currency before each price. onBindViewHolder passes each
 * list entry to the view holder's bind, which sets up the price views. bind also makes a tap on
 * the row, the add button or the delete button change the quantity. Each of these taps writes the
 * new count back into the shared Ingredient object and calls notifyItemChanged, so the row is
 * bound again from that object. ClickListener must be called before any row binds, because bind
 * and the increment taps call the UpdateScreen it stores.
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

class IngredieantAdapter(private val ingredieant: List<Ingredient>, val currency: String) :
    RecyclerView.Adapter<IngredieantAdapter.IngredieantViewHolder>() {

    /**
     * Set through ClickListener; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var updateScreen: UpdateScreen

    fun ClickListener(updateScreen: UpdateScreen) {
        this.updateScreen = updateScreen
    }


    inner class IngredieantViewHolder(val binding: ItemFoodBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(ingredient: Ingredient) {
            binding.foodName.setText(ingredient.iTemIngerdiant_Name)
            binding.calories.setText(ingredient.iTemIngerdiant_Colories.toString() + " Cal ea.")

            // Regular price text, used again below; a promotion price above zero moves it from
            // tvFoodPrice into the strike-through view.
            val decimalFormeter = Utils.decimalFormeter(ingredient.iTemIngerdiant_Price)
            if (ingredient.iTemIngerdiant_Promotion_Price > 0) {
                binding.tvFoodPrice.visibility = View.GONE
                binding.priceTextViewWithStrike.visibility = View.VISIBLE
                binding.priceTextViewWithStrike.text = "${currency}${decimalFormeter}"
            } else {
                binding.tvFoodPrice.visibility = View.VISIBLE
                binding.priceTextViewWithStrike.visibility = View.GONE
                binding.tvFoodPrice.text = "${currency}${decimalFormeter}"
            }

            if (ingredient.iTemIngerdiant_Promotion_Price > 0) {
                binding.ivPromotionImg.visibility = View.VISIBLE
                binding.tvPromotionPrice.visibility = View.VISIBLE
                binding.tvPromotionPrice.text = currency + Utils.decimalFormeter(ingredient.iTemIngerdiant_Promotion_Price)
            } else {
                binding.ivPromotionImg.visibility = View.GONE
                binding.tvPromotionPrice.visibility = View.GONE
            }

            // Runs after the promotion checks and overrides them: a forced item shows only
            // tvFoodPrice, reading the currency plus 0.00. Otherwise tvFoodPrice gets the regular
            // price again, even when a promotion has hidden it.
            if (ingredient.forceToZero) {
                binding.tvFoodPrice.visibility = View.VISIBLE
                binding.priceTextViewWithStrike.visibility = View.GONE
                binding.ivPromotionImg.visibility = View.GONE
                binding.tvPromotionPrice.visibility = View.GONE

                binding.tvFoodPrice.text = "${currency}" + "0.00"

            }
            else
            {
                binding.tvFoodPrice.text = "${currency}${Utils.decimalFormeter(ingredient.iTemIngerdiant_Price)}"

            }

            Utils.imageGlideLoader(
                ingredient.iTemIngerdiant_icon_file_bytes,
                binding.root.context,
                binding.ivFoodImg
            )

            binding.root.tag = "Completed-Done-non"

            // The counter shows the quantity stored on the Ingredient, so a rebind keeps the
            // count; the taps below read the displayed text back and treat non-numeric text as 0.
            binding.qty.tvQty.text = "${ingredient.quintity}"
            binding.root.setOnClickListener {

                // With a stock limit, a tap adds one only while the count is below the stock
                // quantity; with stock 5, a count of 4 becomes 5 and a count of 5 stays 5.
                if (ingredient.iTemIngerdiant_LimitStock) {

                    val currentQty = binding.qty.tvQty.text.toString().toIntOrNull() ?: 0

                    if (currentQty.toDouble() <  ingredient.iTemIngerdiant_Stock_ququantity.toDouble()) {
                        binding.qty.tvQty.setText("${currentQty + 1}")

                        ingredient.quintity = currentQty + 1
                        // Rebinds this row from the updated Ingredient, which runs bind again
                        // along with its updateForNormalItem call.
                        notifyItemChanged(adapterPosition)
                    }

                }else {
                    val currentQty = binding.qty.tvQty.text.toString().toIntOrNull() ?: 0
                    binding.qty.tvQty.setText("${currentQty + 1}")

                    ingredient.quintity = currentQty + 1
                    notifyItemChanged(adapterPosition)
                }

                // Called on every tap, including taps the stock limit turned down.
                updateScreen.updateForNormalItem()
            }

            // Set the increment button click listener
            binding.qty.ivAddBtn.setOnClickListener {

                if (ingredient.iTemIngerdiant_LimitStock) {

                    val currentQty = binding.qty.tvQty.text.toString().toIntOrNull() ?: 0

                    if (currentQty.toDouble() <  ingredient.iTemIngerdiant_Stock_ququantity.toDouble()) {
                        binding.qty.tvQty.setText("${currentQty + 1}")

                        ingredient.quintity = currentQty + 1
                        notifyItemChanged(adapterPosition)
                    }

                }else {
                    val currentQty = binding.qty.tvQty.text.toString().toIntOrNull() ?: 0
                    binding.qty.tvQty.setText("${currentQty + 1}")

                    ingredient.quintity = currentQty + 1
                    notifyItemChanged(adapterPosition)
                }

                updateScreen.updateForNormalItem()

            }

            // Lowers the count to 0 but not below; it reaches updateForNormalItem only through the
            // rebind that notifyItemChanged triggers.
            binding.qty.ivDeleteBtn.setOnClickListener {
                val currentQty = binding.qty.tvQty.text.toString().toIntOrNull() ?: 0
                if (currentQty > 0) {
                    binding.qty.tvQty.setText("${currentQty - 1}")
                    ingredient.quintity = currentQty - 1
                    notifyItemChanged(adapterPosition)
                }
            }

            // The delete button background shows whether the displayed count is above zero, so it
            // is updated on each rebind.
            if (binding.qty.tvQty.text.toString().toIntOrNull()?:0 > 0) {
                binding.qty.ivDeleteBtn.background =
                    ContextCompat.getDrawable(binding.root.context, R.drawable.button_shap12)
            } else {
                binding.qty.ivDeleteBtn.background =
                    ContextCompat.getDrawable(binding.root.context, R.drawable.button_shap13)
            }

            // Runs on every bind, so the screen is told to update whenever a row is created,
            // scrolled into view or changed.
            updateScreen.updateForNormalItem()


        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IngredieantViewHolder {
        return IngredieantViewHolder(
            ItemFoodBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    }

    override fun onBindViewHolder(holder: IngredieantViewHolder, position: Int) {
        val foodItem = ingredieant[position]
        holder.bind(foodItem)

    }

    override fun getItemCount(): Int {
        return ingredieant.size
    }


}
