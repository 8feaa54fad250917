/*
 * Binds the individual_business layout, whose LinearLayout root holds an image view and a name
 * view. bind looks up those two children by ID, in that order. If either is absent it throws a
 * NullPointerException naming the first missing ID; otherwise it builds the binding with the root
 * also exposed as a public field.
 */
package com.evdatec.time2sync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.time2sync.R;

public final class IndividualBusinessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView businessImage;

  @NonNull
  public final TextView businessName;

  /**
   * This field refers to the same object as the root, not to a separate child, so anything done
   * through it or through getRoot affects one single view.
   */
  @NonNull
  public final LinearLayout individualBusiness;

  private IndividualBusinessBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView businessImage, @NonNull TextView businessName,
      @NonNull LinearLayout individualBusiness) {
    this.rootView = rootView;
    this.businessImage = businessImage;
    this.businessName = businessName;
    this.individualBusiness = individualBusiness;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IndividualBusinessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IndividualBusinessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while declining to attach gives the root layout parameters for that
    // container. The manual addView below then needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.individual_business, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IndividualBusinessBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the error below.
    int id;
    missingId: {
      id = R.id.businessImage;
      ImageView businessImage = ViewBindings.findChildViewById(rootView, id);
      if (businessImage == null) {
        break missingId;
      }

      id = R.id.businessName;
      TextView businessName = ViewBindings.findChildViewById(rootView, id);
      if (businessName == null) {
        break missingId;
      }

      // No lookup is needed here because this view is the root itself, cast to LinearLayout.
      LinearLayout individualBusiness = (LinearLayout) rootView;

      // The root is passed twice, once for the private field and once as individualBusiness, so
      // both hold the same LinearLayout.
      return new IndividualBusinessBinding((LinearLayout) rootView, businessImage, businessName,
          individualBusiness);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
