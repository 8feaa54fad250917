/*
 * Binds the custom_search_bar layout: a MaterialCardView root with a search field and a search
 * icon. inflate builds the tree and passes its root to bind, which finds both children by id, or
 * throws naming the one it could not find.
 */
package com.evdatec.time2sync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.evdatec.time2sync.R;

public final class CustomSearchBarBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * A plain EditText, unlike the AutoCompleteTextView held by the second search bar binding under
   * the same id name.
   */
  @NonNull
  public final EditText etSearchBox;

  @NonNull
  public final ImageView ivSearchIcon;

  private CustomSearchBarBinding(@NonNull MaterialCardView rootView, @NonNull EditText etSearchBox,
      @NonNull ImageView ivSearchIcon) {
    this.rootView = rootView;
    this.etSearchBox = etSearchBox;
    this.ivSearchIcon = ivSearchIcon;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomSearchBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomSearchBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; addView below attaches, so the card root is returned
    // in both cases. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_search_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomSearchBarBinding bind(@NonNull View rootView) {
    int id;
    // If et_searchBox is missing, iv_searchIcon is never looked up and the error names
    // et_searchBox.
    missingId: {
      id = R.id.et_searchBox;
      EditText etSearchBox = ViewBindings.findChildViewById(rootView, id);
      if (etSearchBox == null) {
        break missingId;
      }

      id = R.id.iv_searchIcon;
      ImageView ivSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchIcon == null) {
        break missingId;
      }

      // The root is cast to MaterialCardView only after both lookups succeeded.
      return new CustomSearchBarBinding((MaterialCardView) rootView, etSearchBox, ivSearchIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
