/*
 * Binds the activity_premium_stories layout, a ConstraintLayout root holding eight views that
 * include a Guideline, a VideoView and two LinearLayouts. Both inflate methods end in bind, which
 * finds the views in field order, casts each one, and throws naming the first id that is absent. A
 * returned instance therefore has every field non-null.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.soltator.views.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityPremiumStoriesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ConstraintLayout errorLayout;

  @NonNull
  public final TextView errorTitle;

  /**
   * A Guideline is still looked up by id like any other view, so the layout must contain it or
   * bind throws.
   */
  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final LinearLayout loading;

  @NonNull
  public final ImageView loadingLogo;

  @NonNull
  public final LinearLayout storiesContainer;

  @NonNull
  public final VideoView videoView;

  /**
   * Private; bind is the only caller, and it passes only views that have passed their null check.
   */
  private ActivityPremiumStoriesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton, @NonNull ConstraintLayout errorLayout,
      @NonNull TextView errorTitle, @NonNull Guideline guideline2, @NonNull LinearLayout loading,
      @NonNull ImageView loadingLogo, @NonNull LinearLayout storiesContainer,
      @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.errorLayout = errorLayout;
    this.errorTitle = errorTitle;
    this.guideline2 = guideline2;
    this.loading = loading;
    this.loadingLogo = loadingLogo;
    this.storiesContainer = storiesContainer;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent, so no LayoutParams are generated for the root from its layout_ attributes.
   */
  @NonNull
  public static ActivityPremiumStoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and attaches afterwards only when asked, so bind always sees the layout's
   * root rather than parent. Passing attachToParent true with a null parent throws from addView.
   */
  @NonNull
  public static ActivityPremiumStoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_premium_stories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPremiumStoriesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any null lookup breaks to the code after this block, skipping every later lookup and the
    // return.
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.error_layout;
      ConstraintLayout errorLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.error_title;
      TextView errorTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (errorTitle == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.loading;
      LinearLayout loading = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.loading_logo;
      ImageView loadingLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (loadingLogo == null) {
        break missingId;
      }

      id = R.id.stories_container;
      LinearLayout storiesContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (storiesContainer == null) {
        break missingId;
      }

      id = R.id.videoView;
      VideoView videoView = (VideoView) ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Reached only when all eight views exist; the root cast fails with ClassCastException
      // unless the layout's top view is a ConstraintLayout.
      return new ActivityPremiumStoriesBinding((ConstraintLayout) rootView, closeButton,
          errorLayout, errorTitle, guideline2, loading, loadingLogo, storiesContainer, videoView);
    }
    // If loading_logo were missing, id would still hold R.id.loading_logo here and the message
    // would end in id/loading_logo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
