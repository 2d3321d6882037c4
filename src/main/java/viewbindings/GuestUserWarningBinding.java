/*
 * Inflates fragment_guest_user_warning and binds its toolbar button, two choice buttons and a
 * loading FrameLayout. inflate is the only way to get an instance, since the constructor is
 * private and there is no bind. Each child is fetched with BindingViews.require, whose type
 * argument is inferred from the matching constructor parameter.
 */
package viewbindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import soltator.web.app.R;

/**
 * Binding for fragment_guest_user_warning: toolbar button, the two choices and the loading overlay.
 */
public final class GuestUserWarningBinding implements ViewBinding {

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView toolbarButton;

  @NonNull
  public final MaterialButton continueAsGuestButton;

  @NonNull
  public final MaterialButton createAccountButton;

  @NonNull
  public final FrameLayout flLoading;

  private GuestUserWarningBinding(@NonNull FrameLayout rootView,
                                  @NonNull AppCompatImageView toolbarButton,
                                  @NonNull MaterialButton continueAsGuestButton,
                                  @NonNull MaterialButton createAccountButton,
                                  @NonNull FrameLayout flLoading) {
    this.rootView = rootView;
    this.toolbarButton = toolbarButton;
    this.continueAsGuestButton = continueAsGuestButton;
    this.createAccountButton = createAccountButton;
    this.flLoading = flLoading;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuestUserWarningBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no parent layout params and is not attached; the caller
    // must add it to a view tree itself.
    View root = inflater.inflate(R.layout.fragment_guest_user_warning, null, false);
    // Arguments are evaluated left to right, so the root cast to FrameLayout fails before any
    // lookup if the root has another type. After that, the first id missing in this order is the
    // one that throws.
    return new GuestUserWarningBinding((FrameLayout) root,
        BindingViews.require(root, R.id.iv_toolbar_button),
        BindingViews.require(root, R.id.btn_continue_as_guest),
        BindingViews.require(root, R.id.btn_create_account),
        BindingViews.require(root, R.id.fl_loading));
  }
}
