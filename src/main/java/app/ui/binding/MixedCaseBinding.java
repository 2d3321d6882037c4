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
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
