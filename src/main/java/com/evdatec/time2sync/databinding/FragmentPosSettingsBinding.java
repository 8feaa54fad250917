/*
 * Holds typed references to the views of the fragment_pos_settings layout: a LinearLayout root and
 * 58 child views made up of buttons, spinners, text views, edit fields and one RecyclerView.
 * Callers get an instance through inflate, which inflates the layout and hands its root to bind,
 * or by calling bind directly on a view tree they already have. bind looks up each child id under
 * the root in a fixed order and builds the instance only when every lookup succeeds; otherwise it
 * throws a NullPointerException naming the first id it could not find. After construction every
 * public field is final and non-null, so code using the binding can read them without checks.
 */
package com.evdatec.time2sync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.evdatec.time2sync.R;

/**
 * Final, with a private constructor, so bind is the single place that decides whether a view tree
 * qualifies. Implementing ViewBinding exposes getRoot as the only way to reach the root, which is
 * kept as a private field.
 */
public final class FragmentPosSettingsBinding implements ViewBinding {
  /**
   * The top view handed to bind; it is cast to LinearLayout only after all child lookups pass, so
   * a tree whose root is another ViewGroup fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field mirrors one view id in fragment_pos_settings, named by camel-casing the id:
   * on_off_dropDown_decimal becomes onOffDropDownDecimal, while ids already in camel case such as
   * addClientBtn keep their form. The declared type is the one bind assigns the lookup result to,
   * so a view of another class under that id fails in bind.
   */
  @NonNull
  public final AppCompatButton addClientBtn;

  @NonNull
  public final AppCompatButton bothReceipt;

  @NonNull
  public final TextView businessLogoLabel;

  @NonNull
  public final Spinner businessLogoStatus;

  @NonNull
  public final TextView caloriesLabel;

  @NonNull
  public final Spinner caloriesStatus;

  @NonNull
  public final TextView cardPaymentLabel;

  @NonNull
  public final Spinner cardPaymentOffline;

  @NonNull
  public final AppCompatButton clearLogsBtn;

  @NonNull
  public final TextView clientScreenTipLable;

  @NonNull
  public final TextView connectClientscreenLable;

  @NonNull
  public final TextView defaultReceiptOptionLable;

  @NonNull
  public final TextView defaultorderOptionLable;

  @NonNull
  public final AppCompatButton dineInBtn;

  @NonNull
  public final AppCompatButton dineInTakeOutOffBtn;

  @NonNull
  public final TextView discountOnLable;

  @NonNull
  public final AppCompatButton discountPopUpBtn;

  @NonNull
  public final TextView earnPointsLabel;

  @NonNull
  public final Spinner earnPointsStatus;

  @NonNull
  public final AppCompatButton emailReceipt;

  @NonNull
  public final AppCompatButton networkConnectedCount;

  @NonNull
  public final AppCompatButton offBtn;

  @NonNull
  public final Spinner onOffDropDown;

  @NonNull
  public final Spinner onOffDropDownDecimal;

  @NonNull
  public final Spinner onOffSubtotalTips;

  @NonNull
  public final Spinner onOffTaxTips;

  @NonNull
  public final Spinner onOffTips;

  @NonNull
  public final Spinner onOffTotalTips;

  @NonNull
  public final AppCompatButton paperReceipt;

  @NonNull
  public final TextView pointScanLabel;

  @NonNull
  public final Spinner pointScanStatus;

  @NonNull
  public final TextView posLogs;

  @NonNull
  public final TextView posSettingLable;

  @NonNull
  public final TextView qrcodeReceiptLabel;

  @NonNull
  public final Spinner qrcodeReceiptStatus;

  @NonNull
  public final TextView redeemPointsLabel;

  @NonNull
  public final Spinner redeemPointsStatus;

  @NonNull
  public final AppCompatButton resetSettings;

  @NonNull
  public final Spinner roundCashDropDown;

  @NonNull
  public final TextView roundCashLable;

  /**
   * roundCashTextChange and roundDecimalTextChange are plain EditText, while tipOption1 to
   * tipOption4 are TextInputEditText; the tip fields can be treated as EditText, but these two
   * cannot be cast to TextInputEditText.
   */
  @NonNull
  public final EditText roundCashTextChange;

  @NonNull
  public final Spinner roundDecimalDropDown;

  @NonNull
  public final TextView roundDecimalLable;

  @NonNull
  public final EditText roundDecimalTextChange;

  /**
   * The only RecyclerView in the binding; nothing here sets a layout manager or adapter on it, so
   * code using the binding has to attach both before the list shows any items.
   */
  @NonNull
  public final RecyclerView rvAmounts;

  @NonNull
  public final AppCompatButton sendLogsBtn;

  @NonNull
  public final AppCompatButton subTotalBtn;

  @NonNull
  public final TextView suggestedCashLable;

  @NonNull
  public final AppCompatButton takeOutBtn;

  @NonNull
  public final TextView taxTipLable;

  /**
   * tipOption1 to tipOption4 map to tip_option_1 to tip_option_4 and are looked up in that numeric
   * order in bind, so when several are absent the error names the lowest-numbered one.
   */
  @NonNull
  public final TextInputEditText tipOption1;

  @NonNull
  public final TextInputEditText tipOption2;

  @NonNull
  public final TextInputEditText tipOption3;

  @NonNull
  public final TextInputEditText tipOption4;

  @NonNull
  public final TextView tipOptionLable;

  @NonNull
  public final TextView tipsOfSubTotalLable;

  @NonNull
  public final TextView tipsOfTotalLable;

  @NonNull
  public final AppCompatButton totalBtn;

  /**
   * Private and called only from bind; it stores each argument without checking it. Many
   * neighbouring parameters share a type, for example runs of TextView and Spinner arguments, so
   * swapping two in the call compiles yet ties a field to the wrong widget.
   */
  private FragmentPosSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton addClientBtn, @NonNull AppCompatButton bothReceipt,
      @NonNull TextView businessLogoLabel, @NonNull Spinner businessLogoStatus,
      @NonNull TextView caloriesLabel, @NonNull Spinner caloriesStatus,
      @NonNull TextView cardPaymentLabel, @NonNull Spinner cardPaymentOffline,
      @NonNull AppCompatButton clearLogsBtn, @NonNull TextView clientScreenTipLable,
      @NonNull TextView connectClientscreenLable, @NonNull TextView defaultReceiptOptionLable,
      @NonNull TextView defaultorderOptionLable, @NonNull AppCompatButton dineInBtn,
      @NonNull AppCompatButton dineInTakeOutOffBtn, @NonNull TextView discountOnLable,
      @NonNull AppCompatButton discountPopUpBtn, @NonNull TextView earnPointsLabel,
      @NonNull Spinner earnPointsStatus, @NonNull AppCompatButton emailReceipt,
      @NonNull AppCompatButton networkConnectedCount, @NonNull AppCompatButton offBtn,
      @NonNull Spinner onOffDropDown, @NonNull Spinner onOffDropDownDecimal,
      @NonNull Spinner onOffSubtotalTips, @NonNull Spinner onOffTaxTips, @NonNull Spinner onOffTips,
      @NonNull Spinner onOffTotalTips, @NonNull AppCompatButton paperReceipt,
      @NonNull TextView pointScanLabel, @NonNull Spinner pointScanStatus,
      @NonNull TextView posLogs, @NonNull TextView posSettingLable,
      @NonNull TextView qrcodeReceiptLabel, @NonNull Spinner qrcodeReceiptStatus,
      @NonNull TextView redeemPointsLabel, @NonNull Spinner redeemPointsStatus,
      @NonNull AppCompatButton resetSettings, @NonNull Spinner roundCashDropDown,
      @NonNull TextView roundCashLable, @NonNull EditText roundCashTextChange,
      @NonNull Spinner roundDecimalDropDown, @NonNull TextView roundDecimalLable,
      @NonNull EditText roundDecimalTextChange, @NonNull RecyclerView rvAmounts,
      @NonNull AppCompatButton sendLogsBtn, @NonNull AppCompatButton subTotalBtn,
      @NonNull TextView suggestedCashLable, @NonNull AppCompatButton takeOutBtn,
      @NonNull TextView taxTipLable, @NonNull TextInputEditText tipOption1,
      @NonNull TextInputEditText tipOption2, @NonNull TextInputEditText tipOption3,
      @NonNull TextInputEditText tipOption4, @NonNull TextView tipOptionLable,
      @NonNull TextView tipsOfSubTotalLable, @NonNull TextView tipsOfTotalLable,
      @NonNull AppCompatButton totalBtn) {
    // All 59 assignments finish before the object is returned to any caller, and the fields are
    // final, so no binding is ever seen with a field still unset.
    this.rootView = rootView;
    this.addClientBtn = addClientBtn;
    this.bothReceipt = bothReceipt;
    this.businessLogoLabel = businessLogoLabel;
    this.businessLogoStatus = businessLogoStatus;
    this.caloriesLabel = caloriesLabel;
    this.caloriesStatus = caloriesStatus;
    this.cardPaymentLabel = cardPaymentLabel;
    this.cardPaymentOffline = cardPaymentOffline;
    this.clearLogsBtn = clearLogsBtn;
    this.clientScreenTipLable = clientScreenTipLable;
    this.connectClientscreenLable = connectClientscreenLable;
    this.defaultReceiptOptionLable = defaultReceiptOptionLable;
    this.defaultorderOptionLable = defaultorderOptionLable;
    this.dineInBtn = dineInBtn;
    this.dineInTakeOutOffBtn = dineInTakeOutOffBtn;
    this.discountOnLable = discountOnLable;
    this.discountPopUpBtn = discountPopUpBtn;
    this.earnPointsLabel = earnPointsLabel;
    this.earnPointsStatus = earnPointsStatus;
    this.emailReceipt = emailReceipt;
    this.networkConnectedCount = networkConnectedCount;
    this.offBtn = offBtn;
    this.onOffDropDown = onOffDropDown;
    this.onOffDropDownDecimal = onOffDropDownDecimal;
    this.onOffSubtotalTips = onOffSubtotalTips;
    this.onOffTaxTips = onOffTaxTips;
    this.onOffTips = onOffTips;
    this.onOffTotalTips = onOffTotalTips;
    this.paperReceipt = paperReceipt;
    this.pointScanLabel = pointScanLabel;
    this.pointScanStatus = pointScanStatus;
    this.posLogs = posLogs;
    this.posSettingLable = posSettingLable;
    this.qrcodeReceiptLabel = qrcodeReceiptLabel;
    this.qrcodeReceiptStatus = qrcodeReceiptStatus;
    this.redeemPointsLabel = redeemPointsLabel;
    this.redeemPointsStatus = redeemPointsStatus;
    this.resetSettings = resetSettings;
    this.roundCashDropDown = roundCashDropDown;
    this.roundCashLable = roundCashLable;
    this.roundCashTextChange = roundCashTextChange;
    this.roundDecimalDropDown = roundDecimalDropDown;
    this.roundDecimalLable = roundDecimalLable;
    this.roundDecimalTextChange = roundDecimalTextChange;
    this.rvAmounts = rvAmounts;
    this.sendLogsBtn = sendLogsBtn;
    this.subTotalBtn = subTotalBtn;
    this.suggestedCashLable = suggestedCashLable;
    this.takeOutBtn = takeOutBtn;
    this.taxTipLable = taxTipLable;
    this.tipOption1 = tipOption1;
    this.tipOption2 = tipOption2;
    this.tipOption3 = tipOption3;
    this.tipOption4 = tipOption4;
    this.tipOptionLable = tipOptionLable;
    this.tipsOfSubTotalLable = tipsOfSubTotalLable;
    this.tipsOfTotalLable = tipsOfTotalLable;
    this.totalBtn = totalBtn;
  }

  /**
   * Returns the same LinearLayout that was passed to bind, so after inflate(inflater, parent,
   * true) it is the view already added to parent.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent and no attachment. With a null parent LayoutInflater has nothing to
   * build layout parameters from, so the root element's layout_ attributes take no effect until
   * the caller adds the root to a container.
   */
  @NonNull
  public static FragmentPosSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent, the addView
   * call throws NullPointerException after the layout has already been inflated.
   */
  @NonNull
  public static FragmentPosSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to LayoutInflater even when attaching: with true, LayoutInflater.inflate
    // would return parent rather than the layout's own root, and bind needs that root. Passing
    // parent still lets LayoutInflater create layout parameters for the root that suit parent's
    // type.
    View root = inflater.inflate(R.layout.fragment_pos_settings, parent, false);
    // The view is added to parent before bind runs, so if bind then throws for a missing id, the
    // inflated view remains inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind always receives the layout's own root, never parent, whether or not it was attached.
    return bind(root);
  }

  /**
   * Accepts any view tree whose root is a LinearLayout and which contains all 58 ids, whether it
   * came from inflate or from elsewhere. Each call builds a new binding; two calls on one tree
   * give two objects pointing at the same views.
   */
  @NonNull
  public static FragmentPosSettingsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that its last value survives a break and can be turned
    // into the error message after the block.
    int id;
    // Every failed lookup breaks out of this labeled block. The label and the later String
    // variable of the same name live in different Java namespaces and do not clash. The block only
    // ends normally through its return, so control reaching the code after it means some lookup
    // returned null.
    missingId: {
      // Each step sets id first and looks it up second, which keeps id pointing at the view that
      // failed. Example: if addClientBtn and both_receipt are found but business_logo_label is
      // not, the block breaks at the third check with id equal to R.id.business_logo_label, and no
      // later id is looked up, so a layout missing several views reports only the first in this
      // order.
      id = R.id.addClientBtn;
      // findChildViewById searches the views under rootView and returns null when none carries the
      // id. Its generic result is cast to the variable's type on assignment, so a view of the
      // wrong class throws ClassCastException here instead of breaking to the missing-id message.
      AppCompatButton addClientBtn = ViewBindings.findChildViewById(rootView, id);
      if (addClientBtn == null) {
        break missingId;
      }

      id = R.id.both_receipt;
      AppCompatButton bothReceipt = ViewBindings.findChildViewById(rootView, id);
      if (bothReceipt == null) {
        break missingId;
      }

      id = R.id.business_logo_label;
      TextView businessLogoLabel = ViewBindings.findChildViewById(rootView, id);
      if (businessLogoLabel == null) {
        break missingId;
      }

      id = R.id.business_logo_status;
      Spinner businessLogoStatus = ViewBindings.findChildViewById(rootView, id);
      if (businessLogoStatus == null) {
        break missingId;
      }

      id = R.id.calories_label;
      TextView caloriesLabel = ViewBindings.findChildViewById(rootView, id);
      if (caloriesLabel == null) {
        break missingId;
      }

      id = R.id.calories_status;
      Spinner caloriesStatus = ViewBindings.findChildViewById(rootView, id);
      if (caloriesStatus == null) {
        break missingId;
      }

      id = R.id.card_payment_label;
      TextView cardPaymentLabel = ViewBindings.findChildViewById(rootView, id);
      if (cardPaymentLabel == null) {
        break missingId;
      }

      id = R.id.card_payment_offline;
      Spinner cardPaymentOffline = ViewBindings.findChildViewById(rootView, id);
      if (cardPaymentOffline == null) {
        break missingId;
      }

      id = R.id.clear_logs_btn;
      AppCompatButton clearLogsBtn = ViewBindings.findChildViewById(rootView, id);
      if (clearLogsBtn == null) {
        break missingId;
      }

      id = R.id.clientScreenTipLable;
      TextView clientScreenTipLable = ViewBindings.findChildViewById(rootView, id);
      if (clientScreenTipLable == null) {
        break missingId;
      }

      id = R.id.connectClientscreenLable;
      TextView connectClientscreenLable = ViewBindings.findChildViewById(rootView, id);
      if (connectClientscreenLable == null) {
        break missingId;
      }

      id = R.id.defaultReceiptOptionLable;
      TextView defaultReceiptOptionLable = ViewBindings.findChildViewById(rootView, id);
      if (defaultReceiptOptionLable == null) {
        break missingId;
      }

      id = R.id.defaultorderOptionLable;
      TextView defaultorderOptionLable = ViewBindings.findChildViewById(rootView, id);
      if (defaultorderOptionLable == null) {
        break missingId;
      }

      id = R.id.dineInBtn;
      AppCompatButton dineInBtn = ViewBindings.findChildViewById(rootView, id);
      if (dineInBtn == null) {
        break missingId;
      }

      id = R.id.dineInTakeOutOffBtn;
      AppCompatButton dineInTakeOutOffBtn = ViewBindings.findChildViewById(rootView, id);
      if (dineInTakeOutOffBtn == null) {
        break missingId;
      }

      id = R.id.discountOnLable;
      TextView discountOnLable = ViewBindings.findChildViewById(rootView, id);
      if (discountOnLable == null) {
        break missingId;
      }

      id = R.id.discountPopUpBtn;
      AppCompatButton discountPopUpBtn = ViewBindings.findChildViewById(rootView, id);
      if (discountPopUpBtn == null) {
        break missingId;
      }

      id = R.id.earn_points_label;
      TextView earnPointsLabel = ViewBindings.findChildViewById(rootView, id);
      if (earnPointsLabel == null) {
        break missingId;
      }

      id = R.id.earn_points_status;
      Spinner earnPointsStatus = ViewBindings.findChildViewById(rootView, id);
      if (earnPointsStatus == null) {
        break missingId;
      }

      id = R.id.email_receipt;
      AppCompatButton emailReceipt = ViewBindings.findChildViewById(rootView, id);
      if (emailReceipt == null) {
        break missingId;
      }

      id = R.id.networkConnectedCount;
      AppCompatButton networkConnectedCount = ViewBindings.findChildViewById(rootView, id);
      if (networkConnectedCount == null) {
        break missingId;
      }

      id = R.id.off_btn;
      AppCompatButton offBtn = ViewBindings.findChildViewById(rootView, id);
      if (offBtn == null) {
        break missingId;
      }

      id = R.id.on_off_dropDown;
      Spinner onOffDropDown = ViewBindings.findChildViewById(rootView, id);
      if (onOffDropDown == null) {
        break missingId;
      }

      id = R.id.on_off_dropDown_decimal;
      Spinner onOffDropDownDecimal = ViewBindings.findChildViewById(rootView, id);
      if (onOffDropDownDecimal == null) {
        break missingId;
      }

      id = R.id.on_off_subtotal_tips;
      Spinner onOffSubtotalTips = ViewBindings.findChildViewById(rootView, id);
      if (onOffSubtotalTips == null) {
        break missingId;
      }

      id = R.id.on_off_tax_tips;
      Spinner onOffTaxTips = ViewBindings.findChildViewById(rootView, id);
      if (onOffTaxTips == null) {
        break missingId;
      }

      id = R.id.on_off_tips;
      Spinner onOffTips = ViewBindings.findChildViewById(rootView, id);
      if (onOffTips == null) {
        break missingId;
      }

      id = R.id.on_off_total_tips;
      Spinner onOffTotalTips = ViewBindings.findChildViewById(rootView, id);
      if (onOffTotalTips == null) {
        break missingId;
      }

      id = R.id.paper_receipt;
      AppCompatButton paperReceipt = ViewBindings.findChildViewById(rootView, id);
      if (paperReceipt == null) {
        break missingId;
      }

      id = R.id.point_scan_label;
      TextView pointScanLabel = ViewBindings.findChildViewById(rootView, id);
      if (pointScanLabel == null) {
        break missingId;
      }

      id = R.id.point_scan_status;
      Spinner pointScanStatus = ViewBindings.findChildViewById(rootView, id);
      if (pointScanStatus == null) {
        break missingId;
      }

      id = R.id.pos_logs;
      TextView posLogs = ViewBindings.findChildViewById(rootView, id);
      if (posLogs == null) {
        break missingId;
      }

      id = R.id.posSettingLable;
      TextView posSettingLable = ViewBindings.findChildViewById(rootView, id);
      if (posSettingLable == null) {
        break missingId;
      }

      id = R.id.qrcode_receipt_label;
      TextView qrcodeReceiptLabel = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeReceiptLabel == null) {
        break missingId;
      }

      id = R.id.qrcode_receipt_status;
      Spinner qrcodeReceiptStatus = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeReceiptStatus == null) {
        break missingId;
      }

      id = R.id.redeem_points_label;
      TextView redeemPointsLabel = ViewBindings.findChildViewById(rootView, id);
      if (redeemPointsLabel == null) {
        break missingId;
      }

      id = R.id.redeem_points_status;
      Spinner redeemPointsStatus = ViewBindings.findChildViewById(rootView, id);
      if (redeemPointsStatus == null) {
        break missingId;
      }

      id = R.id.resetSettings;
      AppCompatButton resetSettings = ViewBindings.findChildViewById(rootView, id);
      if (resetSettings == null) {
        break missingId;
      }

      id = R.id.round_cash_dropDown;
      Spinner roundCashDropDown = ViewBindings.findChildViewById(rootView, id);
      if (roundCashDropDown == null) {
        break missingId;
      }

      id = R.id.roundCashLable;
      TextView roundCashLable = ViewBindings.findChildViewById(rootView, id);
      if (roundCashLable == null) {
        break missingId;
      }

      id = R.id.round_cash_textChange;
      EditText roundCashTextChange = ViewBindings.findChildViewById(rootView, id);
      if (roundCashTextChange == null) {
        break missingId;
      }

      id = R.id.round_decimal_dropDown;
      Spinner roundDecimalDropDown = ViewBindings.findChildViewById(rootView, id);
      if (roundDecimalDropDown == null) {
        break missingId;
      }

      id = R.id.roundDecimalLable;
      TextView roundDecimalLable = ViewBindings.findChildViewById(rootView, id);
      if (roundDecimalLable == null) {
        break missingId;
      }

      id = R.id.round_decimal_textChange;
      EditText roundDecimalTextChange = ViewBindings.findChildViewById(rootView, id);
      if (roundDecimalTextChange == null) {
        break missingId;
      }

      id = R.id.rv_amounts;
      RecyclerView rvAmounts = ViewBindings.findChildViewById(rootView, id);
      if (rvAmounts == null) {
        break missingId;
      }

      id = R.id.send_logs_btn;
      AppCompatButton sendLogsBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendLogsBtn == null) {
        break missingId;
      }

      id = R.id.subTotalBtn;
      AppCompatButton subTotalBtn = ViewBindings.findChildViewById(rootView, id);
      if (subTotalBtn == null) {
        break missingId;
      }

      id = R.id.suggestedCashLable;
      TextView suggestedCashLable = ViewBindings.findChildViewById(rootView, id);
      if (suggestedCashLable == null) {
        break missingId;
      }

      id = R.id.takeOutBtn;
      AppCompatButton takeOutBtn = ViewBindings.findChildViewById(rootView, id);
      if (takeOutBtn == null) {
        break missingId;
      }

      id = R.id.taxTipLable;
      TextView taxTipLable = ViewBindings.findChildViewById(rootView, id);
      if (taxTipLable == null) {
        break missingId;
      }

      id = R.id.tip_option_1;
      TextInputEditText tipOption1 = ViewBindings.findChildViewById(rootView, id);
      if (tipOption1 == null) {
        break missingId;
      }

      id = R.id.tip_option_2;
      TextInputEditText tipOption2 = ViewBindings.findChildViewById(rootView, id);
      if (tipOption2 == null) {
        break missingId;
      }

      id = R.id.tip_option_3;
      TextInputEditText tipOption3 = ViewBindings.findChildViewById(rootView, id);
      if (tipOption3 == null) {
        break missingId;
      }

      id = R.id.tip_option_4;
      TextInputEditText tipOption4 = ViewBindings.findChildViewById(rootView, id);
      if (tipOption4 == null) {
        break missingId;
      }

      id = R.id.tipOptionLable;
      TextView tipOptionLable = ViewBindings.findChildViewById(rootView, id);
      if (tipOptionLable == null) {
        break missingId;
      }

      id = R.id.tipsOfSubTotalLable;
      TextView tipsOfSubTotalLable = ViewBindings.findChildViewById(rootView, id);
      if (tipsOfSubTotalLable == null) {
        break missingId;
      }

      id = R.id.tipsOfTotalLable;
      TextView tipsOfTotalLable = ViewBindings.findChildViewById(rootView, id);
      if (tipsOfTotalLable == null) {
        break missingId;
      }

      // The last lookup; only when it also succeeds does control reach the constructor call below.
      id = R.id.totalBtn;
      AppCompatButton totalBtn = ViewBindings.findChildViewById(rootView, id);
      if (totalBtn == null) {
        break missingId;
      }

      // The field declarations, constructor parameters, assignments, lookups and this argument
      // list all follow the same order, sorted by field name, which makes a misplaced argument
      // easy to spot when a view is added or removed. The cast to LinearLayout happens only here,
      // after every child lookup has passed.
      return new FragmentPosSettingsBinding((LinearLayout) rootView, addClientBtn, bothReceipt,
          businessLogoLabel, businessLogoStatus, caloriesLabel, caloriesStatus, cardPaymentLabel,
          cardPaymentOffline, clearLogsBtn, clientScreenTipLable, connectClientscreenLable,
          defaultReceiptOptionLable, defaultorderOptionLable, dineInBtn, dineInTakeOutOffBtn,
          discountOnLable, discountPopUpBtn, earnPointsLabel, earnPointsStatus, emailReceipt,
          networkConnectedCount, offBtn, onOffDropDown, onOffDropDownDecimal, onOffSubtotalTips,
          onOffTaxTips, onOffTips, onOffTotalTips, paperReceipt, pointScanLabel, pointScanStatus,
          posLogs, posSettingLable, qrcodeReceiptLabel, qrcodeReceiptStatus, redeemPointsLabel,
          redeemPointsStatus, resetSettings, roundCashDropDown, roundCashLable, roundCashTextChange,
          roundDecimalDropDown, roundDecimalLable, roundDecimalTextChange, rvAmounts, sendLogsBtn,
          subTotalBtn, suggestedCashLable, takeOutBtn, taxTipLable, tipOption1, tipOption2,
          tipOption3, tipOption4, tipOptionLable, tipsOfSubTotalLable, tipsOfTotalLable,
          totalBtn);
    }
    // getResourceName gives the full name, for example "com.evdatec.time2sync:id/totalBtn". The
    // exception therefore names the exact id absent from the inflated layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull contract of bind, and of both inflate
    // overloads, since they return bind's result directly.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
