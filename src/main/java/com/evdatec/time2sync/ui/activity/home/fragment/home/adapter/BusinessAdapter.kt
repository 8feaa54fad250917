package com.evdatec.time2sync.ui.activity.home.fragment.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evdatec.time2sync.R
import com.evdatec.time2sync.comman.Utils
import com.evdatec.time2sync.databinding.IndividualBusinessBinding
import com.evdatec.time2sync.ui.activity.auth.login.Businesse

/**
 * Single-selection list. selectedBusiness is a list index, not an id, and the highlighted row is
 * whichever position equals it.
 */
class BusinessAdapter(
    private val businessList: List<Businesse>,
    private var selectedBusiness: Int, // State to track the selected item
    private val onItemClick: (Int) -> Unit // Callback for item click events
) : RecyclerView.Adapter<BusinessAdapter.BusinessViewHolder>() {

    // Inflates the layout for individual items
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BusinessViewHolder {
        val binding = IndividualBusinessBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BusinessViewHolder(binding)
    }

    // Binds data to each item in the RecyclerView
    override fun onBindViewHolder(holder: BusinessViewHolder, position: Int) {
        val business = businessList[position]
        holder.bind(business, position)
    }

    // Returns the total size of the list
    override fun getItemCount(): Int = businessList.size

    // ViewHolder class to hold and bind views
    inner class BusinessViewHolder(private val binding: IndividualBusinessBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(business: Businesse, position: Int) {
            binding.businessName.text = business.business_BrandName
            Utils.imageGlideLoader2(
                business.bLogo_File_Bytes,
                binding.root.context,
                binding.businessImage)

            // Both branches set a background because a recycled view would otherwise keep the
            // previous item's highlight.
            if (position == selectedBusiness) {
                binding.individualBusiness.setBackgroundResource(R.drawable.boader_radios_back1)
            } else {
                binding.individualBusiness.setBackgroundResource(R.drawable.boader_radios_back2)
            }
            // Set click listener for the item view
            binding.root.setOnClickListener {
                // Keep the old index so both the old and the new row are rebound, which reapplies
                // their backgrounds from selectedBusiness.
                val previousSelected = selectedBusiness
                selectedBusiness = position

                // Notify RecyclerView about changes to refresh UI
                notifyItemChanged(previousSelected)
                // Clicking the already selected row makes previousSelected equal position, so that
                // one row is refreshed twice.
                notifyItemChanged(selectedBusiness)

                // Trigger callback for item click
                onItemClick(position)
            }
        }

    }
}
