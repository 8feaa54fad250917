/*
 * Binds the two buttons of the failed_dialog layout to typed fields. The inflate overloads inflate
 * that layout and hand its root to bind. Bind looks up b_cancelProcess, then b_reFoundInCash, and
 * throws a NullPointerException naming the first one missing, so a returned binding always holds
 * both buttons. The root must be a LinearLayout.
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

public final class FailedDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton bCancelProcess;

  @NonNull
  public final AppCompatButton bReFoundInCash;

  private FailedDialogBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton bCancelProcess, @NonNull AppCompatButton bReFoundInCash) {
    this.rootView = rootView;
    this.bCancelProcess = bCancelProcess;
    this.bReFoundInCash = bReFoundInCash;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FailedDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FailedDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps root as the layout's own root; a null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.failed_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FailedDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.b_cancelProcess;
      AppCompatButton bCancelProcess = ViewBindings.findChildViewById(rootView, id);
      if (bCancelProcess == null) {
        break missingId;
      }

      id = R.id.b_reFoundInCash;
      AppCompatButton bReFoundInCash = ViewBindings.findChildViewById(rootView, id);
      if (bReFoundInCash == null) {
        break missingId;
      }

      // Both lookups succeeded here; the cast throws a ClassCastException if the root is not a
      // LinearLayout.
      return new FailedDialogBinding((LinearLayout) rootView, bCancelProcess, bReFoundInCash);
    }
    // id still holds the lookup that failed, so the message gives that button's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
