/*
 * Binds the ten id-bearing views of reactions_bottom_sheet to public final fields: the wine image,
 * name, winery, rating and rating count, the details container, and the show more, show less, why
 * and manage preference views. Both inflate overloads end in bind, which resolves the ids in field
 * order and constructs the binding only after every lookup succeeds. The first miss aborts with an
 * exception naming that id. The first five views are cast to ImageView or TextView, and the other
 * five are kept as plain View.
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
 * Holds the id-bearing views of the reactions_bottom_sheet layout.
 */
public final class ReactionsBottomSheetBinding implements ViewBinding {
  /**
   * Public here, unlike the private typed root of the wine action bindings; getRoot returns this
   * same object.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView ivWineImage;

  @NonNull
  public final TextView tvWineName;

  @NonNull
  public final TextView tvWineryName;

  @NonNull
  public final TextView tvRating;

  @NonNull
  public final TextView tvRatingCount;

  /**
   * clWineDetails and the four fields after it are typed as View, so bind accepts any widget under
   * their ids without a cast.
   */
  @NonNull
  public final View clWineDetails;

  @NonNull
  public final View tvShowMore;

  @NonNull
  public final View tvShowLess;

  @NonNull
  public final View tvWhy;

  @NonNull
  public final View tvManagePref;

  private ReactionsBottomSheetBinding(@NonNull View rootView, @NonNull ImageView ivWineImage,
      @NonNull TextView tvWineName, @NonNull TextView tvWineryName, @NonNull TextView tvRating,
      @NonNull TextView tvRatingCount, @NonNull View clWineDetails, @NonNull View tvShowMore,
      @NonNull View tvShowLess, @NonNull View tvWhy, @NonNull View tvManagePref) {
    this.rootView = rootView;
    this.ivWineImage = ivWineImage;
    this.tvWineName = tvWineName;
    this.tvWineryName = tvWineryName;
    this.tvRating = tvRating;
    this.tvRatingCount = tvRatingCount;
    this.clWineDetails = clWineDetails;
    this.tvShowMore = tvShowMore;
    this.tvShowLess = tvShowLess;
    this.tvWhy = tvWhy;
    this.tvManagePref = tvManagePref;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ReactionsBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReactionsBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is used only to build the root's layout params; attachment is done below only
    // when requested, and requesting it with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.reactions_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing id throws NullPointerException naming it.
   */
  @NonNull
  public static ReactionsBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // Every null lookup breaks out of this labelled block with id still set and falls through to
    // the error path after it, while success returns from inside the block.
    missingId: {
      id = R.id.iv_wine_image;
      ImageView ivWineImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivWineImage == null) {
        break missingId;
      }

      id = R.id.tv_wine_name;
      TextView tvWineName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvWineName == null) {
        break missingId;
      }

      id = R.id.tv_winery_name;
      TextView tvWineryName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvWineryName == null) {
        break missingId;
      }

      id = R.id.tv_rating;
      // Each cast throws ClassCastException if the view under that id has another type, before the
      // null check runs.
      TextView tvRating = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRating == null) {
        break missingId;
      }

      id = R.id.tv_rating_count;
      TextView tvRatingCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRatingCount == null) {
        break missingId;
      }

      id = R.id.cl_wine_details;
      View clWineDetails = ViewBindings.findChildViewById(rootView, id);
      if (clWineDetails == null) {
        break missingId;
      }

      id = R.id.tv_show_more;
      View tvShowMore = ViewBindings.findChildViewById(rootView, id);
      if (tvShowMore == null) {
        break missingId;
      }

      id = R.id.tv_show_less;
      View tvShowLess = ViewBindings.findChildViewById(rootView, id);
      if (tvShowLess == null) {
        break missingId;
      }

      id = R.id.tv_why;
      View tvWhy = ViewBindings.findChildViewById(rootView, id);
      if (tvWhy == null) {
        break missingId;
      }

      id = R.id.tv_manage_pref;
      View tvManagePref = ViewBindings.findChildViewById(rootView, id);
      if (tvManagePref == null) {
        break missingId;
      }

      return new ReactionsBottomSheetBinding(rootView, ivWineImage, tvWineName, tvWineryName, tvRating, tvRatingCount, clWineDetails, tvShowMore, tvShowLess, tvWhy, tvManagePref);
    }
    // Example: if the first nine views resolve and tv_manage_pref does not, id holds the
    // tv_manage_pref id and the message ends in id/tv_manage_pref.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
