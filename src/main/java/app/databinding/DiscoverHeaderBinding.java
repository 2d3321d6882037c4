/*
 * Pairs a header root view with its title text and show-more image. All three come in through the
 * public constructor, and getRoot returns the root as stored.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.soltator.views.SpannableTextView;

/**
 * Holds the id-bearing views of the discover_header layout.
 */
public final class DiscoverHeaderBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView imgShowMore;

  @NonNull
  public final SpannableTextView title;

  /**
   * Arguments are stored as given, with no lookup or null check.
   */
  public DiscoverHeaderBinding(@NonNull View rootView, @NonNull ImageView imgShowMore,
      @NonNull SpannableTextView title) {
    this.rootView = rootView;
    this.imgShowMore = imgShowMore;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
