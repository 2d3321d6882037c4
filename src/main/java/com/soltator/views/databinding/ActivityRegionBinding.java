/*
 * Binds the activity_region layout: a CoordinatorLayout root with an app bar, toolbar, background
 * image and TextureView, a ConstraintLayout named map, a ContentLoadingProgressBar and a
 * RecyclerView. The inflate methods create the tree and pass it to bind. bind resolves the seven
 * ids in field order and throws at the first one missing, so every public field of a returned
 * instance is set.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.soltator.views.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityRegionBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final TextureView backgroundVideo;

  @NonNull
  public final ConstraintLayout map;

  /**
   * Typed as ContentLoadingProgressBar, so a plain ProgressBar under the progress_bar id would
   * pass the null check but fail the cast.
   */
  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * This is the androidx appcompat Toolbar, not android.widget.Toolbar; a framework Toolbar under
   * this id fails bind's cast.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Private; bind constructs it only after each of the seven views has been found.
   */
  private ActivityRegionBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ImageView backgroundImage, @NonNull TextureView backgroundVideo,
      @NonNull ConstraintLayout map, @NonNull ContentLoadingProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.backgroundImage = backgroundImage;
    this.backgroundVideo = backgroundVideo;
    this.map = map;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes produce no LayoutParams.
   */
  @NonNull
  public static ActivityRegionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches, so bind always gets the layout's top view. Attaching is done with
   * addView and needs parent to be non-null when attachToParent is true.
   */
  @NonNull
  public static ActivityRegionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_region, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A null lookup breaks out with id still set to that view, skipping the remaining lookups and
    // the return.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.background_image;
      ImageView backgroundImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.background_video;
      TextureView backgroundVideo = (TextureView) ViewBindings.findChildViewById(rootView, id);
      if (backgroundVideo == null) {
        break missingId;
      }

      id = R.id.map;
      ConstraintLayout map = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ContentLoadingProgressBar progressBar = (ContentLoadingProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Only reachable when all seven lookups succeeded; the cast requires the layout root to be a
      // CoordinatorLayout.
      return new ActivityRegionBinding((CoordinatorLayout) rootView, appBar, backgroundImage,
          backgroundVideo, map, progressBar, recyclerView, toolbar);
    }
    // With the toolbar missing, for example, id is R.id.toolbar and the message ends in
    // id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
