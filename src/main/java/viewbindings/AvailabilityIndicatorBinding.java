/*
 * Wraps an inflated availability_indicator view tree and exposes its icon, text and progress bar
 * as typed fields. bind looks up each child by id in turn and builds the binding only once all
 * three are found. The constructor is private, so bind is the only way to get an instance. getRoot
 * hands back the LinearLayout that was passed to bind.
 */
package viewbindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import soltator.web.app.R;

/**
 * Holds the id-bearing views of the availability_indicator layout.
 */
public final class AvailabilityIndicatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView indicatorIcon;

  @NonNull
  public final TextView indicatorText;

  @NonNull
  public final ProgressBar progressBar;

  private AvailabilityIndicatorBinding(@NonNull LinearLayout rootView, @NonNull ImageView indicatorIcon,
      @NonNull TextView indicatorText, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.indicatorIcon = indicatorIcon;
    this.indicatorText = indicatorText;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * A missing id throws NullPointerException naming it.
   */
  @NonNull
  public static AvailabilityIndicatorBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after any break it still holds the id that came back null.
    // For example, if the icon is found but the text is missing, id is left at R.id.indicator_text
    // and the exception names that resource.
    int id;
    missingId: {
      id = R.id.indicator_icon;
      ImageView indicatorIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (indicatorIcon == null) {
        break missingId;
      }

      id = R.id.indicator_text;
      TextView indicatorText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (indicatorText == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a LinearLayout throws
      // ClassCastException here even after all three children were found.
      return new AvailabilityIndicatorBinding((LinearLayout) rootView, indicatorIcon, indicatorText, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
