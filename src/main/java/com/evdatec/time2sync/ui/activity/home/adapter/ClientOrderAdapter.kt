/*
 * Shows one order's lines in a RecyclerView by placing three lists end to end: regular items
 * first, then custom sales, then combos. getItemViewType and onBindViewHolder both map an adapter
 * position to a list and an index by subtracting the sizes of the lists before it, so the two must
 * keep the same order. Custom sales reuse the regular item layout with the note and extras rows
 * hidden, while combos have their own layout. Tapping any row passes that row's url to
 * onItemClick.
 */
package com.evdatec.time2sync.ui.activity.home.adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.evdatec.time2sync.comman.Utils
import com.evdatec.time2sync.databinding.ItemComboBinding
import com.evdatec.time2sync.databinding.ItemNormalBinding

/**
 * The lists are read on every count and bind, so a change to them needs a matching adapter
 * notification before the next layout.
 */
class ClientOrderAdapter(
    private val normalItemList: List<ItemPayLoad>,
    private val customSaleList: List<itemCustomSalePayLoad>,
    private val comboList: List<comboPayLoad>,
    private val currency: String,
    private val onItemClick: (String) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val VIEW_TYPE_NORMAL = 0
        private const val VIEW_TYPE_CUSTOM_SALE = 1
        private const val VIEW_TYPE_COMBO = 2
    }

    /**
     * Example: with 2 normal items, 1 custom sale and 3 combos, positions 0–1 are normal, position
     * 2 is the custom sale and positions 3–5 are combos.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            position < normalItemList.size -> VIEW_TYPE_NORMAL
            position < normalItemList.size + customSaleList.size -> VIEW_TYPE_CUSTOM_SALE
            else -> VIEW_TYPE_COMBO
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_NORMAL -> NormalViewHolder(ItemNormalBinding.inflate(inflater, parent, false))
            // Inflates the same binding as normal items; only CustomSaleViewHolder.bind differs.
            VIEW_TYPE_CUSTOM_SALE -> CustomSaleViewHolder(
                ItemNormalBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )

            else -> ComboViewHolder(ItemComboBinding.inflate(inflater, parent, false))
        }
    }

    /**
     * The sum of the three sizes matches the ranges in getItemViewType, so the last position
     * always falls in the combo range.
     */
    override fun getItemCount(): Int = normalItemList.size + customSaleList.size + comboList.size

    /**
     * The casts rely on getItemViewType having chosen the holder type with the same ranges; in the
     * example above, position 4 binds comboList[4 - 2 - 1], which is comboList[1].
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when {
            position < normalItemList.size -> {
                (holder as NormalViewHolder).bind(normalItemList[position])
            }

            position < normalItemList.size + customSaleList.size -> {
                (holder as CustomSaleViewHolder).bind(customSaleList[position - normalItemList.size])
            }

            else -> {
                (holder as ComboViewHolder).bind(comboList[position - normalItemList.size - customSaleList.size])
            }
        }
    }

    inner class NormalViewHolder(private val binding: ItemNormalBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Name and quantity come only from the first itemIdList entry; an empty list shows "N/A"
         * and 0.
         */
        fun bind(item: ItemPayLoad) {
            binding.itemName.text = item.itemIdList.firstOrNull()?.itemName ?: "N/A"
            // Shows amount as stored, without multiplying by quantity as custom sales do.
            binding.itemPrice.text = "${currency}${item.amount}"
            Utils.imageGlideLoader(item.url, binding.root.context, binding.itemImage)
            // Both branches set visibility because a recycled holder keeps the state left by its
            // previous row.
            if (item.sizeName.isNotEmpty()) {
                binding.sizeName.text = item.sizeName
                binding.sizeName.visibility = View.VISIBLE
            } else {
                binding.sizeName.visibility = View.GONE
            }

            // Show ingredients as the note
            if (item.ingredientIdList.isNotEmpty()) {
                binding.itemNote.text = item.ingredientIdList.joinToString(", ")
            } else {
                // Cleared so a recycled view doesn't keep another item's ingredients.
                binding.itemNote.text = ""
            }
            // Set quantity
            binding.qtyLayout.itemQty.text = (item.itemIdList.firstOrNull()?.qty ?: 0).toString()
            // Set click listener
            binding.orderContainer.setOnClickListener {
                Log.d("=== ", item.url)
                onItemClick(item.url)
            }
        }
    }

    inner class CustomSaleViewHolder(private val binding: ItemNormalBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: itemCustomSalePayLoad) {
            binding.itemName.text = item.customSaleTitle
            // Shows the line total; for example, amount 2.5 and qty 3 display the currency
            // followed by 7.5.
            binding.itemPrice.text = "${currency} ${item.amount * item.qty}"
            Utils.imageGlideLoader(item.url, binding.root.context, binding.itemImage)
            binding.qtyLayout.itemQty.text = item.qty.toString()
            // These rows stay hidden for good, because this holder is reused only for custom-sale
            // positions, so normal rows never inherit the hidden state.
            binding.llNotesLayout.visibility = View.GONE
            binding.llExtrasLayout.visibility = View.GONE
            // Set click listener
            binding.orderContainer.setOnClickListener {
                Log.d("=== ", item.url)
                onItemClick(item.url)
            }
        }
    }

    inner class ComboViewHolder(private val binding: ItemComboBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: comboPayLoad) {
            Utils.imageGlideLoader(item.url, binding.root.context, binding.itemImage)
            binding.itemName.text = item.comboName
            binding.itemPrice.text = "${currency} ${item.amount}"
            binding.qtyLayout.itemQty.text = item.qty.toString()
            if (item.itemIdList.isNotEmpty()) {
                // The note lists the itemName of each combo component, separated by commas; names
                // that are null appear as the text "null".
                binding.itemNote.text = item.itemIdList.joinToString(", ") { it.itemName.toString() }
            } else {
                binding.itemNote.text = ""
            }
            // Combos report their own url, not the urls of their components.
            binding.orderContainer.setOnClickListener {
                Log.d("=== ", item.url)
                onItemClick(item.url)
            }
        }
    }
}
