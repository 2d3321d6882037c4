/*
 * Holds two frame layouts: the root that getRoot returns, and one child kept for direct access.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

// View binding for two frame layouts
public final class FrameLayoutPairBinding
    implements ViewBinding {
  @NonNull
  public final FrameLayout rootAdoptedChild;

  /**
   * Stored as given; the constructor does not check that it lies under the root.
   */
  @NonNull
  public final FrameLayout cardInfoLayout;
  public FrameLayoutPairBinding(@NonNull FrameLayout rootAdoptedChild,
      @NonNull FrameLayout cardInfoLayout) {
    this.rootAdoptedChild = rootAdoptedChild;
    this.cardInfoLayout = cardInfoLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootAdoptedChild;
  }
}
