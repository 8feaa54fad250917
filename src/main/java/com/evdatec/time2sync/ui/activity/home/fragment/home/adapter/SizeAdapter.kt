/*
 * Displays selectable product sizes with their name, calories, image and price, and reports the
 * clicked size and its position to the caller. The adapter tracks one selected position, and each
 * bind compares against it to set the card's stroke and write sizeIsSelected on the Size. The
 * currency prefix comes from AppPreferences and is read whenever a view holder is created, before
 * any bind uses it. A positive promotion price moves the regular price into the strike-through
 * view and shows the promotion price as well.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.evdatec.time2sync.R
import com.evdatec.time2sync.comman.SharedPrefrence.AppPreferences
import com.evdatec.time2sync.comman.Utils
import com.evdatec.time2sync.databinding.IngredientItem2Binding
import com.evdatec.time2sync.ui.activity.auth.login.Size

class SizeAdapter(
    private val sizes: List<Size>,
    private val onItemClick: (Size, Int) -> Unit // Callback to notify the fragment when an item is clicked
) : RecyclerView.Adapter<SizeAdapter.SizeAdapterViewHolder>() {
    /**
     * -1 means nothing is selected yet, so every row starts with the default stroke.
     */
    private var selectedItemPosition = -1 // Track the selected item
    lateinit var appPreferences: AppPreferences
    var currency: String = ""
    /**
     * This field is reassigned on every onCreateViewHolder, so it refers only to the most recently
     * created row. Each holder binds through its own binding.
     */
    lateinit var binding: IngredientItem2Binding
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SizeAdapterViewHolder {
        binding =
            IngredientItem2Binding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Currency is read from preferences again for each new holder, so a changed preference
        // reaches rows created afterwards.
        appPreferences = AppPreferences.getInstance(parent.context)
        currency = appPreferences.getString("CurrencySELECT", "")
        return SizeAdapterViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SizeAdapterViewHolder, position: Int) {
        // Bind data with selected state
        holder.bind(sizes[position], position == selectedItemPosition)
        // Handle item click
        holder.itemView.setOnClickListener {
            // Update selected position and refresh adapter
            val previousPosition = selectedItemPosition
            // The selection follows the holder's current position. The callback below instead uses
            // the position captured when this listener was set in bind.
            selectedItemPosition = holder.adapterPosition

            notifyItemChanged(previousPosition) // Update previous selected item
            notifyItemChanged(selectedItemPosition) // Update newly selected item
            // Notify Fragment of item click
            onItemClick(sizes[position], position)
        }
    }

    override fun getItemCount(): Int {
        return sizes.size
    }

    inner class SizeAdapterViewHolder(private val binding: IngredientItem2Binding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Captured from the inflated layout before any bind changes it, so unselected rows can
         * return to the original width.
         */
        private val defaultStrokeWidth = binding.container.strokeWidth
        fun bind(sizes: Size, isSelected: Boolean) {
            binding.tvSize.text = sizes.size_Name
            binding.tvFoodCal.text = "${sizes.size_Colories} Cal"
            Utils.imageGlideLoader(
                sizes.size_Image_File_Bytes,
                binding.root.context, binding.ivFoodImage
            )
            val formattedAmount = Utils.decimalFormeter(sizes.size_Price)
            // For example, a price of 10 with a promotion price of 8 shows the currency followed
            // by the formatted 10 in the strike-through view and the formatted 8 in the promotion
            // view. A promotion price of 0 or less shows only the plain price.
            if (sizes.size_Promotion_Price > 0) {
                binding.tvFoodPrice.visibility = View.GONE
                binding.priceTextViewWithStrike.visibility = View.VISIBLE
                binding.priceTextViewWithStrike.text = "$currency$formattedAmount"
            } else {
                binding.tvFoodPrice.visibility = View.VISIBLE
                binding.priceTextViewWithStrike.visibility = View.GONE
                binding.tvFoodPrice.text = "$currency$formattedAmount"
            }

            if (sizes.size_Promotion_Price > 0) {
                binding.ivPromotionImg.visibility = View.VISIBLE
                binding.tvPromotionPrice.visibility = View.VISIBLE
                val formattedAmount = Utils.decimalFormeter(sizes.size_Promotion_Price)
                binding.tvPromotionPrice.text = "$currency$formattedAmount"
            } else {
                binding.ivPromotionImg.visibility = View.GONE
                binding.tvPromotionPrice.visibility = View.GONE
            }

            if (isSelected) {
                // The adapter's selection is copied onto the Size model, so code holding the list
                // can read which size is chosen after binding.
                sizes.sizeIsSelected = true
                binding.container.setStrokeColor(
                    ContextCompat.getColor(
                        binding.root.context,
                        R.color.orange
                    )
                )
                // The selected state uses a stroke width of 5.
                binding.container.setStrokeWidth(5)
            } else {
                sizes.sizeIsSelected = false
                binding.container.setStrokeColor(
                    ContextCompat.getColor(
                        binding.root.context,
                        R.color.white5
                    )
                )
                // Restores the width read from the layout when the holder was built, undoing the
                // wider stroke of a previous selection on this recycled view.
                binding.container.setStrokeWidth(defaultStrokeWidth)
            }

        }
    }

}
