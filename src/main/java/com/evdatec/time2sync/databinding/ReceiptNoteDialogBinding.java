/*
 * Binds the receipt_note_dialog layout: two AppCompatButtons, two TextViews and a Material
 * TextInputEditText under a LinearLayout root. inflate creates the tree and passes its root to
 * bind. bind looks up add_btn, cancel_btn, note_label, note_text and note_title in that order. It
 * builds the holder only if all five exist, and otherwise throws with the first missing id. The
 * holder attaches no listeners and reads no input; callers work through the public fields.
 */
package com.evdatec.time2sync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.evdatec.time2sync.R;

public final class ReceiptNoteDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton addBtn;

  @NonNull
  public final AppCompatButton cancelBtn;

  @NonNull
  public final TextView noteLabel;

  /**
   * The lookup's result is cast to TextInputEditText at assignment. A plain EditText under
   * note_text would fail with ClassCastException rather than the missing-id message.
   */
  @NonNull
  public final TextInputEditText noteText;

  @NonNull
  public final TextView noteTitle;

  private ReceiptNoteDialogBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton addBtn, @NonNull AppCompatButton cancelBtn,
      @NonNull TextView noteLabel, @NonNull TextInputEditText noteText,
      @NonNull TextView noteTitle) {
    this.rootView = rootView;
    this.addBtn = addBtn;
    this.cancelBtn = cancelBtn;
    this.noteLabel = noteLabel;
    this.noteText = noteText;
    this.noteTitle = noteTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReceiptNoteDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form passes a null parent and no attachment, so the root's XML layout
    // attributes are not applied until it is added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReceiptNoteDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate never attaches here, so it returns the dialog's own root. A separate addView
    // attaches it when requested, which requires a non-null parent.
    View root = inflater.inflate(R.layout.receipt_note_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReceiptNoteDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the view currently being sought. A null result breaks out with id still pointing
    // at it: if cancel_btn and note_text are both absent, cancel_btn is reported.
    missingId: {
      id = R.id.add_btn;
      AppCompatButton addBtn = ViewBindings.findChildViewById(rootView, id);
      if (addBtn == null) {
        break missingId;
      }

      id = R.id.cancel_btn;
      AppCompatButton cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.note_label;
      TextView noteLabel = ViewBindings.findChildViewById(rootView, id);
      if (noteLabel == null) {
        break missingId;
      }

      id = R.id.note_text;
      TextInputEditText noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.note_title;
      TextView noteTitle = ViewBindings.findChildViewById(rootView, id);
      if (noteTitle == null) {
        break missingId;
      }

      // Binding succeeds only when the view passed in is a LinearLayout. Otherwise this cast
      // throws ClassCastException even though all five children were found.
      return new ReceiptNoteDialogBinding((LinearLayout) rootView, addBtn, cancelBtn, noteLabel,
          noteText, noteTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
