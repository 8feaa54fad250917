/*
 * Wraps the discount_dialog layout in a typed holder with one final field per required view.
 * inflate always inflates the layout unattached, attaches it when asked, and passes it to bind.
 * bind finds the 23 children by id in a fixed order and calls the private constructor only once
 * every one is present. The first id that is not found is turned into its resource name and thrown
 * as a NullPointerException, so a binding that exists never holds a null view.
 */
package com.evdatec.time2sync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.time2sync.R;

/**
 * Binding for discount_dialog: the discount code, type and amount fields, the number keys
 * and the buttons under a LinearLayout root. bind never returns with any of them null.
 */
public final class DiscountDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot; this is the view a dialog shows, and all the other fields are descendants
   * of it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textHeading;

  @NonNull
  public final TextView tvDiscountCode;

  @NonNull
  public final EditText etDiscountCode;

  @NonNull
  public final TextView tvType;

  /**
   * Only the view is held here; what the spinner lists and its selection are set by whoever uses
   * the binding.
   */
  @NonNull
  public final Spinner spinner;

  /**
   * typeLockIcon and lockIcon are two distinct ImageViews with their own ids, and both must exist
   * in the layout.
   */
  @NonNull
  public final ImageView typeLockIcon;

  @NonNull
  public final ImageView lockIcon;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final EditText etAmount;

  /**
   * btn0 through btn9 and btnDot are separate fields, one per key. bind looks each up by its own
   * id, so a layout that drops any single key makes bind throw rather than leave that field null.
   */
  @NonNull
  public final Button btn0;

  @NonNull
  public final Button btn1;

  @NonNull
  public final Button btn2;

  @NonNull
  public final Button btn3;

  @NonNull
  public final Button btn4;

  @NonNull
  public final Button btn5;

  @NonNull
  public final Button btn6;

  @NonNull
  public final Button btn7;

  @NonNull
  public final Button btn8;

  @NonNull
  public final Button btn9;

  @NonNull
  public final Button btnDot;

  @NonNull
  public final ImageView backIcon;

  /**
   * Typed as a plain Button, so the layout may use Button or any subclass of it for this id.
   */
  @NonNull
  public final Button mbCashMeBtn;

  @NonNull
  public final ImageView ivDismissButton;

  /**
   * Private and reached only from bind. Many arguments share a type, such as the eleven Buttons
   * and the two EditTexts, so swapping two of them in bind's call would still compile but store
   * the wrong view in each field; the order of the arguments must match the order of the fields.
   */
  private DiscountDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView textHeading,
      @NonNull TextView tvDiscountCode, @NonNull EditText etDiscountCode, @NonNull TextView tvType,
      @NonNull Spinner spinner, @NonNull ImageView typeLockIcon, @NonNull ImageView lockIcon,
      @NonNull TextView tvAmount, @NonNull EditText etAmount, @NonNull Button btn0,
      @NonNull Button btn1, @NonNull Button btn2, @NonNull Button btn3, @NonNull Button btn4,
      @NonNull Button btn5, @NonNull Button btn6, @NonNull Button btn7, @NonNull Button btn8,
      @NonNull Button btn9, @NonNull Button btnDot, @NonNull ImageView backIcon,
      @NonNull Button mbCashMeBtn, @NonNull ImageView ivDismissButton) {
    this.rootView = rootView;
    this.textHeading = textHeading;
    this.tvDiscountCode = tvDiscountCode;
    this.etDiscountCode = etDiscountCode;
    this.tvType = tvType;
    this.spinner = spinner;
    this.typeLockIcon = typeLockIcon;
    this.lockIcon = lockIcon;
    this.tvAmount = tvAmount;
    this.etAmount = etAmount;
    this.btn0 = btn0;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.btn3 = btn3;
    this.btn4 = btn4;
    this.btn5 = btn5;
    this.btn6 = btn6;
    this.btn7 = btn7;
    this.btn8 = btn8;
    this.btn9 = btn9;
    this.btnDot = btnDot;
    this.backIcon = backIcon;
    this.mbCashMeBtn = mbCashMeBtn;
    this.ivDismissButton = ivDismissButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The same object on every call, fixed when bind built the binding.
    return rootView;
  }

  @NonNull
  public static DiscountDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_* attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscountDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps root as the inflated view rather than parent, which bind relies
    // on.
    View root = inflater.inflate(R.layout.discount_dialog, parent, false);
    // When attachToParent is false, parent is used only for layout parameters and root stays
    // detached.
    if (attachToParent) {
      // Throws when attachToParent is true but parent is null.
      parent.addView(root);
    }
    // bind works on the freshly inflated root whether it was attached or not; attaching first
    // makes no difference to the lookups.
    return bind(root);
  }

  @NonNull
  public static DiscountDialogBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // missingId labels this block. Any failed lookup breaks out of it with id left at the failing
    // value, and falls to the throw after the block; a normal run leaves through the return at its
    // end.
    missingId: {
      id = R.id.text_heading;
      TextView textHeading = ViewBindings.findChildViewById(rootView, id);
      if (textHeading == null) {
        break missingId;
      }

      id = R.id.tv_discount_code;
      TextView tvDiscountCode = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountCode == null) {
        break missingId;
      }

      id = R.id.et_discount_code;
      EditText etDiscountCode = ViewBindings.findChildViewById(rootView, id);
      if (etDiscountCode == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.type_lock_icon;
      ImageView typeLockIcon = ViewBindings.findChildViewById(rootView, id);
      if (typeLockIcon == null) {
        break missingId;
      }

      id = R.id.lock_icon;
      ImageView lockIcon = ViewBindings.findChildViewById(rootView, id);
      if (lockIcon == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.et_amount;
      EditText etAmount = ViewBindings.findChildViewById(rootView, id);
      if (etAmount == null) {
        break missingId;
      }

      // The keys are checked in order 0 to 9 and then the dot. If both btn3 and btn7 were missing,
      // id would stop at R.id.btn3 and only that one would be reported.
      id = R.id.btn0;
      Button btn0 = ViewBindings.findChildViewById(rootView, id);
      if (btn0 == null) {
        break missingId;
      }

      id = R.id.btn1;
      Button btn1 = ViewBindings.findChildViewById(rootView, id);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn2;
      Button btn2 = ViewBindings.findChildViewById(rootView, id);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.btn3;
      Button btn3 = ViewBindings.findChildViewById(rootView, id);
      if (btn3 == null) {
        break missingId;
      }

      id = R.id.btn4;
      Button btn4 = ViewBindings.findChildViewById(rootView, id);
      if (btn4 == null) {
        break missingId;
      }

      id = R.id.btn5;
      Button btn5 = ViewBindings.findChildViewById(rootView, id);
      if (btn5 == null) {
        break missingId;
      }

      id = R.id.btn6;
      Button btn6 = ViewBindings.findChildViewById(rootView, id);
      if (btn6 == null) {
        break missingId;
      }

      id = R.id.btn7;
      Button btn7 = ViewBindings.findChildViewById(rootView, id);
      if (btn7 == null) {
        break missingId;
      }

      id = R.id.btn8;
      Button btn8 = ViewBindings.findChildViewById(rootView, id);
      if (btn8 == null) {
        break missingId;
      }

      id = R.id.btn9;
      Button btn9 = ViewBindings.findChildViewById(rootView, id);
      if (btn9 == null) {
        break missingId;
      }

      id = R.id.btn_dot;
      Button btnDot = ViewBindings.findChildViewById(rootView, id);
      if (btnDot == null) {
        break missingId;
      }

      id = R.id.back_icon;
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.mb_cash_me_btn;
      Button mbCashMeBtn = ViewBindings.findChildViewById(rootView, id);
      if (mbCashMeBtn == null) {
        break missingId;
      }

      // The last required lookup; once this succeeds, all 23 child views are known to be non-null.
      id = R.id.iv_dismiss_button;
      ImageView ivDismissButton = ViewBindings.findChildViewById(rootView, id);
      if (ivDismissButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the root element is not a LinearLayout.
      return new DiscountDialogBinding((LinearLayout) rootView, textHeading, tvDiscountCode,
          etDiscountCode, tvType, spinner, typeLockIcon, lockIcon, tvAmount, etAmount, btn0, btn1,
          btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9, btnDot, backIcon, mbCashMeBtn,
          ivDismissButton);
    }
    // getResourceName turns the int id into a readable resource name so the error tells which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
