/*
 * Holds one of two layouts. Variant 1 is a ViewFlipper with a list and a nested
 * OfflineScreenBinding; variant 0 is a ConstraintLayout with a button and a text. bind builds only
 * variant 0, finding the button and the text by id under the root. Fields are typed loosely
 * (ViewGroup, Object) so both constructors can fill them, and getRoot casts root back to the
 * variant's type.
 */
package viewbindings;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltator.views.databinding.OfflineScreenBinding;

import soltator.web.app.R;

public final class OfflineBinding implements ViewBinding {

  public final int variant;

  @NonNull
  public final ViewGroup root;

  @NonNull
  public final ViewGroup container;

  @NonNull
  public final Object secondView;

  @NonNull
  public final View emptyView;

  /** The retry part: the nested OfflineScreenBinding in variant 1, the Button in variant 0. */
  @NonNull
  public final Object retryButton;

  public OfflineBinding(@NonNull ViewFlipper rootView, @NonNull ListView secondView,
                         @NonNull OfflineScreenBinding thirdView,
                         @NonNull ViewFlipper fourthView) {
    this.variant = 1;
    this.root = rootView;
    this.container = secondView;
    this.secondView = thirdView;
    this.emptyView = fourthView;
    // In this variant secondView and retryButton hold the same nested binding object.
    this.retryButton = thirdView;
  }

  public OfflineBinding(@NonNull ConstraintLayout rootView, @NonNull Button firstView,
                         @NonNull ConstraintLayout secondView,
                         @NonNull TextView thirdView) {
    this.variant = 0;
    this.root = rootView;
    this.secondView = firstView;
    this.container = secondView;
    this.emptyView = thirdView;
    this.retryButton = firstView;
  }

  @NonNull
  public static OfflineBinding bind(@NonNull View rootView) {
      // id names the view being looked up, so the exception reports the first one missing. If the
      // button is absent, the text is never searched.
      int id = R.id.tv_no_result;
      Button firstView = (Button) ViewBindings.findChildViewById(rootView, R.id.btn_try_new_search);
      if (firstView != null) {
        // The root is cast only after the button is found, and the cast throws ClassCastException
        // if the root is not a ConstraintLayout.
        ConstraintLayout containerView = (ConstraintLayout) rootView;

        id = R.id.tv_no_result;
        TextView viewView = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_no_result);
        if (viewView != null) {
          // The root is passed as both rootView and secondView, so in bound instances root and
          // container are the same ConstraintLayout.
          return new OfflineBinding(containerView, firstView, containerView, viewView);
        }
      } else {
        id = R.id.btn_try_new_search;
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

  @NonNull
  @Override
  public View getRoot() {
    switch (this.variant) {
        case 0 : return (ConstraintLayout) root;
        default: return (ViewFlipper) root;
    }
  }
}
