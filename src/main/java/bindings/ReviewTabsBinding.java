/*
 * Holds the review_tabs layout's views under a CardView root: a header, an add-review text, a chip
 * group with helpful and recent chips, a nested friends-tab binding, a recycler and a constraint
 * barrier. The public constructor stores each view as passed, and getRoot returns the card typed
 * as CardView.
 */
package bindings;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.soltator.views.databinding.CustomTabFriendsBinding;

/**
 * Holds the id-bearing views of the review_tabs layout.
 */
public final class ReviewTabsBinding implements ViewBinding {
  @NonNull
  public final CardView root;

  @NonNull
  public final TextView addReview;

  /**
   * A ConstraintLayout helper that other views are positioned against; it draws nothing itself.
   */
  @NonNull
  public final Barrier barrierBottom;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final Chip chipHelpful;

  @NonNull
  public final Chip chipRecent;

  /**
   * This is a nested ViewBinding, not a view, so its getRoot gives the tab's view.
   */
  @NonNull
  public final CustomTabFriendsBinding friendsTab;

  @NonNull
  public final TextView header;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The two Chip parameters are adjacent and of one type, so the compiler does not catch a swap of
   * their order at a call site.
   */
  public ReviewTabsBinding(@NonNull CardView root, @NonNull TextView addReview,
      @NonNull Barrier barrierBottom, @NonNull ChipGroup chipGroup, @NonNull Chip chipHelpful,
      @NonNull Chip chipRecent, @NonNull CustomTabFriendsBinding friendsTab,
      @NonNull TextView header, @NonNull RecyclerView recyclerView) {
    this.root = root;
    this.addReview = addReview;
    this.barrierBottom = barrierBottom;
    this.chipGroup = chipGroup;
    this.chipHelpful = chipHelpful;
    this.chipRecent = chipRecent;
    this.friendsTab = friendsTab;
    this.header = header;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }
}
