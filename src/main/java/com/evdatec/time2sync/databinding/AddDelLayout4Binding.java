/*
 * Binds the add_del_layout4 layout: a ConstraintLayout root with add and delete images, a text
 * view named lable and a quantity text. It uses the same three IDs as the other add_del bindings
 * plus lable. An add_del_layout4 root would therefore also pass the three-view bindings, which
 * never look for lable. This binding succeeds only where lable exists. The inflate overloads build
 * the tree and defer to bind, which returns a complete binding or throws.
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

import com.evdatec.time2sync.R;

public final class AddDelLayout4Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAddBtn;

  @NonNull
  public final ImageView ivDeleteBtn;

  @NonNull
  public final TextView lable;

  @NonNull
  public final TextView tvQty;

  /**
   * Private, so every instance has passed all four lookups in bind.
   */
  private AddDelLayout4Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAddBtn,
      @NonNull ImageView ivDeleteBtn, @NonNull TextView lable, @NonNull TextView tvQty) {
    this.rootView = rootView;
    this.ivAddBtn = ivAddBtn;
    this.ivDeleteBtn = ivDeleteBtn;
    this.lable = lable;
    this.tvQty = tvQty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddDelLayout4Binding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddDelLayout4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given for layout params only; the view is attached afterwards when asked,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.add_del_layout4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddDelLayout4Binding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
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

      // This check is what separates this binding from the three-view ones; a root lacking lable
      // stops here.
      id = R.id.lable;
      TextView lable = ViewBindings.findChildViewById(rootView, id);
      if (lable == null) {
        break missingId;
      }

      id = R.id.tv_qty;
      TextView tvQty = ViewBindings.findChildViewById(rootView, id);
      if (tvQty == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or the cast throws ClassCastException.
      return new AddDelLayout4Binding((ConstraintLayout) rootView, ivAddBtn, ivDeleteBtn, lable,
          tvQty);
    }
    // id holds the failed lookup. For example, with both images present and lable missing, the
    // message names lable even if tv_qty is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
