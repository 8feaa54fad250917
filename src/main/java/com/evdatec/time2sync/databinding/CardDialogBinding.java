package com.evdatec.time2sync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.evdatec.time2sync.R;

/**
 * Binds the card_dialog layout, a ConstraintLayout root with sixteen required descendants of mixed
 * platform, AppCompat and Material widget types. inflate always produces the root itself and may
 * attach it to a parent. bind then resolves each id in declaration order. Every found view is cast
 * to its field's type before the next lookup. A complete set goes to the private constructor. The
 * first absent id stops the search and is reported by name in a NullPointerException.
 */
public final class CardDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot as ConstraintLayout; it is not one of the looked-up children.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clSuccessLayout;

  @NonNull
  public final LinearLayout clSuccessLayouts;

  @NonNull
  public final MaterialCardView cvLayout;

  /**
   * Declared as TextView, so the view under et_amount here needs only to be a TextView or a
   * subclass.
   */
  @NonNull
  public final TextView etAmount;

  @NonNull
  public final TextView etDiscountShow;

  @NonNull
  public final TextView finalTotal;

  @NonNull
  public final AppCompatButton mbCancelBtn;

  /**
   * Typed as MaterialButton while the other two buttons are AppCompatButton; the field type must
   * match the widget in the layout for bind's cast to succeed.
   */
  @NonNull
  public final MaterialButton mbProcessPayBtn;

  @NonNull
  public final AppCompatButton mbSplitAmountBtn;

  @NonNull
  public final LinearLayout taxContainer;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvFinalTotal;

  @NonNull
  public final TextView tvSubTotal;

  @NonNull
  public final TextView tvTax;

  @NonNull
  public final TextView tvTotalTex;

  /**
   * Private; bind is the only caller and supplies non-null views.
   */
  private CardDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSuccessLayout, @NonNull LinearLayout clSuccessLayouts,
      @NonNull MaterialCardView cvLayout, @NonNull TextView etAmount,
      @NonNull TextView etDiscountShow, @NonNull TextView finalTotal,
      @NonNull AppCompatButton mbCancelBtn, @NonNull MaterialButton mbProcessPayBtn,
      @NonNull AppCompatButton mbSplitAmountBtn, @NonNull LinearLayout taxContainer,
      @NonNull TextView tvDiscount, @NonNull TextView tvFinalTotal, @NonNull TextView tvSubTotal,
      @NonNull TextView tvTax, @NonNull TextView tvTotalTex) {
    this.rootView = rootView;
    this.clSuccessLayout = clSuccessLayout;
    this.clSuccessLayouts = clSuccessLayouts;
    this.cvLayout = cvLayout;
    this.etAmount = etAmount;
    this.etDiscountShow = etDiscountShow;
    this.finalTotal = finalTotal;
    this.mbCancelBtn = mbCancelBtn;
    this.mbProcessPayBtn = mbProcessPayBtn;
    this.mbSplitAmountBtn = mbSplitAmountBtn;
    this.taxContainer = taxContainer;
    this.tvDiscount = tvDiscount;
    this.tvFinalTotal = tvFinalTotal;
    this.tvSubTotal = tvSubTotal;
    this.tvTax = tvTax;
    this.tvTotalTex = tvTotalTex;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container-specific layout parameters are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root because attachment is false. Attachment then happens through
    // addView, which needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.card_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Sixteen lookups, each recording its id first, so the id left after a break is exactly the
    // one that failed. If cv_layout were missing, two lookups would succeed, and id would stay
    // R.id.cv_layout.
    missingId: {
      id = R.id.cl_successLayout;
      ConstraintLayout clSuccessLayout = ViewBindings.findChildViewById(rootView, id);
      if (clSuccessLayout == null) {
        break missingId;
      }

      id = R.id.cl_successLayouts;
      LinearLayout clSuccessLayouts = ViewBindings.findChildViewById(rootView, id);
      if (clSuccessLayouts == null) {
        break missingId;
      }

      id = R.id.cv_layout;
      // The search covers descendants of rootView only.
      MaterialCardView cvLayout = ViewBindings.findChildViewById(rootView, id);
      if (cvLayout == null) {
        break missingId;
      }

      id = R.id.et_amount;
      TextView etAmount = ViewBindings.findChildViewById(rootView, id);
      if (etAmount == null) {
        break missingId;
      }

      id = R.id.et_discountShow;
      TextView etDiscountShow = ViewBindings.findChildViewById(rootView, id);
      if (etDiscountShow == null) {
        break missingId;
      }

      id = R.id.finalTotal;
      TextView finalTotal = ViewBindings.findChildViewById(rootView, id);
      if (finalTotal == null) {
        break missingId;
      }

      id = R.id.mb_cancelBtn;
      AppCompatButton mbCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (mbCancelBtn == null) {
        break missingId;
      }

      id = R.id.mb_processPayBtn;
      // The generic return is cast to MaterialButton here. A plain button under this id throws
      // ClassCastException instead of reaching the null check.
      MaterialButton mbProcessPayBtn = ViewBindings.findChildViewById(rootView, id);
      if (mbProcessPayBtn == null) {
        break missingId;
      }

      id = R.id.mb_splitAmountBtn;
      AppCompatButton mbSplitAmountBtn = ViewBindings.findChildViewById(rootView, id);
      if (mbSplitAmountBtn == null) {
        break missingId;
      }

      id = R.id.taxContainer;
      LinearLayout taxContainer = ViewBindings.findChildViewById(rootView, id);
      if (taxContainer == null) {
        break missingId;
      }

      id = R.id.tv_discount;
      TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = R.id.tv_finalTotal;
      TextView tvFinalTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvFinalTotal == null) {
        break missingId;
      }

      id = R.id.tv_subTotal;
      TextView tvSubTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTotal == null) {
        break missingId;
      }

      id = R.id.tv_tax;
      TextView tvTax = ViewBindings.findChildViewById(rootView, id);
      if (tvTax == null) {
        break missingId;
      }

      id = R.id.tv_totalTex;
      TextView tvTotalTex = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTex == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or the cast throws, even though every child was found.
      return new CardDialogBinding((ConstraintLayout) rootView, clSuccessLayout, clSuccessLayouts,
          cvLayout, etAmount, etDiscountShow, finalTotal, mbCancelBtn, mbProcessPayBtn,
          mbSplitAmountBtn, taxContainer, tvDiscount, tvFinalTotal, tvSubTotal, tvTax, tvTotalTex);
    }
    // Produces text such as "com.evdatec.time2sync:id/tv_totalTex", identifying the view that
    // failed the lookup.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only by a break, with id already set to the missing view's id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
