/*
 * Binds the ingredient_item2 layout, a MaterialCardView root holding three images, a
 * StrikeThroughTextView and four text views. bind first takes the root itself as container, then
 * looks up the eight children by ID in a fixed order. The first absent child ends the block, and a
 * NullPointerException names its resource ID. Both inflate overloads finish in bind, so every
 * binding that is returned has all its fields set.
 */
package com.evdatec.time2sync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.evdatec.time2sync.R;
import com.evdatec.time2sync.comman.StrikeThroughTextView;

public final class IngredientItem2Binding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * This is the root card itself, exposed a second time under this name; it is the same object
   * that getRoot returns.
   */
  @NonNull
  public final MaterialCardView container;

  @NonNull
  public final ImageView ivFoodImage;

  @NonNull
  public final ImageView ivNotCartImg;

  @NonNull
  public final ImageView ivPromotionImg;

  /**
   * Because the field is typed as StrikeThroughTextView, the view with ID priceTextViewWithStrike
   * must be that class or a subclass of it. A plain TextView with that ID makes bind fail with a
   * ClassCastException.
   */
  @NonNull
  public final StrikeThroughTextView priceTextViewWithStrike;

  @NonNull
  public final TextView tvFoodCal;

  @NonNull
  public final TextView tvFoodPrice;

  @NonNull
  public final TextView tvPromotionPrice;

  @NonNull
  public final TextView tvSize;

  private IngredientItem2Binding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView container, @NonNull ImageView ivFoodImage,
      @NonNull ImageView ivNotCartImg, @NonNull ImageView ivPromotionImg,
      @NonNull StrikeThroughTextView priceTextViewWithStrike, @NonNull TextView tvFoodCal,
      @NonNull TextView tvFoodPrice, @NonNull TextView tvPromotionPrice, @NonNull TextView tvSize) {
    this.rootView = rootView;
    this.container = container;
    this.ivFoodImage = ivFoodImage;
    this.ivNotCartImg = ivNotCartImg;
    this.ivPromotionImg = ivPromotionImg;
    this.priceTextViewWithStrike = priceTextViewWithStrike;
    this.tvFoodCal = tvFoodCal;
    this.tvFoodPrice = tvFoodPrice;
    this.tvPromotionPrice = tvPromotionPrice;
    this.tvSize = tvSize;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static IngredientItem2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IngredientItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attaching happens below when attachToParent is
    // true, and in that case parent must not be null.
    View root = inflater.inflate(R.layout.ingredient_item2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IngredientItem2Binding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the error below.
    int id;
    missingId: {
      // This cast runs before id is assigned, which compiles because no break can happen before
      // the first lookup. A root that is not a MaterialCardView throws a ClassCastException here,
      // before any child is looked up.
      MaterialCardView container = (MaterialCardView) rootView;

      id = R.id.iv_foodImage;
      ImageView ivFoodImage = ViewBindings.findChildViewById(rootView, id);
      if (ivFoodImage == null) {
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

      // Example: if this ID is absent, the three image lookups have already passed, id holds
      // R.id.priceTextViewWithStrike, and the error names that ID rather than any later one.
      id = R.id.priceTextViewWithStrike;
      StrikeThroughTextView priceTextViewWithStrike = ViewBindings.findChildViewById(rootView, id);
      if (priceTextViewWithStrike == null) {
        break missingId;
      }

      id = R.id.tv_foodCal;
      TextView tvFoodCal = ViewBindings.findChildViewById(rootView, id);
      if (tvFoodCal == null) {
        break missingId;
      }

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

      id = R.id.tv_size;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      // The root is cast again for the private field. The result is the same object as container,
      // so the card is reachable through two references in the binding.
      return new IngredientItem2Binding((MaterialCardView) rootView, container, ivFoodImage,
          ivNotCartImg, ivPromotionImg, priceTextViewWithStrike, tvFoodCal, tvFoodPrice,
          tvPromotionPrice, tvSize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message names only the first absent view, because every lookup after it is skipped once
    // the block is left.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
