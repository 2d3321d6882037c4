/*
 * Holds the views of a CoordinatorLayout screen with an app bar, four radio options, animated and
 * texture-backed header views, a ViewPager2 and a bottom action area. After storing each view
 * once, the constructor copies several of them into further fields named for the preference screen
 * and the header scroll listener, so different names reach the same widget. It then searches the
 * inflated tree for the chip indicator. That is the only view it looks up itself instead of
 * receiving it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.soltator.views.ChipIndicatorView;
import com.soltator.views.InactiveCircleAnimationView;
import com.soltator.views.SpannableTextView;
import com.soltator.views.StardustTextureView;
import androidx.viewbinding.ViewBinding;

public final class MainScreenBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final RadioButton option1;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final RadioButton option2;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final InactiveCircleAnimationView circleAnimation;

  @NonNull
  public final RadioButton option3;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final StardustTextureView textureView;

  @NonNull
  public final View divider;

  @NonNull
  public final View overlay;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final SpannableTextView spannableText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final StardustTextureView secondTextureView;

  @NonNull
  public final RadioButton option4;

  /** The same views under the names the preference screen uses: radio_group, ll_bottom_cta, sub_header. */
  @NonNull
  public final ConstraintLayout radioGroup;

  @NonNull
  public final LinearLayout bottomActions;

  @NonNull
  public final SpannableTextView subtitleText;

  /** The header views under the names the app bar's scroll listener uses. */
  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final SpannableTextView headerSubtitle;

  @NonNull
  public final StardustTextureView headerBackground;

  @NonNull
  public final Toolbar toolbarTitle;

  @NonNull
  public final ImageView headerIcon;

  @NonNull
  public final ConstraintLayout chipScroll;

  /** The marker under the selected chip (chip_indicator), looked up in the root. */
  @NonNull
  public final ChipIndicatorView chipIndicator;

  public MainScreenBinding(@NonNull CoordinatorLayout rootView, @NonNull RadioButton option1,
      @NonNull AppBarLayout appBar, @NonNull RadioButton option2,
      @NonNull MaterialButton actionButton, @NonNull TextView titleText,
      @NonNull InactiveCircleAnimationView circleAnimation, @NonNull RadioButton option3,
      @NonNull LinearLayout contentLayout, @NonNull TextView descriptionText,
      @NonNull StardustTextureView textureView, @NonNull View divider, @NonNull View overlay,
      @NonNull ViewPager2 viewPager, @NonNull ImageView imageView,
      @NonNull ConstraintLayout container, @NonNull SpannableTextView spannableText,
      @NonNull Toolbar toolbar, @NonNull StardustTextureView secondTextureView,
      @NonNull RadioButton option4) {
    this.rootView = rootView;
    this.option1 = option1;
    this.appBar = appBar;
    this.option2 = option2;
    this.actionButton = actionButton;
    this.titleText = titleText;
    this.circleAnimation = circleAnimation;
    this.option3 = option3;
    this.contentLayout = contentLayout;
    this.descriptionText = descriptionText;
    this.textureView = textureView;
    this.divider = divider;
    this.overlay = overlay;
    this.viewPager = viewPager;
    this.imageView = imageView;
    this.container = container;
    this.spannableText = spannableText;
    this.toolbar = toolbar;
    this.secondTextureView = secondTextureView;
    this.option4 = option4;
    // radioGroup and chipScroll both point to container, and subtitleText and headerSubtitle both
    // point to spannableText. A change made through one name shows through the others.
    this.radioGroup = container;
    this.bottomActions = contentLayout;
    this.subtitleText = spannableText;
    // The header aliases reuse titleText, textureView, toolbar and imageView. textureView, not
    // secondTextureView, becomes headerBackground.
    this.headerTitle = titleText;
    this.headerSubtitle = spannableText;
    this.headerBackground = textureView;
    this.toolbarTitle = toolbar;
    this.headerIcon = imageView;
    this.chipScroll = container;
    // findViewById searches the whole tree under rootView, so the indicator may sit at any depth.
    // It returns null when no view has that id, and its generic result is cast to
    // ChipIndicatorView on assignment, throwing ClassCastException for a view of another class.
    // The id comes from the app's R class, named in full because this file imports no R.
    this.chipIndicator = rootView.findViewById(com.soltator.elbevik.R.id.chip_indicator);
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns the CoordinatorLayout given to the constructor; none of the alias fields replace it.
    return rootView;
  }
}
