/*
 * Binds the progress_story_view layout, a ConstraintLayout root, to typed fields. The fields are
 * two ImageViews (closeButton and storyLogo), a ProgressBar, two LinearLayouts, and two
 * FrameLayouts named leftLay and rightLay. inflate turns the layout into a tree, and bind fills
 * the fields, throwing a NullPointerException that names the first ID it cannot find. container
 * and the private rootView refer to the same root object.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.soltator.views.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProgressStoryViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  /**
   * Same object as rootView, since bind casts the root once for this field and again for the
   * constructor.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LinearLayout currentlyDisplayedView;

  @NonNull
  public final FrameLayout leftLay;

  @NonNull
  public final LinearLayout linearProgressIndicatorLay;

  @NonNull
  public final ProgressBar loaderProgressbar;

  @NonNull
  public final FrameLayout rightLay;

  @NonNull
  public final ImageView storyLogo;

  /**
   * Private, so instances come only from bind after all seven child lookups succeed.
   */
  private ProgressStoryViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton, @NonNull ConstraintLayout container,
      @NonNull LinearLayout currentlyDisplayedView, @NonNull FrameLayout leftLay,
      @NonNull LinearLayout linearProgressIndicatorLay, @NonNull ProgressBar loaderProgressbar,
      @NonNull FrameLayout rightLay, @NonNull ImageView storyLogo) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.container = container;
    this.currentlyDisplayedView = currentlyDisplayedView;
    this.leftLay = leftLay;
    this.linearProgressIndicatorLay = linearProgressIndicatorLay;
    this.loaderProgressbar = loaderProgressbar;
    this.rightLay = rightLay;
    this.storyLogo = storyLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressStoryViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout_ attributes are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressStoryViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached, so root is the ConstraintLayout itself. parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.progress_story_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressStoryViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id assignment comes before its lookup, so a break leaves id on the view that failed.
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // The root is cast between lookups. id still holds R.id.close_button here, but no break can
      // occur before id is reassigned, so the failure report stays accurate.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // currentlyDisplayedView, leftLay, linearProgressIndicatorLay, loaderProgressbar and
      // rightLay use camelCase resource IDs. Renaming them in the layout changes these R.id
      // references directly.
      id = R.id.currentlyDisplayedView;
      LinearLayout currentlyDisplayedView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (currentlyDisplayedView == null) {
        break missingId;
      }

      id = R.id.leftLay;
      FrameLayout leftLay = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (leftLay == null) {
        break missingId;
      }

      id = R.id.linearProgressIndicatorLay;
      LinearLayout linearProgressIndicatorLay = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearProgressIndicatorLay == null) {
        break missingId;
      }

      id = R.id.loaderProgressbar;
      ProgressBar loaderProgressbar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loaderProgressbar == null) {
        break missingId;
      }

      id = R.id.rightLay;
      FrameLayout rightLay = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (rightLay == null) {
        break missingId;
      }

      id = R.id.story_logo;
      ImageView storyLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (storyLogo == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout has already thrown ClassCastException at the
      // container cast above, so this cast cannot fail.
      return new ProgressStoryViewBinding((ConstraintLayout) rootView, closeButton, container,
          currentlyDisplayedView, leftLay, linearProgressIndicatorLay, loaderProgressbar, rightLay,
          storyLogo);
    }
    // For example, with leftLay absent, closeButton and currentlyDisplayedView have been found and
    // id is R.id.leftLay. getResourceName then gives its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
