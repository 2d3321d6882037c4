/*
 * Holds the slideshow layout's call-to-action button, close button and scroll view, plus an int
 * variant, all stored exactly as passed to the constructor. getRoot returns the root view that is
 * given first.
 */
package bindings;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Holds the id-bearing views of the slideshow layout.
 */
public final class SlideshowBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final MaterialButton btnCta;

  @NonNull
  public final AppCompatImageButton ibClose;

  @NonNull
  public final ScrollView scrollView;

  public final int variant;

  public SlideshowBinding(@NonNull View rootView, @NonNull MaterialButton btnCta,
      @NonNull AppCompatImageButton ibClose, @NonNull ScrollView scrollView, int variant) {
    this.rootView = rootView;
    this.btnCta = btnCta;
    this.ibClose = ibClose;
    this.scrollView = scrollView;
    this.variant = variant;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
