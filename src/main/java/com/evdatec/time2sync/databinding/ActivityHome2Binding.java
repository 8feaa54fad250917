/*
 * Binds the views of the activity_home2 layout, whose root is a ConstraintLayout, to eight typed
 * final fields. inflate builds the tree from the layout and passes it to bind, which can also take
 * a tree inflated elsewhere. bind checks each required id in a fixed order and throws on the first
 * one missing; otherwise it hands every view to the private constructor, so no field is left null.
 */
package com.evdatec.time2sync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.time2sync.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityHome2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView ivBusinessImg;

  /**
   * Typed as CircleImageView from the de.hdodenhof library, so the layout must declare that class
   * for iv_profileImg; another view type fails the cast when bind assigns it.
   */
  @NonNull
  public final CircleImageView ivProfileImg;

  @NonNull
  public final LinearLayout llBusinessLayout;

  @NonNull
  public final LinearLayout llProfileLayout;

  @NonNull
  public final RecyclerView rvNavigationBtn;

  @NonNull
  public final TextView tvBusinessName;

  @NonNull
  public final TextView tvUserName;

  /**
   * Private; only bind calls it, after all eight lookups have succeeded.
   */
  private ActivityHome2Binding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout container,
      @NonNull ImageView ivBusinessImg, @NonNull CircleImageView ivProfileImg,
      @NonNull LinearLayout llBusinessLayout, @NonNull LinearLayout llProfileLayout,
      @NonNull RecyclerView rvNavigationBtn, @NonNull TextView tvBusinessName,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.container = container;
    this.ivBusinessImg = ivBusinessImg;
    this.ivProfileImg = ivProfileImg;
    this.llBusinessLayout = llBusinessLayout;
    this.llProfileLayout = llProfileLayout;
    this.rvNavigationBtn = rvNavigationBtn;
    this.tvBusinessName = tvBusinessName;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHome2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and gets no LayoutParams from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHome2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself; parent only supplies
    // LayoutParams, and attaching is done by addView below.
    View root = inflater.inflate(R.layout.activity_home2, parent, false);
    // attachToParent set to true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHome2Binding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names the view that was not found.
    int id;
    missingId: {
      // Lookups run from container through tv_userName; if, say, iv_profileImg is absent, id holds
      // R.id.iv_profileImg when the block exits, and the later ids are never checked.
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.iv_businessImg;
      ImageView ivBusinessImg = ViewBindings.findChildViewById(rootView, id);
      if (ivBusinessImg == null) {
        break missingId;
      }

      id = R.id.iv_profileImg;
      CircleImageView ivProfileImg = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileImg == null) {
        break missingId;
      }

      id = R.id.ll_businessLayout;
      LinearLayout llBusinessLayout = ViewBindings.findChildViewById(rootView, id);
      if (llBusinessLayout == null) {
        break missingId;
      }

      id = R.id.ll_profileLayout;
      LinearLayout llProfileLayout = ViewBindings.findChildViewById(rootView, id);
      if (llProfileLayout == null) {
        break missingId;
      }

      id = R.id.rv_navigationBtn;
      RecyclerView rvNavigationBtn = ViewBindings.findChildViewById(rootView, id);
      if (rvNavigationBtn == null) {
        break missingId;
      }

      id = R.id.tv_businessName;
      TextView tvBusinessName = ViewBindings.findChildViewById(rootView, id);
      if (tvBusinessName == null) {
        break missingId;
      }

      id = R.id.tv_userName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // The cast needs the root to be a ConstraintLayout; any other type throws
      // ClassCastException.
      return new ActivityHome2Binding((ConstraintLayout) rootView, container, ivBusinessImg,
          ivProfileImg, llBusinessLayout, llProfileLayout, rvNavigationBtn, tvBusinessName,
          tvUserName);
    }
    // getResourceName turns the held id into its package:id/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
