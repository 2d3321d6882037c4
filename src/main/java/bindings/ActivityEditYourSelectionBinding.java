/*
 * Holds the activity_edit_your_selection layout's views: a button, a nested fullscreen progress
 * binding, a recycler, a toolbar and a sub-header text. The public constructor stores each view as
 * passed, doing no lookups or checks.
 */
package bindings;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.soltator.views.SpannableTextView;
import com.soltator.views.databinding.ProgressBarFullscreenBinding;

/**
 * Holds the id-bearing views of the activity_edit_your_selection layout.
 */
public final class ActivityEditYourSelectionBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final Button btnWhatYouLike;

  /**
   * This is another ViewBinding, not a view, so its own getRoot is needed to reach the progress
   * view.
   */
  @NonNull
  public final ProgressBarFullscreenBinding progressContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final SpannableTextView txtSubHeader;

  /**
   * The caller finds and supplies every view and the constructor only assigns them, so their
   * non-null state rests on the caller.
   */
  public ActivityEditYourSelectionBinding(@NonNull View rootView, @NonNull Button btnWhatYouLike,
      @NonNull ProgressBarFullscreenBinding progressContainer, @NonNull RecyclerView recyclerView,
      @NonNull Toolbar toolbar, @NonNull SpannableTextView txtSubHeader) {
    this.rootView = rootView;
    this.progressContainer = progressContainer;
    this.btnWhatYouLike = btnWhatYouLike;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.txtSubHeader = txtSubHeader;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
