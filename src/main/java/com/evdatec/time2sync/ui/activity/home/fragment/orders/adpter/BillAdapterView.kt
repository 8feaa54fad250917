/*
 * Shows a bill's rows in a RecyclerView, where each row is either a combo or a single ordered
 * item. Both kinds use the same BillItemBinding layout. getItemViewType maps each OrderBillsView
 * subtype to a view-type constant. onCreateViewHolder then picks the matching holder, and
 * onBindViewHolder casts back to that holder. Each holder fills the row and wires the checkbox so
 * that toggling it writes the model's isChecked flag. setData swaps the contents and the
 * showCheckBox mode together, then redraws every row.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.orders.adpter

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evdatec.time2sync.comman.Utils
import com.evdatec.time2sync.databinding.BillItemBinding
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.ITemsCompo2

class BillAdapterView(private var menuItems: MutableList<OrderBillsView>,var showCheckBox: Boolean,val currency:String) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    companion object {
        const val VIEW_TYPE_ITEM_COMPO = 0
        const val VIEW_TYPE_ITEM = 1
    }

    /**
     * Empties the list held since construction and refills it in place, so the caller's original
     * list changes too. notifyDataSetChanged rebinds every row, which lets a new showCheckBox
     * value reach rows already on screen.
     */
    fun setData(newData: List<OrderBillsView>, box: Boolean) {
        showCheckBox = box
        menuItems.clear()
        menuItems.addAll(newData)
        notifyDataSetChanged()
    }

    /**
     * Reassigned on every onCreateViewHolder call, so it points only to the most recently inflated
     * row. Each holder keeps its own binding.
     */
    lateinit var binding: BillItemBinding

    /**
     * The view type comes from getItemViewType, so only the two constants arrive here in practice.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_ITEM_COMPO -> {
                binding = BillItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                MenuItemCompoViewHolder(binding)
            }

            VIEW_TYPE_ITEM -> {
                binding = BillItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                MenuItemViewHolder(binding)
            }

            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    /**
     * The casts are sound only because getItemViewType and onCreateViewHolder use the same
     * subtype-to-constant mapping.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val menuItem = menuItems[position]
        when (menuItem) {
            is OrderBillsView.ItemCompo2 -> {
                (holder as MenuItemCompoViewHolder).bind(menuItem.itemCompo)
            }

            is OrderBillsView.ItemOrderData2 -> {
                (holder as MenuItemViewHolder).bind(menuItem)
            }
        }
    }

    /**
     * The when needs no else because OrderBillsView is sealed and both subclasses are covered.
     */
    override fun getItemViewType(position: Int): Int {
        val menuItem = menuItems[position]
        return when (menuItem) {
            is OrderBillsView.ItemCompo2 -> VIEW_TYPE_ITEM_COMPO
            is OrderBillsView.ItemOrderData2 -> VIEW_TYPE_ITEM
        }
    }

    override fun getItemCount(): Int = menuItems.size

    inner class MenuItemViewHolder(private val binding: BillItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        
        /**
         * Adds the base price, the first size's price, and every ingredient price. For example,
         * 5.0 + 1.5 + 0.5 + 0.25 gives 7.25. A missing size adds 0.0, and a null ingredient list
         * adds nothing.
         */
        private fun calculatePrice(billItem: OrderBillsView.ItemOrderData2): String {
            var totalPrice = 0.0

            // Add the item price
            totalPrice += billItem.item.iTem_Price
            // Add size price if exists
            totalPrice += billItem.item.sizes?.firstOrNull()?.size_Price ?: 0.0
            // Add ingredients prices if exist
            billItem.item.ingredients?.forEach { ingredient ->
                totalPrice += ingredient.iTemIngerdiant_Price
            }

            // Return the total price truncated to two decimals
            return Utils.truncateToTwoDecimals(totalPrice)
        }

        fun bind(billItem: OrderBillsView.ItemOrderData2) {

            // A null image value becomes an empty string before it reaches the loader.
            Utils.imageGlideLoader(billItem.item.iTem_icon_file_bytes ?: "",binding.root.context,binding.itemImage)

            binding.itemName.text = billItem.item.iTem_Name

            binding.cbSelected.visibility = View.VISIBLE
            // Clears the listener from the holder's previous use before setting the checked state.
            // Otherwise the old listener would fire and write into the previous row's model.
            binding.cbSelected.setOnCheckedChangeListener(null)
            binding.cbSelected.isChecked = billItem.item.isSelected

            // Both null and empty ingredient lists produce "", which clears the label pair below.
            val ingredientsText = billItem.item.ingredients?.joinToString(", ") { it.iTemIngerdiant_Name ?: "" } ?: ""
            // Only the first size is shown, which matches the price calculation.
            val sizeText = billItem.item.sizes?.firstOrNull()?.size_Name ?: ""

            if (ingredientsText != "") {
                binding.itemNote.text = ingredientsText
                binding.itemNote2.text = "Ingredients : "
            } else {
                binding.itemNote.text = ""
                binding.itemNote2.text = ""
            }

            if (sizeText != "") {
                binding.itemExtras.text = sizeText
                binding.itemExtras2.text = "Size : "
            } else {
                binding.itemExtras.text = ""
                binding.itemExtras2.text = ""
            }

                binding.itemPrice.text = calculatePrice(billItem)
            binding.qtyLayout.itemQty.text = billItem.item.quantity.toString()

            binding.ivEdit.visibility = View.GONE

            // The same showCheckBox value controls clickability, enabled state and opacity, so the
            // three stay in step.
            binding.cbSelected.isClickable = !showCheckBox  // Set clickable based on showCheckBox
            binding.cbSelected.isEnabled = !showCheckBox
            binding.cbSelected.alpha = if (showCheckBox) 1f else 0.5f

            // Update the model when the checkbox state changes
            binding.cbSelected.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    billItem.item.isChecked = true
                    System.out.println("Checkbox is checked")
                } else {
                    billItem.item.isChecked = false
                    System.out.println("Checkbox is unchecked")
                }
            }
        }
    }

    inner class MenuItemCompoViewHolder(private val binding: BillItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Fills a combo row. It lists the names of the contained items, shows the price only when
         * it is positive, and hides the extras layout.
         */
        fun bind(billItem: ITemsCompo2) {


            Utils.imageGlideLoader(billItem.iTemCompo_icon_file_bytes,binding.root.context,binding.itemImage)
           Log.d("DFDFFSS1",billItem.iTemCompo_icon_file_bytes.toString())

            binding.itemName.text = billItem.iTemCompo_Name

            binding.cbSelected.visibility = View.VISIBLE
            binding.cbSelected.setOnCheckedChangeListener(null)
            // The initial state is read from isSelected, but the listener below writes isChecked.
            binding.cbSelected.isChecked = billItem.isSelected

            var items = billItem.items?.joinToString(", ") { it.iTem_Name ?: "" }
            Log.d("dsfdsf",items ?: "")
            if(items?.isNotEmpty() == true){
                binding.itemNote.text = items.toString()
                binding.itemNote2.text = "Items : "
            }else{
                binding.itemNote.text = ""
                binding.itemNote2.text = ""
            }

            // For a zero or negative price, the price view is hidden rather than left showing a
            // value from a recycled row.
            if(billItem.iTemCompo_Price.toFloat() > 0){
                binding.itemPrice.visibility = View.VISIBLE
                // The currency text is joined directly in front of the price, with no formatting.
                binding.itemPrice.text = currency + billItem.iTemCompo_Price
            }else{
                binding.itemPrice.visibility =  View.GONE
            }

            binding.qtyLayout.itemQty.text = billItem.quintity.toString()
            
            binding.llExtrasLayout.visibility = View.GONE

            binding.cbSelected.isClickable = !showCheckBox  // Set clickable based on showCheckBox
            binding.cbSelected.isEnabled = !showCheckBox
            binding.cbSelected.alpha = if (showCheckBox) 1f else 0.5f

            // Update the model when the checkbox state changes
            binding.cbSelected.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    billItem.isChecked = true
                    System.out.println("Checkbox is checked")
                } else {
                    billItem.isChecked = false
                    System.out.println("Checkbox is unchecked")
                }
            }
        }
    }

}
