/*
 * Wraps a single ConstraintLayout as a view binding. The constructor stores it, and getRoot hands
 * back that same instance.
 */
package viewbindings;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ConstraintOnlyBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout root;

  public ConstraintOnlyBinding(@NonNull ConstraintLayout rootView) {
    this.root = rootView;
  }

  @NonNull
  @Override
  public View getRoot() {
    return root;
  }
}
