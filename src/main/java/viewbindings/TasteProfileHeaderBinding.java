/*
 * Binds the taste-profile header: bind finds seven child views by id under a ConstraintLayout root
 * and passes them, with the root twice, to the public constructor. The constructor also stores the
 * profile image under two names, so two pairs of fields each share one object: rootView and
 * container, and userProfileImage and profileImage. getRoot returns the root typed as
 * ConstraintLayout.
 */
package viewbindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltator.views.OvalImageView;
import com.soltator.views.StardustTextureView;
import soltator.web.app.R;

/**
 * Holds the id-bearing views of the taste profile header (the taste_profile_header block of the
 * taste_profile layout).
 */
public final class TasteProfileHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView badge;

  /** The header's own layout, the same view as rootView. */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView premiumBadge;

  @NonNull
  public final StardustTextureView stardust;

  @NonNull
  public final OvalImageView userProfileImage;

  /** The same view as userProfileImage. */
  @NonNull
  public final OvalImageView profileImage;

  @NonNull
  public final TextView yourTasteProfile;

  @NonNull
  public final TextView yourTasteProfileDescription;

  /**
   * bind passes one view as both rootView and container; other callers of this public constructor
   * get no such check.
   */
  public TasteProfileHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView badge, @NonNull ConstraintLayout container, @NonNull View divider,
      @NonNull ImageView premiumBadge, @NonNull StardustTextureView stardust,
      @NonNull OvalImageView userProfileImage, @NonNull TextView yourTasteProfile,
      @NonNull TextView yourTasteProfileDescription) {
    this.rootView = rootView;
    this.badge = badge;
    this.container = container;
    this.divider = divider;
    this.premiumBadge = premiumBadge;
    this.stardust = stardust;
    this.userProfileImage = userProfileImage;
    this.profileImage = userProfileImage;
    this.yourTasteProfile = yourTasteProfile;
    this.yourTasteProfileDescription = yourTasteProfileDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * A missing id throws NullPointerException naming it.
   */
  @NonNull
  public static TasteProfileHeaderBinding bind(@NonNull View rootView) {
    int id;
    // The first lookup that returns null breaks out with id still naming that view. For example,
    // without premium_badge the message ends in id/premium_badge, and stardust and the later ids
    // are never looked up.
    missingId: {
      id = R.id.badge;
      // findChildViewById is generic, so its result is typed by the variable it is assigned to,
      // with no explicit cast; a view of another type under this id fails with ClassCastException
      // at the assignment.
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.premium_badge;
      ImageView premiumBadge = ViewBindings.findChildViewById(rootView, id);
      if (premiumBadge == null) {
        break missingId;
      }

      id = R.id.stardust;
      StardustTextureView stardust = ViewBindings.findChildViewById(rootView, id);
      if (stardust == null) {
        break missingId;
      }

      id = R.id.user_profile_image;
      OvalImageView userProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (userProfileImage == null) {
        break missingId;
      }

      id = R.id.your_taste_profile;
      TextView yourTasteProfile = ViewBindings.findChildViewById(rootView, id);
      if (yourTasteProfile == null) {
        break missingId;
      }

      id = R.id.your_taste_profile_description;
      TextView yourTasteProfileDescription = ViewBindings.findChildViewById(rootView, id);
      if (yourTasteProfileDescription == null) {
        break missingId;
      }

      // The root is cast only after all seven ids are found, so a root that is not a
      // ConstraintLayout throws ClassCastException instead of the missing-id exception.
      ConstraintLayout container = (ConstraintLayout) rootView;
      return new TasteProfileHeaderBinding(container, badge, container, divider, premiumBadge,
          stardust, userProfileImage, yourTasteProfile, yourTasteProfileDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
