/*
 * Binds the wine_user_rating layout's rate button, star bar and user-rating row (avatar, label,
 * icon, value and badge) under a LinearLayout root. bind only casts the root, and the private
 * constructor then looks up each of the eight children with findViewById.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import soltator.web.app.R;

/**
 * Holds the id-bearing views of the wine_user_rating layout: the rate prompt and the user's own rating.
 */
public final class WineUserRatingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button rateButton;

  @NonNull
  public final RatingBar rateStars;

  @NonNull
  public final LinearLayout userRatingLayout;

  @NonNull
  public final ImageView userAvatar;

  @NonNull
  public final TextView userRatingLabel;

  @NonNull
  public final ImageView userRatingIcon;

  @NonNull
  public final TextView userRatingValue;

  @NonNull
  public final ImageView userRatingBadge;

  private WineUserRatingBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // findViewById returns null for an id not found under the root, so any of these fields can be
    // null despite @NonNull. Unlike the ViewBindings-based bind methods in this package, nothing
    // here throws for a missing view; a view of the wrong type throws ClassCastException on
    // assignment.
    this.rateButton = rootView.findViewById(R.id.rate_button);
    this.rateStars = rootView.findViewById(R.id.rate_stars);
    this.userRatingLayout = rootView.findViewById(R.id.user_rating_layout);
    this.userAvatar = rootView.findViewById(R.id.user_avatar);
    this.userRatingLabel = rootView.findViewById(R.id.user_rating_label);
    this.userRatingIcon = rootView.findViewById(R.id.user_rating_icon);
    this.userRatingValue = rootView.findViewById(R.id.user_rating_value);
    this.userRatingBadge = rootView.findViewById(R.id.user_rating_badge);
  }

  @NonNull
  public static WineUserRatingBinding bind(@NonNull View rootView) {
    // Throws ClassCastException unless rootView is a LinearLayout.
    return new WineUserRatingBinding((LinearLayout) rootView);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
