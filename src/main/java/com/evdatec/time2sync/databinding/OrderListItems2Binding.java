/*
 * Binds the order_list_items2 layout to typed fields: a ConstraintLayout found by id and four
 * TextViews. inflate builds the view tree and hands its root to bind. bind looks up all five ids
 * in order and throws on the first one missing, naming it, or builds the instance once all are
 * found.
 */
package com.evdatec.time2sync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.time2sync.R;

public final class OrderListItems2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Unlike orderContainer in the order row binding, this is a separate view found by id beneath
   * the root, not the root itself, even though both are ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView foodName2;

  @NonNull
  public final TextView price2;

  @NonNull
  public final TextView qty2;

  @NonNull
  public final TextView tvSizeName;

  private OrderListItems2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull TextView foodName2, @NonNull TextView price2,
      @NonNull TextView qty2, @NonNull TextView tvSizeName) {
    this.rootView = rootView;
    this.container = container;
    this.foodName2 = foodName2;
    this.price2 = price2;
    this.qty2 = qty2;
    this.tvSizeName = tvSizeName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderListItems2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderListItems2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes layout params from parent but is attached only when attachToParent is true;
    // in that case parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.order_list_items2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderListItems2Binding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    // Example: if qty2 is absent, container, foodName2 and price2 are found, id is then set to
    // R.id.qty2, the lookup returns null, and the message reports qty2; tv_sizeName is never
    // checked.
    missingId: {
      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.foodName2;
      TextView foodName2 = ViewBindings.findChildViewById(rootView, id);
      if (foodName2 == null) {
        break missingId;
      }

      id = R.id.price2;
      TextView price2 = ViewBindings.findChildViewById(rootView, id);
      if (price2 == null) {
        break missingId;
      }

      id = R.id.qty2;
      TextView qty2 = ViewBindings.findChildViewById(rootView, id);
      if (qty2 == null) {
        break missingId;
      }

      id = R.id.tv_sizeName;
      TextView tvSizeName = ViewBindings.findChildViewById(rootView, id);
      if (tvSizeName == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only here, after all five lookups, so a root of
      // another class passes every lookup and then throws ClassCastException.
      return new OrderListItems2Binding((ConstraintLayout) rootView, container, foodName2, price2,
          qty2, tvSizeName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
