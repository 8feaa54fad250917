/*
 * Binds the views of the email_paper_dialog layout, a dialog with name, mail and phone inputs, an
 * address spinner, a radio group, a send button and several sub-layouts, to typed final fields.
 * The inflate methods create the tree and pass it to bind, or callers pass a ready tree to bind
 * directly. bind searches for each required id in turn and builds the binding only when all are
 * found; otherwise it throws with the resource name of the first missing id.
 */
package com.evdatec.time2sync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.time2sync.R;

/**
 * All fields are set once in the private constructor, so instances come only from bind and keep
 * referring to the same views for their whole life.
 */
public final class EmailPaperDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Spinner addressSpinner;

  @NonNull
  public final AppCompatButton bSend;

  /**
   * This field and the next two are nested ConstraintLayouts inside the root, each bound from its
   * own id and separate from rootView.
   */
  @NonNull
  public final ConstraintLayout clSelectButtonLayout;

  @NonNull
  public final ConstraintLayout clSelectRadioBtnLayout;

  @NonNull
  public final ConstraintLayout clSuccessLayout;

  /**
   * Despite the prefix it shares with clSuccessLayout, this field is a LinearLayout bound from a
   * different id; the two are separate views.
   */
  @NonNull
  public final LinearLayout clSuccessLayouts;

  @NonNull
  public final TextView emailText;

  @NonNull
  public final EditText etMail;

  @NonNull
  public final EditText etNameF;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final RadioGroup idRadioGroup;

  @NonNull
  public final LinearLayout llEmailLayout;

  @NonNull
  public final LinearLayout llPaperLayout;

  /**
   * Both radio buttons are bound on their own as well as through idRadioGroup, so callers can
   * check or set either button directly.
   */
  @NonNull
  public final RadioButton rDevRadio;

  @NonNull
  public final RadioButton rEssaRadio;

  @NonNull
  public final TextView tvEmailLable;

  @NonNull
  public final TextView tvMail;

  @NonNull
  public final TextView tvNameF;

  @NonNull
  public final TextView tvOptionLable;

  @NonNull
  public final TextView tvPaperLable;

  @NonNull
  public final TextView tvPhone;

  /**
   * Typed ImageView, so the layout must place an image view under this id, whatever the name
   * suggests; any other class fails on assignment in bind.
   */
  @NonNull
  public final ImageView tvTypeOrderLable;

  /**
   * Only stores views already checked for null by bind; it performs no lookups itself.
   */
  private EmailPaperDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Spinner addressSpinner, @NonNull AppCompatButton bSend,
      @NonNull ConstraintLayout clSelectButtonLayout,
      @NonNull ConstraintLayout clSelectRadioBtnLayout,
      @NonNull ConstraintLayout clSuccessLayout, @NonNull LinearLayout clSuccessLayouts,
      @NonNull TextView emailText, @NonNull EditText etMail, @NonNull EditText etNameF,
      @NonNull EditText etPhone, @NonNull RadioGroup idRadioGroup,
      @NonNull LinearLayout llEmailLayout, @NonNull LinearLayout llPaperLayout,
      @NonNull RadioButton rDevRadio, @NonNull RadioButton rEssaRadio,
      @NonNull TextView tvEmailLable, @NonNull TextView tvMail, @NonNull TextView tvNameF,
      @NonNull TextView tvOptionLable, @NonNull TextView tvPaperLable, @NonNull TextView tvPhone,
      @NonNull ImageView tvTypeOrderLable) {
    this.rootView = rootView;
    this.addressSpinner = addressSpinner;
    this.bSend = bSend;
    this.clSelectButtonLayout = clSelectButtonLayout;
    this.clSelectRadioBtnLayout = clSelectRadioBtnLayout;
    this.clSuccessLayout = clSuccessLayout;
    this.clSuccessLayouts = clSuccessLayouts;
    this.emailText = emailText;
    this.etMail = etMail;
    this.etNameF = etNameF;
    this.etPhone = etPhone;
    this.idRadioGroup = idRadioGroup;
    this.llEmailLayout = llEmailLayout;
    this.llPaperLayout = llPaperLayout;
    this.rDevRadio = rDevRadio;
    this.rEssaRadio = rEssaRadio;
    this.tvEmailLable = tvEmailLable;
    this.tvMail = tvMail;
    this.tvNameF = tvNameF;
    this.tvOptionLable = tvOptionLable;
    this.tvPaperLable = tvPaperLable;
    this.tvPhone = tvPhone;
    this.tvTypeOrderLable = tvTypeOrderLable;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmailPaperDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmailPaperDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the layout root itself; parent only supplies
    // layout params for that root.
    View root = inflater.inflate(R.layout.email_paper_dialog, parent, false);
    // A true attachToParent needs a non-null parent, since parent is dereferenced here before
    // binding.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmailPaperDialogBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block so its resource name can be reported.
    int id;
    // id is updated before every lookup, so after a break it names the missing view. Example: if
    // et_phone is absent, the six lookups before et_mail and the two after succeed, id holds
    // R.id.et_phone at the break, and idRadioGroup and later views are never searched.
    missingId: {
      id = R.id.address_spinner;
      Spinner addressSpinner = ViewBindings.findChildViewById(rootView, id);
      if (addressSpinner == null) {
        break missingId;
      }

      id = R.id.b_send;
      AppCompatButton bSend = ViewBindings.findChildViewById(rootView, id);
      if (bSend == null) {
        break missingId;
      }

      id = R.id.cl_selectButtonLayout;
      ConstraintLayout clSelectButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (clSelectButtonLayout == null) {
        break missingId;
      }

      id = R.id.cl_selectRadioBtnLayout;
      ConstraintLayout clSelectRadioBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (clSelectRadioBtnLayout == null) {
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

      id = R.id.email_text;
      TextView emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = R.id.et_mail;
      EditText etMail = ViewBindings.findChildViewById(rootView, id);
      if (etMail == null) {
        break missingId;
      }

      id = R.id.et_nameF;
      EditText etNameF = ViewBindings.findChildViewById(rootView, id);
      if (etNameF == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.idRadioGroup;
      RadioGroup idRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (idRadioGroup == null) {
        break missingId;
      }

      id = R.id.ll_emailLayout;
      LinearLayout llEmailLayout = ViewBindings.findChildViewById(rootView, id);
      if (llEmailLayout == null) {
        break missingId;
      }

      id = R.id.ll_paperLayout;
      LinearLayout llPaperLayout = ViewBindings.findChildViewById(rootView, id);
      if (llPaperLayout == null) {
        break missingId;
      }

      id = R.id.r_devRadio;
      RadioButton rDevRadio = ViewBindings.findChildViewById(rootView, id);
      if (rDevRadio == null) {
        break missingId;
      }

      id = R.id.r_essaRadio;
      RadioButton rEssaRadio = ViewBindings.findChildViewById(rootView, id);
      if (rEssaRadio == null) {
        break missingId;
      }

      id = R.id.tv_emailLable;
      TextView tvEmailLable = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailLable == null) {
        break missingId;
      }

      id = R.id.tv_Mail;
      TextView tvMail = ViewBindings.findChildViewById(rootView, id);
      if (tvMail == null) {
        break missingId;
      }

      id = R.id.tv_nameF;
      TextView tvNameF = ViewBindings.findChildViewById(rootView, id);
      if (tvNameF == null) {
        break missingId;
      }

      id = R.id.tv_optionLable;
      TextView tvOptionLable = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionLable == null) {
        break missingId;
      }

      id = R.id.tv_paperLable;
      TextView tvPaperLable = ViewBindings.findChildViewById(rootView, id);
      if (tvPaperLable == null) {
        break missingId;
      }

      id = R.id.tv_Phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_typeOrderLable;
      ImageView tvTypeOrderLable = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeOrderLable == null) {
        break missingId;
      }

      // Runs only after every lookup found its view. The argument order must match the
      // constructor, since many neighbours share a type such as TextView or EditText.
      return new EmailPaperDialogBinding((ConstraintLayout) rootView, addressSpinner, bSend,
          clSelectButtonLayout, clSelectRadioBtnLayout, clSuccessLayout, clSuccessLayouts, emailText,
          etMail, etNameF, etPhone, idRadioGroup, llEmailLayout, llPaperLayout, rDevRadio,
          rEssaRadio, tvEmailLable, tvMail, tvNameF, tvOptionLable, tvPaperLable, tvPhone,
          tvTypeOrderLable);
    }
    // The numeric id becomes its full resource name for the message, and the missing view is
    // reported as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
