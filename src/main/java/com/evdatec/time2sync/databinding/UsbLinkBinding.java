/*
 * Gives typed access to the list view and text view of the usb_link layout. The inflate overloads
 * create the tree and pass it to bind. Bind fetches both children by id and stores them, or throws
 * an exception naming the first id it cannot find.
 */
package com.evdatec.time2sync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.time2sync.R;

public final class UsbLinkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView listView1;

  @NonNull
  public final TextView textView1;

  private UsbLinkBinding(@NonNull LinearLayout rootView, @NonNull ListView listView1,
      @NonNull TextView textView1) {
    this.rootView = rootView;
    this.listView1 = listView1;
    this.textView1 = textView1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UsbLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsbLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is left to the addView call, so parent, when given, only shapes layout parameters.
    // An attachToParent of true needs a non-null parent.
    View root = inflater.inflate(R.layout.usb_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsbLinkBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order listView1, then textView1. A null result exits the labeled block
    // with id still set, so the thrown message carries that view's resource name. The root must be
    // a LinearLayout for the final cast.
    missingId: {
      id = R.id.listView1;
      ListView listView1 = ViewBindings.findChildViewById(rootView, id);
      if (listView1 == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      return new UsbLinkBinding((LinearLayout) rootView, listView1, textView1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
