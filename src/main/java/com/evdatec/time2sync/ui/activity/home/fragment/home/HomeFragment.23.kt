package com.evdatec.time2sync.ui.activity.home.fragment.home

import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.evdatec.time2sync.R
import com.evdatec.time2sync.comman.Utils
import com.evdatec.time2sync.interfaces.TrackingClickInterface
import com.evdatec.time2sync.interfaces.UpdateInterface
import com.evdatec.time2sync.interfaces.UpdateScreen
import com.evdatec.time2sync.ui.MainActivity
import com.evdatec.time2sync.ui.activity.home.HomeActivity
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.NewOrderResponse
import net.posprinter.posprinterface.IMyBinder
import net.posprinter.posprinterface.TaskCallback
import net.posprinter.utils.DataForSendToPrinterPos80
import retrofit2.Response

// This file is one part of the HomeFragment class. It holds the amount and
// printer state, and the code that prints a cut, reports errors and shows tax rows.
// Used here, declared in other parts of the class:
//   fun getDialogBindingForCard(): CardDialogBinding
class HomeFragment : Fragment(), TrackingClickInterface, UpdateScreen, UpdateInterface,
    View.OnClickListener {

    private var amount: Double = 0.0

    private lateinit var myBinder: IMyBinder

    private var currency: String = ""

    private fun printCut() {

        activity?.runOnUiThread {
            // Toasts go through runOnUiThread because printer callbacks may run off the main
            // thread, and isAdded is checked first because requireContext() throws once the
            // fragment is detached.
            if (isAdded) {  // Check if fragment is added
                Utils.showToast(requireContext(), "Start of printCut function")
            }
        }

        if (MainActivity.isConnected()) {
            activity?.runOnUiThread {
                if (isAdded) {  // Check if fragment is added
                    Utils.showToast(requireContext(), "validation success of printCut function")
                }
            }
            myBinder.WriteSendData(object : TaskCallback {

                override fun OnSucceed() {
                    activity?.runOnUiThread {
                        if (isAdded) {  // Check if fragment is added
                            Utils.showToast(
                                requireContext(),
                                getString(R.string.send_success)
                            )
                        }
                    }
                }

                override fun OnFailed() {
                    activity?.runOnUiThread {
                        if (isAdded) {  // Check if fragment is added
                            Utils.showToast(requireContext(), getString(R.string.send_failed))
                        }
                    }
                }
            }, {
                // Order matters: initialize first, then feed a line, and the cut command goes
                // last.
                val list: ArrayList<ByteArray> = ArrayList<ByteArray>()
                val data1 = DataForSendToPrinterPos80.initializePrinter()
                val data2 = DataForSendToPrinterPos80.printAndFeedLine()
                val data3 = DataForSendToPrinterPos80.selectCutPagerModerAndCutPager(66, 102)
                // Add each byte array to the list
                list.add(data1)
                list.add(data2)
                list.add(data3)
                // Commands sent to the printer
                list
            })

        } else {
            activity?.runOnUiThread {
                if (isAdded) {  // Check if fragment is added
                    Utils.showToast(requireContext(), getString(R.string.connect_first))
                    Utils.showToast(requireContext(), "validation failed of printCut function")
                }
            }
        }


    }

    companion object

    internal fun handleErrorResponse(response: Response<NewOrderResponse?>): String {
        val errorResponse = StringBuilder()
        // forEachLine joins the error body without its line breaks, which JSON parsing tolerates.
        response.errorBody()?.charStream()?.forEachLine { line ->
            errorResponse.append(line)
        }
        // Any parse failure, including a null result from an empty body, leaves loginResponse
        // null.
        val loginResponse: NewOrderResponse? = try {
            val parsed = Gson().fromJson(errorResponse.toString(), NewOrderResponse::class.java)
            Log.e("LoginResponse", "Response error cc: " + parsed.isPOSBusy)
            parsed
        } catch (e: Exception) {
            Log.d("Problem", "7  " + e)
            errorResponse.toString()
            null
        }

        // With no parsed message the toast text is empty.
        Utils.showToast(requireContext(), loginResponse?.message ?: "")
        Log.e("LoginResponse", "Response error: $loginResponse")
        // Gson writes a null loginResponse as the text "null", so callers get a string either way.
        val jsonString = Gson().toJson(loginResponse)


        return jsonString
    }

    internal fun showToast(message: String?) {
        if (requireContext() != null) {
            Utils.showToast(requireContext(), message ?: "")
        }
    }

    fun languageShortCut(key: String, msg: String): String {
        // Falls back to msg when no translation exists for key.
        return HomeActivity.languageDAO.getStaticTextTranslation(key) ?: msg
    }

    fun showTaxOnUI() {
        // Only active taxes get a row, and this method appends rows without removing earlier ones.
        HomeActivity.taxe_b1.filter { it.tax_Active }.forEach { tax ->
            val amount = when (tax.tax_Type.lowercase()) {
                "percentage", "%" -> tax.tax_AmountCal
                "fixed" -> tax.tax_AmountCal
                else -> "0.0"
            }

            // Every tax type yields tax_naming, so the label is the same for known and unknown
            // types.
            val taxName = when (tax.tax_Type.lowercase()) {
                "percentage", "%" -> tax.tax_naming
                "fixed" -> tax.tax_naming
                else -> tax.tax_naming
            }

            // Create a row layout
            val row = LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                gravity = Gravity.END
            }

            // Label TextView
            val taxLabel = TextView(context).apply {
                text = taxName
                textSize = 14f
                setTextColor(ContextCompat.getColor(context, R.color.gray10))
                // Zero width with weight 1 makes the label take the leftover space, pushing the
                // amount to the row's end.
                layoutParams = LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    1f
                )
                gravity = Gravity.START
                typeface = ResourcesCompat.getFont(context, R.font.arial_regular)
                setPadding(
                    Utils.dpToPx(4, context), Utils.dpToPx(4, context),
                    Utils.dpToPx(4, context), Utils.dpToPx(4, context)
                )
            }

            // Amount TextView
            val taxAmount = TextView(context).apply {
                // This amount is the per-tax string, which hides the Double field; for example,
                // with currency "$" and tax_AmountCal "5.00" it shows "$5.00", and an unknown tax
                // type shows "$0.0".
                text = "$currency$amount"
                textSize = 14f
                gravity = Gravity.END
                setTextColor(ContextCompat.getColor(context!!, R.color.green2))
                typeface = ResourcesCompat.getFont(context, R.font.arial_regular)
                setPadding(
                    Utils.dpToPx(4, context), Utils.dpToPx(4, context),
                    Utils.dpToPx(4, context), Utils.dpToPx(4, context)
                )
            }

            row.addView(taxLabel)
            row.addView(taxAmount)
            getDialogBindingForCard().taxContainer.addView(row)
        }
    }

}
