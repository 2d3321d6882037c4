/*
 * Holds the views of a CoordinatorLayout form: a button, two text labels, two input fields with
 * error display and two constraint Groups. The constructor also stores each Group under a second
 * name. emailGroup and changeEmailGroup are therefore the same objects as the numbered groups, not
 * extra views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.soltator.views.designcomponents.CustomTextInputFieldWithError;
import androidx.viewbinding.ViewBinding;

public final class FormInputBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final Group firstGroup;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Group secondGroup;

  @NonNull
  public final CustomTextInputFieldWithError emailInput;

  @NonNull
  public final CustomTextInputFieldWithError passwordInput;

  /** The groups under the referral screen's names: the share step's and the email step's. */
  @NonNull
  public final Group emailGroup;

  @NonNull
  public final Group changeEmailGroup;

  public FormInputBinding(@NonNull CoordinatorLayout rootView, @NonNull Button button,
      @NonNull Group firstGroup, @NonNull TextView subtitleText, @NonNull TextView titleText,
      @NonNull Group secondGroup, @NonNull CustomTextInputFieldWithError emailInput,
      @NonNull CustomTextInputFieldWithError passwordInput) {
    this.rootView = rootView;
    this.button = button;
    this.firstGroup = firstGroup;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.secondGroup = secondGroup;
    this.emailInput = emailInput;
    this.passwordInput = passwordInput;
    // The mapping crosses over: emailGroup is secondGroup and changeEmailGroup is firstGroup.
    // Changing visibility through either name acts on the same Group.
    this.emailGroup = secondGroup;
    this.changeEmailGroup = firstGroup;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
