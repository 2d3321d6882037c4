/*
 * Binds the same four ids as the discover card (a title text and three images) but inflates the
 * double_card layout and requires its root to be a FrameLayout. inflate feeds the new tree to
 * bind, which checks each id in order and returns a full binding or stops at the first missing id.
 */
package databinding;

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
 * Holds the id-bearing views of the double_card layout.
 */
public final class DoubleCardBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final ImageView backgroundFullImage;

  @NonNull
  public final ImageView backgroundVisibleImage;

  @NonNull
  public final ImageView secondImage;

  /**
   * Private, so instances come only from bind, after all four lookups have succeeded.
   */
  private DoubleCardBinding(@NonNull FrameLayout rootView, @NonNull TextView txtTitle, @NonNull ImageView backgroundFullImage, @NonNull ImageView backgroundVisibleImage, @NonNull ImageView secondImage) {
    this.rootView = rootView;
    this.txtTitle = txtTitle;
    this.backgroundFullImage = backgroundFullImage;
    this.backgroundVisibleImage = backgroundVisibleImage;
    this.secondImage = secondImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DoubleCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DoubleCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent without attaching lets the root pick up layout params from it. The
    // optional addView below does the attaching, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.double_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing id throws NullPointerException naming it.
   */
  @NonNull
  public static DoubleCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.txt_title;
      // Lookups keep the plain View type and the casts wait until the constructor call, so in this
      // method a missing id is reported before any type mismatch.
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
      id = R.id.second_image;
      View secondImageView = ViewBindings.findChildViewById(rootView, id);
      if (secondImageView == null) {
        break missingId;
      }
      // rootView is cast to FrameLayout here, so binding any other root type throws
      // ClassCastException even when all four ids are present.
      return new DoubleCardBinding((FrameLayout) rootView, (TextView) txtTitleView, (ImageView) backgroundFullImageView, (ImageView) backgroundVisibleImageView, (ImageView) secondImageView);
    }
    // Example: if only second_image is absent, id was set to it just before the failed lookup, and
    // the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
