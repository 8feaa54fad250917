/*
 * Binds fragment_phone_order. The binding holds only the root FrameLayout and no child views, and
 * both inflate overloads lead into bind, which checks for null and casts.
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

public final class FragmentPhoneOrderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentPhoneOrderBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhoneOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhoneOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root is returned and bound; attaching by addView
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_phone_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhoneOrderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout throws ClassCastException here; with no children to look
    // up, nothing else can fail.
    return new FragmentPhoneOrderBinding((FrameLayout) rootView);
  }
}
