/*
 * Holds typed references to the two child views of the mev_lock_dialog layout, an ImageView under
 * lock_img and a TextView under mev_tax, below a ConstraintLayout root. Both inflate overloads end
 * in bind. bind looks each id up in turn and either builds the binding or throws, naming the first
 * id it could not find. A caller that receives an instance therefore has every field set.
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

public final class MevLockDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView lockImg;

  @NonNull
  public final TextView mevTax;

  private MevLockDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView lockImg,
      @NonNull TextView mevTax) {
    this.rootView = rootView;
    this.lockImg = lockImg;
    this.mevTax = mevTax;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MevLockDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MevLockDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that the inflater returns the layout's own root and not
    // parent, which bind needs. Attaching is done by hand on the next lines.
    View root = inflater.inflate(R.layout.mev_lock_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MevLockDialogBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.lock_img;
      ImageView lockImg = ViewBindings.findChildViewById(rootView, id);
      if (lockImg == null) {
        break missingId;
      }

      id = R.id.mev_tax;
      TextView mevTax = ViewBindings.findChildViewById(rootView, id);
      if (mevTax == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout, and it runs only after both
      // lookups have succeeded.
      return new MevLockDialogBinding((ConstraintLayout) rootView, lockImg, mevTax);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
