/*
 * Links an override screen's root to its list and tab strip; the constructor stores the three
 * views, and getRoot returns the first.
 */
package viewbindings;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;

/**
 * Holds the id-bearing views of the activity_override_tweaks layout.
 */
public final class OverrideTweaksBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * recyclerView and tabLayout are separate arguments, so keeping the list in step with the
   * selected tab is left to the caller.
   */
  public OverrideTweaksBinding(@NonNull View rootView, @NonNull RecyclerView recyclerView,
      @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
