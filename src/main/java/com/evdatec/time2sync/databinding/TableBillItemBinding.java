/*
 * Gives typed access to the views of the table_bill_item layout: a ConstraintLayout root whose
 * required children are one MaterialCardView and eleven TextViews. inflate creates the tree from
 * R.layout.table_bill_item and, when asked, adds it to a parent before handing the root to bind.
 * bind resolves the twelve children in a fixed order and either constructs the binding or throws a
 * NullPointerException naming the first missing id. The instance only stores the views it was
 * given, each set once in the private constructor, and getRoot reports the same root.
 */
package com.evdatec.time2sync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.evdatec.time2sync.R;

public final class TableBillItemBinding implements ViewBinding {
  /**
   * Kept private; getRoot returns it typed as ConstraintLayout, narrowing the View return type
   * declared by ViewBinding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * cvCards and the TextViews below are public and final, so callers read them directly but cannot
   * replace them with other views.
   */
  @NonNull
  public final MaterialCardView cvCards;

  @NonNull
  public final TextView tvCStayedTima;

  @NonNull
  public final TextView tvCStayedTxt;

  @NonNull
  public final TextView tvCheckInTime;

  @NonNull
  public final TextView tvCheckInTxt;

  @NonNull
  public final TextView tvCustomerName;

  @NonNull
  public final TextView tvDateTxt;

  @NonNull
  public final TextView tvOrderAmount;

  @NonNull
  public final TextView tvOrderNumber;

  @NonNull
  public final TextView tvOrderStatus;

  @NonNull
  public final TextView tvReservedTime;

  @NonNull
  public final TextView tvReservedTxt;

  /**
   * Reached only from bind, and only once all twelve lookups have succeeded.
   */
  private TableBillItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cvCards, @NonNull TextView tvCStayedTima,
      @NonNull TextView tvCStayedTxt, @NonNull TextView tvCheckInTime,
      @NonNull TextView tvCheckInTxt, @NonNull TextView tvCustomerName,
      @NonNull TextView tvDateTxt, @NonNull TextView tvOrderAmount,
      @NonNull TextView tvOrderNumber, @NonNull TextView tvOrderStatus,
      @NonNull TextView tvReservedTime, @NonNull TextView tvReservedTxt) {
    this.rootView = rootView;
    this.cvCards = cvCards;
    this.tvCStayedTima = tvCStayedTima;
    this.tvCStayedTxt = tvCStayedTxt;
    this.tvCheckInTime = tvCheckInTime;
    this.tvCheckInTxt = tvCheckInTxt;
    this.tvCustomerName = tvCustomerName;
    this.tvDateTxt = tvDateTxt;
    this.tvOrderAmount = tvOrderAmount;
    this.tvOrderNumber = tvOrderNumber;
    this.tvOrderStatus = tvOrderStatus;
    this.tvReservedTime = tvReservedTime;
    this.tvReservedTxt = tvReservedTxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TableBillItemBinding inflate(@NonNull LayoutInflater inflater) {
    // For callers with no container: parent is null and attachToParent is false, so the null
    // parent is never dereferenced.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TableBillItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is requested; a given parent still
    // supplies layout params, and attaching happens separately just below.
    View root = inflater.inflate(R.layout.table_bill_item, parent, false);
    // With attachToParent true, a null parent would fail at addView, so callers that attach must
    // pass a container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TableBillItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is updated before every lookup; after a break it names the view that was not found, and
      // the code after the block turns it into the message.
      id = R.id.cv_cards;
      // The search covers only the descendants of rootView; the root itself is never matched.
      MaterialCardView cvCards = ViewBindings.findChildViewById(rootView, id);
      if (cvCards == null) {
        break missingId;
      }

      id = R.id.tv_cStayedTima;
      TextView tvCStayedTima = ViewBindings.findChildViewById(rootView, id);
      if (tvCStayedTima == null) {
        break missingId;
      }

      id = R.id.tv_cStayedTxt;
      TextView tvCStayedTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvCStayedTxt == null) {
        break missingId;
      }

      id = R.id.tv_checkInTime;
      TextView tvCheckInTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckInTime == null) {
        break missingId;
      }

      id = R.id.tv_checkInTxt;
      TextView tvCheckInTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckInTxt == null) {
        break missingId;
      }

      id = R.id.tv_customerName;
      TextView tvCustomerName = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerName == null) {
        break missingId;
      }

      id = R.id.tv_dateTxt;
      TextView tvDateTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvDateTxt == null) {
        break missingId;
      }

      id = R.id.tv_orderAmount;
      TextView tvOrderAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderAmount == null) {
        break missingId;
      }

      id = R.id.tv_orderNumber;
      TextView tvOrderNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderNumber == null) {
        break missingId;
      }

      id = R.id.tv_orderStatus;
      TextView tvOrderStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderStatus == null) {
        break missingId;
      }

      id = R.id.tv_reservedTime;
      TextView tvReservedTime = ViewBindings.findChildViewById(rootView, id);
      if (tvReservedTime == null) {
        break missingId;
      }

      id = R.id.tv_reservedTxt;
      TextView tvReservedTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvReservedTxt == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout; a layout with a different root type throws
      // ClassCastException at this point.
      return new TableBillItemBinding((ConstraintLayout) rootView, cvCards, tvCStayedTima,
          tvCStayedTxt, tvCheckInTime, tvCheckInTxt, tvCustomerName, tvDateTxt, tvOrderAmount,
          tvOrderNumber, tvOrderStatus, tvReservedTime, tvReservedTxt);
    }
    // The message carries the resource name rather than the integer, e.g.
    // "com.evdatec.time2sync:id/tv_orderStatus".
    String missingId = rootView.getResources().getResourceName(id);
    // If a layout lacks both tv_orderNumber and tv_orderStatus, it fails on tv_orderNumber because
    // that is checked first, and the later lookups never run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
