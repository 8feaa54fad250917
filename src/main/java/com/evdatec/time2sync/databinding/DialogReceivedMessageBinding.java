/*
 * Binds the dialog_received_message layout, a LinearLayout root with close, copy and share buttons
 * and a text view for a received message. inflate creates the tree and hands it to bind. bind
 * resolves the four children in the order btnClose, btnCopy, btnShare, receivedMessageText, and
 * builds the binding only when all are present.
 */
package com.evdatec.time2sync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.time2sync.R;

public final class DialogReceivedMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final Button btnCopy;

  @NonNull
  public final Button btnShare;

  @NonNull
  public final TextView receivedMessageText;

  private DialogReceivedMessageBinding(@NonNull LinearLayout rootView, @NonNull Button btnClose,
      @NonNull Button btnCopy, @NonNull Button btnShare,
      @NonNull TextView receivedMessageText) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnCopy = btnCopy;
    this.btnShare = btnShare;
    this.receivedMessageText = receivedMessageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReceivedMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the returned root has no parent-derived layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReceivedMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_received_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReceivedMessageBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still set to that view's ID. If btnCopy were missing,
    // btnShare and receivedMessageText would not be searched, and the message would name btnCopy.
    missingId: {
      id = R.id.btnClose;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnCopy;
      Button btnCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.btnShare;
      Button btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.receivedMessageText;
      TextView receivedMessageText = ViewBindings.findChildViewById(rootView, id);
      if (receivedMessageText == null) {
        break missingId;
      }

      // The three buttons share one type, so their argument order must follow the constructor's
      // parameters. Otherwise the fields will point at the wrong buttons without any compile
      // error.
      return new DialogReceivedMessageBinding((LinearLayout) rootView, btnClose, btnCopy, btnShare,
          receivedMessageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
