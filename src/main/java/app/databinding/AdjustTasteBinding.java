/*
 * View binding for a layout whose root is itself a TextView.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the id-bearing views of the adjust_taste layout.
 */
public final class AdjustTasteBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView adjustTaste;

  public AdjustTasteBinding(@NonNull TextView rootView, @NonNull TextView adjustTaste) {
    this.rootView = rootView;
    this.adjustTaste = adjustTaste;
  }

  /**
   * Returns the root typed as TextView, so callers need no cast.
   */
  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }
}
