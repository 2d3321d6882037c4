/*
 * Binds the top section of the vintage details screen: a ConstraintLayout root with wine and
 * winery names, a type/region/country line, a change-wine button, a where-did-you-get-it row,
 * dividers and a rating area. bind looks up fourteen children in a fixed order and stops at the
 * first one that is missing. Two of the resulting fields are not views but nested bindings, each
 * built by passing the found child view to that binding type's own bind. Both inflate methods end
 * in bind, and the private constructor only stores the results.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.soltator.views.R;
import com.soltator.views.SpannableTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VintageDetailsTopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the binding for the included decimal rating layout, not a view. Its root is the view
   * found under decimal_rating_container.
   */
  @NonNull
  public final WinedetailsDecimalRatingIncludeBinding decimalRatingContainer;

  @NonNull
  public final TextView helpsYouRememberGoodBargainTextView;

  /**
   * Also a nested binding, wrapping the view found under layout_premium_insights_entry.
   */
  @NonNull
  public final PremiumInsightsEntryLayoutBinding layoutPremiumInsightsEntry;

  @NonNull
  public final View leftRightArrowDivider;

  @NonNull
  public final View premiumInsightsDivider;

  @NonNull
  public final FrameLayout ratingDetails;

  @NonNull
  public final RelativeLayout topDetails;

  @NonNull
  public final MaterialButton tvChangeWine;

  @NonNull
  public final SpannableTextView typeRegionCountry;

  @NonNull
  public final RelativeLayout whereDidYouGetIt;

  @NonNull
  public final ImageView whereDidYouGetLeftArrow;

  @NonNull
  public final TextView whereDidYouGetTextView;

  @NonNull
  public final TextView wineName;

  @NonNull
  public final TextView wineryName;

  /**
   * Receives the two nested bindings in place of their raw views. Only bind calls it, once every
   * lookup has succeeded.
   */
  private VintageDetailsTopBinding(@NonNull ConstraintLayout rootView,
      @NonNull WinedetailsDecimalRatingIncludeBinding decimalRatingContainer,
      @NonNull TextView helpsYouRememberGoodBargainTextView,
      @NonNull PremiumInsightsEntryLayoutBinding layoutPremiumInsightsEntry,
      @NonNull View leftRightArrowDivider, @NonNull View premiumInsightsDivider,
      @NonNull FrameLayout ratingDetails, @NonNull RelativeLayout topDetails,
      @NonNull MaterialButton tvChangeWine, @NonNull SpannableTextView typeRegionCountry,
      @NonNull RelativeLayout whereDidYouGetIt, @NonNull ImageView whereDidYouGetLeftArrow,
      @NonNull TextView whereDidYouGetTextView, @NonNull TextView wineName,
      @NonNull TextView wineryName) {
    this.rootView = rootView;
    this.decimalRatingContainer = decimalRatingContainer;
    this.helpsYouRememberGoodBargainTextView = helpsYouRememberGoodBargainTextView;
    this.layoutPremiumInsightsEntry = layoutPremiumInsightsEntry;
    this.leftRightArrowDivider = leftRightArrowDivider;
    this.premiumInsightsDivider = premiumInsightsDivider;
    this.ratingDetails = ratingDetails;
    this.topDetails = topDetails;
    this.tvChangeWine = tvChangeWine;
    this.typeRegionCountry = typeRegionCountry;
    this.whereDidYouGetIt = whereDidYouGetIt;
    this.whereDidYouGetLeftArrow = whereDidYouGetLeftArrow;
    this.whereDidYouGetTextView = whereDidYouGetTextView;
    this.wineName = wineName;
    this.wineryName = wineryName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VintageDetailsTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VintageDetailsTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflated root, not parent, is what bind receives.
    View root = inflater.inflate(R.layout.vintage_details_top, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VintageDetailsTopBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first required view that is missing.
    int id;
    // The first absent id wins the message. For example, if wine_name and winery_name are both
    // missing, the break happens at wine_name, so id is R.id.wine_name and winery_name is never
    // checked.
    missingId: {
      id = R.id.decimal_rating_container;
      View decimalRatingContainer = ViewBindings.findChildViewById(rootView, id);
      if (decimalRatingContainer == null) {
        break missingId;
      }
      // The nested bind runs as soon as its container is found. Any exception it throws propagates
      // out of this method before helps_you_remember_good_bargain_TextView and the later ids are
      // checked, and it is not turned into the missing-id message below.
      WinedetailsDecimalRatingIncludeBinding binding_decimalRatingContainer = WinedetailsDecimalRatingIncludeBinding.bind(decimalRatingContainer);

      id = R.id.helps_you_remember_good_bargain_TextView;
      TextView helpsYouRememberGoodBargainTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (helpsYouRememberGoodBargainTextView == null) {
        break missingId;
      }

      id = R.id.layout_premium_insights_entry;
      View layoutPremiumInsightsEntry = ViewBindings.findChildViewById(rootView, id);
      if (layoutPremiumInsightsEntry == null) {
        break missingId;
      }
      // Same pattern as the decimal rating container: the raw view is kept only long enough to
      // wrap it in its own binding.
      PremiumInsightsEntryLayoutBinding binding_layoutPremiumInsightsEntry = PremiumInsightsEntryLayoutBinding.bind(layoutPremiumInsightsEntry);

      id = R.id.leftRightArrow_divider;
      // Plain View lookups such as the two dividers need no cast, so any view class is accepted
      // under these ids.
      View leftRightArrowDivider = ViewBindings.findChildViewById(rootView, id);
      if (leftRightArrowDivider == null) {
        break missingId;
      }

      id = R.id.premium_insights_divider;
      View premiumInsightsDivider = ViewBindings.findChildViewById(rootView, id);
      if (premiumInsightsDivider == null) {
        break missingId;
      }

      id = R.id.rating_details;
      FrameLayout ratingDetails = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (ratingDetails == null) {
        break missingId;
      }

      id = R.id.top_details;
      RelativeLayout topDetails = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (topDetails == null) {
        break missingId;
      }

      id = R.id.tv_change_wine;
      // tv_change_wine must be a MaterialButton; a view of another class under that id throws
      // ClassCastException.
      MaterialButton tvChangeWine = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (tvChangeWine == null) {
        break missingId;
      }

      id = R.id.type_region_country;
      // type_region_country must be a SpannableTextView, not any other TextView.
      SpannableTextView typeRegionCountry = (SpannableTextView) ViewBindings.findChildViewById(rootView, id);
      if (typeRegionCountry == null) {
        break missingId;
      }

      id = R.id.where_did_you_get_it;
      RelativeLayout whereDidYouGetIt = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (whereDidYouGetIt == null) {
        break missingId;
      }

      id = R.id.whereDidYouGet_leftArrow;
      ImageView whereDidYouGetLeftArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (whereDidYouGetLeftArrow == null) {
        break missingId;
      }

      id = R.id.whereDidYouGet_TextView;
      TextView whereDidYouGetTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (whereDidYouGetTextView == null) {
        break missingId;
      }

      id = R.id.wine_name;
      TextView wineName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (wineName == null) {
        break missingId;
      }

      id = R.id.winery_name;
      TextView wineryName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (wineryName == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout, and the nested bindings, not their raw views,
      // are passed on.
      return new VintageDetailsTopBinding((ConstraintLayout) rootView, binding_decimalRatingContainer,
          helpsYouRememberGoodBargainTextView, binding_layoutPremiumInsightsEntry,
          leftRightArrowDivider, premiumInsightsDivider, ratingDetails, topDetails, tvChangeWine,
          typeRegionCountry, whereDidYouGetIt, whereDidYouGetLeftArrow, whereDidYouGetTextView,
          wineName, wineryName);
    }
    // The numeric id is turned into its resource name so the NullPointerException says which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
