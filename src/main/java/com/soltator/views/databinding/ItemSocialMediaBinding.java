/*
 * Binds the item_social_media layout's views to typed fields. Either inflate overload inflates the
 * layout and hands the root to bind. bind looks up the five child views by id in a fixed order and
 * passes them to the private constructor, and the result exposes each view as a public final
 * field, with the root available through getRoot.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltator.views.R;

/**
 * Holds the id-bearing views of the item_social_media layout.
 */
public final class ItemSocialMediaBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final View recommendationsScrollview;

  @NonNull
  public final CompoundButton postSwitch;

  @NonNull
  public final ImageView socialMediaImage;

  @NonNull
  public final TextView sharOnSocialMedia;

  /**
   * Only bind calls this, after every lookup has returned non-null, so each field is set once to a
   * found view.
   */
  private ItemSocialMediaBinding(@NonNull View rootView, @NonNull ImageView icon,
      @NonNull View recommendationsScrollview, @NonNull CompoundButton postSwitch,
      @NonNull ImageView socialMediaImage, @NonNull TextView sharOnSocialMedia) {
    this.rootView = rootView;
    this.icon = icon;
    this.recommendationsScrollview = recommendationsScrollview;
    this.postSwitch = postSwitch;
    this.socialMediaImage = socialMediaImage;
    this.sharOnSocialMedia = sharOnSocialMedia;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSocialMediaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the root for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSocialMediaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false here and calling addView below keeps attachment explicit, while a given parent
    // still shapes the root's layout params during inflation; attachToParent true with a null
    // parent fails at addView with NullPointerException.
    View root = inflater.inflate(R.layout.item_social_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing id throws NullPointerException naming it.
   */
  @NonNull
  public static ItemSocialMediaBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so after a break it names the view that
    // was missing and later lookups are skipped.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.recommendations_scrollview;
      View recommendationsScrollview = ViewBindings.findChildViewById(rootView, id);
      if (recommendationsScrollview == null) {
        break missingId;
      }

      id = R.id.post_switch;
      // The cast throws ClassCastException, not the missing-id error, if the view under
      // post_switch is not a CompoundButton.
      CompoundButton postSwitch = (CompoundButton) ViewBindings.findChildViewById(rootView, id);
      if (postSwitch == null) {
        break missingId;
      }

      id = R.id.social_media_image;
      ImageView socialMediaImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (socialMediaImage == null) {
        break missingId;
      }

      id = R.id.shar_on_social_media;
      TextView sharOnSocialMedia = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sharOnSocialMedia == null) {
        break missingId;
      }

      return new ItemSocialMediaBinding(rootView, icon, recommendationsScrollview, postSwitch, socialMediaImage, sharOnSocialMedia);
    }
    // getResourceName gives the full resource name, for example one ending in id/post_switch when
    // icon and recommendations_scrollview were found but post_switch was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
