/*
 * Shows the lines of a bill being refunded in a RecyclerView, with one row layout used for two
 * kinds of entry: combo items and ordinary order items. getItemViewType picks the view holder from
 * the entry's subtype, and onBindViewHolder fills the row. Each holder wires quantity controls
 * that write the new quantity straight into the bound model object. The controls then call
 * changeListener so the owner can react, and refresh the row. Increases are capped by the matching
 * line of HomeActivity.ref_swipedItem and, where enabled, by stock.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evdatec.time2sync.comman.SharedPrefrence.AppPreferences
import com.evdatec.time2sync.comman.Utils
import com.evdatec.time2sync.databinding.BillItemBinding
import com.evdatec.time2sync.dialogs.RefundItemQtyDialog
import com.evdatec.time2sync.ui.activity.home.HomeActivity
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.ITemsCompo2

/**
 * menuItems is cleared and refilled in place by setData, so the list passed in here is the one
 * that changes. mainCategoryImg is the image shown for ordinary items that have no icon of their
 * own.
 */
class RefundBillAdapter(
    private var menuItems: MutableList<RefundBills>,
    private val mainCategoryImg: String,
    val changeListener: () -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Reassigned every time a holder is created; each holder keeps and uses its own binding
     * parameter instead.
     */
    lateinit var binding: BillItemBinding
    /**
     * Recreated with each new holder; click listeners use whatever dialog this field holds at the
     * moment of the click.
     */
    lateinit var receiptNoteDialog: RefundItemQtyDialog
    lateinit var appPreferences: AppPreferences
    /**
     * Read from the "CurrencySELECT" preference in onCreateViewHolder and put before every price;
     * it stays empty until the first holder is created.
     */
    var currency = ""


    /**
     * Replaces all entries and redraws every row, not just the ones that differ.
     */
    fun setData(newData: List<RefundBills>) {
        menuItems.clear()
        menuItems.addAll(newData)
        notifyDataSetChanged()
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        binding = BillItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        appPreferences = AppPreferences.getInstance(binding.root.context)
        currency = appPreferences.getString("CurrencySELECT", "")
        receiptNoteDialog = RefundItemQtyDialog(binding.root.context)

        // Only the two constants from the companion object are valid; any other view type throws.
        return when (viewType) {
            VIEW_TYPE_ITEM_COMPO -> MenuItemCompoViewHolder(binding)
            VIEW_TYPE_ITEM -> MenuItemViewHolder(binding)
            else -> throw IllegalArgumentException("Invalid view type")
        }
    }


    /**
     * The casts depend on getItemViewType having returned the matching type for the same position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = menuItems[position]) {
            is RefundBills.ItemCompo2 -> (holder as MenuItemCompoViewHolder).bind(item.itemCompo)
            is RefundBills.ItemOrderData2 -> (holder as MenuItemViewHolder).bind(item)
        }

    }


    override fun getItemViewType(position: Int): Int {
        return when (menuItems[position]) {
            is RefundBills.ItemCompo2 -> VIEW_TYPE_ITEM_COMPO
            is RefundBills.ItemOrderData2 -> VIEW_TYPE_ITEM
        }
    }


    override fun getItemCount(): Int = menuItems.size


    inner class MenuItemCompoViewHolder(private val binding: BillItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(billItem: ITemsCompo2) {

            Utils.imageGlideLoader(
                billItem.iTemCompo_icon_file_bytes ?: "", binding.root.context, binding.itemImage
            )
            binding.itemName.text = billItem.iTemCompo_Name
            binding.root.tag = "Completed-Done-non"
            binding.ivEdit.visibility = View.GONE
            binding.qtyLayout.itemQty.setOnClickListener {
                // The dialog receives the current quantity and quantityCopyRef, and its callback
                // passes back the chosen quantity.
                receiptNoteDialog.showDialog(billItem.quintity, billItem.quantityCopyRef) {

                    billItem.quintity = it
                    changeListener.invoke()
                    // Rebinding the row makes the quantity text show the value just stored.
                    notifyItemChanged(adapterPosition)
                }
            }
            val staticTextL211 =
                HomeActivity.languageDAO.getStaticTextTranslation("L_211") ?: "items"

            // Nameless items join as empty strings. One nameless item gives "" and hides the
            // notes, but two give ", ", which is not empty and is shown.
            billItem.items?.joinToString(", ") { item -> item.iTem_Name ?: "" }
                ?.let { allItemsNames ->
                    if (allItemsNames.isNotEmpty()) {

                        // Show the joined item names with the "items" label
                        binding.llNotesLayout.visibility = View.VISIBLE
                        binding.itemNote.text = allItemsNames
                        binding.itemNote2.text = "$staticTextL211 : "
                    } else {
                        // If no valid item names were found, hide the note layout
                        binding.llNotesLayout.visibility = View.GONE
                    }
                } ?: run {
                // If items is null, hide the note layout
                binding.llNotesLayout.visibility = View.GONE
            }


            binding.qtyLayout.itemQty.text = "${billItem.quintity}"
            binding.llExtrasLayout.visibility = View.GONE

            binding.qtyLayout.ivAdd.setOnClickListener {

                // The refunded quantity may not exceed the quantity of the original order
                val originalItem =
                    HomeActivity.ref_swipedItem?.compoItems?.find { it.id == billItem.id }
                // With no swiped order, or no combo with the same id in it, the cap is 0 and the
                // add button does nothing.
                val maxQuantity = originalItem?.quantityCopyRef ?: 0

                // Example: a quantity of 2 with a cap of 3 may rise to 3; at 3 the click is
                // ignored.
                if (billItem.quintity < maxQuantity) {
                    var quantity = binding.qtyLayout.itemQty.text.toString().toIntOrNull() ?: 0

                    // Stock applies only when iTemCompo_LimitStock is true. With a stock of 5 and
                    // a shown quantity of 5, nothing changes.
                    if (!billItem.iTemCompo_LimitStock || quantity < billItem.iTemCompo_Stock_quentity) {
                        quantity += 1
                        binding.qtyLayout.itemQty.text = quantity.toString()
                        billItem.quintity = quantity
                        changeListener.invoke()
                        notifyItemChanged(adapterPosition)
                    }
                }

            }

            binding.qtyLayout.ivLess.setOnClickListener {

                var quantity = binding.qtyLayout.itemQty.text.toString().toIntOrNull() ?: 0

                // The minus button stops at 1, so it never reaches 0.
                if (quantity > 1) {
                    quantity -= 1
                    binding.qtyLayout.itemQty.text = quantity.toString()
                    billItem.quintity = quantity
                    changeListener.invoke()
                    notifyItemChanged(adapterPosition)
                }


            }


            // Shows the unit price, not the price multiplied by the quantity.
            binding.itemPrice.text = currency + Utils.decimalFormeter(billItem.iTemCompo_Price)
        }
    }

    inner class MenuItemViewHolder(private val binding: BillItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(billItem: RefundBills.ItemOrderData2) {
            // A null or empty icon falls back to the category image.
            if (billItem.item.iTem_icon_file_bytes?.isNotEmpty() == true) {
                Utils.imageGlideLoader(
                    billItem.item.iTem_icon_file_bytes.toString(),
                    binding.root.context,
                    binding.itemImage
                )
            } else {
                Utils.imageGlideLoader(
                    mainCategoryImg,
                    binding.root.context,
                    binding.itemImage
                )
            }
            binding.itemName.text = billItem.item.iTem_Name
            binding.root.tag = "Completed-Done-non"
            // A null ingredient list gives "", and nameless ingredients become empty entries.
            val ingredientsString =
                billItem.item.ingredients?.joinToString(", ") { it.iTemIngerdiant_Name ?: "" }
                    ?: ""

            // Only the first size is shown, and a missing list or name gives "".
            val sizeString =
                billItem.item.sizes?.firstOrNull()?.size_Name ?: ""

            if (ingredientsString != ""){

                binding.itemNote.text = ingredientsString
                binding.itemNote2.text =
                    HomeActivity.languageDAO.getStaticTextTranslation(
                        "L_128"
                    ) ?: "Ingredients :"
            }else{
                // With no ingredients, the note is cleared and the label is followed by N/A.
                binding.itemNote.text = ""
                // The label and "N/A" are joined with no space between them.
                binding.itemNote2.text =
                    "${HomeActivity.languageDAO.getStaticTextTranslation("L_128") ?: "Ingredients :"}"+"N/A"
            }

            if (sizeString != ""){

                // A known size goes into itemExtras and clears itemExtras2. Without a size, the
                // N/A text goes into itemExtras2 instead.
                binding.itemExtras.text =
                    "${HomeActivity.languageDAO.getStaticTextTranslation("L_71") ?: "Size"}: $sizeString"
                binding.itemExtras2.text = ""
            }else{
                binding.itemExtras.text = ""
                binding.itemExtras2.text =
                    "${HomeActivity.languageDAO.getStaticTextTranslation("L_71") ?: "Size"}:N/A"
            }


            binding.qtyLayout.itemQty.setOnClickListener {
                receiptNoteDialog.showDialog(
                    billItem.item.quantity,
                    billItem.item.quantityCopyRef
                ) {
                    billItem.item.quantity = it
                    changeListener.invoke()
                    notifyItemChanged(adapterPosition)
                }

            }
            binding.qtyLayout.itemQty.text = "${billItem.item.quantity}"
            binding.ivEdit.visibility = View.GONE
            binding.qtyLayout.ivAdd.setOnClickListener {

                // The refunded quantity may not exceed the quantity of the original order
                val originalItem =
                    HomeActivity.ref_swipedItem?.items?.find { it.iTem_ID == billItem.item.id }
                val maxQuantity = originalItem?.quantityCopyRef ?: 0

                if (billItem.item.quantity < maxQuantity) {
                    var quantity = binding.qtyLayout.itemQty.text.toString().toIntOrNull() ?: 0

                    if (billItem.item.iTem_LimitStock) {

                        // With stock limiting on, a quantity that has reached the stock count ends
                        // the click without any change.
                        if (quantity >= billItem.item.iTem_Stock_quentity) return@setOnClickListener
                    }

                    quantity += 1
                    binding.qtyLayout.itemQty.text = quantity.toString()
                    billItem.item.quantity = quantity
                    changeListener.invoke()
                    notifyItemChanged(adapterPosition)

                }


            }

            binding.qtyLayout.ivLess.setOnClickListener {

                var quantity = binding.qtyLayout.itemQty.text.toString().toIntOrNull() ?: 0

                // The same floor of 1 applies here, and the text is updated directly on the next
                // lines.
                if (quantity > 1) {
                    quantity -= 1
                    binding.qtyLayout.itemQty.text = quantity.toString()
                    billItem.item.quantity = quantity
                    changeListener.invoke()
                }
            }


            // Shows the unit price, formatted and prefixed with the currency.
            binding.itemPrice.text = currency + Utils.decimalFormeter(billItem.item.iTem_Price)
        }
    }

    companion object {
        /**
         * The values returned by getItemViewType and accepted by onCreateViewHolder.
         */
        const val VIEW_TYPE_ITEM_COMPO = 0
        const val VIEW_TYPE_ITEM = 1
    }
}
