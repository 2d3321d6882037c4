package viewbindings;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the id-bearing views of the add_review layout.
 */
public final class AddReviewBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final ConstraintLayout addReviewConstraintLayout;

  @NonNull
  public final TextView remainingCharacters;

  @NonNull
  public final EditText reviewNote;

  /** The note field and its character counter under the names the mention picker uses. */
  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView counterView;

  /** The note field and its constraint layout under the names the review layout listener uses. */
  @NonNull
  public final EditText notesInput;

  @NonNull
  public final ConstraintLayout notesLayout;

  public AddReviewBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout addReviewConstraintLayout, @NonNull TextView remainingCharacters,
      @NonNull EditText reviewNote) {
    this.rootView = rootView;
    this.addReviewConstraintLayout = addReviewConstraintLayout;
    this.remainingCharacters = remainingCharacters;
    this.counterView = remainingCharacters;
    this.reviewNote = reviewNote;
    this.editText = reviewNote;
    this.notesInput = reviewNote;
    this.notesLayout = addReviewConstraintLayout;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }
}
