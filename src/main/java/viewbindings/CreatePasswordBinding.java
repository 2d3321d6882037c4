/*
 * Holds the fragment_create_password views: a call-to-action button, two
 * CustomTextInputFieldWithError fields and a divider under a ConstraintLayout root. Everything is
 * passed to the public constructor and stored as given, with no lookup here.
 */
package viewbindings;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltator.views.designcomponents.CustomTextInputFieldWithError;

/**
 * Holds the id-bearing views of the fragment_create_password layout.
 */
public final class CreatePasswordBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnCta;

  @NonNull
  public final CustomTextInputFieldWithError customViewPassword;

  @NonNull
  public final CustomTextInputFieldWithError customViewRepeatPassword;

  @NonNull
  public final View divider;

  /**
   * customViewPassword and customViewRepeatPassword share a type, so swapping the two arguments
   * compiles but wires each field to the other input.
   */
  public CreatePasswordBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCta,
      @NonNull CustomTextInputFieldWithError customViewPassword,
      @NonNull CustomTextInputFieldWithError customViewRepeatPassword, @NonNull View divider) {
    this.rootView = rootView;
    this.btnCta = btnCta;
    this.customViewPassword = customViewPassword;
    this.customViewRepeatPassword = customViewRepeatPassword;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
