/*
 * Binds the table_available layout to typed fields: inflate builds the view tree from
 * R.layout.table_available, adds it to a parent when asked, and passes the root to bind. bind
 * looks up eleven required children by id in a fixed order. It then either builds an instance
 * through the private constructor or throws a NullPointerException naming the first id it could
 * not find. Every field is final and assigned once in the constructor, so an instance only ever
 * holds non-null views from one inflated tree, and getRoot returns that tree's root.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.time2sync.R;

public final class TableAvailableBinding implements ViewBinding {
  /**
   * The root that was passed to bind, kept private and handed out only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clSuccessLayout;

  @NonNull
  public final LinearLayout clSuccessLayouts;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final AppCompatButton mbDoneBtn;

  @NonNull
  public final TextView srCheckIn;

  @NonNull
  public final TextView srCheckOut;

  @NonNull
  public final TextView srDates;

  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tvCheck;

  @NonNull
  public final TextView tvLabel2;

  @NonNull
  public final TextView tvReservDate;

  /**
   * Private so that bind is the only way to build an instance; bind calls it only after every
   * lookup has returned a view, which backs the NonNull annotations on the fields.
   */
  private TableAvailableBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSuccessLayout, @NonNull LinearLayout clSuccessLayouts,
      @NonNull ImageView ivLogo, @NonNull AppCompatButton mbDoneBtn, @NonNull TextView srCheckIn,
      @NonNull TextView srCheckOut, @NonNull TextView srDates, @NonNull TextView tv,
      @NonNull TextView tvCheck, @NonNull TextView tvLabel2, @NonNull TextView tvReservDate) {
    this.rootView = rootView;
    this.clSuccessLayout = clSuccessLayout;
    this.clSuccessLayouts = clSuccessLayouts;
    this.ivLogo = ivLogo;
    this.mbDoneBtn = mbDoneBtn;
    this.srCheckIn = srCheckIn;
    this.srCheckOut = srCheckOut;
    this.srDates = srDates;
    this.tv = tv;
    this.tvCheck = tvCheck;
    this.tvLabel2 = tvLabel2;
    this.tvReservDate = tvReservDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TableAvailableBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TableAvailableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below keeps attaching separate from inflating, while
    // a given parent still supplies layout params; when attachToParent is true, parent must be
    // non-null because addView is called on it directly.
    View root = inflater.inflate(R.layout.table_available, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a required view is absent the exception is thrown while
    // the root already sits in the parent.
    return bind(root);
  }

  @NonNull
  public static TableAvailableBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each step stores its id in id before searching, so after a break id holds exactly the id
      // that failed; with both tv_check and tv_Label2 absent, only tv_check is reported because it
      // is checked first.
      id = R.id.cl_successLayout;
      // ViewBindings.findChildViewById searches the descendants of rootView and never matches
      // rootView itself.
      ConstraintLayout clSuccessLayout = ViewBindings.findChildViewById(rootView, id);
      if (clSuccessLayout == null) {
        break missingId;
      }

      id = R.id.cl_successLayouts;
      LinearLayout clSuccessLayouts = ViewBindings.findChildViewById(rootView, id);
      if (clSuccessLayouts == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.mb_doneBtn;
      AppCompatButton mbDoneBtn = ViewBindings.findChildViewById(rootView, id);
      if (mbDoneBtn == null) {
        break missingId;
      }

      id = R.id.sr_checkIn;
      TextView srCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (srCheckIn == null) {
        break missingId;
      }

      id = R.id.sr_checkOut;
      TextView srCheckOut = ViewBindings.findChildViewById(rootView, id);
      if (srCheckOut == null) {
        break missingId;
      }

      id = R.id.sr_dates;
      TextView srDates = ViewBindings.findChildViewById(rootView, id);
      if (srDates == null) {
        break missingId;
      }

      id = R.id.tv_;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.tv_check;
      TextView tvCheck = ViewBindings.findChildViewById(rootView, id);
      if (tvCheck == null) {
        break missingId;
      }

      id = R.id.tv_Label2;
      TextView tvLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel2 == null) {
        break missingId;
      }

      id = R.id.tv_reserv_date;
      TextView tvReservDate = ViewBindings.findChildViewById(rootView, id);
      if (tvReservDate == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a ConstraintLayout; a root of any other type throws
      // ClassCastException here, after all lookups have succeeded.
      return new TableAvailableBinding((ConstraintLayout) rootView, clSuccessLayout,
          clSuccessLayouts, ivLogo, mbDoneBtn, srCheckIn, srCheckOut, srDates, tv, tvCheck,
          tvLabel2, tvReservDate);
    }
    // Resolves the numeric id to its full name for the message, for example
    // "com.evdatec.time2sync:id/tv_check".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
