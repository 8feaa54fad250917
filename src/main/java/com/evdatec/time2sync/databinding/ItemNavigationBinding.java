/*
 * Gives typed access to the four child views of the item_navigation layout, held under a
 * ConstraintLayout root. The inflate overloads build the tree and pass it to bind. bind resolves
 * each child by id in a fixed order and builds the object only when all four are found; otherwise
 * it throws a NullPointerException that names the first missing id.
 */
package com.evdatec.time2sync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.time2sync.R;

public final class ItemNavigationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout clContener;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivLine;

  @NonNull
  public final TextView tvButtonName;

  private ItemNavigationBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout clContener, @NonNull ImageView ivIcon, @NonNull ImageView ivLine,
      @NonNull TextView tvButtonName) {
    this.rootView = rootView;
    this.clContener = clContener;
    this.ivIcon = ivIcon;
    this.ivLine = ivLine;
    this.tvButtonName = tvButtonName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attachment happens manually below and needs a non-null
    // parent when the flag is true.
    View root = inflater.inflate(R.layout.item_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNavigationBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its id below.
    int id;
    missingId: {
      id = R.id.cl_contener;
      LinearLayout clContener = ViewBindings.findChildViewById(rootView, id);
      if (clContener == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_line;
      ImageView ivLine = ViewBindings.findChildViewById(rootView, id);
      if (ivLine == null) {
        break missingId;
      }

      id = R.id.tvButtonName;
      TextView tvButtonName = ViewBindings.findChildViewById(rootView, id);
      if (tvButtonName == null) {
        break missingId;
      }

      return new ItemNavigationBinding((ConstraintLayout) rootView, clContener, ivIcon, ivLine,
          tvButtonName);
    }
    // Reached only through a break, so id still holds the last lookup tried, which is the one that
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
