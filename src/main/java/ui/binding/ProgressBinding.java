/*
 * Wraps a layout whose root is a single progress bar; that bar is the only stored view and is what
 * getRoot returns.
 */
package ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

// View binding for a progress bar
public final class ProgressBinding implements ViewBinding {
  @NonNull
  public final ProgressBar rootAdoptedChild;

  public ProgressBinding(@NonNull ProgressBar rootAdoptedChild) {
    this.rootAdoptedChild = rootAdoptedChild;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootAdoptedChild;
  }
}
