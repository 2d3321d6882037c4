/*
 * Holds references to the activity_buying_options views, filled in once by the constructor;
 * getRoot returns the layout's root view.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Holds the id-bearing views of the activity_buying_options layout.
 */
public final class ActivityBuyingOptionsBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final AppBarLayout content;

  /** The buying options list (recycler_view). */
  @NonNull
  public final RecyclerView list;

  /** The row of vintages to choose from (available_vintages). */
  @NonNull
  public final RecyclerView vintagesRecyclerView;

  @NonNull
  public final LinearLayout availableVintagesContainer;

  @NonNull
  public final BuyingOptionHeaderIncludeBinding header;

  @NonNull
  public final RelativeLayout progressBarAvailableVintages;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The availableVintages parameter fills vintagesRecyclerView. The single recyclerView parameter
   * fills both list and recyclerView, so those two fields refer to the same RecyclerView object.
   */
  public ActivityBuyingOptionsBinding(@NonNull View rootView, @NonNull AppBarLayout content,
      @NonNull RecyclerView availableVintages, @NonNull LinearLayout availableVintagesContainer,
      @NonNull BuyingOptionHeaderIncludeBinding header, @NonNull RelativeLayout progressBarAvailableVintages,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.content = content;
    this.list = recyclerView;
    this.vintagesRecyclerView = availableVintages;
    this.availableVintagesContainer = availableVintagesContainer;
    this.header = header;
    this.progressBarAvailableVintages = progressBarAvailableVintages;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
