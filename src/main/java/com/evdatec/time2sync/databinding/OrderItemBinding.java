/*
 * Binds the order_item layout's views to typed fields: one AppCompatButton, six TextViews and the
 * root LinearLayout. inflate builds the view tree and calls bind, which checks each required id in
 * order and throws on the first one missing, naming it. The root is exposed twice, through getRoot
 * and as orderContainer, and both refer to the same object.
 */
package com.evdatec.time2sync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.time2sync.R;

public final class OrderItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton bOrderStatus;

  @NonNull
  public final TextView orderAmount;

  @NonNull
  public final LinearLayout orderContainer;

  @NonNull
  public final TextView orderStatus;

  @NonNull
  public final TextView orderStatusText;

  @NonNull
  public final TextView orderTable;

  @NonNull
  public final TextView orderTime;

  @NonNull
  public final TextView tvOrderId;

  /**
   * bind passes rootView and orderContainer as the same LinearLayout, so changes made through one
   * field are visible through the other.
   */
  private OrderItemBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton bOrderStatus,
      @NonNull TextView orderAmount, @NonNull LinearLayout orderContainer,
      @NonNull TextView orderStatus, @NonNull TextView orderStatusText, @NonNull TextView orderTable,
      @NonNull TextView orderTime, @NonNull TextView tvOrderId) {
    this.rootView = rootView;
    this.bOrderStatus = bOrderStatus;
    this.orderAmount = orderAmount;
    this.orderContainer = orderContainer;
    this.orderStatus = orderStatus;
    this.orderStatusText = orderStatusText;
    this.orderTable = orderTable;
    this.orderTime = orderTime;
    this.tvOrderId = tvOrderId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes layout params from parent but is attached only when attachToParent is true;
    // in that case parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.order_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    // Example: if order_status is absent, id is R.id.order_status when that lookup returns null,
    // so the message names order_status rather than the order_amount checked just before.
    missingId: {
      id = R.id.b_order_status;
      // The lookup result is assigned to the declared type, so a view with this id but of a
      // different class throws ClassCastException instead of being reported as missing.
      AppCompatButton bOrderStatus = ViewBindings.findChildViewById(rootView, id);
      if (bOrderStatus == null) {
        break missingId;
      }

      id = R.id.order_amount;
      TextView orderAmount = ViewBindings.findChildViewById(rootView, id);
      if (orderAmount == null) {
        break missingId;
      }

      // orderContainer is the root itself, so it needs no lookup and can never be reported
      // missing; the cast throws ClassCastException if the root is not a LinearLayout.
      LinearLayout orderContainer = (LinearLayout) rootView;

      id = R.id.order_status;
      TextView orderStatus = ViewBindings.findChildViewById(rootView, id);
      if (orderStatus == null) {
        break missingId;
      }

      id = R.id.order_status_text;
      TextView orderStatusText = ViewBindings.findChildViewById(rootView, id);
      if (orderStatusText == null) {
        break missingId;
      }

      id = R.id.order_table;
      TextView orderTable = ViewBindings.findChildViewById(rootView, id);
      if (orderTable == null) {
        break missingId;
      }

      id = R.id.order_time;
      TextView orderTime = ViewBindings.findChildViewById(rootView, id);
      if (orderTime == null) {
        break missingId;
      }

      id = R.id.tv_orderId;
      TextView tvOrderId = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderId == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; rootView is cast again here for the root
      // field, alongside the orderContainer cast above.
      return new OrderItemBinding((LinearLayout) rootView, bOrderStatus, orderAmount,
          orderContainer, orderStatus, orderStatusText, orderTable, orderTime, tvOrderId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
