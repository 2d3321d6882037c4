/*
 * Binds fragment_shop_alternative_wine_bottom_sheet, whose header is exposed as its own
 * AlternativeWineHeaderBinding next to a RecyclerView. bind finds both views with findViewById and
 * reports the first missing one. Only after both are found does it pass the header view to the
 * nested binding's bind.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.soltator.views.R;

/**
 * Holds the id-bearing views of the fragment_shop_alternative_wine_bottom_sheet layout.
 */
public final class FragmentShopAlternativeWineBottomSheetBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  /**
   * A nested binding built from the view with id alternative_wine_header, not a view itself.
   */
  @NonNull
  public final AlternativeWineHeaderBinding alternativeWineHeader;

  @NonNull
  public final RecyclerView rvShopAlternative;

  private FragmentShopAlternativeWineBottomSheetBinding(@NonNull View rootView,
      @NonNull AlternativeWineHeaderBinding alternativeWineHeader,
      @NonNull RecyclerView rvShopAlternative) {
    this.rootView = rootView;
    this.alternativeWineHeader = alternativeWineHeader;
    this.rvShopAlternative = rvShopAlternative;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShopAlternativeWineBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShopAlternativeWineBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, so attachToParent true needs a non-null parent for the manual
    // addView.
    View root = inflater.inflate(R.layout.fragment_shop_alternative_wine_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing id throws NullPointerException naming it.
   */
  @NonNull
  public static FragmentShopAlternativeWineBottomSheetBinding bind(@NonNull View rootView) {
    View header = rootView.findViewById(R.id.alternative_wine_header);
    RecyclerView rvShopAlternative = rootView.findViewById(R.id.rv_shop_alternative);
    // The header wins in the message: if both views are absent, the exception names
    // alternative_wine_header.
    if (header == null || rvShopAlternative == null) {
      int id = header == null ? R.id.alternative_wine_header : R.id.rv_shop_alternative;
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    // The nested bind runs only after both lookups succeed, so its own checks come last.
    return new FragmentShopAlternativeWineBottomSheetBinding(rootView,
        AlternativeWineHeaderBinding.bind(header), rvShopAlternative);
  }
}
