/*
 * Gives typed access to the views of the item_normal layout under a ConstraintLayout root. Both
 * inflate overloads create the tree and hand it to bind, which can also be used on a tree that
 * already exists. bind looks up twelve children by id in a fixed order, turns the qtyLayout child
 * into a QtyAddLessLayoutBinding, and constructs the object only after every lookup has succeeded.
 * Its lookups are those of ItemComboBinding plus item_extras2, ll_extrasLayout and size_name. The
 * fields are final and set once.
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

public final class ItemNormalBinding implements ViewBinding {
  /**
   * bind casts its argument to ConstraintLayout, so a root of another view type fails there with
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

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
   * Nested binding for the included quantity layout; the controls inside it are reached through
   * this object.
   */
  @NonNull
  public final QtyAddLessLayoutBinding qtyLayout;

  @NonNull
  public final TextView sizeName;

  private ItemNormalBinding(@NonNull ConstraintLayout rootView, @NonNull TextView itemExtras2,
      @NonNull ImageView itemImage, @NonNull TextView itemName, @NonNull TextView itemNote,
      @NonNull TextView itemNote2, @NonNull TextView itemPrice, @NonNull ImageView ivEdit,
      @NonNull LinearLayout llExtrasLayout, @NonNull LinearLayout llNotesLayout,
      @NonNull LinearLayout orderContainer, @NonNull QtyAddLessLayoutBinding qtyLayout,
      @NonNull TextView sizeName) {
    this.rootView = rootView;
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
    this.sizeName = sizeName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNormalBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no container-derived layout params and stays detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view, and parent only provides layout params. With
    // attachToParent true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.item_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNormalBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its id below.
    int id;
    // Lookups run in this order, so when several views are missing, the exception names only the
    // first one in this list.
    missingId: {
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
      // Binding the nested layout may throw for its own missing views. It runs before size_name is
      // checked, so a missing size_name discards this nested binding.
      QtyAddLessLayoutBinding binding_qtyLayout = QtyAddLessLayoutBinding.bind(qtyLayout);

      id = R.id.size_name;
      TextView sizeName = ViewBindings.findChildViewById(rootView, id);
      if (sizeName == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded, so every field of the new object refers to
      // a present view.
      return new ItemNormalBinding((ConstraintLayout) rootView, itemExtras2, itemImage, itemName,
          itemNote, itemNote2, itemPrice, ivEdit, llExtrasLayout, llNotesLayout, orderContainer,
          binding_qtyLayout, sizeName);
    }
    // The failing id becomes its full resource name, e.g. "com.evdatec.time2sync:id/size_name".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
