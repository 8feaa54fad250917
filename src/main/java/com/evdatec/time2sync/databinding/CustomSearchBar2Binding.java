/*
 * Binds the custom_search_bar2 layout, whose root is a MaterialCardView holding an auto-complete
 * search field and two icons. inflate builds the tree and passes its root to bind, which finds the
 * three children by id and stores them, with the root, in final public fields. A missing child
 * stops bind with an exception naming it, so a returned binding always holds all three views.
 */
package com.evdatec.time2sync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.evdatec.time2sync.R;

public final class CustomSearchBar2Binding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * An AutoCompleteTextView here, under the same id name et_searchBox that the other search bar
   * binds as a plain EditText; a different class in this layout makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final AutoCompleteTextView etSearchBox;

  @NonNull
  public final ImageView ivSearchIcon;

  @NonNull
  public final ImageView ivUserIcon;

  private CustomSearchBar2Binding(@NonNull MaterialCardView rootView,
      @NonNull AutoCompleteTextView etSearchBox, @NonNull ImageView ivSearchIcon,
      @NonNull ImageView ivUserIcon) {
    this.rootView = rootView;
    this.etSearchBox = etSearchBox;
    this.ivSearchIcon = ivSearchIcon;
    this.ivUserIcon = ivUserIcon;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomSearchBar2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomSearchBar2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params; attaching is done by addView below so the
    // returned root is always the card, never the parent. attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.custom_search_bar2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomSearchBar2Binding bind(@NonNull View rootView) {
    int id;
    // Lookups run et_searchBox, iv_searchIcon, iv_userIcon; the first one that returns null breaks
    // out with id still set to it.
    missingId: {
      id = R.id.et_searchBox;
      AutoCompleteTextView etSearchBox = ViewBindings.findChildViewById(rootView, id);
      if (etSearchBox == null) {
        break missingId;
      }

      id = R.id.iv_searchIcon;
      ImageView ivSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchIcon == null) {
        break missingId;
      }

      id = R.id.iv_userIcon;
      ImageView ivUserIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivUserIcon == null) {
        break missingId;
      }

      // The cast to MaterialCardView runs only after all three children were found.
      return new CustomSearchBar2Binding((MaterialCardView) rootView, etSearchBox, ivSearchIcon,
          ivUserIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
