/*
 * Shows combo menu items as cards with name, calories, image and price, and reports each tap with
 * the tapped item and its position. The highlight comes from each item's own isSelected flag.
 * selectedItemPosition only records the last tapped row, so that the old and new rows can be
 * refreshed. Every price is prefixed with a currency string that is read from AppPreferences each
 * time a holder is created.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.evdatec.time2sync.R
import com.evdatec.time2sync.comman.SharedPrefrence.AppPreferences
import com.evdatec.time2sync.comman.Utils
import com.evdatec.time2sync.databinding.ComboItemBinding
import com.evdatec.time2sync.ui.activity.auth.login.ITemX

class ComboItemAdapter(
    private val items: List<ITemX>,
    private val onItemClick: (ITemX,Int) -> Unit
) : RecyclerView.Adapter<ComboItemAdapter.ComboItemViewHolder>() {
    /**
     * Holds NO_POSITION until the first tap, then is updated by the click listener set in
     * onBindViewHolder.
     */
    private var selectedItemPosition: Int = RecyclerView.NO_POSITION
    lateinit var appPreferences: AppPreferences
    /**
     * Set from the CurrencySELECT preference in onCreateViewHolder, using the getString default
     * when no value is stored, and prepended to every price text.
     */
    var currency: String=""

    inner class ComboItemViewHolder(private val binding: ComboItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ITemX, isSelected: Boolean) {
            binding.tvFoodName.text = item.iTem_Name
            binding.tvFoodCal.text = item.iTem_Colories.toString() +" Cal"
            Utils.imageGlideLoader(
                item.iTem_icon_file_bytes,
                binding.root.context,
                binding.ivFoodImage
            )
            // A selected card gets an orange stroke of width 5, and an unselected one gets a
            // white5 stroke of width 1. The two arrow images swap visibility to match.
            if (item.isSelected){
                binding.container.setStrokeColor(ContextCompat.getColor(binding.root.context, R.color.orange))  // Set the stroke color on the parent MaterialCardView
                binding.container.setStrokeWidth(5)                      // Set the stroke width on the parent MaterialCardView
                binding.ivArrowImg2.visibility = View.VISIBLE
                binding.ivArrowImg1.visibility = View.GONE

            }else{
                binding.container.setStrokeColor(ContextCompat.getColor(binding.root.context, R.color.white5))
                binding.container.setStrokeWidth(1)
                binding.ivArrowImg1.visibility = View.VISIBLE
                binding.ivArrowImg2.visibility = View.GONE
            }
            // The regular price is formatted once and goes into one of two views: the
            // struck-through view when a promotion exists, otherwise the plain price view.
            // Example: price 12 with promotion 9 puts 12 in the strike view and 9 in
            // tvPromotionPrice, both prefixed by currency.
            val formattedPrice = Utils.decimalFormeter(item.iTem_Price)
            // Check if promotion price is greater than 0
            if (item.iTem_Promotion_Price > 0.0) {
                // Hide normal price TextView
                binding.tvFoodPrice.visibility = View.GONE

                // Show the TextView with strikethrough for price
                binding.priceTextViewWithStrike.visibility = View.VISIBLE
                binding.priceTextViewWithStrike.text = currency+formattedPrice

            } else {
                // Show normal price if promotion price is not available
                binding.tvFoodPrice.visibility = View.VISIBLE
                binding.priceTextViewWithStrike.visibility =View.GONE
                binding.tvFoodPrice.text = currency+formattedPrice
            }



            // This second check on the same condition controls the promotion badge and the
            // promoted price. Its else branch applies the no-promotion visibility of the two price
            // views again.
            if (item.iTem_Promotion_Price > 0.0) {
                binding.ivPromotionImg.visibility = View.VISIBLE
                binding.tvPromotionPrice.visibility = View.VISIBLE
                binding.tvPromotionPrice.text = currency+ Utils.decimalFormeter(item.iTem_Promotion_Price)
            } else {
                binding.tvFoodPrice.visibility = View.VISIBLE
                binding.priceTextViewWithStrike.visibility =View.GONE
                binding.ivPromotionImg.visibility = View.GONE
                binding.tvPromotionPrice.visibility = View.GONE
            }


        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ComboItemViewHolder {
        val binding = ComboItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Preferences and currency are read again for each new holder rather than once per
        // adapter.
        appPreferences =  AppPreferences.getInstance((parent.context))
        currency= appPreferences.getString("CurrencySELECT", "")
        return ComboItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ComboItemViewHolder, position: Int) {
        val isSelected = position == selectedItemPosition
        holder.bind(items[position],isSelected)

        // A new listener is set on every bind and replaces the previous one on this recycled view.
        holder.itemView.setOnClickListener {
            val previousPosition = selectedItemPosition
            selectedItemPosition = holder.adapterPosition
            // Both the previously tapped row and the newly tapped one are refreshed so they rebind
            // with current data.
            notifyItemChanged(previousPosition)  // Deselect previous
            notifyItemChanged(selectedItemPosition)  // Select current

            // The callback receives the item and the position captured when this row was bound.
            onItemClick(items[position],position)
        }
    }

    override fun getItemCount(): Int = items.size
}
