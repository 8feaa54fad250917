/*
 * Binds the select_card_type layout: a close ImageView, a RecyclerView and a heading TextView
 * under a ConstraintLayout root. inflate delegates to bind, which requires all three ids and
 * reports the first absent one by resource name. The RecyclerView is exposed without an adapter or
 * layout manager. Both must be supplied elsewhere before it can display any rows.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.time2sync.R;

public final class SelectCardTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rvCardData;

  @NonNull
  public final TextView tvDialogHeading;

  private SelectCardTypeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
      @NonNull RecyclerView rvCardData, @NonNull TextView tvDialogHeading) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.rvCardData = rvCardData;
    this.tvDialogHeading = tvDialogHeading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectCardTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's XML layout attributes are ignored until the view is placed in
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectCardTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach, so root is the layout's own ConstraintLayout. addView then
    // attaches it when asked, and throws if parent is null.
    View root = inflater.inflate(R.layout.select_card_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectCardTypeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup so that a break leaves it naming the missing view. With both
    // rv_cardData and tv_dialogHeading absent, rv_cardData is reported.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rv_cardData;
      RecyclerView rvCardData = ViewBindings.findChildViewById(rootView, id);
      if (rvCardData == null) {
        break missingId;
      }

      id = R.id.tv_dialogHeading;
      TextView tvDialogHeading = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogHeading == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a ConstraintLayout; any other type fails
      // here with ClassCastException.
      return new SelectCardTypeBinding((ConstraintLayout) rootView, ivClose, rvCardData,
          tvDialogHeading);
    }
    // getResourceName yields a package:type/name string, so the message reads like
    // com.evdatec.time2sync:id/iv_close rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
