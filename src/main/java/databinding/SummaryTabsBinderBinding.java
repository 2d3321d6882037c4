/*
 * Gives typed access to the summary_tabs_binder layout: a chip group with a critics chip, two
 * plain views for facts and highlights, a header text and a list for the summary data. The root is
 * a CardView kept in a field named root rather than rootView.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

/**
 * Holds the id-bearing views of the summary_tabs_binder layout.
 */
public final class SummaryTabsBinderBinding implements ViewBinding {
  /**
   * Named root, unlike the rootView field of the other bindings, but it plays the same part for
   * getRoot.
   */
  @NonNull
  public final CardView root;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final Chip critics;

  @NonNull
  public final View facts;

  @NonNull
  public final TextView header;

  @NonNull
  public final View highlights;

  @NonNull
  public final RecyclerView summaryData;

  /**
   * The rootView parameter is stored in the root field; facts and highlights are both plain Views,
   * so swapping them compiles.
   */
  public SummaryTabsBinderBinding(@NonNull CardView rootView, @NonNull ChipGroup chipGroup,
      @NonNull Chip critics, @NonNull View facts, @NonNull TextView header,
      @NonNull View highlights, @NonNull RecyclerView summaryData) {
    this.root = rootView;
    this.chipGroup = chipGroup;
    this.critics = critics;
    this.facts = facts;
    this.header = header;
    this.highlights = highlights;
    this.summaryData = summaryData;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }
}
