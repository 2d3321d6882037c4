/*
 * Typed access to the gatekeeper layout's views: the root and three child views, plus an int
 * variant. The constructor stores them all as given, and getRoot returns the root.
 */
package gatekeeperbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the id-bearing views of the fragment_gatekeeper layout.
 */
public final class GatekeeperBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final View multiTouchEffectTextureView;

  @NonNull
  public final View sineScrollerView;

  @NonNull
  public final View videoView;

  public final int variant;

  /**
   * Stores each reference unchanged. No lookup or null check happens here.
   */
  public GatekeeperBinding(@NonNull View rootView, @NonNull View multiTouchEffectTextureView,
      @NonNull View sineScrollerView, @NonNull View videoView, int variant) {
    this.rootView = rootView;
    this.multiTouchEffectTextureView = multiTouchEffectTextureView;
    this.sineScrollerView = sineScrollerView;
    this.videoView = videoView;
    this.variant = variant;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
