/*
 * Binds the views of the activity_combo_item_view layout, whose root is a ConstraintLayout, to
 * typed final fields. inflate builds the tree from the layout and passes it to bind, and bind can
 * also take a tree inflated elsewhere. bind looks up each required id in turn; for the included
 * qty layout it wraps the found view in a nested AddDelLayoutBinding, so that part's children are
 * reached through qty rather than through fields here. Every field is assigned once in the private
 * constructor.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.time2sync.R;

public final class ActivityComboItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clComboItem;

  @NonNull
  public final AppCompatImageView ivItemImg;

  @NonNull
  public final AppCompatImageView ivTopImage;

  @NonNull
  public final CardView llDoneLayout;

  @NonNull
  public final LinearLayout llQty;

  @NonNull
  public final TextView message;

  /**
   * qty is a nested binding rather than a View, so its root and inner views are reached through
   * AddDelLayoutBinding.
   */
  @NonNull
  public final AddDelLayoutBinding qty;

  @NonNull
  public final RecyclerView rvSelectedItem;

  @NonNull
  public final TextView tvAddBtn;

  @NonNull
  public final TextView tvCancelBtn;

  @NonNull
  public final TextView tvFoodCal;

  @NonNull
  public final TextView tvFoodName;

  @NonNull
  public final TextView tvFoodPrice;

  /**
   * Typed as plain View, so only View methods apply without a cast.
   */
  @NonNull
  public final View view;

  /**
   * Private; only bind calls it, after every lookup has succeeded.
   */
  private ActivityComboItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clComboItem, @NonNull AppCompatImageView ivItemImg,
      @NonNull AppCompatImageView ivTopImage, @NonNull CardView llDoneLayout,
      @NonNull LinearLayout llQty, @NonNull TextView message, @NonNull AddDelLayoutBinding qty,
      @NonNull RecyclerView rvSelectedItem, @NonNull TextView tvAddBtn,
      @NonNull TextView tvCancelBtn, @NonNull TextView tvFoodCal, @NonNull TextView tvFoodName,
      @NonNull TextView tvFoodPrice, @NonNull View view) {
    this.rootView = rootView;
    this.clComboItem = clComboItem;
    this.ivItemImg = ivItemImg;
    this.ivTopImage = ivTopImage;
    this.llDoneLayout = llDoneLayout;
    this.llQty = llQty;
    this.message = message;
    this.qty = qty;
    this.rvSelectedItem = rvSelectedItem;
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
  public static ActivityComboItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent is given and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityComboItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout root is returned and parent only supplies its
    // LayoutParams; attaching happens below.
    View root = inflater.inflate(R.layout.activity_combo_item_view, parent, false);
    // With attachToParent true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityComboItemViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names the view that was not found.
    int id;
    missingId: {
      // Ids are checked in this order, and the first miss ends the block with that id held in id.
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

      id = R.id.iv_topImage;
      AppCompatImageView ivTopImage = ViewBindings.findChildViewById(rootView, id);
      if (ivTopImage == null) {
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
      // The included layout is first found as a plain View, then bound on the next step.
      View qty = ViewBindings.findChildViewById(rootView, id);
      if (qty == null) {
        break missingId;
      }
      // The nested bind runs here, before rv_selectedItem and the later ids are checked; qty's
      // inner views are resolved by AddDelLayoutBinding, not by the checks in this method.
      AddDelLayoutBinding binding_qty = AddDelLayoutBinding.bind(qty);

      id = R.id.rv_selectedItem;
      RecyclerView rvSelectedItem = ViewBindings.findChildViewById(rootView, id);
      if (rvSelectedItem == null) {
        break missingId;
      }

      id = R.id.tv_addBtn;
      TextView tvAddBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvAddBtn == null) {
        break missingId;
      }

      id = R.id.tv_cancelBtn;
      TextView tvCancelBtn = ViewBindings.findChildViewById(rootView, id);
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

      // The cast needs the root to be a ConstraintLayout; any other type throws
      // ClassCastException.
      return new ActivityComboItemViewBinding((ConstraintLayout) rootView, clComboItem, ivItemImg,
          ivTopImage, llDoneLayout, llQty, message, binding_qty, rvSelectedItem, tvAddBtn,
          tvCancelBtn, tvFoodCal, tvFoodName, tvFoodPrice, view);
    }
    // For example, if tv_addBtn is absent, id still holds R.id.tv_addBtn here, and its
    // package:id/entry name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
