/*
 * View binding for a layout whose root is a SwitchCompat, exposed both as rootView and as
 * filterSwitch.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the id-bearing views of the checkbox layout.
 */
public final class CheckboxBinding implements ViewBinding {
  @NonNull
  public final SwitchCompat rootView;

  @NonNull
  public final SwitchCompat filterSwitch;

  public CheckboxBinding(@NonNull SwitchCompat rootView, @NonNull SwitchCompat filterSwitch) {
    this.rootView = rootView;
    this.filterSwitch = filterSwitch;
  }

  /**
   * Returns the switch typed as SwitchCompat rather than View.
   */
  @Override
  @NonNull
  public SwitchCompat getRoot() {
    return rootView;
  }
}
