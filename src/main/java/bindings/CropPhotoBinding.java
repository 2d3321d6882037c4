/*
 * Holds the activity_crop_photo layout's cancel and use texts, the retake image, a fragment
 * container and a nested fullscreen progress binding. All of these are supplied to the constructor
 * and stored unchanged.
 */
package bindings;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.soltator.views.databinding.ProgressBarFullscreenBinding;

/**
 * Holds the id-bearing views of the activity_crop_photo layout.
 */
public final class CropPhotoBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * This is a nested ViewBinding, not a view, so its getRoot is needed to reach the progress view
   * itself.
   */
  @NonNull
  public final ProgressBarFullscreenBinding progressBar;

  @NonNull
  public final ImageView retake;

  @NonNull
  public final TextView use;

  /**
   * Stores the views as given, with no lookups, so the caller is responsible for passing non-null
   * views.
   */
  public CropPhotoBinding(@NonNull View rootView, @NonNull TextView cancel,
      @NonNull FrameLayout fragmentContainer, @NonNull ProgressBarFullscreenBinding progressBar, @NonNull ImageView retake,
      @NonNull TextView use) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.fragmentContainer = fragmentContainer;
    this.progressBar = progressBar;
    this.retake = retake;
    this.use = use;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
