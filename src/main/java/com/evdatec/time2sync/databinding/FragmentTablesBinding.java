/*
 * Holds typed references to the views of the fragment_tables layout, whose root is a LinearLayout.
 * Callers either inflate the layout through one of the inflate overloads or pass an already
 * inflated root to bind. Both paths end in bind, which looks up each of the twenty-five child
 * views by ID before it builds the object. If any lookup fails, no binding is returned and a
 * NullPointerException naming the absent ID is thrown instead, so every binding that is built has
 * all its fields set. The references are final and are not reassigned after construction.
 */
package com.evdatec.time2sync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.time2sync.R;

/**
 * The class is final and its constructor is private, so callers outside the class get an instance
 * only through bind or the inflate methods that call it.
 */
public final class FragmentTablesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView allTable;

  @NonNull
  public final TextView availableTable;

  @NonNull
  public final TextView availableText;

  @NonNull
  public final TextView checkedInText;

  @NonNull
  public final TextView checkedTable;

  @NonNull
  public final LinearLayout labeledLayout;

  @NonNull
  public final LinearLayout llBottomlayout;

  @NonNull
  public final LinearLayout llDineTakeLayout;

  @NonNull
  public final LinearLayout llIdOrTableLayout;

  @NonNull
  public final LinearLayout llNewOrderBtnLayout;

  @NonNull
  public final LinearLayout llReservationBtnLayout;

  /**
   * pbLoading and pbLoading2 come from two distinct IDs, pb_Loading and pb_Loading2, so they are
   * separate ProgressBar instances that can be shown or hidden independently.
   */
  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final ProgressBar pbLoading2;

  @NonNull
  public final TextView reservedTable;

  @NonNull
  public final TextView reservedText;

  /**
   * Each of the three RecyclerView fields is bound to its own ID. Nothing here sets an adapter or
   * a layout manager on them.
   */
  @NonNull
  public final RecyclerView rvOrderList;

  @NonNull
  public final RecyclerView rvStatusOrder;

  @NonNull
  public final RecyclerView rvTableList;

  /**
   * The SwipeRefreshLayout is looked up as a child like any other view; it is not the root,
   * because bind casts the root to LinearLayout.
   */
  @NonNull
  public final SwipeRefreshLayout srLayout;

  @NonNull
  public final LinearLayout statusLayout;

  @NonNull
  public final TextView tvChooseTable;

  @NonNull
  public final TextView tvDateLable;

  @NonNull
  public final TextView tvNoOrder;

  @NonNull
  public final TextView tvSelectedOrder;

  @NonNull
  public final TextView tvTableNumber;

  /**
   * The views are stored strictly in parameter order. Many parameters share the type TextView or
   * LinearLayout, so the call in bind must keep this exact order, or views would land in the wrong
   * fields with no compile error.
   */
  private FragmentTablesBinding(@NonNull LinearLayout rootView, @NonNull TextView allTable,
      @NonNull TextView availableTable, @NonNull TextView availableText,
      @NonNull TextView checkedInText, @NonNull TextView checkedTable,
      @NonNull LinearLayout labeledLayout, @NonNull LinearLayout llBottomlayout,
      @NonNull LinearLayout llDineTakeLayout, @NonNull LinearLayout llIdOrTableLayout,
      @NonNull LinearLayout llNewOrderBtnLayout, @NonNull LinearLayout llReservationBtnLayout,
      @NonNull ProgressBar pbLoading, @NonNull ProgressBar pbLoading2,
      @NonNull TextView reservedTable, @NonNull TextView reservedText,
      @NonNull RecyclerView rvOrderList, @NonNull RecyclerView rvStatusOrder,
      @NonNull RecyclerView rvTableList, @NonNull SwipeRefreshLayout srLayout,
      @NonNull LinearLayout statusLayout, @NonNull TextView tvChooseTable,
      @NonNull TextView tvDateLable, @NonNull TextView tvNoOrder, @NonNull TextView tvSelectedOrder,
      @NonNull TextView tvTableNumber) {
    this.rootView = rootView;
    this.allTable = allTable;
    this.availableTable = availableTable;
    this.availableText = availableText;
    this.checkedInText = checkedInText;
    this.checkedTable = checkedTable;
    this.labeledLayout = labeledLayout;
    this.llBottomlayout = llBottomlayout;
    this.llDineTakeLayout = llDineTakeLayout;
    this.llIdOrTableLayout = llIdOrTableLayout;
    this.llNewOrderBtnLayout = llNewOrderBtnLayout;
    this.llReservationBtnLayout = llReservationBtnLayout;
    this.pbLoading = pbLoading;
    this.pbLoading2 = pbLoading2;
    this.reservedTable = reservedTable;
    this.reservedText = reservedText;
    this.rvOrderList = rvOrderList;
    this.rvStatusOrder = rvStatusOrder;
    this.rvTableList = rvTableList;
    this.srLayout = srLayout;
    this.statusLayout = statusLayout;
    this.tvChooseTable = tvChooseTable;
    this.tvDateLable = tvDateLable;
    this.tvNoOrder = tvNoOrder;
    this.tvSelectedOrder = tvSelectedOrder;
    this.tvTableNumber = tvTableNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the object that was passed to bind, narrowed to LinearLayout; the call does no
    // lookup and allocates nothing.
    return rootView;
  }

  @NonNull
  public static FragmentTablesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attaching. The root's XML layout parameters therefore
    // have no container to be resolved against, and the caller must add the returned root to a
    // view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTablesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so that the root's layout parameters are built for that container. The
    // false argument stops the inflater from attaching the view; attaching happens just below, and
    // only when it is asked for.
    View root = inflater.inflate(R.layout.fragment_tables, parent, false);
    // If attachToParent is true and parent is null, addView throws a NullPointerException, so a
    // parent is required whenever attaching is requested.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths call bind only after inflation has finished, so the lookups always run
    // against the complete inflated tree.
    return bind(root);
  }

  @NonNull
  public static FragmentTablesBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the error below.
    int id;
    // The labelled block lets each failed lookup leave early while id still holds the last ID
    // tried. The later read of id compiles because every break comes after an assignment to it.
    missingId: {
      // Lookups run in a fixed order and stop at the first absent view, so only that ID is
      // reported even when several views are missing.
      id = R.id.all_table;
      // findChildViewById returns null when no view under rootView has this ID. A view with a
      // matching ID but the wrong type fails here with a ClassCastException instead of the message
      // below.
      TextView allTable = ViewBindings.findChildViewById(rootView, id);
      if (allTable == null) {
        break missingId;
      }

      id = R.id.available_table;
      TextView availableTable = ViewBindings.findChildViewById(rootView, id);
      if (availableTable == null) {
        break missingId;
      }

      id = R.id.available_text;
      TextView availableText = ViewBindings.findChildViewById(rootView, id);
      if (availableText == null) {
        break missingId;
      }

      id = R.id.checkedIn_text;
      TextView checkedInText = ViewBindings.findChildViewById(rootView, id);
      if (checkedInText == null) {
        break missingId;
      }

      id = R.id.checked_table;
      TextView checkedTable = ViewBindings.findChildViewById(rootView, id);
      if (checkedTable == null) {
        break missingId;
      }

      id = R.id.labeledLayout;
      LinearLayout labeledLayout = ViewBindings.findChildViewById(rootView, id);
      if (labeledLayout == null) {
        break missingId;
      }

      id = R.id.llBottomlayout;
      LinearLayout llBottomlayout = ViewBindings.findChildViewById(rootView, id);
      if (llBottomlayout == null) {
        break missingId;
      }

      id = R.id.ll_dineTakeLayout;
      LinearLayout llDineTakeLayout = ViewBindings.findChildViewById(rootView, id);
      if (llDineTakeLayout == null) {
        break missingId;
      }

      id = R.id.ll_idOrTableLayout;
      LinearLayout llIdOrTableLayout = ViewBindings.findChildViewById(rootView, id);
      if (llIdOrTableLayout == null) {
        break missingId;
      }

      id = R.id.ll_newOrderBtnLayout;
      LinearLayout llNewOrderBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (llNewOrderBtnLayout == null) {
        break missingId;
      }

      id = R.id.ll_reservationBtnLayout;
      LinearLayout llReservationBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (llReservationBtnLayout == null) {
        break missingId;
      }

      id = R.id.pb_Loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.pb_Loading2;
      ProgressBar pbLoading2 = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading2 == null) {
        break missingId;
      }

      id = R.id.reserved_table;
      TextView reservedTable = ViewBindings.findChildViewById(rootView, id);
      if (reservedTable == null) {
        break missingId;
      }

      id = R.id.reserved_text;
      TextView reservedText = ViewBindings.findChildViewById(rootView, id);
      if (reservedText == null) {
        break missingId;
      }

      id = R.id.rv_orderList;
      RecyclerView rvOrderList = ViewBindings.findChildViewById(rootView, id);
      if (rvOrderList == null) {
        break missingId;
      }

      id = R.id.rv_statusOrder;
      RecyclerView rvStatusOrder = ViewBindings.findChildViewById(rootView, id);
      if (rvStatusOrder == null) {
        break missingId;
      }

      id = R.id.rv_tableList;
      RecyclerView rvTableList = ViewBindings.findChildViewById(rootView, id);
      if (rvTableList == null) {
        break missingId;
      }

      id = R.id.sr_layout;
      SwipeRefreshLayout srLayout = ViewBindings.findChildViewById(rootView, id);
      if (srLayout == null) {
        break missingId;
      }

      id = R.id.statusLayout;
      LinearLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.tv_chooseTable;
      TextView tvChooseTable = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseTable == null) {
        break missingId;
      }

      id = R.id.tv_dateLable;
      TextView tvDateLable = ViewBindings.findChildViewById(rootView, id);
      if (tvDateLable == null) {
        break missingId;
      }

      // Example: if the layout lacked tv_noOrder, the twenty-two lookups before it would pass, id
      // would hold R.id.tv_noOrder when the block is left, and the message would end with
      // com.evdatec.time2sync:id/tv_noOrder.
      id = R.id.tv_noOrder;
      TextView tvNoOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvNoOrder == null) {
        break missingId;
      }

      id = R.id.tv_selectedOrder;
      TextView tvSelectedOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedOrder == null) {
        break missingId;
      }

      id = R.id.tv_tableNumber;
      TextView tvTableNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvTableNumber == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout. Passing any other kind of view
      // to bind throws a ClassCastException here, after all the child lookups have already passed.
      return new FragmentTablesBinding((LinearLayout) rootView, allTable, availableTable,
          availableText, checkedInText, checkedTable, labeledLayout, llBottomlayout,
          llDineTakeLayout, llIdOrTableLayout, llNewOrderBtnLayout, llReservationBtnLayout,
          pbLoading, pbLoading2, reservedTable, reservedText, rvOrderList, rvStatusOrder,
          rvTableList, srLayout, statusLayout, tvChooseTable, tvDateLable, tvNoOrder,
          tvSelectedOrder, tvTableNumber);
    }
    // Turns the numeric ID into its full resource name, such as
    // "com.evdatec.time2sync:id/all_table", so the message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers never receive a partly bound object. If
    // getResourceName cannot resolve the ID, it throws its own not-found exception before this
    // line runs.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
