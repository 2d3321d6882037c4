/*
 * Wraps a coordinator layout root and one frame layout child, and getRoot returns the coordinator.
 * The constructor also receives a card view, a button and a text view but keeps no reference to
 * them, so after construction only the two stored views can be reached through this object.
 */
package ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;

public final class CoordinatorFrameBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootAdoptedChild;

  @NonNull
  public final FrameLayout adapterTrialLayout;
  public CoordinatorFrameBinding(@NonNull CoordinatorLayout rootAdoptedChild,
      @NonNull FrameLayout adapterTrialLayout, @NonNull MaterialCardView adapterTrialCardView,
      @NonNull Button adapterTrialToggleButton, @NonNull TextView adapterTrialDescription) {
    this.rootAdoptedChild = rootAdoptedChild;
    this.adapterTrialLayout = adapterTrialLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootAdoptedChild;
  }
}
