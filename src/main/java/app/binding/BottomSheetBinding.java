package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.firebase.iid.b_2;
import soltator.web.app.R;

/**
 * Holds the id-bearing views of the bottom_sheet layout.
 */
public final class BottomSheetBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final View primaryButtonContainer;

  @NonNull
  public final ImageView wineImage;

  @NonNull
  public final View starDustWineImage;

  @NonNull
  public final View cancelButton;

  private BottomSheetBinding(@NonNull View rootView, @NonNull View primaryButtonContainer,
      @NonNull ImageView wineImage, @NonNull View starDustWineImage, @NonNull View cancelButton) {
    this.rootView = rootView;
    this.primaryButtonContainer = primaryButtonContainer;
    this.wineImage = wineImage;
    this.starDustWineImage = starDustWineImage;
    this.cancelButton = cancelButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing id throws NullPointerException naming it.
   */
  @NonNull
  public static BottomSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.primary_button_container;
      View primaryButtonContainer = b_2.i(id, rootView);
      if (primaryButtonContainer == null) {
        break missingId;
      }

      id = R.id.wine_image;
      ImageView wineImage = (ImageView) b_2.i(id, rootView);
      if (wineImage == null) {
        break missingId;
      }

      id = R.id.star_dust_wine_image;
      View starDustWineImage = b_2.i(id, rootView);
      if (starDustWineImage == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      View cancelButton = b_2.i(id, rootView);
      if (cancelButton == null) {
        break missingId;
      }

      return new BottomSheetBinding(rootView, primaryButtonContainer, wineImage, starDustWineImage, cancelButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
