/*
 * Keeps the notification-consent screen's views: a constraint-layout root, a front layout, a back
 * text view, a shade view, and continue and decline buttons. The constructor stores each argument
 * unchanged, and getRoot returns the root typed as ConstraintLayout, so callers reach constraint
 * methods directly.
 */
package viewbindings;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Holds the id-bearing views of the activity_notification_consent layout.
 */
public final class NotificationConsentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView backNotification;

  @NonNull
  public final MaterialButton btnContinue;

  @NonNull
  public final MaterialButton btnNoThanks;

  @NonNull
  public final ConstraintLayout frontNotification;

  @NonNull
  public final View shade;

  /**
   * Six arguments map to fields by position alone; two share ConstraintLayout and two share
   * MaterialButton, so swapping either pair still compiles but binds the wrong views.
   */
  public NotificationConsentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView backNotification, @NonNull MaterialButton btnContinue,
      @NonNull MaterialButton btnNoThanks, @NonNull ConstraintLayout frontNotification,
      @NonNull View shade) {
    this.rootView = rootView;
    this.backNotification = backNotification;
    this.btnContinue = btnContinue;
    this.btnNoThanks = btnNoThanks;
    this.frontNotification = frontNotification;
    this.shade = shade;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
