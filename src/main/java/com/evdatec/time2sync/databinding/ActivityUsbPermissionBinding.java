/*
 * Wraps the activity_usb_permission layout and exposes its single text view beside the
 * LinearLayout root. The inflate overloads build the view tree and pass it to bind. bind either
 * returns a binding whose text view is non-null or throws an exception naming the missing ID.
 */
package com.evdatec.time2sync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.time2sync.R;

public final class ActivityUsbPermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView usbPermissionText;

  /**
   * Private, so a binding exists only once bind has found the text view.
   */
  private ActivityUsbPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView usbPermissionText) {
    this.rootView = rootView;
    this.usbPermissionText = usbPermissionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUsbPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUsbPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the parent's layout params apply while
    // still returning the layout root for bind; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_usb_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUsbPermissionBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.usb_permission_text;
      TextView usbPermissionText = ViewBindings.findChildViewById(rootView, id);
      if (usbPermissionText == null) {
        break missingId;
      }

      // rootView must be the LinearLayout at the top of this layout; another view type fails this
      // cast.
      return new ActivityUsbPermissionBinding((LinearLayout) rootView, usbPermissionText);
    }
    // This is reached only through the break above, so id here is always usb_permission_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
