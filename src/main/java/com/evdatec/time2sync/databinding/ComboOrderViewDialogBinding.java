/*
 * Holds typed references to the views of the combo_order_view_dialog layout. One of these
 * references is itself a binding for the part found at id qty. The inflate overloads build the
 * tree and call bind. bind looks up each id in order, wraps the qty view through
 * AddDelLayoutBinding.bind, and creates the object only when all lookups succeed. A missing id
 * ends in a NullPointerException that names it.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.time2sync.R;

public final class ComboOrderViewDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clComboItem;

  @NonNull
  public final AppCompatImageView ivItemImg;

  @NonNull
  public final CardView llDoneLayout;

  @NonNull
  public final LinearLayout llQty;

  @NonNull
  public final TextView message;

  /**
   * Not a view but a nested binding; callers reach its inner views through this field, and its
   * root is the view found at id qty.
   */
  @NonNull
  public final AddDelLayoutBinding qty;

  @NonNull
  public final RecyclerView rvSelectedItem;

  @NonNull
  public final LinearLayout tlFoodName;

  @NonNull
  public final AppCompatButton tvAddBtn;

  @NonNull
  public final AppCompatButton tvCancelBtn;

  @NonNull
  public final TextView tvFoodCal;

  @NonNull
  public final TextView tvFoodName;

  @NonNull
  public final TextView tvFoodPrice;

  @NonNull
  public final View view;

  /**
   * Private, so instances come only from bind after every view and the nested binding exist.
   */
  private ComboOrderViewDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clComboItem, @NonNull AppCompatImageView ivItemImg,
      @NonNull CardView llDoneLayout, @NonNull LinearLayout llQty, @NonNull TextView message,
      @NonNull AddDelLayoutBinding qty, @NonNull RecyclerView rvSelectedItem,
      @NonNull LinearLayout tlFoodName, @NonNull AppCompatButton tvAddBtn,
      @NonNull AppCompatButton tvCancelBtn, @NonNull TextView tvFoodCal,
      @NonNull TextView tvFoodName, @NonNull TextView tvFoodPrice, @NonNull View view) {
    this.rootView = rootView;
    this.clComboItem = clComboItem;
    this.ivItemImg = ivItemImg;
    this.llDoneLayout = llDoneLayout;
    this.llQty = llQty;
    this.message = message;
    this.qty = qty;
    this.rvSelectedItem = rvSelectedItem;
    this.tlFoodName = tlFoodName;
    this.tvAddBtn = tvAddBtn;
    this.tvCancelBtn = tvCancelBtn;
    this.tvFoodCal = tvFoodCal;
    this.tvFoodName = tvFoodName;
    this.tvFoodPrice = tvFoodPrice;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComboOrderViewDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment; the caller adds getRoot() to a container or dialog
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComboOrderViewDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the new root rather than the parent; attaching, when asked,
    // happens below.
    View root = inflater.inflate(R.layout.combo_order_view_dialog, parent, false);
    // attachToParent true requires a non-null parent, as addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComboOrderViewDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // id tracks the lookup in progress so that, on break, it names the absent view. For example,
      // if ll_qty is missing, id equals R.id.ll_qty when the exception is built.
      id = R.id.cl_comboItem;
      ConstraintLayout clComboItem = ViewBindings.findChildViewById(rootView, id);
      if (clComboItem == null) {
        break missingId;
      }

      id = R.id.iv_itemImg;
      AppCompatImageView ivItemImg = ViewBindings.findChildViewById(rootView, id);
      if (ivItemImg == null) {
        break missingId;
      }

      id = R.id.ll_doneLayout;
      CardView llDoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (llDoneLayout == null) {
        break missingId;
      }

      id = R.id.ll_qty;
      LinearLayout llQty = ViewBindings.findChildViewById(rootView, id);
      if (llQty == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.qty;
      // Found as a plain View first, because AddDelLayoutBinding.bind takes a View and does its
      // own lookups inside it.
      View qty = ViewBindings.findChildViewById(rootView, id);
      if (qty == null) {
        break missingId;
      }
      // Runs before rv_selectedItem and the later ids are checked. Any exception thrown inside
      // this call propagates straight out of this method, so the later views are never looked up
      // in that case.
      AddDelLayoutBinding binding_qty = AddDelLayoutBinding.bind(qty);

      id = R.id.rv_selectedItem;
      RecyclerView rvSelectedItem = ViewBindings.findChildViewById(rootView, id);
      if (rvSelectedItem == null) {
        break missingId;
      }

      id = R.id.tl_foodName;
      LinearLayout tlFoodName = ViewBindings.findChildViewById(rootView, id);
      if (tlFoodName == null) {
        break missingId;
      }

      id = R.id.tv_addBtn;
      AppCompatButton tvAddBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvAddBtn == null) {
        break missingId;
      }

      id = R.id.tv_cancelBtn;
      AppCompatButton tvCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelBtn == null) {
        break missingId;
      }

      id = R.id.tv_foodCal;
      TextView tvFoodCal = ViewBindings.findChildViewById(rootView, id);
      if (tvFoodCal == null) {
        break missingId;
      }

      id = R.id.tv_foodName;
      TextView tvFoodName = ViewBindings.findChildViewById(rootView, id);
      if (tvFoodName == null) {
        break missingId;
      }

      id = R.id.tv_foodPrice;
      TextView tvFoodPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvFoodPrice == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the nested qty binding is passed in place of the
      // raw qty view.
      return new ComboOrderViewDialogBinding((ConstraintLayout) rootView, clComboItem, ivItemImg,
          llDoneLayout, llQty, message, binding_qty, rvSelectedItem, tlFoodName, tvAddBtn,
          tvCancelBtn, tvFoodCal, tvFoodName, tvFoodPrice, view);
    }
    // Reached only after a break; it resolves the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
