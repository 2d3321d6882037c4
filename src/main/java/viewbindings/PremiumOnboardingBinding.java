/*
 * Holds a frame-layout root together with a fragment container and a success layout, stored once
 * and exposed as public fields.
 */
package viewbindings;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the id-bearing views of the activity_premium_onboarding layout.
 */
public final class PremiumOnboardingBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentContainerView;

  @NonNull
  public final ConstraintLayout succeedLayout;

  /**
   * The parameter named databinding is what becomes fragmentContainerView; the root is typed
   * FrameLayout both here and in getRoot.
   */
  public PremiumOnboardingBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentContainerView databinding, @NonNull ConstraintLayout succeedLayout) {
    this.rootView = rootView;
    this.fragmentContainerView = databinding;
    this.succeedLayout = succeedLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
