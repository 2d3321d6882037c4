/*
 * Binds a ScrollView root around a single SpannableTextView. The constructor keeps both
 * references, and getRoot returns the ScrollView, so the text view is reached through
 * spannableText rather than by an id lookup.
 */
package viewbindings;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.soltator.views.SpannableTextView;

public final class ScrollSpannableBinding implements ViewBinding {

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final SpannableTextView spannableText;

  public ScrollSpannableBinding(@NonNull ScrollView scrollView,
                                 @NonNull SpannableTextView spannableText) {
    this.scrollView = scrollView;
    this.spannableText = spannableText;
  }

  @NonNull
  @Override
  public View getRoot() {
    return scrollView;
  }
}
