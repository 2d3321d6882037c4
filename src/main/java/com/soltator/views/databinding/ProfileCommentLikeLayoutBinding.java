/*
 * Binds the profile_comment_like_layout view tree, rooted at a ConstraintLayout, to seven typed
 * fields. They are alias, comments and days-ago texts, a featured image, a likes CheckBox, a
 * premium badge image and a profile image. Both inflate overloads build the tree and defer to
 * bind. bind resolves each child by ID in a fixed order and creates the instance through the
 * private constructor only if every lookup succeeds.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.soltator.views.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProfileCommentLikeLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView alias;

  @NonNull
  public final TextView comments;

  @NonNull
  public final TextView daysAgo;

  @NonNull
  public final ImageView featuredImageView;

  /**
   * Held as a CheckBox, so callers can read and set its checked state. The cast in bind requires
   * the layout to use a CheckBox or a subclass.
   */
  @NonNull
  public final CheckBox likes;

  @NonNull
  public final ImageView premiumBadge;

  @NonNull
  public final ImageView profileImage;

  /**
   * Only bind calls this constructor, so every field is a non-null view found under the same
   * rootView.
   */
  private ProfileCommentLikeLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView alias, @NonNull TextView comments, @NonNull TextView daysAgo,
      @NonNull ImageView featuredImageView, @NonNull CheckBox likes,
      @NonNull ImageView premiumBadge, @NonNull ImageView profileImage) {
    this.rootView = rootView;
    this.alias = alias;
    this.comments = comments;
    this.daysAgo = daysAgo;
    this.featuredImageView = featuredImageView;
    this.likes = likes;
    this.premiumBadge = premiumBadge;
    this.profileImage = profileImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileCommentLikeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes are not applied as LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileCommentLikeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so root is the inflated ConstraintLayout itself. parent must be
    // non-null when attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.profile_comment_like_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileCommentLikeLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The label lets any failed lookup jump straight to the throw below with id still set to the
    // ID being searched. The block always ends in either a break or the return, so the throw runs
    // only after a break.
    missingId: {
      id = R.id.alias;
      TextView alias = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (alias == null) {
        break missingId;
      }

      id = R.id.comments;
      TextView comments = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (comments == null) {
        break missingId;
      }

      id = R.id.days_ago;
      TextView daysAgo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (daysAgo == null) {
        break missingId;
      }

      id = R.id.featured_image_view;
      ImageView featuredImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (featuredImageView == null) {
        break missingId;
      }

      id = R.id.likes;
      CheckBox likes = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (likes == null) {
        break missingId;
      }

      id = R.id.premium_badge;
      ImageView premiumBadge = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (premiumBadge == null) {
        break missingId;
      }

      id = R.id.profile_image;
      ImageView profileImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      // Casting rootView to ConstraintLayout throws ClassCastException for any other root type,
      // after all seven children were found.
      return new ProfileCommentLikeLayoutBinding((ConstraintLayout) rootView, alias, comments,
          daysAgo, featuredImageView, likes, premiumBadge, profileImage);
    }
    // For example, if days_ago is absent, alias and comments have already been found and id equals
    // R.id.days_ago. The message then gives that entry's full name from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
