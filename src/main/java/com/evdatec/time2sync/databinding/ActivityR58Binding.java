/*
 * Gives typed access to the six AppCompatButton children of the activity_r58 layout, whose root is
 * a LinearLayout. Either inflate overload inflates that layout and passes its root to bind, and
 * bind may also be called on a root inflated elsewhere. bind resolves the buttons by ID in
 * declaration order. It returns a binding whose fields never change, or throws a
 * NullPointerException naming the first button it could not find.
 */
package com.evdatec.time2sync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.time2sync.R;

public final class ActivityR58Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton bt58barcode;

  @NonNull
  public final AppCompatButton bt58bitmap;

  @NonNull
  public final AppCompatButton bt58qr;

  @NonNull
  public final AppCompatButton bt58text;

  @NonNull
  public final AppCompatButton btBack;

  @NonNull
  public final AppCompatButton btRcp;

  /**
   * Only bind calls this, after each lookup has returned a non-null button.
   */
  private ActivityR58Binding(@NonNull LinearLayout rootView, @NonNull AppCompatButton bt58barcode,
      @NonNull AppCompatButton bt58bitmap, @NonNull AppCompatButton bt58qr,
      @NonNull AppCompatButton bt58text, @NonNull AppCompatButton btBack,
      @NonNull AppCompatButton btRcp) {
    this.rootView = rootView;
    this.bt58barcode = bt58barcode;
    this.bt58bitmap = bt58bitmap;
    this.bt58qr = bt58qr;
    this.bt58text = bt58text;
    this.btBack = btBack;
    this.btRcp = btRcp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityR58Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityR58Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and attaching is done explicitly below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_r58, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityR58Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null from any lookup jumps past the return with id set to the failed lookup's ID, and the
    // lookups after it are skipped.
    missingId: {
      id = R.id.bt_58barcode;
      AppCompatButton bt58barcode = ViewBindings.findChildViewById(rootView, id);
      if (bt58barcode == null) {
        break missingId;
      }

      id = R.id.bt_58bitmap;
      AppCompatButton bt58bitmap = ViewBindings.findChildViewById(rootView, id);
      if (bt58bitmap == null) {
        break missingId;
      }

      id = R.id.bt_58qr;
      AppCompatButton bt58qr = ViewBindings.findChildViewById(rootView, id);
      if (bt58qr == null) {
        break missingId;
      }

      id = R.id.bt_58text;
      AppCompatButton bt58text = ViewBindings.findChildViewById(rootView, id);
      if (bt58text == null) {
        break missingId;
      }

      id = R.id.bt_back;
      AppCompatButton btBack = ViewBindings.findChildViewById(rootView, id);
      if (btBack == null) {
        break missingId;
      }

      id = R.id.bt_rcp;
      AppCompatButton btRcp = ViewBindings.findChildViewById(rootView, id);
      if (btRcp == null) {
        break missingId;
      }

      // All six buttons were found. The root must be a LinearLayout for this cast to succeed.
      return new ActivityR58Binding((LinearLayout) rootView, bt58barcode, bt58bitmap, bt58qr,
          bt58text, btBack, btRcp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a missing bt_back gives a message ending in its resource name in the form
    // package:id/bt_back.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
