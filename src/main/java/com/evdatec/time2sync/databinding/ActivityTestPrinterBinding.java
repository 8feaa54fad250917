/*
 * Gives typed access to fifteen children of the activity_test_printer layout, whose root is a
 * ConstraintLayout: six Buttons, two CheckBoxes, four EditTexts and three Spinners. The inflate
 * overloads inflate that layout and hand its root to bind, which can also wrap a root inflated
 * elsewhere. bind resolves each view by ID in declaration order. It returns a binding whose public
 * fields are final and non-null, or throws an exception naming the first ID it could not find. All
 * lookups happen once inside bind, so later reads of the fields need no search and always return
 * the same views.
 */
package com.evdatec.time2sync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.time2sync.R;

public final class ActivityTestPrinterBinding implements ViewBinding {
  /**
   * ConstraintLayout root, returned by getRoot with that exact type so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnContentPrint;

  @NonNull
  public final Button btnFindFile;

  @NonNull
  public final Button btnFunGet;

  @NonNull
  public final Button btnFunPrint;

  @NonNull
  public final Button btnImgPrint;

  @NonNull
  public final Button btnUsbDev;

  @NonNull
  public final CheckBox checkCut;

  @NonNull
  public final CheckBox checkHex;

  @NonNull
  public final EditText editInfo;

  @NonNull
  public final EditText editTextImg;

  @NonNull
  public final EditText editTxtHex;

  @NonNull
  public final EditText editTxtString;

  @NonNull
  public final Spinner spinnerDev;

  @NonNull
  public final Spinner spinnerFunGet;

  @NonNull
  public final Spinner spinnerFunPrint;

  /**
   * Private. bind passes the root and all fifteen views only after every lookup has returned
   * non-null.
   */
  private ActivityTestPrinterBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnContentPrint, @NonNull Button btnFindFile, @NonNull Button btnFunGet,
      @NonNull Button btnFunPrint, @NonNull Button btnImgPrint, @NonNull Button btnUsbDev,
      @NonNull CheckBox checkCut, @NonNull CheckBox checkHex, @NonNull EditText editInfo,
      @NonNull EditText editTextImg, @NonNull EditText editTxtHex, @NonNull EditText editTxtString,
      @NonNull Spinner spinnerDev, @NonNull Spinner spinnerFunGet, @NonNull Spinner spinnerFunPrint) {
    this.rootView = rootView;
    this.btnContentPrint = btnContentPrint;
    this.btnFindFile = btnFindFile;
    this.btnFunGet = btnFunGet;
    this.btnFunPrint = btnFunPrint;
    this.btnImgPrint = btnImgPrint;
    this.btnUsbDev = btnUsbDev;
    this.checkCut = checkCut;
    this.checkHex = checkHex;
    this.editInfo = editInfo;
    this.editTextImg = editTextImg;
    this.editTxtHex = editTxtHex;
    this.editTxtString = editTxtString;
    this.spinnerDev = spinnerDev;
    this.spinnerFunGet = spinnerFunGet;
    this.spinnerFunPrint = spinnerFunPrint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestPrinterBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attachment, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestPrinterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets layout params be resolved without attaching. The
    // explicit addView below then requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_test_printer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every path that builds a binding goes through bind, so the missing-view check also applies
    // to inflated layouts.
    return bind(root);
  }

  @NonNull
  public static ActivityTestPrinterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Labelled block: the first null lookup breaks out with id set to that view's ID, and all
    // later lookups are skipped.
    missingId: {
      id = R.id.btn_ContentPrint;
      // Lookups run in declaration order, so when several views are missing, the message names the
      // earliest, starting with btn_ContentPrint.
      Button btnContentPrint = ViewBindings.findChildViewById(rootView, id);
      if (btnContentPrint == null) {
        break missingId;
      }

      id = R.id.btn_FindFile;
      Button btnFindFile = ViewBindings.findChildViewById(rootView, id);
      if (btnFindFile == null) {
        break missingId;
      }

      id = R.id.btn_FunGet;
      Button btnFunGet = ViewBindings.findChildViewById(rootView, id);
      if (btnFunGet == null) {
        break missingId;
      }

      id = R.id.btn_FunPrint;
      Button btnFunPrint = ViewBindings.findChildViewById(rootView, id);
      if (btnFunPrint == null) {
        break missingId;
      }

      id = R.id.btn_ImgPrint;
      Button btnImgPrint = ViewBindings.findChildViewById(rootView, id);
      if (btnImgPrint == null) {
        break missingId;
      }

      id = R.id.btn_UsbDev;
      Button btnUsbDev = ViewBindings.findChildViewById(rootView, id);
      if (btnUsbDev == null) {
        break missingId;
      }

      id = R.id.check_Cut;
      // The CheckBox type is checked at this assignment, so a view with this ID but a different
      // class throws a ClassCastException instead of breaking out.
      CheckBox checkCut = ViewBindings.findChildViewById(rootView, id);
      if (checkCut == null) {
        break missingId;
      }

      id = R.id.check_Hex;
      CheckBox checkHex = ViewBindings.findChildViewById(rootView, id);
      if (checkHex == null) {
        break missingId;
      }

      id = R.id.edit_Info;
      EditText editInfo = ViewBindings.findChildViewById(rootView, id);
      if (editInfo == null) {
        break missingId;
      }

      id = R.id.editText_Img;
      EditText editTextImg = ViewBindings.findChildViewById(rootView, id);
      if (editTextImg == null) {
        break missingId;
      }

      id = R.id.edit_TxtHex;
      EditText editTxtHex = ViewBindings.findChildViewById(rootView, id);
      if (editTxtHex == null) {
        break missingId;
      }

      id = R.id.edit_TxtString;
      EditText editTxtString = ViewBindings.findChildViewById(rootView, id);
      if (editTxtString == null) {
        break missingId;
      }

      id = R.id.spinner_Dev;
      Spinner spinnerDev = ViewBindings.findChildViewById(rootView, id);
      if (spinnerDev == null) {
        break missingId;
      }

      id = R.id.spinner_FunGet;
      Spinner spinnerFunGet = ViewBindings.findChildViewById(rootView, id);
      if (spinnerFunGet == null) {
        break missingId;
      }

      id = R.id.spinner_FunPrint;
      Spinner spinnerFunPrint = ViewBindings.findChildViewById(rootView, id);
      if (spinnerFunPrint == null) {
        break missingId;
      }

      // All fifteen views were found. The cast requires the layout root to be a ConstraintLayout.
      return new ActivityTestPrinterBinding((ConstraintLayout) rootView, btnContentPrint,
          btnFindFile, btnFunGet, btnFunPrint, btnImgPrint, btnUsbDev, checkCut, checkHex, editInfo,
          editTextImg, editTxtHex, editTxtString, spinnerDev, spinnerFunGet, spinnerFunPrint);
    }
    // For example, if only spinner_FunPrint is missing, the fourteen earlier lookups succeed, id
    // ends as R.id.spinner_FunPrint, and the message ends with package:id/spinner_FunPrint.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps the NonNull return of bind true on every path
    // that returns.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
