/*
 * Holds the views of the change-winery layout, all set once in the constructor. The fields
 * recyclerView, recyclerview and resultsList and the method getResultsList() all lead to the same
 * RecyclerView. rootView and root arrive as separate arguments, and getRoot() returns rootView.
 */
package winerybinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.soltator.search.SoltatorSearchView;

/**
 * Holds the id-bearing views of the activity_change_winery layout.
 */
public final class ChangeWineryBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SoltatorSearchView searchView;

  @NonNull
  public final FrameLayout root;

  /** The list of winery names found. */
  @NonNull
  public RecyclerView getResultsList() {
    return recyclerView;
  }

  /** The results list under the other names the screen's code reads it by. */
  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final RecyclerView resultsList;

  public ChangeWineryBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull SoltatorSearchView searchView,
      @NonNull FrameLayout root) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.searchView = searchView;
    this.root = root;
    // Both aliases take the same constructor argument, so all three names share one list and its
    // adapter.
    this.recyclerview = recyclerView;
    this.resultsList = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
