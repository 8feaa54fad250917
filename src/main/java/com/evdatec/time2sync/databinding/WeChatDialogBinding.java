/*
 * Gives typed access to the views of the we_chat_dialog layout: two buttons, three images, a
 * linear and a relative container, and three text views. The inflate overloads build the tree from
 * that layout and pass it to bind. Bind resolves every child by id and hands them to the private
 * constructor, and it also works on a tree inflated elsewhere. Here the root is a
 * ConstraintLayout, and it is the only view not looked up by id.
 */
package com.evdatec.time2sync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.time2sync.R;

public final class WeChatDialogBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot. The ten public fields below are views found
   * under it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton bCancel;

  @NonNull
  public final AppCompatButton bRetry;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final ImageView ivLine;

  @NonNull
  public final ImageView ivQrImg;

  @NonNull
  public final LinearLayout llCancelCheckOutLayout;

  @NonNull
  public final RelativeLayout rlLayout;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTotalAmount;

  @NonNull
  public final TextView tvTotalLable;

  /**
   * Private, so instances come only from bind, which checks that every argument was found before
   * calling it.
   */
  private WeChatDialogBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton bCancel,
      @NonNull AppCompatButton bRetry, @NonNull ImageView ivImg, @NonNull ImageView ivLine,
      @NonNull ImageView ivQrImg, @NonNull LinearLayout llCancelCheckOutLayout,
      @NonNull RelativeLayout rlLayout, @NonNull TextView tvMessage,
      @NonNull TextView tvTotalAmount, @NonNull TextView tvTotalLable) {
    this.rootView = rootView;
    this.bCancel = bCancel;
    this.bRetry = bRetry;
    this.ivImg = ivImg;
    this.ivLine = ivLine;
    this.ivQrImg = ivQrImg;
    this.llCancelCheckOutLayout = llCancelCheckOutLayout;
    this.rlLayout = rlLayout;
    this.tvMessage = tvMessage;
    this.tvTotalAmount = tvTotalAmount;
    this.tvTotalLable = tvTotalLable;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeChatDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent, so the root gets no parent layout parameters
    // and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeChatDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. Parent, if given, only supplies layout parameters, and
    // addView does the attaching, so bind always receives the layout root. An attachToParent of
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.we_chat_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeChatDialogBinding bind(@NonNull View rootView) {
    int id;
    // The ten lookups run in field order, and each one sets id first. The first null breaks out
    // with id pointing at that view. For example, if only tv_message is missing, seven lookups
    // succeed and the exception names tv_message.
    missingId: {
      id = R.id.b_cancel;
      AppCompatButton bCancel = ViewBindings.findChildViewById(rootView, id);
      if (bCancel == null) {
        break missingId;
      }

      id = R.id.b_retry;
      AppCompatButton bRetry = ViewBindings.findChildViewById(rootView, id);
      if (bRetry == null) {
        break missingId;
      }

      id = R.id.iv_img;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.iv_line;
      ImageView ivLine = ViewBindings.findChildViewById(rootView, id);
      if (ivLine == null) {
        break missingId;
      }

      id = R.id.iv_qrImg;
      ImageView ivQrImg = ViewBindings.findChildViewById(rootView, id);
      if (ivQrImg == null) {
        break missingId;
      }

      id = R.id.ll_cancelCheckOutLayout;
      LinearLayout llCancelCheckOutLayout = ViewBindings.findChildViewById(rootView, id);
      if (llCancelCheckOutLayout == null) {
        break missingId;
      }

      id = R.id.rl_layout;
      RelativeLayout rlLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlLayout == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_totalAmount;
      TextView tvTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalAmount == null) {
        break missingId;
      }

      id = R.id.tv_totalLable;
      TextView tvTotalLable = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalLable == null) {
        break missingId;
      }

      return new WeChatDialogBinding((ConstraintLayout) rootView, bCancel, bRetry, ivImg, ivLine,
          ivQrImg, llCancelCheckOutLayout, rlLayout, tvMessage, tvTotalAmount, tvTotalLable);
    }
    // getResourceName turns the int id back into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
