/*
 * Gives typed access to the views of the activity_wine_club_main layout. It extends the app's wine
 * club binding base, which receives the root, and adds fields for the texts, buttons, logo and
 * video surface. The background field is not a separate view but the root itself.
 */
package databinding;

import android.view.TextureView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Holds the id-bearing views of the activity_wine_club_main layout.
 */
public final class WineClubMainBinding extends app.wineclub.WineClubMainBinding {
  @NonNull
  public final TextView deliveryAndSkipText;

  @NonNull
  public final TextView discountText;

  @NonNull
  public final Button joinTheClub;

  @NonNull
  public final Button learnMore;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView shippingIncludedText;

  /**
   * A TextureView, so video is drawn through a surface texture rather than a separate window.
   */
  @NonNull
  public final TextureView video;

  /** The whole screen behind the buttons; a tap on it moves to the next selling point. */
  @NonNull
  public final View background;

  public WineClubMainBinding(@NonNull View rootView, @NonNull TextView deliveryAndSkipText,
      @NonNull TextView discountText, @NonNull Button joinTheClub, @NonNull Button learnMore,
      @NonNull ImageView logo, @NonNull TextView shippingIncludedText, @NonNull TextureView video) {
    // The root goes to the base class first, as Java requires before the subclass fields are set.
    super(rootView);
    this.deliveryAndSkipText = deliveryAndSkipText;
    this.discountText = discountText;
    this.joinTheClub = joinTheClub;
    this.learnMore = learnMore;
    this.logo = logo;
    this.shippingIncludedText = shippingIncludedText;
    this.video = video;
    // No separate view is passed for background; it is the root itself, so a listener set on
    // background is set on the root.
    this.background = rootView;
  }
}
