package viewbindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.firebase.iid.b_2;
import soltator.web.app.R;

/**
 * Holds the id-bearing views of the shop_alternative layout.
 */
public final class ShopAlternativeBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final AvailabilityIndicatorBinding availabilityIndicator;

  @NonNull
  public final View contentLayout;

  private ShopAlternativeBinding(@NonNull View rootView, @NonNull AvailabilityIndicatorBinding availabilityIndicator,
      @NonNull View contentLayout) {
    this.rootView = rootView;
    this.availabilityIndicator = availabilityIndicator;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopAlternativeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopAlternativeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.shop_alternative, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing id throws NullPointerException naming it.
   */
  @NonNull
  public static ShopAlternativeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.availability_indicator;
      View availabilityIndicatorView = b_2.i(id, rootView);
      if (availabilityIndicatorView == null) {
        break missingId;
      }
      AvailabilityIndicatorBinding availabilityIndicator = AvailabilityIndicatorBinding.bind(availabilityIndicatorView);

      id = R.id.content_layout;
      View contentLayout = b_2.i(id, rootView);
      if (contentLayout == null) {
        break missingId;
      }

      return new ShopAlternativeBinding(rootView, availabilityIndicator, contentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
