/*
 * Binds the views of the activity_client layout, whose root is a LinearLayout, to typed final
 * fields so callers can reach them without their own lookups. Callers get an instance from
 * inflate, which builds the view tree from the layout and then binds it, or from bind on a tree
 * already inflated elsewhere. bind finds each required child by id in a fixed order and hands all
 * of them to the private constructor, so every public field is set once and is not null
 * afterwards. A layout that lacks any listed id makes bind throw instead of returning a partial
 * binding.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.evdatec.time2sync.R;

/**
 * Holds one reference per bound child plus the root; the fields are final, and instances can only
 * be made through bind.
 */
public final class ActivityClientBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed through getRoot with its LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amountTotal;

  @NonNull
  public final MaterialCardView clBillLayout;

  @NonNull
  public final ConstraintLayout clOrLineLayout;

  @NonNull
  public final TextView discountAmount;

  @NonNull
  public final ImageView ivScannerImg;

  @NonNull
  public final ImageView ivWeChat;

  @NonNull
  public final LinearLayout llPointLayout;

  @NonNull
  public final RecyclerView rvOrderData;

  /**
   * Despite sharing the rv_ prefix with rvOrderData, this field is an ImageView, so only ImageView
   * methods apply to it.
   */
  @NonNull
  public final ImageView rvOrderList;

  @NonNull
  public final TextView subTotal;

  @NonNull
  public final TextView subTotalText;

  @NonNull
  public final LinearLayout taxContainer;

  @NonNull
  public final TextView totalTax;

  @NonNull
  public final TextView tvEarnPoint;

  @NonNull
  public final TextView tvFoodName;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvNoOrder;

  @NonNull
  public final TextView tvRedeemPoint;

  @NonNull
  public final TextView tvScanToMeMessagedf;

  /**
   * view1 and view2 are typed as plain View, so only View methods are available on them without a
   * cast.
   */
  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  /**
   * Private so that instances come only from bind, which has already checked every argument
   * against null.
   */
  private ActivityClientBinding(@NonNull LinearLayout rootView, @NonNull TextView amountTotal,
      @NonNull MaterialCardView clBillLayout, @NonNull ConstraintLayout clOrLineLayout,
      @NonNull TextView discountAmount, @NonNull ImageView ivScannerImg,
      @NonNull ImageView ivWeChat, @NonNull LinearLayout llPointLayout,
      @NonNull RecyclerView rvOrderData, @NonNull ImageView rvOrderList,
      @NonNull TextView subTotal, @NonNull TextView subTotalText,
      @NonNull LinearLayout taxContainer, @NonNull TextView totalTax,
      @NonNull TextView tvEarnPoint, @NonNull TextView tvFoodName, @NonNull TextView tvMessage,
      @NonNull TextView tvNoOrder, @NonNull TextView tvRedeemPoint,
      @NonNull TextView tvScanToMeMessagedf, @NonNull View view1, @NonNull View view2) {
    this.rootView = rootView;
    this.amountTotal = amountTotal;
    this.clBillLayout = clBillLayout;
    this.clOrLineLayout = clOrLineLayout;
    this.discountAmount = discountAmount;
    this.ivScannerImg = ivScannerImg;
    this.ivWeChat = ivWeChat;
    this.llPointLayout = llPointLayout;
    this.rvOrderData = rvOrderData;
    this.rvOrderList = rvOrderList;
    this.subTotal = subTotal;
    this.subTotalText = subTotalText;
    this.taxContainer = taxContainer;
    this.totalTax = totalTax;
    this.tvEarnPoint = tvEarnPoint;
    this.tvFoodName = tvFoodName;
    this.tvMessage = tvMessage;
    this.tvNoOrder = tvNoOrder;
    this.tvRedeemPoint = tvRedeemPoint;
    this.tvScanToMeMessagedf = tvScanToMeMessagedf;
    this.view1 = view1;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view object that bind received, cast to LinearLayout.
    return rootView;
  }

  @NonNull
  public static ActivityClientBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is not attached and gets no LayoutParams from a container;
    // the caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so inflate returns the layout root rather than
    // the parent, while parent still supplies the root's LayoutParams; attaching is then done by
    // hand below.
    View root = inflater.inflate(R.layout.activity_client, parent, false);
    // attachToParent set to true needs a non-null parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing child throws only after the root has already been
    // attached.
    return bind(root);
  }

  @NonNull
  public static ActivityClientBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names the view that was not found.
    int id;
    missingId: {
      // Lookups use ViewBindings.findChildViewById, which searches the root's descendants; the
      // first absent id ends the sequence, and later ids go unchecked.
      id = R.id.amount_total;
      TextView amountTotal = ViewBindings.findChildViewById(rootView, id);
      if (amountTotal == null) {
        break missingId;
      }

      // Example: if amount_total is found but cl_billLayout is not, id still holds
      // R.id.cl_billLayout at the break, and the exception message names that id.
      id = R.id.cl_billLayout;
      MaterialCardView clBillLayout = ViewBindings.findChildViewById(rootView, id);
      if (clBillLayout == null) {
        break missingId;
      }

      id = R.id.cl_orLineLayout;
      ConstraintLayout clOrLineLayout = ViewBindings.findChildViewById(rootView, id);
      if (clOrLineLayout == null) {
        break missingId;
      }

      id = R.id.discount_amount;
      TextView discountAmount = ViewBindings.findChildViewById(rootView, id);
      if (discountAmount == null) {
        break missingId;
      }

      id = R.id.iv_scannerImg;
      ImageView ivScannerImg = ViewBindings.findChildViewById(rootView, id);
      if (ivScannerImg == null) {
        break missingId;
      }

      id = R.id.iv_weChat;
      ImageView ivWeChat = ViewBindings.findChildViewById(rootView, id);
      if (ivWeChat == null) {
        break missingId;
      }

      id = R.id.ll_pointLayout;
      LinearLayout llPointLayout = ViewBindings.findChildViewById(rootView, id);
      if (llPointLayout == null) {
        break missingId;
      }

      id = R.id.rv_orderData;
      RecyclerView rvOrderData = ViewBindings.findChildViewById(rootView, id);
      if (rvOrderData == null) {
        break missingId;
      }

      id = R.id.rv_orderList;
      ImageView rvOrderList = ViewBindings.findChildViewById(rootView, id);
      if (rvOrderList == null) {
        break missingId;
      }

      id = R.id.sub_total;
      TextView subTotal = ViewBindings.findChildViewById(rootView, id);
      if (subTotal == null) {
        break missingId;
      }

      id = R.id.sub_totalText;
      TextView subTotalText = ViewBindings.findChildViewById(rootView, id);
      if (subTotalText == null) {
        break missingId;
      }

      id = R.id.taxContainer;
      LinearLayout taxContainer = ViewBindings.findChildViewById(rootView, id);
      if (taxContainer == null) {
        break missingId;
      }

      id = R.id.total_tax;
      TextView totalTax = ViewBindings.findChildViewById(rootView, id);
      if (totalTax == null) {
        break missingId;
      }

      id = R.id.tv_earnPoint;
      TextView tvEarnPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvEarnPoint == null) {
        break missingId;
      }

      id = R.id.tv_foodName;
      TextView tvFoodName = ViewBindings.findChildViewById(rootView, id);
      if (tvFoodName == null) {
        break missingId;
      }

      id = R.id.tv_Message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_noOrder;
      TextView tvNoOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvNoOrder == null) {
        break missingId;
      }

      id = R.id.tv_redeemPoint;
      TextView tvRedeemPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvRedeemPoint == null) {
        break missingId;
      }

      id = R.id.tv_scanToMeMessagedf;
      TextView tvScanToMeMessagedf = ViewBindings.findChildViewById(rootView, id);
      if (tvScanToMeMessagedf == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // The cast needs rootView to be a LinearLayout; any other root type throws
      // ClassCastException even after all children were found.
      return new ActivityClientBinding((LinearLayout) rootView, amountTotal, clBillLayout,
          clOrLineLayout, discountAmount, ivScannerImg, ivWeChat, llPointLayout, rvOrderData,
          rvOrderList, subTotal, subTotalText, taxContainer, totalTax, tvEarnPoint, tvFoodName,
          tvMessage, tvNoOrder, tvRedeemPoint, tvScanToMeMessagedf, view1, view2);
    }
    // getResourceName gives the full package:id/entry name of the id held at the break, so the
    // message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException, so any caller that wants to handle it must
    // catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
