package com.evdatec.time2sync.ui.activity.home.fragment.home.adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.example.foodied.ui.activity.home.fragment.home.model.FoodItem
import com.evdatec.time2sync.R
import com.evdatec.time2sync.databinding.FoodItemBinding

/**
 * Food grid where tapping an item's container adds one to that item's qty.
 */
class ChooseItemsAdapter(

    private val foodItems: List<FoodItem>,
    private val onItemClick: (Int) -> Unit
) : RecyclerView.Adapter<ChooseItemsAdapter.ChooseItemViewHolder>() {

    /**
     * -1 means no item has been tapped yet. It only feeds the isSelected flag passed to bind.
     */
    private var selectedPosition: Int = -1 // To track the last clicked position

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChooseItemViewHolder {
        val binding = FoodItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ChooseItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ChooseItemViewHolder, position: Int) {
        val foodItem = foodItems[position]
        holder.bind(foodItem, position == selectedPosition) {
            val previousSelectedPosition = selectedPosition
            selectedPosition = position // Update the current selected position

            // Log for debugging
            Log.d("ChooseItemsAdapter", "Item clicked at position $position, previous position $previousSelectedPosition")

            // Notify the callback
            onItemClick(foodItem.foodID)
        }
    }

    override fun getItemCount(): Int = foodItems.size

    class ChooseItemViewHolder(val binding: FoodItemBinding) : RecyclerView.ViewHolder(binding.root) {
        private var selectedItemPosition = RecyclerView.NO_POSITION // To track selected item position
        fun bind(foodItem: FoodItem, isSelected: Boolean, onItemClick: () -> Unit) {
            binding.itemImage.setImageResource(foodItem.image)
            binding.itemName.text = foodItem.foodName
            // Price follows a literal "$" with no number formatting.
            binding.itemPrice.text = "$"+foodItem.price
            // For example, totalAvailable 12 shows "12 PAN".
            binding.itemAvailable.text  = foodItem.totalAvailable.toString()+ " PAN"

            // Clicking the container increments the quantity and highlights the item
            binding.clContener.setOnClickListener {
                selectedItemPosition = adapterPosition
                // qty lives on the FoodItem itself, so the count survives scrolling and rebinding.
                // From qty 0 the first tap shows "+1".
                foodItem.qty += 1

                binding.cvCardContainer.setStrokeColor(ContextCompat.getColor(binding.root.context, R.color.orange))  // Set the stroke color on the parent MaterialCardView
                 binding.cvCardContainer.setStrokeWidth(7)                      // Set the stroke width on the parent MaterialCardView
                binding.tvCounter.text = "+"+foodItem.qty.toString()
                binding.tvCounter.visibility = View.VISIBLE
                onItemClick()
            }

            // Highlight the item if it's selected
            if (foodItem.isSelected) {
                binding.cvCardContainer.setStrokeColor(ContextCompat.getColor(binding.root.context, R.color.orange))  // Set the stroke color on the parent MaterialCardView
                binding.cvCardContainer.setStrokeWidth(7)                      // Set the stroke width on the parent MaterialCardView
                binding.tvCounter.text = "+"+ foodItem.qty.toString()
                binding.tvCounter.visibility = View.VISIBLE

            } else {
                binding.cvCardContainer.setStrokeColor(ContextCompat.getColor(binding.root.context, R.color.white))
                binding.tvCounter.visibility = View.GONE
            }

        }
    }
}
