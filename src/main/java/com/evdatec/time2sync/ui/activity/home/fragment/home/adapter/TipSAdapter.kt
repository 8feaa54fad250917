/*
 * Shows each tip option as a row with its percentage, its amount with the currency prefix, and its
 * sms value. A tap turns the chosen option into a tip acknowledgement sent over the socket link.
 * isPos decides which side handles the tap. The POS side records the amount on HomeActivity and
 * signals that the client answered. The client side publishes the amount through
 * ClientActivity.tipProvided and forwards it to the POS. Both paths build the ack with
 * tipsAckPayload and an empty options list, then serialize it with Gson before sending.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.home.adapter

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.evdatec.time2sync.databinding.TipOptionLayoutBinding
import com.evdatec.time2sync.socketConnect.TipsOption
import com.evdatec.time2sync.ui.activity.home.ClientActivity
import com.evdatec.time2sync.ui.activity.home.HomeActivity

class TipSAdapter(
    private val list: List<TipsOption>,
    private val isPos : Boolean,
    private val alertDialog: AlertDialog?,
    private val onItemClick: (TipsOption) -> Unit
) : RecyclerView.Adapter<TipSAdapter.MyViewHolder>() {

    private var selectedPosition = -1 // To track the selected item

    inner class MyViewHolder(private val binding: TipOptionLayoutBinding) : RecyclerView.ViewHolder(binding.root) {
        @SuppressLint("SetTextI18n")
        fun bind(item: TipsOption, isSelected: Boolean) {
            Log.d("item in tip == ",item.toString())
            // Labels are built by concatenation, so parcentage "15" shows "15%", and currency €
            // with amount 4.50 shows "(€4.50)".
            binding.tvParcentage.text = item.parcentage + "%"
            binding.tvAmount.text="(${HomeActivity.currency}${item.amount})"
            binding.tvSms.text = item.sms.toString()

            binding.root.setOnClickListener {

                // POS branch: the tip is stored and the response flag posted before the dialog
                // closes, and the ack goes out tagged "pos" and true; onItemClick is not called on
                // this path.
                if (isPos){
                    //send data
                    HomeActivity.tipFromClient=item.amount.toDouble()
                    com.evdatec.time2sync.ui.activity.home.HomeActivity.isClientRespondedForTips.postValue(true)
                    alertDialog?.dismiss()

                    val response = HomeActivity.talkToEachOther.tipsAckPayload(
                        "pos",
                        true,
                       item.amount.toDouble(),
                        tipsOptions = ArrayList()
                    )

                    //sending Response to Client
                    com.evdatec.time2sync.ui.activity.home.HomeActivity.socketConnect.setupSendAndReceiveUI(
                        Gson().toJson(response)
                    )

                }else{

                    // Client branch: the amount is published first, then the ack tagged "client"
                    // and false goes to the POS; after that the shared tips dialog closes and the
                    // callback gets the tapped option.
                    Log.d("adapter == ",item.amount.toString())
                    ClientActivity.tipProvided.postValue(item.amount.toDouble())

                    val response = ClientActivity.talkToEachOther.tipsAckPayload(
                        "client", false,
                        item.amount.toDouble(),
                        tipsOptions = ArrayList()
                    )
                    //sending Response to POS
                    ClientActivity.socketConnect.sendToPos(
                        Gson().toJson(response)
                    )
                    ClientActivity.tipsDialog.dismiss()
                    onItemClick(item)
                }

            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding = TipOptionLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MyViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val item = list[position]
        holder.bind(item, position == selectedPosition)
    }

    override fun getItemCount(): Int = list.size
}
