package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.soltator.views.MixedCaseBottlesView;

/**
 * Holds the id-bearing views of the activity_mixed_case layout.
 */
public final class MixedCaseBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final Button goToMyOrders;

  @NonNull
  public final TextView message;

  @NonNull
  public final MixedCaseBottlesView mixedCaseView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView trackYourOrder;

  @NonNull
  public final Button whatsInTheCase;

  /** rootView and goToMyOrders under the names the club delivery card uses. */
  @NonNull
  public final View root;

  @NonNull
  public final Button button;

  public MixedCaseBinding(@NonNull View rootView, @NonNull Button goToMyOrders,
      @NonNull TextView message, @NonNull MixedCaseBottlesView mixedCaseView,
      @NonNull TextView title, @NonNull TextView trackYourOrder, @NonNull Button whatsInTheCase) {
    this.rootView = rootView;
    this.goToMyOrders = goToMyOrders;
    this.message = message;
    this.mixedCaseView = mixedCaseView;
    this.title = title;
    this.trackYourOrder = trackYourOrder;
    this.whatsInTheCase = whatsInTheCase;
    this.root = rootView;
    this.button = goToMyOrders;
  }

  /**
   * For the club delivery card (binder_mixed_case), which has only the orders button and the case
   * view; the text views of the other card are null here.
   */
  public MixedCaseBinding(@NonNull View rootView, @NonNull Button button,
      @NonNull MixedCaseBottlesView mixedCaseView) {
    this(rootView, button, null, mixedCaseView, null, null, null);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
