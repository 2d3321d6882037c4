/*
 * Gives typed access to the merchant layout's root and four of its views: the logo image, the name
 * and location texts, and the count of wines in the cart.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Holds the id-bearing views of the merchant layout.
 */
public final class MerchantBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView location;

  @NonNull
  public final ShapeableImageView logo;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView winesInCart;

  /**
   * Both the location and name parameters are TextViews, so a swap between them still compiles;
   * the order here decides which field holds which view.
   */
  public MerchantBinding(@NonNull View rootView, @NonNull TextView location,
      @NonNull ShapeableImageView logo, @NonNull TextView name, @NonNull TextView winesInCart) {
    this.rootView = rootView;
    this.location = location;
    this.logo = logo;
    this.name = name;
    this.winesInCart = winesInCart;
  }

  /**
   * The root is typed as a plain View, so callers cast it if they need its layout type.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
