/*
 * Binds the print_receipt_pop_up layout into one object, with a final, non-null field for each
 * view. The views are a spinner, three buttons, five entry fields with five text labels, a radio
 * group with two radio buttons, six container layouts and one image view. Both inflate overloads
 * parse the layout and pass its root to bind, which looks up twenty-four children in a fixed order
 * and builds the binding only when all of them are present. The first missing id ends the lookups
 * and is reported by resource name in a NullPointerException, so no caller ever sees a half-filled
 * binding. The class holds no state beyond these view references.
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

public final class PrintReceiptPopUpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Spinner addressSpinner;

  @NonNull
  public final AppCompatButton bDuplicateReceiptBtn;

  @NonNull
  public final AppCompatButton bEmailBtn;

  @NonNull
  public final AppCompatButton bPrintBtn;

  @NonNull
  public final ConstraintLayout clSelectButtonLayout;

  @NonNull
  public final ConstraintLayout clSelectRadioBtnLayout;

  @NonNull
  public final ConstraintLayout clSuccessLayout;

  /**
   * Despite its cl prefix this field is a LinearLayout, and bind looks it up as one; it is a
   * different view from clSuccessLayout, which is a ConstraintLayout.
   */
  @NonNull
  public final LinearLayout clSuccessLayouts;

  @NonNull
  public final EditText etAddress;

  @NonNull
  public final EditText etMail;

  @NonNull
  public final EditText etNameF;

  @NonNull
  public final EditText etNameL;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final RadioGroup idRadioGroup;

  @NonNull
  public final LinearLayout llInvoiceLayout;

  @NonNull
  public final LinearLayout llReceiptLayout;

  @NonNull
  public final RadioButton rDevRadio;

  @NonNull
  public final RadioButton rEssaRadio;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvMail;

  @NonNull
  public final TextView tvNameF;

  @NonNull
  public final TextView tvNameL;

  @NonNull
  public final TextView tvPhone;

  /**
   * Held as an ImageView, which is the type bind assigns the tv_typeOrderLable lookup to,
   * regardless of the tv prefix.
   */
  @NonNull
  public final ImageView tvTypeOrderLable;

  /**
   * Called only from bind. Many parameters share a type: five EditText, five TextView, three
   * AppCompatButton, three ConstraintLayout, three LinearLayout and two RadioButton. The argument
   * list in bind must therefore follow this order exactly, because a swap compiles but wires
   * fields to the wrong views.
   */
  private PrintReceiptPopUpBinding(@NonNull ConstraintLayout rootView,
      @NonNull Spinner addressSpinner, @NonNull AppCompatButton bDuplicateReceiptBtn,
      @NonNull AppCompatButton bEmailBtn, @NonNull AppCompatButton bPrintBtn,
      @NonNull ConstraintLayout clSelectButtonLayout,
      @NonNull ConstraintLayout clSelectRadioBtnLayout, @NonNull ConstraintLayout clSuccessLayout,
      @NonNull LinearLayout clSuccessLayouts, @NonNull EditText etAddress, @NonNull EditText etMail,
      @NonNull EditText etNameF, @NonNull EditText etNameL, @NonNull EditText etPhone,
      @NonNull RadioGroup idRadioGroup, @NonNull LinearLayout llInvoiceLayout,
      @NonNull LinearLayout llReceiptLayout, @NonNull RadioButton rDevRadio,
      @NonNull RadioButton rEssaRadio, @NonNull TextView tvAddress, @NonNull TextView tvMail,
      @NonNull TextView tvNameF, @NonNull TextView tvNameL, @NonNull TextView tvPhone,
      @NonNull ImageView tvTypeOrderLable) {
    this.rootView = rootView;
    this.addressSpinner = addressSpinner;
    this.bDuplicateReceiptBtn = bDuplicateReceiptBtn;
    this.bEmailBtn = bEmailBtn;
    this.bPrintBtn = bPrintBtn;
    this.clSelectButtonLayout = clSelectButtonLayout;
    this.clSelectRadioBtnLayout = clSelectRadioBtnLayout;
    this.clSuccessLayout = clSuccessLayout;
    this.clSuccessLayouts = clSuccessLayouts;
    this.etAddress = etAddress;
    this.etMail = etMail;
    this.etNameF = etNameF;
    this.etNameL = etNameL;
    this.etPhone = etPhone;
    this.idRadioGroup = idRadioGroup;
    this.llInvoiceLayout = llInvoiceLayout;
    this.llReceiptLayout = llReceiptLayout;
    this.rDevRadio = rDevRadio;
    this.rEssaRadio = rEssaRadio;
    this.tvAddress = tvAddress;
    this.tvMail = tvMail;
    this.tvNameF = tvNameF;
    this.tvNameL = tvNameL;
    this.tvPhone = tvPhone;
    this.tvTypeOrderLable = tvTypeOrderLable;
  }

  /**
   * Returns the ConstraintLayout that bind passed in; callers use it as the view to show.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no container-specific layout parameters and is not
   * attached anywhere.
   */
  @NonNull
  public static PrintReceiptPopUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only shapes the root's layout parameters, and attaching is done separately so that bind
   * receives the layout's root rather than parent. A true attachToParent requires a non-null
   * parent, or addView throws a NullPointerException.
   */
  @NonNull
  public static PrintReceiptPopUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.print_receipt_pop_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout, and each child lookup searches its descendants. The two
   * radio buttons are found by their own ids, not through idRadioGroup, so each must carry its id
   * wherever it sits in the tree.
   */
  @NonNull
  public static PrintReceiptPopUpBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The lookups follow field order, so when both et_mail and tv_Mail are absent, the error names
    // et_mail, which is tried first. The label ids tv_Mail and tv_Phone are capitalised, so any
    // layout edit must keep that exact spelling.
    missingId: {
      id = R.id.address_spinner;
      Spinner addressSpinner = ViewBindings.findChildViewById(rootView, id);
      if (addressSpinner == null) {
        break missingId;
      }

      id = R.id.b_duplicateReceiptBtn;
      AppCompatButton bDuplicateReceiptBtn = ViewBindings.findChildViewById(rootView, id);
      if (bDuplicateReceiptBtn == null) {
        break missingId;
      }

      id = R.id.b_emailBtn;
      AppCompatButton bEmailBtn = ViewBindings.findChildViewById(rootView, id);
      if (bEmailBtn == null) {
        break missingId;
      }

      id = R.id.b_printBtn;
      AppCompatButton bPrintBtn = ViewBindings.findChildViewById(rootView, id);
      if (bPrintBtn == null) {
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

      // cl_successLayouts and cl_successLayout are separate ids with different view types.
      // Confusing them in the layout makes one lookup return null or makes the assignment fail
      // with ClassCastException.
      id = R.id.cl_successLayouts;
      LinearLayout clSuccessLayouts = ViewBindings.findChildViewById(rootView, id);
      if (clSuccessLayouts == null) {
        break missingId;
      }

      id = R.id.et_address;
      EditText etAddress = ViewBindings.findChildViewById(rootView, id);
      if (etAddress == null) {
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

      id = R.id.et_nameL;
      EditText etNameL = ViewBindings.findChildViewById(rootView, id);
      if (etNameL == null) {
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

      id = R.id.ll_invoiceLayout;
      LinearLayout llInvoiceLayout = ViewBindings.findChildViewById(rootView, id);
      if (llInvoiceLayout == null) {
        break missingId;
      }

      id = R.id.ll_receiptLayout;
      LinearLayout llReceiptLayout = ViewBindings.findChildViewById(rootView, id);
      if (llReceiptLayout == null) {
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

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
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

      id = R.id.tv_nameL;
      TextView tvNameL = ViewBindings.findChildViewById(rootView, id);
      if (tvNameL == null) {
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

      // Reached only after all twenty-four lookups found a view; the cast of rootView is the one
      // remaining point where this can fail.
      return new PrintReceiptPopUpBinding((ConstraintLayout) rootView, addressSpinner,
          bDuplicateReceiptBtn, bEmailBtn, bPrintBtn, clSelectButtonLayout, clSelectRadioBtnLayout,
          clSuccessLayout, clSuccessLayouts, etAddress, etMail, etNameF, etNameL, etPhone,
          idRadioGroup, llInvoiceLayout, llReceiptLayout, rDevRadio, rEssaRadio, tvAddress, tvMail,
          tvNameF, tvNameL, tvPhone, tvTypeOrderLable);
    }
    // For example "com.evdatec.time2sync:id/tv_typeOrderLable" when only the last view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps the rule that every public field of a returned binding refers to a view
    // that exists in the tree.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
