/*
 * Wraps the face_lock_dialog layout so callers reach its success container, success image, PinView
 * and label through typed final fields. Both inflate overloads end in bind, which resolves every
 * required child once; the private constructor only stores what bind found. A root that is not a
 * ConstraintLayout, or a layout lacking any of the four ids, fails in bind rather than later.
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

import com.chaos.view.PinView;
import com.evdatec.time2sync.R;

public final class FaceLockDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clSuccessLayout;

  @NonNull
  public final ImageView ivSuccess;

  @NonNull
  public final PinView pinview;

  @NonNull
  public final TextView tvFLabel;

  private FaceLockDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSuccessLayout, @NonNull ImageView ivSuccess,
      @NonNull PinView pinview, @NonNull TextView tvFLabel) {
    this.rootView = rootView;
    this.clSuccessLayout = clSuccessLayout;
    this.ivSuccess = ivSuccess;
    this.pinview = pinview;
    this.tvFLabel = tvFLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FaceLockDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaceLockDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater give the root the parent's layout params,
    // and the attach is done by hand below. A true attachToParent therefore needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.face_lock_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaceLockDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so after a break it still names the view that was not
    // found.
    missingId: {
      id = R.id.cl_successLayout;
      ConstraintLayout clSuccessLayout = ViewBindings.findChildViewById(rootView, id);
      if (clSuccessLayout == null) {
        break missingId;
      }

      id = R.id.iv_success;
      ImageView ivSuccess = ViewBindings.findChildViewById(rootView, id);
      if (ivSuccess == null) {
        break missingId;
      }

      id = R.id.pinview;
      PinView pinview = ViewBindings.findChildViewById(rootView, id);
      if (pinview == null) {
        break missingId;
      }

      id = R.id.tv_fLabel;
      TextView tvFLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvFLabel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new FaceLockDialogBinding((ConstraintLayout) rootView, clSuccessLayout, ivSuccess,
          pinview, tvFLabel);
    }
    // Turns the numeric id into a readable name, such as com.evdatec.time2sync:id/pinview, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
