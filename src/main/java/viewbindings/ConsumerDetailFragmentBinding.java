/*
 * Gathers the consumer_detail_fragment views: a photo, a name and a scan count, a user-type image,
 * a premium badge and an options icon, two follow toggles, two FancyPriceView texts, two dividers
 * and a RelativeLayout. The public constructor takes all of them already found and stores each in
 * a final field without checks, so this class never touches ids or inflation. getRoot returns the
 * ConstraintLayout given first.
 */
package viewbindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltator.views.FancyPriceView;

/**
 * Holds the id-bearing views of the consumer_detail_fragment layout.
 */
public final class ConsumerDetailFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  /**
   * followToggle and followRequestToggle are both ToggleButtons, and allowText and ignoreText are
   * both FancyPriceViews, so mixing up either pair still compiles.
   */
  @NonNull
  public final ToggleButton followToggle;

  @NonNull
  public final ToggleButton followRequestToggle;

  @NonNull
  public final ImageView photoImage;

  @NonNull
  public final RelativeLayout leftLayout;

  @NonNull
  public final ImageView options;

  @NonNull
  public final ImageView premiumBadge;

  @NonNull
  public final FancyPriceView allowText;

  @NonNull
  public final FancyPriceView ignoreText;

  @NonNull
  public final TextView scansText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView userTypeImage;

  /**
   * Parameter order matches field order one to one. The four ImageView parameters (photoImage,
   * options, premiumBadge, userTypeImage) and the two divider Views are interchangeable to the
   * compiler, so call sites must keep this exact order.
   */
  public ConsumerDetailFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull View divider1,
      @NonNull View divider2, @NonNull ToggleButton followToggle,
      @NonNull ToggleButton followRequestToggle, @NonNull ImageView photoImage,
      @NonNull RelativeLayout leftLayout, @NonNull ImageView options,
      @NonNull ImageView premiumBadge, @NonNull FancyPriceView allowText,
      @NonNull FancyPriceView ignoreText, @NonNull TextView scansText, @NonNull TextView nameText,
      @NonNull ImageView userTypeImage) {
    this.rootView = rootView;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.followToggle = followToggle;
    this.followRequestToggle = followRequestToggle;
    this.photoImage = photoImage;
    this.leftLayout = leftLayout;
    this.options = options;
    this.premiumBadge = premiumBadge;
    this.allowText = allowText;
    this.ignoreText = ignoreText;
    this.scansText = scansText;
    this.nameText = nameText;
    this.userTypeImage = userTypeImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
