/*
 * Maps the switch_business layout, a LinearLayout root, onto a switch-button row, a RecyclerView,
 * the root container and a text label. inflate produces the tree and passes its root to bind. bind
 * resolves the children by id in a fixed order and throws with the name of the first id it cannot
 * find.
 */
package com.evdatec.time2sync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.time2sync.R;

public final class SwitchBusinessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llSwitchButton;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Refers to the same LinearLayout as getRoot(); bind assigns it from the root rather than by
   * looking it up.
   */
  @NonNull
  public final LinearLayout switchContainer;

  @NonNull
  public final TextView switchText;

  private SwitchBusinessBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llSwitchButton, @NonNull RecyclerView recyclerView,
      @NonNull LinearLayout switchContainer, @NonNull TextView switchText) {
    this.rootView = rootView;
    this.llSwitchButton = llSwitchButton;
    this.recyclerView = recyclerView;
    this.switchContainer = switchContainer;
    this.switchText = switchText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchBusinessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwitchBusinessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view here, so adding it to parent happens only below and
    // only when asked. parent must then be non-null.
    View root = inflater.inflate(R.layout.switch_business, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchBusinessBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_switchButton;
      LinearLayout llSwitchButton = ViewBindings.findChildViewById(rootView, id);
      if (llSwitchButton == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // No break can happen at this step. A root that is not a LinearLayout throws
      // ClassCastException here instead of the missing-view exception, and only after
      // ll_switchButton and recyclerView were found.
      LinearLayout switchContainer = (LinearLayout) rootView;

      id = R.id.switch_text;
      TextView switchText = ViewBindings.findChildViewById(rootView, id);
      if (switchText == null) {
        break missingId;
      }

      return new SwitchBusinessBinding((LinearLayout) rootView, llSwitchButton, recyclerView,
          switchContainer, switchText);
    }
    // id holds whichever of ll_switchButton, recyclerView or switch_text failed first, and
    // getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
