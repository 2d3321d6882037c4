/*
 * Holds typed references to the adventure layout's views, so callers reach them without lookups.
 * The constructor only stores what it is given, and getRoot returns the outer RelativeLayout.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.views.databinding.ProgressBarFullscreenBinding;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

/**
 * Holds the id-bearing views of the adventure layout.
 */
public final class AdventureBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final ImageView headerName;

  @NonNull
  public final TextView introMessage;

  @NonNull
  public final MotionLayout motionLayout;

  /**
   * A nested binding for an included layout rather than a View; its own getRoot gives the view.
   */
  @NonNull
  public final ProgressBarFullscreenBinding progressBar;

  @NonNull
  public final RecyclerView circleIndicator;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager viewPager;

  public AdventureBinding(@NonNull RelativeLayout rootView, @NonNull Button continueButton,
      @NonNull ImageView headerImage, @NonNull ImageView headerName, @NonNull TextView introMessage,
      @NonNull MotionLayout motionLayout, @NonNull ProgressBarFullscreenBinding progressBar,
      @NonNull RecyclerView circleIndicator, @NonNull RelativeLayout rootLayout,
      @NonNull Toolbar toolbar, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.headerImage = headerImage;
    this.headerName = headerName;
    this.introMessage = introMessage;
    this.motionLayout = motionLayout;
    this.progressBar = progressBar;
    this.circleIndicator = circleIndicator;
    this.rootLayout = rootLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  /**
   * The covariant return type lets callers take the RelativeLayout without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
