/*
 * Binds the fragment_delivery layout to typed fields. Its LinearLayout root contains an
 * auto_accept CheckBox, an AppCompatButton, two progress bars, an order RecyclerView, a
 * SwipeRefreshLayout, a status LinearLayout and three text views. All ten lookups in bind must
 * succeed before the private constructor runs, so every public field is non-null afterwards.
 * inflate is one entry point, and bind can also be called directly on an already inflated tree
 * that has the same ids.
 */
package com.evdatec.time2sync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.time2sync.R;

public final class FragmentDeliveryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox autoAccept;

  @NonNull
  public final AppCompatButton bStartBusyBtn;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final ProgressBar pbLoading2;

  @NonNull
  public final RecyclerView rvOrderList;

  @NonNull
  public final SwipeRefreshLayout srLayout;

  @NonNull
  public final LinearLayout statusLayout;

  @NonNull
  public final TextView tvDateText;

  @NonNull
  public final TextView tvNoOrder;

  @NonNull
  public final TextView tvTimeText;

  private FragmentDeliveryBinding(@NonNull LinearLayout rootView, @NonNull CheckBox autoAccept,
      @NonNull AppCompatButton bStartBusyBtn, @NonNull ProgressBar pbLoading,
      @NonNull ProgressBar pbLoading2, @NonNull RecyclerView rvOrderList,
      @NonNull SwipeRefreshLayout srLayout, @NonNull LinearLayout statusLayout,
      @NonNull TextView tvDateText, @NonNull TextView tvNoOrder, @NonNull TextView tvTimeText) {
    this.rootView = rootView;
    this.autoAccept = autoAccept;
    this.bStartBusyBtn = bStartBusyBtn;
    this.pbLoading = pbLoading;
    this.pbLoading2 = pbLoading2;
    this.rvOrderList = rvOrderList;
    this.srLayout = srLayout;
    this.statusLayout = statusLayout;
    this.tvDateText = tvDateText;
    this.tvNoOrder = tvNoOrder;
    this.tvTimeText = tvTimeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeliveryBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given, and attaching never happens during
    // inflation itself.
    View root = inflater.inflate(R.layout.fragment_delivery, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeliveryBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that the failure branch can name the missing view.
    int id;
    missingId: {
      id = R.id.auto_accept;
      CheckBox autoAccept = ViewBindings.findChildViewById(rootView, id);
      if (autoAccept == null) {
        break missingId;
      }

      id = R.id.b_startBusyBtn;
      AppCompatButton bStartBusyBtn = ViewBindings.findChildViewById(rootView, id);
      if (bStartBusyBtn == null) {
        break missingId;
      }

      // Resource ids are case-sensitive, so pb_Loading with a capital L must match the layout
      // exactly.
      id = R.id.pb_Loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.pb_Loading2;
      ProgressBar pbLoading2 = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading2 == null) {
        break missingId;
      }

      id = R.id.rv_orderList;
      RecyclerView rvOrderList = ViewBindings.findChildViewById(rootView, id);
      if (rvOrderList == null) {
        break missingId;
      }

      id = R.id.sr_layout;
      SwipeRefreshLayout srLayout = ViewBindings.findChildViewById(rootView, id);
      if (srLayout == null) {
        break missingId;
      }

      id = R.id.statusLayout;
      LinearLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.tv_dateText;
      TextView tvDateText = ViewBindings.findChildViewById(rootView, id);
      if (tvDateText == null) {
        break missingId;
      }

      id = R.id.tv_noOrder;
      TextView tvNoOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvNoOrder == null) {
        break missingId;
      }

      id = R.id.tv_timeText;
      TextView tvTimeText = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even when all ten
      // children were found.
      return new FragmentDeliveryBinding((LinearLayout) rootView, autoAccept, bStartBusyBtn,
          pbLoading, pbLoading2, rvOrderList, srLayout, statusLayout, tvDateText, tvNoOrder,
          tvTimeText);
    }
    // Converts the failed id to its full resource name for the message, for example
    // com.evdatec.time2sync:id/tv_noOrder.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
