/*
 * Binds the views of the fragment_home layout to typed, final fields, so callers reach each view
 * without doing their own lookups. Either inflate overload produces a root view and hands it to
 * bind. bind looks up each required id under that root in a fixed order and, only if all are
 * found, passes them to the private constructor. A single absent id stops the lookups and ends in
 * a NullPointerException naming that id, so a returned instance never holds a null field. The
 * included search bar is exposed as its own nested binding rather than as a raw view.
 */
package com.evdatec.time2sync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.evdatec.time2sync.R;

/**
 * Instances come only from bind, because the constructor is private. Each field is assigned once
 * and never reassigned, so a binding keeps pointing at the views of the one hierarchy it was built
 * from.
 */
public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot. It is the very view passed to bind, cast to
   * LinearLayout, so the layout's outer element has to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton bCustomSale;

  @NonNull
  public final AppCompatButton bDineIn;

  @NonNull
  public final AppCompatButton bTakeOut;

  @NonNull
  public final AppCompatButton bTaxExemption;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final Button btnSet;

  @NonNull
  public final ImageView checkoutImg;

  @NonNull
  public final MaterialCardView clBillLayout;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final FloatingActionButton idFABHome;

  @NonNull
  public final ImageView itemsIndicator;

  @NonNull
  public final LinearLayout labeledLayout;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llCancelCheckOutLayout;

  @NonNull
  public final LinearLayout llCancelLayout;

  @NonNull
  public final LinearLayout llCheckOutBtn;

  @NonNull
  public final LinearLayout llDineTakeLayout;

  @NonNull
  public final LinearLayout llIdOrTableLayout;

  @NonNull
  public final Button openClose;

  @NonNull
  public final AppCompatButton receiptNote;

  @NonNull
  public final RecyclerView rvChooseItem;

  @NonNull
  public final RecyclerView rvMenu;

  @NonNull
  public final RecyclerView rvOrderData;

  @NonNull
  public final LinearLayout searchLayout;

  /**
   * Holds a binding for the included search bar rather than a View. Its own views are reached
   * through it, and its root is the view found under R.id.searchView.
   */
  @NonNull
  public final CustomSearchBarBinding searchView;

  @NonNull
  public final LinearLayout taxContainer;

  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tvCancelBtn;

  @NonNull
  public final TextView tvCheckOutTxt;

  @NonNull
  public final TextView tvChooseItems;

  @NonNull
  public final TextView tvCurrentOrder;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvEditOrderNumber;

  @NonNull
  public final TextView tvFinalTotal;

  @NonNull
  public final TextView tvNoOrder;

  @NonNull
  public final TextView tvNotFound;

  /**
   * Typed as EditText rather than TextView, matching the type bind uses when it looks up
   * R.id.tv_order, so code using this field can read and change the entered text.
   */
  @NonNull
  public final EditText tvOrder;

  /**
   * Typed as LinearLayout even though the name begins with tv, matching the type bind uses for
   * R.id.tv_stockStatus. As a LinearLayout it can hold child views but has no setText.
   */
  @NonNull
  public final LinearLayout tvStockStatus;

  @NonNull
  public final TextView tvTable;

  @NonNull
  public final TextView tvTableId;

  @NonNull
  public final TextView tvTotalAmount;

  @NonNull
  public final TextView tvTotalTex;

  @NonNull
  public final TextView tvTotalTextxt;

  /**
   * Arguments are matched to fields by position only, and many share a type. Swapping two
   * TextViews in the call at the end of bind would still compile yet wire each field to the wrong
   * view, so keep this list, the field assignments and that call in the same order.
   */
  private FragmentHomeBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton bCustomSale, @NonNull AppCompatButton bDineIn,
      @NonNull AppCompatButton bTakeOut, @NonNull AppCompatButton bTaxExemption,
      @NonNull Button btnSend, @NonNull Button btnSet, @NonNull ImageView checkoutImg,
      @NonNull MaterialCardView clBillLayout, @NonNull ImageView closeIcon,
      @NonNull FloatingActionButton idFABHome, @NonNull ImageView itemsIndicator,
      @NonNull LinearLayout labeledLayout, @NonNull LinearLayout llBottom,
      @NonNull LinearLayout llCancelCheckOutLayout, @NonNull LinearLayout llCancelLayout,
      @NonNull LinearLayout llCheckOutBtn, @NonNull LinearLayout llDineTakeLayout,
      @NonNull LinearLayout llIdOrTableLayout, @NonNull Button openClose,
      @NonNull AppCompatButton receiptNote, @NonNull RecyclerView rvChooseItem,
      @NonNull RecyclerView rvMenu, @NonNull RecyclerView rvOrderData,
      @NonNull LinearLayout searchLayout, @NonNull CustomSearchBarBinding searchView,
      @NonNull LinearLayout taxContainer, @NonNull TextView tv, @NonNull TextView tvCancelBtn,
      @NonNull TextView tvCheckOutTxt, @NonNull TextView tvChooseItems,
      @NonNull TextView tvCurrentOrder, @NonNull TextView tvDiscount,
      @NonNull TextView tvEditOrderNumber, @NonNull TextView tvFinalTotal,
      @NonNull TextView tvNoOrder, @NonNull TextView tvNotFound, @NonNull EditText tvOrder,
      @NonNull LinearLayout tvStockStatus, @NonNull TextView tvTable, @NonNull TextView tvTableId,
      @NonNull TextView tvTotalAmount, @NonNull TextView tvTotalTex,
      @NonNull TextView tvTotalTextxt) {
    this.rootView = rootView;
    this.bCustomSale = bCustomSale;
    this.bDineIn = bDineIn;
    this.bTakeOut = bTakeOut;
    this.bTaxExemption = bTaxExemption;
    this.btnSend = btnSend;
    this.btnSet = btnSet;
    this.checkoutImg = checkoutImg;
    this.clBillLayout = clBillLayout;
    this.closeIcon = closeIcon;
    this.idFABHome = idFABHome;
    this.itemsIndicator = itemsIndicator;
    this.labeledLayout = labeledLayout;
    this.llBottom = llBottom;
    this.llCancelCheckOutLayout = llCancelCheckOutLayout;
    this.llCancelLayout = llCancelLayout;
    this.llCheckOutBtn = llCheckOutBtn;
    this.llDineTakeLayout = llDineTakeLayout;
    this.llIdOrTableLayout = llIdOrTableLayout;
    this.openClose = openClose;
    this.receiptNote = receiptNote;
    this.rvChooseItem = rvChooseItem;
    this.rvMenu = rvMenu;
    this.rvOrderData = rvOrderData;
    this.searchLayout = searchLayout;
    this.searchView = searchView;
    this.taxContainer = taxContainer;
    this.tv = tv;
    this.tvCancelBtn = tvCancelBtn;
    this.tvCheckOutTxt = tvCheckOutTxt;
    this.tvChooseItems = tvChooseItems;
    this.tvCurrentOrder = tvCurrentOrder;
    this.tvDiscount = tvDiscount;
    this.tvEditOrderNumber = tvEditOrderNumber;
    this.tvFinalTotal = tvFinalTotal;
    this.tvNoOrder = tvNoOrder;
    this.tvNotFound = tvNotFound;
    this.tvOrder = tvOrder;
    this.tvStockStatus = tvStockStatus;
    this.tvTable = tvTable;
    this.tvTableId = tvTableId;
    this.tvTotalAmount = tvTotalAmount;
    this.tvTotalTex = tvTotalTex;
    this.tvTotalTextxt = tvTotalTextxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root the binding was built from, so the hierarchy handed back is the one
    // whose views the fields point at.
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root element's layout_ attributes have no parent to build layout
    // params from, so they are not applied, and the returned root is left detached for the caller
    // to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, even when attachToParent is true, because
    // LayoutInflater returns the parent rather than the new root when it attaches. A non-null
    // parent is still used here to build the root's layout params.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException. Adding happens before bind, so if a required view turns out to be
    // missing, the root stays in parent while the exception propagates.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every path of this method reaches bind, so both overloads fail the same way when the layout
    // lacks a required id.
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Each step stores the id first, then looks it up, then checks for null. Storing first is
      // what lets the error after the block name the exact id that was not found. The order of
      // these steps also decides which id is reported when several are missing: it is the first
      // one in this sequence.
      id = R.id.b_customSale;
      // findChildViewById searches the views below rootView for the id and returns null when none
      // matches. The result is assigned straight to the declared type, so a view of a different
      // class under the same id would fail with a ClassCastException rather than the missing-view
      // error.
      AppCompatButton bCustomSale = ViewBindings.findChildViewById(rootView, id);
      if (bCustomSale == null) {
        // Leaving the labelled block skips every later lookup and the return, so control goes
        // straight to the code that builds the exception message from the current id.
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

      id = R.id.b_taxExemption;
      AppCompatButton bTaxExemption = ViewBindings.findChildViewById(rootView, id);
      if (bTaxExemption == null) {
        break missingId;
      }

      id = R.id.btn_send;
      Button btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.btn_set;
      Button btnSet = ViewBindings.findChildViewById(rootView, id);
      if (btnSet == null) {
        break missingId;
      }

      id = R.id.checkout_img;
      ImageView checkoutImg = ViewBindings.findChildViewById(rootView, id);
      if (checkoutImg == null) {
        break missingId;
      }

      id = R.id.cl_billLayout;
      MaterialCardView clBillLayout = ViewBindings.findChildViewById(rootView, id);
      if (clBillLayout == null) {
        break missingId;
      }

      id = R.id.close_icon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.idFABHome;
      FloatingActionButton idFABHome = ViewBindings.findChildViewById(rootView, id);
      if (idFABHome == null) {
        break missingId;
      }

      id = R.id.items_indicator;
      ImageView itemsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (itemsIndicator == null) {
        break missingId;
      }

      id = R.id.labeledLayout;
      LinearLayout labeledLayout = ViewBindings.findChildViewById(rootView, id);
      if (labeledLayout == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_cancelCheckOutLayout;
      LinearLayout llCancelCheckOutLayout = ViewBindings.findChildViewById(rootView, id);
      if (llCancelCheckOutLayout == null) {
        break missingId;
      }

      id = R.id.ll_cancelLayout;
      LinearLayout llCancelLayout = ViewBindings.findChildViewById(rootView, id);
      if (llCancelLayout == null) {
        break missingId;
      }

      id = R.id.ll_checkOutBtn;
      LinearLayout llCheckOutBtn = ViewBindings.findChildViewById(rootView, id);
      if (llCheckOutBtn == null) {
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

      id = R.id.open_close;
      Button openClose = ViewBindings.findChildViewById(rootView, id);
      if (openClose == null) {
        break missingId;
      }

      id = R.id.receipt_note;
      AppCompatButton receiptNote = ViewBindings.findChildViewById(rootView, id);
      if (receiptNote == null) {
        break missingId;
      }

      id = R.id.rv_chooseItem;
      RecyclerView rvChooseItem = ViewBindings.findChildViewById(rootView, id);
      if (rvChooseItem == null) {
        break missingId;
      }

      id = R.id.rv_menu;
      RecyclerView rvMenu = ViewBindings.findChildViewById(rootView, id);
      if (rvMenu == null) {
        break missingId;
      }

      id = R.id.rv_orderData;
      RecyclerView rvOrderData = ViewBindings.findChildViewById(rootView, id);
      if (rvOrderData == null) {
        break missingId;
      }

      id = R.id.searchLayout;
      LinearLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.searchView;
      // Looked up as a plain View because the field holds the included layout's binding, not the
      // view itself. The null check comes before CustomSearchBarBinding.bind so that a missing
      // include is reported under R.id.searchView.
      View searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }
      // This nested bind runs in the middle of the sequence, so if it throws, taxContainer and the
      // later ids are never checked.
      CustomSearchBarBinding binding_searchView = CustomSearchBarBinding.bind(searchView);

      id = R.id.taxContainer;
      LinearLayout taxContainer = ViewBindings.findChildViewById(rootView, id);
      if (taxContainer == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.tv_cancelBtn;
      TextView tvCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelBtn == null) {
        break missingId;
      }

      id = R.id.tv_checkOutTxt;
      TextView tvCheckOutTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckOutTxt == null) {
        break missingId;
      }

      id = R.id.tv_chooseItems;
      TextView tvChooseItems = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseItems == null) {
        break missingId;
      }

      id = R.id.tv_currentOrder;
      TextView tvCurrentOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentOrder == null) {
        break missingId;
      }

      id = R.id.tv_discount;
      TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = R.id.tv_editOrderNumber;
      TextView tvEditOrderNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvEditOrderNumber == null) {
        break missingId;
      }

      id = R.id.tv_finalTotal;
      TextView tvFinalTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvFinalTotal == null) {
        break missingId;
      }

      id = R.id.tv_noOrder;
      TextView tvNoOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvNoOrder == null) {
        break missingId;
      }

      id = R.id.tv_notFound;
      TextView tvNotFound = ViewBindings.findChildViewById(rootView, id);
      if (tvNotFound == null) {
        break missingId;
      }

      id = R.id.tv_order;
      EditText tvOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvOrder == null) {
        break missingId;
      }

      id = R.id.tv_stockStatus;
      LinearLayout tvStockStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStockStatus == null) {
        break missingId;
      }

      id = R.id.tv_table;
      TextView tvTable = ViewBindings.findChildViewById(rootView, id);
      if (tvTable == null) {
        break missingId;
      }

      id = R.id.tv_tableId;
      TextView tvTableId = ViewBindings.findChildViewById(rootView, id);
      if (tvTableId == null) {
        break missingId;
      }

      id = R.id.tv_totalAmount;
      TextView tvTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalAmount == null) {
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

      // Reached only when every lookup returned a view. The cast of rootView to LinearLayout
      // throws a ClassCastException if a root of another type is passed in, for instance one
      // inflated from a different layout.
      return new FragmentHomeBinding((LinearLayout) rootView, bCustomSale, bDineIn, bTakeOut,
          bTaxExemption, btnSend, btnSet, checkoutImg, clBillLayout, closeIcon, idFABHome,
          itemsIndicator, labeledLayout, llBottom, llCancelCheckOutLayout, llCancelLayout,
          llCheckOutBtn, llDineTakeLayout, llIdOrTableLayout, openClose, receiptNote, rvChooseItem,
          rvMenu, rvOrderData, searchLayout, binding_searchView, taxContainer, tv, tvCancelBtn,
          tvCheckOutTxt, tvChooseItems, tvCurrentOrder, tvDiscount, tvEditOrderNumber, tvFinalTotal,
          tvNoOrder, tvNotFound, tvOrder, tvStockStatus, tvTable, tvTableId, tvTotalAmount,
          tvTotalTex, tvTotalTextxt);
    }
    // Turns the numeric id back into its resource name so the error names the view. For example, a
    // missing tv_table gives "Missing required view with ID: com.evdatec.time2sync:id/tv_table".
    // A NullPointerException is thrown to match the @NonNull contract on every field.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only by a break from the block above, because that block's sole normal exit is the
    // return. At this point id holds the resource id of the first view that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
