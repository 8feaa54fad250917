/*
 * Binds activity_popup_printer, a FrameLayout root with fourteen child views. Among them are two
 * RadioButtons, a RadioGroup, three AppCompatButtons, two Spinners and a ProgressBar. The inflate
 * overloads build the tree and hand it to bind. bind looks the children up one by one in a fixed
 * order and builds the binding only once all fourteen are found. Otherwise it throws, naming the
 * first missing ID. Field names follow the layout IDs, keeping their case, so MM58_ticket becomes
 * MM58Ticket.
 */
package com.evdatec.time2sync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.time2sync.R;

public final class ActivityPopupPrinterBinding implements ViewBinding {
  /**
   * rootView and printerContainer are distinct views: the root is the layout's top FrameLayout,
   * while printerContainer is a FrameLayout found beneath it by the printer_container ID.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RadioButton MM58Ticket;

  @NonNull
  public final RadioButton MM80Ticket;

  @NonNull
  public final AppCompatButton btPos58;

  @NonNull
  public final AppCompatButton btPos80;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final AppCompatButton connect;

  /**
   * A Spinner, not a text field; the declared type follows the view in the layout, so callers read
   * a selected item from it rather than typed text.
   */
  @NonNull
  public final Spinner etAddress;

  @NonNull
  public final ImageView imgprinter;

  @NonNull
  public final LinearLayout llPort;

  @NonNull
  public final FrameLayout printerContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Spinner spPort;

  @NonNull
  public final RadioGroup ticketGroup;

  @NonNull
  public final TextView tvAddress;

  /**
   * Receives views only after bind has found each one; all fields are final, so a binding cannot
   * later be re-pointed at another tree.
   */
  private ActivityPopupPrinterBinding(@NonNull FrameLayout rootView,
      @NonNull RadioButton MM58Ticket, @NonNull RadioButton MM80Ticket,
      @NonNull AppCompatButton btPos58, @NonNull AppCompatButton btPos80,
      @NonNull ImageButton btnClose, @NonNull AppCompatButton connect, @NonNull Spinner etAddress,
      @NonNull ImageView imgprinter, @NonNull LinearLayout llPort,
      @NonNull FrameLayout printerContainer, @NonNull ProgressBar progressBar,
      @NonNull Spinner spPort, @NonNull RadioGroup ticketGroup, @NonNull TextView tvAddress) {
    this.rootView = rootView;
    this.MM58Ticket = MM58Ticket;
    this.MM80Ticket = MM80Ticket;
    this.btPos58 = btPos58;
    this.btPos80 = btPos80;
    this.btnClose = btnClose;
    this.connect = connect;
    this.etAddress = etAddress;
    this.imgprinter = imgprinter;
    this.llPort = llPort;
    this.printerContainer = printerContainer;
    this.progressBar = progressBar;
    this.spPort = spPort;
    this.ticketGroup = ticketGroup;
    this.tvAddress = tvAddress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPopupPrinterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null or addView throws a NullPointerException.
   * Inflating with attachToRoot false first keeps the returned view the layout root, which bind
   * casts to FrameLayout.
   */
  @NonNull
  public static ActivityPopupPrinterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_popup_printer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPopupPrinterBinding bind(@NonNull View rootView) {
    int id;
    // Every null lookup breaks out of this block to the throw below, skipping the constructor. For
    // example, if MM58_ticket is found but MM80_ticket is not, id holds R.id.MM80_ticket at the
    // break, and the message names it. None of the remaining twelve views are searched.
    missingId: {
      id = R.id.MM58_ticket;
      RadioButton MM58Ticket = ViewBindings.findChildViewById(rootView, id);
      if (MM58Ticket == null) {
        break missingId;
      }

      id = R.id.MM80_ticket;
      RadioButton MM80Ticket = ViewBindings.findChildViewById(rootView, id);
      if (MM80Ticket == null) {
        break missingId;
      }

      id = R.id.bt_pos58;
      AppCompatButton btPos58 = ViewBindings.findChildViewById(rootView, id);
      if (btPos58 == null) {
        break missingId;
      }

      id = R.id.bt_pos80;
      AppCompatButton btPos80 = ViewBindings.findChildViewById(rootView, id);
      if (btPos80 == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.connect;
      AppCompatButton connect = ViewBindings.findChildViewById(rootView, id);
      if (connect == null) {
        break missingId;
      }

      id = R.id.et_address;
      Spinner etAddress = ViewBindings.findChildViewById(rootView, id);
      if (etAddress == null) {
        break missingId;
      }

      id = R.id.imgprinter;
      ImageView imgprinter = ViewBindings.findChildViewById(rootView, id);
      if (imgprinter == null) {
        break missingId;
      }

      id = R.id.ll_Port;
      LinearLayout llPort = ViewBindings.findChildViewById(rootView, id);
      if (llPort == null) {
        break missingId;
      }

      id = R.id.printer_container;
      FrameLayout printerContainer = ViewBindings.findChildViewById(rootView, id);
      if (printerContainer == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.sp_port;
      Spinner spPort = ViewBindings.findChildViewById(rootView, id);
      if (spPort == null) {
        break missingId;
      }

      id = R.id.ticketGroup;
      RadioGroup ticketGroup = ViewBindings.findChildViewById(rootView, id);
      if (ticketGroup == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeeded; the cast still throws
      // ClassCastException if the layout root is not a FrameLayout.
      return new ActivityPopupPrinterBinding((FrameLayout) rootView, MM58Ticket, MM80Ticket,
          btPos58, btPos80, btnClose, connect, etAddress, imgprinter, llPort, printerContainer,
          progressBar, spPort, ticketGroup, tvAddress);
    }
    // The resource name, rather than the raw integer, goes into the message so the missing view
    // can be identified in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
