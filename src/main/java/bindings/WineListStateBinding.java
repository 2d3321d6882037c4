/*
 * Gives typed access to the views of the wine_list_state layout. The constructor stores the ten
 * views it is handed and finds four more (the review container, coordinator, overlay and submit
 * views) by id inside the root. The root must therefore already hold the inflated layout when the
 * binding is built, and getRoot hands back that same root.
 */
package bindings;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import soltator.web.app.R;

/**
 * Holds the id-bearing views of the wine_list_state layout.
 */
public final class WineListStateBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final NestedScrollView bottomSheet;

  @NonNull
  public final TextView charactersLeft;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final EditText reviewNote;

  @NonNull
  public final ImageView storyImage;

  @NonNull
  public final CardView storyImageContainer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View toolbarBackground;

  @NonNull
  public final ImageView userMention;

  /** The note and its rating, faded in once the story's picture is there. */
  @NonNull
  public final View contentView;

  @NonNull
  public final View containerLayout;

  /** Covers the screen while the picture loads. */
  @NonNull
  public final View overlayView;

  /** Posts the story; half transparent until a picture is added. */
  @NonNull
  public final View submitView;

  /**
   * Stores each argument in the field of the same name; no view is checked or changed here.
   */
  public WineListStateBinding(@NonNull View rootView, @NonNull NestedScrollView bottomSheet,
      @NonNull TextView charactersLeft, @NonNull ImageView profileImage,
      @NonNull EditText reviewNote, @NonNull ImageView storyImage,
      @NonNull CardView storyImageContainer, @NonNull Toolbar toolbar,
      @NonNull View toolbarBackground, @NonNull ImageView userMention) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.charactersLeft = charactersLeft;
    this.profileImage = profileImage;
    this.reviewNote = reviewNote;
    this.storyImage = storyImage;
    this.storyImageContainer = storyImageContainer;
    this.toolbar = toolbar;
    this.toolbarBackground = toolbarBackground;
    this.userMention = userMention;
    // These four are searched for in rootView's own view tree, so each is found only if the layout
    // under the root holds a view with that id.
    this.contentView = rootView.findViewById(R.id.review_container);
    this.containerLayout = rootView.findViewById(R.id.coordinator);
    this.overlayView = rootView.findViewById(R.id.overlay_view);
    this.submitView = rootView.findViewById(R.id.submit_view);
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the same root view that was passed to the constructor, as the ViewBinding contract
    // asks.
    return rootView;
  }
}
