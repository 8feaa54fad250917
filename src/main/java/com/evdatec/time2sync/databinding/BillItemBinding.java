/*
 * Gives typed, named access to the views of the bill_item layout, whose root is a
 * ConstraintLayout. Both inflate overloads lead into bind. bind looks up every required child by
 * id and stops with a NullPointerException naming the first one it cannot find. When all are
 * present it passes them to the private constructor. The quantity controls sit in a nested layout,
 * so bind wraps that subtree in a QtyAddLessLayoutBinding instead of exposing the raw view. Every
 * field is final and keeps the view found at bind time.
 */
package com.evdatec.time2sync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.time2sync.R;

public final class BillItemBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which returns it typed as ConstraintLayout so
   * callers can attach it or use it as content.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbSelected;

  @NonNull
  public final TextView itemExtras;

  @NonNull
  public final TextView itemExtras2;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView itemNote;

  @NonNull
  public final TextView itemNote2;

  @NonNull
  public final TextView itemPrice;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final LinearLayout llExtrasLayout;

  @NonNull
  public final LinearLayout llNotesLayout;

  @NonNull
  public final LinearLayout orderContainer;

  /**
   * Holds the binding built from the qtyLayout view, not the view itself.
   */
  @NonNull
  public final QtyAddLessLayoutBinding qtyLayout;

  /**
   * Private, so instances come only from bind, which passes nothing null here.
   */
  private BillItemBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox cbSelected,
      @NonNull TextView itemExtras, @NonNull TextView itemExtras2, @NonNull ImageView itemImage,
      @NonNull TextView itemName, @NonNull TextView itemNote, @NonNull TextView itemNote2,
      @NonNull TextView itemPrice, @NonNull ImageView ivEdit, @NonNull LinearLayout llExtrasLayout,
      @NonNull LinearLayout llNotesLayout, @NonNull LinearLayout orderContainer,
      @NonNull QtyAddLessLayoutBinding qtyLayout) {
    this.rootView = rootView;
    this.cbSelected = cbSelected;
    this.itemExtras = itemExtras;
    this.itemExtras2 = itemExtras2;
    this.itemImage = itemImage;
    this.itemName = itemName;
    this.itemNote = itemNote;
    this.itemNote2 = itemNote2;
    this.itemPrice = itemPrice;
    this.ivEdit = ivEdit;
    this.llExtrasLayout = llExtrasLayout;
    this.llNotesLayout = llNotesLayout;
    this.orderContainer = orderContainer;
    this.qtyLayout = qtyLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BillItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout parameters declared on the XML root are not resolved against any
    // container, so prefer the three-argument form when the eventual parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BillItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout parameters are generated for it. Attachment is
    // always false so the inflater returns the layout's own root, not the parent; addView attaches
    // afterwards when asked. Passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.bill_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes its id before searching, so a break leaves id at the first view not
    // found. For example, if cb_selected is found but item_extras is not, id still holds
    // R.id.item_extras when the block exits.
    missingId: {
      id = R.id.cb_selected;
      // findChildViewById searches below rootView, not rootView itself, and yields null when no
      // descendant has the id.
      CheckBox cbSelected = ViewBindings.findChildViewById(rootView, id);
      if (cbSelected == null) {
        break missingId;
      }

      id = R.id.item_extras;
      TextView itemExtras = ViewBindings.findChildViewById(rootView, id);
      if (itemExtras == null) {
        break missingId;
      }

      id = R.id.item_extras2;
      TextView itemExtras2 = ViewBindings.findChildViewById(rootView, id);
      if (itemExtras2 == null) {
        break missingId;
      }

      id = R.id.item_image;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.item_note;
      TextView itemNote = ViewBindings.findChildViewById(rootView, id);
      if (itemNote == null) {
        break missingId;
      }

      id = R.id.item_note2;
      TextView itemNote2 = ViewBindings.findChildViewById(rootView, id);
      if (itemNote2 == null) {
        break missingId;
      }

      id = R.id.item_price;
      TextView itemPrice = ViewBindings.findChildViewById(rootView, id);
      if (itemPrice == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.ll_extrasLayout;
      LinearLayout llExtrasLayout = ViewBindings.findChildViewById(rootView, id);
      if (llExtrasLayout == null) {
        break missingId;
      }

      id = R.id.ll_notesLayout;
      LinearLayout llNotesLayout = ViewBindings.findChildViewById(rootView, id);
      if (llNotesLayout == null) {
        break missingId;
      }

      id = R.id.order_container;
      LinearLayout orderContainer = ViewBindings.findChildViewById(rootView, id);
      if (orderContainer == null) {
        break missingId;
      }

      id = R.id.qtyLayout;
      View qtyLayout = ViewBindings.findChildViewById(rootView, id);
      if (qtyLayout == null) {
        break missingId;
      }
      // The nested layout's root is handed to QtyAddLessLayoutBinding.bind, and only the returned
      // binding is kept.
      QtyAddLessLayoutBinding binding_qtyLayout = QtyAddLessLayoutBinding.bind(qtyLayout);

      // bind requires its root to be a ConstraintLayout; any other type throws ClassCastException
      // here, after every lookup has succeeded.
      return new BillItemBinding((ConstraintLayout) rootView, cbSelected, itemExtras, itemExtras2,
          itemImage, itemName, itemNote, itemNote2, itemPrice, ivEdit, llExtrasLayout,
          llNotesLayout, orderContainer, binding_qtyLayout);
    }
    // The name comes back as text such as "com.evdatec.time2sync:id/cb_selected", so the message
    // points at the exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, so a successful bind never gets here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
