/*
 * Binds the views of the email_receipt_laylout layout to typed fields so callers reach them
 * without repeated lookups. Either inflate overload inflates the layout and passes the root to
 * bind. Bind looks up each of twelve child views by id in a fixed order and builds the binding
 * only when all are found. The first id that finds nothing is turned into its resource name and
 * thrown in a NullPointerException, so a returned binding never holds a null view.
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

public final class EmailReceiptLayloutBinding implements ViewBinding {
  /**
   * The inflated root returned by getRoot; bind only accepts a root that is a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton bSend;

  @NonNull
  public final ConstraintLayout clSuccessLayout;

  @NonNull
  public final LinearLayout clSuccessLayouts;

  @NonNull
  public final EditText etMail;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView ivImg;

  /**
   * Holds the card view found under the id layout, not under an id named layout_2.
   */
  @NonNull
  public final MaterialCardView layout_2;

  @NonNull
  public final TextView tvLabel2;

  @NonNull
  public final TextView tvMail;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPhone;

  /**
   * Private, so instances come only from bind, which passes views it has already checked are
   * non-null.
   */
  private EmailReceiptLayloutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton bSend, @NonNull ConstraintLayout clSuccessLayout,
      @NonNull LinearLayout clSuccessLayouts, @NonNull EditText etMail, @NonNull EditText etName,
      @NonNull EditText etPhone, @NonNull ImageView ivImg, @NonNull MaterialCardView layout2,
      @NonNull TextView tvLabel2, @NonNull TextView tvMail, @NonNull TextView tvName,
      @NonNull TextView tvPhone) {
    this.rootView = rootView;
    this.bSend = bSend;
    this.clSuccessLayout = clSuccessLayout;
    this.clSuccessLayouts = clSuccessLayouts;
    this.etMail = etMail;
    this.etName = etName;
    this.etPhone = etPhone;
    this.ivImg = ivImg;
    this.layout_2 = layout2;
    this.tvLabel2 = tvLabel2;
    this.tvMail = tvMail;
    this.tvName = tvName;
    this.tvPhone = tvPhone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmailReceiptLayloutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmailReceiptLayloutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag given to the inflater is always false, so the parent only supplies layout
    // params and the call returns the layout's own root; attaching is done by hand below, so bind
    // always receives that root rather than the parent.
    View root = inflater.inflate(R.layout.email_receipt_laylout, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmailReceiptLayloutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are absent the error names the earliest
      // one, b_send before cl_successLayout and so on.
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

      id = R.id.et_mail;
      EditText etMail = ViewBindings.findChildViewById(rootView, id);
      if (etMail == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.iv_img;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.layout;
      MaterialCardView layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.tv_Label2;
      TextView tvLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel2 == null) {
        break missingId;
      }

      id = R.id.tv_Mail;
      TextView tvMail = ViewBindings.findChildViewById(rootView, id);
      if (tvMail == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_Phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException if the root is not a ConstraintLayout.
      return new EmailReceiptLayloutBinding((ConstraintLayout) rootView, bSend, clSuccessLayout,
          clSuccessLayouts, etMail, etName, etPhone, ivImg, layout2, tvLabel2, tvMail, tvName,
          tvPhone);
    }
    // Reached only through a break, so id holds the lookup that failed; if et_mail is absent, the
    // message ends with et_mail's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
