/*
 * Inflates the splash layout, finds seven views by id (one of them wrapped in the offline-screen
 * binding) and hands them to a private constructor. Both inflate overloads lead to bind, and bind
 * is the only path to an instance, so every field comes from a successful lookup. Unlike most
 * bindings here, the root field is private and reachable only through getRoot.
 */
package viewbindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltator.views.databinding.OfflineScreenBinding;

import soltator.web.app.R;

// r2-hand: written by hand, the generator leaves it alone.
/**
 * Holds the id-bearing views of the activity_splash layout: a flipper whose first page shows the
 * sign-in progress texts and whose second page is the offline screen with its retry button.
 */
public final class SplashBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final OfflineScreenBinding errorLayout;

  @NonNull
  public final View loadingView;

  @NonNull
  public final ProgressBar progressIndicator;

  @NonNull
  public final ViewFlipper stateFlipper;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView titleText;

  private SplashBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout contentContainer,
      @NonNull OfflineScreenBinding errorLayout, @NonNull View loadingView,
      @NonNull ProgressBar progressIndicator, @NonNull ViewFlipper stateFlipper,
      @NonNull TextView statusText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.errorLayout = errorLayout;
    this.loadingView = loadingView;
    this.progressIndicator = progressIndicator;
    this.stateFlipper = stateFlipper;
    this.statusText = statusText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached binding: no parent, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout's root; with true
    // the inflater would return parent instead, and bind would search the wrong view. parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing id throws NullPointerException naming it.
   */
  @NonNull
  public static SplashBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, and the first one returning null breaks out with id set to
    // that view. For example, a missing state_flipper throws a message ending in id/state_flipper,
    // and the offline binding already built is dropped.
    missingId: {
      id = R.id.content_container;
      // A view that has the right id but a different type throws ClassCastException here instead
      // of the missing-id exception.
      LinearLayout contentContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.error_layout;
      View errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }
      // The error layout is passed on as its binding rather than as the raw view, so callers reach
      // the offline screen's views through errorLayout.
      OfflineScreenBinding binding_errorLayout = OfflineScreenBinding.bind(errorLayout);

      id = R.id.loading_view;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.progress_indicator;
      ProgressBar progressIndicator = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.state_flipper;
      ViewFlipper stateFlipper = (ViewFlipper) ViewBindings.findChildViewById(rootView, id);
      if (stateFlipper == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a FrameLayout fails only after all seven
      // ids were found.
      return new SplashBinding((FrameLayout) rootView, contentContainer, binding_errorLayout,
          loadingView, progressIndicator, stateFlipper, statusText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
