/*
 * Holds typed references to the five buttons of the activity_tsc layout under its LinearLayout
 * root, so callers look each one up once. Both inflate overloads build the view tree and hand it
 * to bind. bind checks each button ID in a fixed order and either returns an instance or throws an
 * exception naming the first missing ID. The fields are final and set only through bind, so any
 * instance that exists has all five buttons.
 */
package com.evdatec.time2sync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.time2sync.R;

public final class ActivityTscBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btBarcode;

  @NonNull
  public final Button btBitmap;

  @NonNull
  public final Button btQr;

  @NonNull
  public final Button btText;

  @NonNull
  public final Button btTsp;

  /**
   * Private, so instances come only from bind, after every button has been found.
   */
  private ActivityTscBinding(@NonNull LinearLayout rootView, @NonNull Button btBarcode,
      @NonNull Button btBitmap, @NonNull Button btQr, @NonNull Button btText,
      @NonNull Button btTsp) {
    this.rootView = rootView;
    this.btBarcode = btBarcode;
    this.btBitmap = btBitmap;
    this.btQr = btQr;
    this.btText = btText;
    this.btTsp = btTsp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTscBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the root's layout_
    // attributes are not applied; use the three-argument form when the target container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTscBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; attaching stays
    // false so the inflated view itself comes back and can be bound.
    View root = inflater.inflate(R.layout.activity_tsc, parent, false);
    // Passing true with a null parent fails with a NullPointerException at addView, so a true flag
    // needs a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTscBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.bt_barcode;
      Button btBarcode = ViewBindings.findChildViewById(rootView, id);
      if (btBarcode == null) {
        break missingId;
      }

      id = R.id.bt_bitmap;
      Button btBitmap = ViewBindings.findChildViewById(rootView, id);
      if (btBitmap == null) {
        break missingId;
      }

      id = R.id.bt_qr;
      Button btQr = ViewBindings.findChildViewById(rootView, id);
      if (btQr == null) {
        break missingId;
      }

      id = R.id.bt_text;
      Button btText = ViewBindings.findChildViewById(rootView, id);
      if (btText == null) {
        break missingId;
      }

      id = R.id.bt_tsp;
      Button btTsp = ViewBindings.findChildViewById(rootView, id);
      if (btTsp == null) {
        break missingId;
      }

      // The bound view must be the layout's LinearLayout root; any other view type fails this cast
      // with a ClassCastException.
      return new ActivityTscBinding((LinearLayout) rootView, btBarcode, btBitmap, btQr, btText,
          btTsp);
    }
    // id still holds the lookup that failed. For example, if bt_barcode is found but bt_bitmap is
    // not, the message names bt_bitmap in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
