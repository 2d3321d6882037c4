package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.soltator.views.WrapContentFrameLayout;
import androidx.viewbinding.ViewBinding;

/**
 * One binding for two layouts. Type 1 expects a WrapContentFrameLayout container, and any other
 * value expects a ConstraintLayout.
 */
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

  public FrameBinding(@NonNull ViewGroup container, @NonNull View control1,
      @NonNull View control2, @NonNull View control3, int type) {
    this.type = type;
    this.container = container;
    this.control1 = control1;
    this.control2 = control2;
    this.control3 = control3;
  }

  /**
   * Casts whatever the type is. With type 1 it throws ClassCastException unless the container is
   * also a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout getConstraintLayout() {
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
    // Unknown type values fall through to the ConstraintLayout branch. The constructor checks
    // nothing, so a mismatched container is only caught here.
    switch (type) {
      case 0:
        return getConstraintLayout();
      case 1:
        return (WrapContentFrameLayout) container;
      default:
        return getConstraintLayout();
    }
  }
}
