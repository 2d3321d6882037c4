/*
 * Wraps an inflated related-story item so callers reach its image, video badge and progress bar
 * through fields instead of repeated lookups. Both inflate overloads load the layout and hand its
 * root to bind. bind looks up each required child by id in a fixed order and fails on the first
 * one absent. The root card also serves as the image container.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.google.android.material.card.MaterialCardView;
import com.soltator.views.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RelatedStoryViewItemBinding implements ViewBinding {
  private final MaterialCardView rootView;

  public final ImageView image;

  /**
   * Holds the same MaterialCardView instance as rootView, because bind passes the cast root for
   * both.
   */
  public final MaterialCardView imageContainer;

  public final ImageView isVideo;

  public final ProgressBar progressBarImage;

  private RelatedStoryViewItemBinding(MaterialCardView rootView, ImageView image,
      MaterialCardView imageContainer, ImageView isVideo, ProgressBar progressBarImage) {
    this.rootView = rootView;
    this.image = image;
    this.imageContainer = imageContainer;
    this.isVideo = isVideo;
    this.progressBarImage = progressBarImage;
  }

  @Override
  public MaterialCardView getRoot() {
    return rootView;
  }

  public static RelatedStoryViewItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RelatedStoryViewItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false lets the inflater apply the parent's layout params without attaching the view.
    // Attachment happens only through addView below, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.related_story_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RelatedStoryViewItemBinding bind(View rootView) {
    // On a missing child view, break out and report its resource name.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The root is cast only after the image lookup succeeds. A root of another type therefore
      // fails with ClassCastException rather than with the missing-view error.
      MaterialCardView imageContainer = (MaterialCardView) rootView;

      id = R.id.is_video;
      ImageView isVideo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (isVideo == null) {
        break missingId;
      }

      id = R.id.progress_bar_image;
      ProgressBar progressBarImage = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBarImage == null) {
        break missingId;
      }

      return new RelatedStoryViewItemBinding(imageContainer, image, imageContainer,
          isVideo, progressBarImage);
    }
    // id still holds the last id tried, so the message names the first child not found. For
    // example, it names progress_bar_image when image and is_video were both present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
