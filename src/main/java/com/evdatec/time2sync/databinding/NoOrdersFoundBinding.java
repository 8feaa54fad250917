/*
 * Wraps a layout whose root is itself a single TextView: inflate produces that view and bind casts
 * it, so getRoot and noOrderText return the same object.
 */
package com.evdatec.time2sync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evdatec.time2sync.R;

public final class NoOrdersFoundBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView noOrderText;

  private NoOrdersFoundBinding(@NonNull TextView rootView, @NonNull TextView noOrderText) {
    this.rootView = rootView;
    this.noOrderText = noOrderText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static NoOrdersFoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoOrdersFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.no_orders_found, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoOrdersFoundBinding bind(@NonNull View rootView) {
    // An explicit guard, because no child lookup runs here that would otherwise stop on a null
    // root; the message names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child search is done: the root is the text view, and the cast throws ClassCastException
    // if rootView is of another class.
    TextView noOrderText = (TextView) rootView;

    return new NoOrdersFoundBinding((TextView) rootView, noOrderText);
  }
}
