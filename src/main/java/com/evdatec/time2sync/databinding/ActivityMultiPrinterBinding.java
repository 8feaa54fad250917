/*
 * Binds activity_multi_printer, a LinearLayout root holding two buttons and a RecyclerView, to
 * typed fields. The inflate overloads create the tree and delegate to bind, which looks up the
 * three children in order and returns a binding only when all are present.
 */
package com.evdatec.time2sync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.time2sync.R;

public final class ActivityMultiPrinterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button addPrinterBtn;

  @NonNull
  public final RecyclerView printerList;

  @NonNull
  public final Button testAllBtn;

  private ActivityMultiPrinterBinding(@NonNull LinearLayout rootView,
      @NonNull Button addPrinterBtn, @NonNull RecyclerView printerList,
      @NonNull Button testAllBtn) {
    this.rootView = rootView;
    this.addPrinterBtn = addPrinterBtn;
    this.printerList = printerList;
    this.testAllBtn = testAllBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMultiPrinterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated against parent for its layout parameters but never attached there by
   * the inflater. Attachment happens only through addView when attachToParent is true, which then
   * requires a non-null parent.
   */
  @NonNull
  public static ActivityMultiPrinterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_multi_printer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMultiPrinterBinding bind(@NonNull View rootView) {
    int id;
    // If addPrinter_btn is found but printer_list is not, the break leaves id at R.id.printer_list
    // and the exception below names that ID; testAll_btn is never looked up.
    missingId: {
      id = R.id.addPrinter_btn;
      Button addPrinterBtn = ViewBindings.findChildViewById(rootView, id);
      if (addPrinterBtn == null) {
        break missingId;
      }

      id = R.id.printer_list;
      RecyclerView printerList = ViewBindings.findChildViewById(rootView, id);
      if (printerList == null) {
        break missingId;
      }

      id = R.id.testAll_btn;
      Button testAllBtn = ViewBindings.findChildViewById(rootView, id);
      if (testAllBtn == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityMultiPrinterBinding((LinearLayout) rootView, addPrinterBtn, printerList,
          testAllBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
