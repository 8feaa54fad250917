/*
 * Holds typed references to the views of the activity_printermain layout, whose root is a
 * LinearLayout, so callers need no findViewById calls of their own. Either inflate overload
 * inflates that layout and passes its root to bind, and bind can also be called on a root inflated
 * elsewhere. bind looks up each of the eleven child views by ID in a fixed order. It then either
 * builds the instance or throws an exception naming the first ID it could not find. Every public
 * field is final and set once in the private constructor, so a binding keeps pointing at one view
 * tree for its whole life.
 */
package com.evdatec.time2sync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.time2sync.R;

public final class ActivityPrintermainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btOther;

  @NonNull
  public final Button btPos58;

  @NonNull
  public final Button btPos80;

  @NonNull
  public final Button btTsc80;

  @NonNull
  public final Button connect;

  @NonNull
  public final Button disconnect;

  @NonNull
  public final EditText etAddress;

  @NonNull
  public final LinearLayout llPort;

  @NonNull
  public final Button multiPrinterBtn;

  @NonNull
  public final Spinner spPort;

  @NonNull
  public final TextView tvAddress;

  /**
   * Private so instances come only from bind, which has already checked that each argument is
   * non-null.
   */
  private ActivityPrintermainBinding(@NonNull LinearLayout rootView, @NonNull Button btOther,
      @NonNull Button btPos58, @NonNull Button btPos80, @NonNull Button btTsc80,
      @NonNull Button connect, @NonNull Button disconnect, @NonNull EditText etAddress,
      @NonNull LinearLayout llPort, @NonNull Button multiPrinterBtn, @NonNull Spinner spPort,
      @NonNull TextView tvAddress) {
    this.rootView = rootView;
    this.btOther = btOther;
    this.btPos58 = btPos58;
    this.btPos80 = btPos80;
    this.btTsc80 = btTsc80;
    this.connect = connect;
    this.disconnect = disconnect;
    this.etAddress = etAddress;
    this.llPort = llPort;
    this.multiPrinterBtn = multiPrinterBtn;
    this.spPort = spPort;
    this.tvAddress = tvAddress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrintermainBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrintermainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot to false lets the inflater resolve the root's
    // layout params against parent without adding the root to it. Attaching happens separately on
    // the next line, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_printermain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrintermainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Labelled block: a lookup that returns null breaks out with id still holding the ID that
    // failed, which the code after the block uses for its message.
    missingId: {
      id = R.id.bt_other;
      // findChildViewById searches the views beneath rootView for this ID and returns null when
      // there is none, which triggers the break.
      Button btOther = ViewBindings.findChildViewById(rootView, id);
      if (btOther == null) {
        break missingId;
      }

      id = R.id.bt_pos58;
      Button btPos58 = ViewBindings.findChildViewById(rootView, id);
      if (btPos58 == null) {
        break missingId;
      }

      id = R.id.bt_pos80;
      Button btPos80 = ViewBindings.findChildViewById(rootView, id);
      if (btPos80 == null) {
        break missingId;
      }

      id = R.id.bt_tsc80;
      Button btTsc80 = ViewBindings.findChildViewById(rootView, id);
      if (btTsc80 == null) {
        break missingId;
      }

      id = R.id.connect;
      Button connect = ViewBindings.findChildViewById(rootView, id);
      if (connect == null) {
        break missingId;
      }

      id = R.id.disconnect;
      Button disconnect = ViewBindings.findChildViewById(rootView, id);
      if (disconnect == null) {
        break missingId;
      }

      id = R.id.et_address;
      EditText etAddress = ViewBindings.findChildViewById(rootView, id);
      if (etAddress == null) {
        break missingId;
      }

      id = R.id.ll_Port;
      LinearLayout llPort = ViewBindings.findChildViewById(rootView, id);
      if (llPort == null) {
        break missingId;
      }

      id = R.id.multiPrinter_btn;
      Button multiPrinterBtn = ViewBindings.findChildViewById(rootView, id);
      if (multiPrinterBtn == null) {
        break missingId;
      }

      id = R.id.sp_port;
      Spinner spPort = ViewBindings.findChildViewById(rootView, id);
      if (spPort == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded. The cast requires the layout root to be a
      // LinearLayout, or a ClassCastException is thrown.
      return new ActivityPrintermainBinding((LinearLayout) rootView, btOther, btPos58, btPos80,
          btTsc80, connect, disconnect, etAddress, llPort, multiPrinterBtn, spPort, tvAddress);
    }
    // For example, if bt_pos80 is absent, id is R.id.bt_pos80, and the message ends with its full
    // resource name in the form package:id/bt_pos80.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
