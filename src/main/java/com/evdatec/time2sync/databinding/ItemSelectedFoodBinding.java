/*
 * Wraps one inflated item_selected_food layout and keeps direct references to its views, so
 * callers reach them as fields instead of repeated id lookups. Either inflate overload builds the
 * view tree from R.layout.item_selected_food and hands it to bind. bind looks up every field's
 * view by id and passes them all to the private constructor, and it can also be called on a tree
 * inflated elsewhere. The object holds no state beyond these final view references, and getRoot
 * returns the top-level ConstraintLayout.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.time2sync.R;

public final class ItemSelectedFoodBinding implements ViewBinding {
  /**
   * Top-level view of the layout; it is private and reachable only through getRoot, which the
   * ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every public view field below, this is set once in the constructor from bind's lookup, so
   * it is never null after a successful bind and always belongs to the same tree as rootView.
   */
  @NonNull
  public final ConstraintLayout clItemQty;

  @NonNull
  public final ConstraintLayout clOne;

  @NonNull
  public final ConstraintLayout clTwo;

  @NonNull
  public final ImageView ivAddBtn;

  @NonNull
  public final ImageView ivDeleteBtn;

  @NonNull
  public final ImageView ivFoodImage;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final ImageView ivLineImage;

  @NonNull
  public final ImageView ivLineImage2;

  @NonNull
  public final LinearLayout llIndex;

  @NonNull
  public final LinearLayout llIndex2;

  @NonNull
  public final LinearLayout llLayout;

  @NonNull
  public final LinearLayout llSizeIngredientLayout;

  @NonNull
  public final RecyclerView rvIngredientList;

  @NonNull
  public final RecyclerView rvItemAdd;

  @NonNull
  public final RecyclerView rvSizes;

  @NonNull
  public final TextView tvFoodName;

  @NonNull
  public final TextView tvIndexNo;

  @NonNull
  public final TextView tvIndexNo2;

  @NonNull
  public final TextView tvMessageForChange;

  @NonNull
  public final TextView tvMessageForChange2;

  @NonNull
  public final TextView tvQty;

  @NonNull
  public final TextView tvSize;

  /**
   * Declared as plain View because bind looks up R.id.view without a narrower type, so any widget
   * with that id satisfies it; using subtype methods needs a cast.
   */
  @NonNull
  public final View view;

  /**
   * Private, so instances come only from bind, and every argument has therefore been found under
   * rootView.
   */
  private ItemSelectedFoodBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clItemQty, @NonNull ConstraintLayout clOne,
      @NonNull ConstraintLayout clTwo, @NonNull ImageView ivAddBtn,
      @NonNull ImageView ivDeleteBtn, @NonNull ImageView ivFoodImage, @NonNull ImageView ivImg,
      @NonNull ImageView ivLineImage, @NonNull ImageView ivLineImage2,
      @NonNull LinearLayout llIndex, @NonNull LinearLayout llIndex2,
      @NonNull LinearLayout llLayout, @NonNull LinearLayout llSizeIngredientLayout,
      @NonNull RecyclerView rvIngredientList, @NonNull RecyclerView rvItemAdd,
      @NonNull RecyclerView rvSizes, @NonNull TextView tvFoodName, @NonNull TextView tvIndexNo,
      @NonNull TextView tvIndexNo2, @NonNull TextView tvMessageForChange,
      @NonNull TextView tvMessageForChange2, @NonNull TextView tvQty, @NonNull TextView tvSize,
      @NonNull View view) {
    this.rootView = rootView;
    this.clItemQty = clItemQty;
    this.clOne = clOne;
    this.clTwo = clTwo;
    this.ivAddBtn = ivAddBtn;
    this.ivDeleteBtn = ivDeleteBtn;
    this.ivFoodImage = ivFoodImage;
    this.ivImg = ivImg;
    this.ivLineImage = ivLineImage;
    this.ivLineImage2 = ivLineImage2;
    this.llIndex = llIndex;
    this.llIndex2 = llIndex2;
    this.llLayout = llLayout;
    this.llSizeIngredientLayout = llSizeIngredientLayout;
    this.rvIngredientList = rvIngredientList;
    this.rvItemAdd = rvItemAdd;
    this.rvSizes = rvSizes;
    this.tvFoodName = tvFoodName;
    this.tvIndexNo = tvIndexNo;
    this.tvIndexNo2 = tvIndexNo2;
    this.tvMessageForChange = tvMessageForChange;
    this.tvMessageForChange2 = tvMessageForChange2;
    this.tvQty = tvQty;
    this.tvSize = tvSize;
    this.view = view;
  }

  /**
   * Returns the same ConstraintLayout that bind received; this is the view to attach or hand to a
   * container, while the fields reach its descendants.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout parameters from a
   * container until something adds it to one.
   */
  @NonNull
  public static ItemSelectedFoodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because this method calls parent.addView
   * itself; when false, parent may be null or serve only as the source of layout parameters.
   */
  @NonNull
  public static ItemSelectedFoodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view by hand below keeps the inflated layout as the returned
    // root; with attachToRoot true LayoutInflater would return the parent instead, and bind would
    // then search the wrong tree.
    View root = inflater.inflate(R.layout.item_selected_food, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both overloads end here, so a layout that lacks any required id fails the same way whether
    // it was inflated here or bound directly.
    return bind(root);
  }

  @NonNull
  public static ItemSelectedFoodBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block is a single failure exit: each lookup stores its id in id before
    // searching, so when a lookup returns null the break leaves id holding exactly the id that was
    // missing.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss; if cl_itemQty and cl_one are
      // present but cl_two is absent, id is R.id.cl_two at the break and later views are never
      // searched.
      id = R.id.cl_itemQty;
      ConstraintLayout clItemQty = ViewBindings.findChildViewById(rootView, id);
      if (clItemQty == null) {
        break missingId;
      }

      id = R.id.cl_one;
      ConstraintLayout clOne = ViewBindings.findChildViewById(rootView, id);
      if (clOne == null) {
        break missingId;
      }

      id = R.id.cl_two;
      ConstraintLayout clTwo = ViewBindings.findChildViewById(rootView, id);
      if (clTwo == null) {
        break missingId;
      }

      id = R.id.iv_addBtn;
      ImageView ivAddBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivAddBtn == null) {
        break missingId;
      }

      id = R.id.iv_deleteBtn;
      ImageView ivDeleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteBtn == null) {
        break missingId;
      }

      id = R.id.ivFoodImage;
      ImageView ivFoodImage = ViewBindings.findChildViewById(rootView, id);
      if (ivFoodImage == null) {
        break missingId;
      }

      id = R.id.iv_img;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.iv_lineImage;
      ImageView ivLineImage = ViewBindings.findChildViewById(rootView, id);
      if (ivLineImage == null) {
        break missingId;
      }

      id = R.id.iv_lineImage2;
      ImageView ivLineImage2 = ViewBindings.findChildViewById(rootView, id);
      if (ivLineImage2 == null) {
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

      id = R.id.ll_layout;
      LinearLayout llLayout = ViewBindings.findChildViewById(rootView, id);
      if (llLayout == null) {
        break missingId;
      }

      id = R.id.ll_sizeIngredientLayout;
      LinearLayout llSizeIngredientLayout = ViewBindings.findChildViewById(rootView, id);
      if (llSizeIngredientLayout == null) {
        break missingId;
      }

      id = R.id.rv_ingredientList;
      RecyclerView rvIngredientList = ViewBindings.findChildViewById(rootView, id);
      if (rvIngredientList == null) {
        break missingId;
      }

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

      id = R.id.tvFoodName;
      TextView tvFoodName = ViewBindings.findChildViewById(rootView, id);
      if (tvFoodName == null) {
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

      id = R.id.tv_messageForChange;
      TextView tvMessageForChange = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageForChange == null) {
        break missingId;
      }

      id = R.id.tv_messageForChange2;
      TextView tvMessageForChange2 = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageForChange2 == null) {
        break missingId;
      }

      id = R.id.tv_qty;
      TextView tvQty = ViewBindings.findChildViewById(rootView, id);
      if (tvQty == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.view;
      // Last lookup; reaching the constructor call below means all 24 views were found.
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; a tree whose root is another type
      // throws ClassCastException here even when every child id is present.
      return new ItemSelectedFoodBinding((ConstraintLayout) rootView, clItemQty, clOne, clTwo,
          ivAddBtn, ivDeleteBtn, ivFoodImage, ivImg, ivLineImage, ivLineImage2, llIndex, llIndex2,
          llLayout, llSizeIngredientLayout, rvIngredientList, rvItemAdd, rvSizes, tvFoodName,
          tvIndexNo, tvIndexNo2, tvMessageForChange, tvMessageForChange2, tvQty, tvSize, view);
    }
    // getResourceName turns the numeric id into its package:type/name form, such as
    // com.evdatec.time2sync:id/tv_qty, so the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported by throwing NullPointerException, so callers never receive a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
