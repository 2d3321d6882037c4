/*
 * Binds the wine_card layout: a FrameLayout root holding the vintage card, the wine image, the
 * wine and winery names, the region, an edit wine-or-year text and a recycler. The three inflate
 * overloads all end in the three-argument one, which inflates the layout, adds it to the parent
 * when asked and hands the root to bind. bind finds each of the seven ids in order under the root
 * and casts each view to its field's type. The first id that is not found ends the lookup with a
 * NullPointerException naming it.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.imageview.ShapeableImageView;
import soltator.web.app.R;

/**
 * Holds the id-bearing views of the wine_card layout.
 */
public final class WineCardBinding implements ViewBinding {
  /**
   * bind casts the given root to FrameLayout, so a root of any other type fails there with
   * ClassCastException.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CardView vintageCard;

  @NonNull
  public final ShapeableImageView wineImage;

  @NonNull
  public final TextView wineName;

  @NonNull
  public final TextView wineryName;

  @NonNull
  public final TextView region;

  @NonNull
  public final TextView editWineOrYear;

  @NonNull
  public final RecyclerView recycler;

  /**
   * The constructor is private, so instances come only from bind after all seven views are found.
   */
  private WineCardBinding(@NonNull FrameLayout rootView, @NonNull CardView vintageCard, @NonNull ShapeableImageView wineImage, @NonNull TextView wineName, @NonNull TextView wineryName, @NonNull TextView region, @NonNull TextView editWineOrYear, @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.vintageCard = vintageCard;
    this.wineImage = wineImage;
    this.wineName = wineName;
    this.wineryName = wineryName;
    this.region = region;
    this.editWineOrYear = editWineOrYear;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WineCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WineCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    // The root takes its layout params from parent but is not added to it, so the caller adds it.
    return inflate(inflater, parent, false);
  }

  @NonNull
  public static WineCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false to the inflater keeps bind's input the layout root, not the parent that the
    // inflater would otherwise return.
    View root = inflater.inflate(R.layout.wine_card, parent, false);
    if (attachToParent) {
      // parent is dereferenced here, so it must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing id throws NullPointerException naming it.
   */
  @NonNull
  public static WineCardBinding bind(@NonNull View rootView) {
    // id keeps the id being tried, so the error after the block can name the one that was missing.
    int id;
    missingId: {
      id = R.id.vintage_card;
      View vintageCardView = ViewBindings.findChildViewById(rootView, id);
      if (vintageCardView == null) {
        break missingId;
      }
      id = R.id.wine_image;
      View wineImageView = ViewBindings.findChildViewById(rootView, id);
      if (wineImageView == null) {
        break missingId;
      }
      id = R.id.wine_name;
      View wineNameView = ViewBindings.findChildViewById(rootView, id);
      if (wineNameView == null) {
        break missingId;
      }
      id = R.id.winery_name;
      View wineryNameView = ViewBindings.findChildViewById(rootView, id);
      if (wineryNameView == null) {
        break missingId;
      }
      id = R.id.region;
      View regionView = ViewBindings.findChildViewById(rootView, id);
      if (regionView == null) {
        break missingId;
      }
      id = R.id.edit_wine_or_year;
      View editWineOrYearView = ViewBindings.findChildViewById(rootView, id);
      if (editWineOrYearView == null) {
        break missingId;
      }
      id = R.id.recycler;
      View recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      // The casts assume the layout declares each id on a view of the field's type, and a mismatch
      // throws ClassCastException here rather than the NullPointerException below.
      return new WineCardBinding((FrameLayout) rootView, (CardView) vintageCardView, (ShapeableImageView) wineImageView, (TextView) wineNameView, (TextView) wineryNameView, (TextView) regionView, (TextView) editWineOrYearView, (RecyclerView) recyclerView);
    }
    // This is reached only by a break, and the resource name gives the id in full
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
