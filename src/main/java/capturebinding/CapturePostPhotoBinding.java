/*
 * Holds the close button, the empty-glass image, the title and the subtitle views of the
 * post-photo layout, together with an int variant. The caller supplies every view through the
 * public constructor, and getRoot returns the root it was given.
 */
package capturebinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the id-bearing views of the activity_capture_post_photo layout.
 */
public final class CapturePostPhotoBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView ivEmptyGlass;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvSubTitle;

  public final int variant;

  /**
   * Nothing is checked for null here; the NonNull annotations only inform callers and tools.
   */
  public CapturePostPhotoBinding(@NonNull View rootView, @NonNull ImageView closeButton,
      @NonNull ImageView ivEmptyGlass, @NonNull TextView title, @NonNull TextView tvSubTitle,
      int variant) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.ivEmptyGlass = ivEmptyGlass;
    this.title = title;
    this.tvSubTitle = tvSubTitle;
    this.variant = variant;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
