/*
 * Wraps a view tree inflated from R.layout.card_item_layout whose root is a LinearLayout, and
 * exposes the image view and text view found inside it by ID. Both inflate overloads only build
 * the tree and pass its root to bind. bind either returns a fully populated binding or throws,
 * naming the first ID it could not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.time2sync.R;

/**
 * CardItemLayoutBinding
 * <p>
 * Purpose:
 * View binding class for card_item_layout.xml
 */
public final class CardItemLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivCard;

    @NonNull
    public final TextView tvCardName;

    private CardItemLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCard,
                                  @NonNull TextView tvCardName) {
        this.rootView = rootView;
        this.ivCard = ivCard;
        this.tvCardName = tvCardName;
    }

    /**
     * The covariant return narrows ViewBinding's View to LinearLayout, so callers need no cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CardItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // Passing parent with attachToRoot false lets the parent's layout params apply, yet still
        // returns the inflated root rather than the parent. Attaching is then done by hand, so
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.card_item_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardItemLayoutBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so a break leaves it holding the failing ID. For
        // example, with iv_card present and tv_cardName absent, the message names tv_cardName.
        int id;
        missingId:
        {
            id = R.id.iv_card;
            ImageView ivCard = ViewBindings.findChildViewById(rootView, id);
            if (ivCard == null) {
                break missingId;
            }

            id = R.id.tv_cardName;
            TextView tvCardName = ViewBindings.findChildViewById(rootView, id);
            if (tvCardName == null) {
                break missingId;
            }

            // The cast requires the root passed in to be a LinearLayout; any other root class
            // throws ClassCastException here.
            return new CardItemLayoutBinding((LinearLayout) rootView, ivCard, tvCardName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
