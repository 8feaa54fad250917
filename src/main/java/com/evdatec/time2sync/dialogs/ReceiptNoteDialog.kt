/*
 * Collects a free-text note either for the whole order (global) or for a single item, using one
 * AlertDialog that is reused across calls. The constructor inflates the layout and sets translated
 * labels. Each showDialog call rewires the text watcher and both buttons for its mode. The watcher
 * mirrors the edit text into note_text for a global note, or into note_text_local for an item
 * note. An item note is passed to onNoteSubmitted, while a global note is only kept in note_text.
 * resetNote clears both fields and the text box.
 */
package com.evdatec.time2sync.dialogs

import android.app.AlertDialog
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import com.evdatec.time2sync.R
import com.evdatec.time2sync.comman.Utils
import com.evdatec.time2sync.databinding.ReceiptNoteDialogBinding
import com.evdatec.time2sync.ui.activity.home.HomeActivity

class ReceiptNoteDialog(private val context: Context) {
    /**
     * Order-level note, written only by the watcher while the dialog is in global mode.
     */
    var note_text:String?=null
    /**
     * Item-level note, seeded from itemNote each time an item dialog opens.
     */
    var note_text_local:String?=null

    internal lateinit var receiptDialog: ReceiptNoteDialogBinding

    private lateinit var dialogBuilder: AlertDialog.Builder

    private lateinit var alertDialog: AlertDialog

    private var noteWatcher: TextWatcher? = null

    init{
        receiptDialog = ReceiptNoteDialogBinding.inflate(LayoutInflater.from(context))

        dialogBuilder = AlertDialog.Builder(context, R.style.CustomDialogStyle6)

        dialogBuilder.setView(receiptDialog.root)

        alertDialog = dialogBuilder.create()
        receiptDialog.noteTitle.text =
            (HomeActivity.languageDAO.getStaticTextTranslation("L_158") ?: context.getString(R.string.add_note_to_the_order))
        receiptDialog.noteLabel.text =
            HomeActivity.languageDAO.getStaticTextTranslation("L_156") ?: context.getString(R.string.note)
        receiptDialog.addBtn.text =
            HomeActivity.languageDAO.getStaticTextTranslation("L_160") ?: context.getString(R.string.add)

        receiptDialog.cancelBtn.text =
            HomeActivity.languageDAO.getStaticTextTranslation("L_42") ?: context.getString(R.string.cancel)

    }

    fun showDialog(isGlobal:Boolean, itemNote:String?,onNoteSubmitted: (String) -> Unit){
        // Without this, watchers from earlier calls would keep firing and could write into the
        // other mode's field.
        noteWatcher?.let { receiptDialog.noteText.removeTextChangedListener(it) }
        if(!isGlobal){
            // Item mode starts from the item's existing note, or blank when it has none. Global
            // mode keeps whatever text was left in the box.
            receiptDialog.noteText.setText(itemNote?:"")
            // Set directly here because setText ran before the new watcher was attached.
            note_text_local=receiptDialog.noteText.text.toString()
            receiptDialog. noteTitle.text =HomeActivity.languageDAO.getStaticTextTranslation("L_257") ?: context.getString(R.string.add_note_to_the_item)
        }else{
            receiptDialog.noteTitle.text =HomeActivity.languageDAO.getStaticTextTranslation("L_158") ?: context.getString(R.string.add_note_to_the_order)

        }
        // The previous watcher is removed and a new one is added on every call, with the
        // isGlobal value it captured.
        val watcher = object:TextWatcher{
            override fun beforeTextChanged(p0:CharSequence?,start:Int,count:Int,after:Int) {

            }

            override fun onTextChanged(p0:CharSequence?,start:Int,before:Int,count:Int) {

            }

            override fun afterTextChanged(p0:Editable?) {
                if(isGlobal){
                    note_text=receiptDialog.noteText.text.toString()
                }else{
                    note_text_local=receiptDialog.noteText.text.toString()
                }
            }

        }
        noteWatcher = watcher
        receiptDialog.noteText.addTextChangedListener(watcher)

        receiptDialog.cancelBtn.setOnClickListener{
            alertDialog.dismiss()
        }

        receiptDialog.addBtn.setOnClickListener{
            if(isGlobal){
                if(note_text?.isEmpty() == true) {
                    Utils.showToast(context,"Note can not be empty !!")
                    return@setOnClickListener
                }
            }

            if(!isGlobal){
                // A null or empty item note shows a toast and keeps the dialog open.
                if(note_text_local.isNullOrEmpty()) {
                    Utils.showToast(context,"Note can not be empty !!")
                    return@setOnClickListener
                }
            }

            // In global mode nothing is passed on; the note stays in note_text and the dialog just
            // closes.
            if(!isGlobal){
                onNoteSubmitted(
                    note_text_local!!
                )
            }
            alertDialog.dismiss()
        }

        alertDialog.show()

    }

    fun resetNote(){
        note_text=null
        note_text_local=null
        receiptDialog.noteText.setText("")
    }

}
