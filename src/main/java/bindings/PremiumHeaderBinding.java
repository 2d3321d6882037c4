package bindings;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the id-bearing views of the premium_header layout.
 */
public final class PremiumHeaderBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final View rootView;

  public PremiumHeaderBinding(@NonNull View rootView, @NonNull View rootView) {
    this.rootView = rootView;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
