/*
 * Wraps an inflated soltator_ad_content view tree in typed fields, so callers reach its ad views
 * without looking up ids again. Control enters through either inflate overload, which inflates the
 * layout and passes the root to bind, or through bind directly on a tree inflated elsewhere. bind
 * resolves the child ids in a fixed order and calls the private constructor only when every lookup
 * succeeds; the constructor then stores the references in final fields. A missing id ends
 * construction with a NullPointerException naming that id, so no partly filled binding can exist,
 * and an instance holds nothing but these references.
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
 * Typed references to every view in the soltator_ad_content layout that the code below requires.
 * Every field is non-null once an instance exists, because instances are built only through bind,
 * which throws before construction if any view is absent.
 */
public final class SoltatorAdContentBinding implements ViewBinding {
  /**
   * Root of the bound tree, set from the cast done in bind; getRoot returns it, and it is the same
   * object as soltatorAdRoot.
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

  @NonNull
  public final MediaView nativeAdMediaView;

  @NonNull
  public final SpannableTextView nativeAdRemoveAd;

  @NonNull
  public final MaterialButton nativeAdViewActionButton;

  @NonNull
  public final TextView nativeAdViewBody;

  /**
   * Declared as NativeAdView, so bind needs the view with id native_ad_view_container to be of
   * that class or a subclass, or the cast in bind fails.
   */
  @NonNull
  public final NativeAdView nativeAdViewContainer;

  @NonNull
  public final TextView nativeAdViewHeadline;

  /**
   * Not found by id like the fields above but taken from the root itself, so it refers to no view
   * beyond rootView.
   */
  @NonNull
  public final ConstraintLayout soltatorAdRoot;

  /**
   * Private, so bind is the only caller and passes only views it has checked for null; the
   * constructor itself copies the arguments into the fields without checks.
   */
  private SoltatorAdContentBinding(@NonNull ConstraintLayout rootView,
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
   * Returns the view bind received; when inflate ran without attaching, this is the view the
   * caller must add to a hierarchy.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so the root gets no layout params from a parent and
   * whoever adds it later supplies them.
   */
  @NonNull
  public static SoltatorAdContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SoltatorAdContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but attach is
    // always false, so the inflater never adds the view itself.
    View root = inflater.inflate(R.layout.soltator_ad_content, parent, false);
    // Attachment happens here through addView, before bind runs, so if bind then throws, the root
    // stays in parent. With attachToParent true and a null parent, addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The returned binding's getRoot() is the inflated root, not parent, even when it was
    // attached.
    return bind(root);
  }

  /**
   * Works on any tree whose root is a ConstraintLayout holding views with these ids, whether built
   * by the inflate overloads or elsewhere. Each lookup is cast to its declared type, so a view
   * with the right id but the wrong class throws ClassCastException instead of the missing-view
   * error.
   */
  @NonNull
  public static SoltatorAdContentBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump straight to the throw after it, with id still
    // holding the failing id; only reaching the return avoids that throw.
    missingId: {
      // Lookups run in this order and stop at the first miss, so when several views are absent
      // only the earliest is reported; if banner_body and image are both missing, for example, the
      // message names banner_body.
      id = R.id.ad_mob_ad_container;
      // findChildViewById skips the view it is given and searches only below it, so the root's own
      // id never matches a lookup here.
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

      // The root itself is exposed as soltatorAdRoot, so soltatorAdRoot and getRoot() are the same
      // object.
      ConstraintLayout soltatorAdRoot = (ConstraintLayout) rootView;

      // The root is cast only after all twenty child lookups have succeeded, so a root that is not
      // a ConstraintLayout fails with ClassCastException at that point, not with the missing-view
      // message; root and soltatorAdRoot receive the same object.
      return new SoltatorAdContentBinding((ConstraintLayout) rootView, adMobAdContainer, adMobContainer,
          adMobRemoveAd, bannerActionButton, bannerBlurredImage, bannerBody, bannerContainer,
          bannerHeadline, bannerImage, bannerSponsored, image, imageBlurred, imageContainer,
          imageSponsored, nativeAdMediaView, nativeAdRemoveAd, nativeAdViewActionButton,
          nativeAdViewBody, nativeAdViewContainer, nativeAdViewHeadline, soltatorAdRoot);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full package,
    // type and entry name, which keeps the message readable, and throws
    // Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no throws clause but still get a failure at bind
    // time whenever the layout lacks one of the views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
