/*
 * Inflates the fragment_search_all layout and keeps its root frame, search input and results list.
 * inflate finds the two children directly with findViewById and passes the results on unchecked.
 * If an id is absent, that field is null instead of an exception being thrown.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import soltator.web.app.R;

/**
 * Holds the id-bearing views of the fragment_search_all layout.
 */
public final class FragmentSearchAllBinding implements ViewBinding {
  @NonNull
  public final FrameLayout contentView;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final RecyclerView resultsView;

  public FragmentSearchAllBinding(@NonNull FrameLayout contentView, @NonNull EditText searchInput,
      @NonNull RecyclerView resultsView) {
    this.contentView = contentView;
    this.searchInput = searchInput;
    this.resultsView = resultsView;
  }

  @NonNull
  public static FragmentSearchAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added to parent only when attachToParent is set; parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.fragment_search_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root must be a FrameLayout and the children must have these types, or the casts throw
    // ClassCastException.
    return new FragmentSearchAllBinding((FrameLayout) root,
        (EditText) root.findViewById(R.id.searchInput), (RecyclerView) root.findViewById(R.id.resultsView));
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return contentView;
  }
}
