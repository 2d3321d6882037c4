/*
 * Binds the chevron image and show-all text of cta_layout by id lookup under a given root. bind
 * either returns a complete binding or throws; it never returns a partial one.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import soltator.web.app.R;

/**
 * Holds the id-bearing views of the cta_layout layout.
 */
public final class CtaLayoutBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView chevron;

  @NonNull
  public final TextView showAll;

  /**
   * bind always stores 0 here; only the public constructor can store another value.
   */
  public final int variant;

  public CtaLayoutBinding(@NonNull View rootView, @NonNull ImageView chevron,
      @NonNull TextView showAll, int variant) {
    this.rootView = rootView;
    this.chevron = chevron;
    this.showAll = showAll;
    this.variant = variant;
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
  public static CtaLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each id is assigned before its lookup, so after a break id still names the view that was not
    // found. If both views are missing, chevron is reported because it is checked first.
    missingId: {
      id = R.id.chevron;
      ImageView chevron = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (chevron == null) {
        break missingId;
      }

      id = R.id.show_all;
      TextView showAll = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (showAll == null) {
        break missingId;
      }

      // The layout has a single variant.
      return new CtaLayoutBinding(rootView, chevron, showAll, 0);
    }
    // getResourceName turns the int id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
