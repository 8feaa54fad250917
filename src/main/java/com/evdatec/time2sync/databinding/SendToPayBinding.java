/*
 * Maps the send_to_pay layout onto typed fields for its checkboxes, text inputs, spinners, labels,
 * containers, send button and a nested search bar. inflate creates the view tree and hands its
 * root to bind. bind resolves each child id in a fixed order and passes all of them to the private
 * constructor; if any id is missing, binding stops with an exception naming it. The search bar is
 * held as a CustomSearchBar2Binding rather than a plain view, so its own children are reached
 * through that nested binding. Every field is final and set once.
 */
package com.evdatec.time2sync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.evdatec.time2sync.R;

public final class SendToPayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final CheckBox checkBox2;

  /**
   * Distinct from clSuccessLayouts below. This one is found by R.id.cl_successLayout and is a
   * ConstraintLayout; that one is found by R.id.cl_successLayouts and is a LinearLayout.
   */
  @NonNull
  public final ConstraintLayout clSuccessLayout;

  @NonNull
  public final LinearLayout clSuccessLayouts;

  @NonNull
  public final EditText etAmount;

  @NonNull
  public final EditText etMail;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etPhone;

  /**
   * Filled in bind from the view with id R.id.layout, not from an id matching this field's name.
   */
  @NonNull
  public final MaterialCardView layout_2;

  @NonNull
  public final LinearLayout llCheckBoxLayout;

  @NonNull
  public final LinearLayout llDateLayout;

  @NonNull
  public final LinearLayout llSearchLayout;

  @NonNull
  public final AppCompatButton mbSendBtn;

  @NonNull
  public final LinearLayout newCustmer;

  /**
   * Nested binding for the included search bar, built by CustomSearchBar2Binding.bind on the view
   * found under R.id.searchView.
   */
  @NonNull
  public final CustomSearchBar2Binding searchView;

  @NonNull
  public final Spinner srDates;

  @NonNull
  public final Spinner srTime;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvLabel2;

  @NonNull
  public final TextView tvMail;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNewText;

  @NonNull
  public final TextView tvPhone;

  private SendToPayBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox checkBox,
      @NonNull CheckBox checkBox2, @NonNull ConstraintLayout clSuccessLayout,
      @NonNull LinearLayout clSuccessLayouts, @NonNull EditText etAmount,
      @NonNull EditText etMail, @NonNull EditText etName, @NonNull EditText etPhone,
      @NonNull MaterialCardView layout2, @NonNull LinearLayout llCheckBoxLayout,
      @NonNull LinearLayout llDateLayout, @NonNull LinearLayout llSearchLayout,
      @NonNull AppCompatButton mbSendBtn, @NonNull LinearLayout newCustmer,
      @NonNull CustomSearchBar2Binding searchView, @NonNull Spinner srDates,
      @NonNull Spinner srTime, @NonNull TextView tvAmount, @NonNull TextView tvLabel,
      @NonNull TextView tvLabel2, @NonNull TextView tvMail, @NonNull TextView tvName,
      @NonNull TextView tvNewText, @NonNull TextView tvPhone) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.checkBox2 = checkBox2;
    this.clSuccessLayout = clSuccessLayout;
    this.clSuccessLayouts = clSuccessLayouts;
    this.etAmount = etAmount;
    this.etMail = etMail;
    this.etName = etName;
    this.etPhone = etPhone;
    this.layout_2 = layout2;
    this.llCheckBoxLayout = llCheckBoxLayout;
    this.llDateLayout = llDateLayout;
    this.llSearchLayout = llSearchLayout;
    this.mbSendBtn = mbSendBtn;
    this.newCustmer = newCustmer;
    this.searchView = searchView;
    this.srDates = srDates;
    this.srTime = srTime;
    this.tvAmount = tvAmount;
    this.tvLabel = tvLabel;
    this.tvLabel2 = tvLabel2;
    this.tvMail = tvMail;
    this.tvName = tvName;
    this.tvNewText = tvNewText;
    this.tvPhone = tvPhone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SendToPayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-specific layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SendToPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent and attachToRoot false, the inflater uses the parent only to build layout
    // params. Attaching happens below and requires a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.send_to_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SendToPayBinding bind(@NonNull View rootView) {
    int id;
    // All lookups sit in one labeled block. Each step sets id first and then breaks out on null,
    // so the code after the block runs only when a view is missing and always has the failing id.
    // Lookups run in the order listed: with both et_mail and tv_Mail absent, the message names
    // et_mail.
    missingId: {
      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.checkBox2;
      CheckBox checkBox2 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox2 == null) {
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

      id = R.id.layout;
      MaterialCardView layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.ll_checkBoxLayout;
      LinearLayout llCheckBoxLayout = ViewBindings.findChildViewById(rootView, id);
      if (llCheckBoxLayout == null) {
        break missingId;
      }

      id = R.id.ll_dateLayout;
      LinearLayout llDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (llDateLayout == null) {
        break missingId;
      }

      id = R.id.ll_searchLayout;
      LinearLayout llSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (llSearchLayout == null) {
        break missingId;
      }

      id = R.id.mb_sendBtn;
      AppCompatButton mbSendBtn = ViewBindings.findChildViewById(rootView, id);
      if (mbSendBtn == null) {
        break missingId;
      }

      id = R.id.newCustmer;
      LinearLayout newCustmer = ViewBindings.findChildViewById(rootView, id);
      if (newCustmer == null) {
        break missingId;
      }

      id = R.id.searchView;
      // Looked up as a plain View because its inner structure is resolved by the nested binding's
      // bind call on the next line.
      View searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }
      // The nested bind runs before sr_dates and the later ids are checked, so anything it throws
      // comes first.
      CustomSearchBar2Binding binding_searchView = CustomSearchBar2Binding.bind(searchView);

      id = R.id.sr_dates;
      Spinner srDates = ViewBindings.findChildViewById(rootView, id);
      if (srDates == null) {
        break missingId;
      }

      id = R.id.sr_time;
      Spinner srTime = ViewBindings.findChildViewById(rootView, id);
      if (srTime == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_Label;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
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

      id = R.id.tv_newText;
      TextView tvNewText = ViewBindings.findChildViewById(rootView, id);
      if (tvNewText == null) {
        break missingId;
      }

      id = R.id.tv_Phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. A root of another type throws ClassCastException, and
      // only after all the child lookups have succeeded.
      return new SendToPayBinding((ConstraintLayout) rootView, checkBox, checkBox2, clSuccessLayout,
          clSuccessLayouts, etAmount, etMail, etName, etPhone, layout2, llCheckBoxLayout,
          llDateLayout, llSearchLayout, mbSendBtn, newCustmer, binding_searchView, srDates, srTime,
          tvAmount, tvLabel, tvLabel2, tvMail, tvName, tvNewText, tvPhone);
    }
    // getResourceName converts the failing id into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
