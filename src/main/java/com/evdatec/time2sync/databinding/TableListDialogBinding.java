/*
 * Exposes the views of the table_list_dialog layout as typed fields: two AppCompatButtons, a
 * RecyclerView, a LinearLayout and four TextViews under a ConstraintLayout root. inflate creates
 * the tree from R.layout.table_list_dialog, attaches it to the parent only on request, and passes
 * the root to bind. bind checks the eight required ids one at a time. It either builds the binding
 * or throws a NullPointerException naming the first missing id, so no instance is ever created
 * with a null field.
 */
package com.evdatec.time2sync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class TableListDialogBinding implements ViewBinding {
  /**
   * getRoot returns this view, the same object bind received, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final AppCompatButton mbHoldOrderBtn;

  @NonNull
  public final AppCompatButton mbPayNowBtn;

  /**
   * Only the reference is stored; nothing in this class sets an adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvTableList;

  @NonNull
  public final TextView tvAvailable;

  @NonNull
  public final TextView tvCheckedIn;

  @NonNull
  public final TextView tvReserved;

  @NonNull
  public final TextView tvTableListLable;

  /**
   * Private and called only by bind, after every lookup has succeeded.
   */
  private TableListDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llContainer, @NonNull AppCompatButton mbHoldOrderBtn,
      @NonNull AppCompatButton mbPayNowBtn, @NonNull RecyclerView rvTableList,
      @NonNull TextView tvAvailable, @NonNull TextView tvCheckedIn, @NonNull TextView tvReserved,
      @NonNull TextView tvTableListLable) {
    this.rootView = rootView;
    this.llContainer = llContainer;
    this.mbHoldOrderBtn = mbHoldOrderBtn;
    this.mbPayNowBtn = mbPayNowBtn;
    this.rvTableList = rvTableList;
    this.tvAvailable = tvAvailable;
    this.tvCheckedIn = tvCheckedIn;
    this.tvReserved = tvReserved;
    this.tvTableListLable = tvTableListLable;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TableListDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is created detached and without layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TableListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the addView step below is the only place the view joins the
    // parent; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.table_list_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TableListDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is assigned before each lookup and still holds the failing id after a break; with both
      // rv_tableList and tv_available missing, rv_tableList is reported because it comes first.
      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.mb_holdOrderBtn;
      AppCompatButton mbHoldOrderBtn = ViewBindings.findChildViewById(rootView, id);
      if (mbHoldOrderBtn == null) {
        break missingId;
      }

      id = R.id.mb_payNowBtn;
      AppCompatButton mbPayNowBtn = ViewBindings.findChildViewById(rootView, id);
      if (mbPayNowBtn == null) {
        break missingId;
      }

      id = R.id.rv_tableList;
      RecyclerView rvTableList = ViewBindings.findChildViewById(rootView, id);
      if (rvTableList == null) {
        break missingId;
      }

      id = R.id.tv_available;
      TextView tvAvailable = ViewBindings.findChildViewById(rootView, id);
      if (tvAvailable == null) {
        break missingId;
      }

      id = R.id.tv_checkedIn;
      TextView tvCheckedIn = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckedIn == null) {
        break missingId;
      }

      id = R.id.tv_reserved;
      TextView tvReserved = ViewBindings.findChildViewById(rootView, id);
      if (tvReserved == null) {
        break missingId;
      }

      id = R.id.tv_tableListLable;
      TextView tvTableListLable = ViewBindings.findChildViewById(rootView, id);
      if (tvTableListLable == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here.
      return new TableListDialogBinding((ConstraintLayout) rootView, llContainer, mbHoldOrderBtn,
          mbPayNowBtn, rvTableList, tvAvailable, tvCheckedIn, tvReserved, tvTableListLable);
    }
    // The message gives the id's resource name, such as "com.evdatec.time2sync:id/rv_tableList".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
