/*
 * Wraps the views of the item_combo layout so callers reach them as typed fields instead of
 * repeated lookups. Callers get an instance from either inflate overload, which builds the view
 * tree and hands it to bind, or from bind directly on a tree they already hold. bind looks up nine
 * children by id in a fixed order and turns the qtyLayout child into its own
 * QtyAddLessLayoutBinding. Only after all lookups succeed does it call the private constructor, so
 * every field of a returned object refers to a view that was present. The fields are final and set
 * once, and the class keeps no other state.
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

public final class ItemComboBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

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
  public final LinearLayout llNotesLayout;

  @NonNull
  public final LinearLayout orderContainer;

  /**
   * Nested binding for the included quantity layout rather than a plain view, so that layout's own
   * children are reached through this object.
   */
  @NonNull
  public final QtyAddLessLayoutBinding qtyLayout;

  private ItemComboBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView itemImage,
      @NonNull TextView itemName, @NonNull TextView itemNote, @NonNull TextView itemNote2,
      @NonNull TextView itemPrice, @NonNull ImageView ivEdit, @NonNull LinearLayout llNotesLayout,
      @NonNull LinearLayout orderContainer, @NonNull QtyAddLessLayoutBinding qtyLayout) {
    this.rootView = rootView;
    this.itemImage = itemImage;
    this.itemName = itemName;
    this.itemNote = itemNote;
    this.itemNote2 = itemNote2;
    this.itemPrice = itemPrice;
    this.ivEdit = ivEdit;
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
  public static ItemComboBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params derived from a container; the caller
    // adds it to a hierarchy later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemComboBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params against parent
    // without adding the view. Adding happens in the next step only when asked, so a true flag
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_combo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemComboBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its id below.
    int id;
    // Lookups run in this order, so when several views are missing, the exception names only the
    // first one in this list.
    missingId: {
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
      // Binding the nested layout can itself throw if one of its required views is missing, before
      // this class's constructor is reached.
      QtyAddLessLayoutBinding binding_qtyLayout = QtyAddLessLayoutBinding.bind(qtyLayout);

      return new ItemComboBinding((ConstraintLayout) rootView, itemImage, itemName, itemNote,
          itemNote2, itemPrice, ivEdit, llNotesLayout, orderContainer, binding_qtyLayout);
    }
    // id still holds the lookup that failed, so the message names that view, e.g.
    // "com.evdatec.time2sync:id/item_price".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
