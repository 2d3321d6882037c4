/*
 * Inflates the signup-details layout detached, then builds the binding in one step by passing the
 * root and seven views, each fetched through BindingViews.require, to the private constructor.
 * inflate is the only way to get an instance, and the root field is private, reachable only
 * through getRoot as a FrameLayout.
 */
package viewbindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.soltator.views.SpannableTextView;
import com.soltator.views.designcomponents.CustomTextInputFieldWithError;

import soltator.web.app.R;

/**
 * Binding for fragment_user_signup_details: the name field, terms and offers check boxes, the
 * terms text, the call to action and the loading overlay.
 */
public final class UserSignupDetailsBinding implements ViewBinding {

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView toolbarButton;

  @NonNull
  public final CustomTextInputFieldWithError inputField;

  @NonNull
  public final CheckBox termsCheckBox;

  @NonNull
  public final SpannableTextView termsText;

  @NonNull
  public final CheckBox offersCheckBox;

  @NonNull
  public final MaterialButton btnCta;

  @NonNull
  public final FrameLayout flLoading;

  private UserSignupDetailsBinding(@NonNull FrameLayout rootView,
                                   @NonNull AppCompatImageView toolbarButton,
                                   @NonNull CustomTextInputFieldWithError inputField,
                                   @NonNull CheckBox termsCheckBox,
                                   @NonNull SpannableTextView termsText,
                                   @NonNull CheckBox offersCheckBox,
                                   @NonNull MaterialButton btnCta,
                                   @NonNull FrameLayout flLoading) {
    this.rootView = rootView;
    this.toolbarButton = toolbarButton;
    this.inputField = inputField;
    this.termsCheckBox = termsCheckBox;
    this.termsText = termsText;
    this.offersCheckBox = offersCheckBox;
    this.btnCta = btnCta;
    this.flLoading = flLoading;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserSignupDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a container, so whoever adds it to
    // one has to supply them. The cast to FrameLayout throws ClassCastException if the layout's
    // root is another type.
    View root = inflater.inflate(R.layout.fragment_user_signup_details, null, false);
    // Java evaluates arguments left to right, so the views are fetched in the order listed. Each
    // must match the parameter type at its position; with two CheckBox arguments, a swap would
    // still compile.
    return new UserSignupDetailsBinding((FrameLayout) root,
        BindingViews.require(root, R.id.iv_toolbar_button),
        BindingViews.require(root, R.id.custom_view_input),
        BindingViews.require(root, R.id.cb_terms),
        BindingViews.require(root, R.id.tv_terms),
        BindingViews.require(root, R.id.cb_offers),
        BindingViews.require(root, R.id.btn_cta),
        BindingViews.require(root, R.id.fl_loading));
  }
}
