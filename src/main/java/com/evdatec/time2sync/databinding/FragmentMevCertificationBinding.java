/*
 * Gives typed access to the views of the fragment_mev_certification layout: six buttons, a radio
 * group, three radio buttons, three linear layouts, an image view and fifteen text views. Both
 * inflate overloads inflate the layout and pass its root to bind, which is also public for views
 * inflated elsewhere. bind looks up all twenty-nine child ids one after another and stops at the
 * first that is absent, throwing a NullPointerException that names it. Otherwise it hands every
 * found view to the private constructor. The resulting object keeps only these final references
 * and the root, and never changes them after bind returns.
 */
package com.evdatec.time2sync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.time2sync.R;

/**
 * Only bind can create an instance, so each field of a returned binding is a view that bind
 * actually found.
 */
public final class FragmentMevCertificationBinding implements ViewBinding {
  /**
   * The layout root as bind received it, returned by getRoot for the host to display.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The buttons come first in the field list, matching the order of the lookups in bind and of the
   * constructor parameters.
   */
  @NonNull
  public final AppCompatButton bDeleteCertificationBtn;

  @NonNull
  public final AppCompatButton bDeleteUserBtn;

  @NonNull
  public final AppCompatButton bDownloadDocumentBtn;

  @NonNull
  public final AppCompatButton bPrintDocBtn;

  @NonNull
  public final AppCompatButton bRegenerateBtn;

  @NonNull
  public final AppCompatButton bTrainingModeBtn;

  /**
   * Found as an ordinary child by id; bind does not check how the radio buttons below relate to
   * this group.
   */
  @NonNull
  public final RadioGroup idRadioGroup;

  @NonNull
  public final LinearLayout llFNameLayout;

  @NonNull
  public final LinearLayout llLNameLayout;

  @NonNull
  public final LinearLayout llNameLayout;

  @NonNull
  public final ImageView logo;

  /**
   * The radio buttons are bound separately from idRadioGroup, so callers can read or set each one
   * directly.
   */
  @NonNull
  public final RadioButton rDevRadio;

  @NonNull
  public final RadioButton rEssaRadio;

  @NonNull
  public final RadioButton rProdRadio;

  /**
   * The text views are kept as plain references; this class never sets or reads their text,
   * leaving that to whoever holds the binding.
   */
  @NonNull
  public final TextView tvCertiExpDate;

  @NonNull
  public final TextView tvCertiExpDateLable;

  @NonNull
  public final TextView tvCertiOptionLable;

  @NonNull
  public final TextView tvCertiSevIdentity;

  @NonNull
  public final TextView tvCertiSevIdentityLable;

  @NonNull
  public final TextView tvCertiSrsIdentity;

  @NonNull
  public final TextView tvCertiSrsIdentityLable;

  @NonNull
  public final TextView tvEnvironmentModeLable;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvOficialLabel;

  @NonNull
  public final TextView tvTraningModeLable;

  @NonNull
  public final TextView tvUserEmpID;

  @NonNull
  public final TextView tvUserEmpIDLable;

  @NonNull
  public final TextView tvUserEmpOptionLable;

  @NonNull
  public final TextView tvUserReportLable;

  /**
   * Assigns already-verified views in parameter order. Adding a view means a new field, a
   * parameter here, a lookup in bind and an argument in the call at its end, with types matching
   * position for position, since many parameters share a type and a swap would still compile.
   */
  private FragmentMevCertificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton bDeleteCertificationBtn, @NonNull AppCompatButton bDeleteUserBtn,
      @NonNull AppCompatButton bDownloadDocumentBtn, @NonNull AppCompatButton bPrintDocBtn,
      @NonNull AppCompatButton bRegenerateBtn, @NonNull AppCompatButton bTrainingModeBtn,
      @NonNull RadioGroup idRadioGroup, @NonNull LinearLayout llFNameLayout,
      @NonNull LinearLayout llLNameLayout, @NonNull LinearLayout llNameLayout,
      @NonNull ImageView logo, @NonNull RadioButton rDevRadio, @NonNull RadioButton rEssaRadio,
      @NonNull RadioButton rProdRadio, @NonNull TextView tvCertiExpDate,
      @NonNull TextView tvCertiExpDateLable, @NonNull TextView tvCertiOptionLable,
      @NonNull TextView tvCertiSevIdentity, @NonNull TextView tvCertiSevIdentityLable,
      @NonNull TextView tvCertiSrsIdentity, @NonNull TextView tvCertiSrsIdentityLable,
      @NonNull TextView tvEnvironmentModeLable, @NonNull TextView tvLabel,
      @NonNull TextView tvOficialLabel, @NonNull TextView tvTraningModeLable,
      @NonNull TextView tvUserEmpID, @NonNull TextView tvUserEmpIDLable,
      @NonNull TextView tvUserEmpOptionLable, @NonNull TextView tvUserReportLable) {
    this.rootView = rootView;
    this.bDeleteCertificationBtn = bDeleteCertificationBtn;
    this.bDeleteUserBtn = bDeleteUserBtn;
    this.bDownloadDocumentBtn = bDownloadDocumentBtn;
    this.bPrintDocBtn = bPrintDocBtn;
    this.bRegenerateBtn = bRegenerateBtn;
    this.bTrainingModeBtn = bTrainingModeBtn;
    this.idRadioGroup = idRadioGroup;
    this.llFNameLayout = llFNameLayout;
    this.llLNameLayout = llLNameLayout;
    this.llNameLayout = llNameLayout;
    this.logo = logo;
    this.rDevRadio = rDevRadio;
    this.rEssaRadio = rEssaRadio;
    this.rProdRadio = rProdRadio;
    this.tvCertiExpDate = tvCertiExpDate;
    this.tvCertiExpDateLable = tvCertiExpDateLable;
    this.tvCertiOptionLable = tvCertiOptionLable;
    this.tvCertiSevIdentity = tvCertiSevIdentity;
    this.tvCertiSevIdentityLable = tvCertiSevIdentityLable;
    this.tvCertiSrsIdentity = tvCertiSrsIdentity;
    this.tvCertiSrsIdentityLable = tvCertiSrsIdentityLable;
    this.tvEnvironmentModeLable = tvEnvironmentModeLable;
    this.tvLabel = tvLabel;
    this.tvOficialLabel = tvOficialLabel;
    this.tvTraningModeLable = tvTraningModeLable;
    this.tvUserEmpID = tvUserEmpID;
    this.tvUserEmpIDLable = tvUserEmpIDLable;
    this.tvUserEmpOptionLable = tvUserEmpOptionLable;
    this.tvUserReportLable = tvUserReportLable;
  }

  /**
   * Returns the same object bind received, typed as ConstraintLayout because bind casts it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a container, so the root's layout attributes do not become parameters of any
   * parent and nothing is attached.
   */
  @NonNull
  public static FragmentMevCertificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Calling this with attachToParent true and a null parent fails at parent.addView with a
   * NullPointerException after the layout has been inflated.
   */
  @NonNull
  public static FragmentMevCertificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root even when a parent is
    // supplied, which bind needs; the parent still provides layout parameters.
    View root = inflater.inflate(R.layout.fragment_mev_certification, parent, false);
    // Attaching happens only on request and before binding; bind searches the root's subtree, so
    // the result is the same either way.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds every id below and whose root is a ConstraintLayout; it
   * does no inflation of its own.
   */
  @NonNull
  public static FragmentMevCertificationBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below with the id of the first missing view.
    int id;
    // Declaring id before this block lets its last value survive past the break to the
    // resource-name lookup after it.
    missingId: {
      // Lookups follow the alphabetical order of the id names, ignoring letter case, which is why
      // tv_Label comes after tv_environmentModeLable. If several views are missing, only the first
      // in this order is named.
      id = R.id.b_deleteCertificationBtn;
      AppCompatButton bDeleteCertificationBtn = ViewBindings.findChildViewById(rootView, id);
      if (bDeleteCertificationBtn == null) {
        break missingId;
      }

      id = R.id.b_deleteUserBtn;
      AppCompatButton bDeleteUserBtn = ViewBindings.findChildViewById(rootView, id);
      if (bDeleteUserBtn == null) {
        break missingId;
      }

      id = R.id.b_downloadDocumentBtn;
      AppCompatButton bDownloadDocumentBtn = ViewBindings.findChildViewById(rootView, id);
      if (bDownloadDocumentBtn == null) {
        break missingId;
      }

      id = R.id.b_printDocBtn;
      AppCompatButton bPrintDocBtn = ViewBindings.findChildViewById(rootView, id);
      if (bPrintDocBtn == null) {
        break missingId;
      }

      id = R.id.b_regenerateBtn;
      AppCompatButton bRegenerateBtn = ViewBindings.findChildViewById(rootView, id);
      if (bRegenerateBtn == null) {
        break missingId;
      }

      id = R.id.b_trainingModeBtn;
      AppCompatButton bTrainingModeBtn = ViewBindings.findChildViewById(rootView, id);
      if (bTrainingModeBtn == null) {
        break missingId;
      }

      id = R.id.idRadioGroup;
      RadioGroup idRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (idRadioGroup == null) {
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

      id = R.id.logo;
      // The lookup does not check types; if the view under this id is not an ImageView, the
      // implicit cast on assignment throws ClassCastException rather than taking the missing-view
      // path.
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.r_devRadio;
      RadioButton rDevRadio = ViewBindings.findChildViewById(rootView, id);
      if (rDevRadio == null) {
        break missingId;
      }

      id = R.id.r_essaRadio;
      RadioButton rEssaRadio = ViewBindings.findChildViewById(rootView, id);
      if (rEssaRadio == null) {
        break missingId;
      }

      id = R.id.r_prodRadio;
      RadioButton rProdRadio = ViewBindings.findChildViewById(rootView, id);
      if (rProdRadio == null) {
        break missingId;
      }

      id = R.id.tv_certiExpDate;
      TextView tvCertiExpDate = ViewBindings.findChildViewById(rootView, id);
      if (tvCertiExpDate == null) {
        break missingId;
      }

      id = R.id.tv_certiExpDateLable;
      TextView tvCertiExpDateLable = ViewBindings.findChildViewById(rootView, id);
      if (tvCertiExpDateLable == null) {
        break missingId;
      }

      id = R.id.tv_certiOptionLable;
      TextView tvCertiOptionLable = ViewBindings.findChildViewById(rootView, id);
      if (tvCertiOptionLable == null) {
        break missingId;
      }

      id = R.id.tv_certiSevIdentity;
      TextView tvCertiSevIdentity = ViewBindings.findChildViewById(rootView, id);
      if (tvCertiSevIdentity == null) {
        break missingId;
      }

      id = R.id.tv_certiSevIdentityLable;
      TextView tvCertiSevIdentityLable = ViewBindings.findChildViewById(rootView, id);
      if (tvCertiSevIdentityLable == null) {
        break missingId;
      }

      id = R.id.tv_certiSrsIdentity;
      TextView tvCertiSrsIdentity = ViewBindings.findChildViewById(rootView, id);
      if (tvCertiSrsIdentity == null) {
        break missingId;
      }

      id = R.id.tv_certiSrsIdentityLable;
      TextView tvCertiSrsIdentityLable = ViewBindings.findChildViewById(rootView, id);
      if (tvCertiSrsIdentityLable == null) {
        break missingId;
      }

      id = R.id.tv_environmentModeLable;
      TextView tvEnvironmentModeLable = ViewBindings.findChildViewById(rootView, id);
      if (tvEnvironmentModeLable == null) {
        break missingId;
      }

      id = R.id.tv_Label;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_oficialLabel;
      TextView tvOficialLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvOficialLabel == null) {
        break missingId;
      }

      id = R.id.tv_traningModeLable;
      TextView tvTraningModeLable = ViewBindings.findChildViewById(rootView, id);
      if (tvTraningModeLable == null) {
        break missingId;
      }

      id = R.id.tv_userEmpID;
      TextView tvUserEmpID = ViewBindings.findChildViewById(rootView, id);
      if (tvUserEmpID == null) {
        break missingId;
      }

      id = R.id.tv_userEmpIDLable;
      TextView tvUserEmpIDLable = ViewBindings.findChildViewById(rootView, id);
      if (tvUserEmpIDLable == null) {
        break missingId;
      }

      id = R.id.tv_userEmpOptionLable;
      TextView tvUserEmpOptionLable = ViewBindings.findChildViewById(rootView, id);
      if (tvUserEmpOptionLable == null) {
        break missingId;
      }

      id = R.id.tv_userReportLable;
      TextView tvUserReportLable = ViewBindings.findChildViewById(rootView, id);
      if (tvUserReportLable == null) {
        break missingId;
      }

      // Runs only when every lookup succeeded. The cast of rootView is the last check: a root that
      // is not a ConstraintLayout throws ClassCastException here instead of the missing-view
      // error.
      return new FragmentMevCertificationBinding((ConstraintLayout) rootView,
          bDeleteCertificationBtn, bDeleteUserBtn, bDownloadDocumentBtn, bPrintDocBtn,
          bRegenerateBtn, bTrainingModeBtn, idRadioGroup, llFNameLayout, llLNameLayout,
          llNameLayout, logo, rDevRadio, rEssaRadio, rProdRadio, tvCertiExpDate,
          tvCertiExpDateLable, tvCertiOptionLable, tvCertiSevIdentity, tvCertiSevIdentityLable,
          tvCertiSrsIdentity, tvCertiSrsIdentityLable, tvEnvironmentModeLable, tvLabel,
          tvOficialLabel, tvTraningModeLable, tvUserEmpID, tvUserEmpIDLable, tvUserEmpOptionLable,
          tvUserReportLable);
    }
    // With b_printDocBtn absent and the three ids before it present, the break leaves id at
    // R.id.b_printDocBtn, and this yields <package>:id/b_printDocBtn.
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown message is the prefix plus that name; no partial binding escapes, since the
    // constructor was never reached.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
