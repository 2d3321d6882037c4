/*
 * Holds the views of one ConstraintLayout-rooted layout for a view binding, along with a variant
 * number the caller supplies. The constructor stores each view under one or two public final
 * names, so several fields refer to the same object. getRoot returns the layout whatever the
 * variant is.
 */
package viewbindings;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ConstraintButtonBinding implements ViewBinding {

  /**
   * Set by the caller. getRoot's switch has only a default branch, so this value never changes
   * what getRoot returns.
   */
  public final int variant;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final Button thirdView;

  @NonNull
  public final View panel;

  @NonNull
  public final View panelTop;

  @NonNull
  public final View panelMiddle;

  @NonNull
  public final View panelBottom;

  @NonNull
  public final TextView label;

  /** Variant 1 (the decimal review buttons) under its own names. */
  public final View addFlavourChip;
  public final View chipGroup;
  public final View userMentionChip;

  public ConstraintButtonBinding(@NonNull ConstraintLayout rootView, @NonNull Button firstView,
                                  @NonNull View secondView, @NonNull View thirdView,
                                  @NonNull View fourthView, @NonNull View fifthView,
                                  @NonNull TextView sixthView, int variant) {
    this.variant = variant;
    this.layout = rootView;
    // The Button parameter firstView is stored in the field named thirdView. The View parameter
    // thirdView goes to panelTop.
    this.thirdView = firstView;
    this.panel = secondView;
    this.panelTop = thirdView;
    this.panelMiddle = fourthView;
    this.panelBottom = fifthView;
    this.label = sixthView;
    // These three fields refer to the same objects as thirdView, panel and label, taken from
    // firstView, secondView and sixthView.
    this.addFlavourChip = firstView;
    this.chipGroup = secondView;
    this.userMentionChip = sixthView;
  }

  @NonNull
  public ConstraintLayout getLayout() {
    return layout;
  }

  @NonNull
  @Override
  public View getRoot() {
    switch (this.variant) {
        default: return layout;
    }
  }
}
