/*
 * Binds the select_table_item2 layout to typed references for its card, image and table-number
 * text. Each inflate method builds the view tree from the layout resource, attaches it to a parent
 * only when asked, then hands the root to bind. bind finds each child by id and passes them, with
 * the root, to the private constructor, so an instance holds either every view or is never
 * created.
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

import com.google.android.material.card.MaterialCardView;
import com.evdatec.time2sync.R;

public final class SelectTableItem2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView container;

  @NonNull
  public final ImageView ivTableImg;

  @NonNull
  public final TextView tableNo;

  private SelectTableItem2Binding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView container, @NonNull ImageView ivTableImg,
      @NonNull TextView tableNo) {
    this.rootView = rootView;
    this.container = container;
    this.ivTableImg = ivTableImg;
    this.tableNo = tableNo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectTableItem2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectTableItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for that parent
    // without adding the view, so attaching depends only on the flag below. When attachToParent is
    // true, parent must not be null.
    View root = inflater.inflate(R.layout.select_table_item2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectTableItem2Binding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the first missing
    // view. For example, a layout lacking both R.id.iv_tableImg and R.id.tableNo reports
    // iv_tableImg.
    missingId: {
      id = R.id.container;
      MaterialCardView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.iv_tableImg;
      ImageView ivTableImg = ViewBindings.findChildViewById(rootView, id);
      if (ivTableImg == null) {
        break missingId;
      }

      id = R.id.tableNo;
      TextView tableNo = ViewBindings.findChildViewById(rootView, id);
      if (tableNo == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException rather than
      // the NullPointerException below.
      return new SelectTableItem2Binding((ConstraintLayout) rootView, container, ivTableImg,
          tableNo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
