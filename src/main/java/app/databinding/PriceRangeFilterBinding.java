/*
 * Inflates the explore_filter_price_range_item layout and binds its price text, Material
 * RangeSlider and discount switch into typed fields. The constructor is private, so every instance
 * comes from bind, reached directly or through either inflate overload. bind resolves the three
 * children in order and throws if any is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.slider.RangeSlider;
import soltator.web.app.R;

/**
 * Holds the id-bearing views of the explore_filter_price_range_item layout.
 */
public final class PriceRangeFilterBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView priceRange;

  @NonNull
  public final RangeSlider rangeSlider;

  @NonNull
  public final SwitchCompat discountSwitch;

  private PriceRangeFilterBinding(@NonNull LinearLayout rootView, @NonNull TextView priceRange, @NonNull RangeSlider rangeSlider, @NonNull SwitchCompat discountSwitch) {
    this.rootView = rootView;
    this.priceRange = priceRange;
    this.rangeSlider = rangeSlider;
    this.discountSwitch = discountSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PriceRangeFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PriceRangeFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated detached; it joins parent only when attachToParent is true, and
    // parent must then be non-null or addView throws.
    View root = inflater.inflate(R.layout.explore_filter_price_range_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing id throws NullPointerException naming it.
   */
  @NonNull
  public static PriceRangeFilterBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to the missing view's id. With range_slider
    // and discount_switch both absent, range_slider is the one reported, because it is checked
    // first.
    missingId: {
      id = R.id.price_range;
      View priceRangeView = ViewBindings.findChildViewById(rootView, id);
      if (priceRangeView == null) {
        break missingId;
      }
      id = R.id.range_slider;
      View rangeSliderView = ViewBindings.findChildViewById(rootView, id);
      if (rangeSliderView == null) {
        break missingId;
      }
      id = R.id.discount_switch;
      View discountSwitchView = ViewBindings.findChildViewById(rootView, id);
      if (discountSwitchView == null) {
        break missingId;
      }
      // The root must be a LinearLayout and the children must have these types, or the casts throw
      // ClassCastException.
      return new PriceRangeFilterBinding((LinearLayout) rootView, (TextView) priceRangeView, (RangeSlider) rangeSliderView, (SwitchCompat) discountSwitchView);
    }
    // getResourceName turns the numeric id into its readable package:type/name form for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
