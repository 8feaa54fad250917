/*
 * Holds typed references to the views of the transfer_to_kitchen layout, so callers can reach its
 * chef icon, exit image, title and yes/no buttons without repeated lookups. Either inflate
 * overload builds the view tree and hands it to bind. Bind resolves each child id, and the private
 * constructor stores the results. Bind can also be called on a tree inflated elsewhere. All fields
 * are final and set once.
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

public final class TransferToKitchenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView chefIcon;

  @NonNull
  public final ImageView exitBtn;

  /**
   * Not looked up by id: bind casts the root view itself, so this is the same object that getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout kitchenContainer;

  @NonNull
  public final AppCompatButton noButton;

  @NonNull
  public final TextView transferTitle;

  @NonNull
  public final AppCompatButton yesButton;

  private TransferToKitchenBinding(@NonNull LinearLayout rootView, @NonNull ImageView chefIcon,
      @NonNull ImageView exitBtn, @NonNull LinearLayout kitchenContainer,
      @NonNull AppCompatButton noButton, @NonNull TextView transferTitle,
      @NonNull AppCompatButton yesButton) {
    this.rootView = rootView;
    this.chefIcon = chefIcon;
    this.exitBtn = exitBtn;
    this.kitchenContainer = kitchenContainer;
    this.noButton = noButton;
    this.transferTitle = transferTitle;
    this.yesButton = yesButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransferToKitchenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransferToKitchenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout parameters.
    // Attaching happens through addView below, so passing attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.transfer_to_kitchen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransferToKitchenBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so when one returns null the break leaves id naming that
    // view. For example, if exit_btn is absent, chef_icon has already passed and the exception
    // names exit_btn. The casts of rootView require the layout root to be a LinearLayout.
    missingId: {
      id = R.id.chef_icon;
      ImageView chefIcon = ViewBindings.findChildViewById(rootView, id);
      if (chefIcon == null) {
        break missingId;
      }

      id = R.id.exit_btn;
      ImageView exitBtn = ViewBindings.findChildViewById(rootView, id);
      if (exitBtn == null) {
        break missingId;
      }

      LinearLayout kitchenContainer = (LinearLayout) rootView;

      id = R.id.no_button;
      AppCompatButton noButton = ViewBindings.findChildViewById(rootView, id);
      if (noButton == null) {
        break missingId;
      }

      id = R.id.transfer_title;
      TextView transferTitle = ViewBindings.findChildViewById(rootView, id);
      if (transferTitle == null) {
        break missingId;
      }

      id = R.id.yes_button;
      AppCompatButton yesButton = ViewBindings.findChildViewById(rootView, id);
      if (yesButton == null) {
        break missingId;
      }

      return new TransferToKitchenBinding((LinearLayout) rootView, chefIcon, exitBtn,
          kitchenContainer, noButton, transferTitle, yesButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
