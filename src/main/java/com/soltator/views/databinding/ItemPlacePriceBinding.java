/*
 * Binds item_place_price and exposes a SpannableTextView, two recommendation texts, two images,
 * and three views kept as plain View: remove, recommendationsScrollview and postSwitch. bind looks
 * up the eight ids in sequence inside a labeled block. The first lookup that returns null ends the
 * block with id naming that view, and the code after the block reports it through a
 * NullPointerException.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltator.views.R;

/**
 * Holds the id-bearing views of the item_place_price layout.
 */
public final class ItemPlacePriceBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  /**
   * The field type is com.soltator.views.SpannableTextView, so the view with id information must
   * be that class or a subclass for the cast in bind to succeed.
   */
  @NonNull
  public final com.soltator.views.SpannableTextView information;

  /**
   * A plain View field accepts any widget type, so callers needing a specific type must cast it
   * themselves.
   */
  @NonNull
  public final View remove;

  @NonNull
  public final View recommendationsScrollview;

  @NonNull
  public final TextView recommendation1;

  @NonNull
  public final TextView recommendation2;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final View postSwitch;

  @NonNull
  public final ImageView socialMediaImage;

  private ItemPlacePriceBinding(@NonNull View rootView, @NonNull com.soltator.views.SpannableTextView information,
      @NonNull View remove, @NonNull View recommendationsScrollview,
      @NonNull TextView recommendation1, @NonNull TextView recommendation2, @NonNull ImageView icon,
      @NonNull View postSwitch, @NonNull ImageView socialMediaImage) {
    this.rootView = rootView;
    this.information = information;
    this.remove = remove;
    this.recommendationsScrollview = recommendationsScrollview;
    this.recommendation1 = recommendation1;
    this.recommendation2 = recommendation2;
    this.icon = icon;
    this.postSwitch = postSwitch;
    this.socialMediaImage = socialMediaImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlacePriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlacePriceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated detached, so the parent only supplies layout parameters. attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_place_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing id throws NullPointerException naming it.
   */
  @NonNull
  public static ItemPlacePriceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this order: information, remove, recommendations_scrollview,
      // recommendation1, recommendation2, icon, post_switch, social_media_image. With icon and
      // post_switch both missing, the message names only icon.
      id = R.id.information;
      com.soltator.views.SpannableTextView information = (com.soltator.views.SpannableTextView) ViewBindings.findChildViewById(rootView, id);
      if (information == null) {
        break missingId;
      }

      id = R.id.remove;
      // No cast, so this step can fail only by returning null. The same holds for
      // recommendations_scrollview and post_switch.
      View remove = ViewBindings.findChildViewById(rootView, id);
      if (remove == null) {
        break missingId;
      }

      id = R.id.recommendations_scrollview;
      View recommendationsScrollview = ViewBindings.findChildViewById(rootView, id);
      if (recommendationsScrollview == null) {
        break missingId;
      }

      id = R.id.recommendation1;
      TextView recommendation1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (recommendation1 == null) {
        break missingId;
      }

      id = R.id.recommendation2;
      TextView recommendation2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (recommendation2 == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.post_switch;
      View postSwitch = ViewBindings.findChildViewById(rootView, id);
      if (postSwitch == null) {
        break missingId;
      }

      id = R.id.social_media_image;
      ImageView socialMediaImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (socialMediaImage == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order, which matches the lookup order
      // above.
      return new ItemPlacePriceBinding(rootView, information, remove, recommendationsScrollview, recommendation1, recommendation2, icon, postSwitch, socialMediaImage);
    }
    // The only way here is a break. getResourceName gives the id's full package:type/name form for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
