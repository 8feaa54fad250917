/*
 * Lists card types as rows, each with an image loaded by Utils.imageGlideLoader and a name, and
 * reports each tap as a row index. The adapter keeps no selection state, so the caller maps the
 * index passed to onImageClick back into cardList.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evdatec.time2sync.comman.Utils
import com.evdatec.time2sync.databinding.CardItemLayoutBinding
import com.evdatec.time2sync.ui.activity.auth.login.CardType

class CardSelectAdapter(private val cardList: List<CardType>,
                        private val onImageClick: (Int) -> Unit): RecyclerView.Adapter<CardSelectAdapter.MyViewHolder>() {
    inner class MyViewHolder(private val binding: CardItemLayoutBinding) :
        RecyclerView.ViewHolder(binding.root)
    {
        fun bind(carditem: CardType) {
            Utils.imageGlideLoader(
                carditem.gatewayCardTypes_image_file_bytes,
                binding.root.context,
                binding.ivCard
            )

            // A null card_Type is shown as empty text rather than the word null.
            binding.tvCardName.setText(carditem.card_Type?:"")
            binding.root.setOnClickListener {
                // adapterPosition is read when the tap happens, not captured at bind time, so the
                // reported index follows the holder's current row.
                onImageClick(adapterPosition)
            }
        }



    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding = CardItemLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MyViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.bind(cardList[position])
    }

    override fun getItemCount(): Int {
        return cardList.size
    }
}
