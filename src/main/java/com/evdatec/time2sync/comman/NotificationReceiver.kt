/*
 * Turns a broadcast carrying title, message and image_url extras into an alert drawn over the app
 * as an overlay. onReceive reads the extras and passes them to showInAppAlert. That method
 * inflates the notification layout, fills in the text with fixed fallbacks, then either loads the
 * image with Glide or hides the image view, and shows the dialog.
 */
package com.evdatec.time2sync.comman

import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.evdatec.time2sync.R

class NotificationReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val title = intent.getStringExtra("title")
        val message = intent.getStringExtra("message")
        val imageUrl = intent.getStringExtra("image_url")

        showInAppAlert(context, title, message, imageUrl)
    }

    private fun showInAppAlert(context: Context, title: String?, message: String?, imageUrl: String?) {
        val inflater = LayoutInflater.from(context)
        val dialogView = inflater.inflate(R.layout.custom_notification_dialog, null)

        val imageView = dialogView.findViewById<ImageView>(R.id.notification_image)
        val titleTextView = dialogView.findViewById<TextView>(R.id.notification_title)
        val messageTextView = dialogView.findViewById<TextView>(R.id.notification_message)

        // Only a null extra falls back to the default text; an empty string is shown as given.
        titleTextView.text = title ?: "In-App Alert"
        messageTextView.text = message ?: "This is an in-app notification."

        if (imageUrl != null) {
            // Shows the placeholder logo while the URL loads.
            Glide.with(context)
                .load(imageUrl)
                .placeholder(R.drawable.logo_new)
                .into(imageView)
        } else {
            // GONE removes the view from the layout instead of leaving a blank space, so the text
            // moves up.
            imageView.visibility = View.GONE
        }
        // A receiver has no activity window: the alert is shown over the app as an overlay.
        AlertDialog.Builder(context).setView(dialogView).create().apply {
            window?.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)
        }.show()
    }
}
