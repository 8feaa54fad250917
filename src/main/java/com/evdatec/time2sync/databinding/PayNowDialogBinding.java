/*
 * Binds the views of the pay_now_dialog layout into one object, with a typed, non-null field for
 * each view, so callers reach the buttons, the payment entry field, the split-payment rows and the
 * labels without their own lookups. Either inflate overload parses the layout and hands its root
 * to bind. bind looks up each required child by id in a fixed order and only then calls the
 * private constructor. A single missing child makes bind throw instead of returning a partly
 * filled binding, so every public field is set once the object exists; the class keeps no other
 * state.
 */
package com.evdatec.time2sync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.time2sync.R;

/**
 * Implements ViewBinding so generic code can take the root through getRoot without knowing the
 * layout's children.
 */
public final class PayNowDialogBinding implements ViewBinding {
  /**
   * Kept private and reachable only through getRoot; its type must match the layout's root
   * element, because bind casts the root to it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton bCard;

  @NonNull
  public final AppCompatButton bCardSplit;

  @NonNull
  public final AppCompatButton bCash;

  @NonNull
  public final AppCompatButton bCashSplit;

  @NonNull
  public final AppCompatButton bHold;

  @NonNull
  public final AppCompatButton bRePayRequest;

  @NonNull
  public final ConstraintLayout clSuccessLayout;

  @NonNull
  public final EditText etPayment;

  @NonNull
  public final ImageView ivDismissButton;

  @NonNull
  public final ImageView ivSplitPayment;

  @NonNull
  public final LinearLayout llCancelCheckOutLayout;

  @NonNull
  public final LinearLayout llPaybleAmount;

  @NonNull
  public final LinearLayout llSplitAmount;

  @NonNull
  public final LinearLayout llSplitCard;

  @NonNull
  public final LinearLayout llSplitLayout;

  @NonNull
  public final TextView tvBillTotal;

  @NonNull
  public final TextView tvSplitePaymentLabe2;

  @NonNull
  public final TextView tvSplitePaymentLabel;

  /**
   * Only bind calls this, and the arguments are stored unchanged. Six parameters are
   * AppCompatButton and five are LinearLayout, so two swapped arguments of the same type still
   * compile; the argument order in bind must follow this parameter list exactly or a field
   * silently holds the wrong view.
   */
  private PayNowDialogBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton bCard,
      @NonNull AppCompatButton bCardSplit, @NonNull AppCompatButton bCash,
      @NonNull AppCompatButton bCashSplit, @NonNull AppCompatButton bHold,
      @NonNull AppCompatButton bRePayRequest, @NonNull ConstraintLayout clSuccessLayout,
      @NonNull EditText etPayment, @NonNull ImageView ivDismissButton,
      @NonNull ImageView ivSplitPayment, @NonNull LinearLayout llCancelCheckOutLayout,
      @NonNull LinearLayout llPaybleAmount, @NonNull LinearLayout llSplitAmount,
      @NonNull LinearLayout llSplitCard, @NonNull LinearLayout llSplitLayout,
      @NonNull TextView tvBillTotal, @NonNull TextView tvSplitePaymentLabe2,
      @NonNull TextView tvSplitePaymentLabel) {
    this.rootView = rootView;
    this.bCard = bCard;
    this.bCardSplit = bCardSplit;
    this.bCash = bCash;
    this.bCashSplit = bCashSplit;
    this.bHold = bHold;
    this.bRePayRequest = bRePayRequest;
    this.clSuccessLayout = clSuccessLayout;
    this.etPayment = etPayment;
    this.ivDismissButton = ivDismissButton;
    this.ivSplitPayment = ivSplitPayment;
    this.llCancelCheckOutLayout = llCancelCheckOutLayout;
    this.llPaybleAmount = llPaybleAmount;
    this.llSplitAmount = llSplitAmount;
    this.llSplitCard = llSplitCard;
    this.llSplitLayout = llSplitLayout;
    this.tvBillTotal = tvBillTotal;
    this.tvSplitePaymentLabe2 = tvSplitePaymentLabe2;
    this.tvSplitePaymentLabel = tvSplitePaymentLabel;
  }

  /**
   * Returns the same view that bind received, which is the top view of the inflated layout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no container-specific layout parameters and stays
   * detached until the caller places it.
   */
  @NonNull
  public static PayNowDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is given to the inflater only so the root gets layout parameters that fit that
   * container, and attach is always false there. Inflating with attach true would return the
   * parent rather than the layout's root, and bind needs the root. When attachToParent is true,
   * parent must be non-null, or addView is called on null and throws a NullPointerException.
   */
  @NonNull
  public static PayNowDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pay_now_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is already attached at this point, so a missing child still throws even though the
    // view has been added to parent.
    return bind(root);
  }

  /**
   * Can also be called directly on a view inflated elsewhere, as long as that view is a
   * ConstraintLayout containing every required id. Each lookup result is assigned to its declared
   * type, so a view with the right id but the wrong class fails with ClassCastException rather
   * than the missing-view error.
   */
  @NonNull
  public static PayNowDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The lookups run in field order and stop at the first null. If both b_cash and et_payment are
    // absent, id still holds R.id.b_cash at the break, so the message names b_cash and the later
    // ids are never searched.
    missingId: {
      id = R.id.b_card;
      AppCompatButton bCard = ViewBindings.findChildViewById(rootView, id);
      if (bCard == null) {
        break missingId;
      }

      id = R.id.b_cardSplit;
      AppCompatButton bCardSplit = ViewBindings.findChildViewById(rootView, id);
      if (bCardSplit == null) {
        break missingId;
      }

      id = R.id.b_cash;
      AppCompatButton bCash = ViewBindings.findChildViewById(rootView, id);
      if (bCash == null) {
        break missingId;
      }

      id = R.id.b_cashSplit;
      AppCompatButton bCashSplit = ViewBindings.findChildViewById(rootView, id);
      if (bCashSplit == null) {
        break missingId;
      }

      id = R.id.b_hold;
      AppCompatButton bHold = ViewBindings.findChildViewById(rootView, id);
      if (bHold == null) {
        break missingId;
      }

      id = R.id.b_rePayRequest;
      AppCompatButton bRePayRequest = ViewBindings.findChildViewById(rootView, id);
      if (bRePayRequest == null) {
        break missingId;
      }

      id = R.id.cl_successLayout;
      ConstraintLayout clSuccessLayout = ViewBindings.findChildViewById(rootView, id);
      if (clSuccessLayout == null) {
        break missingId;
      }

      id = R.id.et_payment;
      EditText etPayment = ViewBindings.findChildViewById(rootView, id);
      if (etPayment == null) {
        break missingId;
      }

      id = R.id.iv_dismissButton;
      ImageView ivDismissButton = ViewBindings.findChildViewById(rootView, id);
      if (ivDismissButton == null) {
        break missingId;
      }

      id = R.id.iv_splitPayment;
      ImageView ivSplitPayment = ViewBindings.findChildViewById(rootView, id);
      if (ivSplitPayment == null) {
        break missingId;
      }

      id = R.id.ll_cancelCheckOutLayout;
      LinearLayout llCancelCheckOutLayout = ViewBindings.findChildViewById(rootView, id);
      if (llCancelCheckOutLayout == null) {
        break missingId;
      }

      id = R.id.ll_PaybleAmount;
      LinearLayout llPaybleAmount = ViewBindings.findChildViewById(rootView, id);
      if (llPaybleAmount == null) {
        break missingId;
      }

      id = R.id.ll_splitAmount;
      LinearLayout llSplitAmount = ViewBindings.findChildViewById(rootView, id);
      if (llSplitAmount == null) {
        break missingId;
      }

      id = R.id.ll_splitCard;
      LinearLayout llSplitCard = ViewBindings.findChildViewById(rootView, id);
      if (llSplitCard == null) {
        break missingId;
      }

      id = R.id.ll_SplitLayout;
      LinearLayout llSplitLayout = ViewBindings.findChildViewById(rootView, id);
      if (llSplitLayout == null) {
        break missingId;
      }

      id = R.id.tv_billTotal;
      TextView tvBillTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvBillTotal == null) {
        break missingId;
      }

      id = R.id.tv_splitePaymentLabe2;
      TextView tvSplitePaymentLabe2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSplitePaymentLabe2 == null) {
        break missingId;
      }

      id = R.id.tv_splitePaymentLabel;
      TextView tvSplitePaymentLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSplitePaymentLabel == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded; the cast still throws ClassCastException
      // if the root is not a ConstraintLayout, even though every child was found.
      return new PayNowDialogBinding((ConstraintLayout) rootView, bCard, bCardSplit, bCash,
          bCashSplit, bHold, bRePayRequest, clSuccessLayout, etPayment, ivDismissButton,
          ivSplitPayment, llCancelCheckOutLayout, llPaybleAmount, llSplitAmount, llSplitCard,
          llSplitLayout, tvBillTotal, tvSplitePaymentLabe2, tvSplitePaymentLabel);
    }
    // getResourceName gives the qualified name, for example "com.evdatec.time2sync:id/b_card"
    // when the first button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals that the view tree lacks a view this binding requires; the caller gets no binding at
    // all in that case.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
