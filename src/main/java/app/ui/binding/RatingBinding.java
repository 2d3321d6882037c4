/*
 * Wraps either of two rating layouts behind shared fields, with type fixed by whichever
 * constructor is used. Type 0 is a ConstraintLayout of labels and a checkbox, also exposed through
 * the taste-questionnaire fields. Type 1 is a CoordinatorLayout holding a nested
 * CoordinatorLayout, a DecimalRatingView, a chip and a button, with its container exposed as
 * rootLayout. Each set of extra names is assigned by only one constructor, so the names of the
 * other variant stay null.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.chip.Chip;
import com.soltator.views.DecimalRatingView;
import androidx.viewbinding.ViewBinding;

public final class RatingBinding implements ViewBinding {
  // Selects which layout variant this binding wraps.
  public final int type;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final View firstGroup;

  @NonNull
  public final View secondGroup;

  @NonNull
  public final View outerView;

  @NonNull
  public final View checkBoxView;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final View innerView;

  @NonNull
  public final View ratingBar;

  @NonNull
  public final TextView chipText;

  /** Type 0 (the taste questionnaire) under its own names; null for type 1. */
  public TextView dessert;
  public TextView fortified;
  public CheckBox otherTypes;
  public TextView red;
  public TextView rose;
  public TextView sparkling;
  public TextView white;

  /** Type 1 (the decimal rating): the bottom sheet that carries the sheet behaviour; null for type 0. */
  public View rootLayout;

  public RatingBinding(@NonNull ConstraintLayout container, @NonNull TextView labelText,
      @NonNull TextView nameText, @NonNull Group firstGroup, @NonNull Group secondGroup,
      @NonNull TextView outerView, @NonNull CheckBox checkBoxView, @NonNull TextView priceText,
      @NonNull TextView innerView, @NonNull TextView ratingBar, @NonNull TextView chipText) {
    // Here outerView, innerView, ratingBar and priceText are TextViews and checkBoxView is the
    // CheckBox, so the View-typed fields need casts that match this variant.
    this.type = 0;
    this.container = container;
    this.labelText = labelText;
    this.nameText = nameText;
    this.firstGroup = firstGroup;
    this.secondGroup = secondGroup;
    this.outerView = outerView;
    this.checkBoxView = checkBoxView;
    this.priceText = priceText;
    this.innerView = innerView;
    this.ratingBar = ratingBar;
    this.chipText = chipText;
    // The seven names map in order onto labelText, nameText, checkBoxView, priceText, innerView,
    // ratingBar and chipText.
    this.dessert = labelText;
    this.fortified = nameText;
    this.otherTypes = checkBoxView;
    this.red = priceText;
    this.rose = innerView;
    this.sparkling = ratingBar;
    this.white = chipText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    switch (type) {
      case 0:
        return container;
      default:
        // Any type other than 0 casts outerView to CoordinatorLayout. Only type 1 stores one
        // there; type 0 keeps a TextView in that field.
        return (CoordinatorLayout) outerView;
    }
  }

  public RatingBinding(@NonNull CoordinatorLayout outerView, @NonNull Button priceText,
      @NonNull ConstraintLayout container, @NonNull CoordinatorLayout innerView,
      @NonNull DecimalRatingView ratingBar, @NonNull Chip chipText, @NonNull View firstGroup,
      @NonNull View secondGroup, @NonNull View checkBoxView, @NonNull TextView labelText,
      @NonNull TextView nameText) {
    this.type = 1;
    this.outerView = outerView;
    this.priceText = priceText;
    this.container = container;
    this.innerView = innerView;
    this.ratingBar = ratingBar;
    this.chipText = chipText;
    this.firstGroup = firstGroup;
    this.secondGroup = secondGroup;
    this.checkBoxView = checkBoxView;
    this.labelText = labelText;
    this.nameText = nameText;
    // rootLayout is the same ConstraintLayout as container, not a separate view.
    this.rootLayout = container;
  }
}
