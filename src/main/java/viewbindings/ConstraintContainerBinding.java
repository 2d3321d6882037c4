/*
 * A minimal view binding whose only view is the ConstraintLayout passed in. getRoot returns that
 * same layout, and no child views are held.
 */
package viewbindings;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ConstraintContainerBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout root;

  public ConstraintContainerBinding(@NonNull ConstraintLayout rootView) {
    this.root = rootView;
  }

  @NonNull
  @Override
  public View getRoot() {
    return root;
  }
}
