/*
 * Binds the worning_dialog layout to a typed field for its single AppCompatButton. inflate creates
 * the views detached, optionally adds the root to the given parent, then calls bind. bind finds
 * b_okay by ID and wraps it with the root LinearLayout, throwing NullPointerException with the
 * resource name when the button is absent.
 */
package com.evdatec.time2sync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.time2sync.R;

public final class WorningDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton bOkay;

  private WorningDialogBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton bOkay) {
    this.rootView = rootView;
    this.bOkay = bOkay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorningDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorningDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated detached; with attachToParent true it is added afterwards, so a
    // null parent in that case fails at addView.
    View root = inflater.inflate(R.layout.worning_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorningDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A failed lookup breaks out with id set, letting the code after the block report which ID was
    // missing.
    missingId: {
      id = R.id.b_okay;
      AppCompatButton bOkay = ViewBindings.findChildViewById(rootView, id);
      if (bOkay == null) {
        break missingId;
      }

      // The root view must be a LinearLayout or this cast throws ClassCastException.
      return new WorningDialogBinding((LinearLayout) rootView, bOkay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
