/*
 * Gives typed access to the icon and text views of the item_order_type layout, whose root is a
 * LinearLayout. The inflate overloads build the tree and pass it to bind. bind finds both children
 * by id and throws a NullPointerException naming the first one that is missing.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.time2sync.R;

public final class ItemOrderTypeBinding implements ViewBinding {
  /**
   * bind casts its argument to LinearLayout, so a root of another type throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivOrderIcon;

  @NonNull
  public final TextView tvOrderType;

  private ItemOrderTypeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivOrderIcon,
      @NonNull TextView tvOrderType) {
    this.rootView = rootView;
    this.ivOrderIcon = ivOrderIcon;
    this.tvOrderType = tvOrderType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and gets no container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; with a true flag, parent must be non-null for the
    // addView below.
    View root = inflater.inflate(R.layout.item_order_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderTypeBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its id below.
    int id;
    missingId: {
      id = R.id.iv_orderIcon;
      ImageView ivOrderIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivOrderIcon == null) {
        break missingId;
      }

      id = R.id.tv_orderType;
      TextView tvOrderType = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderType == null) {
        break missingId;
      }

      return new ItemOrderTypeBinding((LinearLayout) rootView, ivOrderIcon, tvOrderType);
    }
    // Reached only by a break. id then holds the failed lookup; if iv_orderIcon is absent, for
    // example, tv_orderType was never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
