/*
 * Binds the fragment_profile layout to four typed views: a FrameLayout, a CircleImageView, a
 * RecyclerView and a TextView. Either inflate overload inflates the layout without attaching it,
 * attaches it by hand when asked, then passes the root to bind. bind looks the four ids up in
 * order and throws a NullPointerException naming the first absent one; otherwise it builds the
 * binding, whose fields are then never null.
 */
package com.evdatec.time2sync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.time2sync.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout container2;

  @NonNull
  public final CircleImageView profileImage;

  @NonNull
  public final RecyclerView rvNavigationBtn;

  @NonNull
  public final TextView tvUserName;

  /**
   * The parameter order must match the call in bind; this private constructor is reached only
   * after all four lookups succeed.
   */
  private FragmentProfileBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout container2,
      @NonNull CircleImageView profileImage, @NonNull RecyclerView rvNavigationBtn,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.container2 = container2;
    this.profileImage = profileImage;
    this.rvNavigationBtn = rvNavigationBtn;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    int id;
    // After a break, id still names the failed lookup, so with container2 present and
    // profile_image absent, the message names profile_image.
    missingId: {
      id = R.id.container2;
      FrameLayout container2 = ViewBindings.findChildViewById(rootView, id);
      if (container2 == null) {
        break missingId;
      }

      id = R.id.profile_image;
      CircleImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.rv_navigationBtn;
      RecyclerView rvNavigationBtn = ViewBindings.findChildViewById(rootView, id);
      if (rvNavigationBtn == null) {
        break missingId;
      }

      id = R.id.tv_userName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentProfileBinding((LinearLayout) rootView, container2, profileImage,
          rvNavigationBtn, tvUserName);
    }
    // Produces e.g. "com.evdatec.time2sync:id/tv_userName" when the user name view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
