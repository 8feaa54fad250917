/*
 * Binds the activity_main layout, exposing its three buttons, bottom LinearLayout, TextView and
 * EditText as typed fields under a RelativeLayout root. inflate builds the tree and passes it to
 * bind. bind resolves the six IDs in a fixed order and either returns a complete binding or
 * throws, naming the first ID it could not find.
 */
package com.evdatec.time2sync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.time2sync.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final Button btnSet;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final Button openClose;

  @NonNull
  public final TextView tv;

  @NonNull
  public final EditText tvOrder;

  private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull Button btnSend,
      @NonNull Button btnSet, @NonNull LinearLayout llBottom, @NonNull Button openClose,
      @NonNull TextView tv, @NonNull EditText tvOrder) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.btnSet = btnSet;
    this.llBottom = llBottom;
    this.openClose = openClose;
    this.tv = tv;
    this.tvOrder = tvOrder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true with a null parent, addView throws a NullPointerException.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks to the throw below with id still set to that lookup's ID. For
    // instance, a layout lacking open_close stops there, so tv and tv_order are never searched.
    missingId: {
      id = R.id.btn_send;
      Button btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.btn_set;
      Button btnSet = ViewBindings.findChildViewById(rootView, id);
      if (btnSet == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.open_close;
      Button openClose = ViewBindings.findChildViewById(rootView, id);
      if (openClose == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.tv_order;
      EditText tvOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvOrder == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type fails here
      // with ClassCastException even though every child was found.
      return new ActivityMainBinding((RelativeLayout) rootView, btnSend, btnSet, llBottom,
          openClose, tv, tvOrder);
    }
    // Converts the numeric ID to its resource name so the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
