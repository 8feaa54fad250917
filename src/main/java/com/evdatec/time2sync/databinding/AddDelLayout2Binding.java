/*
 * Binds the add_del_layout2 layout: a ConstraintLayout root with add and delete image views and a
 * quantity text view. The IDs iv_addBtn, iv_deleteBtn and tv_qty also appear in add_del_layout and
 * add_del_layout3. bind searches only under the root it is given, so each binding picks up the
 * views of its own inflated copy. bind also cannot tell these layouts apart, so a root from any of
 * them would bind here without error.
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

public final class AddDelLayout2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAddBtn;

  @NonNull
  public final ImageView ivDeleteBtn;

  @NonNull
  public final TextView tvQty;

  /**
   * Private, so only bind creates instances, and only after all three lookups succeed.
   */
  private AddDelLayout2Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAddBtn,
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
  public static AddDelLayout2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout_ attributes get no params from a container; prefer the
    // three-argument form when adding to a list or group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddDelLayout2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachToParent true adds the view afterwards and
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.add_del_layout2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddDelLayout2Binding bind(@NonNull View rootView) {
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

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new AddDelLayout2Binding((ConstraintLayout) rootView, ivAddBtn, ivDeleteBtn, tvQty);
    }
    // id is the first ID that was not found. For example, if iv_addBtn resolves but iv_deleteBtn
    // does not, the message names iv_deleteBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
