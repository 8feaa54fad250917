/*
 * Wraps the amounts_layout, whose root view is itself an EditText, so there are no children to
 * look up. inflate builds the view and passes it to bind, which reuses the root as the tvAmount
 * field.
 */
package com.evdatec.time2sync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evdatec.time2sync.R;

public final class AmountsLayoutBinding implements ViewBinding {
  @NonNull
  private final EditText rootView;

  @NonNull
  public final EditText tvAmount;

  private AmountsLayoutBinding(@NonNull EditText rootView, @NonNull EditText tvAmount) {
    this.rootView = rootView;
    this.tvAmount = tvAmount;
  }

  @Override
  @NonNull
  public EditText getRoot() {
    return rootView;
  }

  @NonNull
  public static AmountsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AmountsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.amounts_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmountsLayoutBinding bind(@NonNull View rootView) {
    // An explicit null check takes the place of child lookups. A null root fails with the message
    // rootView before any cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // tvAmount and the root are the same object. A root that is not an EditText throws
    // ClassCastException.
    EditText tvAmount = (EditText) rootView;
    return new AmountsLayoutBinding((EditText) rootView, tvAmount);
  }
}
