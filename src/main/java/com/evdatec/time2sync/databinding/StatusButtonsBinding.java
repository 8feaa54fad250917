/*
 * Binds the status_buttons layout, a MaterialCardView root holding one status TextView. inflate
 * creates the card and passes it to bind. bind casts the root, finds the text by id, and stores
 * both in final fields of the returned instance.
 */
package com.evdatec.time2sync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.evdatec.time2sync.R;

public final class StatusButtonsBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView container;

  @NonNull
  public final TextView tvStatus;

  private StatusButtonsBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView container, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.container = container;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static StatusButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatusButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; the card is added to it below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.status_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatusButtonsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The container is the root card itself, so container and getRoot() are one object; only
      // tv_status is actually searched for.
      MaterialCardView container = (MaterialCardView) rootView;

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      return new StatusButtonsBinding((MaterialCardView) rootView, container, tvStatus);
    }
    // Runs only when tv_status is absent, since that is the one lookup that can break out. The
    // message then carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
