/*
 * Binds the custom_progress_bar layout. inflate builds the tree and passes its root to bind, which
 * looks up four children by id in a fixed order and stores them, with the LinearLayout root, in
 * final public fields. Either all four are found and a binding is returned, or bind throws naming
 * the first id it could not find.
 */
package com.evdatec.time2sync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.evdatec.time2sync.R;

/**
 * Wraps the custom_progress_bar layout: a LinearLayout root holding one Lottie animation view and
 * the offline queue count (current / total), hidden until OfflineQueueDialog shows it.
 */
public final class CustomProgressBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as LottieAnimationView, so a view of any other class under R.id.animationView makes the
   * assignment in bind throw ClassCastException.
   */
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final TextView currentQueue;

  /**
   * A LinearLayout like the root, but held in its own field and found under its own id,
   * R.id.queueContainer.
   */
  @NonNull
  public final LinearLayout queueContainer;

  @NonNull
  public final TextView totalQueue;

  /**
   * Private: only bind builds an instance, after every lookup returned a view.
   */
  private CustomProgressBarBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull TextView currentQueue,
      @NonNull LinearLayout queueContainer, @NonNull TextView totalQueue) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.currentQueue = currentQueue;
    this.queueContainer = queueContainer;
    this.totalQueue = totalQueue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the parent only supplies layout params, and
    // addView below attaches, so the root is returned either way. attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.custom_progress_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomProgressBarBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it names the missing view. Example: with
    // animationView and currentQueue present but queueContainer absent, the message ends in the
    // resource name for queueContainer.
    missingId: {
      id = R.id.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.currentQueue;
      TextView currentQueue = ViewBindings.findChildViewById(rootView, id);
      if (currentQueue == null) {
        break missingId;
      }

      id = R.id.queueContainer;
      LinearLayout queueContainer = ViewBindings.findChildViewById(rootView, id);
      if (queueContainer == null) {
        break missingId;
      }

      id = R.id.totalQueue;
      TextView totalQueue = ViewBindings.findChildViewById(rootView, id);
      if (totalQueue == null) {
        break missingId;
      }

      // The root cast happens only here, after all four children were found.
      return new CustomProgressBarBinding((LinearLayout) rootView, animationView, currentQueue,
          queueContainer, totalQueue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
