/*
 * Shows one expandable row per category id from catigoryList, each listing the items whose
 * mainCatagorie_id matches, so the user can pick one item per category and then its size and
 * ingredients. Each row filters the shared items list, and choosing an item changes that item and
 * its ingredients in place (selection flag, quantity, prices). Rows open and close their
 * neighbours by looking up on-screen holders through the passed RecyclerView, so this state is
 * never stored in the adapter. ClickListener must be called before any tap reaches
 * updateScreen.update.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.home.adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evdatec.time2sync.R
import com.evdatec.time2sync.comman.SharedPrefrence.AppPreferences
import com.evdatec.time2sync.databinding.ItemSelectedFoodBinding
import com.evdatec.time2sync.interfaces.UpdateScreen
import com.evdatec.time2sync.ui.activity.auth.login.ITemX
import com.evdatec.time2sync.ui.activity.auth.login.Ingredient
import com.evdatec.time2sync.ui.activity.home.HomeActivity
import com.evdatec.time2sync.ui.activity.home.swipeview.SwipeItemTouchHelper2

/**
 * catigoryList entries are strings that are parsed as Int category ids; recyclerView is the list
 * this adapter fills and is used to find neighbouring holders.
 */
class ComboListAdapter(
    private var items: List<ITemX>,
    val catigoryList: List<String>,
    private val recyclerView: RecyclerView
) : RecyclerView.Adapter<ComboListAdapter.ViewHolder>() {

    /**
     * Set only through ClickListener; if it is unset, a tap that calls update throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var updateScreen: UpdateScreen
    lateinit var appPreferences: AppPreferences
    /**
     * Read from the "CurrencySELECT" preference (default empty) each time a holder is created,
     * then passed to the ingredient adapter.
     */
    var currency: String = ""

    fun ClickListener(updateScreen: UpdateScreen) {
        this.updateScreen = updateScreen
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemSelectedFoodBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        appPreferences = AppPreferences.getInstance(binding.root.context)
        currency = appPreferences.getString("CurrencySELECT", "")
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val catigory = catigoryList[position]
        // Every entry must parse with toInt or NumberFormatException is thrown; e.g. catigoryList
        // ["3","5"] at position 1 keeps only items with mainCatagorie_id 5.
        val filteredItems = items.filter { it.mainCatagorie_id == catigoryList[position].toInt() }

        holder.bind(filteredItems, catigoryList[position].toString())


    }

    /**
     * One row per category rather than per item, so a category with no matching items still gets a
     * row with empty titles.
     */
    override fun getItemCount(): Int = catigoryList.size

    inner class ViewHolder(private val binding: ItemSelectedFoodBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Kept so the previous swipe helper can be detached before a new one is attached when
         * another item is picked in this row.
         */
        private var swipeHelper: ItemTouchHelper? = null

        fun bind(itemData: List<ITemX>, catigoryList: String) {
            // The collapsed and expanded headers both show the category string as their label.
            binding.tvIndexNo.text = catigoryList
            binding.tvIndexNo2.text = catigoryList

            // With no items, the titles are cleared.
            if (itemData.isNotEmpty()) {
                binding.tvMessageForChange.text = itemData.first().row_Title
                binding.tvMessageForChange2.text = itemData.first().row_Title
            } else {
                binding.tvMessageForChange.text = ""
                binding.tvMessageForChange2.text = ""
            }
            // The first row starts expanded; the others start collapsed.
            if (adapterPosition == 0) {
                binding.clOne.visibility = View.GONE
                binding.clTwo.visibility = View.VISIBLE
                binding.clItemQty.visibility = View.VISIBLE
            } else {
                binding.clOne.visibility = View.VISIBLE
                binding.clTwo.visibility = View.GONE
            }
            // Runs when an item is tapped in this category's horizontal list.
            val itemAdapter = ComboItemAdapter(itemData) { selectedItem, position,  ->
                for (i in itemData) {
                    i.isSelected = false
                }

                selectedItem.isSelected = true
                // Picking an item, even the same one again, resets its quantity to 1.
                binding.tvQty.text = "1"
                selectedItem.quintity = 1
                // The plus and minus listeners are replaced on each selection, so they always act
                // on the latest selected item.
                binding.ivAddBtn.setOnClickListener {

                    // A stock-limited item stops at iTem_Stock_ququantity; with stock 3 the
                    // quantity goes 1, 2, 3, and later taps neither change it nor call update.
                    if (selectedItem.iTem_LimitStock) {
                        if (selectedItem.quintity < selectedItem.iTem_Stock_ququantity) {
                            selectedItem.quintity += 1
                            binding.tvQty.text = selectedItem.quintity.toString()
                            updateScreen.update(adapterPosition - 1)
                        }
                    } else {
                        selectedItem.quintity += 1
                        binding.tvQty.text = selectedItem.quintity.toString()
                        updateScreen.update(adapterPosition - 1)
                    }

                }

                binding.ivDeleteBtn.setOnClickListener {
                    // Quantity never drops below 1; at 1 the tap does nothing.
                    if (selectedItem.quintity > 1) {
                        selectedItem.quintity -= 1
                        binding.tvQty.text = selectedItem.quintity.toString()
                        updateScreen.update(adapterPosition - 1)
                    }
                }
                // The background follows the shown quantity: a positive number gives
                // button_shap12, and zero or non-numeric text gives button_shap13.
                if ((binding.tvQty.text.toString().toIntOrNull() ?: 0) > 0) {
                    binding.ivDeleteBtn.background = ContextCompat.getDrawable(binding.root.context, R.drawable.button_shap12)
                } else {
                    binding.ivDeleteBtn.background = ContextCompat.getDrawable(binding.root.context, R.drawable.button_shap13)
                }

                // An inactive item skips all size and ingredient setup and never opens the next
                // row.
                if (selectedItem.iTem_Active) {
                    // An item with no options finishes this step: the next row opens, this row
                    // closes and the options panel hides; the itemCount check skips this on the
                    // last row.
                    if (selectedItem.sizes.isEmpty() && selectedItem.ingredients.isEmpty()) {
                        if (adapterPosition + 1 < itemCount) {
                            updateNextViewHolderVisibility(adapterPosition + 1)
                            updateNextViewHolderVisibility2(adapterPosition)
                        }
                        binding.llSizeIngredientLayout.visibility = View.GONE
                        updateScreen.update(adapterPosition + 1)
                    } else {
                        if (selectedItem.sizes.isEmpty() && selectedItem.ingredients.isEmpty()) {
                            binding.llSizeIngredientLayout.visibility = View.GONE
                        }
                        binding.llSizeIngredientLayout.visibility = View.VISIBLE
                        // The if-expression both sets up the size list and gives its visibility.
                        binding.rvSizes.visibility = if (selectedItem.sizes.isNotEmpty()) {
                            binding.rvSizes.layoutManager = LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)
                            binding.rvSizes.adapter = SizeAdapter(selectedItem.sizes) { sizesSelect, position ->
                                selectedItem.sizes.forEach { size ->
                                    size.sizeIsSelected = false
                                }
                                selectedItem.sizes[position].sizeIsSelected = true
                                // The flow moves to the next row only when no ingredients are left
                                // to choose.
                                if (selectedItem.ingredients.isEmpty()) {
                                    if (adapterPosition + 1 < itemCount) {
                                        updateNextViewHolderVisibility(adapterPosition + 1)
                                        updateNextViewHolderVisibility2(adapterPosition)
                                        updateScreen.update(adapterPosition - 1)
                                    }
                                }

                            }
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                        // Ingredients show only when the item allows choosing them; otherwise the
                        // list hides and update gets the next position.
                        if (selectedItem.ingredients.isNotEmpty() && selectedItem.iTem_Allow_ChooseIngerdiants) {
                            val itemIngri = selectedItem.ingredients as MutableList<Ingredient>
                            // Price2 keeps the last positive price. The first loop saves a
                            // positive Price into it and the third copies it back, so a price
                            // zeroed by swipe comes back when the item is picked again; e.g. Price
                            // 0.0 with Price2 2.5 returns to 2.5 with forceToZero false.
                            for (index in 0 until itemIngri.size) {
                                itemIngri[index].iTemIngerdiant_Price2 = if (itemIngri[index].iTemIngerdiant_Price > 0) itemIngri[index].iTemIngerdiant_Price else itemIngri[index].iTemIngerdiant_Price2
                            }
                            for (index in 0 until itemIngri.size) {
                                itemIngri[index].forceToZero = false
                            }
                            for (index in 0 until itemIngri.size) {
                                itemIngri[index].iTemIngerdiant_Price = itemIngri[index].iTemIngerdiant_Price2
                            }

                            val addItemAdapter = IngredieantAdapterCopy(itemIngri, updateScreen, currency)
                            binding.rvItemAdd.layoutManager = LinearLayoutManager(binding.root.context)
                            binding.rvItemAdd.adapter = addItemAdapter
                            // Only left swipes on a valid index act; other directions and
                            // out-of-range indexes are ignored.
                            val callback = SwipeItemTouchHelper2(
                                binding.root.context,
                                onSwipedCallback = { index, direction ->
                                    if (index >= 0 && index < itemIngri.size && direction == ItemTouchHelper.LEFT) {
                                        // The price is zeroed only when the quantity is already 0
                                        // and the business allows it; e.g. quantity 2: the first
                                        // swipe sets it to 0 and keeps the price, and a second
                                        // swipe sets the price to 0.0.
                                        if (itemIngri[index].quintity == 0) {
                                                Log.d("intgrieant AllowResetting",HomeActivity.businessB1.business_AllowResettingIngrediantPrice.toString())
                                                if (HomeActivity.businessB1.business_AllowResettingIngrediantPrice
                                                ) {
                                                    itemIngri[index].forceToZero = true
                                                    itemIngri[index].iTemIngerdiant_Price = 0.0
                                                }
                                        }
                                        Log.d("intgrieant Qty1", itemIngri[index].quintity.toString())
                                        itemIngri[index].quintity = 0
                                        Log.d("intgrieant Qty2", itemIngri[index].quintity.toString())
                                        addItemAdapter.notifyItemChanged(index)
                                        addItemAdapter.notifyDataSetChanged()
                                    }
                                }
                            )

                            callback.setDefaultSwipeDirs(ItemTouchHelper.LEFT)
                            // Detaching the old helper leaves one swipe handler on rvItemAdd even
                            // after several selections.
                            swipeHelper?.attachToRecyclerView(null)
                            val itemTouchHelper = ItemTouchHelper(callback)
                            itemTouchHelper.attachToRecyclerView(binding.rvItemAdd)
                            swipeHelper = itemTouchHelper
                            binding.rvItemAdd.visibility = View.VISIBLE
                        } else {
                            binding.rvItemAdd.visibility = View.GONE
                            updateScreen.update(adapterPosition + 1)
                        }
                    }
                }

                // After a selection, the row above is closed, but only when a row exists both
                // before and after this one.
                if (adapterPosition + 1 < itemCount) {
                    if (adapterPosition - 1 >= 0) {
                        updateNextViewHolderVisibility2(adapterPosition - 1)
                        Log.d("dfgdfgfdg", "true")
                    } else {
                        Log.d("dfgdfgfdg", "false")
                    }
                } else {
                    Log.d("dfgdfgfdg", "outout")
                }
            }

            // A new item adapter is made on every bind, so selection listeners always close over
            // this row's filtered list.
            binding.rvIngredientList.adapter = itemAdapter
            binding.rvIngredientList.layoutManager = LinearLayoutManager(binding.root.context, RecyclerView.HORIZONTAL, false)

            // Opening this row closes both neighbours, so two adjacent visible rows are never open
            // at once.
            binding.clOne.setOnClickListener {

                binding.clOne.visibility = View.GONE
                binding.clTwo.visibility = View.VISIBLE
                binding.clOne.invalidate() // Refresh UI
                updateNextViewHolderVisibility2(adapterPosition - 1)
                updateNextViewHolderVisibility2(adapterPosition +1)
            }

            // The NO_POSITION check skips taps while the holder is detached or being removed.
            binding.clTwo.setOnClickListener {
                if (adapterPosition != RecyclerView.NO_POSITION) {

                binding.clTwo.visibility = View.GONE
                binding.clOne.visibility = View.VISIBLE
                binding.clTwo.invalidate() // Refresh UI
                updateNextViewHolderVisibility2(adapterPosition - 1)
                updateNextViewHolderVisibility2(adapterPosition + 1)

                }
            }
        }

        /**
         * Only holders on screen are found; for any other position the lookup gives null and
         * nothing changes.
         */
        fun updateNextViewHolderVisibility(nextPosition: Int) {
            if (nextPosition>-1 && nextPosition < itemCount) {
                val nextViewHolder = recyclerView.findViewHolderForAdapterPosition(nextPosition) as? ViewHolder
                nextViewHolder?.binding?.apply {
                    clOne.visibility = View.GONE
                    clTwo.visibility = View.VISIBLE
                }
            }
        }

        /**
         * There is no upper bound check; a position past the end finds no holder, so nothing
         * changes.
         */
        fun updateNextViewHolderVisibility2(nextPosition: Int) {
            if (nextPosition >= 0) {
                val nextViewHolder = recyclerView.findViewHolderForAdapterPosition(nextPosition) as? ViewHolder
                nextViewHolder?.binding?.apply {
                    clOne.visibility = View.VISIBLE
                    clTwo.visibility = View.GONE
                }
            }
        }


    }
}
