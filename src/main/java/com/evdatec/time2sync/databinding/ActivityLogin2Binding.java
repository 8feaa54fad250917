/*
 * Wraps the activity_login2 layout so callers reach its twenty child views through typed final
 * fields instead of repeated lookups. Either inflate overload builds the view tree and passes it
 * to bind, which can also be called directly on a tree inflated elsewhere. bind looks up every
 * expected ID below the root in a fixed order and fails on the first one absent, so a binding
 * exists only for a complete tree. Because every field is final, an instance always points at the
 * one tree it was built from.
 */
package com.evdatec.time2sync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.evdatec.time2sync.R;

public final class ActivityLogin2Binding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed only through getRoot so callers get it
   * with its concrete ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout containerClient;

  @NonNull
  public final ConstraintLayout containerPos;

  @NonNull
  public final EditText etPosCode;

  @NonNull
  public final EditText etPosCode2;

  @NonNull
  public final LinearLayout llLayout;

  @NonNull
  public final LinearLayout llLayout2;

  @NonNull
  public final LinearLayout loginText;

  @NonNull
  public final LinearLayout loginText2;

  @NonNull
  public final MaterialButton mbLoginBtn;

  @NonNull
  public final MaterialButton mbLoginBtn2;

  @NonNull
  public final ImageView qrcode;

  @NonNull
  public final ImageView qrcodeClient;

  @NonNull
  public final RadioButton rbClient;

  @NonNull
  public final RadioButton rbPos;

  @NonNull
  public final RadioGroup toggle;

  @NonNull
  public final TextView tvCreateNewAccount;

  @NonNull
  public final TextView tvCreateNewAccount2;

  @NonNull
  public final TextView tvPosCode;

  @NonNull
  public final TextView tvPosCode2;

  @NonNull
  public final ConstraintLayout tvThemeModeLayout;

  /**
   * Private so instances come only from bind, which has already checked every argument; the
   * constructor does no checks of its own and only stores each reference.
   */
  private ActivityLogin2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerClient, @NonNull ConstraintLayout containerPos,
      @NonNull EditText etPosCode, @NonNull EditText etPosCode2, @NonNull LinearLayout llLayout,
      @NonNull LinearLayout llLayout2, @NonNull LinearLayout loginText,
      @NonNull LinearLayout loginText2, @NonNull MaterialButton mbLoginBtn,
      @NonNull MaterialButton mbLoginBtn2, @NonNull ImageView qrcode,
      @NonNull ImageView qrcodeClient, @NonNull RadioButton rbClient, @NonNull RadioButton rbPos,
      @NonNull RadioGroup toggle, @NonNull TextView tvCreateNewAccount,
      @NonNull TextView tvCreateNewAccount2, @NonNull TextView tvPosCode,
      @NonNull TextView tvPosCode2, @NonNull ConstraintLayout tvThemeModeLayout) {
    this.rootView = rootView;
    this.containerClient = containerClient;
    this.containerPos = containerPos;
    this.etPosCode = etPosCode;
    this.etPosCode2 = etPosCode2;
    this.llLayout = llLayout;
    this.llLayout2 = llLayout2;
    this.loginText = loginText;
    this.loginText2 = loginText2;
    this.mbLoginBtn = mbLoginBtn;
    this.mbLoginBtn2 = mbLoginBtn2;
    this.qrcode = qrcode;
    this.qrcodeClient = qrcodeClient;
    this.rbClient = rbClient;
    this.rbPos = rbPos;
    this.toggle = toggle;
    this.tvCreateNewAccount = tvCreateNewAccount;
    this.tvCreateNewAccount2 = tvCreateNewAccount2;
    this.tvPosCode = tvPosCode;
    this.tvPosCode2 = tvPosCode2;
    this.tvThemeModeLayout = tvThemeModeLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attachment, so the root is returned detached and the caller decides
   * where it goes.
   */
  @NonNull
  public static ActivityLogin2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, otherwise parent.addView
   * throws a NullPointerException.
   */
  @NonNull
  public static ActivityLogin2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater uses parent only to build fitting layout parameters and
    // returns the layout's own root. Attaching separately below keeps root pointing at that layout
    // root in both cases, which the cast in bind needs.
    View root = inflater.inflate(R.layout.activity_login2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup uses ViewBindings.findChildViewById, which searches beneath rootView, so rootView
   * must be a ViewGroup holding all twenty views. It must also be a ConstraintLayout, or the final
   * cast throws ClassCastException.
   */
  @NonNull
  public static ActivityLogin2Binding bind(@NonNull View rootView) {
    // Declared outside the labelled block so the error path after it can still read the ID that
    // failed.
    int id;
    // Any failed lookup breaks out here, skipping the constructor and falling through to the
    // throw; later lookups never run. For example, if every view up to mb_loginBtn is found but
    // mb_loginBtn2 is absent, id still equals R.id.mb_loginBtn2 at the break, and the exception
    // names that resource.
    missingId: {
      id = R.id.containerClient;
      ConstraintLayout containerClient = ViewBindings.findChildViewById(rootView, id);
      if (containerClient == null) {
        break missingId;
      }

      id = R.id.containerPos;
      ConstraintLayout containerPos = ViewBindings.findChildViewById(rootView, id);
      if (containerPos == null) {
        break missingId;
      }

      id = R.id.et_posCode;
      EditText etPosCode = ViewBindings.findChildViewById(rootView, id);
      if (etPosCode == null) {
        break missingId;
      }

      id = R.id.et_posCode2;
      EditText etPosCode2 = ViewBindings.findChildViewById(rootView, id);
      if (etPosCode2 == null) {
        break missingId;
      }

      id = R.id.ll_Layout;
      LinearLayout llLayout = ViewBindings.findChildViewById(rootView, id);
      if (llLayout == null) {
        break missingId;
      }

      id = R.id.ll_Layout2;
      LinearLayout llLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (llLayout2 == null) {
        break missingId;
      }

      id = R.id.loginText;
      LinearLayout loginText = ViewBindings.findChildViewById(rootView, id);
      if (loginText == null) {
        break missingId;
      }

      id = R.id.loginText2;
      LinearLayout loginText2 = ViewBindings.findChildViewById(rootView, id);
      if (loginText2 == null) {
        break missingId;
      }

      id = R.id.mb_loginBtn;
      MaterialButton mbLoginBtn = ViewBindings.findChildViewById(rootView, id);
      if (mbLoginBtn == null) {
        break missingId;
      }

      id = R.id.mb_loginBtn2;
      MaterialButton mbLoginBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (mbLoginBtn2 == null) {
        break missingId;
      }

      id = R.id.qrcode;
      ImageView qrcode = ViewBindings.findChildViewById(rootView, id);
      if (qrcode == null) {
        break missingId;
      }

      id = R.id.qrcodeClient;
      ImageView qrcodeClient = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeClient == null) {
        break missingId;
      }

      id = R.id.rb_client;
      RadioButton rbClient = ViewBindings.findChildViewById(rootView, id);
      if (rbClient == null) {
        break missingId;
      }

      id = R.id.rb_pos;
      RadioButton rbPos = ViewBindings.findChildViewById(rootView, id);
      if (rbPos == null) {
        break missingId;
      }

      id = R.id.toggle;
      RadioGroup toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      id = R.id.tv_createNewAccount;
      TextView tvCreateNewAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateNewAccount == null) {
        break missingId;
      }

      id = R.id.tv_createNewAccount2;
      TextView tvCreateNewAccount2 = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateNewAccount2 == null) {
        break missingId;
      }

      id = R.id.tv_posCode;
      TextView tvPosCode = ViewBindings.findChildViewById(rootView, id);
      if (tvPosCode == null) {
        break missingId;
      }

      id = R.id.tv_posCode2;
      TextView tvPosCode2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPosCode2 == null) {
        break missingId;
      }

      id = R.id.tv_themeModeLayout;
      ConstraintLayout tvThemeModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvThemeModeLayout == null) {
        break missingId;
      }

      return new ActivityLogin2Binding((ConstraintLayout) rootView, containerClient, containerPos,
          etPosCode, etPosCode2, llLayout, llLayout2, loginText, loginText2, mbLoginBtn,
          mbLoginBtn2, qrcode, qrcodeClient, rbClient, rbPos, toggle, tvCreateNewAccount,
          tvCreateNewAccount2, tvPosCode, tvPosCode2, tvThemeModeLayout);
    }
    // getResourceName turns the integer ID into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so bind declares nothing, and a layout missing a view fails at bind
    // time instead of later when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
