/*
 * Wraps a RelativeLayout root that holds a progress bar and a message text. bind looks both
 * children up by id under the given root and builds the binding. If a child is not found, it
 * throws and names the first id it could not find.
 */
package viewbindings;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import soltator.web.app.R;

public final class LoadingBinding implements ViewBinding {

  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView message;

  public LoadingBinding(@NonNull RelativeLayout rootView, @NonNull TextView message) {
    this.root = rootView;
    this.message = message;
  }

  @NonNull
  @Override
  public View getRoot() {
    return root;
  }

  @NonNull
  public static LoadingBinding bind(@NonNull View rootView) {
      // The cast runs before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException even when both children exist.
      RelativeLayout layout = (RelativeLayout) rootView;
      int id = R.id.txtLoadingMessage;
      // The progress bar is only checked for presence; it is not kept in the binding.
      if (((ProgressBar) ViewBindings.findChildViewById(rootView, R.id.progressBar)) != null) {
        id = R.id.txtLoadingMessage;
        TextView message = (TextView) ViewBindings.findChildViewById(rootView, R.id.txtLoadingMessage);
        if (message != null) {
          return new LoadingBinding(layout, message);
        }
      } else {
        // The progress bar is missing, so the error reports its id rather than the message's id,
        // and the message is never looked up.
        id = R.id.progressBar;
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
