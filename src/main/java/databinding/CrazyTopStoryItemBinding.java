/*
 * Holds a story item's alias and title texts, a label image with its FrameLayout container, a
 * premium badge and a user image. It is filled only through the public constructor with views the
 * caller has already located.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the id-bearing views of the crazy_top_story_item layout.
 */
public final class CrazyTopStoryItemBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView alias;

  @NonNull
  public final ImageView label;

  @NonNull
  public final FrameLayout labelContainer;

  @NonNull
  public final ImageView premiumBadge;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView user;

  /**
   * label, premiumBadge and user are all ImageViews, so argument order alone separates them and
   * the compiler cannot catch a mix-up.
   */
  public CrazyTopStoryItemBinding(@NonNull View rootView, @NonNull TextView alias,
      @NonNull ImageView label, @NonNull FrameLayout labelContainer,
      @NonNull ImageView premiumBadge, @NonNull TextView title, @NonNull ImageView user) {
    this.rootView = rootView;
    this.alias = alias;
    this.label = label;
    this.labelContainer = labelContainer;
    this.premiumBadge = premiumBadge;
    this.title = title;
    this.user = user;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
