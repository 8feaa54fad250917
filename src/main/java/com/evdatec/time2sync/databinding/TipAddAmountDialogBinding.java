/*
 * Binds the tip_add_amount_dialog layout: a LinearLayout root with nine required children. Among
 * them are an EditText under et_cash, an AppCompatButton under mb_doneBtn, a MaterialCardView
 * under cv_change and three LinearLayouts. Both inflate overloads end in bind, which looks the ids
 * up in declaration order. It builds the binding only when all nine are found; otherwise it
 * throws, naming the first one missing. The fields are final, so a binding keeps pointing at the
 * views of the tree it was built from.
 */
package com.evdatec.time2sync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.evdatec.time2sync.R;

public final class TipAddAmountDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amountLabel;

  @NonNull
  public final ImageView chefIcon;

  /**
   * Typed as the Material Components MaterialCardView, so the layout's cv_change element must be
   * that class or a subclass for the lookup in bind to succeed.
   */
  @NonNull
  public final MaterialCardView cvChange;

  @NonNull
  public final EditText etCash;

  /**
   * leftContainer, llLayout and mainContainer are all LinearLayouts, found anywhere below the root
   * rather than only among its direct children.
   */
  @NonNull
  public final LinearLayout leftContainer;

  @NonNull
  public final LinearLayout llLayout;

  @NonNull
  public final LinearLayout mainContainer;

  @NonNull
  public final AppCompatButton mbDoneBtn;

  @NonNull
  public final TextView tvLabel2;

  private TipAddAmountDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView amountLabel, @NonNull ImageView chefIcon,
      @NonNull MaterialCardView cvChange, @NonNull EditText etCash,
      @NonNull LinearLayout leftContainer, @NonNull LinearLayout llLayout,
      @NonNull LinearLayout mainContainer, @NonNull AppCompatButton mbDoneBtn,
      @NonNull TextView tvLabel2) {
    this.rootView = rootView;
    this.amountLabel = amountLabel;
    this.chefIcon = chefIcon;
    this.cvChange = cvChange;
    this.etCash = etCash;
    this.leftContainer = leftContainer;
    this.llLayout = llLayout;
    this.mainContainer = mainContainer;
    this.mbDoneBtn = mbDoneBtn;
    this.tvLabel2 = tvLabel2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TipAddAmountDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned detached and without layout params derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TipAddAmountDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so root is always the tip_add_amount_dialog root that bind
    // expects and casts. Attaching happens on the next lines, and only when asked.
    View root = inflater.inflate(R.layout.tip_add_amount_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TipAddAmountDialogBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.amountLabel;
      TextView amountLabel = ViewBindings.findChildViewById(rootView, id);
      if (amountLabel == null) {
        break missingId;
      }

      id = R.id.chef_icon;
      ImageView chefIcon = ViewBindings.findChildViewById(rootView, id);
      if (chefIcon == null) {
        break missingId;
      }

      id = R.id.cv_change;
      MaterialCardView cvChange = ViewBindings.findChildViewById(rootView, id);
      if (cvChange == null) {
        break missingId;
      }

      id = R.id.et_cash;
      EditText etCash = ViewBindings.findChildViewById(rootView, id);
      if (etCash == null) {
        break missingId;
      }

      id = R.id.left_container;
      LinearLayout leftContainer = ViewBindings.findChildViewById(rootView, id);
      if (leftContainer == null) {
        break missingId;
      }

      id = R.id.ll_layout;
      LinearLayout llLayout = ViewBindings.findChildViewById(rootView, id);
      if (llLayout == null) {
        break missingId;
      }

      id = R.id.main_container;
      LinearLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      // Mixed-case ids such as mb_doneBtn and tv_Label2 map to the fields mbDoneBtn and tvLabel2:
      // underscores are dropped and the letter after each one is capitalised.
      id = R.id.mb_doneBtn;
      AppCompatButton mbDoneBtn = ViewBindings.findChildViewById(rootView, id);
      if (mbDoneBtn == null) {
        break missingId;
      }

      id = R.id.tv_Label2;
      TextView tvLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel2 == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameters. Several neighbouring arguments
      // share a type, such as the three LinearLayouts, so a swap still compiles but stores the
      // wrong view in a field.
      return new TipAddAmountDialogBinding((LinearLayout) rootView, amountLabel, chefIcon, cvChange,
          etCash, leftContainer, llLayout, mainContainer, mbDoneBtn, tvLabel2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
