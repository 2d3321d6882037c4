/*
 * Binds the alternative wine header from a root the caller has already inflated. bind fetches six
 * ids in a loop, checks each one, then casts them into one ImageView and five TextView fields that
 * stay fixed for the binding's life.
 */
package com.soltator.views.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.soltator.views.R;

/**
 * Holds the id-bearing views of the alternative_wine_header layout.
 */
public final class AlternativeWineHeaderBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView wineImage;

  @NonNull
  public final TextView wineryName;

  @NonNull
  public final TextView wineName;

  @NonNull
  public final TextView rating;

  @NonNull
  public final TextView headerRatingCount;

  @NonNull
  public final TextView price;

  private AlternativeWineHeaderBinding(@NonNull View rootView, @NonNull ImageView wineImage,
      @NonNull TextView wineryName, @NonNull TextView wineName, @NonNull TextView rating,
      @NonNull TextView headerRatingCount, @NonNull TextView price) {
    this.rootView = rootView;
    this.wineImage = wineImage;
    this.wineryName = wineryName;
    this.wineName = wineName;
    this.rating = rating;
    this.headerRatingCount = headerRatingCount;
    this.price = price;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * A missing id throws NullPointerException naming it.
   */
  @NonNull
  public static AlternativeWineHeaderBinding bind(@NonNull View rootView) {
    // The array order must match the casts in the constructor call below: index 0 is the wine
    // image, and indexes 1 to 5 are the texts in parameter order.
    int[] ids = {R.id.wine_image, R.id.winery_name, R.id.wine_name, R.id.rating,
        R.id.header_rating_count, R.id.price};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      // View.findViewById searches the whole subtree, and it also matches rootView itself if the
      // root carries one of these ids.
      views[i] = rootView.findViewById(ids[i]);
      if (views[i] == null) {
        // Throws on the first absent id in array order. For example, if rating and price are both
        // missing, only rating is named.
        throw new NullPointerException("Missing required view with ID: "
            + rootView.getResources().getResourceName(ids[i]));
      }
    }
    // Casts run only after all six views were found. A view of the wrong type then throws
    // ClassCastException here.
    return new AlternativeWineHeaderBinding(rootView, (ImageView) views[0], (TextView) views[1],
        (TextView) views[2], (TextView) views[3], (TextView) views[4], (TextView) views[5]);
  }
}
