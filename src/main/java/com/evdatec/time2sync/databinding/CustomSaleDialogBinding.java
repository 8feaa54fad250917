/*
 * Binds the custom_sale_dialog layout: two buttons, two edit fields, an image, a name text, a
 * container layout and an included quantity layout. inflate builds the tree and passes its root to
 * bind, which looks up each child by id in a fixed order and either returns a binding whose fields
 * all hold views or throws naming the first missing id. The quantity part is exposed as its own
 * nested binding rather than as a view, so its inner views are reached through qty.
 */
package com.evdatec.time2sync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.time2sync.R;

public final class CustomSaleDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton bAdd;

  @NonNull
  public final AppCompatButton bCancel;

  @NonNull
  public final LinearLayout clSuccessLayouts;

  @NonNull
  public final EditText etAmount;

  @NonNull
  public final EditText etProductTitle;

  @NonNull
  public final ImageView ivFoodImg;

  /**
   * A nested binding, not a view: bind finds the included layout's root under R.id.qty and wraps
   * it with AddDelLayout2Binding.bind.
   */
  @NonNull
  public final AddDelLayout2Binding qty;

  @NonNull
  public final TextView tvFoodName;

  /**
   * Private, so the only instances come from bind after all eight lookups succeeded.
   */
  private CustomSaleDialogBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton bAdd,
      @NonNull AppCompatButton bCancel, @NonNull LinearLayout clSuccessLayouts,
      @NonNull EditText etAmount, @NonNull EditText etProductTitle, @NonNull ImageView ivFoodImg,
      @NonNull AddDelLayout2Binding qty, @NonNull TextView tvFoodName) {
    this.rootView = rootView;
    this.bAdd = bAdd;
    this.bCancel = bCancel;
    this.clSuccessLayouts = clSuccessLayouts;
    this.etAmount = etAmount;
    this.etProductTitle = etProductTitle;
    this.ivFoodImg = ivFoodImg;
    this.qty = qty;
    this.tvFoodName = tvFoodName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomSaleDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomSaleDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; addView below does the attaching so the method
    // returns the layout root whether or not it attaches. attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.custom_sale_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomSaleDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id at the view being sought, so the error below reports the first absent
    // view in the order b_add, b_cancel, cl_successLayouts, et_amount, et_productTitle,
    // iv_foodImg, qty, tv_foodName.
    missingId: {
      id = R.id.b_add;
      AppCompatButton bAdd = ViewBindings.findChildViewById(rootView, id);
      if (bAdd == null) {
        break missingId;
      }

      id = R.id.b_cancel;
      AppCompatButton bCancel = ViewBindings.findChildViewById(rootView, id);
      if (bCancel == null) {
        break missingId;
      }

      id = R.id.cl_successLayouts;
      LinearLayout clSuccessLayouts = ViewBindings.findChildViewById(rootView, id);
      if (clSuccessLayouts == null) {
        break missingId;
      }

      id = R.id.et_amount;
      EditText etAmount = ViewBindings.findChildViewById(rootView, id);
      if (etAmount == null) {
        break missingId;
      }

      id = R.id.et_productTitle;
      EditText etProductTitle = ViewBindings.findChildViewById(rootView, id);
      if (etProductTitle == null) {
        break missingId;
      }

      id = R.id.iv_foodImg;
      ImageView ivFoodImg = ViewBindings.findChildViewById(rootView, id);
      if (ivFoodImg == null) {
        break missingId;
      }

      id = R.id.qty;
      // Looked up as a plain View because its children belong to the nested binding built on the
      // next lines.
      View qty = ViewBindings.findChildViewById(rootView, id);
      if (qty == null) {
        break missingId;
      }
      AddDelLayout2Binding binding_qty = AddDelLayout2Binding.bind(qty);

      // Checked after the nested binding is built, so a missing tv_foodName discards that binding
      // and the throw reports tv_foodName.
      id = R.id.tv_foodName;
      TextView tvFoodName = ViewBindings.findChildViewById(rootView, id);
      if (tvFoodName == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only once every child, including the nested one, is in
      // hand.
      return new CustomSaleDialogBinding((LinearLayout) rootView, bAdd, bCancel, clSuccessLayouts,
          etAmount, etProductTitle, ivFoodImg, binding_qty, tvFoodName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
