/*
 * Binds the tip_option_layout view tree to typed fields. inflate builds the views without
 * attaching them, adds the root to the parent only when asked, and then hands the root to bind.
 * bind looks up the card and the three text views by ID and wraps them with the root LinearLayout.
 * If any of the four views is absent, bind throws at binding time, naming the missing ID, instead
 * of failing later when a field is used.
 */
package com.evdatec.time2sync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.evdatec.time2sync.R;

public final class TipOptionLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView cItem;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvParcentage;

  @NonNull
  public final TextView tvSms;

  private TipOptionLayoutBinding(@NonNull LinearLayout rootView, @NonNull MaterialCardView cItem,
      @NonNull TextView tvAmount, @NonNull TextView tvParcentage, @NonNull TextView tvSms) {
    this.rootView = rootView;
    this.cItem = cItem;
    this.tvAmount = tvAmount;
    this.tvParcentage = tvParcentage;
    this.tvSms = tvSms;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TipOptionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TipOptionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and then calling addView keeps the inflated root as the
    // view passed to bind; when attachToParent is true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.tip_option_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TipOptionLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out of the labeled block with id still holding the ID it searched
    // for, so the message built after the block names the first view that was not found.
    missingId: {
      id = R.id.c_item;
      MaterialCardView cItem = ViewBindings.findChildViewById(rootView, id);
      if (cItem == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_parcentage;
      TextView tvParcentage = ViewBindings.findChildViewById(rootView, id);
      if (tvParcentage == null) {
        break missingId;
      }

      id = R.id.tv_sms;
      TextView tvSms = ViewBindings.findChildViewById(rootView, id);
      if (tvSms == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new TipOptionLayoutBinding((LinearLayout) rootView, cItem, tvAmount, tvParcentage,
          tvSms);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
