/*
 * Holds the views of a ConstraintLayout price block: three divider views, a mixed-case bottles
 * view, five FancyPriceView price slots, two labels, a separator, a constraint Group, a note and a
 * button. It has a single layout and no type, so every field keeps the class it is declared with
 * and needs no cast. DetailsBinding stores an instance of this class as priceContent in its type-0
 * variant, where a caller must cast it back from Object.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.soltator.views.FancyPriceView;
import com.soltator.views.MixedCaseBottlesView;
import androidx.viewbinding.ViewBinding;

public final class PriceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View topDivider;

  @NonNull
  public final View middleDivider;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final MixedCaseBottlesView mixedCaseView;

  @NonNull
  public final FancyPriceView firstPrice;

  @NonNull
  public final FancyPriceView secondPrice;

  @NonNull
  public final FancyPriceView thirdPrice;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final FancyPriceView fourthPrice;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final FancyPriceView fifthPrice;

  @NonNull
  public final View separatorView;

  @NonNull
  public final Group priceGroup;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final Button actionButton;

  public PriceBinding(@NonNull ConstraintLayout rootView, @NonNull View topDivider,
      @NonNull View middleDivider, @NonNull View bottomDivider,
      @NonNull MixedCaseBottlesView mixedCaseView, @NonNull FancyPriceView firstPrice,
      @NonNull FancyPriceView secondPrice, @NonNull FancyPriceView thirdPrice,
      @NonNull TextView firstLabel, @NonNull FancyPriceView fourthPrice,
      @NonNull TextView secondLabel, @NonNull FancyPriceView fifthPrice,
      @NonNull View separatorView, @NonNull Group priceGroup, @NonNull TextView noteText,
      @NonNull Button actionButton) {
    // The constructor only stores each argument. It looks nothing up and checks nothing, so the
    // fields are exactly the views passed in.
    this.rootView = rootView;
    this.topDivider = topDivider;
    this.middleDivider = middleDivider;
    this.bottomDivider = bottomDivider;
    this.mixedCaseView = mixedCaseView;
    this.firstPrice = firstPrice;
    this.secondPrice = secondPrice;
    this.thirdPrice = thirdPrice;
    this.firstLabel = firstLabel;
    this.fourthPrice = fourthPrice;
    this.secondLabel = secondLabel;
    this.fifthPrice = fifthPrice;
    this.separatorView = separatorView;
    this.priceGroup = priceGroup;
    this.noteText = noteText;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns the ConstraintLayout; the prices, labels, group and button are reached through the
    // public fields.
    return rootView;
  }
}
