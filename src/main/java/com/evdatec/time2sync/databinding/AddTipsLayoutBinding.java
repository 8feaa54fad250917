/*
 * Binds the add_tips_layout view tree, whose ConstraintLayout root holds two buttons, an inner
 * ConstraintLayout, an image, a RecyclerView and a text view. inflate builds the tree and passes
 * it to bind. bind resolves the six children by ID in a fixed order, and the private constructor
 * only runs once all six are found.
 */
package com.evdatec.time2sync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.time2sync.R;

public final class AddTipsLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton bCustom;

  @NonNull
  public final AppCompatButton bSkip;

  @NonNull
  public final ConstraintLayout clSuccessLayout;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvLabel2;

  private AddTipsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton bCustom, @NonNull AppCompatButton bSkip,
      @NonNull ConstraintLayout clSuccessLayout, @NonNull ImageView ivImg,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvLabel2) {
    this.rootView = rootView;
    this.bCustom = bCustom;
    this.bSkip = bSkip;
    this.clSuccessLayout = clSuccessLayout;
    this.ivImg = ivImg;
    this.recyclerView = recyclerView;
    this.tvLabel2 = tvLabel2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddTipsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddTipsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.add_tips_layout, parent, false);
    // attachToParent true requires a non-null parent. The view is added before bind runs, so a
    // missing child still throws while the view is already attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddTipsLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block acts as an early exit. Each failed lookup breaks out with id still
    // holding that view's ID, so the error names the first missing view in lookup order. For
    // example, if b_skip is absent, the message ends with its resource name and the later views
    // are never searched.
    missingId: {
      id = R.id.b_custom;
      AppCompatButton bCustom = ViewBindings.findChildViewById(rootView, id);
      if (bCustom == null) {
        break missingId;
      }

      id = R.id.b_skip;
      AppCompatButton bSkip = ViewBindings.findChildViewById(rootView, id);
      if (bSkip == null) {
        break missingId;
      }

      id = R.id.cl_successLayout;
      ConstraintLayout clSuccessLayout = ViewBindings.findChildViewById(rootView, id);
      if (clSuccessLayout == null) {
        break missingId;
      }

      id = R.id.iv_img;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_Label2;
      TextView tvLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel2 == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout. A root of any other type throws ClassCastException
      // here, after all lookups have succeeded.
      return new AddTipsLayoutBinding((ConstraintLayout) rootView, bCustom, bSkip,
          clSuccessLayout, ivImg, recyclerView, tvLabel2);
    }
    // Only reached through a break. getResourceName turns the numeric ID into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
