/*
 * Holds typed references to the thirteen child views of the combo_item layout plus its
 * ConstraintLayout root. The inflate overloads create the view tree and pass it to bind. bind
 * finds each child by id in order and builds the object only when every one is present; otherwise
 * it throws with the first missing id.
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

public final class ComboItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView container;

  @NonNull
  public final ImageView ivArrowImg1;

  @NonNull
  public final ImageView ivArrowImg2;

  @NonNull
  public final ImageView ivFoodImage;

  @NonNull
  public final ImageView ivNotCartImg;

  @NonNull
  public final ImageView ivPromotionImg;

  @NonNull
  public final ConstraintLayout llPrice;

  /**
   * Declared with the project's StrikeThroughTextView type, so the view at this id must be that
   * class or a subclass for the lookup's cast to succeed.
   */
  @NonNull
  public final StrikeThroughTextView priceTextViewWithStrike;

  @NonNull
  public final TextView tvFoodCal;

  @NonNull
  public final TextView tvFoodName;

  @NonNull
  public final TextView tvFoodPrice;

  @NonNull
  public final TextView tvPromotionPrice;

  /**
   * Kept as a plain View, so only View methods are available without a further cast.
   */
  @NonNull
  public final View view;

  /**
   * Private, so bind is the only path that creates an instance, and it has already checked each
   * argument.
   */
  private ComboItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView container, @NonNull ImageView ivArrowImg1,
      @NonNull ImageView ivArrowImg2, @NonNull ImageView ivFoodImage,
      @NonNull ImageView ivNotCartImg, @NonNull ImageView ivPromotionImg,
      @NonNull ConstraintLayout llPrice, @NonNull StrikeThroughTextView priceTextViewWithStrike,
      @NonNull TextView tvFoodCal, @NonNull TextView tvFoodName, @NonNull TextView tvFoodPrice,
      @NonNull TextView tvPromotionPrice, @NonNull View view) {
    this.rootView = rootView;
    this.container = container;
    this.ivArrowImg1 = ivArrowImg1;
    this.ivArrowImg2 = ivArrowImg2;
    this.ivFoodImage = ivFoodImage;
    this.ivNotCartImg = ivNotCartImg;
    this.ivPromotionImg = ivPromotionImg;
    this.llPrice = llPrice;
    this.priceTextViewWithStrike = priceTextViewWithStrike;
    this.tvFoodCal = tvFoodCal;
    this.tvFoodName = tvFoodName;
    this.tvFoodPrice = tvFoodPrice;
    this.tvPromotionPrice = tvPromotionPrice;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComboItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller places getRoot() wherever it is shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComboItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so inflate returns the new root, not the parent; attaching is done on
    // the next lines instead.
    View root = inflater.inflate(R.layout.combo_item, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComboItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it names the view that was not found.
      // For example, a missing tv_foodName leaves id at R.id.tv_foodName.
      id = R.id.container;
      MaterialCardView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.iv_arrowImg1;
      ImageView ivArrowImg1 = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowImg1 == null) {
        break missingId;
      }

      id = R.id.iv_arrowImg2;
      ImageView ivArrowImg2 = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowImg2 == null) {
        break missingId;
      }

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

      id = R.id.ll_price;
      ConstraintLayout llPrice = ViewBindings.findChildViewById(rootView, id);
      if (llPrice == null) {
        break missingId;
      }

      id = R.id.priceTextViewWithStrike;
      // A view at this id of a different class throws ClassCastException here rather than reaching
      // the missing-view path.
      StrikeThroughTextView priceTextViewWithStrike = ViewBindings.findChildViewById(rootView, id);
      if (priceTextViewWithStrike == null) {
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

      id = R.id.tv_promotionPrice;
      TextView tvPromotionPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPromotionPrice == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups returned non-null.
      return new ComboItemBinding((ConstraintLayout) rootView, container, ivArrowImg1, ivArrowImg2,
          ivFoodImage, ivNotCartImg, ivPromotionImg, llPrice, priceTextViewWithStrike, tvFoodCal,
          tvFoodName, tvFoodPrice, tvPromotionPrice, view);
    }
    // Converts the failing numeric id into its resource name, for the exception message only.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
