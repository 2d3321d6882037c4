/*
 * Holds the views of a ConstraintLayout screen: two Material buttons, two custom text input fields
 * with error display, a loading frame, a logo, an error row and a nested CtaLayoutBinding. The
 * constructor copies its twelve arguments into fields, renaming three of them, and getRoot returns
 * the layout. No lookup by id happens here, so the caller supplies every child already found.
 */
package viewbindings;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.soltator.views.designcomponents.CustomTextInputFieldWithError;

import layouts.CtaLayoutBinding;

public final class TextInputBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final MaterialButton secondaryButton;

  @NonNull
  public final CustomTextInputFieldWithError emailInput;

  @NonNull
  public final CustomTextInputFieldWithError passwordInput;

  @NonNull
  public final View divider;

  @NonNull
  public final View overlay;

  @NonNull
  public final FrameLayout loadingFrame;

  @NonNull
  public final AppCompatImageView logo;

  /**
   * A nested binding rather than a view; its own root and children are reached through it.
   */
  @NonNull
  public final CtaLayoutBinding ratingView;

  @NonNull
  public final LinearLayout errorContainer;

  @NonNull
  public final TextView errorLabel;

  public TextInputBinding(@NonNull ConstraintLayout layout, @NonNull MaterialButton primaryButton,
                           @NonNull MaterialButton primaryButtonGlass,
                           @NonNull CustomTextInputFieldWithError emailInput,
                           @NonNull CustomTextInputFieldWithError passwordInput,
                           @NonNull View dividerLine,
                           @NonNull View overlay, @NonNull FrameLayout loadingFrame,
                           @NonNull AppCompatImageView logo,
                           @NonNull CtaLayoutBinding ratingView,
                           @NonNull LinearLayout errorContainer,
                           @NonNull TextView errorText) {
    this.layout = layout;
    this.primaryButton = primaryButton;
    // The parameter primaryButtonGlass is stored as secondaryButton. Likewise, dividerLine becomes
    // divider and errorText becomes errorLabel below.
    this.secondaryButton = primaryButtonGlass;
    this.emailInput = emailInput;
    this.passwordInput = passwordInput;
    this.divider = dividerLine;
    this.overlay = overlay;
    this.loadingFrame = loadingFrame;
    this.logo = logo;
    this.ratingView = ratingView;
    this.errorContainer = errorContainer;
    this.errorLabel = errorText;
  }

  @NonNull
  @Override
  public View getRoot() {
    return layout;
  }
}
