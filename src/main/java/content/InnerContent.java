package content;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** Binding of the content nested in a RelativeRootBinding: its root view only. */
public final class InnerContent implements ViewBinding {

  @NonNull
  public final View root;

  public InnerContent(@NonNull View root) {
    this.root = root;
  }

  @NonNull
  @Override
  public View getRoot() {
    return root;
  }
}
