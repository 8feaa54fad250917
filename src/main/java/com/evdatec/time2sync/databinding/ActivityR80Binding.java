/*
 * Gives typed access to ten children of the activity_r80 layout, whose root is a LinearLayout.
 * They are a mix of plain Buttons, AppCompatButtons, an EditText and a TextView. The inflate
 * overloads inflate that layout and hand its root to bind, which can also take a root inflated
 * elsewhere. bind looks up each child by ID in declaration order, stops at the first one missing
 * and throws an exception naming it. Otherwise it builds a binding whose public fields are final
 * and never change.
 */
package com.evdatec.time2sync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.time2sync.R;

public final class ActivityR80Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as Button, while bt80bitmap and bt80text are AppCompatButton. The view in the layout
   * must be assignable to the declared type, or the assignment in bind fails with a
   * ClassCastException.
   */
  @NonNull
  public final Button bt80barcode;

  @NonNull
  public final AppCompatButton bt80bitmap;

  @NonNull
  public final Button bt80qr;

  @NonNull
  public final AppCompatButton bt80text;

  @NonNull
  public final AppCompatButton btBack;

  @NonNull
  public final AppCompatButton btCashdrawer;

  @NonNull
  public final AppCompatButton btRcp;

  @NonNull
  public final Button btStatus;

  @NonNull
  public final EditText rep;

  @NonNull
  public final TextView repTitleTxt;

  /**
   * Private. bind supplies every argument only after confirming that it is non-null.
   */
  private ActivityR80Binding(@NonNull LinearLayout rootView, @NonNull Button bt80barcode,
      @NonNull AppCompatButton bt80bitmap, @NonNull Button bt80qr, @NonNull AppCompatButton bt80text,
      @NonNull AppCompatButton btBack, @NonNull AppCompatButton btCashdrawer,
      @NonNull AppCompatButton btRcp, @NonNull Button btStatus, @NonNull EditText rep,
      @NonNull TextView repTitleTxt) {
    this.rootView = rootView;
    this.bt80barcode = bt80barcode;
    this.bt80bitmap = bt80bitmap;
    this.bt80qr = bt80qr;
    this.bt80text = bt80text;
    this.btBack = btBack;
    this.btCashdrawer = btCashdrawer;
    this.btRcp = btRcp;
    this.btStatus = btStatus;
    this.rep = rep;
    this.repTitleTxt = repTitleTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityR80Binding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attachment, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityR80Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that layout params can be resolved, and attaching is done
    // separately below. A true attachToParent therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_r80, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityR80Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Labelled block: the first null lookup breaks out with id naming that view, and the remaining
    // lookups are skipped.
    missingId: {
      id = R.id.bt_80barcode;
      // Lookups run in this fixed order, so when several views are missing, the error names the
      // earliest one, starting with bt_80barcode.
      Button bt80barcode = ViewBindings.findChildViewById(rootView, id);
      if (bt80barcode == null) {
        break missingId;
      }

      id = R.id.bt_80bitmap;
      AppCompatButton bt80bitmap = ViewBindings.findChildViewById(rootView, id);
      if (bt80bitmap == null) {
        break missingId;
      }

      id = R.id.bt_80qr;
      Button bt80qr = ViewBindings.findChildViewById(rootView, id);
      if (bt80qr == null) {
        break missingId;
      }

      id = R.id.bt_80text;
      AppCompatButton bt80text = ViewBindings.findChildViewById(rootView, id);
      if (bt80text == null) {
        break missingId;
      }

      id = R.id.bt_back;
      AppCompatButton btBack = ViewBindings.findChildViewById(rootView, id);
      if (btBack == null) {
        break missingId;
      }

      id = R.id.bt_cashdrawer;
      AppCompatButton btCashdrawer = ViewBindings.findChildViewById(rootView, id);
      if (btCashdrawer == null) {
        break missingId;
      }

      id = R.id.bt_rcp;
      AppCompatButton btRcp = ViewBindings.findChildViewById(rootView, id);
      if (btRcp == null) {
        break missingId;
      }

      id = R.id.bt_status;
      Button btStatus = ViewBindings.findChildViewById(rootView, id);
      if (btStatus == null) {
        break missingId;
      }

      id = R.id.rep;
      EditText rep = ViewBindings.findChildViewById(rootView, id);
      if (rep == null) {
        break missingId;
      }

      id = R.id.repTitleTxt;
      TextView repTitleTxt = ViewBindings.findChildViewById(rootView, id);
      if (repTitleTxt == null) {
        break missingId;
      }

      // All ten views were found. The cast requires the layout root to be a LinearLayout.
      return new ActivityR80Binding((LinearLayout) rootView, bt80barcode, bt80bitmap, bt80qr,
          bt80text, btBack, btCashdrawer, btRcp, btStatus, rep, repTitleTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if only bt_cashdrawer is missing, the five lookups before it succeed, id ends
    // as R.id.bt_cashdrawer, and the message ends with package:id/bt_cashdrawer.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
