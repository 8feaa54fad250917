/*
 * Binds the fragment_personal_info layout to typed references: it inflates that layout, or takes a
 * root that is already inflated, and finds 33 child views by id. Each view is kept in a public
 * final field beside the root ConstraintLayout. Both inflate overloads lead into bind, and bind is
 * the only caller of the private constructor, so an instance exists only when every view was
 * found. Lookups run in a fixed order and stop at the first absent id, which is reported in a
 * NullPointerException. Nothing changes after construction.
 */
package com.evdatec.time2sync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.time2sync.R;
import com.evdatec.time2sync.comman.CircularProgressBar;

/**
 * Holds the views of one inflated fragment_personal_info tree. The fields point at the exact view
 * objects found under that root, so each inflation needs its own instance.
 */
public final class FragmentPersonalInfoBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the view it is given to that class; getRoot hands
   * it back.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bottomText2;

  @NonNull
  public final TextView bottonText1;

  /**
   * Typed as the app's own CircularProgressBar. The view with this id must be that class or a
   * subclass, otherwise the assignment in bind fails with ClassCastException rather than yielding
   * null.
   */
  @NonNull
  public final CircularProgressBar circularProgressBar;

  @NonNull
  public final TextView completedTaskCount;

  @NonNull
  public final TextView completedTaskText;

  @NonNull
  public final LinearLayout email;

  @NonNull
  public final EditText emailField;

  @NonNull
  public final TextView emailLabel;

  @NonNull
  public final LinearLayout emailPassword;

  @NonNull
  public final EditText etFName;

  @NonNull
  public final EditText etLName;

  @NonNull
  public final TextView incompletedTaskCount;

  @NonNull
  public final TextView incompletedTaskText;

  @NonNull
  public final LinearLayout llFNameLayout;

  @NonNull
  public final LinearLayout llLNameLayout;

  @NonNull
  public final LinearLayout llNameLayout;

  @NonNull
  public final LinearLayout password;

  @NonNull
  public final EditText phoneField;

  @NonNull
  public final TextView phoneLabel;

  /**
   * A plain ProgressBar resolved by its own id, progressBar, separate from circularProgressBar,
   * which has a different id and type.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout scoreBoard;

  @NonNull
  public final TextView scoreHeading;

  @NonNull
  public final TextView scoreIndicator;

  @NonNull
  public final TextView scoreIndicatorText;

  @NonNull
  public final LinearLayout scoreStatus;

  @NonNull
  public final LinearLayout scoreStatusSub;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView statusTextCompleted;

  @NonNull
  public final LinearLayout subScoreBoard;

  @NonNull
  public final TextView tvFLabel;

  @NonNull
  public final TextView tvLLabel;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvPrograssParcent;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; it stores the 34
   * references as given and does no checks of its own.
   */
  private FragmentPersonalInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bottomText2, @NonNull TextView bottonText1,
      @NonNull CircularProgressBar circularProgressBar, @NonNull TextView completedTaskCount,
      @NonNull TextView completedTaskText, @NonNull LinearLayout email,
      @NonNull EditText emailField, @NonNull TextView emailLabel,
      @NonNull LinearLayout emailPassword, @NonNull EditText etFName, @NonNull EditText etLName,
      @NonNull TextView incompletedTaskCount, @NonNull TextView incompletedTaskText,
      @NonNull LinearLayout llFNameLayout, @NonNull LinearLayout llLNameLayout,
      @NonNull LinearLayout llNameLayout, @NonNull LinearLayout password,
      @NonNull EditText phoneField, @NonNull TextView phoneLabel, @NonNull ProgressBar progressBar,
      @NonNull LinearLayout scoreBoard, @NonNull TextView scoreHeading,
      @NonNull TextView scoreIndicator, @NonNull TextView scoreIndicatorText,
      @NonNull LinearLayout scoreStatus, @NonNull LinearLayout scoreStatusSub,
      @NonNull TextView statusText, @NonNull TextView statusTextCompleted,
      @NonNull LinearLayout subScoreBoard, @NonNull TextView tvFLabel, @NonNull TextView tvLLabel,
      @NonNull TextView tvLabel, @NonNull TextView tvPrograssParcent) {
    this.rootView = rootView;
    this.bottomText2 = bottomText2;
    this.bottonText1 = bottonText1;
    this.circularProgressBar = circularProgressBar;
    this.completedTaskCount = completedTaskCount;
    this.completedTaskText = completedTaskText;
    this.email = email;
    this.emailField = emailField;
    this.emailLabel = emailLabel;
    this.emailPassword = emailPassword;
    this.etFName = etFName;
    this.etLName = etLName;
    this.incompletedTaskCount = incompletedTaskCount;
    this.incompletedTaskText = incompletedTaskText;
    this.llFNameLayout = llFNameLayout;
    this.llLNameLayout = llLNameLayout;
    this.llNameLayout = llNameLayout;
    this.password = password;
    this.phoneField = phoneField;
    this.phoneLabel = phoneLabel;
    this.progressBar = progressBar;
    this.scoreBoard = scoreBoard;
    this.scoreHeading = scoreHeading;
    this.scoreIndicator = scoreIndicator;
    this.scoreIndicatorText = scoreIndicatorText;
    this.scoreStatus = scoreStatus;
    this.scoreStatusSub = scoreStatusSub;
    this.statusText = statusText;
    this.statusTextCompleted = statusTextCompleted;
    this.subScoreBoard = subScoreBoard;
    this.tvFLabel = tvFLabel;
    this.tvLLabel = tvLLabel;
    this.tvLabel = tvLabel;
    this.tvPrograssParcent = tvPrograssParcent;
  }

  /**
   * Satisfies ViewBinding.getRoot by returning the very view bind was called with.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attaching to the three-argument overload, so the root gets no layout
   * parameters from a parent.
   */
  @NonNull
  public static FragmentPersonalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, is passed to LayoutInflater only so the root's layout parameters are
   * built for that parent; attaching is done separately by addView.
   */
  @NonNull
  public static FragmentPersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because with true LayoutInflater returns the parent rather than the
    // inflated root, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_personal_info, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it directly
    // and a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binds the inflated root, not the parent, so lookups search only this layout's tree.
    return bind(root);
  }

  /**
   * Resolves all 33 views under rootView in declaration order. For example, if email_field is
   * absent, the lookups from bottom_text2 through email succeed, id is left as R.id.email_field,
   * and the exception message ends with that resource's name. A view that is found but is of
   * another class fails with ClassCastException instead.
   */
  @NonNull
  public static FragmentPersonalInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any break jumps past this block's closing brace, skipping the return, so leaving the block
    // that way always ends in the throw below.
    missingId: {
      // id is set before each lookup so that on a break it still names the view that was missing.
      id = R.id.bottom_text2;
      // findChildViewById searches the descendants of rootView for this id and yields null when
      // none matches; the result type is inferred from the declared variable.
      TextView bottomText2 = ViewBindings.findChildViewById(rootView, id);
      if (bottomText2 == null) {
        break missingId;
      }

      id = R.id.botton_text1;
      TextView bottonText1 = ViewBindings.findChildViewById(rootView, id);
      if (bottonText1 == null) {
        break missingId;
      }

      id = R.id.circularProgressBar;
      CircularProgressBar circularProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (circularProgressBar == null) {
        break missingId;
      }

      id = R.id.completed_task_count;
      TextView completedTaskCount = ViewBindings.findChildViewById(rootView, id);
      if (completedTaskCount == null) {
        break missingId;
      }

      id = R.id.completed_task_text;
      TextView completedTaskText = ViewBindings.findChildViewById(rootView, id);
      if (completedTaskText == null) {
        break missingId;
      }

      id = R.id.email;
      LinearLayout email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.email_field;
      EditText emailField = ViewBindings.findChildViewById(rootView, id);
      if (emailField == null) {
        break missingId;
      }

      id = R.id.email_label;
      TextView emailLabel = ViewBindings.findChildViewById(rootView, id);
      if (emailLabel == null) {
        break missingId;
      }

      id = R.id.email_password;
      LinearLayout emailPassword = ViewBindings.findChildViewById(rootView, id);
      if (emailPassword == null) {
        break missingId;
      }

      id = R.id.et_fName;
      EditText etFName = ViewBindings.findChildViewById(rootView, id);
      if (etFName == null) {
        break missingId;
      }

      id = R.id.et_lName;
      EditText etLName = ViewBindings.findChildViewById(rootView, id);
      if (etLName == null) {
        break missingId;
      }

      id = R.id.incompleted_task_count;
      TextView incompletedTaskCount = ViewBindings.findChildViewById(rootView, id);
      if (incompletedTaskCount == null) {
        break missingId;
      }

      id = R.id.incompleted_task_text;
      TextView incompletedTaskText = ViewBindings.findChildViewById(rootView, id);
      if (incompletedTaskText == null) {
        break missingId;
      }

      id = R.id.ll_fNameLayout;
      LinearLayout llFNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (llFNameLayout == null) {
        break missingId;
      }

      id = R.id.ll_lNameLayout;
      LinearLayout llLNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (llLNameLayout == null) {
        break missingId;
      }

      id = R.id.ll_nameLayout;
      LinearLayout llNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (llNameLayout == null) {
        break missingId;
      }

      id = R.id.password;
      LinearLayout password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.phone_field;
      EditText phoneField = ViewBindings.findChildViewById(rootView, id);
      if (phoneField == null) {
        break missingId;
      }

      id = R.id.phone_label;
      TextView phoneLabel = ViewBindings.findChildViewById(rootView, id);
      if (phoneLabel == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.score_board;
      LinearLayout scoreBoard = ViewBindings.findChildViewById(rootView, id);
      if (scoreBoard == null) {
        break missingId;
      }

      id = R.id.score_heading;
      TextView scoreHeading = ViewBindings.findChildViewById(rootView, id);
      if (scoreHeading == null) {
        break missingId;
      }

      id = R.id.score_indicator;
      TextView scoreIndicator = ViewBindings.findChildViewById(rootView, id);
      if (scoreIndicator == null) {
        break missingId;
      }

      id = R.id.score_indicator_text;
      TextView scoreIndicatorText = ViewBindings.findChildViewById(rootView, id);
      if (scoreIndicatorText == null) {
        break missingId;
      }

      id = R.id.score_status;
      LinearLayout scoreStatus = ViewBindings.findChildViewById(rootView, id);
      if (scoreStatus == null) {
        break missingId;
      }

      id = R.id.score_status_sub;
      LinearLayout scoreStatusSub = ViewBindings.findChildViewById(rootView, id);
      if (scoreStatusSub == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.status_text_completed;
      TextView statusTextCompleted = ViewBindings.findChildViewById(rootView, id);
      if (statusTextCompleted == null) {
        break missingId;
      }

      id = R.id.sub_score_board;
      LinearLayout subScoreBoard = ViewBindings.findChildViewById(rootView, id);
      if (subScoreBoard == null) {
        break missingId;
      }

      id = R.id.tv_fLabel;
      TextView tvFLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvFLabel == null) {
        break missingId;
      }

      id = R.id.tv_lLabel;
      TextView tvLLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLLabel == null) {
        break missingId;
      }

      id = R.id.tv_Label;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_prograssParcent;
      TextView tvPrograssParcent = ViewBindings.findChildViewById(rootView, id);
      if (tvPrograssParcent == null) {
        break missingId;
      }

      // Reached only when all 33 lookups returned non-null. A root of a class other than
      // ConstraintLayout still throws ClassCastException here, even though every child was found.
      return new FragmentPersonalInfoBinding((ConstraintLayout) rootView, bottomText2, bottonText1,
          circularProgressBar, completedTaskCount, completedTaskText, email, emailField, emailLabel,
          emailPassword, etFName, etLName, incompletedTaskCount, incompletedTaskText, llFNameLayout,
          llLNameLayout, llNameLayout, password, phoneField, phoneLabel, progressBar, scoreBoard,
          scoreHeading, scoreIndicator, scoreIndicatorText, scoreStatus, scoreStatusSub, statusText,
          statusTextCompleted, subScoreBoard, tvFLabel, tvLLabel, tvLabel, tvPrograssParcent);
    }
    // getResourceName turns the integer id into its full package, type and entry name so the
    // message is readable; it runs only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException naming the id, and no partial binding is
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
