/*
 * Wraps one inflated wine list item card and exposes its child views as typed, final fields, so
 * callers can fill them without repeated lookups. There are two ways to get an instance. inflate
 * inflates the R.layout.wine_list_item resource and hands the result to bind, and bind can also be
 * called directly with a view that is already inflated. bind looks up every required child by id
 * in a fixed order, casts each to its declared type and passes them all to the private constructor
 * in one call. If any lookup comes back null, no instance is made and bind throws a
 * NullPointerException naming the first absent id.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltator.views.R;
import com.soltator.views.SpannableTextView;

/**
 * Implements ViewBinding, so code that only knows the interface can still reach the card through
 * getRoot. Instances come only from bind, since the constructor is private.
 */
public final class WineListItemBinding implements ViewBinding {
  /**
   * Top-level view of the item. bind requires it to be a CardView, and it is reached only through
   * getRoot.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Each public field below is assigned once in the constructor from a non-null lookup in bind.
   * After construction none of them is null, and each points at a view found under rootView.
   */
  @NonNull
  public final ImageView action;

  @NonNull
  public final View actionDivider;

  /**
   * actionTime, personalNote and price use the SpannableTextView class from this package rather
   * than a plain TextView. The layout must put that class, or a subclass, under these ids, or the
   * cast in bind throws ClassCastException.
   */
  @NonNull
  public final SpannableTextView actionTime;

  @NonNull
  public final TextView actionType;

  @NonNull
  public final TextView alias;

  @NonNull
  public final ImageView badge;

  /**
   * barrier, guidelineStar, personalNoteGroup and personalNoteTopBarrier are ConstraintLayout
   * helper views. They are looked up and held like any other child, so they too must be present
   * under their ids for bind to succeed.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ImageView cellar;

  @NonNull
  public final ImageView cellarAdd;

  @NonNull
  public final TextView cellarCount;

  @NonNull
  public final ImageView cellarRemove;

  @NonNull
  public final TextView edit;

  @NonNull
  public final TextView extra;

  @NonNull
  public final Guideline guidelineStar;

  @NonNull
  public final View infoDivider;

  @NonNull
  public final LinearLayout llRatingPrice;

  @NonNull
  public final TextView matchStatusDescription;

  @NonNull
  public final TextView matchStatusTitle;

  @NonNull
  public final ImageView ownBadge;

  @NonNull
  public final ImageView ownPremiumBadge;

  @NonNull
  public final ImageView ownProfileImage;

  @NonNull
  public final ConstraintLayout personalInfoSection;

  @NonNull
  public final SpannableTextView personalNote;

  @NonNull
  public final View personalNoteDivider;

  @NonNull
  public final TextView personalNoteFooter;

  @NonNull
  public final Group personalNoteGroup;

  @NonNull
  public final Barrier personalNoteTopBarrier;

  @NonNull
  public final ImageView premiumBadge;

  @NonNull
  public final SpannableTextView price;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final TextView rating;

  @NonNull
  public final TextView ratingCount;

  @NonNull
  public final TextView regionCountry;

  @NonNull
  public final TextView reviewComment;

  @NonNull
  public final CheckBox reviewLike;

  @NonNull
  public final TextView reviewNote;

  @NonNull
  public final TextView reviewRating;

  /**
   * Holds the RelativeLayout found under R.id.root. It is a descendant of the card and a different
   * object from the CardView that getRoot returns, so listeners or layout changes meant for the
   * card must not be put on this field.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final View spacer;

  @NonNull
  public final ImageView wineImage;

  @NonNull
  public final TextView wineName;

  @NonNull
  public final TextView wineryName;

  @NonNull
  public final ToggleButton wishlist;

  /**
   * Stores each argument as is and performs no checks. The non-null guarantee on every field
   * therefore rests on bind, the only caller here.
   */
  private WineListItemBinding(@NonNull CardView rootView, @NonNull ImageView action,
      @NonNull View actionDivider, @NonNull SpannableTextView actionTime,
      @NonNull TextView actionType, @NonNull TextView alias, @NonNull ImageView badge,
      @NonNull Barrier barrier, @NonNull ImageView cellar, @NonNull ImageView cellarAdd,
      @NonNull TextView cellarCount, @NonNull ImageView cellarRemove, @NonNull TextView edit,
      @NonNull TextView extra, @NonNull Guideline guidelineStar, @NonNull View infoDivider,
      @NonNull LinearLayout llRatingPrice, @NonNull TextView matchStatusDescription,
      @NonNull TextView matchStatusTitle, @NonNull ImageView ownBadge,
      @NonNull ImageView ownPremiumBadge, @NonNull ImageView ownProfileImage,
      @NonNull ConstraintLayout personalInfoSection, @NonNull SpannableTextView personalNote,
      @NonNull View personalNoteDivider, @NonNull TextView personalNoteFooter,
      @NonNull Group personalNoteGroup, @NonNull Barrier personalNoteTopBarrier,
      @NonNull ImageView premiumBadge, @NonNull SpannableTextView price,
      @NonNull ImageView profileImage, @NonNull TextView rating, @NonNull TextView ratingCount,
      @NonNull TextView regionCountry, @NonNull TextView reviewComment,
      @NonNull CheckBox reviewLike, @NonNull TextView reviewNote, @NonNull TextView reviewRating,
      @NonNull RelativeLayout root, @NonNull View spacer, @NonNull ImageView wineImage,
      @NonNull TextView wineName, @NonNull TextView wineryName, @NonNull ToggleButton wishlist) {
    this.rootView = rootView;
    this.action = action;
    this.actionDivider = actionDivider;
    this.actionTime = actionTime;
    this.actionType = actionType;
    this.alias = alias;
    this.badge = badge;
    this.barrier = barrier;
    this.cellar = cellar;
    this.cellarAdd = cellarAdd;
    this.cellarCount = cellarCount;
    this.cellarRemove = cellarRemove;
    this.edit = edit;
    this.extra = extra;
    this.guidelineStar = guidelineStar;
    this.infoDivider = infoDivider;
    this.llRatingPrice = llRatingPrice;
    this.matchStatusDescription = matchStatusDescription;
    this.matchStatusTitle = matchStatusTitle;
    this.ownBadge = ownBadge;
    this.ownPremiumBadge = ownPremiumBadge;
    this.ownProfileImage = ownProfileImage;
    this.personalInfoSection = personalInfoSection;
    this.personalNote = personalNote;
    this.personalNoteDivider = personalNoteDivider;
    this.personalNoteFooter = personalNoteFooter;
    this.personalNoteGroup = personalNoteGroup;
    this.personalNoteTopBarrier = personalNoteTopBarrier;
    this.premiumBadge = premiumBadge;
    this.price = price;
    this.profileImage = profileImage;
    this.rating = rating;
    this.ratingCount = ratingCount;
    this.regionCountry = regionCountry;
    this.reviewComment = reviewComment;
    this.reviewLike = reviewLike;
    this.reviewNote = reviewNote;
    this.reviewRating = reviewRating;
    this.root = root;
    this.spacer = spacer;
    this.wineImage = wineImage;
    this.wineName = wineName;
    this.wineryName = wineryName;
    this.wishlist = wishlist;
  }

  /**
   * Narrows the ViewBinding return type from View to CardView, so callers can use card methods on
   * the result without a cast.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attachment. With a null parent, the inflater has
   * no container from which to build layout params, so layout attributes on the card's root
   * element are not applied at inflation.
   */
  @NonNull
  public static WineListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot set to false, so parent only supplies layout params, then adds the
   * view itself when attachToParent is true. With attachToParent true, a null parent fails with a
   * NullPointerException at addView.
   */
  @NonNull
  public static WineListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wine_list_item, parent, false);
    if (attachToParent) {
      // addView is called without explicit params, so the view keeps the layout params the
      // inflater built from parent.
      parent.addView(root);
    }
    // bind runs after the optional addView, so a missing child still throws even though the view
    // is already inside parent.
    return bind(root);
  }

  /**
   * Accepts any view, but the final cast requires a CardView and each child cast requires its
   * declared type. A type mismatch raises ClassCastException rather than the NullPointerException
   * used for absent ids. Lookups follow the constructor's parameter order, so when several ids are
   * absent only the earliest in that order is reported.
   */
  @NonNull
  public static WineListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    // Each step sets id before its lookup, which is what lets a break leave the failing id behind.
    // Assigning it after the call would report the previous view instead.
    missingId: {
      id = R.id.action;
      // ViewBindings.findChildViewById searches under rootView for the id. A null result is the
      // only failure this code checks for.
      ImageView action = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.action_divider;
      View actionDivider = ViewBindings.findChildViewById(rootView, id);
      if (actionDivider == null) {
        break missingId;
      }

      id = R.id.action_time;
      SpannableTextView actionTime = (SpannableTextView) ViewBindings.findChildViewById(rootView, id);
      if (actionTime == null) {
        break missingId;
      }

      id = R.id.action_type;
      TextView actionType = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (actionType == null) {
        break missingId;
      }

      id = R.id.alias;
      TextView alias = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (alias == null) {
        break missingId;
      }

      id = R.id.badge;
      ImageView badge = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.cellar;
      ImageView cellar = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (cellar == null) {
        break missingId;
      }

      id = R.id.cellar_add;
      ImageView cellarAdd = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (cellarAdd == null) {
        break missingId;
      }

      id = R.id.cellar_count;
      TextView cellarCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cellarCount == null) {
        break missingId;
      }

      id = R.id.cellar_remove;
      ImageView cellarRemove = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (cellarRemove == null) {
        break missingId;
      }

      id = R.id.edit;
      TextView edit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.extra;
      TextView extra = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (extra == null) {
        break missingId;
      }

      id = R.id.guideline_star;
      Guideline guidelineStar = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineStar == null) {
        break missingId;
      }

      id = R.id.info_divider;
      View infoDivider = ViewBindings.findChildViewById(rootView, id);
      if (infoDivider == null) {
        break missingId;
      }

      id = R.id.ll_rating_price;
      LinearLayout llRatingPrice = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llRatingPrice == null) {
        break missingId;
      }

      id = R.id.match_status_description;
      TextView matchStatusDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (matchStatusDescription == null) {
        break missingId;
      }

      id = R.id.match_status_title;
      TextView matchStatusTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (matchStatusTitle == null) {
        break missingId;
      }

      id = R.id.own_badge;
      ImageView ownBadge = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ownBadge == null) {
        break missingId;
      }

      id = R.id.own_premium_badge;
      ImageView ownPremiumBadge = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ownPremiumBadge == null) {
        break missingId;
      }

      id = R.id.own_profile_image;
      ImageView ownProfileImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ownProfileImage == null) {
        break missingId;
      }

      id = R.id.personal_info_section;
      ConstraintLayout personalInfoSection = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (personalInfoSection == null) {
        break missingId;
      }

      id = R.id.personal_note;
      SpannableTextView personalNote = (SpannableTextView) ViewBindings.findChildViewById(rootView, id);
      if (personalNote == null) {
        break missingId;
      }

      id = R.id.personal_note_divider;
      View personalNoteDivider = ViewBindings.findChildViewById(rootView, id);
      if (personalNoteDivider == null) {
        break missingId;
      }

      id = R.id.personal_note_footer;
      TextView personalNoteFooter = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (personalNoteFooter == null) {
        break missingId;
      }

      id = R.id.personal_note_group;
      Group personalNoteGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (personalNoteGroup == null) {
        break missingId;
      }

      // This id and R.id.ratingCount further down are spelled in camel case. The lookup uses them
      // exactly as named, so the layout ids must match that spelling.
      id = R.id.personalNoteTopBarrier;
      Barrier personalNoteTopBarrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (personalNoteTopBarrier == null) {
        break missingId;
      }

      id = R.id.premium_badge;
      ImageView premiumBadge = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (premiumBadge == null) {
        break missingId;
      }

      id = R.id.price;
      SpannableTextView price = (SpannableTextView) ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.profile_image;
      ImageView profileImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.rating;
      TextView rating = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      id = R.id.ratingCount;
      TextView ratingCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ratingCount == null) {
        break missingId;
      }

      id = R.id.region_country;
      TextView regionCountry = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (regionCountry == null) {
        break missingId;
      }

      id = R.id.review_comment;
      TextView reviewComment = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (reviewComment == null) {
        break missingId;
      }

      id = R.id.review_like;
      CheckBox reviewLike = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (reviewLike == null) {
        break missingId;
      }

      id = R.id.review_note;
      TextView reviewNote = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (reviewNote == null) {
        break missingId;
      }

      id = R.id.review_rating;
      TextView reviewRating = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (reviewRating == null) {
        break missingId;
      }

      // This id names a view below the card, not rootView itself. A view carrying it must sit
      // under the card for the lookup to succeed.
      id = R.id.root;
      RelativeLayout root = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = R.id.spacer;
      View spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.wine_image;
      ImageView wineImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (wineImage == null) {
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

      id = R.id.wishlist;
      ToggleButton wishlist = (ToggleButton) ViewBindings.findChildViewById(rootView, id);
      if (wishlist == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view, so every constructor argument is
      // non-null. rootView is cast only here, after all children were found.
      return new WineListItemBinding((CardView) rootView, action, actionDivider, actionTime,
          actionType, alias, badge, barrier, cellar, cellarAdd, cellarCount, cellarRemove, edit,
          extra, guidelineStar, infoDivider, llRatingPrice, matchStatusDescription,
          matchStatusTitle, ownBadge, ownPremiumBadge, ownProfileImage, personalInfoSection,
          personalNote, personalNoteDivider, personalNoteFooter, personalNoteGroup,
          personalNoteTopBarrier, premiumBadge, price, profileImage, rating, ratingCount,
          regionCountry, reviewComment, reviewLike, reviewNote, reviewRating, root, spacer,
          wineImage, wineName, wineryName, wishlist);
    }
    // getResourceName turns the saved int id back into a name of the form package:id/entry. For
    // example, if the badge view is absent, the five lookups before it succeed, id still holds
    // R.id.badge at the break, and the message ends in id/badge.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is a plain NullPointerException, so callers that want to handle an absent view
    // must catch that exception class.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
