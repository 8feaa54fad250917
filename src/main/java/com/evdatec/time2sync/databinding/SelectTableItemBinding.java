/*
 * Binds the select_table_item layout, whose root is a MaterialCardView, to typed references for
 * that card, its image and its table-number text. inflate builds the tree and passes the root to
 * bind, which resolves the children by id and stores everything in final fields.
 */
package com.evdatec.time2sync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.evdatec.time2sync.R;

public final class SelectTableItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView container;

  @NonNull
  public final ImageView ivTableImg;

  @NonNull
  public final TextView tableNo;

  private SelectTableItemBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView container, @NonNull ImageView ivTableImg,
      @NonNull TextView tableNo) {
    this.rootView = rootView;
    this.container = container;
    this.ivTableImg = ivTableImg;
    this.tableNo = tableNo;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectTableItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectTableItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the view is added to it below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.select_table_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectTableItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The card is the root view itself rather than a child that is looked up, so container and
      // getRoot() return the same object. id is not set here, so a root of another type fails with
      // ClassCastException, not with the missing-id exception.
      MaterialCardView container = (MaterialCardView) rootView;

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

      return new SelectTableItemBinding((MaterialCardView) rootView, container, ivTableImg,
          tableNo);
    }
    // Reached only through a break. getResourceName turns the numeric id into its resource name
    // for the message, for example the iv_tableImg entry when that image is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
