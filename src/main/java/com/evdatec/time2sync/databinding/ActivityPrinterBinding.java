/*
 * Binds activity_printer, whose root FrameLayout is the only view the binding exposes. bind
 * performs no child lookups, so unlike the other bindings here it cannot fail on a missing ID.
 */
package com.evdatec.time2sync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evdatec.time2sync.R;

public final class ActivityPrinterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView, because bind assigns the root itself to this field, so
   * printerContainer and getRoot() return one view.
   */
  @NonNull
  public final FrameLayout printerContainer;

  private ActivityPrinterBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout printerContainer) {
    this.rootView = rootView;
    this.printerContainer = printerContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrinterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrinterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_printer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrinterBinding bind(@NonNull View rootView) {
    // Needed because bind has no lookup that would otherwise reject a null root; casting null
    // succeeds in Java, so without this check the null would reach both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a FrameLayout.
    FrameLayout printerContainer = (FrameLayout) rootView;

    return new ActivityPrinterBinding((FrameLayout) rootView, printerContainer);
  }
}
