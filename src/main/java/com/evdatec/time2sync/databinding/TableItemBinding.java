/*
 * Wraps the table_item layout's views: inflate builds R.layout.table_item, optionally adds it to a
 * parent, and calls bind, which looks up clContener, ivTable and tvTableNo in that order. If any
 * of them is absent, bind throws a NullPointerException naming that id. Otherwise the private
 * constructor stores the three views and the root, and getRoot returns the root.
 */
package com.evdatec.time2sync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.time2sync.R;

public final class TableItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContener;

  @NonNull
  public final ImageView ivTable;

  @NonNull
  public final TextView tvTableNo;

  /**
   * Only bind calls this, after all three lookups have returned views.
   */
  private TableItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContener, @NonNull ImageView ivTable,
      @NonNull TextView tvTableNo) {
    this.rootView = rootView;
    this.clContener = clContener;
    this.ivTable = ivTable;
    this.tvTableNo = tvTableNo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TableItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TableItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here; when attachToParent is true the root is added just below
    // instead, which needs a non-null parent.
    View root = inflater.inflate(R.layout.table_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TableItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is reassigned before each lookup, so after a break it holds the id that failed, for
      // example iv_table if clContener was found but ivTable was not.
      id = R.id.cl_contener;
      ConstraintLayout clContener = ViewBindings.findChildViewById(rootView, id);
      if (clContener == null) {
        break missingId;
      }

      id = R.id.iv_table;
      ImageView ivTable = ViewBindings.findChildViewById(rootView, id);
      if (ivTable == null) {
        break missingId;
      }

      id = R.id.tv_tableNo;
      TextView tvTableNo = ViewBindings.findChildViewById(rootView, id);
      if (tvTableNo == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new TableItemBinding((ConstraintLayout) rootView, clContener, ivTable, tvTableNo);
    }
    // getResourceName turns the numeric id into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
