/*
 * Binds the activity_z76 layout: a LinearLayout root holding the buttons bt58iidsample, bt76bitmap
 * and bt76text. inflate builds the tree and delegates to bind. bind checks the three IDs in order
 * and throws on the first absent one, so every instance it returns holds all three buttons.
 */
package com.evdatec.time2sync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.time2sync.R;

public final class ActivityZ76Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button bt58iidsample;

  @NonNull
  public final Button bt76bitmap;

  @NonNull
  public final Button bt76text;

  /**
   * Private; bind is the only caller, and it passes only non-null views.
   */
  private ActivityZ76Binding(@NonNull LinearLayout rootView, @NonNull Button bt58iidsample,
      @NonNull Button bt76bitmap, @NonNull Button bt76text) {
    this.rootView = rootView;
    this.bt58iidsample = bt58iidsample;
    this.bt76bitmap = bt76bitmap;
    this.bt76text = bt76text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityZ76Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's XML layout_ attributes without a container to turn into
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityZ76Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand after inflating, so the returned root is the layout's own view
    // and not the parent; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_z76, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityZ76Binding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.bt_58iidsample;
      Button bt58iidsample = ViewBindings.findChildViewById(rootView, id);
      if (bt58iidsample == null) {
        break missingId;
      }

      id = R.id.bt_76bitmap;
      Button bt76bitmap = ViewBindings.findChildViewById(rootView, id);
      if (bt76bitmap == null) {
        break missingId;
      }

      id = R.id.bt_76text;
      Button bt76text = ViewBindings.findChildViewById(rootView, id);
      if (bt76text == null) {
        break missingId;
      }

      // bind accepts only this layout's LinearLayout root; another root type fails this cast.
      return new ActivityZ76Binding((LinearLayout) rootView, bt58iidsample, bt76bitmap, bt76text);
    }
    // The failed lookup's id is kept. For example, if bt_58iidsample and bt_76bitmap resolve but
    // bt_76text does not, the message names bt_76text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
