/*
 * Binds the views of the new reservation dialog layout to typed public fields, so callers reach
 * each view without repeated lookups. The inflate methods build the view tree and hand its root to
 * bind, which looks up every required id in a fixed order. bind hands the guest counter view to
 * AddDelLayout4Binding for its own checks, and only then calls the private constructor. Every
 * field is final and set once, so an instance stays tied to the one view tree it was built from.
 * If any required view is absent, bind throws before any instance exists and names the first
 * missing id.
 */
package com.evdatec.time2sync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.evdatec.time2sync.R;

public final class NewReservationDialogBinding implements ViewBinding {
  /**
   * Reached only through getRoot; every public field below holds a view found beneath this root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final CheckBox checkBox2;

  @NonNull
  public final LinearLayout checkboxContainer;

  @NonNull
  public final ConstraintLayout clSuccessLayout;

  @NonNull
  public final LinearLayout clSuccessLayouts;

  @NonNull
  public final LinearLayout dateContainer;

  @NonNull
  public final TextView enTime;

  @NonNull
  public final EditText etAmount;

  @NonNull
  public final EditText etMail;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final AutoCompleteTextView etSearchBox;

  /**
   * A nested binding rather than a raw view: the view found under guest_count is passed to
   * AddDelLayout4Binding.bind, and its children are reached through this object.
   */
  @NonNull
  public final AddDelLayout4Binding guestCount;

  @NonNull
  public final RadioGroup idRadioGroup;

  @NonNull
  public final ImageView ivSearchIcon;

  @NonNull
  public final ImageView ivUserIcon;

  @NonNull
  public final CheckBox kitchenCheckbox;

  /**
   * Holds the view with id layout; the constructor takes it as parameter layout and stores it
   * under this field name.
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
  public final AppCompatButton mbComplateBtn;

  @NonNull
  public final LinearLayout newCustmer;

  @NonNull
  public final CheckBox paymentCheckbox;

  @NonNull
  public final RadioButton rB2bRadio;

  @NonNull
  public final RadioButton rB2cRadio;

  @NonNull
  public final TextView srDates;

  @NonNull
  public final TextView stTime;

  @NonNull
  public final LinearLayout timeContainer;

  @NonNull
  public final LinearLayout timeContainer2;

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

  /**
   * Private, so instances come only from bind, which has already confirmed every argument is
   * non-null; the constructor only stores references, in parameter order.
   */
  private NewReservationDialogBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox checkBox,
      @NonNull CheckBox checkBox2, @NonNull LinearLayout checkboxContainer,
      @NonNull ConstraintLayout clSuccessLayout, @NonNull LinearLayout clSuccessLayouts,
      @NonNull LinearLayout dateContainer, @NonNull TextView enTime, @NonNull EditText etAmount,
      @NonNull EditText etMail, @NonNull EditText etName, @NonNull EditText etPhone,
      @NonNull AutoCompleteTextView etSearchBox, @NonNull AddDelLayout4Binding guestCount,
      @NonNull RadioGroup idRadioGroup, @NonNull ImageView ivSearchIcon, @NonNull ImageView ivUserIcon,
      @NonNull CheckBox kitchenCheckbox, @NonNull MaterialCardView layout,
      @NonNull LinearLayout llCheckBoxLayout, @NonNull LinearLayout llDateLayout,
      @NonNull LinearLayout llSearchLayout, @NonNull AppCompatButton mbComplateBtn,
      @NonNull LinearLayout newCustmer, @NonNull CheckBox paymentCheckbox,
      @NonNull RadioButton rB2bRadio, @NonNull RadioButton rB2cRadio, @NonNull TextView srDates,
      @NonNull TextView stTime, @NonNull LinearLayout timeContainer,
      @NonNull LinearLayout timeContainer2, @NonNull TextView tvAmount, @NonNull TextView tvLabel,
      @NonNull TextView tvLabel2, @NonNull TextView tvMail, @NonNull TextView tvName,
      @NonNull TextView tvNewText, @NonNull TextView tvPhone) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.checkBox2 = checkBox2;
    this.checkboxContainer = checkboxContainer;
    this.clSuccessLayout = clSuccessLayout;
    this.clSuccessLayouts = clSuccessLayouts;
    this.dateContainer = dateContainer;
    this.enTime = enTime;
    this.etAmount = etAmount;
    this.etMail = etMail;
    this.etName = etName;
    this.etPhone = etPhone;
    this.etSearchBox = etSearchBox;
    this.guestCount = guestCount;
    this.idRadioGroup = idRadioGroup;
    this.ivSearchIcon = ivSearchIcon;
    this.ivUserIcon = ivUserIcon;
    this.kitchenCheckbox = kitchenCheckbox;
    this.layout_2 = layout;
    this.llCheckBoxLayout = llCheckBoxLayout;
    this.llDateLayout = llDateLayout;
    this.llSearchLayout = llSearchLayout;
    this.mbComplateBtn = mbComplateBtn;
    this.newCustmer = newCustmer;
    this.paymentCheckbox = paymentCheckbox;
    this.rB2bRadio = rB2bRadio;
    this.rB2cRadio = rB2cRadio;
    this.srDates = srDates;
    this.stTime = stTime;
    this.timeContainer = timeContainer;
    this.timeContainer2 = timeContainer2;
    this.tvAmount = tvAmount;
    this.tvLabel = tvLabel;
    this.tvLabel2 = tvLabel2;
    this.tvMail = tvMail;
    this.tvName = tvName;
    this.tvNewText = tvNewText;
    this.tvPhone = tvPhone;
  }

  /**
   * Returns the same ConstraintLayout that bind received, which is the root that inflate produced
   * when inflate was used.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is left
   * unattached for the caller to place.
   */
  @NonNull
  public static NewReservationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewReservationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so the root takes layout params from parent while
    // attachment stays with this method; when attachToParent is true, parent must be non-null or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.new_reservation_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so if a required view is missing, the root is already in
    // parent by the time the exception is thrown.
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout; that cast happens only at construction, so a root of
   * another class passes every lookup and then throws ClassCastException.
   */
  @NonNull
  public static NewReservationDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    // id always holds the last id looked up, so after a break it names exactly the view that
    // returned null. For example, if et_mail is absent, the checks from checkBox through et_amount
    // pass, id is set to R.id.et_mail, and the message reports that name.
    missingId: {
      id = R.id.checkBox;
      // The generic lookup is assigned to the declared type, so a view with this id but of another
      // class raises ClassCastException here instead of a missing-view error.
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.checkBox2;
      CheckBox checkBox2 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox2 == null) {
        break missingId;
      }

      id = R.id.checkbox_container;
      LinearLayout checkboxContainer = ViewBindings.findChildViewById(rootView, id);
      if (checkboxContainer == null) {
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

      id = R.id.date_container;
      LinearLayout dateContainer = ViewBindings.findChildViewById(rootView, id);
      if (dateContainer == null) {
        break missingId;
      }

      id = R.id.en_time;
      TextView enTime = ViewBindings.findChildViewById(rootView, id);
      if (enTime == null) {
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

      id = R.id.et_searchBox;
      AutoCompleteTextView etSearchBox = ViewBindings.findChildViewById(rootView, id);
      if (etSearchBox == null) {
        break missingId;
      }

      id = R.id.guest_count;
      // Found as a plain View because its typing is left to the nested binding's bind, which
      // applies its own required-view checks.
      View guestCount = ViewBindings.findChildViewById(rootView, id);
      if (guestCount == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so a failure inside the guest counter's own views is
      // thrown from that binding before any later missing id, such as idRadioGroup, could be
      // reported here.
      AddDelLayout4Binding binding_guestCount = AddDelLayout4Binding.bind(guestCount);

      id = R.id.idRadioGroup;
      RadioGroup idRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (idRadioGroup == null) {
        break missingId;
      }

      id = R.id.iv_searchIcon;
      ImageView ivSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchIcon == null) {
        break missingId;
      }

      id = R.id.iv_userIcon;
      ImageView ivUserIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivUserIcon == null) {
        break missingId;
      }

      id = R.id.kitchen_checkbox;
      CheckBox kitchenCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (kitchenCheckbox == null) {
        break missingId;
      }

      id = R.id.layout;
      MaterialCardView layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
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

      id = R.id.mb_complateBtn;
      AppCompatButton mbComplateBtn = ViewBindings.findChildViewById(rootView, id);
      if (mbComplateBtn == null) {
        break missingId;
      }

      id = R.id.newCustmer;
      LinearLayout newCustmer = ViewBindings.findChildViewById(rootView, id);
      if (newCustmer == null) {
        break missingId;
      }

      id = R.id.payment_checkbox;
      CheckBox paymentCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (paymentCheckbox == null) {
        break missingId;
      }

      id = R.id.r_b2bRadio;
      RadioButton rB2bRadio = ViewBindings.findChildViewById(rootView, id);
      if (rB2bRadio == null) {
        break missingId;
      }

      id = R.id.r_b2cRadio;
      RadioButton rB2cRadio = ViewBindings.findChildViewById(rootView, id);
      if (rB2cRadio == null) {
        break missingId;
      }

      id = R.id.sr_dates;
      TextView srDates = ViewBindings.findChildViewById(rootView, id);
      if (srDates == null) {
        break missingId;
      }

      id = R.id.st_time;
      TextView stTime = ViewBindings.findChildViewById(rootView, id);
      if (stTime == null) {
        break missingId;
      }

      id = R.id.time_container;
      LinearLayout timeContainer = ViewBindings.findChildViewById(rootView, id);
      if (timeContainer == null) {
        break missingId;
      }

      id = R.id.time_container2;
      LinearLayout timeContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (timeContainer2 == null) {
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

      // Reached only when all 37 lookups and the nested bind have succeeded; the instance gets 38
      // references, counting the cast root.
      return new NewReservationDialogBinding((ConstraintLayout) rootView, checkBox, checkBox2,
          checkboxContainer, clSuccessLayout, clSuccessLayouts, dateContainer, enTime, etAmount,
          etMail, etName, etPhone, etSearchBox, binding_guestCount, idRadioGroup, ivSearchIcon,
          ivUserIcon, kitchenCheckbox, layout, llCheckBoxLayout, llDateLayout, llSearchLayout,
          mbComplateBtn, newCustmer, paymentCheckbox, rB2bRadio, rB2cRadio, srDates, stTime,
          timeContainer, timeContainer2, tvAmount, tvLabel, tvLabel2, tvMail, tvName, tvNewText,
          tvPhone);
    }
    // Converts the numeric id into its full resource name, in package:type/entry form, so the
    // message is readable rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers that handle binding failures must catch NullPointerException; the message carries
    // the resource name from the line above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
