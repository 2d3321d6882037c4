/*
 * Inflates the discover_pill layout and binds its title text and two background images into typed
 * fields. Both inflate overloads end in bind, which looks each child up by id in a fixed order. It
 * builds the binding only when all three are found, and the constructor is private, so an instance
 * never exists with one of these views missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import soltator.web.app.R;

/**
 * Holds the id-bearing views of the discover_pill layout.
 */
public final class DiscoverPillBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final ImageView backgroundFullImage;

  @NonNull
  public final ImageView backgroundVisibleImage;

  private DiscoverPillBinding(@NonNull FrameLayout rootView, @NonNull TextView txtTitle, @NonNull ImageView backgroundFullImage, @NonNull ImageView backgroundVisibleImage) {
    this.rootView = rootView;
    this.txtTitle = txtTitle;
    this.backgroundFullImage = backgroundFullImage;
    this.backgroundVisibleImage = backgroundVisibleImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoverPillBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a parent, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoverPillBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated detached, with parent used only for layout params, so attaching
    // depends solely on attachToParent; parent must be non-null when attachToParent is true, or
    // addView throws.
    View root = inflater.inflate(R.layout.discover_pill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing id throws NullPointerException naming it.
   */
  @NonNull
  public static DiscoverPillBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of the labelled block skips the return while id still holds the id that was not
    // found. Lookups run in field order, so with two views missing the first one, txt_title, is
    // reported.
    missingId: {
      id = R.id.txt_title;
      View txtTitleView = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleView == null) {
        break missingId;
      }
      id = R.id.background_full_image;
      View backgroundFullImageView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundFullImageView == null) {
        break missingId;
      }
      id = R.id.background_visible_image;
      View backgroundVisibleImageView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundVisibleImageView == null) {
        break missingId;
      }
      // The casts assume the root is a FrameLayout and each child has the field's type; any other
      // type throws ClassCastException here.
      return new DiscoverPillBinding((FrameLayout) rootView, (TextView) txtTitleView, (ImageView) backgroundFullImageView, (ImageView) backgroundVisibleImageView);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
