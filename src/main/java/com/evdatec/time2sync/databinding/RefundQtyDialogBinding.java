/*
 * Binds the refund_qty_dialog layout: a LinearLayout root with an AppCompatButton, an EditText and
 * a TextView, found under confirmButton, etAmount and qtyLabel. The inflate overloads build the
 * view tree and pass its root to bind. bind resolves the three ids in that order. It either
 * returns a binding with all fields set or throws for the first id that is missing.
 */
package com.evdatec.time2sync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.time2sync.R;

public final class RefundQtyDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton confirmButton;

  @NonNull
  public final EditText etAmount;

  @NonNull
  public final TextView qtyLabel;

  private RefundQtyDialogBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton confirmButton, @NonNull EditText etAmount,
      @NonNull TextView qtyLabel) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.etAmount = etAmount;
    this.qtyLabel = qtyLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RefundQtyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefundQtyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then calling addView keeps root as the layout's own LinearLayout;
    // attachToRoot true would return parent instead.
    View root = inflater.inflate(R.layout.refund_qty_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefundQtyDialogBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Example: with confirmButton present but etAmount absent, id is left at R.id.etAmount, the
    // break skips the qtyLabel lookup, and the exception names etAmount.
    missingId: {
      id = R.id.confirmButton;
      AppCompatButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.etAmount;
      EditText etAmount = ViewBindings.findChildViewById(rootView, id);
      if (etAmount == null) {
        break missingId;
      }

      id = R.id.qtyLabel;
      TextView qtyLabel = ViewBindings.findChildViewById(rootView, id);
      if (qtyLabel == null) {
        break missingId;
      }

      // These ids are written in camelCase, so each field name is the same as its id.
      return new RefundQtyDialogBinding((LinearLayout) rootView, confirmButton, etAmount, qtyLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
