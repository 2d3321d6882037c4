/*
 * Gives typed access to a confirm button and a background view inside the price_range layout.
 * Unlike plain holders, it can build itself from an inflated root through bind, which looks up
 * both ids and fails fast if either is missing.
 */
package databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import soltator.web.app.R;

/**
 * Holds the id-bearing views of the price_range layout.
 */
public final class PriceRangeBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final View background;

  public PriceRangeBinding(@NonNull View rootView, @NonNull Button confirmButton,
      @NonNull View background) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.background = background;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * A missing id throws NullPointerException naming it.
   */
  @NonNull
  public static PriceRangeBinding bind(@NonNull View rootView) {
    // id always holds the id of the latest lookup, so after a break it names the view that was not
    // found.
    int id;
    // The labelled block lets each failed lookup jump straight to the single error path below
    // instead of repeating the throw.
    missingId: {
      id = R.id.confirm_button;
      Button confirmButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // Reached only once the confirm button was found; e.g. if this lookup fails, id stays
      // R.id.background and the message names background.
      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      return new PriceRangeBinding(rootView, confirmButton, background);
    }
    // Turns the numeric id into its resource name so the exception names the missing view in
    // readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
