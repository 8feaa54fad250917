/*
 * Wraps the view tree of R.layout.cash_dialog, rooted at a ConstraintLayout, and exposes twelve
 * child views as public final fields. The children are three cards, a text, two edit fields, a
 * dismiss image, two buttons and three labels. The one-argument inflate delegates to the
 * three-argument one, which delegates to bind. bind is the only path to the private constructor,
 * so a binding never holds a null child. A missing ID ends in a NullPointerException carrying that
 * ID's resource name.
 */
package com.evdatec.time2sync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.time2sync.R;

/**
 * CashDialogBinding
 * <p>
 * Purpose:
 * View binding class for cash_dialog.xml
 */
public final class CashDialogBinding implements ViewBinding {
    /**
     * Kept private and returned through getRoot, which narrows the type to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CardView cvBillTotal;

    @NonNull
    public final CardView cvChange;

    @NonNull
    public final CardView cvPayment;

    /**
     * Declared as TextView, unlike etChange and etPayment, so only TextView methods are reachable
     * through it. If the view at et_billTotal is not a TextView, the assignment in bind throws
     * ClassCastException.
     */
    @NonNull
    public final TextView etBillTotal;

    @NonNull
    public final EditText etChange;

    @NonNull
    public final EditText etPayment;

    @NonNull
    public final ImageView ivDismissButton;

    @NonNull
    public final AppCompatButton mbHoldOrderBtn;

    @NonNull
    public final AppCompatButton mbPayNowBtn;

    @NonNull
    public final TextView tvBillTotal;

    @NonNull
    public final TextView tvChange;

    @NonNull
    public final TextView tvPayment;

    /**
     * Private so instances come only from bind, once all twelve lookups have returned non-null
     * views.
     */
    private CashDialogBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cvBillTotal,
                              @NonNull CardView cvChange, @NonNull CardView cvPayment, @NonNull TextView etBillTotal,
                              @NonNull EditText etChange, @NonNull EditText etPayment,
                              @NonNull ImageView ivDismissButton, @NonNull AppCompatButton mbHoldOrderBtn,
                              @NonNull AppCompatButton mbPayNowBtn, @NonNull TextView tvBillTotal,
                              @NonNull TextView tvChange, @NonNull TextView tvPayment) {
        this.rootView = rootView;
        this.cvBillTotal = cvBillTotal;
        this.cvChange = cvChange;
        this.cvPayment = cvPayment;
        this.etBillTotal = etBillTotal;
        this.etChange = etChange;
        this.etPayment = etPayment;
        this.ivDismissButton = ivDismissButton;
        this.mbHoldOrderBtn = mbHoldOrderBtn;
        this.mbPayNowBtn = mbPayNowBtn;
        this.tvBillTotal = tvBillTotal;
        this.tvChange = tvChange;
        this.tvPayment = tvPayment;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CashDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout_* attributes from XML have no container to resolve
        // against, so the caller sets sizing when adding the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CashDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        // attachToRoot is false even when a parent is given, because a true value would make
        // inflate return the parent instead of the dialog's root. bind needs that root.
        View root = inflater.inflate(R.layout.cash_dialog, parent, false);
        // Requires parent to be non-null whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CashDialogBinding bind(@NonNull View rootView) {
        // Holds the ID being looked up, so after a break it names the first view that was missing.
        int id;
        // Each failed lookup breaks out of the labeled block and skips the return, falling through
        // to the throw. The lookups run in ID-name order, so if both cv_change and tv_payment are
        // absent, the error names cv_change.
        missingId:
        {
            id = R.id.cv_billTotal;
            // findChildViewById searches the subtrees of the root's children but not the root
            // itself, and a root that is not a ViewGroup yields null. The result type is inferred
            // from the assignment.
            CardView cvBillTotal = ViewBindings.findChildViewById(rootView, id);
            if (cvBillTotal == null) {
                break missingId;
            }

            id = R.id.cv_change;
            CardView cvChange = ViewBindings.findChildViewById(rootView, id);
            if (cvChange == null) {
                break missingId;
            }

            id = R.id.cv_payment;
            CardView cvPayment = ViewBindings.findChildViewById(rootView, id);
            if (cvPayment == null) {
                break missingId;
            }

            id = R.id.et_billTotal;
            TextView etBillTotal = ViewBindings.findChildViewById(rootView, id);
            if (etBillTotal == null) {
                break missingId;
            }

            id = R.id.et_change;
            EditText etChange = ViewBindings.findChildViewById(rootView, id);
            if (etChange == null) {
                break missingId;
            }

            id = R.id.et_payment;
            EditText etPayment = ViewBindings.findChildViewById(rootView, id);
            if (etPayment == null) {
                break missingId;
            }

            id = R.id.iv_dismissButton;
            ImageView ivDismissButton = ViewBindings.findChildViewById(rootView, id);
            if (ivDismissButton == null) {
                break missingId;
            }

            id = R.id.mb_holdOrderBtn;
            AppCompatButton mbHoldOrderBtn = ViewBindings.findChildViewById(rootView, id);
            if (mbHoldOrderBtn == null) {
                break missingId;
            }

            id = R.id.mb_payNowBtn;
            AppCompatButton mbPayNowBtn = ViewBindings.findChildViewById(rootView, id);
            if (mbPayNowBtn == null) {
                break missingId;
            }

            id = R.id.tv_billTotal;
            TextView tvBillTotal = ViewBindings.findChildViewById(rootView, id);
            if (tvBillTotal == null) {
                break missingId;
            }

            id = R.id.tv_change;
            TextView tvChange = ViewBindings.findChildViewById(rootView, id);
            if (tvChange == null) {
                break missingId;
            }

            id = R.id.tv_payment;
            TextView tvPayment = ViewBindings.findChildViewById(rootView, id);
            if (tvPayment == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout; any other root class throws ClassCastException
            // here rather than null-checking.
            return new CashDialogBinding((ConstraintLayout) rootView, cvBillTotal, cvChange, cvPayment, etBillTotal,
                    etChange, etPayment, ivDismissButton, mbHoldOrderBtn, mbPayNowBtn, tvBillTotal, tvChange,
                    tvPayment);
        }
        // getResourceName turns the integer ID into its package:type/entry form, which makes the
        // exception message readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
