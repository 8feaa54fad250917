/*
 * Binds the payment_type_dialog layout: a LinearLayout root holding two AppCompatButton children,
 * found under b_card and b_cash. inflate builds the view tree and hands it to bind. bind resolves
 * the buttons in that order and throws if either is absent, so the public fields are set once and
 * are never null.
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

public final class PaymentTypeDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton bCard;

  @NonNull
  public final AppCompatButton bCash;

  private PaymentTypeDialogBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton bCard, @NonNull AppCompatButton bCash) {
    this.rootView = rootView;
    this.bCard = bCard;
    this.bCash = bCash;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentTypeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the layout is inflated detached, and its root gets no layout params built
    // by a ViewGroup; the caller decides where to add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentTypeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.payment_type_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentTypeDialogBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // The checks run in field order, so when both buttons are missing, only b_card is named in the
    // exception.
    missingId: {
      id = R.id.b_card;
      AppCompatButton bCard = ViewBindings.findChildViewById(rootView, id);
      if (bCard == null) {
        break missingId;
      }

      id = R.id.b_cash;
      AppCompatButton bCash = ViewBindings.findChildViewById(rootView, id);
      if (bCash == null) {
        break missingId;
      }

      return new PaymentTypeDialogBinding((LinearLayout) rootView, bCard, bCash);
    }
    // The message carries the full resource name, e.g. "Missing required view with ID:
    // com.evdatec.time2sync:id/b_cash" when only b_cash is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
