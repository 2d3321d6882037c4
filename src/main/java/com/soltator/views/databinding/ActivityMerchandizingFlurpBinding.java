/*
 * Inflates or wraps the activity_merchandizing_flurp layout and keeps typed references to eight of
 * its views under a CoordinatorLayout root. Both inflate methods end in bind. bind looks up each
 * id in a fixed order, casts the view to its field type and throws at the first one that is
 * absent, so an instance only exists with every field set. Callers then reach the views through
 * the public final fields and the root through getRoot.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.github.mmin18.widget.RealtimeBlurView;
import com.google.android.material.appbar.AppBarLayout;
import com.soltator.views.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityMerchandizingFlurpBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; it is the same view that was handed to bind.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final RealtimeBlurView blur;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final ImageView contentContainerBackgroundImage;

  @NonNull
  public final Button go;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final View staticPage;

  @NonNull
  public final TextView subheader;

  /**
   * Private, so bind is the only way to build an instance; it stores views that were already
   * checked for null and checks nothing itself.
   */
  private ActivityMerchandizingFlurpBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull RealtimeBlurView blur,
      @NonNull ConstraintLayout contentContainer,
      @NonNull ImageView contentContainerBackgroundImage, @NonNull Button go,
      @NonNull NestedScrollView nestedScrollView, @NonNull View staticPage,
      @NonNull TextView subheader) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.blur = blur;
    this.contentContainer = contentContainer;
    this.contentContainerBackgroundImage = contentContainerBackgroundImage;
    this.go = go;
    this.nestedScrollView = nestedScrollView;
    this.staticPage = staticPage;
    this.subheader = subheader;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater cannot build LayoutParams for the root, so the layout_ size
   * attributes on the layout's root element are not applied.
   */
  @NonNull
  public static ActivityMerchandizingFlurpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and adds the root by hand, so bind always gets the layout's
   * own root rather than the parent. Passing attachToParent true with a null parent makes addView
   * throw a NullPointerException.
   */
  @NonNull
  public static ActivityMerchandizingFlurpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_merchandizing_flurp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMerchandizingFlurpBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break leaves the block with id still holding the lookup that came back null. Later ids are
    // never searched, so with both blur and go absent only blur is reported.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.blur;
      RealtimeBlurView blur = (RealtimeBlurView) ViewBindings.findChildViewById(rootView, id);
      if (blur == null) {
        break missingId;
      }

      id = R.id.content_container;
      ConstraintLayout contentContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.content_container_background_image;
      ImageView contentContainerBackgroundImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (contentContainerBackgroundImage == null) {
        break missingId;
      }

      id = R.id.go;
      Button go = (Button) ViewBindings.findChildViewById(rootView, id);
      if (go == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.static_page;
      View staticPage = ViewBindings.findChildViewById(rootView, id);
      if (staticPage == null) {
        break missingId;
      }

      id = R.id.subheader;
      TextView subheader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subheader == null) {
        break missingId;
      }

      // Reached only once all eight views are found; the cast throws ClassCastException if the
      // layout root is not a CoordinatorLayout.
      return new ActivityMerchandizingFlurpBinding((CoordinatorLayout) rootView, appBar, blur,
          contentContainer, contentContainerBackgroundImage, go, nestedScrollView, staticPage,
          subheader);
    }
    // getResourceName gives the full name, of the form package:id/go when the go button is
    // missing, so the message names the view instead of an int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
