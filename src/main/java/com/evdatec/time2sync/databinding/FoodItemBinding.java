/*
 * Binds the food_item layout to typed fields: a card with item image, name, price, availability,
 * counter, promotion and struck-through price views. The root ConstraintLayout doubles as the
 * clContener field, so that field and getRoot return the same object and need no lookup. bind
 * resolves the other ten children in declaration order and stops at the first absent one. inflate
 * only creates the tree, optionally attaches it, and defers to bind.
 */
package com.evdatec.time2sync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.evdatec.time2sync.R;
import com.evdatec.time2sync.comman.StrikeThroughTextView;

public final class FoodItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same instance as rootView, because bind takes it from the root instead of looking it up.
   */
  @NonNull
  public final ConstraintLayout clContener;

  @NonNull
  public final MaterialCardView cvCardContainer;

  @NonNull
  public final TextView itemAvailable;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView itemPrice;

  @NonNull
  public final ImageView ivNotCartImg;

  @NonNull
  public final ImageView ivPromotionImg;

  /**
   * Typed as the app's StrikeThroughTextView, so the layout element with this id must be that
   * class. Otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final StrikeThroughTextView priceTextViewWithStrike;

  @NonNull
  public final TextView tvCounter;

  @NonNull
  public final TextView tvPromotionPrice;

  private FoodItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContener, @NonNull MaterialCardView cvCardContainer,
      @NonNull TextView itemAvailable, @NonNull ImageView itemImage, @NonNull TextView itemName,
      @NonNull TextView itemPrice, @NonNull ImageView ivNotCartImg,
      @NonNull ImageView ivPromotionImg, @NonNull StrikeThroughTextView priceTextViewWithStrike,
      @NonNull TextView tvCounter, @NonNull TextView tvPromotionPrice) {
    this.rootView = rootView;
    this.clContener = clContener;
    this.cvCardContainer = cvCardContainer;
    this.itemAvailable = itemAvailable;
    this.itemImage = itemImage;
    this.itemName = itemName;
    this.itemPrice = itemPrice;
    this.ivNotCartImg = ivNotCartImg;
    this.ivPromotionImg = ivPromotionImg;
    this.priceTextViewWithStrike = priceTextViewWithStrike;
    this.tvCounter = tvCounter;
    this.tvPromotionPrice = tvPromotionPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FoodItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FoodItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root the parent's layout params and
    // leaves adding it to the branch below.
    View root = inflater.inflate(R.layout.food_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoodItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before a missing child could be reported.
      ConstraintLayout clContener = (ConstraintLayout) rootView;

      // First lookup that can fail. If cv_cardContainer is absent, the message names
      // com.evdatec.time2sync:id/cv_cardContainer.
      id = R.id.cv_cardContainer;
      MaterialCardView cvCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cvCardContainer == null) {
        break missingId;
      }

      id = R.id.item_available;
      TextView itemAvailable = ViewBindings.findChildViewById(rootView, id);
      if (itemAvailable == null) {
        break missingId;
      }

      id = R.id.item_image;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.item_price;
      TextView itemPrice = ViewBindings.findChildViewById(rootView, id);
      if (itemPrice == null) {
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

      id = R.id.priceTextViewWithStrike;
      StrikeThroughTextView priceTextViewWithStrike = ViewBindings.findChildViewById(rootView, id);
      if (priceTextViewWithStrike == null) {
        break missingId;
      }

      id = R.id.tv_counter;
      TextView tvCounter = ViewBindings.findChildViewById(rootView, id);
      if (tvCounter == null) {
        break missingId;
      }

      id = R.id.tv_promotionPrice;
      TextView tvPromotionPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPromotionPrice == null) {
        break missingId;
      }

      // rootView is cast a second time for the root field, which yields the same object already
      // stored as clContener.
      return new FoodItemBinding((ConstraintLayout) rootView, clContener, cvCardContainer,
          itemAvailable, itemImage, itemName, itemPrice, ivNotCartImg, ivPromotionImg,
          priceTextViewWithStrike, tvCounter, tvPromotionPrice);
    }
    // id still holds the last id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
