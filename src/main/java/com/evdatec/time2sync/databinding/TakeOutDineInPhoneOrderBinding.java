/*
 * Binds the take_out_dine_in_phone_order layout: inflate inflates
 * R.layout.take_out_dine_in_phone_order, adds the root to a parent when asked, and passes it to
 * bind. bind resolves seven required children in a fixed order: two buttons, a nested
 * ConstraintLayout, an ImageView, a LinearLayout, a RecyclerView and a TextView. It then builds
 * the binding, or throws a NullPointerException naming the first id not found. The fields are
 * final and set only in the private constructor, and getRoot returns the root that was given to
 * bind.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.time2sync.R;

public final class TakeOutDineInPhoneOrderBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which returns it as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton bHold;

  @NonNull
  public final AppCompatButton bPayNow;

  /**
   * A second ConstraintLayout found by id below the root; since lookups skip the root itself, it
   * is never the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout clSuccessLayout;

  @NonNull
  public final ImageView ivDismissButton;

  @NonNull
  public final LinearLayout llCancelCheckOutLayout;

  @NonNull
  public final RecyclerView recyclerViewOrderTypes;

  @NonNull
  public final TextView tvTypeOrderLable;

  /**
   * Called only from bind, once all seven views have been found.
   */
  private TakeOutDineInPhoneOrderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton bHold, @NonNull AppCompatButton bPayNow,
      @NonNull ConstraintLayout clSuccessLayout, @NonNull ImageView ivDismissButton,
      @NonNull LinearLayout llCancelCheckOutLayout, @NonNull RecyclerView recyclerViewOrderTypes,
      @NonNull TextView tvTypeOrderLable) {
    this.rootView = rootView;
    this.bHold = bHold;
    this.bPayNow = bPayNow;
    this.clSuccessLayout = clSuccessLayout;
    this.ivDismissButton = ivDismissButton;
    this.llCancelCheckOutLayout = llCancelCheckOutLayout;
    this.recyclerViewOrderTypes = recyclerViewOrderTypes;
    this.tvTypeOrderLable = tvTypeOrderLable;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TakeOutDineInPhoneOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, so no addView call happens.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TakeOutDineInPhoneOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here stops the inflater from attaching; the next step attaches when attachToParent
    // is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.take_out_dine_in_phone_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TakeOutDineInPhoneOrderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each step sets id first, so a break leaves the failing id behind; for example, with b_hold
      // present and b_payNow absent, the message names b_payNow and the remaining five lookups are
      // skipped.
      id = R.id.b_hold;
      AppCompatButton bHold = ViewBindings.findChildViewById(rootView, id);
      if (bHold == null) {
        break missingId;
      }

      id = R.id.b_payNow;
      AppCompatButton bPayNow = ViewBindings.findChildViewById(rootView, id);
      if (bPayNow == null) {
        break missingId;
      }

      id = R.id.cl_successLayout;
      ConstraintLayout clSuccessLayout = ViewBindings.findChildViewById(rootView, id);
      if (clSuccessLayout == null) {
        break missingId;
      }

      id = R.id.iv_dismissButton;
      ImageView ivDismissButton = ViewBindings.findChildViewById(rootView, id);
      if (ivDismissButton == null) {
        break missingId;
      }

      id = R.id.ll_cancelCheckOutLayout;
      LinearLayout llCancelCheckOutLayout = ViewBindings.findChildViewById(rootView, id);
      if (llCancelCheckOutLayout == null) {
        break missingId;
      }

      id = R.id.recyclerViewOrderTypes;
      RecyclerView recyclerViewOrderTypes = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewOrderTypes == null) {
        break missingId;
      }

      id = R.id.tv_typeOrderLable;
      TextView tvTypeOrderLable = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeOrderLable == null) {
        break missingId;
      }

      // Casting fails with ClassCastException if the layout root is not a ConstraintLayout.
      return new TakeOutDineInPhoneOrderBinding((ConstraintLayout) rootView, bHold, bPayNow,
          clSuccessLayout, ivDismissButton, llCancelCheckOutLayout, recyclerViewOrderTypes,
          tvTypeOrderLable);
    }
    // Names the missing id as "package:id/name", e.g. "com.evdatec.time2sync:id/b_payNow".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
