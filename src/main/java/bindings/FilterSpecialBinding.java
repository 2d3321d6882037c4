/*
 * Holds the fragment_filter_special layout's two SwitchCompat toggles and a RecyclerView, stored
 * as passed to the public constructor. getRoot returns the ConstraintLayout root typed as such, so
 * callers need no cast.
 */
package bindings;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the id-bearing views of the fragment_filter_special layout.
 */
public final class FilterSpecialBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SwitchCompat naturalSwitch;

  @NonNull
  public final RecyclerView wsaRecyclerView;

  @NonNull
  public final SwitchCompat wsaSwitch;

  /**
   * Both switches share a type, so swapping naturalSwitch and wsaSwitch at a call site compiles
   * but binds them the wrong way round.
   */
  public FilterSpecialBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchCompat naturalSwitch, @NonNull RecyclerView wsaRecyclerView,
      @NonNull SwitchCompat wsaSwitch) {
    this.rootView = rootView;
    this.naturalSwitch = naturalSwitch;
    this.wsaRecyclerView = wsaRecyclerView;
    this.wsaSwitch = wsaSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
