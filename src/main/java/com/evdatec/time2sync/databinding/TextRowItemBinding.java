/*
 * Binds the text_row_item layout, whose root is a LinearLayout with a Spinner, two Buttons and a
 * TextView below it. inflate builds R.layout.text_row_item, optionally attaches it, and calls
 * bind, which finds those four views by id or throws a NullPointerException naming the first one
 * missing.
 */
package com.evdatec.time2sync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.time2sync.R;

public final class TextRowItemBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, unlike the ConstraintLayout roots of the other bindings, so getRoot
   * returns a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner cmdTypeList;

  @NonNull
  public final Button deleteBtn;

  @NonNull
  public final Button testBtn;

  @NonNull
  public final TextView textView;

  private TextRowItemBinding(@NonNull LinearLayout rootView, @NonNull Spinner cmdTypeList,
      @NonNull Button deleteBtn, @NonNull Button testBtn, @NonNull TextView textView) {
    this.rootView = rootView;
    this.cmdTypeList = cmdTypeList;
    this.deleteBtn = deleteBtn;
    this.testBtn = testBtn;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextRowItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextRowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false; attaching, when requested, happens next and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.text_row_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextRowItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it holds the failing id; with cmdType_list
      // present but delete_btn missing, the message names delete_btn.
      id = R.id.cmdType_list;
      Spinner cmdTypeList = ViewBindings.findChildViewById(rootView, id);
      if (cmdTypeList == null) {
        break missingId;
      }

      id = R.id.delete_btn;
      Button deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.test_btn;
      Button testBtn = ViewBindings.findChildViewById(rootView, id);
      if (testBtn == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new TextRowItemBinding((LinearLayout) rootView, cmdTypeList, deleteBtn, testBtn,
          textView);
    }
    // getResourceName expands the numeric id to its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
