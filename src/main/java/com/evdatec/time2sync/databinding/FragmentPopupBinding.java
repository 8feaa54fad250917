/*
 * Binds the fragment_popup layout: it inflates it, or takes an existing root, then finds 14 child
 * views by id. These are kept with the root FrameLayout in public final fields. Both inflate
 * overloads lead into bind, the only caller of the private constructor, so an instance exists only
 * when every view was found. The first missing id stops the lookups and is reported in a
 * NullPointerException.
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

public final class FragmentPopupBinding implements ViewBinding {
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
   * Typed as Spinner, so the view with id et_address must be a Spinner or subclass; otherwise the
   * assignment in bind throws ClassCastException.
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
   * Private; bind calls it only after all 14 lookups succeed, so none of the stored references is
   * null.
   */
  private FragmentPopupBinding(@NonNull FrameLayout rootView, @NonNull RadioButton MM58Ticket,
      @NonNull RadioButton MM80Ticket, @NonNull AppCompatButton btPos58,
      @NonNull AppCompatButton btPos80, @NonNull ImageButton btnClose,
      @NonNull AppCompatButton connect, @NonNull Spinner etAddress, @NonNull ImageView imgprinter,
      @NonNull LinearLayout llPort, @NonNull FrameLayout printerContainer,
      @NonNull ProgressBar progressBar, @NonNull Spinner spPort, @NonNull RadioGroup ticketGroup,
      @NonNull TextView tvAddress) {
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
  public static FragmentPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root, not the parent, is returned and bound; the
    // parent only shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.fragment_popup, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the 14 views in declaration order. For example, if bt_pos80 is absent, MM58_ticket,
   * MM80_ticket and bt_pos58 are found, id is left at R.id.bt_pos80, and the exception message
   * names that resource.
   */
  @NonNull
  public static FragmentPopupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this labeled block skips the return and reaches the throw, with id still
    // holding the id whose lookup failed.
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

      // R.id.progressBar is one app-wide constant, but the lookup searches only rootView's
      // descendants, so it finds this layout's view.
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

      // Reached only when every lookup succeeded; a root that is not a FrameLayout still throws
      // ClassCastException at this cast.
      return new FragmentPopupBinding((FrameLayout) rootView, MM58Ticket, MM80Ticket, btPos58,
          btPos80, btnClose, connect, etAddress, imgprinter, llPort, printerContainer, progressBar,
          spPort, ticketGroup, tvAddress);
    }
    // getResourceName gives the full resource name of the failing id so the message identifies the
    // view; it runs only on failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
