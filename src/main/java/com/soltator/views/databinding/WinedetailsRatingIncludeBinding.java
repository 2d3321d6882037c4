/*
 * Binds the R.layout.winedetails_rating_include layout, whose root must be a LinearLayout, and
 * exposes a container, a coupon banner view and a divider from it. Callers either inflate the
 * layout, optionally adding it to a parent, or pass an existing view to bind. bind finds the three
 * children by id and builds the binding from them. A missing child stops bind with a
 * NullPointerException that names the first absent id.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltator.views.CouponBannerShowCaseView;
import com.soltator.views.R;

public final class WinedetailsRatingIncludeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout buyItemContainer;

  /**
   * Typed as CouponBannerShowCaseView from this package. The view under this id must be that
   * class, or a subclass, for the cast in bind to pass.
   */
  @NonNull
  public final CouponBannerShowCaseView couponBannerShowCase;

  /**
   * Kept as a plain View, so any view type under the id is accepted and only its presence is
   * checked.
   */
  @NonNull
  public final View ratingpanelScannedAtAddPriceDivider;

  private WinedetailsRatingIncludeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout buyItemContainer,
      @NonNull CouponBannerShowCaseView couponBannerShowCase,
      @NonNull View ratingpanelScannedAtAddPriceDivider) {
    this.rootView = rootView;
    this.buyItemContainer = buyItemContainer;
    this.couponBannerShowCase = couponBannerShowCase;
    this.ratingpanelScannedAtAddPriceDivider = ratingpanelScannedAtAddPriceDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WinedetailsRatingIncludeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WinedetailsRatingIncludeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.winedetails_rating_include, parent, false);
    // With attachToParent true, parent must be non-null. The view is added before bind runs, so a
    // missing child still throws after the view is already in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WinedetailsRatingIncludeBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    missingId: {
      id = R.id.buy_item_container;
      LinearLayout buyItemContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (buyItemContainer == null) {
        break missingId;
      }

      id = R.id.coupon_banner_show_case;
      CouponBannerShowCaseView couponBannerShowCase = (CouponBannerShowCaseView) ViewBindings.findChildViewById(rootView, id);
      if (couponBannerShowCase == null) {
        break missingId;
      }

      id = R.id.ratingpanel_scannedAtAddPrice_divider;
      View ratingpanelScannedAtAddPriceDivider = ViewBindings.findChildViewById(rootView, id);
      if (ratingpanelScannedAtAddPriceDivider == null) {
        break missingId;
      }

      return new WinedetailsRatingIncludeBinding((LinearLayout) rootView, buyItemContainer,
          couponBannerShowCase, ratingpanelScannedAtAddPriceDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
