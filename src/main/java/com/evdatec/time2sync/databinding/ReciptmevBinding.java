/*
 * Holds typed references to the forty-one child views of the reciptmev layout under a
 * ConstraintLayout root. Thirty-one of them are TextViews; the rest are three ImageViews, two
 * LinearLayouts, one Flow, and two pairs of divider views of the app's DashedDividerView and
 * EqualsDividerView types. The inflate overloads create the tree and pass its root to bind. bind
 * resolves every id in a fixed order and either builds the binding through the private constructor
 * or throws for the first missing id. The fields are final and set only there.
 */
package com.evdatec.time2sync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.time2sync.R;
import com.evdatec.time2sync.ui.activity.home.DashedDividerView;
import com.evdatec.time2sync.ui.activity.home.EqualsDividerView;

public final class ReciptmevBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is typed as ConstraintLayout so that callers can
   * use it without a cast, and bind sets it from the same view it searched.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the only field whose name starts with a capital letter, matching its id OrderNote as
   * written. Every other field is the camelCase form of its id, for example business_name becomes
   * businessName.
   */
  @NonNull
  public final TextView OrderNote;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView apparel;

  @NonNull
  public final TextView businessName;

  /**
   * A Flow is a ConstraintLayout helper that positions the views it references. It is found by id
   * like any other child and must be present for bind to succeed.
   */
  @NonNull
  public final Flow centerChain;

  @NonNull
  public final TextView changeText;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView datesz;

  @NonNull
  public final TextView deviceId;

  @NonNull
  public final TextView discount;

  /**
   * horizontalLine and horizontalLine2 are DashedDividerView, while horizontalLinse and
   * horizontalLinse2 below are EqualsDividerView. Because the two pairs of ids differ by one
   * letter, any change must keep field, id and type in step.
   */
  @NonNull
  public final DashedDividerView horizontalLine;

  @NonNull
  public final DashedDividerView horizontalLine2;

  @NonNull
  public final EqualsDividerView horizontalLinse;

  @NonNull
  public final EqualsDividerView horizontalLinse2;

  /**
   * A LinearLayout rather than a TextView; together with taxContainer it is one of only two
   * container views bound here.
   */
  @NonNull
  public final LinearLayout itemContainer;

  @NonNull
  public final TextView legalBusinessName;

  @NonNull
  public final TextView nomUtil;

  @NonNull
  public final TextView note;

  @NonNull
  public final TextView orderInfo;

  @NonNull
  public final TextView orderInfo2;

  @NonNull
  public final TextView paidText;

  @NonNull
  public final TextView paidUnpaidText;

  @NonNull
  public final TextView paymentDate;

  @NonNull
  public final TextView paymentMethod;

  @NonNull
  public final TextView paymentNote;

  /**
   * One of three ImageViews, with receiptLogo and receiptQrCode; all other single-value fields
   * here are TextViews.
   */
  @NonNull
  public final ImageView paymentQrCode;

  @NonNull
  public final TextView paymentReceipts;

  @NonNull
  public final ImageView receiptLogo;

  @NonNull
  public final ImageView receiptQrCode;

  @NonNull
  public final TextView servedBy;

  @NonNull
  public final TextView statussent;

  @NonNull
  public final TextView subtotal;

  @NonNull
  public final LinearLayout taxContainer;

  @NonNull
  public final TextView taxInfo;

  @NonNull
  public final TextView tip;

  @NonNull
  public final TextView total;

  @NonNull
  public final TextView totaldocprice;

  @NonNull
  public final TextView transactionInfo;

  @NonNull
  public final TextView tvArrondissment;

  @NonNull
  public final TextView tvMountant;

  @NonNull
  public final TextView unPaidText;

  /**
   * The parameters are positional, and thirty-one of them share the type TextView. Their order
   * here must match the call at the end of bind exactly: a swap still compiles, but it silently
   * stores one view in another's field.
   */
  private ReciptmevBinding(@NonNull ConstraintLayout rootView, @NonNull TextView OrderNote,
      @NonNull TextView address, @NonNull TextView apparel, @NonNull TextView businessName,
      @NonNull Flow centerChain, @NonNull TextView changeText, @NonNull TextView date,
      @NonNull TextView datesz, @NonNull TextView deviceId, @NonNull TextView discount,
      @NonNull DashedDividerView horizontalLine, @NonNull DashedDividerView horizontalLine2,
      @NonNull EqualsDividerView horizontalLinse, @NonNull EqualsDividerView horizontalLinse2,
      @NonNull LinearLayout itemContainer, @NonNull TextView legalBusinessName,
      @NonNull TextView nomUtil, @NonNull TextView note, @NonNull TextView orderInfo,
      @NonNull TextView orderInfo2, @NonNull TextView paidText, @NonNull TextView paidUnpaidText,
      @NonNull TextView paymentDate, @NonNull TextView paymentMethod, @NonNull TextView paymentNote,
      @NonNull ImageView paymentQrCode, @NonNull TextView paymentReceipts,
      @NonNull ImageView receiptLogo, @NonNull ImageView receiptQrCode, @NonNull TextView servedBy,
      @NonNull TextView statussent, @NonNull TextView subtotal,
      @NonNull LinearLayout taxContainer, @NonNull TextView taxInfo, @NonNull TextView tip,
      @NonNull TextView total, @NonNull TextView totaldocprice,
      @NonNull TextView transactionInfo, @NonNull TextView tvArrondissment,
      @NonNull TextView tvMountant, @NonNull TextView unPaidText) {
    this.rootView = rootView;
    this.OrderNote = OrderNote;
    this.address = address;
    this.apparel = apparel;
    this.businessName = businessName;
    this.centerChain = centerChain;
    this.changeText = changeText;
    this.date = date;
    this.datesz = datesz;
    this.deviceId = deviceId;
    this.discount = discount;
    this.horizontalLine = horizontalLine;
    this.horizontalLine2 = horizontalLine2;
    this.horizontalLinse = horizontalLinse;
    this.horizontalLinse2 = horizontalLinse2;
    this.itemContainer = itemContainer;
    this.legalBusinessName = legalBusinessName;
    this.nomUtil = nomUtil;
    this.note = note;
    this.orderInfo = orderInfo;
    this.orderInfo2 = orderInfo2;
    this.paidText = paidText;
    this.paidUnpaidText = paidUnpaidText;
    this.paymentDate = paymentDate;
    this.paymentMethod = paymentMethod;
    this.paymentNote = paymentNote;
    this.paymentQrCode = paymentQrCode;
    this.paymentReceipts = paymentReceipts;
    this.receiptLogo = receiptLogo;
    this.receiptQrCode = receiptQrCode;
    this.servedBy = servedBy;
    this.statussent = statussent;
    this.subtotal = subtotal;
    this.taxContainer = taxContainer;
    this.taxInfo = taxInfo;
    this.tip = tip;
    this.total = total;
    this.totaldocprice = totaldocprice;
    this.transactionInfo = transactionInfo;
    this.tvArrondissment = tvArrondissment;
    this.tvMountant = tvMountant;
    this.unPaidText = unPaidText;
  }

  /**
   * Returns the view that bind was given, already narrowed to ConstraintLayout by the cast in
   * bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReciptmevBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is inflated detached and gets no layout params built by a
    // ViewGroup; the caller decides where to add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReciptmevBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that the inflater returns the reciptmev root itself. With true
    // it would return parent, and the view handed to bind and cast to ConstraintLayout would be
    // the parent instead.
    View root = inflater.inflate(R.layout.reciptmev, parent, false);
    if (attachToParent) {
      // Adding the view by hand after inflating has the same effect as attaching, while the
      // returned view stays the layout's own root.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves all forty-one ids in the fixed order below and stops at the first one not found.
   * ViewBindings.findChildViewById searches below rootView, so unlike View.findViewById it never
   * matches rootView itself.
   */
  @NonNull
  public static ReciptmevBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // The labelled block lets every failed lookup jump to a single error path below, with id still
    // holding the failing resource id, instead of repeating the throw forty-one times.
    missingId: {
      id = R.id.OrderNote;
      TextView OrderNote = ViewBindings.findChildViewById(rootView, id);
      if (OrderNote == null) {
        break missingId;
      }

      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.apparel;
      TextView apparel = ViewBindings.findChildViewById(rootView, id);
      if (apparel == null) {
        break missingId;
      }

      id = R.id.business_name;
      TextView businessName = ViewBindings.findChildViewById(rootView, id);
      if (businessName == null) {
        break missingId;
      }

      // Each lookup is assigned to a typed local, so a view of the wrong class under an id such as
      // center_chain fails with ClassCastException rather than with the missing-view message.
      id = R.id.center_chain;
      Flow centerChain = ViewBindings.findChildViewById(rootView, id);
      if (centerChain == null) {
        break missingId;
      }

      id = R.id.change_text;
      TextView changeText = ViewBindings.findChildViewById(rootView, id);
      if (changeText == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.datesz;
      TextView datesz = ViewBindings.findChildViewById(rootView, id);
      if (datesz == null) {
        break missingId;
      }

      id = R.id.device_id;
      TextView deviceId = ViewBindings.findChildViewById(rootView, id);
      if (deviceId == null) {
        break missingId;
      }

      id = R.id.discount;
      TextView discount = ViewBindings.findChildViewById(rootView, id);
      if (discount == null) {
        break missingId;
      }

      // horizontal_line and horizontal_line2 are looked up as DashedDividerView, and
      // horizontal_linse and horizontal_linse2 as EqualsDividerView; both classes come from the
      // app's home package.
      id = R.id.horizontal_line;
      DashedDividerView horizontalLine = ViewBindings.findChildViewById(rootView, id);
      if (horizontalLine == null) {
        break missingId;
      }

      id = R.id.horizontal_line2;
      DashedDividerView horizontalLine2 = ViewBindings.findChildViewById(rootView, id);
      if (horizontalLine2 == null) {
        break missingId;
      }

      id = R.id.horizontal_linse;
      EqualsDividerView horizontalLinse = ViewBindings.findChildViewById(rootView, id);
      if (horizontalLinse == null) {
        break missingId;
      }

      id = R.id.horizontal_linse2;
      EqualsDividerView horizontalLinse2 = ViewBindings.findChildViewById(rootView, id);
      if (horizontalLinse2 == null) {
        break missingId;
      }

      id = R.id.item_container;
      LinearLayout itemContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemContainer == null) {
        break missingId;
      }

      id = R.id.legal_business_name;
      TextView legalBusinessName = ViewBindings.findChildViewById(rootView, id);
      if (legalBusinessName == null) {
        break missingId;
      }

      id = R.id.nomUtil;
      TextView nomUtil = ViewBindings.findChildViewById(rootView, id);
      if (nomUtil == null) {
        break missingId;
      }

      id = R.id.note;
      TextView note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = R.id.order_info;
      TextView orderInfo = ViewBindings.findChildViewById(rootView, id);
      if (orderInfo == null) {
        break missingId;
      }

      id = R.id.order_info2;
      TextView orderInfo2 = ViewBindings.findChildViewById(rootView, id);
      if (orderInfo2 == null) {
        break missingId;
      }

      id = R.id.paid_text;
      TextView paidText = ViewBindings.findChildViewById(rootView, id);
      if (paidText == null) {
        break missingId;
      }

      id = R.id.paid_unpaid_text;
      TextView paidUnpaidText = ViewBindings.findChildViewById(rootView, id);
      if (paidUnpaidText == null) {
        break missingId;
      }

      id = R.id.payment_date;
      TextView paymentDate = ViewBindings.findChildViewById(rootView, id);
      if (paymentDate == null) {
        break missingId;
      }

      id = R.id.payment_method;
      TextView paymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethod == null) {
        break missingId;
      }

      id = R.id.payment_note;
      TextView paymentNote = ViewBindings.findChildViewById(rootView, id);
      if (paymentNote == null) {
        break missingId;
      }

      id = R.id.payment_qr_code;
      ImageView paymentQrCode = ViewBindings.findChildViewById(rootView, id);
      if (paymentQrCode == null) {
        break missingId;
      }

      id = R.id.payment_receipts;
      TextView paymentReceipts = ViewBindings.findChildViewById(rootView, id);
      if (paymentReceipts == null) {
        break missingId;
      }

      id = R.id.receipt_logo;
      ImageView receiptLogo = ViewBindings.findChildViewById(rootView, id);
      if (receiptLogo == null) {
        break missingId;
      }

      id = R.id.receipt_qr_code;
      ImageView receiptQrCode = ViewBindings.findChildViewById(rootView, id);
      if (receiptQrCode == null) {
        break missingId;
      }

      id = R.id.served_by;
      TextView servedBy = ViewBindings.findChildViewById(rootView, id);
      if (servedBy == null) {
        break missingId;
      }

      id = R.id.statussent;
      TextView statussent = ViewBindings.findChildViewById(rootView, id);
      if (statussent == null) {
        break missingId;
      }

      id = R.id.subtotal;
      TextView subtotal = ViewBindings.findChildViewById(rootView, id);
      if (subtotal == null) {
        break missingId;
      }

      // This id is camelCase as written, unlike the snake_case ids around it, so the field name
      // and the id are identical.
      id = R.id.taxContainer;
      LinearLayout taxContainer = ViewBindings.findChildViewById(rootView, id);
      if (taxContainer == null) {
        break missingId;
      }

      id = R.id.tax_info;
      TextView taxInfo = ViewBindings.findChildViewById(rootView, id);
      if (taxInfo == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      id = R.id.totaldocprice;
      TextView totaldocprice = ViewBindings.findChildViewById(rootView, id);
      if (totaldocprice == null) {
        break missingId;
      }

      id = R.id.transaction_info;
      TextView transactionInfo = ViewBindings.findChildViewById(rootView, id);
      if (transactionInfo == null) {
        break missingId;
      }

      id = R.id.tv_arrondissment;
      TextView tvArrondissment = ViewBindings.findChildViewById(rootView, id);
      if (tvArrondissment == null) {
        break missingId;
      }

      id = R.id.tv_mountant;
      TextView tvMountant = ViewBindings.findChildViewById(rootView, id);
      if (tvMountant == null) {
        break missingId;
      }

      // This is the last lookup. If everything up to here is found but unPaid_text is not, the
      // exception reads "Missing required view with ID: com.evdatec.time2sync:id/unPaid_text".
      id = R.id.unPaid_text;
      TextView unPaidText = ViewBindings.findChildViewById(rootView, id);
      if (unPaidText == null) {
        break missingId;
      }

      // Reached only when every lookup succeeds. The cast assumes the layout root is a
      // ConstraintLayout and throws ClassCastException otherwise, after every child has already
      // been found.
      return new ReciptmevBinding((ConstraintLayout) rootView, OrderNote, address, apparel,
          businessName, centerChain, changeText, date, datesz, deviceId, discount, horizontalLine,
          horizontalLine2, horizontalLinse, horizontalLinse2, itemContainer, legalBusinessName,
          nomUtil, note, orderInfo, orderInfo2, paidText, paidUnpaidText, paymentDate,
          paymentMethod, paymentNote, paymentQrCode, paymentReceipts, receiptLogo, receiptQrCode,
          servedBy, statussent, subtotal, taxContainer, taxInfo, tip, total, totaldocprice,
          transactionInfo, tvArrondissment, tvMountant, unPaidText);
    }
    // Reached only through a break, so id is the first id in the order above that had no matching
    // view; the ids after it are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
