/*
 * Receives push messages and fans them out. Each message first blanks a fixed set of saved
 * preference keys and broadcasts a bare refresh signal. When a data payload exists, it stores a
 * parsed item as JSON under notifyData, stores every raw data pair, and forwards title, body and
 * image to NotificationReceiver. A notification payload also posts a system notification, with an
 * optional raw-resource sound and an image fetched off the main thread. Shared preferences hold
 * the state shared with the rest of the app, so readers see the cleared values until the writes
 * that follow.
 */
package com.evdatec.time2sync.comman

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.evdatec.time2sync.R
import com.evdatec.time2sync.comman.SharedPrefrence.AppPreferences
import com.evdatec.time2sync.ui.MainActivity
import com.evdatec.time2sync.ui.activity.home.adapter.ClientPayloadModel
import com.evdatec.time2sync.ui.activity.home.adapter.Item
import java.net.URL
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class CombinedFirebaseMessagingService : FirebaseMessagingService() {
    /**
     * Set at the start of every onMessageReceived and only read there.
     */
    lateinit var appPreferences: AppPreferences

    companion object {
        private const val TAG = "CombinedFirebaseMsgService"
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        // Clearing runs before any write, so a value left by an earlier message cannot survive
        // into this one; keys present in the new data are written again below.
        appPreferences = AppPreferences.getInstance(this)
        appPreferences.saveString("success", "")
        appPreferences.saveString("paymentIntentID", "")
        appPreferences.saveString("notifyData", "")
        appPreferences.saveString("New_order", "")
        appPreferences.saveString("OrderID", "")
        appPreferences.saveString("WechatQrcodeURL", "")
        appPreferences.saveString("WechatIconURL", "")
        appPreferences.saveString("businessId", "")
        Log.d(TAG, "From: ${remoteMessage.from}")

        // Sent before the payload is saved, so a receiver reading preferences right away can still
        // see the cleared values.
        notifyHomeFragment() // Notify the Home Fragment

        // Check if message contains a data payload
        if (remoteMessage.data.isNotEmpty()) {
            Log.d(TAG, "Message data payload: ${remoteMessage.data}")
            // Only logged here; the item below parses isCombo again.
            val isCombo = remoteMessage.data["isCombo"]?.toBoolean() ?: false
            Log.d("combo data = ", "$isCombo")

            // Save the parsed notification payload to shared preferences
            if (remoteMessage.data.isNotEmpty()) {
                Log.d("CombinedFiMsgService", "Received data payload: ${remoteMessage.data}")
                // Missing or non-numeric fields fall back to 0, false or empty. Gson returns null
                // for a missing list string, hence the empty-list fallback, while malformed list
                // JSON throws and is caught, leaving notifyData blank.
                val jsonMapping = try {
                    val item = ClientPayloadModel(
                        checkoutCompleted = remoteMessage.data["checkoutCompleted"]?.toBoolean() ?: false,
                        customSaleTitle = remoteMessage.data["customSaleTitle"] ?: "",
                        amount = remoteMessage.data["amount"]?.toDoubleOrNull() ?: 0.0,
                        sizeId = remoteMessage.data["sizeId"]?.toIntOrNull() ?: 0,
                        lineNumber = remoteMessage.data["lineNumber"]?.toIntOrNull() ?: 0,
                        qty = remoteMessage.data["qty"]?.toIntOrNull() ?: 0,
                        isCustomSale = remoteMessage.data["isCustomSale"]?.toBoolean() ?: false,
                        ingredientIdList = Gson().fromJson(
                            remoteMessage.data["ingredientIdList"],
                            object : TypeToken<MutableList<String>>() {}.type
                        ) ?: mutableListOf(),
                        comboId = remoteMessage.data["comboId"]?.toIntOrNull() ?: 0,
                        businessId = remoteMessage.data["businessId"]?.toIntOrNull() ?: 0,
                        customSale_Price = remoteMessage.data["customSale_Price"] ?: "",
                        itemIdList = Gson().fromJson(
                            remoteMessage.data["itemIdList"],
                            object : TypeToken<MutableList<Item>>() {}.type
                        ) ?: mutableListOf(),
                        mainCategoryId = remoteMessage.data["mainCategoryId"]?.toIntOrNull() ?: 0,
                        isCombo = remoteMessage.data["isCombo"]?.toBoolean() ?: false,
                        remove = remoteMessage.data["remove"]?.toBoolean() ?: false
                    )
                    Gson().toJson(item)
                } catch (e: Exception) {
                    Log.e("CombinedFiMsgService", "Error parsing notification data: ${e.message}")
                    null
                }
                jsonMapping?.let {
                    appPreferences.saveString("notifyData", it)
                    Log.d("CombinedFiMsgService", "Data saved successfully: $it")
                }
            } else {
                Log.d("CombinedFiMsgService", "No data found in notification")
            }

            (remoteMessage.data).let { dataMap ->
                dataMap.forEach { (key, value) ->
                    Log.d(TAG, "Key: $key, Value: $value")
                    // Every data key is saved verbatim under its own name; this is where
                    // businessId and the other blanked keys regain values when the message carries
                    // them.
                    appPreferences.saveString(key, value)
                }
            }

            // Runs only for data messages, whether or not the parsing above succeeded.
            handleInAppNotification(remoteMessage.data)
        }

        // Check if message contains a notification payload
        remoteMessage.notification?.let { notification ->
            Log.d(TAG, "Message Notification Body: ${notification.title}")
            // Lowercased with Locale.ROOT because raw resource names are lowercase; "Chime"
            // becomes "chime" and is looked up in showNotification. Sound and image come from the
            // data map even though this block is driven by the notification payload.
            var sound = remoteMessage.data["sound"]?.lowercase(Locale.ROOT)
            val featuredImage = remoteMessage.data["image_Bytes"]
            Log.d(TAG, "From:Data ${remoteMessage.data}")
            showNotification(notification.title, notification.body, sound, featuredImage)
        }
    }

    private fun notifyNewOrderReceived(remoteMessage: RemoteMessage) {
        try {
            Log.d("CombinedFirebaseMsgService", "notifyNewOrderReceived function is called")

            val intent = Intent("com.evdatec.time2sync.NEW_ORDER").apply {
                putExtra("order_id", remoteMessage.data["order_id"])
                putExtra("notification_type", remoteMessage.data["type"])
                putExtra("timestamp", System.currentTimeMillis())
                for ((key, value) in remoteMessage.data) {
                    putExtra(key, value)
                }
            }

            Log.d("notifyNewOrderReceived intent is ==== ", intent.toString())

            sendBroadcast(intent) // Or LocalBroadcastManager if only within app

            Log.d("After notifyNewOrderReceived intent is ==== ", "All Set")
        } catch (e: Exception) {
            Log.d("Error in notifyNewOrderReceived func ", e.message.toString())
        }
    }

    /**
     * Implicit broadcast with only an action and no extras; it signals that something arrived, not
     * what.
     */
    private fun notifyHomeFragment() {
        val intent = Intent("com.evdatec.time2sync.NOTIFICATION")
        sendBroadcast(intent)
    }

    /**
     * Sends an explicit broadcast, so only NotificationReceiver gets it. The value of body travels
     * under the extra name message and image_Bytes under image_url, and absent keys become null
     * extras.
     */
    private fun handleInAppNotification(data: Map<String, String>) {
        val title = data["title"]
        val message = data["body"]
        val imageUrl = data["image_Bytes"]

        // Forward the notification details to NotificationReceiver
        val intent = Intent(this, NotificationReceiver::class.java).apply {
            putExtra("title", title)
            putExtra("message", message)
            putExtra("image_url", imageUrl)
        }
        sendBroadcast(intent)
    }

    /**
     * Only logs the event; the token itself is neither logged nor kept.
     */
    override fun onNewToken(token: String) {
        Log.d(TAG, "Refreshed token received")
    }

    private fun showNotification(title: String?, message: String?, soundFileName: String?, imageUrl: String?) {
        val intent = Intent(this, MainActivity::class.java)
        val channelId = "notification_channel"
        // Android 12 and later require a mutability flag, here FLAG_IMMUTABLE; FLAG_ONE_SHOT lets
        // the pending intent fire only once.
        val flag = PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        // CLEAR_TOP brings an existing MainActivity forward, closing activities above it, instead
        // of stacking another.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        val pendingIntent = PendingIntent.getActivity(this, 0, intent, flag)
        val defaultSoundUri: Uri? = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        // getIdentifier returns 0 when no raw resource has that name, giving null and so the
        // default notification sound; a null sound name also falls to the default.
        val soundUri: Uri? = soundFileName?.let {
            val soundResId = resources.getIdentifier(it, "raw", packageName)
            if (soundResId != 0) Uri.parse("android.resource://$packageName/$soundResId") else null
        } ?: defaultSoundUri

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.logo_new)
            .setContentTitle(title)
            .setContentText(message)
            .setAutoCancel(true)
            .setSound(soundUri)
            .setVibrate(longArrayOf(1000, 1000, 1000, 1000, 1000))
            .setOnlyAlertOnce(true)
            .setContentIntent(pendingIntent)

        // Notification channels exist from Android 8. There the channel's sound and importance
        // govern, and re-creating an existing channel ID leaves its sound as first set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val audioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build()

            val channel = NotificationChannel(
                channelId,
                "web_app",
                NotificationManager.IMPORTANCE_HIGH
            )
            channel.setSound(soundUri, audioAttributes)
            notificationManager.createNotificationChannel(channel)
        }

        if (imageUrl != null) {
            // The image is downloaded on a background thread because network calls on the main
            // thread throw; shutdown after execute lets the queued task finish and then ends the
            // thread.
            val executor: ExecutorService = Executors.newSingleThreadExecutor()
            executor.execute {
                try {
                    val url = URL(imageUrl)
                    val connection = url.openConnection()
                    connection.doInput = true
                    connection.connect()
                    val bitmap = connection.getInputStream().use { inputStream ->
                        BitmapFactory.decodeStream(inputStream)
                    }

                    notificationBuilder
                        .setStyle(NotificationCompat.BigPictureStyle()
                            .bigPicture(bitmap).bigLargeIcon(null as Bitmap?))

                    // Notification ID 0 is reused, so each new notification replaces the one shown
                    // before.
                    notificationManager.notify(0, notificationBuilder.build())
                } catch (e: Exception) {
                    Log.e(TAG, "Error loading image: ", e)
                    // On any failure the notification is still posted, just without the picture.
                    notificationManager.notify(0, notificationBuilder.build())
                }
            }
            executor.shutdown()
        } else {
            notificationManager.notify(0, notificationBuilder.build())
        }
    }
}
