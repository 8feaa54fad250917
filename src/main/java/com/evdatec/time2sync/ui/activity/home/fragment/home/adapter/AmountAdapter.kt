/*
 * Shows amount strings, each prefixed with HomeActivity.currency, in one of two modes chosen by
 * isEditable. In editable mode each row's field takes input through a TextWatcher. The watcher
 * cleans the typed value, writes it back into the shared list and saves the whole list as JSON
 * under "CASHSUGGETION". In read-only mode rows act as single-choice buttons. A tap moves
 * selectedPosition and rebinds the old and new rows so their colours swap. It then passes the
 * amount as a Double, with true, to onItemClick.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.home.adapter

import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.evdatec.time2sync.R
import com.evdatec.time2sync.comman.SharedPrefrence.AppPreferences
import com.evdatec.time2sync.databinding.AmountsLayoutBinding
import com.evdatec.time2sync.ui.activity.home.HomeActivity

class AmountAdapter (private var list: MutableList<String>, private var isEditable: Boolean = false, private var billAmount: Double = 0.0, private val onItemClick: (Double,Boolean) -> Unit) : RecyclerView.Adapter<AmountAdapter.MyViewHolder>() {
    /**
     * -1 means no row is selected, so every row first binds with the unselected background.
     */
    private var selectedPosition = -1
    /**
     * Set in onCreateViewHolder, so the watcher can save only after at least one holder exists.
     */
    lateinit var appPreferences: AppPreferences
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding = AmountsLayoutBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        appPreferences = AppPreferences.getInstance(binding.root.context)
        return MyViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.bind(list[position], position == selectedPosition, list, billAmount)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    inner class MyViewHolder(val binding: AmountsLayoutBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Kept per holder so a rebind removes the old watcher before adding a new one; recycled
         * rows would otherwise stack watchers that each rewrite the list.
         */
        private var watcher: TextWatcher? = null
        fun bind(item: String, isSelected: Boolean, list: MutableList<String>, billAmount: Double) {
            if (isEditable==true){
                binding.tvAmount.setFocusable(true)
                binding.tvAmount.setFocusableInTouchMode(true)
                binding.tvAmount.setCursorVisible(true)
                watcher?.let { binding.tvAmount.removeTextChangedListener(it) }
                watcher = object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                    override fun afterTextChanged(s: Editable?) {
                        // Remove listener to prevent recursion
                        binding.tvAmount.removeTextChangedListener(this)

                        // Only the currency prefix is removed before cleaning, so
                        // "<currency>012.5" becomes "012.5".
                        var inputText = s?.toString()?.replace(HomeActivity.currency, "")?.trim()?.toString() ?: ""

                        if (inputText.isNotEmpty()) {
                            // Strip leading zeros, e.g. 0928 -> 928, 0.93 -> .93
                            if (inputText.startsWith("0") && inputText.length > 1) {
                                var firstNonZero = 0
                                while (firstNonZero < inputText.length && inputText[firstNonZero] == '0') {
                                    firstNonZero++
                                }
                                // An all-zero entry such as "00" runs firstNonZero to the end and
                                // leaves an empty string, which is stored as is rather than
                                // replaced by "0".
                                inputText = if (firstNonZero < inputText.length) {
                                    inputText.substring(firstNonZero)
                                } else {
                                    ""
                                }
                            }

                            // Ensure only up to 2 decimal places
                            val parts = inputText.split(".")
                            // Truncates rather than rounds: "12.345" splits into "12" and "345"
                            // and becomes "12.34".
                            if (parts.size > 1 && parts[1].length > 2) {
                                inputText = "${parts[0]}.${parts[1].substring(0, 2)}"
                            }
                        } else {
                            // An emptied field is stored and shown as 0.
                            inputText = "0"
                        }

                        // Prepend currency
                        val formattedText = "${HomeActivity.currency}$inputText"
                        // bind receives the same list instance as the adapter, so this edits the
                        // adapter's data; the index is the holder's position at the moment of the
                        // edit.
                        list[position] = inputText

                        // The whole list is serialised again on every edit, so the saved
                        // suggestions track each keystroke.
                        appPreferences.saveString("CASHSUGGETION",Gson().toJson(list))

                        // Update the EditText
                        binding.tvAmount.setText(Editable.Factory().newEditable(formattedText))
                        // Keeps the cursor at the end after the text is replaced.
                        binding.tvAmount.setSelection(binding.tvAmount.text.length)

                        // Re-add listener
                        binding.tvAmount.addTextChangedListener(this)
                    }
                }
                // Added before the setText at the end of bind, so the initial text also passes
                // through the watcher and gets cleaned and saved.
                binding.tvAmount.addTextChangedListener(watcher)

            }else{
                binding.tvAmount.setFocusable(false)
                binding.tvAmount.setFocusableInTouchMode(false)
                binding.tvAmount.setCursorVisible(false)
                // With no key listener the field can't be typed into; taps are handled by the
                // row's root listener instead.
                binding.tvAmount.setKeyListener(null)
                binding.tvAmount.setClickable(true)
                binding.tvAmount.setBackground(ContextCompat.getDrawable(itemView.context, if (isSelected) R.drawable.button_shap3 else  R.drawable.boader_radios6))
                binding.tvAmount.setTextColor(if (isSelected) Color.WHITE else ContextCompat.getColor(itemView.context, R.color.green2))
                // The tapped row is first painted as unselected, then rebound through
                // notifyItemChanged, which applies the selected look based on the new
                // selectedPosition.
                binding.root.setOnClickListener(View.OnClickListener {
                    binding.tvAmount.setBackground(ContextCompat.getDrawable(itemView.context,  R.drawable.boader_radios6))
                    binding.tvAmount.setTextColor(ContextCompat.getColor(itemView.context, R.color.green2))
                    val previous = selectedPosition
                    selectedPosition = adapterPosition
                    notifyItemChanged(previous)
                    notifyItemChanged(selectedPosition)
                    onItemClick(item.toDouble(),true) // Notify the listener with the selected amount
                })
            }
            binding.tvAmount.setText(Editable.Factory().newEditable(HomeActivity.currency+item))
        }
    }
}
