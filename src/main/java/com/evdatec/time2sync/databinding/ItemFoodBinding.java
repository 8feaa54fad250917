/*
 * Gives typed access to the views of the item_food layout, whose root is a LinearLayout. Either
 * inflate overload creates the tree from R.layout.item_food and passes it to bind, and bind can
 * also be called on a tree that already exists. bind fetches eleven children by id in a fixed
 * order, wraps the qty child in an AddDelLayout2Binding, and calls the private constructor only
 * after every lookup succeeds. The first missing id stops the search and is the one named in the
 * thrown exception, so views missing later in the list go unreported until that one is present.
 * The fields are final and set once.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.time2sync.R;
import com.evdatec.time2sync.comman.StrikeThroughTextView;

public final class ItemFoodBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView calories;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView foodName;

  @NonNull
  public final ImageView ivFoodImg;

  @NonNull
  public final ImageView ivNotCartImg;

  @NonNull
  public final ImageView ivPromotionImg;

  @NonNull
  public final LinearLayout llFoodDataLayout;

  /**
   * The assignment in bind casts the found view to the app's StrikeThroughTextView, so the layout
   * must use that class for this id or binding fails with ClassCastException.
   */
  @NonNull
  public final StrikeThroughTextView priceTextViewWithStrike;

  /**
   * Nested binding for the included qty layout; its views are reached through this object, not
   * directly from the root.
   */
  @NonNull
  public final AddDelLayout2Binding qty;

  @NonNull
  public final TextView tvFoodPrice;

  @NonNull
  public final TextView tvPromotionPrice;

  private ItemFoodBinding(@NonNull LinearLayout rootView, @NonNull TextView calories,
      @NonNull ConstraintLayout container, @NonNull TextView foodName, @NonNull ImageView ivFoodImg,
      @NonNull ImageView ivNotCartImg, @NonNull ImageView ivPromotionImg,
      @NonNull LinearLayout llFoodDataLayout,
      @NonNull StrikeThroughTextView priceTextViewWithStrike, @NonNull AddDelLayout2Binding qty,
      @NonNull TextView tvFoodPrice, @NonNull TextView tvPromotionPrice) {
    this.rootView = rootView;
    this.calories = calories;
    this.container = container;
    this.foodName = foodName;
    this.ivFoodImg = ivFoodImg;
    this.ivNotCartImg = ivNotCartImg;
    this.ivPromotionImg = ivPromotionImg;
    this.llFoodDataLayout = llFoodDataLayout;
    this.priceTextViewWithStrike = priceTextViewWithStrike;
    this.qty = qty;
    this.tvFoodPrice = tvFoodPrice;
    this.tvPromotionPrice = tvPromotionPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFoodBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root without container-derived layout params; the
    // caller attaches it somewhere later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFoodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view here, and parent only supplies layout params. A true
    // flag requires a non-null parent, because addView runs on it.
    View root = inflater.inflate(R.layout.item_food, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFoodBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its id below.
    int id;
    // The lookups run in this order, so the field order of the constructor and the lookup order
    // match one for one.
    missingId: {
      id = R.id.calories;
      TextView calories = ViewBindings.findChildViewById(rootView, id);
      if (calories == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.foodName;
      TextView foodName = ViewBindings.findChildViewById(rootView, id);
      if (foodName == null) {
        break missingId;
      }

      id = R.id.iv_foodImg;
      ImageView ivFoodImg = ViewBindings.findChildViewById(rootView, id);
      if (ivFoodImg == null) {
        break missingId;
      }

      id = R.id.iv_notCartImg;
      ImageView ivNotCartImg = ViewBindings.findChildViewById(rootView, id);
      if (ivNotCartImg == null) {
        break missingId;
      }

      id = R.id.iv_promotionImg;
      ImageView ivPromotionImg = ViewBindings.findChildViewById(rootView, id);
      if (ivPromotionImg == null) {
        break missingId;
      }

      id = R.id.ll_foodDataLayout;
      LinearLayout llFoodDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (llFoodDataLayout == null) {
        break missingId;
      }

      id = R.id.priceTextViewWithStrike;
      StrikeThroughTextView priceTextViewWithStrike = ViewBindings.findChildViewById(rootView, id);
      if (priceTextViewWithStrike == null) {
        break missingId;
      }

      id = R.id.qty;
      View qty = ViewBindings.findChildViewById(rootView, id);
      if (qty == null) {
        break missingId;
      }
      // The nested binding is built before the last two lookups. If tvFoodPrice or
      // tvPromotionPrice is then missing, it is discarded when the exception is thrown.
      AddDelLayout2Binding binding_qty = AddDelLayout2Binding.bind(qty);

      id = R.id.tv_foodPrice;
      TextView tvFoodPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvFoodPrice == null) {
        break missingId;
      }

      id = R.id.tv_promotionPrice;
      TextView tvPromotionPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPromotionPrice == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded, so no field of the new object is null.
      return new ItemFoodBinding((LinearLayout) rootView, calories, container, foodName, ivFoodImg,
          ivNotCartImg, ivPromotionImg, llFoodDataLayout, priceTextViewWithStrike, binding_qty,
          tvFoodPrice, tvPromotionPrice);
    }
    // Turns the failing int id into its full name, e.g. "com.evdatec.time2sync:id/qty".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
