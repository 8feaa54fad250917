/*
 * Binds the delivery_items layout to twenty-one typed child views plus its LinearLayout root.
 * inflate builds the tree from R.layout.delivery_items and passes its root to bind, which looks up
 * each child by id in a fixed order inside a labeled block. It either returns a binding whose
 * fields all hold views or throws naming the first id it could not find. Paired views such as
 * tvOrderId and tvOrderId2, or image and image2, each get their own id and field.
 */
package com.evdatec.time2sync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.time2sync.R;

public final class DeliveryItemsBinding implements ViewBinding {
    /**
     * Private and exposed only through getRoot, which returns the same LinearLayout the binding
     * was built on.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The five action buttons are typed as AppCompatButton; a view of another class under one of
     * their ids makes the matching assignment in bind throw ClassCastException.
     */
    @NonNull
    public final AppCompatButton btnAccept;

    @NonNull
    public final AppCompatButton btnCancel;

    @NonNull
    public final AppCompatButton btnComplete;

    @NonNull
    public final AppCompatButton btnDecline;

    @NonNull
    public final AppCompatButton btnPrint;

    /**
     * clFullData and clHalfData are separate ConstraintLayouts with separate ids; bind requires
     * both to exist in the layout.
     */
    @NonNull
    public final ConstraintLayout clFullData;

    @NonNull
    public final ConstraintLayout clHalfData;

    /**
     * Found under R.id.driver_Name, with a capital N, while driverName2 uses R.id.driver_name2;
     * renaming either id in the layout means changing bind to match.
     */
    @NonNull
    public final TextView driverName;

    @NonNull
    public final TextView driverName2;

    @NonNull
    public final ImageView image;

    @NonNull
    public final ImageView image2;

    @NonNull
    public final LinearLayout itemsContainer;

    @NonNull
    public final LinearLayout llDataLayout;

    @NonNull
    public final TextView partyName;

    /**
     * A LinearLayout, found under R.id.tv_container.
     */
    @NonNull
    public final LinearLayout tvContainer;

    @NonNull
    public final TextView tvCustomerName;

    @NonNull
    public final TextView tvDeliveryPartner;

    @NonNull
    public final TextView tvDeliveryPartner2;

    @NonNull
    public final TextView tvIngredients;

    @NonNull
    public final TextView tvOrderId;

    @NonNull
    public final TextView tvOrderId2;

    /**
     * Private: bind is the only caller, and it passes views only after every lookup succeeded, so
     * no field is ever null.
     */
    private DeliveryItemsBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton btnAccept,
            @NonNull AppCompatButton btnCancel, @NonNull AppCompatButton btnComplete,
            @NonNull AppCompatButton btnDecline, @NonNull AppCompatButton btnPrint,
            @NonNull ConstraintLayout clFullData, @NonNull ConstraintLayout clHalfData,
            @NonNull TextView driverName, @NonNull TextView driverName2, @NonNull ImageView image,
            @NonNull ImageView image2, @NonNull LinearLayout itemsContainer,
            @NonNull LinearLayout llDataLayout, @NonNull TextView partyName,
            @NonNull LinearLayout tvContainer, @NonNull TextView tvCustomerName,
            @NonNull TextView tvDeliveryPartner, @NonNull TextView tvDeliveryPartner2,
            @NonNull TextView tvIngredients, @NonNull TextView tvOrderId,
            @NonNull TextView tvOrderId2) {
        this.rootView = rootView;
        this.btnAccept = btnAccept;
        this.btnCancel = btnCancel;
        this.btnComplete = btnComplete;
        this.btnDecline = btnDecline;
        this.btnPrint = btnPrint;
        this.clFullData = clFullData;
        this.clHalfData = clHalfData;
        this.driverName = driverName;
        this.driverName2 = driverName2;
        this.image = image;
        this.image2 = image2;
        this.itemsContainer = itemsContainer;
        this.llDataLayout = llDataLayout;
        this.partyName = partyName;
        this.tvContainer = tvContainer;
        this.tvCustomerName = tvCustomerName;
        this.tvDeliveryPartner = tvDeliveryPartner;
        this.tvDeliveryPartner2 = tvDeliveryPartner2;
        this.tvIngredients = tvIngredients;
        this.tvOrderId = tvOrderId;
        this.tvOrderId2 = tvOrderId2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached.
     */
    @NonNull
    public static DeliveryItemsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DeliveryItemsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToParent is not forwarded; the parent only supplies layout params, and addView
        // below does the attaching so the return value is always the layout root rather than the
        // parent. attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.delivery_items, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DeliveryItemsBinding bind(@NonNull View rootView) {
        // Holds the id of the current lookup; it is read after the block only when a break left it
        // pointing at the view that was not found.
        int id;
        missingId: {
            // Lookups run in this order, and if several views are missing only the first one
            // reached is reported. Example: with btn_complete and tv_order_id both absent, bind
            // stops at btn_complete and the message names it.
            id = R.id.btn_accept;
            AppCompatButton btnAccept = ViewBindings.findChildViewById(rootView, id);
            if (btnAccept == null) {
                break missingId;
            }

            id = R.id.btn_cancel;
            AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btn_complete;
            AppCompatButton btnComplete = ViewBindings.findChildViewById(rootView, id);
            if (btnComplete == null) {
                break missingId;
            }

            id = R.id.btn_decline;
            AppCompatButton btnDecline = ViewBindings.findChildViewById(rootView, id);
            if (btnDecline == null) {
                break missingId;
            }

            id = R.id.btn_print;
            AppCompatButton btnPrint = ViewBindings.findChildViewById(rootView, id);
            if (btnPrint == null) {
                break missingId;
            }

            id = R.id.cl_fullData;
            ConstraintLayout clFullData = ViewBindings.findChildViewById(rootView, id);
            if (clFullData == null) {
                break missingId;
            }

            id = R.id.cl_halfData;
            ConstraintLayout clHalfData = ViewBindings.findChildViewById(rootView, id);
            if (clHalfData == null) {
                break missingId;
            }

            id = R.id.driver_Name;
            TextView driverName = ViewBindings.findChildViewById(rootView, id);
            if (driverName == null) {
                break missingId;
            }

            id = R.id.driver_name2;
            TextView driverName2 = ViewBindings.findChildViewById(rootView, id);
            if (driverName2 == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.image2;
            ImageView image2 = ViewBindings.findChildViewById(rootView, id);
            if (image2 == null) {
                break missingId;
            }

            // bind only checks that itemsContainer and llDataLayout exist; it does not look at or
            // change their children.
            id = R.id.items_container;
            LinearLayout itemsContainer = ViewBindings.findChildViewById(rootView, id);
            if (itemsContainer == null) {
                break missingId;
            }

            id = R.id.ll_data_layout;
            LinearLayout llDataLayout = ViewBindings.findChildViewById(rootView, id);
            if (llDataLayout == null) {
                break missingId;
            }

            id = R.id.party_name;
            TextView partyName = ViewBindings.findChildViewById(rootView, id);
            if (partyName == null) {
                break missingId;
            }

            // The view under tv_container is a LinearLayout, so it is assigned to a LinearLayout.
            id = R.id.tv_container;
            LinearLayout tvContainer = ViewBindings.findChildViewById(rootView, id);
            if (tvContainer == null) {
                break missingId;
            }

            id = R.id.tv_customer_name;
            TextView tvCustomerName = ViewBindings.findChildViewById(rootView, id);
            if (tvCustomerName == null) {
                break missingId;
            }

            id = R.id.tv_delivery_partner;
            TextView tvDeliveryPartner = ViewBindings.findChildViewById(rootView, id);
            if (tvDeliveryPartner == null) {
                break missingId;
            }

            id = R.id.tv_delivery_partner2;
            TextView tvDeliveryPartner2 = ViewBindings.findChildViewById(rootView, id);
            if (tvDeliveryPartner2 == null) {
                break missingId;
            }

            id = R.id.tv_ingredients;
            TextView tvIngredients = ViewBindings.findChildViewById(rootView, id);
            if (tvIngredients == null) {
                break missingId;
            }

            id = R.id.tv_order_id;
            TextView tvOrderId = ViewBindings.findChildViewById(rootView, id);
            if (tvOrderId == null) {
                break missingId;
            }

            // Last lookup; reaching the return below means all twenty-one children were found.
            id = R.id.tv_order_id2;
            TextView tvOrderId2 = ViewBindings.findChildViewById(rootView, id);
            if (tvOrderId2 == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only here, after the lookups, so a layout with a
            // different root class fails with ClassCastException instead of the missing-view
            // error.
            return new DeliveryItemsBinding((LinearLayout) rootView, btnAccept, btnCancel, btnComplete,
                    btnDecline, btnPrint, clFullData, clHalfData, driverName, driverName2, image, image2,
                    itemsContainer, llDataLayout, partyName, tvContainer, tvCustomerName, tvDeliveryPartner,
                    tvDeliveryPartner2, tvIngredients, tvOrderId, tvOrderId2);
        }
        // getResourceName gives the package:type/name form. For example, a missing btn_print
        // yields "com.evdatec.time2sync:id/btn_print" in the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning keeps the rule that a returned binding never holds a null
        // field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
