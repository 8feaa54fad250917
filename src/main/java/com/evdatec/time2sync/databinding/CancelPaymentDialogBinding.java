/*
 * Wraps the cancel_payment_dialog layout: inflate creates it, and bind checks seven ids one after
 * another. bind leaves its labelled block at the first id with no matching descendant, and that
 * id's resource name becomes the text of a NullPointerException. When all seven resolve, the
 * private constructor stores them, and getRoot returns the LinearLayout root.
 */
package com.evdatec.time2sync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.time2sync.R;

/**
 * Typed handles to the seven views of the cancel_payment_dialog layout. Fields are final and never
 * null after bind succeeds.
 */
public final class CancelPaymentDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton bFullRefund;

  @NonNull
  public final AppCompatButton bNo;

  @NonNull
  public final AppCompatButton bPartialRefound;

  @NonNull
  public final AppCompatButton bYes;

  @NonNull
  public final CheckBox cbCustomAllow;

  @NonNull
  public final EditText creditName;

  @NonNull
  public final EditText etAmount;

  /**
   * Reachable only from bind.
   */
  private CancelPaymentDialogBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton bFullRefund, @NonNull AppCompatButton bNo,
      @NonNull AppCompatButton bPartialRefound, @NonNull AppCompatButton bYes,
      @NonNull CheckBox cbCustomAllow, @NonNull EditText creditName, @NonNull EditText etAmount) {
    this.rootView = rootView;
    this.bFullRefund = bFullRefund;
    this.bNo = bNo;
    this.bPartialRefound = bPartialRefound;
    this.bYes = bYes;
    this.cbCustomAllow = cbCustomAllow;
    this.creditName = creditName;
    this.etAmount = etAmount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CancelPaymentDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so root layout parameters from the XML are dropped; use the
    // three-argument form when a container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CancelPaymentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView returns the layout root in both cases. A true
    // attachToParent needs a non-null parent, or addView fails.
    View root = inflater.inflate(R.layout.cancel_payment_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CancelPaymentDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id just tried, so after a break it identifies the first missing view.
    // For example, a layout lacking only et_amount passes six checks, and id is R.id.et_amount at
    // the break.
    missingId: {
      id = R.id.b_fullRefund;
      AppCompatButton bFullRefund = ViewBindings.findChildViewById(rootView, id);
      if (bFullRefund == null) {
        break missingId;
      }

      id = R.id.b_no;
      AppCompatButton bNo = ViewBindings.findChildViewById(rootView, id);
      if (bNo == null) {
        break missingId;
      }

      id = R.id.b_partialRefound;
      AppCompatButton bPartialRefound = ViewBindings.findChildViewById(rootView, id);
      if (bPartialRefound == null) {
        break missingId;
      }

      id = R.id.b_yes;
      AppCompatButton bYes = ViewBindings.findChildViewById(rootView, id);
      if (bYes == null) {
        break missingId;
      }

      id = R.id.cb_customAllow;
      CheckBox cbCustomAllow = ViewBindings.findChildViewById(rootView, id);
      if (cbCustomAllow == null) {
        break missingId;
      }

      id = R.id.credit_name;
      // The unchecked result is cast to EditText. A different widget under credit_name throws
      // ClassCastException rather than the missing-view exception.
      EditText creditName = ViewBindings.findChildViewById(rootView, id);
      if (creditName == null) {
        break missingId;
      }

      id = R.id.et_amount;
      EditText etAmount = ViewBindings.findChildViewById(rootView, id);
      if (etAmount == null) {
        break missingId;
      }

      // Requires the root handed to bind to be a LinearLayout.
      return new CancelPaymentDialogBinding((LinearLayout) rootView, bFullRefund, bNo,
          bPartialRefound, bYes, cbCustomAllow, creditName, etAmount);
    }
    // The name reads like "com.evdatec.time2sync:id/et_amount".
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, not as a null binding, so callers
    // never receive a partly filled object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
