/*
 * Gives typed access to the location picker layout's views: the constructor stores them as given
 * and getRoot returns the root. The root is kept in two fields, rootView and root, which always
 * hold the same object.
 */
package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.chip.Chip;
import com.soltator.search.SoltatorSearchView2;

/**
 * Holds the id-bearing views of the fragment_location_picker layout.
 */
public final class LocationPickerBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  /** The same view as rootView, under the name the location picker reads. */
  public final View root;

  @NonNull
  public final SoltatorSearchView2 addressSearch;

  @NonNull
  public final FragmentContainerView map;

  @NonNull
  public final CardView noPickupLocations;

  /**
   * A ViewPager2 shows pages only once an adapter is set on it; this binding sets none.
   */
  @NonNull
  public final ViewPager2 pickupLocations;

  @NonNull
  public final Chip searchArea;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Positional: the arguments must follow the field order, and nothing here checks them for null.
   */
  public LocationPickerBinding(@NonNull View rootView, @NonNull SoltatorSearchView2 addressSearch,
      @NonNull FragmentContainerView map, @NonNull CardView noPickupLocations,
      @NonNull ViewPager2 pickupLocations, @NonNull Chip searchArea, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    // Both fields take the same argument, so code may use either name.
    this.root = rootView;
    this.addressSearch = addressSearch;
    this.map = map;
    this.noPickupLocations = noPickupLocations;
    this.pickupLocations = pickupLocations;
    this.searchArea = searchArea;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
