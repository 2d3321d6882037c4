/*
 * Binds the title text and three images of the discover_card layout. inflate builds the view tree,
 * optionally adds it to a parent, then hands it to bind. bind looks up each id in a fixed order
 * and throws on the first one it cannot find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import soltator.web.app.R;

/**
 * Holds the id-bearing views of the discover_card layout.
 */
public final class DiscoverCardBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final ImageView backgroundFullImage;

  @NonNull
  public final ImageView backgroundVisibleImage;

  @NonNull
  public final ImageView secondImage;

  /**
   * Private, so bind is the only way in and every field has passed its null check.
   */
  private DiscoverCardBinding(@NonNull View rootView, @NonNull TextView txtTitle,
      @NonNull ImageView backgroundFullImage, @NonNull ImageView backgroundVisibleImage,
      @NonNull ImageView secondImage) {
    this.rootView = rootView;
    this.txtTitle = txtTitle;
    this.backgroundFullImage = backgroundFullImage;
    this.backgroundVisibleImage = backgroundVisibleImage;
    this.secondImage = secondImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoverCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoverCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can build the root's layout
    // params from it without adding it. Attaching is left to the next step.
    View root = inflater.inflate(R.layout.discover_card, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing id throws NullPointerException naming it.
   */
  @NonNull
  public static DiscoverCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.txt_title;
      // The cast happens right at lookup, so a view with this id but another type throws
      // ClassCastException here, before later ids are checked.
      TextView txtTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.background_full_image;
      ImageView backgroundFullImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backgroundFullImage == null) {
        break missingId;
      }

      // Example: if txt_title and background_full_image are found but this view is not, id still
      // holds background_visible_image at the break. The message names it, and second_image is
      // never looked up.
      id = R.id.background_visible_image;
      ImageView backgroundVisibleImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backgroundVisibleImage == null) {
        break missingId;
      }

      id = R.id.second_image;
      ImageView secondImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      return new DiscoverCardBinding(rootView, txtTitle, backgroundFullImage, backgroundVisibleImage, secondImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
