/*
 * Binds the dialog_qr_popup layout, a LinearLayout root with a back button and a QR code image.
 * inflate builds the views and delegates to bind, which finds btnBack and then qrCodeImage and
 * throws naming the first one missing. The view types and IDs match ActivityQrCodeDisplayBinding,
 * but the two read different layout resources.
 */
package com.evdatec.time2sync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.time2sync.R;

public final class DialogQrPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final ImageView qrCodeImage;

  private DialogQrPopupBinding(@NonNull LinearLayout rootView, @NonNull Button btnBack,
      @NonNull ImageView qrCodeImage) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.qrCodeImage = qrCodeImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQrPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQrPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_qr_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQrPopupBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so the shared exception path after the block reports
    // whichever view was not found.
    missingId: {
      id = R.id.btnBack;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.qrCodeImage;
      ImageView qrCodeImage = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeImage == null) {
        break missingId;
      }

      // The root must be a LinearLayout. Any other root type throws ClassCastException after both
      // children have been found.
      return new DialogQrPopupBinding((LinearLayout) rootView, btnBack, qrCodeImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
