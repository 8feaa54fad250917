/*
 * Shows a searchable menu in a RecyclerView, where each entry is either a plain item or a combo
 * and both use the same card layout. menuItems is the subset on screen and allMenuItems is the
 * full set: filter replaces menuItems, while updateItemQtyById and removeItemById look entries up
 * in allMenuItems and then find that same object in menuItems to refresh its row. Quantity and
 * selection live on the ITem and ITemsCompo objects themselves, so both lists, the view holders
 * and the caller all share one mutable state. Taps are reported through TrackingClickInterface,
 * and the caller pushes changes back through the update and remove methods.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.home.adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.evdatec.time2sync.R
import com.evdatec.time2sync.comman.SharedPrefrence.AppPreferences
import com.evdatec.time2sync.comman.Utils
import com.evdatec.time2sync.databinding.FoodItemBinding
import com.evdatec.time2sync.interfaces.TrackingClickInterface
import com.evdatec.time2sync.ui.activity.auth.login.ITem
import com.evdatec.time2sync.ui.activity.auth.login.ITemsCompo

/**
 * menuItems starts as the list passed in and is replaced by filter. allMenuItems is never
 * reassigned and is the source for every lookup by id.
 */
class MenuSubItemsAdapter(
    private var menuItems: List<MenuItem>,
    private val allMenuItems: List<MenuItem>,
    private val onItemClick: TrackingClickInterface,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Stays NO_POSITION until a plain item card is clicked. It then holds that holder's
     * adapterPosition, which is passed to trackingItem.
     */
    private var selectedItemPosition: Int = RecyclerView.NO_POSITION
    /**
     * Reassigned on every bind from the context of the most recently inflated binding.
     */
    lateinit var appPreferences: AppPreferences
    /**
     * Holds only the last binding made in onCreateViewHolder, and onBindViewHolder reads its
     * context. RecyclerView always creates a holder before binding one, so this is set before
     * first use.
     */
    lateinit var binding: FoodItemBinding
    /**
     * Currency prefix put before every price. It is reread from the "CurrencySELECT" preference on
     * each bind and defaults to an empty string, so prices can show without a symbol.
     */
    var currency: String = ""

    /**
     * position indexes the displayed, possibly filtered list, not allMenuItems, and out-of-range
     * positions are ignored. The quantity is reduced only while it is above zero; for example, qty
     * 3 with decrementBy 1 becomes 2 and that row is rebound. isSelected is left unchanged here.
     */
    fun updateItemQty(position: Int, decrementBy: Int) {
        if (position in menuItems.indices) {
            val menuItem = menuItems[position]
            when (menuItem) {
                is MenuItem.Item -> {
                    if (menuItem.item.qty > 0) {
                        menuItem.item.qty -= decrementBy
                        notifyItemChanged(position)
                    }

                }

                is MenuItem.ItemCompo -> {
                    if (menuItem.itemCompo.quintity > 0) {
                        menuItem.itemCompo.quintity -= decrementBy
                        notifyItemChanged(position)
                    }
                }
            }
        }
    }

    /**
     * Sets the quantity to an absolute value, unlike updateItemQty. A newQty above zero also marks
     * the entry selected, and zero or less clears the selection; for example, newQty 2 gives qty 2
     * and selected, while newQty 0 gives qty 0 and unselected.
     */
    fun updateItemQtyById(itemId: Int, newQty: Int, itemType: String) {

        // An empty itemType looks the id up among combo items, otherwise among plain items
        val index = if (itemType == "") {
            allMenuItems.indexOfFirst { menuItem ->
                when (menuItem) {
                    is MenuItem.Item -> menuItem.item.id == 0
                    is MenuItem.ItemCompo -> menuItem.itemCompo.id == itemId
                }
            }

        } else {
            allMenuItems.indexOfFirst { menuItem ->
                when (menuItem) {
                    is MenuItem.Item -> menuItem.item.id == itemId
                    is MenuItem.ItemCompo -> menuItem.itemCompo.id == 0
                }
            }
        }


        // With no match (-1) nothing changes and no row is refreshed.
        if (index != -1) {
            val menuEntry = allMenuItems[index]
            when (menuEntry) {
                is MenuItem.Item -> if (newQty > 0) {
                    menuEntry.item.qty = newQty
                    menuEntry.item.isSelected = true
                } else {
                    menuEntry.item.qty = newQty
                    menuEntry.item.isSelected = false
                }

                is MenuItem.ItemCompo -> if (newQty > 0) {
                    menuEntry.itemCompo.quintity = newQty
                    menuEntry.itemCompo.isSelected = true
                } else {
                    menuEntry.itemCompo.quintity = newQty
                    menuEntry.itemCompo.isSelected = false
                }
            }
            // Identity (===) finds the very same object in the filtered list. If the current
            // filter hides it, the object is still updated and shows its new state once the filter
            // lets it back in, but no row is notified now.
            val position = menuItems.indexOfFirst { it === menuEntry }
            if (position != -1) notifyItemChanged(position)
        }
    }


    /**
     * Uses the same id and type lookup as updateItemQtyById, but always resets the quantity to 0
     * and clears the selection instead of taking a new value.
     */
    fun removeItemById(itemId: Int, itemType: String) {
        val index = if (itemType == "") {
            allMenuItems.indexOfFirst { menuItem ->
                when (menuItem) {
                    is MenuItem.Item -> menuItem.item.id == 0
                    is MenuItem.ItemCompo -> menuItem.itemCompo.id == itemId
                }
            }

        } else {
            allMenuItems.indexOfFirst { menuItem ->
                when (menuItem) {
                    is MenuItem.Item -> menuItem.item.id == itemId
                    is MenuItem.ItemCompo -> menuItem.itemCompo.id == 0
                }
            }
        }

        // Debug logs of the found index and the requested id; they fire even when nothing matches.
        Log.d("removeItemById1", index.toString())
        Log.d("removeItemById2", itemId.toString())
        if (index != -1) {
            val menuEntry = allMenuItems[index]
            when (menuEntry) {
                is MenuItem.Item -> {
                    menuEntry.item.qty = 0
                    menuEntry.item.isSelected = false
                    Log.d("removeItemById3", "Item")

                }


                is MenuItem.ItemCompo -> {
                    menuEntry.itemCompo.quintity = 0
                    menuEntry.itemCompo.isSelected = false
                    Log.d("removeItemById4", "ItemCompo")

                }
            }
            val position = menuItems.indexOfFirst { it === menuEntry }
            if (position != -1) notifyItemChanged(position)
        }


    }

    /**
     * An empty query restores allMenuItems itself. Otherwise names of both kinds are matched as
     * case-insensitive substrings, so "piz" keeps "Pizza", and the result is a new list.
     */
    fun filter(query: String) {
        menuItems = if (query.isEmpty()) {
            allMenuItems
        } else {
            allMenuItems.filter { item ->
                when (item) {
                    is MenuItem.Item -> item.item.iTem_Name.contains(query, ignoreCase = true)
                    is MenuItem.ItemCompo -> item.itemCompo.iTemCompo_Name.contains(
                        query,
                        ignoreCase = true
                    )
                }
            }.toMutableList()
        }

        // The callback always gets a message: "No items found" for an empty result, or an empty
        // string so the screen can clear an earlier message.
        if (menuItems.isEmpty()) {
            onItemClick.notFoundData("No items found")
        } else {
            onItemClick.notFoundData("")
        }
        // The whole list may have changed, so every row is rebound instead of notifying single
        // positions.
        notifyDataSetChanged()
    }

    /**
     * getItemViewType maps each entry kind to one of these values, and onCreateViewHolder throws
     * for any other value.
     */
    companion object {
        const val VIEW_TYPE_ITEM_COMPO = 0
        const val VIEW_TYPE_ITEM = 1
    }

    /**
     * Both view types inflate the same FoodItemBinding layout and differ only in the holder class.
     * Each inflation also overwrites the shared binding field.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_ITEM_COMPO -> {
                binding = FoodItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                MenuItemCompoViewHolder(binding)
            }

            VIEW_TYPE_ITEM -> {
                binding = FoodItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

                MenuItemViewHolder(binding)
            }

            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    /**
     * Currency is refreshed before the holder binds, because the holders read the adapter's
     * currency field when they set price text.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        appPreferences = AppPreferences.getInstance(binding.root.context)
        currency = appPreferences.getString("CurrencySELECT", "")
        // The casts match because getItemViewType chose the holder type from the same entry at the
        // same position.
        when (val item = menuItems[position]) {
            is MenuItem.ItemCompo -> (holder as MenuItemCompoViewHolder).bind(item.itemCompo)
            is MenuItem.Item -> (holder as MenuItemViewHolder).bind(item.item)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (menuItems[position]) {
            is MenuItem.ItemCompo -> VIEW_TYPE_ITEM_COMPO
            is MenuItem.Item -> VIEW_TYPE_ITEM
        }
    }

    override fun getItemCount() = menuItems.size

    /**
     * An inner class, so it can read the adapter's currency and onItemClick.
     */
    inner class MenuItemCompoViewHolder(private val binding: FoodItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * A tap on a combo reports it and highlights the card, but it does not change quintity;
         * the caller is expected to update the count through the adapter methods.
         */
        fun bind(itemCompo: ITemsCompo) {
            Utils.imageGlideLoader(
                itemCompo.iTemCompo_icon_file_bytes,
                binding.root.context,
                binding.itemImage
            )
            binding.itemName.text = itemCompo.iTemCompo_Name
            binding.itemPrice.text =
                currency + Utils.decimalFormeter(itemCompo.iTemCompo_Price)
            binding.itemAvailable.text = "${itemCompo.iTemCompo_Stock_ququantity} In stock"
            // Returning true consumes every touch event, so a combo tap is reported on ACTION_UP
            // instead of through a click listener.
            binding.cvCardContainer.setOnTouchListener { _, motionEvent ->
                when (motionEvent.action) {
                    // Touch events are consumed here, so the pressed state is set by hand to keep
                    // the card's pressed feedback.
                    MotionEvent.ACTION_DOWN -> {
                        binding.cvCardContainer.isPressed = true
                    }

                    // The counter shows the combo's current quintity at the moment of the tap,
                    // with the card drawn as selected at once without waiting for a rebind.
                    MotionEvent.ACTION_UP -> {
                        binding.cvCardContainer.isPressed = false
                        onItemClick.trackingItemCompo(itemCompo)
                        binding.cvCardContainer.strokeColor = ContextCompat.getColor(
                            binding.root.context, R.color.orange
                        )
                        binding.cvCardContainer.strokeWidth = 7
                        binding.tvCounter.text = "+" + itemCompo.quintity
                        binding.tvCounter.visibility = View.VISIBLE

                    }

                    MotionEvent.ACTION_CANCEL -> {
                        binding.cvCardContainer.isPressed = false

                    }

                    else -> {}
                }
                true
            }

            // A promotion price above zero hides the normal price and shows the original price in
            // the struck-through view. For example, price 10 with promotion 8 shows the
            // struck-through 10 and a promotion price of 8.
            val price = Utils.decimalFormeter(itemCompo.iTemCompo_Price)
            if (itemCompo.iTemCompo_Promotion_Price > 0.0) {
                binding.itemPrice.visibility = View.GONE
                binding.priceTextViewWithStrike.visibility = View.VISIBLE
                binding.priceTextViewWithStrike.text = currency + price


            } else {
                binding.itemPrice.visibility = View.VISIBLE
                binding.priceTextViewWithStrike.visibility = View.GONE
                binding.itemPrice.text = currency + price


            }

            if (itemCompo.iTemCompo_Promotion_Price > 0.0) {
                binding.ivPromotionImg.visibility = View.VISIBLE
                binding.tvPromotionPrice.visibility = View.VISIBLE
                binding.tvPromotionPrice.text =
                    currency + Utils.decimalFormeter(itemCompo.iTemCompo_Promotion_Price)
            } else {
                binding.ivPromotionImg.visibility = View.GONE
                binding.tvPromotionPrice.visibility = View.GONE
            }
            // Rebinding redraws the stroke and counter from isSelected alone, replacing any
            // styling a previous tap left on this recycled card.
            if (itemCompo.isSelected) {
                binding.cvCardContainer.strokeColor = ContextCompat.getColor(
                    binding.root.context, R.color.orange
                )
                binding.cvCardContainer.strokeWidth = 7
                binding.tvCounter.text = "+" + itemCompo.quintity
                binding.tvCounter.visibility = View.VISIBLE
            } else {
                binding.cvCardContainer.strokeColor = ContextCompat.getColor(
                    binding.root.context, R.color.white
                )
                binding.cvCardContainer.strokeWidth = 3
                binding.tvCounter.visibility = View.GONE
            }

            // The counter text is refreshed even when the counter is hidden.
            binding.tvCounter.text = "+" + itemCompo.quintity

        }
    }

    inner class MenuItemViewHolder(private val binding: FoodItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ITem) {
            Utils.imageGlideLoader(
                item.iTem_icon_file_bytes, binding.root.context, binding.itemImage
            )
            // bind only ever sets isSelected to true from a positive quantity and never clears it;
            // clearing happens in updateItemQtyById and removeItemById.
            if (item.qty > 0) {
                item.isSelected = true
            }
            binding.itemName.text = item.iTem_Name
            binding.itemPrice.text = currency + Utils.decimalFormeter(item.iTem_Price)
            binding.itemAvailable.text = "${item.iTem_Stock_ququantity} In stock"

            val price = Utils.decimalFormeter(item.iTem_Price)
            if (item.iTem_Promotion_Price > 0.0) {
                binding.itemPrice.visibility = View.GONE
                binding.priceTextViewWithStrike.visibility = View.VISIBLE
                binding.priceTextViewWithStrike.text = currency + price


            } else {
                binding.itemPrice.visibility = View.VISIBLE
                binding.priceTextViewWithStrike.visibility = View.GONE
                binding.itemPrice.text = currency + price


            }



            if (item.iTem_Promotion_Price > 0.0) {
                binding.ivPromotionImg.visibility = View.VISIBLE
                binding.tvPromotionPrice.visibility = View.VISIBLE
                binding.tvPromotionPrice.text =
                    currency + Utils.decimalFormeter(item.iTem_Promotion_Price)
            } else {
                binding.itemPrice.visibility = View.VISIBLE
                binding.priceTextViewWithStrike.visibility = View.GONE
                binding.ivPromotionImg.visibility = View.GONE
                binding.tvPromotionPrice.visibility = View.GONE
            }
            // A click raises qty by 1 before calling trackingItem, so the callback sees the new
            // quantity. For example, qty 0 becomes 1, the counter shows "+1" and the card turns
            // orange.
            binding.cvCardContainer.setOnClickListener {
                selectedItemPosition = adapterPosition
                item.qty = item.qty + 1
                // Update view to show selection
                binding.cvCardContainer.strokeColor = ContextCompat.getColor(
                    binding.root.context, R.color.orange
                )
                binding.cvCardContainer.strokeWidth = 7
                binding.tvCounter.text = "+" + item.qty
                binding.tvCounter.visibility = View.VISIBLE
                onItemClick.trackingItem(item, selectedItemPosition)


            }
            // This text and visibility are overwritten by the blocks below; the final counter text
            // is set on the last line of bind.
            binding.tvCounter.text = item.qty.toString()
            binding.tvCounter.visibility = if (item.qty > 0) View.VISIBLE else View.GONE
            // The isSelected styling is applied first, but the qty check below runs last and
            // decides the final stroke and counter. For example, an item that is selected with qty
            // 0 ends up with a white stroke of width 3 and a hidden counter.
            if (item.isSelected) {

                binding.cvCardContainer.strokeColor = ContextCompat.getColor(
                    binding.root.context, R.color.orange
                )
                binding.cvCardContainer.strokeWidth = 7
                binding.tvCounter.text = "+" + item.qty
                binding.tvCounter.visibility = View.VISIBLE
            } else {
                binding.cvCardContainer.strokeColor = ContextCompat.getColor(
                    binding.root.context, R.color.white
                )

                binding.tvCounter.visibility = View.GONE
            }
            // The quantity has the last word: any positive qty gives the orange width-7 stroke and
            // a visible counter, whatever isSelected is.
            if (item.qty > 0) {
                binding.cvCardContainer.strokeColor = ContextCompat.getColor(
                    binding.root.context, R.color.orange
                )
                binding.cvCardContainer.strokeWidth = 7
                binding.tvCounter.visibility = View.VISIBLE

            } else {

                binding.cvCardContainer.strokeColor = ContextCompat.getColor(
                    binding.root.context, R.color.white
                )
                binding.cvCardContainer.strokeWidth = 3
                binding.tvCounter.visibility = View.GONE

            }
            // The counter always ends as "+" followed by qty, for example "+2", replacing the
            // plain number set earlier.
            binding.tvCounter.text = "+" + item.qty

        }

    }


}
