/*
 * Groups the views of a create-password screen so callers reach them as typed final fields instead
 * of looking each one up by id. There is no inflate or bind method here: a caller finds the eight
 * views itself and passes them to the public constructor, which stores them unchanged, and getRoot
 * hands back the root.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.soltator.views.SpannableTextView;
import com.soltator.views.designcomponents.CustomTextInputFieldWithError;

/**
 * Holds the id-bearing views of the fragment_create_password layout.
 */
public final class CreatePasswordBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final Button btnCta;

  @NonNull
  public final CustomTextInputFieldWithError customViewPassword;

  @NonNull
  public final AppCompatImageView ivToolbarButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final SpannableTextView tvSubHeader;

  @NonNull
  public final TextView tvToolbarTitle;

  public CreatePasswordBinding(@NonNull View rootView, @NonNull Button btnCta,
      @NonNull CustomTextInputFieldWithError customViewPassword,
      @NonNull AppCompatImageView ivToolbarButton, @NonNull Toolbar toolbar,
      @NonNull TextView tvHeader, @NonNull SpannableTextView tvSubHeader,
      @NonNull TextView tvToolbarTitle) {
    this.rootView = rootView;
    this.btnCta = btnCta;
    this.customViewPassword = customViewPassword;
    this.ivToolbarButton = ivToolbarButton;
    this.toolbar = toolbar;
    this.tvHeader = tvHeader;
    this.tvSubHeader = tvSubHeader;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
