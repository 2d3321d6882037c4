package gamebinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the id-bearing views of the fragment_bubble_game layout.
 */
public final class BubbleGameBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final View game;

  @NonNull
  public final View retry;

  @NonNull
  public final View score;

  public final int variant;

  public BubbleGameBinding(@NonNull View rootView, @NonNull View game, @NonNull View retry,
      @NonNull View score, int variant) {
    this.rootView = rootView;
    this.game = game;
    this.retry = retry;
    this.score = score;
    this.variant = variant;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
