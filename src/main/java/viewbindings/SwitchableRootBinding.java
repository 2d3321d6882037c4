/*
 * Holds a root whose layout type depends on variant: a StickyNestedScrollView for 0, a
 * RelativeLayout for 1 and a ConstraintLayout otherwise. The tag argument is stored under three
 * names, tag, decimalReviewButtons and buttonBinding, all pointing at one object.
 */
package viewbindings;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltator.helpers.StickyNestedScrollView;

public final class SwitchableRootBinding implements ViewBinding {

  public final int variant;

  @NonNull
  public final ViewGroup root;

  @NonNull
  public final Object tag;

  @NonNull
  public final View firstView;

  @NonNull
  public final View secondView;

  /** Variant 0 (the review actions): the decimal review buttons' binding, held in tag. */
  public final Object decimalReviewButtons;
  /**
   * The same object as tag and decimalReviewButtons.
   */
  public final Object buttonBinding;

  public SwitchableRootBinding(
            @NonNull ViewGroup rootView, @NonNull Object tag, @NonNull View firstView,
            @NonNull View secondView, int variant) {
    this.variant = variant;
    this.root = rootView;
    this.tag = tag;
    this.firstView = firstView;
    this.secondView = secondView;
    this.decimalReviewButtons = tag;
    this.buttonBinding = tag;
  }

  /** The bar's own layout, the root the buttons sit in. */
  public ViewGroup getLayout() {
    // Returns root typed as ViewGroup, without the variant cast that getRoot applies.
    return root;
  }

  @Override
  @NonNull
  public View getRoot() {
    switch (this.variant) {
        // These casts enforce each variant's root type; a mismatched root throws
        // ClassCastException here.
        case 0: return (StickyNestedScrollView) root;
        case 1 : return (RelativeLayout) root;
        default: return (ConstraintLayout) root;
    }
  }
}
