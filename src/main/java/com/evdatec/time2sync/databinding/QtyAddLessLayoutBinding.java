/*
 * Binds the qty_add_less_layout tree to a holder exposing one quantity TextView, two ImageViews
 * and the LinearLayout root. Either inflate overload inflates the layout and delegates to bind.
 * bind looks up item_qty, iv_add and iv_less in that order. It builds the holder only when all
 * three are found, and otherwise throws with the missing id's resource name.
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

public final class QtyAddLessLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemQty;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivLess;

  private QtyAddLessLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView itemQty,
      @NonNull ImageView ivAdd, @NonNull ImageView ivLess) {
    this.rootView = rootView;
    this.itemQty = itemQty;
    this.ivAdd = ivAdd;
    this.ivLess = ivLess;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QtyAddLessLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QtyAddLessLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by a separate addView so that root stays the inflated layout itself, not
    // the parent. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.qty_add_less_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QtyAddLessLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each null lookup leaves this block with id set to the view just sought. For a layout lacking
    // both iv_add and iv_less, the error therefore reports iv_add.
    missingId: {
      id = R.id.item_qty;
      TextView itemQty = ViewBindings.findChildViewById(rootView, id);
      if (itemQty == null) {
        break missingId;
      }

      id = R.id.iv_add;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_less;
      ImageView ivLess = ViewBindings.findChildViewById(rootView, id);
      if (ivLess == null) {
        break missingId;
      }

      // The view given to bind must be a LinearLayout; any other root type fails this cast with
      // ClassCastException.
      return new QtyAddLessLayoutBinding((LinearLayout) rootView, itemQty, ivAdd, ivLess);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
