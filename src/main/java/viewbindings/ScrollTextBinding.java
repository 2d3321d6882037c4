/*
 * Binds a ScrollView root that holds one TextView. The constructor keeps both, getRoot returns the
 * ScrollView, and textView gives direct access to the text.
 */
package viewbindings;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ScrollTextBinding implements ViewBinding {

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textView;

  public ScrollTextBinding(@NonNull ScrollView scrollView, @NonNull TextView textView) {
    this.scrollView = scrollView;
    this.textView = textView;
  }

  @NonNull
  @Override
  public View getRoot() {
    return scrollView;
  }
}
