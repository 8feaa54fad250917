/*
 * Binds the activity_usb_print layout, whose root is a RelativeLayout, and gives direct access to
 * two buttons and two container views, linearlayoutdevices and scrollView1. Callers either inflate
 * the layout or bind an existing tree. bind looks up the four views in declaration order and
 * constructs the binding only when all of them are found. A missing view ends binding with a
 * NullPointerException that names it, so a partly filled instance is never returned.
 */
package com.evdatec.time2sync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.time2sync.R;

public final class ActivityUsbPrintBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonDisconnect;

  @NonNull
  public final Button buttonPrint;

  @NonNull
  public final LinearLayout linearlayoutdevices;

  @NonNull
  public final ScrollView scrollView1;

  /**
   * Private, so the four fields can only be set from bind, after every lookup has succeeded.
   */
  private ActivityUsbPrintBinding(@NonNull RelativeLayout rootView,
      @NonNull Button buttonDisconnect, @NonNull Button buttonPrint,
      @NonNull LinearLayout linearlayoutdevices, @NonNull ScrollView scrollView1) {
    this.rootView = rootView;
    this.buttonDisconnect = buttonDisconnect;
    this.buttonPrint = buttonPrint;
    this.linearlayoutdevices = linearlayoutdevices;
    this.scrollView1 = scrollView1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUsbPrintBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes have no container to build params from;
    // the three-argument form avoids that.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUsbPrintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_usb_print, parent, false);
    if (attachToParent) {
      // This runs only when attachToParent is true, which needs a non-null parent. The view is
      // added after inflation so that bind still receives the layout root rather than the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUsbPrintBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.buttonDisconnect;
      Button buttonDisconnect = ViewBindings.findChildViewById(rootView, id);
      if (buttonDisconnect == null) {
        break missingId;
      }

      id = R.id.buttonPrint;
      Button buttonPrint = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrint == null) {
        break missingId;
      }

      id = R.id.linearlayoutdevices;
      LinearLayout linearlayoutdevices = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutdevices == null) {
        break missingId;
      }

      id = R.id.scrollView1;
      ScrollView scrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView1 == null) {
        break missingId;
      }

      // Unlike the LinearLayout-rooted bindings, this root must be a RelativeLayout or the cast
      // throws.
      return new ActivityUsbPrintBinding((RelativeLayout) rootView, buttonDisconnect, buttonPrint,
          linearlayoutdevices, scrollView1);
    }
    // getResourceName turns the numeric id into package:id/name text. For example, when
    // buttonDisconnect is found but buttonPrint is not, the message names buttonPrint.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
