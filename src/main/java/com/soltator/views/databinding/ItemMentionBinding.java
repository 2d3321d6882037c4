/*
 * Binds item_mention and exposes an alias TextView, a user ImageView and a premium badge held as a
 * plain View. bind checks the three ids in order inside a labeled block. The first missing one is
 * named in a NullPointerException.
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
 * Holds the id-bearing views of the item_mention layout.
 */
public final class ItemMentionBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView alias;

  @NonNull
  public final ImageView userImage;

  @NonNull
  public final View premiumBadge;

  private ItemMentionBinding(@NonNull View rootView, @NonNull TextView alias,
      @NonNull ImageView userImage, @NonNull View premiumBadge) {
    this.rootView = rootView;
    this.alias = alias;
    this.userImage = userImage;
    this.premiumBadge = premiumBadge;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMentionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMentionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated detached and added by hand. That manual step needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_mention, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing id throws NullPointerException naming it.
   */
  @NonNull
  public static ItemMentionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before each lookup, so on a break it identifies the view that was not found.
      // With several missing, alias is checked first and wins.
      id = R.id.alias;
      TextView alias = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (alias == null) {
        break missingId;
      }

      id = R.id.user_image;
      ImageView userImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (userImage == null) {
        break missingId;
      }

      id = R.id.premium_badge;
      // No cast here, so a widget of any type with id premium_badge is accepted, and this step can
      // fail only by returning null.
      View premiumBadge = ViewBindings.findChildViewById(rootView, id);
      if (premiumBadge == null) {
        break missingId;
      }

      return new ItemMentionBinding(rootView, alias, userImage, premiumBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
