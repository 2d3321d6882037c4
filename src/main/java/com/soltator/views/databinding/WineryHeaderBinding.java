/*
 * Inflates or binds the winery header layout and holds typed references to its flag image,
 * divider, location and name texts and the wine count and rating text. bind looks up the five
 * children in a fixed order and stops at the first one that is absent, so a holder only exists
 * when every field is non-null.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.soltator.views.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WineryHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView countryFlag;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView location;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView numberOfWinesAverageRatingCount;

  private WineryHeaderBinding(@NonNull LinearLayout rootView, @NonNull ImageView countryFlag,
      @NonNull View divider, @NonNull TextView location, @NonNull TextView name,
      @NonNull TextView numberOfWinesAverageRatingCount) {
    this.rootView = rootView;
    this.countryFlag = countryFlag;
    this.divider = divider;
    this.location = location;
    this.name = name;
    this.numberOfWinesAverageRatingCount = numberOfWinesAverageRatingCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WineryHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WineryHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the parent's layout parameters without attaching the
    // view. A true attachToParent then adds the view itself, which needs a non-null parent.
    View root = inflater.inflate(R.layout.winery_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WineryHeaderBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup. If, say, country_flag is found but divider is not, the
    // break leaves id at R.id.divider and the exception text names that resource.
    missingId: {
      id = R.id.country_flag;
      ImageView countryFlag = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (countryFlag == null) {
        break missingId;
      }

      id = R.id.divider;
      // divider is kept as a plain View, so no cast is made and any view type with this ID is
      // accepted.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.location;
      TextView location = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.number_of_wines_average_rating_count;
      TextView numberOfWinesAverageRatingCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (numberOfWinesAverageRatingCount == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new WineryHeaderBinding((LinearLayout) rootView, countryFlag, divider, location, name,
          numberOfWinesAverageRatingCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
