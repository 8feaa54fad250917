/*
 * Turns the inflated delivery_order_dialog layout into one object that holds its views. Both
 * inflate overloads end in bind. bind looks up each required child by id and builds the binding
 * through the private constructor only when every lookup succeeds; otherwise it throws, naming the
 * id that was missing. The fields are final and set once, so the binding can be kept for as long
 * as the dialog lives, with getRoot giving the view to show.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.time2sync.R;

/**
 * Binds delivery_order_dialog, the new delivery order pop-up: accept and decline buttons, order
 * icon, order, customer, partner and driver lines, and tvContainer for the item rows. All eight
 * views are required.
 */
public final class DeliveryOrderDialogBinding implements ViewBinding {
  /**
   * The layout's outermost view, returned by getRoot; bind casts whatever root it is given to
   * LinearLayout before storing it here.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnAccept;

  @NonNull
  public final AppCompatButton btnDecline;

  @NonNull
  public final TextView driverName;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout tvContainer;

  @NonNull
  public final TextView tvCustomerName;

  @NonNull
  public final TextView tvDeliveryPartner;

  @NonNull
  public final TextView tvOrderId;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null.
   */
  private DeliveryOrderDialogBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnAccept, @NonNull AppCompatButton btnDecline,
      @NonNull TextView driverName, @NonNull ImageView image, @NonNull LinearLayout tvContainer,
      @NonNull TextView tvCustomerName, @NonNull TextView tvDeliveryPartner,
      @NonNull TextView tvOrderId) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.btnDecline = btnDecline;
    this.driverName = driverName;
    this.image = image;
    this.tvContainer = tvContainer;
    this.tvCustomerName = tvCustomerName;
    this.tvDeliveryPartner = tvDeliveryPartner;
    this.tvOrderId = tvOrderId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeliveryOrderDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // This form inflates with no parent and does not attach, so the caller must place getRoot() in
    // the dialog or window itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeliveryOrderDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, so the call returns the layout's own root rather than parent;
    // attaching, when asked for, is done by hand below.
    View root = inflater.inflate(R.layout.delivery_order_dialog, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this line throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeliveryOrderDialogBinding bind(@NonNull View rootView) {
    // The first required view not found is the one reported.
    int id;
    // missingId labels a block: each failed lookup breaks out of it to the throw that follows,
    // while id still holds the id that failed. For example, if btn_accept is found but btn_decline
    // is not, id ends as R.id.btn_decline and the message names that resource.
    missingId: {
      id = R.id.btn_accept;
      AppCompatButton btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.btn_decline;
      AppCompatButton btnDecline = ViewBindings.findChildViewById(rootView, id);
      if (btnDecline == null) {
        break missingId;
      }

      id = R.id.driver_Name;
      TextView driverName = ViewBindings.findChildViewById(rootView, id);
      if (driverName == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.tv_container;
      LinearLayout tvContainer = ViewBindings.findChildViewById(rootView, id);
      if (tvContainer == null) {
        break missingId;
      }

      id = R.id.tv_customer_name;
      TextView tvCustomerName = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerName == null) {
        break missingId;
      }

      id = R.id.tv_delivery_partner;
      TextView tvDeliveryPartner = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryPartner == null) {
        break missingId;
      }

      id = R.id.tv_order_id;
      TextView tvOrderId = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderId == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned a view; the cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new DeliveryOrderDialogBinding((LinearLayout) rootView, btnAccept, btnDecline,
          driverName, image, tvContainer, tvCustomerName, tvDeliveryPartner, tvOrderId);
    }
    // getResourceName turns the numeric id into its full resource name for the message, and throws
    // if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
