package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the id-bearing views of the pill_section layout.
 */
public final class PillSectionBinding implements ViewBinding {
  @NonNull
  public final PillSectionBinding rootView;

  @NonNull
  public final PillSectionBinding recyclerView;

  public PillSectionBinding(@NonNull PillSectionBinding rootView,
      @NonNull PillSectionBinding recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public PillSectionBinding getRoot() {
    return rootView;
  }
}
