/*
 * Holds the evva_rix screen's views: a done button and a close button, a search view, a
 * RecyclerView, and two nested bindings for the empty-search and loading layouts. Everything
 * arrives ready-made through the public constructor. getRoot returns the plain View root.
 */
package viewbindings;

import android.view.View;
import android.widget.ImageButton;
import android.widget.SearchView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import layouts.LoadingLayoutBinding;

/**
 * Holds the id-bearing views of the evva_rix layout.
 */
public final class EvvaRixBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final MaterialButton doneButton;

  @NonNull
  public final ImageButton closeButton;

  /**
   * emptyDishSearch and loadingLayout are bindings, not views. Their views are reached through
   * each nested binding's own fields or its getRoot.
   */
  @NonNull
  public final OfflineBinding emptyDishSearch;

  @NonNull
  public final LoadingLayoutBinding loadingLayout;

  @NonNull
  public final RecyclerView dishesRecyclerView;

  @NonNull
  public final SearchView searchView;

  public EvvaRixBinding(@NonNull View rootView, @NonNull MaterialButton doneButton,
      @NonNull ImageButton closeButton, @NonNull OfflineBinding emptyDishSearch, @NonNull LoadingLayoutBinding loadingLayout,
      @NonNull RecyclerView dishesRecyclerView, @NonNull SearchView searchView) {
    this.rootView = rootView;
    this.doneButton = doneButton;
    this.closeButton = closeButton;
    this.emptyDishSearch = emptyDishSearch;
    this.loadingLayout = loadingLayout;
    this.dishesRecyclerView = dishesRecyclerView;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
