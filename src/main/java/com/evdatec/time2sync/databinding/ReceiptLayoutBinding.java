/*
 * Holds typed references to the 34 children of receipt_layout, a ConstraintLayout tree of 25
 * TextViews, four plain Views, three ImageViews and two LinearLayouts. inflate builds the tree and
 * calls bind. bind looks each child up by id in a fixed order, then either passes all of them, in
 * that same order, to the private constructor or throws on the first id it cannot find. Every
 * field is final and set only by that constructor, so a returned holder has every view present.
 * What text or images those views show is left to the caller.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.time2sync.R;

public final class ReceiptLayoutBinding implements ViewBinding {
  /**
   * Unlike the LinearLayout roots of the other holders in this package, this root is a
   * ConstraintLayout. getRoot returns that type, so callers get ConstraintLayout methods without a
   * cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Field names are the ids with underscores removed and the next letter capitalised, so
   * business_name becomes businessName. The id OrderNote already starts with a capital letter and
   * keeps it.
   */
  @NonNull
  public final TextView OrderNote;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView businessName;

  @NonNull
  public final TextView changeText;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView deviceId;

  @NonNull
  public final TextView discount;

  /**
   * The four divider fields are typed as plain View. Their ids may belong to any widget class, and
   * only their absence makes bind fail.
   */
  @NonNull
  public final View horizontalLin2s;

  @NonNull
  public final View horizontalLine;

  @NonNull
  public final View horizontalLine2;

  @NonNull
  public final View horizontalLinse;

  /**
   * Typed as LinearLayout, this container allows child views to be added or removed through
   * ViewGroup methods. The same holds for taxContainer.
   */
  @NonNull
  public final LinearLayout itemContainer;

  @NonNull
  public final TextView legalBusinessName;

  @NonNull
  public final TextView note;

  @NonNull
  public final TextView orderInfo;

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
   * The three image slots are plain ImageViews. The holder only exposes them and sets no drawable
   * itself.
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
  public final TextView transactionInfo;

  @NonNull
  public final TextView tvArrondissment;

  @NonNull
  public final TextView tvMountant;

  @NonNull
  public final TextView unPaidText;

  /**
   * Parameters come in the same order as bind's lookups, which are sorted by id name in
   * character-code order: OrderNote precedes address, and taxContainer precedes tax_info. Adding a
   * view means touching the field list, this parameter list, the assignments, the lookups and the
   * constructor call in bind together, keeping their orders aligned.
   */
  private ReceiptLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView OrderNote,
      @NonNull TextView address, @NonNull TextView businessName, @NonNull TextView changeText,
      @NonNull TextView date, @NonNull TextView deviceId, @NonNull TextView discount,
      @NonNull View horizontalLin2s, @NonNull View horizontalLine, @NonNull View horizontalLine2,
      @NonNull View horizontalLinse, @NonNull LinearLayout itemContainer,
      @NonNull TextView legalBusinessName, @NonNull TextView note, @NonNull TextView orderInfo,
      @NonNull TextView paidText, @NonNull TextView paidUnpaidText, @NonNull TextView paymentDate,
      @NonNull TextView paymentMethod, @NonNull TextView paymentNote,
      @NonNull ImageView paymentQrCode, @NonNull TextView paymentReceipts,
      @NonNull ImageView receiptLogo, @NonNull ImageView receiptQrCode, @NonNull TextView servedBy,
      @NonNull TextView subtotal, @NonNull LinearLayout taxContainer, @NonNull TextView taxInfo,
      @NonNull TextView tip, @NonNull TextView total, @NonNull TextView transactionInfo,
      @NonNull TextView tvArrondissment, @NonNull TextView tvMountant,
      @NonNull TextView unPaidText) {
    this.rootView = rootView;
    this.OrderNote = OrderNote;
    this.address = address;
    this.businessName = businessName;
    this.changeText = changeText;
    this.date = date;
    this.deviceId = deviceId;
    this.discount = discount;
    this.horizontalLin2s = horizontalLin2s;
    this.horizontalLine = horizontalLine;
    this.horizontalLine2 = horizontalLine2;
    this.horizontalLinse = horizontalLinse;
    this.itemContainer = itemContainer;
    this.legalBusinessName = legalBusinessName;
    this.note = note;
    this.orderInfo = orderInfo;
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
    this.subtotal = subtotal;
    this.taxContainer = taxContainer;
    this.taxInfo = taxInfo;
    this.tip = tip;
    this.total = total;
    this.transactionInfo = transactionInfo;
    this.tvArrondissment = tvArrondissment;
    this.tvMountant = tvMountant;
    this.unPaidText = unPaidText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReceiptLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's XML layout_width and layout_height are not turned into layout
    // params until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReceiptLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is always told not to attach, so it returns the receipt root itself. Attaching is
    // done afterwards by addView, which throws if attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.receipt_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReceiptLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before every lookup, so after a break it names the view that was missing. If
    // both tip and total are absent, the break happens at tip and the error reports tip.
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

      id = R.id.business_name;
      TextView businessName = ViewBindings.findChildViewById(rootView, id);
      if (businessName == null) {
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

      // This lookup accepts any View subclass. For typed variables such as the TextViews, a view
      // of the wrong class under a matching id fails with ClassCastException at the assignment,
      // not with the missing-id message below.
      id = R.id.horizontal_lin2s;
      View horizontalLin2s = ViewBindings.findChildViewById(rootView, id);
      if (horizontalLin2s == null) {
        break missingId;
      }

      id = R.id.horizontal_line;
      View horizontalLine = ViewBindings.findChildViewById(rootView, id);
      if (horizontalLine == null) {
        break missingId;
      }

      id = R.id.horizontal_line2;
      View horizontalLine2 = ViewBindings.findChildViewById(rootView, id);
      if (horizontalLine2 == null) {
        break missingId;
      }

      id = R.id.horizontal_linse;
      View horizontalLinse = ViewBindings.findChildViewById(rootView, id);
      if (horizontalLinse == null) {
        break missingId;
      }

      // itemContainer is the first of the two LinearLayout lookups. Like every other child here,
      // it is required, and a missing one aborts the whole binding.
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

      // payment_qr_code, receipt_logo and receipt_qr_code are the only ImageView lookups. Each
      // must be an ImageView or subclass under its id.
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

      id = R.id.subtotal;
      TextView subtotal = ViewBindings.findChildViewById(rootView, id);
      if (subtotal == null) {
        break missingId;
      }

      // taxContainer is the only id here that is not snake_case. Its field name is therefore
      // identical to the id, and it sorts before tax_info because 'C' has a lower character code
      // than '_'.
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

      id = R.id.unPaid_text;
      TextView unPaidText = ViewBindings.findChildViewById(rootView, id);
      if (unPaidText == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a ConstraintLayout. Any other root fails
      // here with ClassCastException after all 34 lookups have succeeded.
      return new ReceiptLayoutBinding((ConstraintLayout) rootView, OrderNote, address, businessName,
          changeText, date, deviceId, discount, horizontalLin2s, horizontalLine, horizontalLine2,
          horizontalLinse, itemContainer, legalBusinessName, note, orderInfo, paidText,
          paidUnpaidText, paymentDate, paymentMethod, paymentNote, paymentQrCode, paymentReceipts,
          receiptLogo, receiptQrCode, servedBy, subtotal, taxContainer, taxInfo, tip, total,
          transactionInfo, tvArrondissment, tvMountant, unPaidText);
    }
    // getResourceName turns the numeric id into a package:type/name string. A missing tip view
    // thus yields a message ending in com.evdatec.time2sync:id/tip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
