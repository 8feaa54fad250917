package com.evdatec.time2sync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.time2sync.R;

/**
 * Binding for out_of_stock_dialog: the okay button under a LinearLayout root. bind never
 * returns with it null.
 */
public final class OutOfStockDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button bOkay;

  private OutOfStockDialogBinding(@NonNull LinearLayout rootView, @NonNull Button bOkay) {
    this.rootView = rootView;
    this.bOkay = bOkay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OutOfStockDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_* attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OutOfStockDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps root as the inflated view rather than parent, which bind relies
    // on.
    View root = inflater.inflate(R.layout.out_of_stock_dialog, parent, false);
    if (attachToParent) {
      // Throws when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OutOfStockDialogBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.b_okay;
      Button bOkay = ViewBindings.findChildViewById(rootView, id);
      if (bOkay == null) {
        break missingId;
      }

      // Throws ClassCastException if the root element is not a LinearLayout.
      return new OutOfStockDialogBinding((LinearLayout) rootView, bOkay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
