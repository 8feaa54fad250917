/*
 * Binds the bottom_sheet_dialog layout, whose root is a LinearLayout, to one final field per
 * required view. The inflate overloads create the view tree and pass its root to bind. bind
 * resolves twenty-one ids in a fixed order, any one of which can end the search early. The qty
 * subtree is wrapped in an AddDelLayoutBinding as soon as its root is found. If every lookup
 * succeeds, the views go to the private constructor. Otherwise the first missing id becomes the
 * text of a NullPointerException.
 */
package com.evdatec.time2sync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.time2sync.R;

public final class BottomSheetDialogBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, typed as LinearLayout to match the layout's root element.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cbAddBtn;

  @NonNull
  public final TextView cbCancelBtn;

  @NonNull
  public final ConstraintLayout clComboItem;

  @NonNull
  public final ConstraintLayout clIngredients;

  @NonNull
  public final ConstraintLayout clSize;

  @NonNull
  public final AppCompatImageView ivItemImg;

  @NonNull
  public final LinearLayout llIndex;

  @NonNull
  public final LinearLayout llIndex2;

  @NonNull
  public final LinearLayout llQty;

  /**
   * A nested binding object for the qty subtree, not a plain view.
   */
  @NonNull
  public final AddDelLayoutBinding qty;

  @NonNull
  public final RecyclerView rvItemAdd;

  @NonNull
  public final RecyclerView rvSizes;

  @NonNull
  public final LinearLayout tlFoodName;

  @NonNull
  public final TextView tvFoodCal;

  @NonNull
  public final TextView tvFoodName;

  @NonNull
  public final TextView tvFoodPrice;

  @NonNull
  public final TextView tvIndexNo;

  @NonNull
  public final TextView tvIndexNo2;

  @NonNull
  public final TextView tvIngredients;

  @NonNull
  public final TextView tvSize;

  /**
   * Declared as plain View, so whatever widget carries the view id satisfies the lookup.
   */
  @NonNull
  public final View view;

  /**
   * Only bind calls this, and it does so after every argument has been checked for null.
   */
  private BottomSheetDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView cbAddBtn,
      @NonNull TextView cbCancelBtn, @NonNull ConstraintLayout clComboItem,
      @NonNull ConstraintLayout clIngredients, @NonNull ConstraintLayout clSize,
      @NonNull AppCompatImageView ivItemImg, @NonNull LinearLayout llIndex,
      @NonNull LinearLayout llIndex2, @NonNull LinearLayout llQty, @NonNull AddDelLayoutBinding qty,
      @NonNull RecyclerView rvItemAdd, @NonNull RecyclerView rvSizes,
      @NonNull LinearLayout tlFoodName, @NonNull TextView tvFoodCal, @NonNull TextView tvFoodName,
      @NonNull TextView tvFoodPrice, @NonNull TextView tvIndexNo, @NonNull TextView tvIndexNo2,
      @NonNull TextView tvIngredients, @NonNull TextView tvSize, @NonNull View view) {
    this.rootView = rootView;
    this.cbAddBtn = cbAddBtn;
    this.cbCancelBtn = cbCancelBtn;
    this.clComboItem = clComboItem;
    this.clIngredients = clIngredients;
    this.clSize = clSize;
    this.ivItemImg = ivItemImg;
    this.llIndex = llIndex;
    this.llIndex2 = llIndex2;
    this.llQty = llQty;
    this.qty = qty;
    this.rvItemAdd = rvItemAdd;
    this.rvSizes = rvSizes;
    this.tlFoodName = tlFoodName;
    this.tvFoodCal = tvFoodCal;
    this.tvFoodName = tvFoodName;
    this.tvFoodPrice = tvFoodPrice;
    this.tvIndexNo = tvIndexNo;
    this.tvIndexNo2 = tvIndexNo2;
    this.tvIngredients = tvIngredients;
    this.tvSize = tvSize;
    this.view = view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment, so root layout parameters
    // from the XML are not applied to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the inflated root rather than the parent, which bind depends
    // on. Attaching is done separately below and requires a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The order of these checks decides which id is reported. If both ll_qty and tv_size were
    // absent, id would hold R.id.ll_qty at the break, and only that name would appear in the
    // exception.
    missingId: {
      id = R.id.cb_addBtn;
      // The result is cast to the declared type. A view under this id that is not a TextView
      // throws ClassCastException instead of breaking out.
      TextView cbAddBtn = ViewBindings.findChildViewById(rootView, id);
      if (cbAddBtn == null) {
        break missingId;
      }

      id = R.id.cb_cancelBtn;
      TextView cbCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cbCancelBtn == null) {
        break missingId;
      }

      id = R.id.cl_comboItem;
      ConstraintLayout clComboItem = ViewBindings.findChildViewById(rootView, id);
      if (clComboItem == null) {
        break missingId;
      }

      id = R.id.cl_ingredients;
      ConstraintLayout clIngredients = ViewBindings.findChildViewById(rootView, id);
      if (clIngredients == null) {
        break missingId;
      }

      id = R.id.cl_size;
      ConstraintLayout clSize = ViewBindings.findChildViewById(rootView, id);
      if (clSize == null) {
        break missingId;
      }

      id = R.id.iv_itemImg;
      AppCompatImageView ivItemImg = ViewBindings.findChildViewById(rootView, id);
      if (ivItemImg == null) {
        break missingId;
      }

      id = R.id.ll_index;
      LinearLayout llIndex = ViewBindings.findChildViewById(rootView, id);
      if (llIndex == null) {
        break missingId;
      }

      id = R.id.ll_index2;
      LinearLayout llIndex2 = ViewBindings.findChildViewById(rootView, id);
      if (llIndex2 == null) {
        break missingId;
      }

      id = R.id.ll_qty;
      LinearLayout llQty = ViewBindings.findChildViewById(rootView, id);
      if (llQty == null) {
        break missingId;
      }

      id = R.id.qty;
      View qty = ViewBindings.findChildViewById(rootView, id);
      if (qty == null) {
        break missingId;
      }
      // Built right after qty is found and before rv_itemAdd and the later lookups run, so this
      // call happens even if a later view turns out to be missing.
      AddDelLayoutBinding binding_qty = AddDelLayoutBinding.bind(qty);

      id = R.id.rv_itemAdd;
      RecyclerView rvItemAdd = ViewBindings.findChildViewById(rootView, id);
      if (rvItemAdd == null) {
        break missingId;
      }

      id = R.id.rv_sizes;
      RecyclerView rvSizes = ViewBindings.findChildViewById(rootView, id);
      if (rvSizes == null) {
        break missingId;
      }

      id = R.id.tl_foodName;
      LinearLayout tlFoodName = ViewBindings.findChildViewById(rootView, id);
      if (tlFoodName == null) {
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

      id = R.id.tv_indexNo;
      TextView tvIndexNo = ViewBindings.findChildViewById(rootView, id);
      if (tvIndexNo == null) {
        break missingId;
      }

      id = R.id.tv_indexNo2;
      TextView tvIndexNo2 = ViewBindings.findChildViewById(rootView, id);
      if (tvIndexNo2 == null) {
        break missingId;
      }

      id = R.id.tv_ingredients;
      TextView tvIngredients = ViewBindings.findChildViewById(rootView, id);
      if (tvIngredients == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.view;
      // Searches descendants only, so a match on the root's own id would not count.
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The root must really be a LinearLayout; otherwise the cast throws after all lookups have
      // passed.
      return new BottomSheetDialogBinding((LinearLayout) rootView, cbAddBtn, cbCancelBtn,
          clComboItem, clIngredients, clSize, ivItemImg, llIndex, llIndex2, llQty, binding_qty,
          rvItemAdd, rvSizes, tlFoodName, tvFoodCal, tvFoodName, tvFoodPrice, tvIndexNo, tvIndexNo2,
          tvIngredients, tvSize, view);
    }
    // Yields text such as "com.evdatec.time2sync:id/tv_size", naming the view whose lookup
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Only a break from the labelled block leads here, with id naming the failed lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
