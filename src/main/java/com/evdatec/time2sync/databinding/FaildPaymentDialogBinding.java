/*
 * Binds the faild_payment_dialog layout to typed fields: two ConstraintLayout panels, three
 * images, two AppCompatButtons and five text views. inflate creates the view tree and hands it to
 * bind. bind resolves all twelve children and calls the private constructor only when every one
 * exists. Callers get either a fully populated binding or an exception, never a binding with a
 * null field, so any field may be used without checks.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.time2sync.R;

public final class FaildPaymentDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clFaildLayout;

  @NonNull
  public final ConstraintLayout clSuccessLayout;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final ImageView ivImg2;

  @NonNull
  public final ImageView ivImgd;

  @NonNull
  public final AppCompatButton mbCancelBtn;

  @NonNull
  public final AppCompatButton mbTryAgain;

  @NonNull
  public final TextView tvErrorMsg;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvMessage2;

  @NonNull
  public final TextView tvMessageSucess;

  @NonNull
  public final TextView tvStatus;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private FaildPaymentDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clFaildLayout, @NonNull ConstraintLayout clSuccessLayout,
      @NonNull ImageView ivImg, @NonNull ImageView ivImg2, @NonNull ImageView ivImgd,
      @NonNull AppCompatButton mbCancelBtn, @NonNull AppCompatButton mbTryAgain,
      @NonNull TextView tvErrorMsg, @NonNull TextView tvMessage, @NonNull TextView tvMessage2,
      @NonNull TextView tvMessageSucess, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.clFaildLayout = clFaildLayout;
    this.clSuccessLayout = clSuccessLayout;
    this.ivImg = ivImg;
    this.ivImg2 = ivImg2;
    this.ivImgd = ivImgd;
    this.mbCancelBtn = mbCancelBtn;
    this.mbTryAgain = mbTryAgain;
    this.tvErrorMsg = tvErrorMsg;
    this.tvMessage = tvMessage;
    this.tvMessage2 = tvMessage2;
    this.tvMessageSucess = tvMessageSucess;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FaildPaymentDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is not attached and gets no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaildPaymentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The attachToParent flag is honoured by the explicit
    // addView below, after the parent has supplied layout params during inflation.
    View root = inflater.inflate(R.layout.faild_payment_dialog, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, in which case parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaildPaymentDialogBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. It is read after the labelled block only when a
    // lookup has failed.
    int id;
    // Views are looked up in a fixed order and the block stops at the first miss. A layout lacking
    // several of them reports only the earliest. For example, if cl_faildLayout is absent, the
    // message ends in "com.evdatec.time2sync:id/cl_faildLayout".
    missingId: {
      id = R.id.cl_faildLayout;
      ConstraintLayout clFaildLayout = ViewBindings.findChildViewById(rootView, id);
      if (clFaildLayout == null) {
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

      id = R.id.iv_img2;
      ImageView ivImg2 = ViewBindings.findChildViewById(rootView, id);
      if (ivImg2 == null) {
        break missingId;
      }

      id = R.id.iv_imgd;
      ImageView ivImgd = ViewBindings.findChildViewById(rootView, id);
      if (ivImgd == null) {
        break missingId;
      }

      id = R.id.mb_cancelBtn;
      AppCompatButton mbCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (mbCancelBtn == null) {
        break missingId;
      }

      id = R.id.mb_tryAgain;
      AppCompatButton mbTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (mbTryAgain == null) {
        break missingId;
      }

      id = R.id.tv_errorMsg;
      TextView tvErrorMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMsg == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_message2;
      TextView tvMessage2 = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage2 == null) {
        break missingId;
      }

      id = R.id.tv_messageSucess;
      TextView tvMessageSucess = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageSucess == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // The cast fails with ClassCastException when the root is not a ConstraintLayout, even
      // though all twelve lookups have already succeeded.
      return new FaildPaymentDialogBinding((ConstraintLayout) rootView, clFaildLayout,
          clSuccessLayout, ivImg, ivImg2, ivImgd, mbCancelBtn, mbTryAgain, tvErrorMsg, tvMessage,
          tvMessage2, tvMessageSucess, tvStatus);
    }
    // getResourceName throws Resources.NotFoundException if these resources do not know the id,
    // and that exception would replace the intended message.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException is used, so callers of inflate and bind need no throws
    // clause, but an incomplete layout still fails at binding time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
