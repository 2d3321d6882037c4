package viewbindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.firebase.iid.b_2;
import com.soltator.views.OvalImageView;
import com.soltator.views.StardustTextureView;
import soltator.web.app.R;

/**
 * Holds the id-bearing views of the taste_profile_header layout.
 */
public final class TasteProfileHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView descriptionText;

  @NonNull
  public final ConstraintLayout equals;

  @NonNull
  public final View items;

  @NonNull
  public final ImageView current;

  @NonNull
  public final StardustTextureView selected;

  @NonNull
  public final OvalImageView profileImage;

  @NonNull
  public final TextView active;

  @NonNull
  public final TextView config;

  public TasteProfileHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView descriptionText, @NonNull ConstraintLayout equals, @NonNull View items,
      @NonNull ImageView current, @NonNull StardustTextureView selected,
      @NonNull OvalImageView profileImage, @NonNull TextView active, @NonNull TextView config) {
    this.rootView = rootView;
    this.descriptionText = descriptionText;
    this.equals = equals;
    this.items = items;
    this.current = current;
    this.selected = selected;
    this.profileImage = profileImage;
    this.active = active;
    this.config = config;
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
    missingId: {
      id = R.id.badge;
      ImageView descriptionText = (ImageView) b_2.i(id, rootView);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.equals;
      ConstraintLayout equals = (ConstraintLayout) b_2.i(id, rootView);
      if (equals == null) {
        break missingId;
      }

      id = R.id.divider;
      View items = b_2.i(id, rootView);
      if (items == null) {
        break missingId;
      }

      id = R.id.premium_badge;
      ImageView current = (ImageView) b_2.i(id, rootView);
      if (current == null) {
        break missingId;
      }

      id = R.id.stardust;
      StardustTextureView selected = (StardustTextureView) b_2.i(id, rootView);
      if (selected == null) {
        break missingId;
      }

      id = R.id.user_profile_image;
      OvalImageView profileImage = (OvalImageView) b_2.i(id, rootView);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.your_taste_profile;
      TextView active = (TextView) b_2.i(id, rootView);
      if (active == null) {
        break missingId;
      }

      id = R.id.your_taste_profile_description;
      TextView config = (TextView) b_2.i(id, rootView);
      if (config == null) {
        break missingId;
      }

      return new TasteProfileHeaderBinding((ConstraintLayout) rootView, descriptionText, equals, items, current, selected, profileImage, active, config);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
