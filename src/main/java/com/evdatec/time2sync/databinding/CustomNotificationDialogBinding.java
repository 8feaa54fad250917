/*
 * Gives typed access to the views of the custom_notification_dialog layout. inflate builds the
 * view tree and hands its root to bind, which finds the image, message and title children by id
 * and keeps them, with the LinearLayout root, in final fields that callers read directly. bind can
 * also be called on its own for a tree that is already inflated.
 */
package com.evdatec.time2sync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.time2sync.R;

public final class CustomNotificationDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView notificationImage;

  @NonNull
  public final TextView notificationMessage;

  @NonNull
  public final TextView notificationTitle;

  /**
   * Private, so bind is the only way an instance is made, and only after all three children were
   * found.
   */
  private CustomNotificationDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView notificationImage, @NonNull TextView notificationMessage,
      @NonNull TextView notificationTitle) {
    this.rootView = rootView;
    this.notificationImage = notificationImage;
    this.notificationMessage = notificationMessage;
    this.notificationTitle = notificationTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomNotificationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomNotificationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, while attaching
    // is left to addView below so inflate always returns the layout root; attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_notification_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomNotificationDialogBinding bind(@NonNull View rootView) {
    int id;
    // A break from this labeled block skips the return, and id still holds the id being looked up,
    // so the error names the first child not found in the order image, message, title.
    missingId: {
      id = R.id.notification_image;
      // findChildViewById returns null when no view below the root has this id, which sends
      // control to the throw after the block.
      ImageView notificationImage = ViewBindings.findChildViewById(rootView, id);
      if (notificationImage == null) {
        break missingId;
      }

      id = R.id.notification_message;
      TextView notificationMessage = ViewBindings.findChildViewById(rootView, id);
      if (notificationMessage == null) {
        break missingId;
      }

      id = R.id.notification_title;
      TextView notificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationTitle == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after every child lookup succeeded.
      return new CustomNotificationDialogBinding((LinearLayout) rootView, notificationImage,
          notificationMessage, notificationTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
