/*
 * Binds the add_del_layout3 layout, exposing an add image, a delete image and a quantity text
 * under a ConstraintLayout root. It checks the same three IDs and the same root type as the
 * add_del_layout and add_del_layout2 bindings, so bind succeeds on a root from any of those
 * layouts. Lookups stay inside the given root, so several inflated copies on screen each get their
 * own views. The inflate overloads end in bind, which either returns a fully filled binding or
 * throws.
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

public final class AddDelLayout3Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAddBtn;

  @NonNull
  public final ImageView ivDeleteBtn;

  @NonNull
  public final TextView tvQty;

  /**
   * Private, so instances come only from bind with all three views present.
   */
  private AddDelLayout3Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAddBtn,
      @NonNull ImageView ivDeleteBtn, @NonNull TextView tvQty) {
    this.rootView = rootView;
    this.ivAddBtn = ivAddBtn;
    this.ivDeleteBtn = ivDeleteBtn;
    this.tvQty = tvQty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddDelLayout3Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root element's layout_ attributes have no container to build params
    // from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddDelLayout3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the inflated root as the return value for bind; a true flag with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.add_del_layout3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddDelLayout3Binding bind(@NonNull View rootView) {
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

      id = R.id.tv_qty;
      TextView tvQty = ViewBindings.findChildViewById(rootView, id);
      if (tvQty == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast.
      return new AddDelLayout3Binding((ConstraintLayout) rootView, ivAddBtn, ivDeleteBtn, tvQty);
    }
    // Only the first missing ID is reported. For example, with tv_qty absent and both images
    // present, the message names tv_qty.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
