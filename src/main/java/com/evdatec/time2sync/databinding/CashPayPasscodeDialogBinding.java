/*
 * Holds typed references to the views of the cash_pay_passcode_dialog layout, so callers can reach
 * them without repeated lookups. Both inflate overloads build the view tree from that layout
 * resource and pass it to bind. bind looks up each required child by id in a fixed order and only
 * then calls the private constructor. If any child is absent it throws, so a partly filled object
 * is never returned. An instance keeps the root LinearLayout and all 29 children for its lifetime
 * and does no further lookups.
 */
package com.evdatec.time2sync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.time2sync.R;

/**
 * Instances come only from bind, because the constructor is private, so every public field is
 * already checked to be non-null when a caller first sees it.
 */
public final class CashPayPasscodeDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is final and set once in the constructor, so it points at the same view for
   * as long as the binding lives.
   */
  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final AppCompatButton btn0;

  @NonNull
  public final AppCompatButton btn1;

  @NonNull
  public final AppCompatButton btn2;

  @NonNull
  public final AppCompatButton btn3;

  @NonNull
  public final AppCompatButton btn4;

  @NonNull
  public final AppCompatButton btn5;

  @NonNull
  public final AppCompatButton btn6;

  @NonNull
  public final AppCompatButton btn7;

  @NonNull
  public final AppCompatButton btn8;

  @NonNull
  public final AppCompatButton btn9;

  @NonNull
  public final AppCompatButton btnDot;

  @NonNull
  public final ImageView chefIcon;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final CardView cvBillTotal;

  @NonNull
  public final CardView cvChange;

  @NonNull
  public final CardView cvPayment;

  @NonNull
  public final TextView etBillTotal;

  @NonNull
  public final EditText etChange;

  @NonNull
  public final EditText etPayment;

  @NonNull
  public final LinearLayout leftContainer;

  @NonNull
  public final LinearLayout mainContainer;

  @NonNull
  public final AppCompatButton mbHoldOrderBtn;

  @NonNull
  public final AppCompatButton mbPayNowBtn;

  @NonNull
  public final GridLayout numberPad;

  @NonNull
  public final LinearLayout rightContainer;

  @NonNull
  public final TextView tvBillTotal;

  @NonNull
  public final TextView tvChange;

  @NonNull
  public final TextView tvPayment;

  /**
   * Only stores references and does no checking of its own; it relies on bind having found every
   * view first.
   */
  private CashPayPasscodeDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView backIcon,
      @NonNull AppCompatButton btn0, @NonNull AppCompatButton btn1, @NonNull AppCompatButton btn2,
      @NonNull AppCompatButton btn3, @NonNull AppCompatButton btn4, @NonNull AppCompatButton btn5,
      @NonNull AppCompatButton btn6, @NonNull AppCompatButton btn7, @NonNull AppCompatButton btn8,
      @NonNull AppCompatButton btn9, @NonNull AppCompatButton btnDot, @NonNull ImageView chefIcon,
      @NonNull ImageView closeBtn, @NonNull CardView cvBillTotal, @NonNull CardView cvChange,
      @NonNull CardView cvPayment, @NonNull TextView etBillTotal, @NonNull EditText etChange,
      @NonNull EditText etPayment, @NonNull LinearLayout leftContainer,
      @NonNull LinearLayout mainContainer, @NonNull AppCompatButton mbHoldOrderBtn,
      @NonNull AppCompatButton mbPayNowBtn, @NonNull GridLayout numberPad,
      @NonNull LinearLayout rightContainer, @NonNull TextView tvBillTotal, @NonNull TextView tvChange,
      @NonNull TextView tvPayment) {
    this.rootView = rootView;
    this.backIcon = backIcon;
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
    this.chefIcon = chefIcon;
    this.closeBtn = closeBtn;
    this.cvBillTotal = cvBillTotal;
    this.cvChange = cvChange;
    this.cvPayment = cvPayment;
    this.etBillTotal = etBillTotal;
    this.etChange = etChange;
    this.etPayment = etPayment;
    this.leftContainer = leftContainer;
    this.mainContainer = mainContainer;
    this.mbHoldOrderBtn = mbHoldOrderBtn;
    this.mbPayNowBtn = mbPayNowBtn;
    this.numberPad = numberPad;
    this.rightContainer = rightContainer;
    this.tvBillTotal = tvBillTotal;
    this.tvChange = tvChange;
    this.tvPayment = tvPayment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CashPayPasscodeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false. The root is therefore inflated without layout params from a
    // parent and is not attached, and the caller must place getRoot() into a window or container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CashPayPasscodeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here, so the parent only supplies layout params. With true, inflate
    // would return the parent rather than the new view, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.cash_pay_passcode_dialog, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CashPayPasscodeDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // id is reassigned before every lookup so that, on break, it still holds the id that failed.
      // For example, if btn_3 is absent, back_icon and btn_0 through btn_2 succeed, id equals
      // R.id.btn_3, and the exception names that resource.
      id = R.id.back_icon;
      // findChildViewById returns the view cast to the declared type. A view of another class at
      // this id causes a ClassCastException here instead of the missing-view exception.
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.btn_0;
      AppCompatButton btn0 = ViewBindings.findChildViewById(rootView, id);
      if (btn0 == null) {
        break missingId;
      }

      id = R.id.btn_1;
      AppCompatButton btn1 = ViewBindings.findChildViewById(rootView, id);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn_2;
      AppCompatButton btn2 = ViewBindings.findChildViewById(rootView, id);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.btn_3;
      AppCompatButton btn3 = ViewBindings.findChildViewById(rootView, id);
      if (btn3 == null) {
        break missingId;
      }

      id = R.id.btn_4;
      AppCompatButton btn4 = ViewBindings.findChildViewById(rootView, id);
      if (btn4 == null) {
        break missingId;
      }

      id = R.id.btn_5;
      AppCompatButton btn5 = ViewBindings.findChildViewById(rootView, id);
      if (btn5 == null) {
        break missingId;
      }

      id = R.id.btn_6;
      AppCompatButton btn6 = ViewBindings.findChildViewById(rootView, id);
      if (btn6 == null) {
        break missingId;
      }

      id = R.id.btn_7;
      AppCompatButton btn7 = ViewBindings.findChildViewById(rootView, id);
      if (btn7 == null) {
        break missingId;
      }

      id = R.id.btn_8;
      AppCompatButton btn8 = ViewBindings.findChildViewById(rootView, id);
      if (btn8 == null) {
        break missingId;
      }

      id = R.id.btn_9;
      AppCompatButton btn9 = ViewBindings.findChildViewById(rootView, id);
      if (btn9 == null) {
        break missingId;
      }

      id = R.id.btn_dot;
      AppCompatButton btnDot = ViewBindings.findChildViewById(rootView, id);
      if (btnDot == null) {
        break missingId;
      }

      id = R.id.chef_icon;
      ImageView chefIcon = ViewBindings.findChildViewById(rootView, id);
      if (chefIcon == null) {
        break missingId;
      }

      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.cv_billTotal;
      CardView cvBillTotal = ViewBindings.findChildViewById(rootView, id);
      if (cvBillTotal == null) {
        break missingId;
      }

      id = R.id.cv_change;
      CardView cvChange = ViewBindings.findChildViewById(rootView, id);
      if (cvChange == null) {
        break missingId;
      }

      id = R.id.cv_payment;
      CardView cvPayment = ViewBindings.findChildViewById(rootView, id);
      if (cvPayment == null) {
        break missingId;
      }

      id = R.id.et_billTotal;
      // Fetched as a TextView, matching the field's type, while etChange and etPayment are fetched
      // as EditText.
      TextView etBillTotal = ViewBindings.findChildViewById(rootView, id);
      if (etBillTotal == null) {
        break missingId;
      }

      id = R.id.et_change;
      EditText etChange = ViewBindings.findChildViewById(rootView, id);
      if (etChange == null) {
        break missingId;
      }

      id = R.id.et_payment;
      EditText etPayment = ViewBindings.findChildViewById(rootView, id);
      if (etPayment == null) {
        break missingId;
      }

      id = R.id.left_container;
      LinearLayout leftContainer = ViewBindings.findChildViewById(rootView, id);
      if (leftContainer == null) {
        break missingId;
      }

      id = R.id.main_container;
      LinearLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.mb_holdOrderBtn;
      AppCompatButton mbHoldOrderBtn = ViewBindings.findChildViewById(rootView, id);
      if (mbHoldOrderBtn == null) {
        break missingId;
      }

      id = R.id.mb_payNowBtn;
      AppCompatButton mbPayNowBtn = ViewBindings.findChildViewById(rootView, id);
      if (mbPayNowBtn == null) {
        break missingId;
      }

      id = R.id.number_pad;
      GridLayout numberPad = ViewBindings.findChildViewById(rootView, id);
      if (numberPad == null) {
        break missingId;
      }

      id = R.id.right_container;
      LinearLayout rightContainer = ViewBindings.findChildViewById(rootView, id);
      if (rightContainer == null) {
        break missingId;
      }

      id = R.id.tv_billTotal;
      TextView tvBillTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvBillTotal == null) {
        break missingId;
      }

      id = R.id.tv_change;
      TextView tvChange = ViewBindings.findChildViewById(rootView, id);
      if (tvChange == null) {
        break missingId;
      }

      id = R.id.tv_payment;
      TextView tvPayment = ViewBindings.findChildViewById(rootView, id);
      if (tvPayment == null) {
        break missingId;
      }

      // Reached only when all 29 lookups succeeded. The cast of rootView happens last, so a root
      // of the wrong type is only detected after the children are found.
      return new CashPayPasscodeDialogBinding((LinearLayout) rootView, backIcon, btn0, btn1, btn2,
          btn3, btn4, btn5, btn6, btn7, btn8, btn9, btnDot, chefIcon, closeBtn, cvBillTotal,
          cvChange, cvPayment, etBillTotal, etChange, etPayment, leftContainer, mainContainer,
          mbHoldOrderBtn, mbPayNowBtn, numberPad, rightContainer, tvBillTotal, tvChange, tvPayment);
    }
    // Runs only on the failure path; getResourceName turns the numeric id into its full
    // package:type/entry name so the message points to a readable view id.
    String missingId = rootView.getResources().getResourceName(id);
    // The unchecked exception lets callers skip a try block; its message is the fixed prefix
    // followed by the resource name found above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
