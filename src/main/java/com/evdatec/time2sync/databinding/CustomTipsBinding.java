/*
 * Binds the custom_tips layout, a ConstraintLayout root holding a send button, an amount EditText,
 * an image, two text views, a MaterialCardView and two container layouts. inflate creates the tree
 * and delegates to bind. bind looks up all eight children by ID in a fixed order and throws naming
 * the first one absent, so every public field of a built binding is non-null.
 */
package com.evdatec.time2sync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.evdatec.time2sync.R;

public final class CustomTipsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton bSend;

  @NonNull
  public final ConstraintLayout clSuccessLayout;

  @NonNull
  public final LinearLayout clSuccessLayouts;

  @NonNull
  public final EditText etAmount;

  @NonNull
  public final ImageView ivImg;

  /**
   * Named layout_2 but filled from the view with ID layout. Code that searches this class for a
   * field named layout will not find one.
   */
  @NonNull
  public final MaterialCardView layout_2;

  @NonNull
  public final TextView tvLabel2;

  @NonNull
  public final TextView tvName;

  private CustomTipsBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton bSend,
      @NonNull ConstraintLayout clSuccessLayout, @NonNull LinearLayout clSuccessLayouts,
      @NonNull EditText etAmount, @NonNull ImageView ivImg, @NonNull MaterialCardView layout_2,
      @NonNull TextView tvLabel2, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.bSend = bSend;
    this.clSuccessLayout = clSuccessLayout;
    this.clSuccessLayouts = clSuccessLayouts;
    this.etAmount = etAmount;
    this.ivImg = ivImg;
    this.layout_2 = layout_2;
    this.tvLabel2 = tvLabel2;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root the parent's layout params without
    // adding it. When attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.custom_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomTipsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so after any break id holds the missing view's ID. For
    // example, an absent et_amount stops the search there, and tv_name is never checked.
    missingId: {
      id = R.id.b_send;
      AppCompatButton bSend = ViewBindings.findChildViewById(rootView, id);
      if (bSend == null) {
        break missingId;
      }

      id = R.id.cl_successLayout;
      ConstraintLayout clSuccessLayout = ViewBindings.findChildViewById(rootView, id);
      if (clSuccessLayout == null) {
        break missingId;
      }

      id = R.id.cl_successLayouts;
      LinearLayout clSuccessLayouts = ViewBindings.findChildViewById(rootView, id);
      if (clSuccessLayouts == null) {
        break missingId;
      }

      id = R.id.et_amount;
      EditText etAmount = ViewBindings.findChildViewById(rootView, id);
      if (etAmount == null) {
        break missingId;
      }

      id = R.id.iv_img;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.layout;
      MaterialCardView layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.tv_Label2;
      TextView tvLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel2 == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Arguments must stay in parameter order. tvLabel2 and tvName are both TextView, and
      // clSuccessLayout shares the root's ConstraintLayout type, so a swap would still compile.
      // The root cast throws ClassCastException for any other root type.
      return new CustomTipsBinding((ConstraintLayout) rootView, bSend, clSuccessLayout,
          clSuccessLayouts, etAmount, ivImg, layout, tvLabel2, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
