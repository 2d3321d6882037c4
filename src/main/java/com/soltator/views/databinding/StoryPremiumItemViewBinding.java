/*
 * Binds the story_premium_item_view layout: a ConstraintLayout root with a call-to-action Button,
 * title and description TextViews, left and right FrameLayouts, and a LottieAnimationView. bind
 * resolves the six children in a fixed order and throws naming the first absent id. Both inflate
 * overloads inflate unattached, optionally add the view to the parent, and hand the inflated root
 * to bind.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.soltator.views.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class StoryPremiumItemViewBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final Button ctaButton;

  public final TextView description;

  public final FrameLayout leftLayout;

  public final LottieAnimationView lottie;

  public final FrameLayout rightLayout;

  public final TextView title;

  private StoryPremiumItemViewBinding(
      final ConstraintLayout rootView,
      final Button ctaButton,
      final TextView description,
      final FrameLayout leftLayout,
      final LottieAnimationView lottie,
      final FrameLayout rightLayout,
      final TextView title) {
    this.rootView = rootView;
    this.ctaButton = ctaButton;
    this.description = description;
    this.leftLayout = leftLayout;
    this.lottie = lottie;
    this.rightLayout = rightLayout;
    this.title = title;
  }

  public static StoryPremiumItemViewBinding bind(final View rootView) {
    final Button ctaButton;
    final TextView description;
    final FrameLayout leftLayout;
    final LottieAnimationView lottie;
    final FrameLayout rightLayout;
    final TextView title;
    // Each required child is looked up by id; the id of the first missing one is reported.
    int i = R.id.cta_button;
    // Lookups follow the constructor's parameter order: cta_button, description, left_layout,
    // lottie, right_layout, title. Each is tried only after the previous one succeeded.
    ctaButton = (Button) ViewBindings.findChildViewById(rootView, i);
    if(ctaButton != null) {
      i = R.id.description;
      description = (TextView) ViewBindings.findChildViewById(rootView, i);
      if(description != null) {
        i = R.id.left_layout;
        leftLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, i);
        if(leftLayout != null) {
          i = R.id.lottie;
          lottie = (LottieAnimationView) ViewBindings.findChildViewById(rootView, i);
          if(lottie != null) {
            i = R.id.right_layout;
            rightLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, i);
            if(rightLayout != null) {
              i = R.id.title;
              title = (TextView) ViewBindings.findChildViewById(rootView, i);
              if(title != null) {
                // The root is cast to ConstraintLayout only after all six children are found. A
                // root of another type therefore surfaces as ClassCastException rather than a
                // missing-view error.
                return new StoryPremiumItemViewBinding(
                    (ConstraintLayout) rootView,
                    ctaButton,
                    description,
                    leftLayout,
                    lottie,
                    rightLayout,
                    title
                );
              }
            }
          }
        }
      }
    }
    // i holds the id of the lookup that returned null. For example, with cta_button, description
    // and left_layout present but lottie absent, i was last set to R.id.lottie, and that is the
    // name reported.
    throw new NullPointerException(
        "Missing required view with ID: ".concat(rootView.getResources().getResourceName(i))
    );
  }

  /**
   * Inflates with a null parent, so the root has no container-derived layout parameters and stays
   * detached.
   */
  public static StoryPremiumItemViewBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static StoryPremiumItemViewBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // With attach false, the inflater returns the layout root rather than the parent, which lets
    // bind see the ConstraintLayout. parent must be non-null when attachToParent is true.
    final View root = inflater.inflate(R.layout.story_premium_item_view, parent, false);
    if(attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
