/*
 * Holds the root CoordinatorLayout of the guest_user_signup layout, along with its emailButton,
 * fbButton, googleButton and cardView. The caller finds each view and passes it to the public
 * constructor.
 */
package layoutbindings;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * Holds the id-bearing views of the guest_user_signup layout.
 */
public final class GuestUserSignupBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton emailButton;

  @NonNull
  public final MaterialButton fbButton;

  @NonNull
  public final MaterialButton googleButton;

  @NonNull
  public final MaterialCardView cardView;

  /**
   * Every argument is stored exactly as given; the NonNull annotations are not enforced here, so
   * nothing checks for null.
   */
  public GuestUserSignupBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton emailButton, @NonNull MaterialButton fbButton,
      @NonNull MaterialButton googleButton, @NonNull MaterialCardView cardView) {
    this.rootView = rootView;
    this.emailButton = emailButton;
    this.fbButton = fbButton;
    this.googleButton = googleButton;
    this.cardView = cardView;
  }

  /**
   * Returns the coordinator layout passed to the constructor.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
