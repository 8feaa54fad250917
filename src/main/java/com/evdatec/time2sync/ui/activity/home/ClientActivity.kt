/*
 * Drives a customer-facing order display: it receives order updates broadcast inside the app,
 * keeps normal, custom-sale and combo lines plus loyalty point totals, and shows them with a
 * subtotal, a row per tax and a grand total. onCreate loads the stored login data, picks the
 * currency, requests translations and registers the broadcast receiver. Each broadcast either
 * shows a payment QR code or queues the payload last saved in preferences under "notifyData".
 * processNotifications applies one queued payload 2000 ms after it is called: a cancel, a
 * checkout, a removal or an addition to the shared lists. It then rebuilds the adapter, recomputes
 * the subtotal and then the tax, and calls itself for the next payload.
 */
package com.evdatec.time2sync.ui.activity.home

import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson
import com.evdatec.time2sync.R
import com.evdatec.time2sync.apiclient.APIclient
import com.evdatec.time2sync.apiclient.ApiService
import com.evdatec.time2sync.base.BaseActivity
import com.evdatec.time2sync.comman.SharedPrefrence.AppPreferences
import com.evdatec.time2sync.comman.SharedPrefrence.Constant
import com.evdatec.time2sync.comman.Utils
import com.evdatec.time2sync.database.LanguageDAO
import com.evdatec.time2sync.databinding.ActivityClientBinding
import com.evdatec.time2sync.databinding.OrderStatusDialogBinding
import com.evdatec.time2sync.socketConnect.SocketConnect
import com.evdatec.time2sync.socketConnect.TalkToEachOther
import com.evdatec.time2sync.ui.activity.auth.login.ITem
import com.evdatec.time2sync.ui.activity.auth.login.Languagez
import com.evdatec.time2sync.ui.activity.auth.login.LoginResponce
import com.evdatec.time2sync.ui.activity.auth.login.Taxe
import com.evdatec.time2sync.ui.activity.auth.login.model.LanguageResponce
import com.evdatec.time2sync.ui.activity.home.adapter.ClientOrderAdapter
import com.evdatec.time2sync.ui.activity.home.adapter.ClientPayloadModel
import com.evdatec.time2sync.ui.activity.home.adapter.ItemPayLoad
import com.evdatec.time2sync.ui.activity.home.adapter.comboPayLoad
import com.evdatec.time2sync.ui.activity.home.adapter.itemCustomSalePayLoad

import java.math.BigDecimal
import java.math.RoundingMode
import java.util.concurrent.ConcurrentLinkedQueue

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Item, combo and tax lookups all go through the static HomeActivity.loginData, which onCreate
 * replaces with the login data stored in preferences.
 */
class ClientActivity : BaseActivity<ActivityClientBinding>() {

    /**
     * Returns a newly inflated binding on every call; onCreate also inflates and assigns its own
     * binding, and that one becomes the content view.
     */
    override fun getInjectViewBinding(): ActivityClientBinding {
        return ActivityClientBinding.inflate(layoutInflater)
    }


    /**
     * A business id, not a list index. It is refreshed from preferences on every broadcast, and
     * calculateTaxAmount uses it to pick the business whose taxes apply. While it is still 0 and
     * no business has that id, the first business is used.
     */
    var businessId: Int = 0
    /**
     * Running loyalty totals over all shown lines: an addition adds each matched item's points, a
     * removal subtracts them, and a cancel or checkout sets both to 0.
     */
    var pointsRedeemed: Int = 0
    var pointsEarn: Int = 0
    /**
     * Sum of all line amounts, written by calculateSubTotalAmount; calculateTaxAmount reads it, so
     * it has to be computed first.
     */
    var subTotal: Double = 0.0
    /**
     * A position in the businesses list, not a business id; onCreate parses it from the
     * SELECTEDBUSINESS preference.
     */
    var selectedBusiness: Int = 0
    lateinit var languagez_: List<Languagez>
    val business :MutableList<ITem> = mutableListOf()
    lateinit var taxe_b1: List<Taxe>

    lateinit var languageDAO: LanguageDAO
    /**
     * Currency prefix placed before every shown amount.
     */
    var currency: String = ""
    /**
     * Holds the most recent dialog; each orderStatusDialog call replaces it with a new one.
     */
    lateinit var orderStatusDialog: AlertDialog
    /**
     * Set only after registration, so onDestroy skips unregistering when onCreate ended early.
     */
    private var receiverRegistered = false

    /**
     * Payloads waiting to be shown; each processNotifications call takes at most one from the
     * head.
     */
    private val notificationQueue = ConcurrentLinkedQueue<ClientPayloadModel>()
    /**
     * The intent's extras are not read; the QR URLs, the business id and the payload all come from
     * preferences.
     */
    private val notificationReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val wechatUrl =
                appPreferences.getString("WechatQrcodeURL")
            val wechatIconUrl =
                appPreferences.getString("WechatIconURL")
            // Updated before the branch, so both the QR case and the order case change the
            // business used for taxes.
            businessId =
                appPreferences.getString("businessId").toInt()

            // With both WeChat URLs stored, the QR code is shown and no payload is queued;
            // otherwise the QR view is hidden and the stored payload goes to the queue.
            if (wechatUrl.isNotEmpty() && wechatIconUrl.isNotEmpty()) {
                binding.ivWeChat.visibility = View.VISIBLE

                Utils.imageGlideLoader( wechatIconUrl,this@ClientActivity, binding.rvOrderList)
                Utils.imageGlideLoader(wechatUrl, this@ClientActivity, binding.ivWeChat)
                binding.tvFoodName.text = "Scan me to pay!"
            } else {
                binding.ivWeChat.visibility = View.GONE
                // Each broadcast queues whatever was last saved under notifyData, so two
                // broadcasts before a new save queue two equal payloads.
                val notificationdata = appPreferences.getString("notifyData")
                val data = Gson().fromJson(notificationdata, ClientPayloadModel::class.java)
                notificationQueue.add(data)
                // Starts handling at once; the queued payload is applied 2000 ms later.
                processNotifications()
            }
        }
    }

    /**
     * These three lists are handed by reference to every ClientOrderAdapter built here, so
     * changing them changes what the next adapter shows.
     */
    val normalItemList: MutableList<ItemPayLoad> = mutableListOf()
    val customSaleList: MutableList<itemCustomSalePayLoad> = mutableListOf()
    val comboList: MutableList<comboPayLoad> = mutableListOf()


    /**
     * Polls one payload and schedules its handling on the main looper. The scheduled block applies
     * it, redraws the list and totals, and calls this method again, so the queue drains one
     * payload every 2000 ms. An empty queue ends the chain.
     */
    private fun processNotifications() {
        if (notificationQueue.isNotEmpty()) {
            val data = notificationQueue.poll()


            Handler(Looper.getMainLooper()).postDelayed({


                // A payload whose customSaleTitle is "cancelOrder" clears the whole order,
                // whatever its other fields hold.
                if (data.customSaleTitle == "cancelOrder") {
                    normalItemList.clear()
                    customSaleList.clear()
                    comboList.clear()
                    pointsEarn = 0
                    pointsRedeemed = 0
                    // These labels are overwritten at the end of the block with the "Earn : +0"
                    // form, because both totals are 0 by then.
                    binding.tvEarnPoint.text = "Earn: +${0}"
                    binding.tvRedeemPoint.text = "Redeem: -${0}"
                    Toast.makeText(this@ClientActivity,
                        "Order Cancelled",
                        Toast.LENGTH_LONG).show()
                } else {
                    // A completed checkout also empties the order, then shows the status dialog
                    // with status 1.
                    if (data.checkoutCompleted) {

                        normalItemList.clear()
                        customSaleList.clear()
                        comboList.clear()
                        pointsEarn = 0
                        pointsRedeemed = 0
                        binding.tvEarnPoint.text = "Earn: +${0}"
                        binding.tvRedeemPoint.text = "Redeem: -${0}"
                        orderStatusDialog(1)
                    } else {
                        // A removal needs a line number other than -1. A payload that has remove
                        // set but line number -1 falls through to the adding branch.
                        if (data.lineNumber != -1 && data.remove) {
                            if (data.isCombo == false && data.isCustomSale == false) {
                                // Remove normal item; its items take back the points they added.
                                normalItemList.filter { it.lineNumber == data.lineNumber }.flatMap { it.itemIdList }.forEach { entry ->
                                    HomeActivity.loginData?.data?.businesses?.firstOrNull { it.id == data.businessId }?.mainCategories
                                        ?.firstOrNull { it.id == entry.mainCategoryId }?.iTems?.firstOrNull { it.id == entry.id }
                                        ?.let { pointsEarn -= it.iTem_PointsToEarn; pointsRedeemed -= it.iTem_PointsToRedeem }
                                }
                                // removeIf drops every line with this number and returns false
                                // when no line had it; the result picks the toast.
                                val isRemoved =
                                    normalItemList.removeIf { it.lineNumber == data.lineNumber }
                                if (isRemoved) {
                                    Utils.showToast(this@ClientActivity,
                                        "Normal Order removed for id ${data.lineNumber}")

                                } else {
                                    Utils.showToast(this@ClientActivity,
                                        "Normal Error in removed order for id ${data.lineNumber}")
                                }
                            } else if (data.isCustomSale) {
                                // Remove custom sale item
                                val isRemoved =
                                    customSaleList.removeIf { it.lineNumber == data.lineNumber }
                                if (isRemoved) {
                                    Utils.showToast(this@ClientActivity,
                                        "Custom Order removed for id ${data.lineNumber}")
                                } else {
                                    Utils.showToast(this@ClientActivity,
                                        "Custom Error in removed order for id ${data.lineNumber}")
                                }
                            } else if (data.isCombo) {
                                // Remove combo item; its items take back the points they added.
                                comboList.filter { it.lineNumber == data.lineNumber }.forEach { line ->
                                    val combo = HomeActivity.loginData?.data?.businesses?.firstOrNull { it.id == data.businessId }
                                        ?.mainCategories?.flatMap { it.iTemsCompo }?.firstOrNull { it.id.toString() == line.comboid }
                                    line.itemIdList.mapNotNull { entry -> combo?.iTems?.firstOrNull { it.id == entry.id && it.mainCatagorie_id == entry.mainCategoryId } }
                                        .forEach { pointsEarn -= it.iTem_PointsToEarn; pointsRedeemed -= it.iTem_PointsToRedeem }
                                }
                                // Returns true if at least one combo line had this number.
                                val isRemoved = comboList.removeIf { it.lineNumber == data.lineNumber }
                                if (isRemoved) {
                                    Utils.showToast(this@ClientActivity,
                                        "Combo Order removed for id ${data.lineNumber}")
                                } else {
                                    Utils.showToast(this@ClientActivity,
                                        "Combo Error in removed order for id ${data.lineNumber}")
                                }
                            } else {
                                Utils.showToast(this@ClientActivity, "No Order Found to remove")
                            }

                        } else {
                            // Adding branch: the payload's kind flags pick which list gains a
                            // line.
                            Log.d("Data not= ", "${data}")
                            if (data.isCombo == false &&
                                data.isCustomSale == false
                            ) {
                                // Both are filled from the last catalogue match and stay empty
                                // when the item isn't found in the payload's business.
                                var sizeName = ""
                                var itemImgUrl = ""
                                // A normal item is matched on both main category id and item id
                                // within the payload's business. Every match adds its points to
                                // the running totals; removing the line takes them back, and a
                                // cancel or checkout resets them.
                                for (i in 0 until data.itemIdList.size) {
                                    // For each item entry, every category and item of the business
                                    // is scanned, so an entry that matches nothing gets no name,
                                    // image or points.
                                    HomeActivity.loginData?.data?.businesses?.firstOrNull { it.id == data.businessId }
                                        ?.let {
                                            for (cat in it.mainCategories) {
                                                for (item in cat.iTems) {
                                                    if (data.itemIdList[i].mainCategoryId == cat.id &&
                                                        data.itemIdList[i].id == item.id
                                                    ) {
                                                        // The name is written into the payload's own entry,
                                                        // and that entry list becomes the new line's item
                                                        // list below.
                                                        data.itemIdList[i].itemName = item.iTem_Name
                                                        itemImgUrl =
                                                            item.iTem_icon_file_bytes

                                                        pointsEarn += item.iTem_PointsToEarn
                                                        pointsRedeemed += item.iTem_PointsToRedeem

                                                        // Check and map ingredients
                                                        for (y in 0 until data.ingredientIdList.size) {
                                                            // Each ingredient entry is parsed with toIntOrNull, so an
                                                            // entry already replaced by a name matches nothing. A
                                                            // matched entry is overwritten in place with the
                                                            // ingredient name; an unmatched one keeps its id.
                                                            val ingredient =
                                                                item.ingredients.find { it.id == data.ingredientIdList[y].toIntOrNull() }
                                                            ingredient?.let { i ->
                                                                data.ingredientIdList[y] =
                                                                    i.iTemIngerdiant_Name?: ""
                                                            }
                                                        }

                                                        // Check and map size
                                                        val size =
                                                            item.sizes.find { it.id == data.sizeId }
                                                        // Matched on the payload's sizeId; with no match,
                                                        // sizeName keeps its earlier value.
                                                        size?.let { sizeName = it.size_Name?: "" }
                                                    }
                                                }
                                            }
                                        }
                                }


                                // A payload without a size (sizeId 0) updates an existing line for
                                // the same first item instead of adding one; a sized payload
                                // always adds a line.
                                if (data.sizeId == 0) {
                                    // Lines are compared only by the id of their first item entry.
                                    // Example: a line holding item 12 with qty 1, followed by a
                                    // payload for item 12 with qty 3 and amount 9.0, leaves one
                                    // line with qty 3 and amount 9.0.
                                    val existingItemIndex =
                                        normalItemList.indexOfFirst { it.itemIdList.first().id == data.itemIdList.first().id }

                                    if (existingItemIndex != -1) {

                                        // Only qty and amount are replaced; the line keeps its
                                        // line number, names, ingredients and image.
                                        normalItemList[existingItemIndex].itemIdList.first().qty =
                                            data.itemIdList.first().qty
                                        normalItemList[existingItemIndex].amount =
                                            data.amount
                                        Utils.imageGlideLoader(normalItemList[existingItemIndex].url, this@ClientActivity, binding.rvOrderList)
                                    } else {

                                        // The new line takes the payload's item and ingredient
                                        // lists as they are, now holding names wherever matches
                                        // were found.
                                        val newItem =
                                            ItemPayLoad(data.amount,
                                                data.itemIdList,
                                                data.ingredientIdList,
                                                sizeName,
                                                itemImgUrl,
                                                data.lineNumber)
                                        normalItemList.add(newItem)
                                        Utils.imageGlideLoader(newItem.url, this@ClientActivity, binding.rvOrderList)
                                    }
                                } else {
                                    // Sized items are never merged, so the same item in two sizes
                                    // gives two lines.
                                    val newItem =
                                        ItemPayLoad(data.amount,
                                            data.itemIdList,
                                            data.ingredientIdList,
                                            sizeName,
                                            itemImgUrl,
                                            data.lineNumber)
                                    normalItemList.add(newItem)
                                    Utils.imageGlideLoader(newItem.url, this@ClientActivity, binding.rvOrderList)
                                }

                            } else if (data.isCustomSale) {
                                // A custom sale has no catalogue item. Its image comes from the
                                // main category named in the payload, and the last matching
                                // category wins.
                                var itemImgUrl = ""
                                HomeActivity.loginData?.data?.businesses?.firstOrNull { it.id == data.businessId }
                                    ?.let { business ->
                                        run {
                                            for (cat in business.mainCategories) {
                                                if (data.mainCategoryId == cat.id) {
                                                    itemImgUrl =
                                                        cat.mainCatagorie_icon_file_bytes
                                                }
                                            }
                                        }
                                    }

                                // Title, price, qty and amount are taken from the payload
                                // unchanged.
                                val newItem =
                                    itemCustomSalePayLoad(data.amount,
                                        data.qty,
                                        data.customSaleTitle,
                                        data.customSale_Price,
                                        itemImgUrl,
                                        data.lineNumber)
                                customSaleList.add(newItem)
                                Utils.imageGlideLoader(newItem.url, this@ClientActivity, binding.rvOrderList)
                            } else if (data.isCombo) {
                                // A combo is matched on both its id and its main category. Its
                                // entries get names and points only from that combo's own item
                                // list.
                                var comboName = ""
                                var imgUrl = ""
                                    HomeActivity.loginData?.data?.businesses?.firstOrNull { it.id == data.businessId }
                                        ?.let { business ->
                                            for (cat in business.mainCategories) {

                                                for (combo in cat.iTemsCompo) {
                                                    if (combo.id == data.comboId) {
                                                        if (combo.mainCatagorie_id == data.mainCategoryId) {
                                                            comboName = combo.iTemCompo_Name
                                                            imgUrl =
                                                                combo.iTemCompo_icon_file_bytes
                                                            // An entry matches a combo item only when both the
                                                            // item id and the main category agree.
                                                            for (l in 0 until data.itemIdList.size) {
                                                                val itemName =
                                                                    combo.iTems.firstOrNull { it.id == data.itemIdList[l].id && it.mainCatagorie_id == data.itemIdList[l].mainCategoryId }
                                                                itemName?.let { it1 ->
                                                                    data.itemIdList[l].itemName =
                                                                        it1.iTem_Name ?: ""
                                                                    pointsEarn += it1.iTem_PointsToEarn
                                                                    pointsRedeemed += it1.iTem_PointsToRedeem
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }

                                // The item list is copied, so later changes to the payload's list
                                // don't reach the stored line. The combo id is kept as a string,
                                // which the removal branch compares against.
                                val newItem =
                                    comboPayLoad(data.amount,
                                        data.itemIdList.toMutableList(),
                                        data.qty,
                                        comboName,
                                        data.comboId.toString(),
                                        imgUrl,
                                        data.lineNumber)
                                comboList.add(newItem)
                                Utils.imageGlideLoader(newItem.url, this@ClientActivity, binding.rvOrderList)
                            } else {
                                Utils.showToast(this, "Not Match payload")
                            }

                        }
                    }
                }



                // A new adapter over the same three lists is set after every payload, so the whole
                // order list is redrawn.
                val adapter =
                    ClientOrderAdapter(normalItemList, customSaleList, comboList, currency, { it ->

                        Utils.imageGlideLoader(it, this@ClientActivity, binding.rvOrderList)
                    })

                binding.rvOrderData.layoutManager = LinearLayoutManager(this@ClientActivity)
                binding.rvOrderData.adapter = adapter

                // The subtotal is computed before the tax, because the tax rows read subTotal.
                calculateSubTotalAmount()
                calculateTaxAmount()
                // Shows the running totals after this payload.
                binding.tvEarnPoint.text = "Earn : +$pointsEarn"
                binding.tvRedeemPoint.text = "Redeem : -$pointsRedeemed"

                // Takes the next queued payload, which is applied another 2000 ms later.
                processNotifications()
            }, 2000)


        }
    }

    /**
     * Builds and shows a new dialog on each call and closes it 4000 ms later. Status 1 shows the
     * done image with text L_40; status 2 shows the cart image, and any other value the phone
     * image, both with text L_39. Without a stored translation, the text is "Order Completed!".
     */
    fun orderStatusDialog(status: Int) {
        val dialogBinding = OrderStatusDialogBinding.inflate(LayoutInflater.from(this))
        val dialogBuilder = AlertDialog.Builder(this, R.style.CustomDialogStyle3)
        dialogBuilder.setView(dialogBinding.root)
        orderStatusDialog = dialogBuilder.create()
        orderStatusDialog.show()


        when (status) {
            1 -> {
                dialogBinding.ivOrderStatus.setImageDrawable(ContextCompat.getDrawable(binding.root.context,
                    R.drawable.order_done_img))
                // The L_ keys are the ones languageApi saves, so the fallback text shows until
                // those translations arrive.
                dialogBinding.tvOrderStatus.text =
                    languageDAO.getStaticTextTranslation("L_40") ?: "Order Completed!"
            }

            2 -> {
                dialogBinding.ivOrderStatus.setImageDrawable(ContextCompat.getDrawable(binding.root.context,
                    R.drawable.cart_img))
                dialogBinding.tvOrderStatus.text =
                    languageDAO.getStaticTextTranslation("L_39") ?: "Order Completed!"
            }

            else -> {
                dialogBinding.ivOrderStatus.setImageDrawable(ContextCompat.getDrawable(binding.root.context,
                    R.drawable.phone_img))
                dialogBinding.tvOrderStatus.text =
                    languageDAO.getStaticTextTranslation("L_39") ?: "Order Completed!"
            }
        }


        // Dismiss the dialog after a delay
        val shownDialog = orderStatusDialog
        Handler(Looper.getMainLooper()).postDelayed({
            // The dialog created by this call is captured, so this closes that dialog, 4000 ms
            // after this call.
            if (shownDialog.isShowing) shownDialog.dismiss()
        }, 4000L)
    }

    /**
     * Preferences and login data are loaded first, because the business, languages, currency and
     * taxes are all read from them. Missing login data, or a null parse result, ends the activity
     * before the receiver is registered.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityClientBinding.inflate(layoutInflater)
        setContentView(binding.root)

        appPreferences = AppPreferences.getInstance(this)
        // talkToEachOther is a static companion field, so each onCreate replaces it.
        talkToEachOther = TalkToEachOther(applicationContext)
        selectedBusiness = appPreferences.getString("SELECTEDBUSINESS", "").toInt()

        val loginDataJson = appPreferences.getString("LoginData", "")
        if (loginDataJson.isNullOrEmpty()) {
            Utils.showToast(this, "Login data is not available")
            finish()
            return
        }
        // Overwrites the static HomeActivity.loginData, which every item, combo and tax lookup in
        // this class reads.
        HomeActivity.loginData = Gson().fromJson(loginDataJson, LoginResponce::class.java)
        if (HomeActivity.loginData == null) {
            Utils.showToast(this, "Failed to parse login data")
            finish()
            return
        }
        // The languages of the business at position selectedBusiness; the first of them sets the
        // translation language and the currency.
        languagez_ = HomeActivity.loginData!!.data.businesses[selectedBusiness].languagez
        // Takes the first two letters of the language name, e.g. "English" gives "en".
        val language = languagez_.first().languge_name.substring(0, 2)

        // The request is only queued here. Retrofit on Android runs its callback on the main
        // thread after onCreate returns, by which time languageDAO below is set.
        languageApi(language)
        // If reading the first language's currency throws, "$" and "CAD" are saved instead.
        try {
            appPreferences.saveString("CurrencySELECT",
                languagez_.first().languge_Currancy_Prefex)
            appPreferences.saveString("CurrencyCode",
                languagez_.first().languge_Currancy)
        } catch (e: Exception) {
            appPreferences.saveString("CurrencySELECT", "$")
            appPreferences.saveString("CurrencyCode", "CAD")
        }

        // Read back after saving, so currency matches what was stored.
        currency = appPreferences.getString("CurrencySELECT", "")

        languageDAO = LanguageDAO(this)

        // Taxes of the selected business by position; calculateTaxAmount picks its business by
        // businessId instead.
        taxe_b1 = HomeActivity.loginData!!.data.businesses[selectedBusiness].taxes

        val bLogoFileBytes = HomeActivity.loginData!!.data.businesses[selectedBusiness].bLogo_File_Bytes
        // The logo and the software QR image are both loaded from the business at position
        // selectedBusiness.
        Utils.imageGlideLoader(bLogoFileBytes, this, binding.rvOrderList)

        val softwareQrCodeUrl =
            HomeActivity.loginData!!.data.businesses[selectedBusiness].software_QrCode_URL
        Utils.imageGlideLoader(softwareQrCodeUrl, this, binding.ivScannerImg)

        // Only this action is received, and RECEIVER_NOT_EXPORTED limits the receiver to
        // broadcasts sent from within this app.
        val filter = IntentFilter("com.evdatec.time2sync.NOTIFICATION")
        registerReceiver(notificationReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        receiverRegistered = true

        // Starts with an empty order; processNotifications later replaces this adapter.
        val adapter =
            ClientOrderAdapter(normalItemList, customSaleList, comboList, currency, { it ->
                Utils.imageGlideLoader(it, this, binding.rvOrderList)
            })

        binding.rvOrderData.layoutManager = LinearLayoutManager(this@ClientActivity)
        binding.rvOrderData.adapter = adapter

    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters only if onCreate got as far as registering, since unregistering a receiver
        // that was never registered throws.
        if (receiverRegistered) unregisterReceiver(notificationReceiver)
    }

    /**
     * Fetches translated static texts for the given two-letter language and stores them in
     * languageDAO under keys of the form "L_" plus the id. A failure only shows a toast and logs.
     */
    fun languageApi(lan: String) {

        val apiService = APIclient.getClient().create(ApiService::class.java)
        val token = appPreferences.getString("bearerTokens", "")
        val call =
            apiService.language2Api(lan, "5", true, "Bearer " + token)
        call.enqueue(object : Callback<LanguageResponce?> {
            override fun onResponse(
                call: Call<LanguageResponce?>,
                response: Response<LanguageResponce?>,
            ) {
                val loginResponse = response.body()
                // Texts are stored only from a body whose status is true. A null body or a false
                // status is reported with its message, or with a default one.
                if (loginResponse != null && loginResponse.status) {
                    val languageData = loginResponse.data

                    for (languageEntry in languageData) {
                        val staticTextId = languageEntry.mainStaticTextId
                        val staticText = languageEntry.translatedText
                        // Only ids known to Constant.staticTextMap are saved, each under "L_" plus
                        // the id; e.g. id 40 becomes "L_40", which orderStatusDialog reads.
                        if (Constant.staticTextMap[staticTextId] != null) {
                            languageDAO.insertStaticText("L_" + staticTextId,
                                staticText)
                        }
                    }
                } else {
                    Toast.makeText(this@ClientActivity,
                        loginResponse?.message ?: "Unknown error Language APi failed",
                        Toast.LENGTH_SHORT).show()
                    Log.e("LoginResponse2",
                        loginResponse?.message ?: "Unknown error")
                }
            }

            // On a network or parsing failure, the throwable's message is shown and nothing is
            // stored.
            override fun onFailure(call: Call<LanguageResponce?>, t: Throwable) {
                Toast.makeText(this@ClientActivity,
                    "Error: " + t.message,
                    Toast.LENGTH_SHORT).show()

                Log.d("LoginResponse4", t.message.toString())
            }
        })

    }


    /**
     * Sums the amount of every line in all three lists, with no multiplication by qty here.
     * Example: 4.5 + 3.25 + 10.0 gives 17.75, shown as "$17.75".
     */
    fun calculateSubTotalAmount() {
        subTotal = 0.0

        normalItemList.forEach {
            subTotal += it.amount
        }

        customSaleList.forEach {
            subTotal += it.amount
        }

        comboList.forEach {
            subTotal += it.amount
        }


        // %.2f rounds for display only; subTotal keeps its full value.
        binding.subTotal.text = "${currency}${String.format("%.2f", subTotal)}"
    }

    /**
     * Rebuilds the tax rows from the active taxes of the business whose id is businessId, or of
     * the first business if none has that id. Each tax item gets its computed amount in
     * tax_AmountCal and its label in tax_naming, and the grand total is subTotal plus the sum of
     * the computed amounts.
     */
    fun calculateTaxAmount() {

        // Rounds a computed tax amount up to two decimal places
        fun taxChange(num: String): String {
            // Zero forms give "0.00". A value with up to two decimals is returned unchanged, so
            // "1.5" stays "1.5"; a value with more decimals rounds up, so "2.3075" gives "2.31".
            if (num.isEmpty() || num == "0" || num == "0.00" || num == "0.0") {
                return "0.00"
            } else {
                val parts = num.split(".")
                Log.d("Tax in % == ", num)
                if (parts[1].length <= 2) {
                    return num
                } else {
                    // RoundingMode.UP moves away from zero on any leftover digit, so "0.001"
                    // becomes "0.01".
                    return BigDecimal(num).setScale(2, RoundingMode.UP).toPlainString()
                }
            }
        }

        // Cleared first, so repeated calls don't stack old rows.
        binding.taxContainer.removeAllViews()
        var tax = 0.0
        // Chosen by business id, unlike onCreate, which uses the selectedBusiness position.
        val business = HomeActivity.loginData!!.data.businesses.firstOrNull { it.id == businessId }
            ?: HomeActivity.loginData!!.data.businesses.first() // fallback if businessId not found

        // Only active taxes get a row and count toward the total.
        business?.taxes?.filter { it.tax_Active }?.forEach { taxItem ->
            val amount = taxItem.tax_Amount
            val calculatedAmount = when (taxItem.tax_Type.lowercase()) {
                "percentage", "%" -> {
                    // An unparsable tax_Amount counts as 0 percent. Example: subTotal 17.75 at 13
                    // percent gives 2.3075, which is stored and added as 2.31.
                    val percentage = amount.toDoubleOrNull() ?: 0.0
                    taxItem.tax_AmountCal =
                        taxChange((subTotal * (percentage / 100)).toString())
                    // The total adds the rounded value, so it matches the sum of the amounts shown
                    // in the rows.
                    tax += taxChange((subTotal * (percentage / 100)).toString()).toDouble()
                    Log.d("Tax in %", taxItem.tax_AmountCal.toString())
                    taxItem.tax_AmountCal
                }

                "fixed" -> {
                    // A fixed tax adds its tax_Amount, as returned by Utils.truncateToTwoDecimals,
                    // whatever the subTotal.
                    taxItem.tax_AmountCal =
                        Utils.truncateToTwoDecimals(amount.toDoubleOrNull() ?: 0.0)
                    tax += Utils.truncateToTwoDecimals(amount.toDoubleOrNull() ?: 0.0).toDouble()
                    taxItem.tax_AmountCal
                }

                else -> {
                    // Any other tax type adds nothing and shows "0.0".
                    taxItem.tax_AmountCal =
                        Utils.truncateToTwoDecimals(0.0)
                    tax += Utils.truncateToTwoDecimals(0.0).toDouble()
                    "0.0"
                }
            }

            // Generate naming for display based on type and raw tax_Amount
            val taxDisplayName = when (taxItem.tax_Type.lowercase()) {
                "percentage", "%" -> {
                    // The label is the trimmed tax name, a colon, and the percentage as
                    // Utils.formatPercentageSmart formats it.
                    val formattedPercentage = Utils.formatPercentageSmart(amount)
                    taxItem.tax_naming = "${taxItem.tax_name.trim()} : ${formattedPercentage}%"
                    "${taxItem.tax_name.trim()} : ${formattedPercentage}%"
                }

                "fixed" -> {
                    // A fixed tax's label shows its raw amount with two decimals, after the
                    // currency prefix.
                    val fixedAmount = "%.2f".format(amount.toDoubleOrNull() ?: 0.0)
                    taxItem.tax_naming = "${taxItem.tax_name.trim()} ${currency}${fixedAmount}"
                    "${taxItem.tax_name.trim()} ${currency}${fixedAmount}"
                }

                else -> {
                    taxItem.tax_naming = "${taxItem.tax_name.trim()}"
                    "${taxItem.tax_name.trim()}"
                }
            }

            Log.d("Tax Debug",
                "Tax Name: ${taxItem.tax_name}, Type: ${taxItem.tax_Type}, Raw: $amount, Calculated: $calculatedAmount")

            // LinearLayout for each tax row
            val rowLayout = LinearLayout(this).apply {
                orientation = LinearLayout.HORIZONTAL
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                gravity = Gravity.END // Align to the end
            }

            // Tax type TextView (left-aligned)
            val typeTextView = TextView(this).apply {
                this.text = taxDisplayName
                textSize = 14f // Match desired design
                setTextColor(ContextCompat.getColor(this@ClientActivity,
                    R.color.gray10)) // Match design
                // Width 0 with weight 1 lets the name take all the space the amount leaves.
                layoutParams = LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    1f // weight to take remaining space
                )
                gravity = Gravity.START
                typeface = ResourcesCompat.getFont(context, R.font.arial_regular)
                setPadding(
                    Utils.dpToPx(4, context),
                    Utils.dpToPx(4, context),
                    Utils.dpToPx(4, context),
                    Utils.dpToPx(4, context)
                )
            }

            // Tax amount TextView (right-aligned)
            val amountTextView = TextView(this).apply {
                // Shows calculatedAmount as stored, so a percentage amount such as "1.5" isn't
                // padded to two decimals.
                text = "${currency}${calculatedAmount}"
                textSize = 14f // Match desired design
                gravity = Gravity.END
                setTextColor(ContextCompat.getColor(this@ClientActivity,
                    R.color.orange)) // Match design
                typeface = ResourcesCompat.getFont(context, R.font.arial_bold)
                setPadding(
                    Utils.dpToPx(4, context),
                    Utils.dpToPx(4, context),
                    Utils.dpToPx(4, context),
                    Utils.dpToPx(4, context)
                )
            }

            rowLayout.addView(typeTextView)
            rowLayout.addView(amountTextView)
            // One row per active tax, in the order the taxes are listed.
            binding.taxContainer.addView(rowLayout)
        }

        // Total tax is the sum of the per-row amounts, formatted to two decimals.
        binding.totalTax.text = "${currency}${String.format("%.2f", tax)}"

        // Grand total is subTotal plus tax, e.g. 17.75 + 2.31 = 20.06.
        val amounttotal = subTotal + tax
        binding.amountTotal.text = "${currency}${String.format("%.2f", amounttotal)}"

    }

    /**
     * Companion fields are static, so they outlive each activity instance; reading a lateinit one
     * before it is set throws.
     */
    companion object {
        /** The link to the POS this display is paired with. */
        lateinit var socketConnect: SocketConnect

        /** Builds the payloads sent back to the POS; set in onCreate. */
        lateinit var talkToEachOther: TalkToEachOther

        /** The tip choice shown to the customer, closed once a tip is sent. */
        lateinit var tipsDialog: AlertDialog

        /** The tip amount the customer picked. */
        val tipProvided = MutableLiveData<Double>()
    }


}
