/*
 * Binds the activity_premium_si_su layout: inflate creates the layout and hands its root to bind,
 * which finds two views under it in order and builds the binding through the private constructor.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import soltator.web.app.R;

/**
 * Holds the id-bearing views of the activity_premium_si_su layout.
 */
public final class PremiumSiSuBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  /**
   * Typed as plain View, so callers cast it for anything more specific.
   */
  @NonNull
  public final View premiumFeatureAdapter;

  @NonNull
  public final TextView continueButton;

  private PremiumSiSuBinding(@NonNull View rootView, @NonNull View premiumFeatureAdapter,
      @NonNull TextView continueButton) {
    this.rootView = rootView;
    this.premiumFeatureAdapter = premiumFeatureAdapter;
    this.continueButton = continueButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PremiumSiSuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PremiumSiSuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is passed as false so the call returns the layout root, which bind needs; a requested
    // attach is done by addView.
    View root = inflater.inflate(R.layout.activity_premium_si_su, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing id throws NullPointerException naming it.
   */
  @NonNull
  public static PremiumSiSuBinding bind(@NonNull View rootView) {
    int id;
    // The ids are checked in order, premium_feature_adapter first; id holds the last one tried, so
    // a break reports the first view not found.
    missingId: {
      id = R.id.premium_feature_adapter;
      View premiumFeatureAdapter = ViewBindings.findChildViewById(rootView, id);
      if (premiumFeatureAdapter == null) {
        break missingId;
      }

      id = R.id.continue_button;
      // A view with this id that is not a TextView fails the cast with ClassCastException instead
      // of the missing-view error.
      TextView continueButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      return new PremiumSiSuBinding(rootView, premiumFeatureAdapter, continueButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
