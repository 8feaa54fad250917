/*
 * Holds typed references to the views of the fragment_printer layout, so callers can reach them
 * without their own lookups. An instance comes from either inflate overload, which inflates the
 * layout and hands the root to bind, or from calling bind directly on a view already inflated from
 * that layout. bind finds each of the twenty-two child views by id, and the first one missing
 * aborts the whole binding with an exception naming that id. The instance keeps no other state,
 * since every field is final and set once in the private constructor.
 */
package com.evdatec.time2sync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public final class FragmentPrinterBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot; it is typed LinearLayout only because bind casts
   * whatever root it receives to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field holds the child whose id matches its name with underscores dropped and the
   * next letter capitalised, e.g. R.id.ll_tablePrinter becomes llTablePrinter and R.id.MM58_ticket
   * becomes MM58Ticket.
   */
  @NonNull
  public final LinearLayout LinePrinterLogs;

  @NonNull
  public final LinearLayout LinePrinterQueue;

  @NonNull
  public final RadioButton MM58Ticket;

  @NonNull
  public final RadioButton MM80Ticket;

  @NonNull
  public final TextView PrinterLogs;

  @NonNull
  public final AppCompatButton btPos58;

  @NonNull
  public final AppCompatButton btPos80;

  @NonNull
  public final Button btnResetPrinterLogs;

  @NonNull
  public final Button btnResetPrinterQueue;

  @NonNull
  public final AppCompatButton connect;

  @NonNull
  public final AppCompatButton disconnect;

  @NonNull
  public final EditText etAddress;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout llPort;

  @NonNull
  public final LinearLayout llTablePrinter;

  @NonNull
  public final TextView printerConnectText;

  @NonNull
  public final Spinner spPort;

  @NonNull
  public final RadioGroup ticketGroup;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvLabelPrinterQueue;

  @NonNull
  public final TextView tvPrinterLogs;

  @NonNull
  public final TextView tvPrinterQueue;

  /**
   * Only bind calls this constructor, and only after every lookup returned non-null, so no field
   * of a constructed binding is null. The argument order must match the call in bind exactly,
   * because many neighbouring parameters share a type and a swap would still compile.
   */
  private FragmentPrinterBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LinePrinterLogs, @NonNull LinearLayout LinePrinterQueue,
      @NonNull RadioButton MM58Ticket, @NonNull RadioButton MM80Ticket,
      @NonNull TextView PrinterLogs, @NonNull AppCompatButton btPos58,
      @NonNull AppCompatButton btPos80, @NonNull Button btnResetPrinterLogs,
      @NonNull Button btnResetPrinterQueue, @NonNull AppCompatButton connect,
      @NonNull AppCompatButton disconnect, @NonNull EditText etAddress, @NonNull ImageView ivIcon,
      @NonNull LinearLayout llPort, @NonNull LinearLayout llTablePrinter,
      @NonNull TextView printerConnectText, @NonNull Spinner spPort,
      @NonNull RadioGroup ticketGroup, @NonNull TextView tvAddress,
      @NonNull TextView tvLabelPrinterQueue, @NonNull TextView tvPrinterLogs,
      @NonNull TextView tvPrinterQueue) {
    this.rootView = rootView;
    this.LinePrinterLogs = LinePrinterLogs;
    this.LinePrinterQueue = LinePrinterQueue;
    this.MM58Ticket = MM58Ticket;
    this.MM80Ticket = MM80Ticket;
    this.PrinterLogs = PrinterLogs;
    this.btPos58 = btPos58;
    this.btPos80 = btPos80;
    this.btnResetPrinterLogs = btnResetPrinterLogs;
    this.btnResetPrinterQueue = btnResetPrinterQueue;
    this.connect = connect;
    this.disconnect = disconnect;
    this.etAddress = etAddress;
    this.ivIcon = ivIcon;
    this.llPort = llPort;
    this.llTablePrinter = llTablePrinter;
    this.printerConnectText = printerConnectText;
    this.spPort = spPort;
    this.ticketGroup = ticketGroup;
    this.tvAddress = tvAddress;
    this.tvLabelPrinterQueue = tvLabelPrinterQueue;
    this.tvPrinterLogs = tvPrinterLogs;
    this.tvPrinterQueue = tvPrinterQueue;
  }

  /**
   * Returns the same view that bind received, cast to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is
   * attached nowhere.
   */
  @NonNull
  public static FragmentPrinterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrinterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; parent only supplies the root's layout
    // parameters, and attaching by hand below keeps the returned view the layout's own root rather
    // than the parent, which bind needs.
    View root = inflater.inflate(R.layout.fragment_printer, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrinterBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that, after a break, it still holds the id of
    // the lookup that failed.
    int id;
    // Lookups run in a fixed order and stop at the first absent view, so if both sp_port and
    // tv_address were absent, only sp_port would be reported because it is checked first.
    missingId: {
      id = R.id.LinePrinterLogs;
      // findChildViewById returns null rather than throwing when no view with the id is found, and
      // the check below turns that null into a break.
      LinearLayout LinePrinterLogs = ViewBindings.findChildViewById(rootView, id);
      if (LinePrinterLogs == null) {
        break missingId;
      }

      id = R.id.LinePrinterQueue;
      LinearLayout LinePrinterQueue = ViewBindings.findChildViewById(rootView, id);
      if (LinePrinterQueue == null) {
        break missingId;
      }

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

      id = R.id.PrinterLogs;
      TextView PrinterLogs = ViewBindings.findChildViewById(rootView, id);
      if (PrinterLogs == null) {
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

      id = R.id.btnResetPrinterLogs;
      Button btnResetPrinterLogs = ViewBindings.findChildViewById(rootView, id);
      if (btnResetPrinterLogs == null) {
        break missingId;
      }

      id = R.id.btnResetPrinterQueue;
      Button btnResetPrinterQueue = ViewBindings.findChildViewById(rootView, id);
      if (btnResetPrinterQueue == null) {
        break missingId;
      }

      id = R.id.connect;
      AppCompatButton connect = ViewBindings.findChildViewById(rootView, id);
      if (connect == null) {
        break missingId;
      }

      id = R.id.disconnect;
      AppCompatButton disconnect = ViewBindings.findChildViewById(rootView, id);
      if (disconnect == null) {
        break missingId;
      }

      id = R.id.et_address;
      EditText etAddress = ViewBindings.findChildViewById(rootView, id);
      if (etAddress == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ll_Port;
      LinearLayout llPort = ViewBindings.findChildViewById(rootView, id);
      if (llPort == null) {
        break missingId;
      }

      id = R.id.ll_tablePrinter;
      LinearLayout llTablePrinter = ViewBindings.findChildViewById(rootView, id);
      if (llTablePrinter == null) {
        break missingId;
      }

      id = R.id.printer_connect_text;
      TextView printerConnectText = ViewBindings.findChildViewById(rootView, id);
      if (printerConnectText == null) {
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

      id = R.id.tvLabelPrinterQueue;
      TextView tvLabelPrinterQueue = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelPrinterQueue == null) {
        break missingId;
      }

      id = R.id.tvPrinterLogs;
      TextView tvPrinterLogs = ViewBindings.findChildViewById(rootView, id);
      if (tvPrinterLogs == null) {
        break missingId;
      }

      id = R.id.tvPrinterQueue;
      TextView tvPrinterQueue = ViewBindings.findChildViewById(rootView, id);
      if (tvPrinterQueue == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; passing bind some other view that
      // contains all these ids gets past every lookup and then fails here with ClassCastException.
      return new FragmentPrinterBinding((LinearLayout) rootView, LinePrinterLogs, LinePrinterQueue,
          MM58Ticket, MM80Ticket, PrinterLogs, btPos58, btPos80, btnResetPrinterLogs,
          btnResetPrinterQueue, connect, disconnect, etAddress, ivIcon, llPort, llTablePrinter,
          printerConnectText, spPort, ticketGroup, tvAddress, tvLabelPrinterQueue, tvPrinterLogs,
          tvPrinterQueue);
    }
    // Reached only through a break. getResourceName gives the full name, e.g.
    // "com.evdatec.time2sync:id/sp_port" when the spinner is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as an exception during binding rather than as a null field, so a
    // layout lacking any of the twenty-two ids fails here instead of on first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
