/*
 * Binds either of two layouts, chosen by constructor: variant 1 has a MaterialCardView root and
 * variant 0 a CoordinatorLayout root. Both constructors fill the same generic fields, firstView
 * through eighthView, by position, so a field's runtime type depends on the variant. Only variant
 * 0 sets ninthView. The getters read variant 0's views by casting those fields, and getRoot casts
 * root to the variant's layout type.
 */
package viewbindings;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.card.MaterialCardView;
import com.soltator.views.databinding.WinedetailsDecimalRatingIncludeBinding;

/**
 * Binding with two variants: 0 has a CoordinatorLayout root, 1 a MaterialCardView root.
 */
public final class DualLayoutBinding implements ViewBinding {

  /**
   * 0 for the CoordinatorLayout constructor and 1 for the MaterialCardView one. getRoot chooses
   * its cast by this value.
   */
  public final int variant;

  @NonNull
  public final ViewGroup root;

  /**
   * Typed Object because it holds an OfflineBinding in variant 1 and a ContentLoadingProgressBar
   * in variant 0.
   */
  @NonNull
  public final Object firstView;

  @NonNull
  public final Object secondView;

  @NonNull
  public final View thirdView;

  @NonNull
  public final RecyclerView fourthView;

  @NonNull
  public final ViewGroup fifthView;

  @NonNull
  public final ImageView sixthView;

  @NonNull
  public final View seventhView;

  @NonNull
  public final View eighthView;

  // Only set by the CoordinatorLayout variant.
  public View ninthView;

  public DualLayoutBinding(@NonNull MaterialCardView rootView,
                            @NonNull ImageView firstView,
                            @NonNull View secondView,
                            @NonNull Button thirdView,
                            @NonNull EditText fourthView,
                            @NonNull OfflineBinding fifthView,
                            @NonNull ConstraintLayout sixthView,
                            @NonNull RecyclerView seventhView,
                            @NonNull ConstraintLayout eighthView) {
    this.variant = 1;
    this.root = rootView;
    // Arguments are stored out of order. For example, firstView goes to sixthView, secondView to
    // thirdView and thirdView to seventhView.
    this.sixthView = firstView;
    this.thirdView = secondView;
    this.seventhView = thirdView;
    this.eighthView = fourthView;
    this.firstView = fifthView;
    this.secondView = sixthView;
    this.fourthView = seventhView;
    this.fifthView = eighthView;
  }

  public DualLayoutBinding(@NonNull CoordinatorLayout rootView,
                            @NonNull AppBarLayout firstView,
                            @NonNull ContentLoadingProgressBar secondView,
                            @NonNull CoordinatorLayout thirdView,
                            @NonNull WinedetailsDecimalRatingIncludeBinding fourthView,
                            @NonNull View fifthView, @NonNull View sixthView,
                            @NonNull RecyclerView seventhView,
                            @NonNull Toolbar eighthView, @NonNull ImageView ninthView) {
    this.variant = 0;
    this.root = rootView;
    // In variant 0 the app bar lands in eighthView, the toolbar in fifthView and the ImageView in
    // sixthView. The getters below cast those fields.
    this.eighthView = firstView;
    this.firstView = secondView;
    this.seventhView = thirdView;
    this.secondView = fourthView;
    this.thirdView = fifthView;
    this.ninthView = sixthView;
    this.fourthView = seventhView;
    this.fifthView = eighthView;
    this.sixthView = ninthView;
  }

  // Variant 0 (the wine page): its views under the names that page reads them by.
  public RecyclerView getRecycler() { return fourthView; }

  /**
   * Works only in variant 0. In variant 1, fifthView holds a ConstraintLayout, so this cast throws
   * ClassCastException.
   */
  public Toolbar getToolbar() { return (Toolbar) fifthView; }

  /**
   * eighthView holds the AppBarLayout in variant 0 and the EditText in variant 1, so this cast
   * succeeds only in variant 0.
   */
  public AppBarLayout getEditText() { return (AppBarLayout) eighthView; }

  public WinedetailsDecimalRatingIncludeBinding getBody() { return (WinedetailsDecimalRatingIncludeBinding) secondView; }

  public ContentLoadingProgressBar getProgressBar() { return (ContentLoadingProgressBar) firstView; }

  @NonNull
  @Override
  public View getRoot() {
    switch (this.variant) {
        case 0 : return (CoordinatorLayout) root;
        default: return (MaterialCardView) root;
    }
  }
}
