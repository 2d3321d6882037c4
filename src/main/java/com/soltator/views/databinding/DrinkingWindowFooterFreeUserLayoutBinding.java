/*
 * Inflates or wraps drinking_window_footer_free_user_layout and exposes its root plus one required
 * TextView. inflate delegates to bind, which finds that TextView under the root or throws naming
 * its id.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltator.views.R;

/**
 * Holds the id-bearing views of the drinking_window_footer_free_user_layout layout.
 */
public final class DrinkingWindowFooterFreeUserLayoutBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView tvPremiumDrinkingWindow;

  /**
   * Private so that instances come only from bind, which guarantees the TextView is present.
   */
  private DrinkingWindowFooterFreeUserLayoutBinding(@NonNull View rootView,
      @NonNull TextView tvPremiumDrinkingWindow) {
    this.rootView = rootView;
    this.tvPremiumDrinkingWindow = tvPremiumDrinkingWindow;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DrinkingWindowFooterFreeUserLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrinkingWindowFooterFreeUserLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating detached and then adding keeps root as the footer's own top view; attachToParent
    // true needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.drinking_window_footer_free_user_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing id throws NullPointerException naming it.
   */
  @NonNull
  public static DrinkingWindowFooterFreeUserLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives the missing case a single exit: a null lookup breaks out with id
    // set, and the code after the block turns that id into a resource name for the exception text.
    missingId: {
      id = R.id.tv_premium_drinking_window;
      TextView tvPremiumDrinkingWindow = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPremiumDrinkingWindow == null) {
        break missingId;
      }

      return new DrinkingWindowFooterFreeUserLayoutBinding(rootView, tvPremiumDrinkingWindow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
