/*
 * Binds the views of the documentrequest layout to typed final fields, so callers reach each
 * receipt element without their own findViewById calls. A caller either inflates the layout
 * through an inflate method, which passes the new tree on to bind, or hands an already inflated
 * tree straight to bind. bind looks up every required child id in a fixed order and builds the
 * binding only when all of them are present; otherwise it reports the first id it could not find.
 * The result holds only these references and the root returned by getRoot.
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

/**
 * The private constructor assigns every field exactly once, so bind is the only way to get an
 * instance. A binding stays tied to the view tree it was built from, and each new inflation gives
 * a new binding over new views.
 */
public final class DocumentrequestBinding implements ViewBinding {
  /**
   * The root of the bound tree; bind casts the view it receives to ConstraintLayout, so a root of
   * any other class fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Field names follow the layout ids in camel case, so business_name becomes businessName while
   * OrderNote keeps its capital; renaming an id in the layout renames its field and breaks every
   * caller that uses it.
   */
  @NonNull
  public final TextView OrderNote;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView apparel;

  @NonNull
  public final TextView businessName;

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

  /**
   * The two dashed dividers and horizontalLinse are typed with the app's own view classes; if the
   * layout holds a different class under these ids, the generic lookup in bind fails with
   * ClassCastException on assignment instead of the missing-view message.
   */
  @NonNull
  public final DashedDividerView horizontalLine;

  @NonNull
  public final DashedDividerView horizontalLine2;

  @NonNull
  public final EqualsDividerView horizontalLinse;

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
   * Takes views that bind has already checked for null and only stores them, doing no lookup or
   * checking itself.
   */
  private DocumentrequestBinding(@NonNull ConstraintLayout rootView, @NonNull TextView OrderNote,
      @NonNull TextView address, @NonNull TextView apparel, @NonNull TextView businessName,
      @NonNull Flow centerChain, @NonNull TextView changeText, @NonNull TextView date,
      @NonNull TextView datesz, @NonNull TextView deviceId,
      @NonNull DashedDividerView horizontalLine, @NonNull DashedDividerView horizontalLine2,
      @NonNull EqualsDividerView horizontalLinse, @NonNull LinearLayout itemContainer,
      @NonNull TextView legalBusinessName, @NonNull TextView nomUtil, @NonNull TextView note,
      @NonNull TextView orderInfo, @NonNull TextView orderInfo2, @NonNull TextView paidText,
      @NonNull TextView paidUnpaidText, @NonNull TextView paymentDate,
      @NonNull TextView paymentMethod, @NonNull TextView paymentNote,
      @NonNull ImageView paymentQrCode, @NonNull TextView paymentReceipts,
      @NonNull ImageView receiptLogo, @NonNull ImageView receiptQrCode, @NonNull TextView servedBy,
      @NonNull TextView statussent, @NonNull TextView subtotal,
      @NonNull LinearLayout taxContainer, @NonNull TextView taxInfo,
      @NonNull TextView totaldocprice, @NonNull TextView transactionInfo,
      @NonNull TextView tvArrondissment, @NonNull TextView tvMountant,
      @NonNull TextView unPaidText) {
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
    this.horizontalLine = horizontalLine;
    this.horizontalLine2 = horizontalLine2;
    this.horizontalLinse = horizontalLinse;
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
    this.totaldocprice = totaldocprice;
    this.transactionInfo = transactionInfo;
    this.tvArrondissment = tvArrondissment;
    this.tvMountant = tvMountant;
    this.unPaidText = unPaidText;
  }

  /**
   * Meets the ViewBinding contract by returning the root view bind received, not a new view.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the root detached; with a null root LayoutInflater cannot
   * build parent-specific layout params from the root's layout attributes.
   */
  @NonNull
  public static DocumentrequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocumentrequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // parent; parent is still passed so that root gets layout params generated for that parent.
    View root = inflater.inflate(R.layout.documentrequest, parent, false);
    // parent is dereferenced here, so attachToParent true needs a non-null parent; with null the
    // call throws NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attachment, so if a view is missing the exception is thrown while the
    // root is already added to parent.
    return bind(root);
  }

  /**
   * Accepts any already inflated tree whose root is a ConstraintLayout holding every required id;
   * unlike inflate it creates no views.
   */
  @NonNull
  public static DocumentrequestBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block so its resource name can be reported.
    int id;
    // Each lookup first stores its id in id, so after a break id still holds the id that was not
    // found. Example: if date is absent, the lookups through changeText succeed, id equals
    // R.id.date when the break runs, and no later id is searched.
    missingId: {
      id = R.id.OrderNote;
      // findChildViewById returns null when nothing below rootView has the id, which triggers the
      // break; its generic result is cast to the declared local type.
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

      id = R.id.deviceId;
      TextView deviceId = ViewBindings.findChildViewById(rootView, id);
      if (deviceId == null) {
        break missingId;
      }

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

      id = R.id.paymentNote;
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

      id = R.id.tvArrondissment;
      TextView tvArrondissment = ViewBindings.findChildViewById(rootView, id);
      if (tvArrondissment == null) {
        break missingId;
      }

      id = R.id.tvMountant;
      TextView tvMountant = ViewBindings.findChildViewById(rootView, id);
      if (tvMountant == null) {
        break missingId;
      }

      id = R.id.unPaid_text;
      TextView unPaidText = ViewBindings.findChildViewById(rootView, id);
      if (unPaidText == null) {
        break missingId;
      }

      // Reached only when all lookups returned non-null. Arguments must follow the constructor's
      // parameter order, since most share the type TextView and a swap would still compile but
      // bind the wrong view.
      return new DocumentrequestBinding((ConstraintLayout) rootView, OrderNote, address, apparel,
          businessName, centerChain, changeText, date, datesz, deviceId, horizontalLine,
          horizontalLine2, horizontalLinse, itemContainer, legalBusinessName, nomUtil, note,
          orderInfo, orderInfo2, paidText, paidUnpaidText, paymentDate, paymentMethod, paymentNote,
          paymentQrCode, paymentReceipts, receiptLogo, receiptQrCode, servedBy, statussent,
          subtotal, taxContainer, taxInfo, totaldocprice, transactionInfo, tvArrondissment,
          tvMountant, unPaidText);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message; it
    // throws Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException, not as a resource exception, so code that
    // catches layout problems must catch this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
