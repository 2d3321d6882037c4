/*
 * Gives callers direct references to the views of the profile adventures screen layout, so no view
 * lookups are needed after creation. The constructor stores each view it receives, and getRoot
 * hands back the top view passed in.
 */
package adventurebinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the id-bearing views of the profile_adventures layout.
 */
public final class ProfileAdventuresBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  /**
   * A ConstraintLayout Group: changing its visibility changes that of every view it references at
   * once.
   */
  @NonNull
  public final Group adventuresInProgressGroup;

  @NonNull
  public final Button btnShowAll;

  @NonNull
  public final View divider1;

  @NonNull
  public final ImageView ivFrance101Adventure;

  @NonNull
  public final ImageView ivItaly101Adventure;

  @NonNull
  public final ImageView ivOldAndNewAdventure;

  /**
   * Also a Group, so its referenced views are shown or hidden together.
   */
  @NonNull
  public final Group noAdventuresInProgressGroup;

  /**
   * One of two separate lists on this layout, kept apart from profileAdventuresRecyclerView below.
   */
  @NonNull
  public final RecyclerView profileActiveAdventuresRecyclerView;

  @NonNull
  public final RecyclerView profileAdventuresRecyclerView;

  public ProfileAdventuresBinding(@NonNull View rootView, @NonNull Group adventuresInProgressGroup,
      @NonNull Button btnShowAll, @NonNull View divider1, @NonNull ImageView ivFrance101Adventure,
      @NonNull ImageView ivItaly101Adventure, @NonNull ImageView ivOldAndNewAdventure,
      @NonNull Group noAdventuresInProgressGroup,
      @NonNull RecyclerView profileActiveAdventuresRecyclerView,
      @NonNull RecyclerView profileAdventuresRecyclerView) {
    this.rootView = rootView;
    this.adventuresInProgressGroup = adventuresInProgressGroup;
    this.btnShowAll = btnShowAll;
    this.divider1 = divider1;
    this.ivFrance101Adventure = ivFrance101Adventure;
    this.ivItaly101Adventure = ivItaly101Adventure;
    this.ivOldAndNewAdventure = ivOldAndNewAdventure;
    this.noAdventuresInProgressGroup = noAdventuresInProgressGroup;
    this.profileActiveAdventuresRecyclerView = profileActiveAdventuresRecyclerView;
    this.profileAdventuresRecyclerView = profileAdventuresRecyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
