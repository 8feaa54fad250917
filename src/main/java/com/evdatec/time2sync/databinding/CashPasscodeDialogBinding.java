/*
 * Wraps the view tree of R.layout.cash_passcode_dialog, rooted at a LinearLayout, and exposes
 * twenty-four descendants as public final fields. These are ten digit buttons and a dot button,
 * icons, a cash edit field, a change card, a grid, containers and labels. Both inflate overloads
 * create the tree without attaching it through the inflater and hand the root to bind. bind
 * resolves every ID in a fixed order and builds the binding only when all are found. Otherwise it
 * throws a NullPointerException naming the first missing ID. The binding holds references only and
 * keeps no other state.
 */
package com.evdatec.time2sync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.time2sync.R;

/**
 * CashPasscodeDialogBinding
 * <p>
 * Purpose:
 * View binding class for cash_passcode_dialog.xml
 */
public final class CashPasscodeDialogBinding implements ViewBinding {
    /**
     * Returned by getRoot as a LinearLayout; the cast in bind guarantees that type.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView amountLabel;

    @NonNull
    public final ImageView backIcon;

    /**
     * btn0 to btn9 and btnDot are eleven separate fields, each resolved by its own ID. Removing
     * any one from the layout makes bind fail, even if the others are present.
     */
    @NonNull
    public final AppCompatButton btn0;

    @NonNull
    public final AppCompatButton btn1;

    @NonNull
    public final AppCompatButton btn2;

    @NonNull
    public final AppCompatButton btn3;

    @NonNull
    public final AppCompatButton btn4;

    @NonNull
    public final AppCompatButton btn5;

    @NonNull
    public final AppCompatButton btn6;

    @NonNull
    public final AppCompatButton btn7;

    @NonNull
    public final AppCompatButton btn8;

    @NonNull
    public final AppCompatButton btn9;

    @NonNull
    public final AppCompatButton btnDot;

    @NonNull
    public final ImageView chefIcon;

    @NonNull
    public final ImageView closeBtn;

    @NonNull
    public final CardView cvChange;

    /**
     * Typed EditText, so the lookup in bind throws ClassCastException if the view at et_cash is of
     * another class.
     */
    @NonNull
    public final EditText etCash;

    /**
     * The container fields are exposed as well, so every one of these IDs must exist in the
     * layout, not just the interactive views.
     */
    @NonNull
    public final LinearLayout leftContainer;

    @NonNull
    public final LinearLayout llLayout;

    @NonNull
    public final LinearLayout mainContainer;

    @NonNull
    public final AppCompatButton mbDoneBtn;

    /**
     * Typed as android.widget.GridLayout, so a view of a different GridLayout class at number_pad
     * throws ClassCastException in bind.
     */
    @NonNull
    public final GridLayout numberPad;

    @NonNull
    public final LinearLayout rightContainer;

    @NonNull
    public final TextView tvBillTotal;

    /**
     * Private, so instances come only from bind after all twenty-four views are found.
     */
    private CashPasscodeDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView amountLabel,
                                      @NonNull ImageView backIcon,
                                      @NonNull AppCompatButton btn0, @NonNull AppCompatButton btn1,
                                      @NonNull AppCompatButton btn2, @NonNull AppCompatButton btn3,
                                      @NonNull AppCompatButton btn4, @NonNull AppCompatButton btn5,
                                      @NonNull AppCompatButton btn6, @NonNull AppCompatButton btn7,
                                      @NonNull AppCompatButton btn8, @NonNull AppCompatButton btn9,
                                      @NonNull AppCompatButton btnDot, @NonNull ImageView chefIcon,
                                      @NonNull ImageView closeBtn, @NonNull CardView cvChange, @NonNull EditText etCash,
                                      @NonNull LinearLayout leftContainer, @NonNull LinearLayout llLayout,
                                      @NonNull LinearLayout mainContainer, @NonNull AppCompatButton mbDoneBtn,
                                      @NonNull GridLayout numberPad, @NonNull LinearLayout rightContainer,
                                      @NonNull TextView tvBillTotal) {
        this.rootView = rootView;
        this.amountLabel = amountLabel;
        this.backIcon = backIcon;
        this.btn0 = btn0;
        this.btn1 = btn1;
        this.btn2 = btn2;
        this.btn3 = btn3;
        this.btn4 = btn4;
        this.btn5 = btn5;
        this.btn6 = btn6;
        this.btn7 = btn7;
        this.btn8 = btn8;
        this.btn9 = btn9;
        this.btnDot = btnDot;
        this.chefIcon = chefIcon;
        this.closeBtn = closeBtn;
        this.cvChange = cvChange;
        this.etCash = etCash;
        this.leftContainer = leftContainer;
        this.llLayout = llLayout;
        this.mainContainer = mainContainer;
        this.mbDoneBtn = mbDoneBtn;
        this.numberPad = numberPad;
        this.rightContainer = rightContainer;
        this.tvBillTotal = tvBillTotal;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CashPasscodeDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the root's layout_* attributes are not resolved, so the caller must
        // size the root when placing it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CashPasscodeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // attachToRoot stays false so inflate returns this layout's root, not the parent, and bind
        // can cast it. Attaching is done just below.
        View root = inflater.inflate(R.layout.cash_passcode_dialog, parent, false);
        // Calls addView on parent directly, so attachToParent true needs a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CashPasscodeDialogBinding bind(@NonNull View rootView) {
        // Set before each lookup so that, after a break, it still holds the ID that failed.
        int id;
        // Every null result breaks out of this labeled block and skips the constructor call,
        // leaving only the throw below. The lookups run in ID-name order, so if btn_3 and
        // tv_billTotal are both missing, the message names btn_3.
        missingId:
        {
            id = R.id.amount_label;
            // findChildViewById searches each child's subtree in child order and returns the first
            // match, so views nested in the containers are found. The root itself is never
            // matched, and a root that is not a ViewGroup fails at this first lookup.
            TextView amountLabel = ViewBindings.findChildViewById(rootView, id);
            if (amountLabel == null) {
                break missingId;
            }

            id = R.id.back_icon;
            ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
            if (backIcon == null) {
                break missingId;
            }

            id = R.id.btn_0;
            AppCompatButton btn0 = ViewBindings.findChildViewById(rootView, id);
            if (btn0 == null) {
                break missingId;
            }

            id = R.id.btn_1;
            AppCompatButton btn1 = ViewBindings.findChildViewById(rootView, id);
            if (btn1 == null) {
                break missingId;
            }

            id = R.id.btn_2;
            AppCompatButton btn2 = ViewBindings.findChildViewById(rootView, id);
            if (btn2 == null) {
                break missingId;
            }

            id = R.id.btn_3;
            AppCompatButton btn3 = ViewBindings.findChildViewById(rootView, id);
            if (btn3 == null) {
                break missingId;
            }

            id = R.id.btn_4;
            AppCompatButton btn4 = ViewBindings.findChildViewById(rootView, id);
            if (btn4 == null) {
                break missingId;
            }

            id = R.id.btn_5;
            AppCompatButton btn5 = ViewBindings.findChildViewById(rootView, id);
            if (btn5 == null) {
                break missingId;
            }

            id = R.id.btn_6;
            AppCompatButton btn6 = ViewBindings.findChildViewById(rootView, id);
            if (btn6 == null) {
                break missingId;
            }

            id = R.id.btn_7;
            AppCompatButton btn7 = ViewBindings.findChildViewById(rootView, id);
            if (btn7 == null) {
                break missingId;
            }

            id = R.id.btn_8;
            AppCompatButton btn8 = ViewBindings.findChildViewById(rootView, id);
            if (btn8 == null) {
                break missingId;
            }

            id = R.id.btn_9;
            AppCompatButton btn9 = ViewBindings.findChildViewById(rootView, id);
            if (btn9 == null) {
                break missingId;
            }

            id = R.id.btn_dot;
            AppCompatButton btnDot = ViewBindings.findChildViewById(rootView, id);
            if (btnDot == null) {
                break missingId;
            }

            id = R.id.chef_icon;
            ImageView chefIcon = ViewBindings.findChildViewById(rootView, id);
            if (chefIcon == null) {
                break missingId;
            }

            id = R.id.close_btn;
            ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
            if (closeBtn == null) {
                break missingId;
            }

            id = R.id.cv_change;
            CardView cvChange = ViewBindings.findChildViewById(rootView, id);
            if (cvChange == null) {
                break missingId;
            }

            id = R.id.et_cash;
            EditText etCash = ViewBindings.findChildViewById(rootView, id);
            if (etCash == null) {
                break missingId;
            }

            id = R.id.left_container;
            LinearLayout leftContainer = ViewBindings.findChildViewById(rootView, id);
            if (leftContainer == null) {
                break missingId;
            }

            id = R.id.ll_layout;
            LinearLayout llLayout = ViewBindings.findChildViewById(rootView, id);
            if (llLayout == null) {
                break missingId;
            }

            id = R.id.main_container;
            LinearLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
            if (mainContainer == null) {
                break missingId;
            }

            id = R.id.mb_doneBtn;
            AppCompatButton mbDoneBtn = ViewBindings.findChildViewById(rootView, id);
            if (mbDoneBtn == null) {
                break missingId;
            }

            id = R.id.number_pad;
            // The generic return is cast at this assignment, so a class mismatch surfaces here as
            // ClassCastException rather than as a missing view.
            GridLayout numberPad = ViewBindings.findChildViewById(rootView, id);
            if (numberPad == null) {
                break missingId;
            }

            id = R.id.right_container;
            LinearLayout rightContainer = ViewBindings.findChildViewById(rootView, id);
            if (rightContainer == null) {
                break missingId;
            }

            id = R.id.tv_billTotal;
            TextView tvBillTotal = ViewBindings.findChildViewById(rootView, id);
            if (tvBillTotal == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after all twenty-four lookups succeed; any
            // other root class throws ClassCastException.
            return new CashPasscodeDialogBinding((LinearLayout) rootView, amountLabel, backIcon, btn0, btn1, btn2, btn3, btn4, btn5,
                    btn6, btn7, btn8, btn9, btnDot, chefIcon, closeBtn, cvChange, etCash, leftContainer, llLayout,
                    mainContainer, mbDoneBtn, numberPad, rightContainer, tvBillTotal);
        }
        // getResourceName gives the package:type/entry form of the failing ID for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
