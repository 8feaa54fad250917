/*
 * Shows the lines of a bill in a RecyclerView, where each OrderBills entry is either a combo
 * (ItemCompo2) or a single item (ItemOrderData2) and gets the holder that matches its subtype.
 * Each row shows an image, a name, a detail line, a quantity with plus and minus buttons, a note
 * editor and a line price in the stored currency. A quantity tap writes the new count into the
 * model object, reports it through UpdateInterface and re-binds that row, so the price is worked
 * out again from the new count. onCreateViewHolder sets the preferences, currency and dialog
 * fields that bind later reads.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.home.adapter

import android.annotation.SuppressLint
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evdatec.time2sync.comman.SharedPrefrence.AppPreferences
import com.evdatec.time2sync.comman.Utils
import com.evdatec.time2sync.databinding.BillItemBinding
import com.evdatec.time2sync.interfaces.UpdateInterface
import com.evdatec.time2sync.dialogs.ReceiptNoteDialog
import com.evdatec.time2sync.ui.activity.auth.login.ITemsCompo

/**
 * menuItems is the adapter's own list: setData empties it and refills it in place, so the list
 * passed in here changes too. mainCategoryImg is the image used for single items that have no icon
 * bytes of their own.
 */
class BillAdapter(
    private var menuItems: MutableList<OrderBills>,
    private val updateData: UpdateInterface,
    private val mainCategoryImg: String,


    ) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each onCreateViewHolder overwrites this field, but every holder keeps the binding it was
     * built with, so bind never reads this field.
     */
    lateinit var binding: BillItemBinding
    lateinit var appPreferences: AppPreferences
    /**
     * Stays empty until the first holder is created; it is then put in front of every formatted
     * price.
     */
    var currency = ""
    /**
     * Replaced on every onCreateViewHolder, so every row's edit button opens the dialog built most
     * recently.
     */
    lateinit var receiptNoteDialog: ReceiptNoteDialog


    // Update data in the adapter
    fun setData(newData: List<OrderBills>) {
        // The list is cleared before the add, so passing the same list object as newData would
        // leave the adapter empty.
        menuItems.clear()
        menuItems.addAll(newData)
        notifyDataSetChanged()
    }


    // Override the onCreateViewHolder method from the RecyclerView.Adapter class
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        binding = BillItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        appPreferences = AppPreferences.getInstance(binding.root.context)
        // If no currency has been chosen, the empty default makes prices show as bare numbers.
        currency = appPreferences.getString("CurrencySELECT", "")
        receiptNoteDialog = ReceiptNoteDialog(binding.root.context)
        // Return the ViewHolder matching the view type
        return when (viewType) {

            // getItemViewType maps each subtype to one of these constants, so any other value can
            // only come from outside this adapter and throws.
            VIEW_TYPE_ITEM_COMPO -> MenuItemCompoViewHolder(binding)
            VIEW_TYPE_ITEM -> MenuItemViewHolder(binding)
            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    // Bind the data to the ViewHolder
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast is safe only because getItemViewType chose the holder class from this same
        // entry's subtype.
        when (val item = menuItems[position]) {

            is OrderBills.ItemCompo2 -> (holder as MenuItemCompoViewHolder).bind(item.itemCompo)
            is OrderBills.ItemOrderData2 -> (holder as MenuItemViewHolder).bind(item)

        }
    }

    // Get the view type of an item at a specific position
    override fun getItemViewType(position: Int): Int {
        // The when has no else branch, so every OrderBills subtype must appear here and in
        // onBindViewHolder.
        return when (menuItems[position]) {
            is OrderBills.ItemCompo2 -> VIEW_TYPE_ITEM_COMPO
            is OrderBills.ItemOrderData2 -> VIEW_TYPE_ITEM

        }
    }

    // Get the number of items in the adapter
    override fun getItemCount(): Int {
        return menuItems.size
    }

    /**
     * Compo View Holder
     */

    inner class MenuItemCompoViewHolder(private val binding: BillItemBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Fills a combo row: name, icon, the names of its items, the quantity buttons and a price
         * that scales the combo's contents by the combo count.
         */
        @SuppressLint("SetTextI18n")
        fun bind(billItem: ITemsCompo) {

            Utils.imageGlideLoader(billItem.iTemCompo_icon_file_bytes, binding.root.context, binding.itemImage)

            binding.itemName.text = billItem.iTemCompo_Name

            binding.root.setTag("Completed-Done-non")

            binding.ivEdit.setOnClickListener {

                Utils.showToast(binding.root.context, "Dialog Toast")
                Log.d("binding.root.context ", "binding.root.context")
                // The callback writes the edited note straight into the combo object held in the
                // list; no update is sent to UpdateInterface.
                receiptNoteDialog.showDialog(false, billItem.compo_note) { note ->
                    billItem.compo_note = note

                }

            }


            // Joins the names of the items in the combo, with null names as empty text. A null or
            // empty item list hides the notes layout.
            val iTemsList = billItem.iTems?.joinToString(separator = ", ") { it.iTem_Name ?: "" }
            if (!iTemsList.isNullOrEmpty()) {

                binding.llNotesLayout.visibility = View.VISIBLE
                binding.itemNote.text = iTemsList.toString()
                binding.itemNote2.text = "Items : "

            }else {

                binding.llNotesLayout.visibility = View.GONE
            }

            binding.qtyLayout.itemQty.text = billItem.quintity.toString()
            // Combos have no size line, so the extras layout is hidden.
            binding.llExtrasLayout.visibility = View.GONE
            binding.qtyLayout.ivAdd.setOnClickListener {
                // The count is read back from the label, not from the model; if the label can't be
                // parsed, the base is 0 and a tap on plus shows 1.
                val currentQty = binding.qtyLayout.itemQty.text.toString().toIntOrNull() ?: 0
                // Without a stock limit the count always rises. With a limit of 5 and 5 shown, the
                // tap does nothing.
                if (!billItem.iTemCompo_LimitStock||currentQty< billItem.iTemCompo_Stock_ququantity) {
                    binding.qtyLayout.itemQty.text = (currentQty + 1).toString()
                    billItem.quintity = currentQty + 1


                    // The model is changed before the callback, and notifyItemChanged re-binds the
                    // row so the price matches the new count.
                    updateData.addComboQty(billItem.id, billItem.quintity, adapterPosition, billItem.lineNumber)
                    notifyItemChanged(adapterPosition)
                }
            }

            binding.qtyLayout.ivLess.setOnClickListener {
                val currentQty = binding.qtyLayout.itemQty.text.toString().toIntOrNull() ?: 0
                // The count never drops below 1, so minus can't remove a combo from the bill.
                if (currentQty > 1) {
                    binding.qtyLayout.itemQty.text = (currentQty - 1).toString()
                    billItem.quintity = currentQty - 1


                    updateData.addComboQty(billItem.id, billItem.quintity, adapterPosition, billItem.lineNumber)
                    notifyItemChanged(adapterPosition)
                }
            }


        // Iterate over its items


        var comOrderTotal = 0.0
        var comItemOrderTotal = 0.0
        var comIngredientTotal = 0.0

        // The combo's own price is counted once per combo.
        comOrderTotal += billItem.quintity * Utils.getEffectivePrice(billItem.iTemCompo_Price, billItem.iTemCompo_Promotion_Price)
        // Each item inside adds its price plus the first selected size, times its own count, and
        // then each ingredient's price times its count.
        for (j in 0 until billItem.iTems.size) {

            var sizePriceCo = 0.0
            if (billItem.iTems[j].sizes.isNotEmpty()) {    // SizePrice


                // Only the first selected size is priced; if none is selected, the size adds 0.
                val selectedSizeCompo = billItem.iTems[j].sizes.find { it.sizeIsSelected }


                sizePriceCo = selectedSizeCompo?.let { size ->
                    Utils.getEffectivePrice(size.size_Price, size.size_Promotion_Price)
                } ?: 0.0

            }
            Log.d("Size in adapter= ",sizePriceCo.toString())
            comItemOrderTotal += (Utils.getEffectivePrice(billItem.iTems[j].iTem_Price, billItem.iTems[j].iTem_Promotion_Price) + sizePriceCo) * billItem.iTems[j].quintity       // ITEMS Prices

            for (v in 0 until billItem.iTems[j].ingredients.size) {     // IngredientsPrices
                comIngredientTotal += (Utils.getEffectivePrice(billItem.iTems[j].ingredients[v].iTemIngerdiant_Price, billItem.iTems[j].ingredients[v].iTemIngerdiant_Promotion_Price) * billItem.iTems[j].ingredients[v].quintity)

                Log.d("iTemIngerdiant_Price == ",Utils.getEffectivePrice(billItem.iTems[j].ingredients[v].iTemIngerdiant_Price,billItem.iTems[j].ingredients[v].iTemIngerdiant_Promotion_Price).toString())
                Log.d("iTemIngerdiant_PricePRo == ", (Utils.getEffectivePrice(billItem.iTems[j].ingredients[v].iTemIngerdiant_Price, billItem.iTems[j].ingredients[v].iTemIngerdiant_Promotion_Price)   ).toString())
                Log.d("iTemIngerdiant_quantity == ",billItem.iTems[j].ingredients[v].quintity.toString())
            }


        }

        Log.d("comIngredientTotal== ",comIngredientTotal.toString())

        // The item and ingredient totals are per combo, so they are multiplied by the combo count.
        // Example: combo price 10 and count 2 give 20; one item at 3 with a size of 1 and count 1
        // gives 4, times 2 is 8; one ingredient at 0.5 with count 2 gives 1, times 2 is 2. The
        // label shows 30.
        comItemOrderTotal *= billItem.quintity
        comIngredientTotal *= billItem.quintity

        Log.d("comOrderTotal = ",comOrderTotal.toString())
        Log.d("comIngredientTotal = ",comIngredientTotal.toString())
        Log.d("comItemOrderTotal = ",comItemOrderTotal.toString())


        // Utils.decimalFormeter decides how the total is shown.
        binding.itemPrice.text = currency + Utils.decimalFormeter(comOrderTotal + comIngredientTotal + comItemOrderTotal)
        }
    }

    /**
     *  ItemType View Holder
     */
    inner class MenuItemViewHolder(private val binding: BillItemBinding) : RecyclerView.ViewHolder(binding.root) {

        @SuppressLint("SetTextI18n")
        fun bind(billItem: OrderBills.ItemOrderData2) {

            // Uses the item's own icon bytes when there are any, and falls back to the category
            // image otherwise.
            if (billItem.item.iTem_icon_file_bytes.isNotEmpty()) {
                Utils.imageGlideLoader(billItem.item.iTem_icon_file_bytes, binding.root.context, binding.itemImage)

            } else {
                Utils.imageGlideLoader(mainCategoryImg, binding.root.context, binding.itemImage)

            }
            binding.itemName.text = billItem.item.iTem_Name


            binding.root.setTag("Completed-Done-non")


            // Null ingredient names become empty entries. With no ingredients the joined text is
            // empty, so the caption is cleared too.
            val ingredientsList = billItem.item.ingredients.joinToString(separator = ", ") { it.iTemIngerdiant_Name ?: "" }


            // The label uses the first selected size, as does the price below.
            val sizesList = billItem.item.sizes.firstOrNull { it.sizeIsSelected }?.size_Name ?: ""

            binding.itemNote.text = ingredientsList
            binding.itemNote2.text = if (ingredientsList != "") "Ingredients : " else ""

            binding.itemExtras.text = sizesList
            binding.itemExtras2.text = if (sizesList != "") "Size : " else ""

            binding.ivEdit.setOnClickListener {

                Utils.showToast(binding.root.context, "Dialog Toast")
                Log.d("binding.root.context ", "binding.root.context")
                receiptNoteDialog.showDialog(false, billItem.item.item_note) { note ->
                    billItem.item.item_note = note

                }

            }


            binding.qtyLayout.itemQty.text = billItem.item.quantity.toString()
            // The edit icon is shown explicitly on item rows.
            binding.ivEdit.visibility = View.VISIBLE

            binding.qtyLayout.ivAdd.setOnClickListener {
                val currentQty = binding.qtyLayout.itemQty.text.toString().toIntOrNull() ?: 0
                // Works the same way as the combo plus button, but checks the item's own stock
                // limit and reports through addQty.
                if (!billItem.item.iTem_LimitStock || currentQty < billItem.item.iTem_Stock_quentity) {
                    binding.qtyLayout.itemQty.text = (currentQty + 1).toString()
                    billItem.item.quantity = currentQty + 1


                    updateData.addQty(billItem.item.id, billItem.item.quantity, adapterPosition, billItem.item.lineNumber)
                    notifyItemChanged(adapterPosition)

                }
            }

            binding.qtyLayout.ivLess.setOnClickListener {
                val currentQty = binding.qtyLayout.itemQty.text.toString().toIntOrNull() ?: 0
                if (currentQty > 1) {
                    binding.qtyLayout.itemQty.text = (currentQty - 1).toString()
                    billItem.item.quantity = currentQty - 1


                    updateData.addQty(billItem.item.id, billItem.item.quantity, adapterPosition, billItem.item.lineNumber)
                    notifyItemChanged(adapterPosition)
                }
            }

            var itemTotal = 0.0
             var ingredientsTotal = 0.0


            var sizePrice = 0.0
            // Only the first selected size counts; if none is selected, sizePrice stays 0.
            val selectedSizes = billItem.item.sizes.filter { it.sizeIsSelected }

            // Calculate the total size price if there are any selected sizes
            sizePrice = if (selectedSizes.isNotEmpty()) {
                selectedSizes.first().let { size ->
                    Utils.getEffectivePrice(size.size_Price, size.size_Promotion_Price)
                }
            } else {
                0.0
            }

            // Calculate the total item price including size price
            itemTotal += (Utils.getEffectivePrice(billItem.item.iTem_Price, billItem.item.iTem_Promotion_Price) + sizePrice) * (billItem.item.quantity)

            // Calculate the total ingredients price
            for (v in billItem.item.ingredients) {
                // Each ingredient is priced per item and then multiplied by the item count.
                // Example: price 5, size 2 and count 3 give 21; an ingredient at 1 with count 2
                // gives 2, times 3 is 6. The row shows 27.
                ingredientsTotal += Utils.getEffectivePrice(v.iTemIngerdiant_Price, v.iTemIngerdiant_Promotion_Price) * v.quintity * (billItem.item.quantity)
            }




            binding.itemPrice.text = currency + Utils.decimalFormeter(itemTotal + ingredientsTotal)

        }
    }

    /**
     * These numbers only need to differ; getItemViewType and onCreateViewHolder are the only
     * places that use them.
     */
    companion object {
        const val VIEW_TYPE_ITEM = 1
        const val VIEW_TYPE_ITEM_COMPO = 0
    }


}
