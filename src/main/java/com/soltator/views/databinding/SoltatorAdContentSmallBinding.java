/*
 * Holds typed references to the views of the soltator_ad_content_small layout, so code can reach
 * them without its own id lookups. The field names, field types and looked-up ids match the
 * soltator_ad_content binding in this package exactly, and only the layout resource that inflate
 * uses differs, yet the two classes share no common type beyond ViewBinding. The inflate overloads
 * build the tree and pass its root to bind; bind resolves every id in a fixed order and calls the
 * private constructor only when none is missing. A missing view stops bind with a
 * NullPointerException that names it.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.soltator.views.R;
import com.soltator.views.SpannableTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Typed references to every view in the soltator_ad_content_small layout that bind requires. An
 * instance exists only after all of them were found, so no field is ever null.
 */
public final class SoltatorAdContentSmallBinding implements ViewBinding {
  /**
   * The root handed to bind after its cast to ConstraintLayout, returned by getRoot and identical
   * to soltatorAdRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adMobAdContainer;

  @NonNull
  public final ConstraintLayout adMobContainer;

  @NonNull
  public final SpannableTextView adMobRemoveAd;

  @NonNull
  public final MaterialButton bannerActionButton;

  @NonNull
  public final ImageView bannerBlurredImage;

  @NonNull
  public final TextView bannerBody;

  @NonNull
  public final MaterialCardView bannerContainer;

  @NonNull
  public final TextView bannerHeadline;

  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final TextView bannerSponsored;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView imageBlurred;

  @NonNull
  public final MaterialCardView imageContainer;

  @NonNull
  public final TextView imageSponsored;

  /**
   * Typed as MediaView, so the view with id native_ad_media_view in this layout must be a
   * MediaView or a subclass, or bind fails at its cast.
   */
  @NonNull
  public final MediaView nativeAdMediaView;

  @NonNull
  public final SpannableTextView nativeAdRemoveAd;

  @NonNull
  public final MaterialButton nativeAdViewActionButton;

  @NonNull
  public final TextView nativeAdViewBody;

  @NonNull
  public final NativeAdView nativeAdViewContainer;

  @NonNull
  public final TextView nativeAdViewHeadline;

  /**
   * Not a separate lookup: bind fills it from the root view, so it and rootView refer to one
   * object.
   */
  @NonNull
  public final ConstraintLayout soltatorAdRoot;

  /**
   * Only bind calls this, after null-checking every view it passes; the constructor assigns the
   * fields without further checks.
   */
  private SoltatorAdContentSmallBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adMobAdContainer, @NonNull ConstraintLayout adMobContainer,
      @NonNull SpannableTextView adMobRemoveAd, @NonNull MaterialButton bannerActionButton,
      @NonNull ImageView bannerBlurredImage, @NonNull TextView bannerBody,
      @NonNull MaterialCardView bannerContainer, @NonNull TextView bannerHeadline,
      @NonNull ImageView bannerImage, @NonNull TextView bannerSponsored, @NonNull ImageView image,
      @NonNull ImageView imageBlurred, @NonNull MaterialCardView imageContainer,
      @NonNull TextView imageSponsored, @NonNull MediaView nativeAdMediaView,
      @NonNull SpannableTextView nativeAdRemoveAd, @NonNull MaterialButton nativeAdViewActionButton,
      @NonNull TextView nativeAdViewBody, @NonNull NativeAdView nativeAdViewContainer,
      @NonNull TextView nativeAdViewHeadline, @NonNull ConstraintLayout soltatorAdRoot) {
    this.rootView = rootView;
    this.adMobAdContainer = adMobAdContainer;
    this.adMobContainer = adMobContainer;
    this.adMobRemoveAd = adMobRemoveAd;
    this.bannerActionButton = bannerActionButton;
    this.bannerBlurredImage = bannerBlurredImage;
    this.bannerBody = bannerBody;
    this.bannerContainer = bannerContainer;
    this.bannerHeadline = bannerHeadline;
    this.bannerImage = bannerImage;
    this.bannerSponsored = bannerSponsored;
    this.image = image;
    this.imageBlurred = imageBlurred;
    this.imageContainer = imageContainer;
    this.imageSponsored = imageSponsored;
    this.nativeAdMediaView = nativeAdMediaView;
    this.nativeAdRemoveAd = nativeAdRemoveAd;
    this.nativeAdViewActionButton = nativeAdViewActionButton;
    this.nativeAdViewBody = nativeAdViewBody;
    this.nativeAdViewContainer = nativeAdViewContainer;
    this.nativeAdViewHeadline = nativeAdViewHeadline;
    this.soltatorAdRoot = soltatorAdRoot;
  }

  /**
   * Returns the view that bind was given; after an unattached inflate, the caller adds this view
   * to its hierarchy.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so the root carries no parent-derived layout params
   * until it is added somewhere.
   */
  @NonNull
  public static SoltatorAdContentSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SoltatorAdContentSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent serves only to build layout params for the
    // root and the inflater itself never attaches it.
    View root = inflater.inflate(R.layout.soltator_ad_content_small, parent, false);
    // addView runs before bind, so a failing bind leaves the root already inside parent; with
    // attachToParent true and parent null, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Even when attached, the binding's root is the inflated view, not parent.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds these ids, not only one built by inflate. Each result is
   * cast to its declared class, so a match of the wrong class raises ClassCastException rather
   * than the missing-view message.
   */
  @NonNull
  public static SoltatorAdContentSmallBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this block, leaving id set to the failing id for the
    // message after it; only the return inside the block exits without throwing.
    missingId: {
      // The lookup order fixes which id is reported: when both ad_mob_remove_ad and
      // native_ad_view_body are absent, for example, only ad_mob_remove_ad appears in the message.
      id = R.id.ad_mob_ad_container;
      // findChildViewById searches only the descendants of rootView, never rootView itself.
      FrameLayout adMobAdContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (adMobAdContainer == null) {
        break missingId;
      }

      id = R.id.ad_mob_container;
      ConstraintLayout adMobContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (adMobContainer == null) {
        break missingId;
      }

      id = R.id.ad_mob_remove_ad;
      SpannableTextView adMobRemoveAd = (SpannableTextView) ViewBindings.findChildViewById(rootView, id);
      if (adMobRemoveAd == null) {
        break missingId;
      }

      id = R.id.banner_action_button;
      MaterialButton bannerActionButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (bannerActionButton == null) {
        break missingId;
      }

      id = R.id.banner_blurred_image;
      ImageView bannerBlurredImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bannerBlurredImage == null) {
        break missingId;
      }

      id = R.id.banner_body;
      TextView bannerBody = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bannerBody == null) {
        break missingId;
      }

      id = R.id.banner_container;
      MaterialCardView bannerContainer = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.banner_headline;
      TextView bannerHeadline = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bannerHeadline == null) {
        break missingId;
      }

      id = R.id.banner_image;
      ImageView bannerImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      id = R.id.banner_sponsored;
      TextView bannerSponsored = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bannerSponsored == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_blurred;
      ImageView imageBlurred = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageBlurred == null) {
        break missingId;
      }

      id = R.id.image_container;
      MaterialCardView imageContainer = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.image_sponsored;
      TextView imageSponsored = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (imageSponsored == null) {
        break missingId;
      }

      id = R.id.native_ad_media_view;
      MediaView nativeAdMediaView = (MediaView) ViewBindings.findChildViewById(rootView, id);
      if (nativeAdMediaView == null) {
        break missingId;
      }

      id = R.id.native_ad_remove_ad;
      SpannableTextView nativeAdRemoveAd = (SpannableTextView) ViewBindings.findChildViewById(rootView, id);
      if (nativeAdRemoveAd == null) {
        break missingId;
      }

      id = R.id.native_ad_view_action_button;
      MaterialButton nativeAdViewActionButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (nativeAdViewActionButton == null) {
        break missingId;
      }

      id = R.id.native_ad_view_body;
      TextView nativeAdViewBody = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nativeAdViewBody == null) {
        break missingId;
      }

      id = R.id.native_ad_view_container;
      NativeAdView nativeAdViewContainer = (NativeAdView) ViewBindings.findChildViewById(rootView, id);
      if (nativeAdViewContainer == null) {
        break missingId;
      }

      id = R.id.native_ad_view_headline;
      TextView nativeAdViewHeadline = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nativeAdViewHeadline == null) {
        break missingId;
      }

      // soltatorAdRoot is the root view itself, the same object getRoot() returns.
      ConstraintLayout soltatorAdRoot = (ConstraintLayout) rootView;

      // rootView is cast to ConstraintLayout only after all twenty children were found, so a root
      // of another class fails there with ClassCastException; the root and soltatorAdRoot
      // arguments are the same object.
      return new SoltatorAdContentSmallBinding((ConstraintLayout) rootView, adMobAdContainer,
          adMobContainer, adMobRemoveAd, bannerActionButton, bannerBlurredImage, bannerBody,
          bannerContainer, bannerHeadline, bannerImage, bannerSponsored, image, imageBlurred,
          imageContainer, imageSponsored, nativeAdMediaView, nativeAdRemoveAd,
          nativeAdViewActionButton, nativeAdViewBody, nativeAdViewContainer, nativeAdViewHeadline,
          soltatorAdRoot);
    }
    // Runs only after a break; getResourceName yields the id's full package, type and entry name,
    // and throws Resources.NotFoundException for an unknown id.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so nothing forces callers to handle it, and a layout without one of the views
    // fails on the first bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
