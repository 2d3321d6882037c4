/*
 * Typed access to the bubble game's views and an int variant, all stored as given. The getters
 * return the same fields under other names. Only the game-over overlay is looked up by id on each
 * call.
 */
package gamebinding;

import android.view.View;
import android.widget.TextView;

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

  /** The overlay shown over the game once it is over. */
  public View getGameOverLayout() {
    // findViewById searches rootView's tree on every call and returns null when no view has that
    // id.
    return rootView.findViewById(soltator.web.app.R.id.game_over_layout);
  }

  @NonNull
  public View getRestartButton() {
    return retry;
  }

  @NonNull
  public TextView getScoreText() {
    // The cast throws ClassCastException if the score view is not a TextView.
    return (TextView) score;
  }

  @NonNull
  public View getGameView() {
    return game;
  }
}
