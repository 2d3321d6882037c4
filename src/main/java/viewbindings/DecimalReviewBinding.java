package viewbindings;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.Chip;

import databinding.ReviewChipsBinding;

/**
 * Holds the id-bearing views of the fragment_decimal_review layout.
 */
public final class DecimalReviewBinding implements ViewBinding {
  @NonNull
  public final View root;

  @NonNull
  public final AddReviewBinding addReviewContainer;

  @NonNull
  public final Guideline horizontalGuideline;

  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final Chip rating;

  @NonNull
  public final SwitchableRootBinding reviewActions;

  /** The editor's scroll view and the action buttons' bar, as the keyboard popup measures them. */
  @NonNull
  public final Content content;

  /** The action buttons and the note editor under the names the mention picker uses. */
  @NonNull
  public final SwitchableRootBinding inner;

  @NonNull
  public final AddReviewBinding editorBinding;

  /** The note editor under the name the fragment's callers use. */
  @NonNull
  public final AddReviewBinding reviewInput;

  /** The note editor and the review actions' scroll view under the names the review layout listener uses. */
  @NonNull
  public final AddReviewBinding notesSection;

  @NonNull
  public final Content scrollSection;

  /** The review action chips, as the chip group's listener compares them with the checked id. */
  @NonNull
  public final ChipBar chipBar;

  public DecimalReviewBinding(@NonNull View rootView, @NonNull AddReviewBinding addReviewBinding,
      @NonNull Guideline horizontalGuideline, @NonNull MotionLayout motionLayout,
      @NonNull Chip rating, @NonNull SwitchableRootBinding reviewActions) {
    this.root = rootView;
    this.addReviewContainer = addReviewBinding;
    this.horizontalGuideline = horizontalGuideline;
    this.motionLayout = motionLayout;
    this.rating = rating;
    this.reviewActions = reviewActions;
    this.content = new Content(addReviewBinding.rootView, reviewActions);
    this.inner = reviewActions;
    this.editorBinding = addReviewBinding;
    this.reviewInput = addReviewBinding;
    this.notesSection = addReviewBinding;
    // The layout listener measures the sticky review actions' scroll view under this name.
    this.scrollSection = new Content(reviewActions.root, reviewActions);
    ConstraintButtonBinding buttons = reviewActions.decimalReviewButtons instanceof ConstraintButtonBinding
        ? (ConstraintButtonBinding) reviewActions.decimalReviewButtons : null;
    this.chipBar = new ChipBar(new ReviewChipsBinding(reviewActions.root,
        buttons != null ? buttons.addFlavourChip : null, buttons != null ? buttons.userMentionChip : null));
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  /** The rating chip, which the rating observer reads as ratingChip. */
  @NonNull
  public Chip getRatingChip() {
    return rating;
  }

  public static final class ChipBar {
    public final ReviewChipsBinding chips;

    ChipBar(ReviewChipsBinding chips) {
      this.chips = chips;
    }
  }

  public static final class Content {
    public final View scrollView;
    public final SwitchableRootBinding buttonBar;

    Content(View scrollView, SwitchableRootBinding buttonBar) {
      this.scrollView = scrollView;
      this.buttonBar = buttonBar;
    }
  }
}
