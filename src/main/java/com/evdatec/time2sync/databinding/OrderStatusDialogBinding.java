/*
 * Builds a typed view holder for order_status_dialog. Each inflate overload inflates the layout
 * without attaching, attaches it by hand if asked, and hands the root to bind. bind checks the
 * seven required children one at a time and calls the private constructor only when all are found;
 * otherwise it throws a NullPointerException that names the first missing id. All fields are
 * final, so the binding stays fixed to the views it was built with.
 */
package com.evdatec.time2sync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.time2sync.R;

/**
 * Binds order_status_dialog, the order result dialog: status image and text, error message, cash
 * change line, receipt download button and loader. All seven views are required.
 */
public final class OrderStatusDialogBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind stores the given root after casting it to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar internetLoader;

  @NonNull
  public final ImageView ivOrderStatus;

  @NonNull
  public final Button receiptDownloadBtn;

  /**
   * Typed EditText, so callers can both read and set its text; the lookup in bind requires the
   * view with this id to be an EditText.
   */
  @NonNull
  public final EditText tvCashChangeInputField;

  @NonNull
  public final TextView tvCashChangeText;

  @NonNull
  public final TextView tvErrorMsg;

  @NonNull
  public final TextView tvOrderStatus;

  /**
   * Only bind calls this, after every view it passes has been checked for null.
   */
  private OrderStatusDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar internetLoader, @NonNull ImageView ivOrderStatus,
      @NonNull Button receiptDownloadBtn, @NonNull EditText tvCashChangeInputField,
      @NonNull TextView tvCashChangeText, @NonNull TextView tvErrorMsg,
      @NonNull TextView tvOrderStatus) {
    this.rootView = rootView;
    this.internetLoader = internetLoader;
    this.ivOrderStatus = ivOrderStatus;
    this.receiptDownloadBtn = receiptDownloadBtn;
    this.tvCashChangeInputField = tvCashChangeInputField;
    this.tvCashChangeText = tvCashChangeText;
    this.tvErrorMsg = tvErrorMsg;
    this.tvOrderStatus = tvOrderStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderStatusDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the caller shows getRoot() itself, and the root's layout_*
    // attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderStatusDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the layout's root instead of parent, which is the view
    // bind expects.
    View root = inflater.inflate(R.layout.order_status_dialog, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderStatusDialogBinding bind(@NonNull View rootView) {
    // The first required view not found is the one reported.
    int id;
    // A failed lookup breaks out of this labeled block with id still set to the failing value. For
    // example, if internetLoader and iv_orderStatus are found but receiptDownloadBtn is not, id is
    // R.id.receiptDownloadBtn when control reaches the throw.
    missingId: {
      id = R.id.internetLoader;
      ProgressBar internetLoader = ViewBindings.findChildViewById(rootView, id);
      if (internetLoader == null) {
        break missingId;
      }

      id = R.id.iv_orderStatus;
      ImageView ivOrderStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivOrderStatus == null) {
        break missingId;
      }

      id = R.id.receiptDownloadBtn;
      Button receiptDownloadBtn = ViewBindings.findChildViewById(rootView, id);
      if (receiptDownloadBtn == null) {
        break missingId;
      }

      id = R.id.tv_cashChangeInputField;
      EditText tvCashChangeInputField = ViewBindings.findChildViewById(rootView, id);
      if (tvCashChangeInputField == null) {
        break missingId;
      }

      id = R.id.tv_cashChangeText;
      TextView tvCashChangeText = ViewBindings.findChildViewById(rootView, id);
      if (tvCashChangeText == null) {
        break missingId;
      }

      id = R.id.tv_errorMsg;
      TextView tvErrorMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMsg == null) {
        break missingId;
      }

      id = R.id.tv_orderStatus;
      TextView tvOrderStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderStatus == null) {
        break missingId;
      }

      // Runs only after all seven lookups succeed; the cast throws ClassCastException if the
      // layout's root is not a LinearLayout.
      return new OrderStatusDialogBinding((LinearLayout) rootView, internetLoader, ivOrderStatus,
          receiptDownloadBtn, tvCashChangeInputField, tvCashChangeText, tvErrorMsg, tvOrderStatus);
    }
    // Turns the int id into its resource name so the exception message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
