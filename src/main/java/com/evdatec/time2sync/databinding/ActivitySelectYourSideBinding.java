/*
 * Gives typed access to eight MaterialButton children of the activity_select_your_side layout,
 * whose root is a ConstraintLayout. Both inflate overloads inflate that layout and pass its root
 * to bind, and bind can also wrap a root inflated elsewhere. bind looks up each button by ID in
 * declaration order. It either returns a binding with all eight final fields set, or throws a
 * NullPointerException naming the first missing ID. The fields never change after construction, so
 * a binding refers to exactly one view tree for its whole life.
 */
package com.evdatec.time2sync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.evdatec.time2sync.R;

public final class ActivitySelectYourSideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton mbCashierSideBtn;

  @NonNull
  public final MaterialButton mbForgotPasswordBtn;

  @NonNull
  public final MaterialButton mbKitchenSideBtn;

  @NonNull
  public final MaterialButton mbLanguageNameBtn;

  @NonNull
  public final MaterialButton mbOrderListScreenBtn;

  @NonNull
  public final MaterialButton mbScreenManagerBtn;

  @NonNull
  public final MaterialButton mbSelfServeScreenBtn;

  @NonNull
  public final MaterialButton mbSignUpBtn;

  /**
   * Private, so the only way to get an instance is through bind, which rejects null for every
   * button.
   */
  private ActivitySelectYourSideBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton mbCashierSideBtn, @NonNull MaterialButton mbForgotPasswordBtn,
      @NonNull MaterialButton mbKitchenSideBtn, @NonNull MaterialButton mbLanguageNameBtn,
      @NonNull MaterialButton mbOrderListScreenBtn, @NonNull MaterialButton mbScreenManagerBtn,
      @NonNull MaterialButton mbSelfServeScreenBtn, @NonNull MaterialButton mbSignUpBtn) {
    this.rootView = rootView;
    this.mbCashierSideBtn = mbCashierSideBtn;
    this.mbForgotPasswordBtn = mbForgotPasswordBtn;
    this.mbKitchenSideBtn = mbKitchenSideBtn;
    this.mbLanguageNameBtn = mbLanguageNameBtn;
    this.mbOrderListScreenBtn = mbOrderListScreenBtn;
    this.mbScreenManagerBtn = mbScreenManagerBtn;
    this.mbSelfServeScreenBtn = mbSelfServeScreenBtn;
    this.mbSignUpBtn = mbSignUpBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectYourSideBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectYourSideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params because attachToRoot is false, and attaching is
    // done below. That step requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_select_your_side, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectYourSideBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Labelled block: a failed lookup breaks out with id holding its ID, and the code after the
    // block turns that ID into the error message.
    missingId: {
      id = R.id.mb_cashierSideBtn;
      // The lookup searches the views under rootView. Because the variable is a MaterialButton, a
      // view with this ID but another class makes the assignment throw a ClassCastException.
      MaterialButton mbCashierSideBtn = ViewBindings.findChildViewById(rootView, id);
      if (mbCashierSideBtn == null) {
        break missingId;
      }

      id = R.id.mb_forgotPasswordBtn;
      MaterialButton mbForgotPasswordBtn = ViewBindings.findChildViewById(rootView, id);
      if (mbForgotPasswordBtn == null) {
        break missingId;
      }

      id = R.id.mb_kitchenSideBtn;
      MaterialButton mbKitchenSideBtn = ViewBindings.findChildViewById(rootView, id);
      if (mbKitchenSideBtn == null) {
        break missingId;
      }

      id = R.id.mb_languageNameBtn;
      MaterialButton mbLanguageNameBtn = ViewBindings.findChildViewById(rootView, id);
      if (mbLanguageNameBtn == null) {
        break missingId;
      }

      id = R.id.mb_orderListScreenBtn;
      MaterialButton mbOrderListScreenBtn = ViewBindings.findChildViewById(rootView, id);
      if (mbOrderListScreenBtn == null) {
        break missingId;
      }

      id = R.id.mb_screenManagerBtn;
      MaterialButton mbScreenManagerBtn = ViewBindings.findChildViewById(rootView, id);
      if (mbScreenManagerBtn == null) {
        break missingId;
      }

      id = R.id.mb_selfServeScreenBtn;
      MaterialButton mbSelfServeScreenBtn = ViewBindings.findChildViewById(rootView, id);
      if (mbSelfServeScreenBtn == null) {
        break missingId;
      }

      id = R.id.mb_signUpBtn;
      MaterialButton mbSignUpBtn = ViewBindings.findChildViewById(rootView, id);
      if (mbSignUpBtn == null) {
        break missingId;
      }

      // All eight buttons were found. The cast requires the layout root to be a ConstraintLayout,
      // or a ClassCastException is thrown.
      return new ActivitySelectYourSideBinding((ConstraintLayout) rootView, mbCashierSideBtn,
          mbForgotPasswordBtn, mbKitchenSideBtn, mbLanguageNameBtn, mbOrderListScreenBtn,
          mbScreenManagerBtn, mbSelfServeScreenBtn, mbSignUpBtn);
    }
    // For example, if only mb_signUpBtn is absent, the seven earlier lookups succeed, id ends as
    // R.id.mb_signUpBtn, and the message ends with package:id/mb_signUpBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
