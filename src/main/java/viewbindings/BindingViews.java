package viewbindings;

import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

/** Child-view lookup for the hand-written bindings. */
public final class BindingViews {
  private BindingViews() {
  }

  /** The view with the given id under root; a missing view fails with its resource name. */
  @NonNull
  public static <T extends View> T require(@NonNull View root, @IdRes int id) {
    T view = ViewBindings.findChildViewById(root, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(root.getResources().getResourceName(id)));
    }
    return view;
  }
}
