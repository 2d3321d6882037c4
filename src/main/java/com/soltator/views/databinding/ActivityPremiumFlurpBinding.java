/*
 * Wraps the activity_premium_flurp layout, whose CoordinatorLayout root holds the ten views kept
 * here as public final fields. inflate builds the tree and passes its root to bind. bind checks
 * app_bar through title_premium one after another, casting each to its field type. It either
 * returns a fully populated instance or throws with the resource name of the first id it could not
 * find.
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

public final class ActivityPremiumFlurpBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot; it is the same View instance that bind received.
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
  public final Button cta;

  @NonNull
  public final ImageView iconPremium;

  @NonNull
  public final TextView message;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * The only field left as plain View, so bind does not cast it and any view class with the
   * static_page id is accepted.
   */
  @NonNull
  public final View staticPage;

  @NonNull
  public final ImageView titlePremium;

  /**
   * Private; instances come only from bind, after every argument has been checked for null.
   */
  private ActivityPremiumFlurpBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull RealtimeBlurView blur,
      @NonNull ConstraintLayout contentContainer,
      @NonNull ImageView contentContainerBackgroundImage, @NonNull Button cta,
      @NonNull ImageView iconPremium, @NonNull TextView message,
      @NonNull NestedScrollView nestedScrollView, @NonNull View staticPage,
      @NonNull ImageView titlePremium) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.blur = blur;
    this.contentContainer = contentContainer;
    this.contentContainerBackgroundImage = contentContainerBackgroundImage;
    this.cta = cta;
    this.iconPremium = iconPremium;
    this.message = message;
    this.nestedScrollView = nestedScrollView;
    this.staticPage = staticPage;
    this.titlePremium = titlePremium;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching; without a parent the root's layout_ attributes
   * are not turned into LayoutParams.
   */
  @NonNull
  public static ActivityPremiumFlurpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is never asked to attach, so the returned root is always the layout's own top
   * view and never the parent. When attachToParent is true the root is added with addView, which
   * requires parent to be non-null.
   */
  @NonNull
  public static ActivityPremiumFlurpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_premium_flurp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPremiumFlurpBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The first null lookup breaks out of this block, so later views are never searched. With
    // icon_premium and message both missing, only icon_premium is reported.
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

      id = R.id.cta;
      Button cta = (Button) ViewBindings.findChildViewById(rootView, id);
      if (cta == null) {
        break missingId;
      }

      id = R.id.icon_premium;
      ImageView iconPremium = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconPremium == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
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

      id = R.id.title_premium;
      ImageView titlePremium = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (titlePremium == null) {
        break missingId;
      }

      // Runs only after all ten lookups have returned views; the root cast throws
      // ClassCastException if the layout's top view is not a CoordinatorLayout.
      return new ActivityPremiumFlurpBinding((CoordinatorLayout) rootView, appBar, blur,
          contentContainer, contentContainerBackgroundImage, cta, iconPremium, message,
          nestedScrollView, staticPage, titlePremium);
    }
    // Turns the int id back into a name such as package:id/cta, so a layout missing the cta button
    // produces a message naming cta.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps the @NonNull return: bind either returns an instance or throws, and never
    // returns null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
