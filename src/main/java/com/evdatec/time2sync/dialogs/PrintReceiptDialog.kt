/*
 * Runs a receipt-delivery dialog in two modes and turns receipt bitmaps into printer or email
 * output. In client mode, show collects name, email and phone, validates them and sends an
 * EmailAckPayloadToPos as JSON through ClientActivity's socket. In POS mode, showForPOS prefills
 * the fields from an incoming payload and lets the operator toggle email and paper. Sending or
 * cancelling may then record a print-form code in the stored order JSON, and the result goes out
 * through HomeActivity's socket and printReceiptDialogResponse. The isEmail and isPaper flags are
 * shared by the toggles, the labels and callMevMethod; dialogBinding exists only after show or
 * showForPOS, and myBinder only after the printer service connects. Bitmaps are either wrapped in
 * a one-page PDF for a Base64 email attachment or sliced into raster commands for the bound
 * printer service.
 */
package com.evdatec.time2sync.dialogs

import android.app.AlertDialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.IBinder
import android.text.Editable
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.lowagie.text.Document
import com.lowagie.text.Image
import com.lowagie.text.Rectangle
import com.lowagie.text.pdf.PdfWriter
import com.evdatec.time2sync.R
import com.evdatec.time2sync.comman.SharedPrefrence.AppPreferences
import com.evdatec.time2sync.comman.Utils
import com.evdatec.time2sync.database.LanguageDAO
import com.evdatec.time2sync.databinding.EmailPaperDialogBinding
import com.evdatec.time2sync.socketConnect.CommonNetworkPayload
import com.evdatec.time2sync.socketConnect.EmailAckPayloadToPos
import com.evdatec.time2sync.ui.MainActivity
import com.evdatec.time2sync.ui.activity.home.ClientActivity
import com.evdatec.time2sync.ui.activity.home.HomeActivity
import com.evdatec.time2sync.ui.activity.home.certificate.CertificationActivity
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.NewOrderResponse
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.OrderData
import com.evdatec.time2sync.ui.activity.home.fragment.orders.data.Attachment
import com.evdatec.time2sync.ui.activity.home.fragment.orders.model.InvoiceResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.posprinter.posprinterface.IMyBinder
import net.posprinter.posprinterface.ProcessData
import net.posprinter.posprinterface.TaskCallback
import net.posprinter.service.PosprinterService
import net.posprinter.utils.BitmapProcess
import net.posprinter.utils.BitmapToByteData
import net.posprinter.utils.DataForSendToPrinterPos80
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

/**
 * The constructor starts binding the printer service, so the binder arrives asynchronously and may
 * still be unset just after construction.
 */
class PrintReceiptDialog(
    private val context: Context,
    private val languageDAO: LanguageDAO,
    private val appPreferences: AppPreferences,
) {

    /**
     * Channel selection: the pair picks the send button text, the option label and the formImpr
     * code, and both false hides the send button in POS mode.
     */
    private var isEmail = true
    private var isPaper = false
    private var isOff = false

    /**
     * Both lateinit views are recreated by every show or showForPOS; dismiss, updateForPos and
     * generateEmailModel throw UninitializedPropertyAccessException if neither has run.
     */
    private lateinit var alertDialog: AlertDialog
    private lateinit var dialogBinding: EmailPaperDialogBinding
    /**
     * Assigned only in onServiceConnected, which runs some time after bindService returns.
     */
    private lateinit var myBinder: IMyBinder

    private val mSerConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            // The cast expects the service to hand back an IMyBinder; any other binder type throws
            // ClassCastException here.
            myBinder = service as IMyBinder
            Log.e("myBinder print Receipt dialog", "connect")
        }

        override fun onServiceDisconnected(arg0: ComponentName) {
            Log.e("myBinder print Receipt dialog", "disconnect")
        }
    }

    init {
        val intent = Intent(context, PosprinterService::class.java)
        // BIND_AUTO_CREATE creates the service if it is not running; the result comes later
        // through mSerConnection.
        context.bindService(intent, mSerConnection, Context.BIND_AUTO_CREATE)
    }

    fun show(ackPayload: CommonNetworkPayload) {
        // Each call builds a new binding and dialog and replaces the old references, so dismiss
        // acts only on the latest one.
        dialogBinding = EmailPaperDialogBinding.inflate(LayoutInflater.from(context))

        alertDialog = AlertDialog.Builder(context, R.style.CustomDialogStyle2)
            .setView(dialogBinding.root)
            .create()

        setupTexts()
        // Runs after setupTexts so that the selector layouts it hides stay hidden; client mode
        // shows only the input fields and one send button.
        setupListeners(ackPayload)
        alertDialog.show()


        // This is sent right after the dialog is shown, so the POS receives the name, email and
        // phone as the freshly inflated fields hold them, with isUpdateRequest false.
        val encodedMessage: EmailAckPayloadToPos = ClientActivity.talkToEachOther.emailAckPayloadToPos(
            acknowledgeType = ackPayload.acknowledgeType,
            calledByApiMethod = ackPayload.calledByApiMethod,
            name = dialogBinding.etNameF.text.toString(),
            email = dialogBinding.etMail.text.toString(),
            phone = dialogBinding.etPhone.text.toString(),
            isClientResponse = true,
            isUpdateRequest = false,
            isHideEmailDialog = true,
            isRefundProcess = ackPayload.isRefundProcess,
        )
        ClientActivity.socketConnect.sendToPos(Gson().toJson(encodedMessage))
    }

    /**
     * Needs an earlier show or showForPOS, because alertDialog is lateinit.
     */
    fun dismiss(){
        alertDialog.dismiss()
    }



    ///////////////////////////////////////////// from pos ///////////////////////////////////////////////////////////

    fun showForPOS(ackPayload: EmailAckPayloadToPos, isRefundProcess: Boolean) {
        // The stored receipt option is applied first, but the next lines overwrite it, so the POS
        // dialog opens with email on and paper off.
        updateStatusAsPerReceiptOption()
        Log.d("isEmailSelected === ", HomeActivity.isEmailSelected.toString() + " " + isEmail)
        isEmail = true
        isPaper = false
        // HomeActivity's shared flags are set to the same starting state before any toggle is
        // pressed.
        HomeActivity.isEmailSelected = isEmail
        HomeActivity.isPaperSelected = isPaper
        Log.d("isPaperSelected === ", HomeActivity.isPaperSelected.toString() + " " + isPaper)
        dialogBinding = EmailPaperDialogBinding.inflate(LayoutInflater.from(context))
        alertDialog = AlertDialog.Builder(context, R.style.CustomDialogStyle2)
            .setView(dialogBinding.root)
            .create()
        alertDialog.setCancelable(true)
        setupTexts()

        // Fields are filled before the listeners are attached, so validateInputs sees these
        // payload values unless the operator edits them.
        dialogBinding.etNameF.setText(Editable.Factory.getInstance().newEditable(ackPayload.name))
        dialogBinding.etPhone.setText(Editable.Factory.getInstance().newEditable(ackPayload.phone))
        dialogBinding.etMail.setText(Editable.Factory.getInstance().newEditable(ackPayload.email))

        setupListenersForPos(ackPayload, isRefundProcess)
        alertDialog.show()
        // Runs only on cancel (back press or outside touch, allowed by setCancelable(true)).
        // alertDialog.dismiss() in the send listener does not trigger it. A cancel records the
        // "NON" print form outside a refund, and always tells the client with isUpdateRequest true.
        alertDialog.setOnCancelListener { dialogInterface ->
            if (!isRefundProcess) callMevMethod(true)
            val encodedMessage: EmailAckPayloadToPos = HomeActivity.talkToEachOther.emailAckPayloadToPos(
                acknowledgeType = ackPayload.acknowledgeType,
                calledByApiMethod = ackPayload.calledByApiMethod,
                name = dialogBinding.etNameF.text.toString(),
                email = dialogBinding.etMail.text.toString(),
                phone = dialogBinding.etPhone.text.toString(),
                isClientResponse = false,
                isUpdateRequest = true,
                isHideEmailDialog = true,
                isRefundProcess = isRefundProcess
            )
            HomeActivity.socketConnect.setupSendAndReceiveUI(Gson().toJson(encodedMessage))
            // Both the send path and the cancel path post true, so an observer cannot tell them
            // apart by this value alone.
            HomeActivity.printReceiptDialogResponse.postValue(true)
        }
    }

    /**
     * Compares case-insensitively with localized strings; a missing preference defaults to the
     * email string. Any other value falls through to paper. The setters only switch flags on, so a
     * flag already true stays true: isEmail true from its default plus a stored paper option gives
     * both true.
     */
    fun updateStatusAsPerReceiptOption() {
        val feeOption = appPreferences.getString("RECEIPT_OPTION", context.getString(
            R.string.email)).lowercase()
        if (feeOption == context.getString(R.string.emailAndPaper).lowercase()) {
            setBoth(true)
        }else if (feeOption == context.getString(R.string.email).lowercase()) {
            setEmail(true)
        }else{
            setPaper(true)
        }
    }

    /**
     * Replaces the text of the current dialog's three fields and leaves the flags and listeners
     * unchanged.
     */
    fun updateForPos(ackPayload: EmailAckPayloadToPos) {
        dialogBinding.etNameF.setText(Editable.Factory.getInstance().newEditable(ackPayload.name))
        dialogBinding.etPhone.setText(Editable.Factory.getInstance().newEditable(ackPayload.phone))
        dialogBinding.etMail.setText(Editable.Factory.getInstance().newEditable(ackPayload.email))
    }

    fun setEmail(status: Boolean){
        isEmail = status
    }
    fun setPaper(status: Boolean){
        isPaper = status
    }
    /**
     * Switches both channels together; setBoth(false) clears both.
     */
    fun setBoth(status: Boolean){
        isPaper = status
        isEmail = status
    }

    fun setOff(status: Boolean){
        isOff = status
    }

    /**
     * Each label comes from languageDAO by key, with an English fallback when the lookup returns
     * null. The email label starts orange to match the default email-on state, and setOptionLabel
     * reads the flags as they are at this moment.
     */
    private fun setupTexts() {
        dialogBinding.tvNameF.text = languageDAO.getStaticTextTranslation("L_21") ?: "Name"
        dialogBinding.tvMail.text = languageDAO.getStaticTextTranslation("L_24") ?: "E-Mail"
        dialogBinding.tvEmailLable.text = languageDAO.getStaticTextTranslation("L_24") ?: "E-Mail"
        dialogBinding.tvPaperLable.text = languageDAO.getStaticTextTranslation("L_224") ?: "Paper"
        dialogBinding.bSend.text = languageDAO.getStaticTextTranslation("L_221") ?: "Send"
        dialogBinding.rDevRadio.text = languageDAO.getStaticTextTranslation("L_33") ?: "No"
        dialogBinding.rEssaRadio.text = languageDAO.getStaticTextTranslation("L_32") ?: "Yes"
        // The phone label gets " #" appended to either the translation or the fallback.
        dialogBinding.tvPhone.text = "${languageDAO.getStaticTextTranslation("L_23") ?: "Phone"} #"
        dialogBinding.etMail.hint =
            languageDAO.getStaticTextTranslation("L_193") ?: "guest@mail.example"
        dialogBinding.tvEmailLable.setTextColor(ContextCompat.getColor(context, R.color.orange))
        setOptionLabel()
    }

    /**
     * In client mode the send button sends only after validateInputs passes; a failure leaves the
     * dialog open behind a toast. A successful send marks the payload with isUpdateRequest true.
     */
    private fun setupListeners(ackPayload: CommonNetworkPayload) {
        dialogBinding.clSelectButtonLayout.visibility = View.GONE
        dialogBinding.clSelectRadioBtnLayout.visibility = View.GONE
        dialogBinding.tvTypeOrderLable.setImageResource(R.drawable.email_card)

        dialogBinding.etNameF.requestFocus()
        dialogBinding.bSend.setOnClickListener {
            if (validateInputs()) {
                val encodedMessage: EmailAckPayloadToPos = ClientActivity.talkToEachOther.emailAckPayloadToPos(
                    acknowledgeType = ackPayload.acknowledgeType,
                    calledByApiMethod = ackPayload.calledByApiMethod,
                    name = dialogBinding.etNameF.text.toString(),
                    email = dialogBinding.etMail.text.toString(),
                    phone = dialogBinding.etPhone.text.toString(),
                    isClientResponse = true,
                    isUpdateRequest = true,
                    isHideEmailDialog = true,
                    isRefundProcess = false,
                )
                ClientActivity.socketConnect.sendToPos(Gson().toJson(encodedMessage))
                alertDialog.dismiss()
            }
        }
    }

    private fun setupListenersForPos(ackPayload: EmailAckPayloadToPos, isRefundProcess: Boolean) {
        dialogBinding.emailText.visibility = View.GONE
        // Toggling email also shows or hides clSuccessLayouts, where the input area sits, and then
        // recomputes the send button. Both the email and paper handlers use the same text table:
        // both on uses L_258, email only uses L_221, and paper only uses L_181. With both off the
        // button is hidden.
        dialogBinding.llEmailLayout.setOnClickListener {
            isEmail = !isEmail
            dialogBinding.tvEmailLable.setTextColor(ContextCompat.getColor(context, if (isEmail) R.color.orange else R.color.gray15))
            dialogBinding.clSuccessLayouts.visibility = if (isEmail) View.VISIBLE else View.GONE
            dialogBinding.llEmailLayout.background = ContextCompat.getDrawable(context, if (isEmail) R.drawable.boader_radios_back1  else R.drawable.boader_radios_back2)
            setOptionLabel()

            dialogBinding.bSend.visibility = if (!isEmail && !isPaper) View.GONE else View.VISIBLE
            dialogBinding.bSend.text = if (isEmail && isPaper) {
                languageDAO.getStaticTextTranslation("L_258") ?: context.getString(R.string.sendAndPrint)
            }else{
                if (isEmail) {
                    languageDAO.getStaticTextTranslation("L_221") ?: context.getString(R.string.send)
                } else {
                    languageDAO.getStaticTextTranslation("L_181") ?: context.getString(R.string.qrcode_print)
                }
            }
        }

        // Unlike the email toggle, this one leaves clSuccessLayouts visible or hidden as it was;
        // only the paper label, background, option label and send button change.
        dialogBinding.llPaperLayout.setOnClickListener {
            isPaper = !isPaper

            dialogBinding.tvPaperLable.setTextColor(ContextCompat.getColor(context, if (isPaper) R.color.orange else R.color.gray15))
            dialogBinding.llPaperLayout.background = ContextCompat.getDrawable(context, if (isPaper) R.drawable.boader_radios_back1  else R.drawable.boader_radios_back2)
            setOptionLabel()

            dialogBinding.bSend.visibility = if (!isEmail && !isPaper) View.GONE else View.VISIBLE

            dialogBinding.bSend.text = if (isEmail && isPaper) {
                languageDAO.getStaticTextTranslation("L_258") ?: context.getString(R.string.sendAndPrint)
            }else{
                if (isEmail) {
                    languageDAO.getStaticTextTranslation("L_221") ?: context.getString(R.string.send)
                } else {
                    languageDAO.getStaticTextTranslation("L_181") ?: context.getString(R.string.qrcode_print)
                }
            }
        }

        dialogBinding.etNameF.requestFocus()
        // Fields are validated only when email is selected; with paper only, the dialog closes
        // without checking them. dismiss here does not fire the cancel listener, so the cancel
        // path never also runs for the same send.
        dialogBinding.bSend.setOnClickListener {
            if (isEmail && isPaper) { // Both selected
                if (validateInputs()) {
                    alertDialog.dismiss()
                } else return@setOnClickListener
            } else if (isEmail) { // Mail
                if (validateInputs()) {
                    alertDialog.dismiss()
                } else return@setOnClickListener
            } else {
                alertDialog.dismiss()
            }
            // Records the chosen print form (PEL, ELE or PAP) before the result is sent; refunds
            // skip this.
            if (!isRefundProcess){
                callMevMethod(false)
            }

            // Send UI DATA
            val encodedMessage: EmailAckPayloadToPos = HomeActivity.talkToEachOther.emailAckPayloadToPos(
                acknowledgeType = ackPayload.acknowledgeType,
                calledByApiMethod = ackPayload.calledByApiMethod,
                name = dialogBinding.etNameF.text.toString(),
                email = dialogBinding.etMail.text.toString(),
                phone = dialogBinding.etPhone.text.toString(),
                isClientResponse = false,
                isUpdateRequest = true,
                isHideEmailDialog = true,
                isRefundProcess = isRefundProcess,
            )
            HomeActivity.socketConnect.setupSendAndReceiveUI(Gson().toJson(encodedMessage))
            // The shared flags are copied before postValue, so an observer running later on the
            // main thread already reads the final selection.
            HomeActivity.isEmailSelected = isEmail
            HomeActivity.isPaperSelected = isPaper
            HomeActivity.printReceiptDialogResponse.postValue(true)
        }
    }

    /**
     * Works only when quebec_Mev_IsOn. It parses the same NEW_ORDER_PAYLOAD string both as
     * NewOrderResponse and as OrderData, sets modImpr to FAC and sets formImpr, then saves the
     * OrderData JSON back. Cancel gives NON; otherwise both channels give PEL, email gives ELE and
     * anything else gives PAP. Any exception is logged and swallowed. An empty preference makes
     * Gson return null, so orderData.modImpr throws and the code ends in the catch.
     */
    private fun callMevMethod(isDismissRequest: Boolean) {
        try {
            if (HomeActivity.businessB1.quebec_Mev_IsOn) {
                val newOrderPayload = appPreferences.getString(
                    "NEW_ORDER_PAYLOAD",
                    ""
                )
                val newOrderResponse =
                    Gson().fromJson(newOrderPayload, NewOrderResponse::class.java)

                val orderDataJson =
                    appPreferences.getString("NEW_ORDER_PAYLOAD")
                var orderData = Gson().fromJson(orderDataJson, OrderData::class.java)

                Log.d("newOrderPayload in mev == ", newOrderPayload.toString())
                Log.d("orderDataJson in mev == ", orderDataJson.toString())

                if (isDismissRequest) {
                    orderData.modImpr = "FAC"
                    // copy keeps every property of the mutated instance, so the FAC set on the
                    // line above carries into the new object along with the new formImpr.
                    orderData = orderData.copy(formImpr = "NON")
                    Log.d("print-=--1", "dismiss " + R.string.emailAndPaper )
                }else {
                    if (isEmail && isPaper) { // Both selected
                        orderData.modImpr = "FAC"
                        orderData = orderData.copy(formImpr = "PEL")
                        Log.d("print-=--1", "Both " + R.string.emailAndPaper )
                    } else if (isEmail) { // Mail
                        orderData.modImpr = "FAC"
                        orderData = orderData.copy(formImpr = "ELE")
                        Log.d("print-=--1", "mail " + R.string.emailAndPaper )
                    } else {            // Paper
                        orderData.modImpr = "FAC"
                        orderData = orderData.copy(formImpr = "PAP")
                        Log.d("print-=--1", "paper " + R.string.emailAndPaper )
                    }
                }
                // The save overwrites the stored order JSON, so a later send or cancel sees the
                // updated codes.
                appPreferences.saveString("NEW_ORDER_PAYLOAD", Gson().toJson(orderData))
                val userName = CertificationActivity._UserName
                val noGstUser = CertificationActivity._noGSTUser
                val noQstUser = CertificationActivity._noQSTUser
                val billRefId = newOrderResponse.order_Number
                val billIdent = newOrderResponse.reciptID
                val bearerToken =
                    appPreferences.getString("bearerTokens", "")
            }
        }catch (e: Exception){
            Log.d("Exception : ", e.message.toString())
        }
    }

    /**
     * Both on selects L_245 and paper only selects L_246; email only and neither selected both
     * fall to L_244.
     */
    private fun setOptionLabel() {
        dialogBinding.tvOptionLable.text = if (isEmail && isPaper) {
            languageDAO.getStaticTextTranslation("L_245")
                ?: "Set both automatically as future default option"
        } else if (!isEmail && isPaper) {
            languageDAO.getStaticTextTranslation("L_246")
                ?: "Set paper automatically as future default option"
        } else {
            languageDAO.getStaticTextTranslation("L_244")
                ?: "Set email automatically as future default option"
        }
    }

    /**
     * Checks run in a fixed order (name, phone, empty email, email format), and the first failure
     * shows one toast and returns false. Values are trimmed first, so "  " counts as empty. For
     * example, name "Ann", phone "" and email "x" shows only the phone message.
     */
    private fun validateInputs(): Boolean {
        val name = dialogBinding.etNameF.text.toString().trim()
        val email = dialogBinding.etMail.text.toString().trim()
        val phone = dialogBinding.etPhone.text.toString().trim()
        return when {
            name.isEmpty() -> {
                Utils.showToast(context, "Please enter First Name")
                false
            }

            phone.isEmpty() -> {
                Utils.showToast(context, "Please enter Phone Number")
                false
            }

            email.isEmpty() -> {
                Utils.showToast(context, "Please enter Email ID")
                false
            }

            !Utils.checkEmail(email) -> {
                Utils.showToast(context, "Please enter valid Email ID")
                false
            }

            else -> {
                true
            }
        }
    }

    /**
     * Sizes the PDF page in points as pixels × 72 / dpi: a 576 px wide bitmap at xdpi 320 gives
     * 576 × 0.225 = 129.6 pt. The file receipt.pdf in cacheDir is overwritten on every call and
     * then read back as bytes. A null bitmap or any exception returns null.
     */
    fun convertPngFileToByteArray(context: Context, bitmap: Bitmap?): ByteArray? {
        if (bitmap == null) return null

        try {
            // Convert PNG to PDF
            val width =
                bitmap.width * (72f / context.resources.displayMetrics.xdpi)
            val height =
                bitmap.height * (72f / context.resources.displayMetrics.ydpi)

            // Create a temporary PDF file
            val pdfSize = Rectangle(width, height)
            val pdfFile = File(context.cacheDir, "receipt.pdf")

            // Zero margins let the image fill the whole page.
            val document = Document(pdfSize, 0f, 0f, 0f, 0f)
            PdfWriter.getInstance(document, FileOutputStream(pdfFile))
            document.open()

            val image = Image.getInstance(bitmapToByteArray(bitmap))
            // Position (0, 0) is the page's bottom-left corner; scaleToFit keeps the aspect ratio
            // within the page size.
            image.setAbsolutePosition(0f, 0f)
            image.scaleToFit(pdfSize.width, pdfSize.height)
            document.add(image)
            document.close()

            // Read the PDF file as a byte array
            return pdfFile.readBytes()
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * Compresses a bitmap to PNG bytes.
     */
    fun bitmapToByteArray(bitmap: Bitmap): ByteArray {
        val stream = ByteArrayOutputStream()
        // PNG is lossless, so Android ignores the quality argument of 100 for this format.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
        return stream.toByteArray()
    }

    /**
     * Builds an email model with name, email, and a Base64-encoded PDF attachment and sends it.
     *
     * @param filePath The path of the bitmap file to convert.
     */
    fun generateEmailModel(filePath: String) {
        // An empty device country code becomes "CA", and that value is also used to look up the
        // numeric code. A null numeric code becomes "".
        val countryCode = Utils.getDeviceCountryCode(context) ?: ""
        val countryCode3letter = if (countryCode == "") {
            "CA"
        } else {
            countryCode
        }
        val countryNumericCode = Utils.getNumericCountryCode(countryCode3letter) ?: ""
        // decodeFile returns null for an unreadable path; the conversion then returns null and the
        // early return below ends the method.
        val bitmap = BitmapFactory.decodeFile(filePath)
        // A failed conversion stops the send.
        val pngByteArray = convertPngFileToByteArray(context, bitmap) ?: return
        val base64Pdf =
            Base64.encodeToString(pngByteArray, Base64.NO_WRAP) // Encode to Base64
        Log.d("Pdf bytes == ", pngByteArray.toString())
        val name = dialogBinding.etNameF.text.toString().trim()
        val email = dialogBinding.etMail.text.toString().trim()
        // Takes the first two characters of the first language's name; an empty list or a name
        // shorter than two characters throws here, outside any try.
        val languageCode = HomeActivity.languagez_.first().languge_name.substring(0, 2)
        val companyId = HomeActivity.businessB1.id
        val file = Attachment(base64Pdf, "receipt.pdf")
        val invoiceResponse = InvoiceResponse(
            customer_FName = name,
            customer_LName = "",
            customer_Email = email,
            customer_Country = countryCode3letter,
            customer_Language = languageCode,
            firstScan_code_Businessz_id = companyId,
            attachments = listOf(file),
            address_Country_Phone_Code = countryNumericCode,
            fullAddress = ""
        )

        // The request runs on the IO dispatcher in a new scope, so this method returns before the
        // upload finishes and no result comes back to the caller.
        CoroutineScope(Dispatchers.IO).launch {
            Utils.sendInvoiceApi(
                context, appPreferences.getString(
                    "bearerTokens", ""
                ), invoiceResponse
            )
        }

    }


    /** Printer status flags parsed from GetPrinterStatus(). */
    data class PrinterFlags(
        val offline: Boolean = false,
        val error: Boolean = false,
        val coverOpen: Boolean = false,
        val cutterError: Boolean = false,
        val receiptPaperEmpty: Boolean = false,
        val receiptPaperNearEmptyInner: Boolean = false,
        val cashdrawerOpen: Boolean = false
    )

    /**
     * Parses the string form of GetPrinterStatus() as JSON. Fields missing from the JSON keep the
     * data class defaults of false. Anything thrown, including reading myBinder before the service
     * connects, yields offline = true, so isReadyToPrint refuses.
     */
    fun readPrinterFlags(): PrinterFlags {
        return try {
            val raw = myBinder.GetPrinterStatus().toString()
            Gson().fromJson(raw, PrinterFlags::class.java)
        } catch (_: Throwable) {
            // if status read fails, assume offline so we don’t proceed
            PrinterFlags(offline = true)
        }
    }

    /** Core helper: decide if it's safe to print. */
    fun isReadyToPrint(f: PrinterFlags): Boolean =
        !f.offline && !f.error && !f.coverOpen && !f.cutterError && !f.receiptPaperEmpty

    /** Small helper to show why it isn't ready. */
    fun flagsMessage(f: PrinterFlags): String? {
        // Lists only the five flags that block printing; the near-empty and cash-drawer flags are
        // neither reported nor blocking. For example, coverOpen plus receiptPaperEmpty gives
        // "Cover open · Paper out". With no blocking flag it returns null.
        val parts = mutableListOf<String>()
        if (f.offline)            parts += "Printer offline"
        if (f.error)              parts += "Printer error"
        if (f.coverOpen)          parts += "Cover open"
        if (f.cutterError)        parts += "Cutter error"
        if (f.receiptPaperEmpty)  parts += "Paper out"
        return parts.takeIf { it.isNotEmpty() }?.joinToString(" · ")
    }

    /**
     * Checks run before any printing: the connection flag, the image decode, then the printer
     * flags. If the printer is not ready, the scaled bitmap is saved through
     * savedUnPrintedBitmapToLocalStorage with orderInfo and nothing is sent.
     */
    fun printBitmap(imagePath: String, orderInfo: String) {
        val widthofPrinter = appPreferences.getString("80MM", "80MM")
        Utils.showToast(context,"Inside printBitmap function")
        Log.d("Inside printBitmap ","Inside printBitmap function ")
        if (!MainActivity.isConnected) {
            Utils.showToast(
                context,
                context.getString(R.string.connect_first)
            )
            return
        }

        val bitmapAbc = BitmapFactory.decodeFile(imagePath)
            if (bitmapAbc == null) {
                Utils.showToast(
                    context,
                    "Failed to load image from path"
                )
                return
            }else{
                Utils.showToast(
                    context,
                    "Checks Validation Completed"
                )
            }

        // Scales the decoded image to a width of 800 before it is sliced into commands.
        val bitmap = BitmapProcess.compressBmpByYourWidth(bitmapAbc, 800)
        val flags = readPrinterFlags()

        flagsMessage(flags)?.let { msg ->
            Utils.showToast(HomeActivity.finalContext, msg)
        }
        if (!isReadyToPrint(flags)) {
            // The toast embeds the data class toString, for example "PrinterFlags(offline=true,
            // error=false, …)".
            Utils.showToast(HomeActivity.finalContext, "Printer not ready (code ${flags})")
            Utils.savedUnPrintedBitmapToLocalStorage(
                context,
                bitmap,
                orderInfo
            )
            return
        }

        // Both callbacks are empty, so a failed send after this point is not reported to the user.
        myBinder.WriteSendData(object : TaskCallback {
            override fun OnSucceed() { /* noop */
            }

            override fun OnFailed() { /* noop */
            }
        }, ProcessData {
            try {
                val list: MutableList<ByteArray> = ArrayList()

                // Printer init
                list.add(DataForSendToPrinterPos80.initializePrinter())

                // Bitmap slices (centered)
                val printerMaxWidth = widthofPrinter
                // Slices are 150 tall only when the stored width string equals "80MM" exactly; any
                // other value gives 50. Each slice becomes a centred threshold raster command,
                // appended in order after the init command.
                for (piece in BitmapProcess.cutBitmap(
                    if (printerMaxWidth == "80MM") 150 else 50, bitmap
                )) {
                    list.add(
                        DataForSendToPrinterPos80.printRasterBmp(
                            0, piece,
                            BitmapToByteData.BmpType.Threshold,
                            BitmapToByteData.AlignType.Center,
                            520
                        )
                    )
                }

                // Feed and cut
                list.add(DataForSendToPrinterPos80.printAndFeedLine())
                list.add(
                    DataForSendToPrinterPos80.selectCutPagerModerAndCutPager(
                        66,
                        0x66
                    )
                )

                // The list order is init, then the slices, then the feed and cut; an exception
                // while building it sends an empty list instead.
                list
            } catch (e: Exception) {
                Log.d("Problem", "6  " + e)
                emptyList()
            }
        })
    }

    /**
     * Sends only the init, feed and cut commands, with a toast for success or failure, after
     * checking MainActivity.isConnected.
     */
    private fun printCut() {
        Utils.showToast(context,"Start of printCut function")
        if (com.evdatec.time2sync.ui.MainActivity.isConnected) {
            Utils.showToast(context,"validation success of printCut function")
            myBinder.WriteSendData(object : TaskCallback {
                override fun OnSucceed() {
                    Utils.showToast(context,
                    context.getString(R.string.send_success)
                )
                }

                override fun OnFailed() {
                    Utils.showToast(context,
                        context.getString(R.string.send_failed)
                )
                }
            }, ProcessData {
                val list: MutableList<ByteArray> = ArrayList()
                list.add(DataForSendToPrinterPos80.initializePrinter())
                list.add(DataForSendToPrinterPos80.printAndFeedLine())
                list.add(
                    DataForSendToPrinterPos80.selectCutPagerModerAndCutPager(
                        66,
                        0x66
                    )
                )

                list
            })
        } else {
            Utils.showToast(context,
                context.getString(R.string.connect_first)
            )
            Utils.showToast(context,"validation failed of printCut function")
        }
    }

}
