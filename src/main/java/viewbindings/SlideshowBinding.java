/*
 * Holds a slideshow's constraint-layout root, the image list, its page indicator and the binding
 * of a premium lock view, plus an int variant. The constructor stores all five unchanged.
 */
package viewbindings;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;
import com.soltator.views.databinding.PremiumLockViewBinding;

/**
 * Holds the id-bearing views of the slideshow layout.
 */
public final class SlideshowBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView images;

  @NonNull
  public final ScrollingPagerIndicator indicator;

  @NonNull
  public final PremiumLockViewBinding premiumLockView;

  /**
   * Kept as given and never read in this class; callers decide what values it takes.
   */
  public final int variant;

  public SlideshowBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView images,
      @NonNull ScrollingPagerIndicator indicator, @NonNull PremiumLockViewBinding premiumLockView, int variant) {
    this.rootView = rootView;
    this.images = images;
    this.indicator = indicator;
    this.premiumLockView = premiumLockView;
    this.variant = variant;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
