/*
 * Turns the fragment_login_password layout into an object whose final fields point straight at its
 * buttons, text fields and containers, so callers avoid repeated lookups. Both inflate overloads
 * inflate that layout and pass the root to bind, and bind can also be called directly on a view
 * inflated elsewhere. bind looks up all eighteen child ids in a fixed order. It then either builds
 * the binding through the private constructor or throws a NullPointerException naming the first id
 * it could not find. Once built, the binding holds no other state and its view references never
 * change.
 */
package com.evdatec.time2sync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.time2sync.R;

/**
 * Instances only come from bind, since the constructor is private, so a caller holding one can
 * rely on every view field being a view that bind actually found.
 */
public final class FragmentLoginPasswordBinding implements ViewBinding {
  /**
   * The layout's root, kept private and handed out through getRoot as the view a fragment or
   * activity displays.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Public final fields give callers direct access; each was found under the matching id in bind
   * and cannot be reassigned afterwards.
   */
  @NonNull
  public final AppCompatButton cancelEmailBtn;

  @NonNull
  public final AppCompatButton cancelPasscodeBtn;

  @NonNull
  public final AppCompatButton cancelPasswordBtn;

  @NonNull
  public final EditText currentPasscodeState;

  @NonNull
  public final EditText currentPasswordState;

  @NonNull
  public final AppCompatButton editPasscodeBtn;

  @NonNull
  public final AppCompatButton editPasswordBtn;

  @NonNull
  public final LinearLayout emailContainer;

  @NonNull
  public final AppCompatButton emailEditBtn;

  @NonNull
  public final EditText emailPasswordField;

  @NonNull
  public final EditText emailTextField;

  @NonNull
  public final LinearLayout loginContainer;

  @NonNull
  public final EditText newPasscodeState;

  @NonNull
  public final EditText newPasswordState;

  @NonNull
  public final LinearLayout passcodeContainer;

  @NonNull
  public final AppCompatButton setEmailPasswordBtn;

  @NonNull
  public final AppCompatButton setPasscodeBtn;

  @NonNull
  public final AppCompatButton setPasswordBtn;

  /**
   * Stores the already-checked views and does no lookups of its own, so a new view needs a
   * parameter here, a field, an assignment below, a lookup in bind and an argument in the call at
   * the end of bind, all in matching positions.
   */
  private FragmentLoginPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton cancelEmailBtn, @NonNull AppCompatButton cancelPasscodeBtn,
      @NonNull AppCompatButton cancelPasswordBtn, @NonNull EditText currentPasscodeState,
      @NonNull EditText currentPasswordState, @NonNull AppCompatButton editPasscodeBtn,
      @NonNull AppCompatButton editPasswordBtn, @NonNull LinearLayout emailContainer,
      @NonNull AppCompatButton emailEditBtn, @NonNull EditText emailPasswordField,
      @NonNull EditText emailTextField, @NonNull LinearLayout loginContainer,
      @NonNull EditText newPasscodeState, @NonNull EditText newPasswordState,
      @NonNull LinearLayout passcodeContainer, @NonNull AppCompatButton setEmailPasswordBtn,
      @NonNull AppCompatButton setPasscodeBtn, @NonNull AppCompatButton setPasswordBtn) {
    this.rootView = rootView;
    this.cancelEmailBtn = cancelEmailBtn;
    this.cancelPasscodeBtn = cancelPasscodeBtn;
    this.cancelPasswordBtn = cancelPasswordBtn;
    this.currentPasscodeState = currentPasscodeState;
    this.currentPasswordState = currentPasswordState;
    this.editPasscodeBtn = editPasscodeBtn;
    this.editPasswordBtn = editPasswordBtn;
    this.emailContainer = emailContainer;
    this.emailEditBtn = emailEditBtn;
    this.emailPasswordField = emailPasswordField;
    this.emailTextField = emailTextField;
    this.loginContainer = loginContainer;
    this.newPasscodeState = newPasscodeState;
    this.newPasswordState = newPasswordState;
    this.passcodeContainer = passcodeContainer;
    this.setEmailPasswordBtn = setEmailPasswordBtn;
    this.setPasscodeBtn = setPasscodeBtn;
    this.setPasswordBtn = setPasswordBtn;
  }

  /**
   * Returns the same view bind received, typed as ConstraintLayout because of the cast in bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no container: the root gets no layout parameters from a parent and
   * is attached nowhere.
   */
  @NonNull
  public static FragmentLoginPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When a parent is given, its layout parameters apply to the root; if attachToParent is true the
   * parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static FragmentLoginPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and attaching by hand below keeps the return value equal to the layout root,
    // which bind needs; with true and a parent, inflate would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_login_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind searches only the root's own subtree, so it finds the same views whether or not the
    // root was just attached.
    return bind(root);
  }

  /**
   * Looks for each required id below rootView; one missing view aborts the whole bind rather than
   * leaving a field null.
   */
  @NonNull
  public static FragmentLoginPasswordBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below with the id of the first missing view.
    int id;
    // The labelled block lets any failed lookup leave with a single break that skips the
    // constructor call, while id keeps the value of the lookup that failed.
    missingId: {
      // Ids are checked in alphabetical order, so when several are missing only the first is
      // reported; with cancel_passcode_btn and set_password_btn both absent, the message names
      // cancel_passcode_btn.
      id = R.id.cancel_email_btn;
      AppCompatButton cancelEmailBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelEmailBtn == null) {
        break missingId;
      }

      id = R.id.cancel_passcode_btn;
      AppCompatButton cancelPasscodeBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelPasscodeBtn == null) {
        break missingId;
      }

      id = R.id.cancel_password_btn;
      AppCompatButton cancelPasswordBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelPasswordBtn == null) {
        break missingId;
      }

      id = R.id.current_passcode_state;
      // The lookup itself does not check the type; if the view under this id is not an EditText,
      // the implicit cast on assignment throws ClassCastException instead of reaching the
      // missing-view error.
      EditText currentPasscodeState = ViewBindings.findChildViewById(rootView, id);
      if (currentPasscodeState == null) {
        break missingId;
      }

      id = R.id.current_password_state;
      EditText currentPasswordState = ViewBindings.findChildViewById(rootView, id);
      if (currentPasswordState == null) {
        break missingId;
      }

      id = R.id.edit_passcode_btn;
      AppCompatButton editPasscodeBtn = ViewBindings.findChildViewById(rootView, id);
      if (editPasscodeBtn == null) {
        break missingId;
      }

      id = R.id.edit_password_btn;
      AppCompatButton editPasswordBtn = ViewBindings.findChildViewById(rootView, id);
      if (editPasswordBtn == null) {
        break missingId;
      }

      id = R.id.email_container;
      LinearLayout emailContainer = ViewBindings.findChildViewById(rootView, id);
      if (emailContainer == null) {
        break missingId;
      }

      id = R.id.email_edit_btn;
      AppCompatButton emailEditBtn = ViewBindings.findChildViewById(rootView, id);
      if (emailEditBtn == null) {
        break missingId;
      }

      id = R.id.email_password_field;
      EditText emailPasswordField = ViewBindings.findChildViewById(rootView, id);
      if (emailPasswordField == null) {
        break missingId;
      }

      id = R.id.email_text_field;
      EditText emailTextField = ViewBindings.findChildViewById(rootView, id);
      if (emailTextField == null) {
        break missingId;
      }

      id = R.id.login_container;
      LinearLayout loginContainer = ViewBindings.findChildViewById(rootView, id);
      if (loginContainer == null) {
        break missingId;
      }

      id = R.id.new_passcode_state;
      EditText newPasscodeState = ViewBindings.findChildViewById(rootView, id);
      if (newPasscodeState == null) {
        break missingId;
      }

      id = R.id.new_password_state;
      EditText newPasswordState = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordState == null) {
        break missingId;
      }

      id = R.id.passcode_container;
      LinearLayout passcodeContainer = ViewBindings.findChildViewById(rootView, id);
      if (passcodeContainer == null) {
        break missingId;
      }

      id = R.id.set_email_password_btn;
      AppCompatButton setEmailPasswordBtn = ViewBindings.findChildViewById(rootView, id);
      if (setEmailPasswordBtn == null) {
        break missingId;
      }

      id = R.id.set_passcode_btn;
      AppCompatButton setPasscodeBtn = ViewBindings.findChildViewById(rootView, id);
      if (setPasscodeBtn == null) {
        break missingId;
      }

      id = R.id.set_password_btn;
      AppCompatButton setPasswordBtn = ViewBindings.findChildViewById(rootView, id);
      if (setPasswordBtn == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; a root that is not a ConstraintLayout fails this
      // cast with ClassCastException.
      return new FragmentLoginPasswordBinding((ConstraintLayout) rootView, cancelEmailBtn,
          cancelPasscodeBtn, cancelPasswordBtn, currentPasscodeState, currentPasswordState,
          editPasscodeBtn, editPasswordBtn, emailContainer, emailEditBtn, emailPasswordField,
          emailTextField, loginContainer, newPasscodeState, newPasswordState, passcodeContainer,
          setEmailPasswordBtn, setPasscodeBtn, setPasswordBtn);
    }
    // Only a break leads here, so id is the failed lookup; getResourceName gives the
    // package:type/entry form, e.g. <package>:id/email_container when email_container is the first
    // one missing.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that name, and no binding is returned or partly
    // built.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
