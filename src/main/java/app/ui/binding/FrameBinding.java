/*
 * Wraps a container and three child views, with the layout variant passed in by the caller as type
 * rather than fixed by the constructor. The children are also stored under the filter-merchant
 * names, and the container again as root. getRoot picks how to cast the container by type and
 * hands every type but 1 to getConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.soltator.views.WrapContentFrameLayout;
import androidx.viewbinding.ViewBinding;

public final class FrameBinding implements ViewBinding {
  // Selects which layout variant this binding wraps.
  public final int type;

  @NonNull
  public final ViewGroup container;

  @NonNull
  public final View control1;

  @NonNull
  public final View control2;

  @NonNull
  public final View control3;

  /** The filter-merchant variant (type 1) names its views: control1, control2 and control3. */
  public final View loading;
  public final View noMerchants;
  public final View recyclerView;
  /** The container again, under the name the filter-merchant screen reads. */
  public final ViewGroup root;

  public FrameBinding(@NonNull ViewGroup container, @NonNull View control1,
      @NonNull View control2, @NonNull View control3, int type) {
    this.type = type;
    this.container = container;
    this.control1 = control1;
    this.control2 = control2;
    this.control3 = control3;
    this.loading = control1;
    this.noMerchants = control2;
    this.recyclerView = control3;
    this.root = container;
  }

  @NonNull
  public final ConstraintLayout getConstraintLayout() {
    // Both branches cast to ConstraintLayout, so this works only when the container is one. A
    // type-1 binding holding a WrapContentFrameLayout makes the cast throw.
    switch (type) {
      case 0:
        return (ConstraintLayout) container;
      default:
        return (ConstraintLayout) container;
    }
  }

  @Override
  @NonNull
  public final View getRoot() {
    switch (type) {
      case 0:
        return getConstraintLayout();
      case 1:
        return (WrapContentFrameLayout) container;
      // Any other value, say 2, falls here and is handled like type 0.
      default:
        return getConstraintLayout();
    }
  }
}
