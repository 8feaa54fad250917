/*
 * Binds the menu_item2 layout, whose root is itself a TextView, so there are no children to look
 * up and both fields refer to that one view.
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

public final class MenuItem2Binding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView itemName;

  private MenuItem2Binding(@NonNull TextView rootView, @NonNull TextView itemName) {
    this.rootView = rootView;
    this.itemName = itemName;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuItem2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.menu_item2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuItem2Binding bind(@NonNull View rootView) {
    // A null argument is rejected at once with a NullPointerException naming the parameter, before
    // any cast is tried.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root doubles as itemName; the cast throws ClassCastException if the view passed in is
    // not a TextView.
    TextView itemName = (TextView) rootView;

    return new MenuItem2Binding((TextView) rootView, itemName);
  }
}
