/*
 * Holds typed references to the views of the fragment_orders layout, so callers reach children
 * without repeated id lookups. inflate builds the layout from a LayoutInflater and passes its root
 * to bind. bind finds each required child by id, wraps the included search bar in its own
 * CustomSearchBarBinding, and builds the instance through the private constructor. A binding
 * exists only when every lookup succeeded; otherwise bind throws, naming the first absent id.
 * Callers use getRoot for the view to display and the public final fields to reach its children.
 */
package com.evdatec.time2sync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.evdatec.time2sync.R;

/**
 * Every field is final and assigned once in the constructor, so a binding stays tied to one view
 * tree for its whole life; reaching a different tree takes a new inflate or bind.
 */
public final class FragmentOrdersBinding implements ViewBinding {
  /**
   * Root of the bound tree; bind casts the view it is given to LinearLayout, so only layouts whose
   * top element is a LinearLayout can be bound.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amountTotal;

  @NonNull
  public final AppCompatButton bDineIn;

  @NonNull
  public final AppCompatButton bTakeOut;

  @NonNull
  public final MaterialCardView clBillLayout;

  @NonNull
  public final TextView discountAmount;

  @NonNull
  public final LinearLayout editBtn;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final LinearLayout labeledLayout;

  @NonNull
  public final LinearLayout llCancelCheckOutLayout;

  @NonNull
  public final LinearLayout llDineTakeLayout;

  @NonNull
  public final LinearLayout llIdOrTableLayout;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final ProgressBar pbLoading2;

  @NonNull
  public final LinearLayout processBtn;

  @NonNull
  public final RecyclerView rvOrderData;

  @NonNull
  public final RecyclerView rvOrderList;

  @NonNull
  public final RecyclerView rvOrderStatus;

  /**
   * Unlike the other fields, this is a nested binding for the included search bar, so its children
   * are reached through it rather than directly from this class.
   */
  @NonNull
  public final CustomSearchBarBinding searchView;

  @NonNull
  public final TextView selectedOrder;

  @NonNull
  public final SwipeRefreshLayout srLayout;

  @NonNull
  public final TextView subTotal;

  @NonNull
  public final TextView tableNo;

  @NonNull
  public final LinearLayout taxContainer;

  @NonNull
  public final TextView tvNoOrder;

  @NonNull
  public final TextView tvTotalTex;

  @NonNull
  public final TextView tvTotalTextxt;

  private FragmentOrdersBinding(@NonNull LinearLayout rootView, @NonNull TextView amountTotal,
      @NonNull AppCompatButton bDineIn, @NonNull AppCompatButton bTakeOut,
      @NonNull MaterialCardView clBillLayout, @NonNull TextView discountAmount,
      @NonNull LinearLayout editBtn, @NonNull ImageView ivArrow, @NonNull LinearLayout labeledLayout,
      @NonNull LinearLayout llCancelCheckOutLayout, @NonNull LinearLayout llDineTakeLayout,
      @NonNull LinearLayout llIdOrTableLayout, @NonNull ProgressBar pbLoading,
      @NonNull ProgressBar pbLoading2, @NonNull LinearLayout processBtn,
      @NonNull RecyclerView rvOrderData, @NonNull RecyclerView rvOrderList,
      @NonNull RecyclerView rvOrderStatus, @NonNull CustomSearchBarBinding searchView,
      @NonNull TextView selectedOrder, @NonNull SwipeRefreshLayout srLayout,
      @NonNull TextView subTotal, @NonNull TextView tableNo, @NonNull LinearLayout taxContainer,
      @NonNull TextView tvNoOrder, @NonNull TextView tvTotalTex, @NonNull TextView tvTotalTextxt) {
    this.rootView = rootView;
    this.amountTotal = amountTotal;
    this.bDineIn = bDineIn;
    this.bTakeOut = bTakeOut;
    this.clBillLayout = clBillLayout;
    this.discountAmount = discountAmount;
    this.editBtn = editBtn;
    this.ivArrow = ivArrow;
    this.labeledLayout = labeledLayout;
    this.llCancelCheckOutLayout = llCancelCheckOutLayout;
    this.llDineTakeLayout = llDineTakeLayout;
    this.llIdOrTableLayout = llIdOrTableLayout;
    this.pbLoading = pbLoading;
    this.pbLoading2 = pbLoading2;
    this.processBtn = processBtn;
    this.rvOrderData = rvOrderData;
    this.rvOrderList = rvOrderList;
    this.rvOrderStatus = rvOrderStatus;
    this.searchView = searchView;
    this.selectedOrder = selectedOrder;
    this.srLayout = srLayout;
    this.subTotal = subTotal;
    this.tableNo = tableNo;
    this.taxContainer = taxContainer;
    this.tvNoOrder = tvNoOrder;
    this.tvTotalTex = tvTotalTex;
    this.tvTotalTextxt = tvTotalTextxt;
  }

  /**
   * Returns the same LinearLayout that bind received, which is the view a fragment hands back as
   * its content.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent: the inflated root gets no LayoutParams from a container and
   * is attached nowhere.
   */
  @NonNull
  public static FragmentOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static FragmentOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent, so
    // bind always receives the fragment_orders root; a non-null parent still supplies the
    // LayoutParams type for that root.
    View root = inflater.inflate(R.layout.fragment_orders, parent, false);
    // Attaching by hand after inflation keeps the same root view going to bind whether or not it
    // was attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the 26 required children under rootView in a fixed order and returns a binding only
   * if all of them are present.
   */
  @NonNull
  public static FragmentOrdersBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view; id then names that view.
    int id;
    // The lookup order decides which id gets reported: if both sub_total and tv_noOrder are
    // absent, sub_total is checked first, so the exception names it.
    missingId: {
      id = R.id.amount_total;
      // findChildViewById searches the views beneath rootView for the id and yields null when none
      // matches, which is the only signal each check below tests.
      TextView amountTotal = ViewBindings.findChildViewById(rootView, id);
      if (amountTotal == null) {
        break missingId;
      }

      id = R.id.b_dineIn;
      AppCompatButton bDineIn = ViewBindings.findChildViewById(rootView, id);
      if (bDineIn == null) {
        break missingId;
      }

      id = R.id.b_takeOut;
      AppCompatButton bTakeOut = ViewBindings.findChildViewById(rootView, id);
      if (bTakeOut == null) {
        break missingId;
      }

      id = R.id.cl_billLayout;
      MaterialCardView clBillLayout = ViewBindings.findChildViewById(rootView, id);
      if (clBillLayout == null) {
        break missingId;
      }

      id = R.id.discount_amount;
      TextView discountAmount = ViewBindings.findChildViewById(rootView, id);
      if (discountAmount == null) {
        break missingId;
      }

      id = R.id.edit_btn;
      LinearLayout editBtn = ViewBindings.findChildViewById(rootView, id);
      if (editBtn == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.labeledLayout;
      LinearLayout labeledLayout = ViewBindings.findChildViewById(rootView, id);
      if (labeledLayout == null) {
        break missingId;
      }

      id = R.id.ll_cancelCheckOutLayout;
      LinearLayout llCancelCheckOutLayout = ViewBindings.findChildViewById(rootView, id);
      if (llCancelCheckOutLayout == null) {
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

      id = R.id.process_btn;
      LinearLayout processBtn = ViewBindings.findChildViewById(rootView, id);
      if (processBtn == null) {
        break missingId;
      }

      id = R.id.rv_orderData;
      RecyclerView rvOrderData = ViewBindings.findChildViewById(rootView, id);
      if (rvOrderData == null) {
        break missingId;
      }

      id = R.id.rv_orderList;
      RecyclerView rvOrderList = ViewBindings.findChildViewById(rootView, id);
      if (rvOrderList == null) {
        break missingId;
      }

      id = R.id.rv_orderStatus;
      RecyclerView rvOrderStatus = ViewBindings.findChildViewById(rootView, id);
      if (rvOrderStatus == null) {
        break missingId;
      }

      // Looked up as a plain View because it is the root of an included layout; it is wrapped in
      // CustomSearchBarBinding just below before the remaining lookups go on.
      id = R.id.searchView;
      View searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }
      CustomSearchBarBinding binding_searchView = CustomSearchBarBinding.bind(searchView);

      id = R.id.selected_order;
      TextView selectedOrder = ViewBindings.findChildViewById(rootView, id);
      if (selectedOrder == null) {
        break missingId;
      }

      id = R.id.sr_layout;
      SwipeRefreshLayout srLayout = ViewBindings.findChildViewById(rootView, id);
      if (srLayout == null) {
        break missingId;
      }

      id = R.id.sub_total;
      TextView subTotal = ViewBindings.findChildViewById(rootView, id);
      if (subTotal == null) {
        break missingId;
      }

      id = R.id.table_no;
      TextView tableNo = ViewBindings.findChildViewById(rootView, id);
      if (tableNo == null) {
        break missingId;
      }

      id = R.id.taxContainer;
      LinearLayout taxContainer = ViewBindings.findChildViewById(rootView, id);
      if (taxContainer == null) {
        break missingId;
      }

      id = R.id.tv_noOrder;
      TextView tvNoOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvNoOrder == null) {
        break missingId;
      }

      id = R.id.tv_totalTex;
      TextView tvTotalTex = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTex == null) {
        break missingId;
      }

      id = R.id.tv_totalTextxt;
      TextView tvTotalTextxt = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTextxt == null) {
        break missingId;
      }

      // Reached only when no lookup broke out of the block; the cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new FragmentOrdersBinding((LinearLayout) rootView, amountTotal, bDineIn, bTakeOut,
          clBillLayout, discountAmount, editBtn, ivArrow, labeledLayout, llCancelCheckOutLayout,
          llDineTakeLayout, llIdOrTableLayout, pbLoading, pbLoading2, processBtn, rvOrderData,
          rvOrderList, rvOrderStatus, binding_searchView, selectedOrder, srLayout, subTotal,
          tableNo, taxContainer, tvNoOrder, tvTotalTex, tvTotalTextxt);
    }
    // Reached only through a break, so id still holds the resource id of the failed lookup;
    // getResourceName turns it into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A null result from any lookup therefore surfaces here as an exception, never as a null field
    // on a returned binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
