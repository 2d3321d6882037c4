/*
 * Inflates a fixed layout and binds its ConstraintLayout root with three Material buttons, a
 * loading frame and a guest button. inflate looks up each required child by id in a fixed order.
 * It stops at the first one missing and throws with that id's resource name. The logo is checked
 * but not kept, and getLayout and getRoot both return the same layout.
 */
package viewbindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import soltator.web.app.R;

public final class UserLandingBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final MaterialButton emailButton;

  @NonNull
  public final MaterialButton facebookButton;

  @NonNull
  public final MaterialButton googleButton;

  @NonNull
  public final FrameLayout loadingFrame;

  @NonNull
  public final Button guestButton;

  public UserLandingBinding(@NonNull ConstraintLayout layout,
                             @NonNull MaterialButton emailButton,
                             @NonNull MaterialButton facebookButton,
                             @NonNull MaterialButton googleButton,
                             @NonNull FrameLayout loadingFrame, @NonNull Button guestButton) {
    this.layout = layout;
    this.emailButton = emailButton;
    this.facebookButton = facebookButton;
    this.googleButton = googleButton;
    this.loadingFrame = loadingFrame;
    this.guestButton = guestButton;
  }

  @NonNull
  public static UserLandingBinding inflate(@NonNull LayoutInflater inflater) {
      // Inflated with no parent and without attaching, so no parent layout params are applied and
      // the caller must add the root to a view hierarchy.
      View root = inflater.inflate(R.layout.fragment_user_landing, null, false);
      // id is updated before each lookup, so when a lookup returns null, id still names that view.
      // For example, if the third button is missing, id holds the third lookup's id when the throw
      // runs.
      int id = R.id.btn_email_continue;
      MaterialButton emailButton = (MaterialButton) ViewBindings.findChildViewById(root, R.id.btn_email_continue);
      if (emailButton != null) {
        id = R.id.btn_fb_continue;
        MaterialButton facebookButton = (MaterialButton) ViewBindings.findChildViewById(root, R.id.btn_fb_continue);
        if (facebookButton != null) {
          id = R.id.btn_google_continue;
          MaterialButton googleButton = (MaterialButton) ViewBindings.findChildViewById(root, R.id.btn_google_continue);
          if (googleButton != null) {
            id = R.id.fl_loading;
            FrameLayout loadingFrame = (FrameLayout) ViewBindings.findChildViewById(root, R.id.fl_loading);
            if (loadingFrame != null) {
              id = R.id.iv_logo;
              // The logo must exist for binding to succeed, but its reference is not stored in any
              // field.
              if ((AppCompatImageView) ViewBindings.findChildViewById(root, R.id.iv_logo) != null) {
                id = R.id.tv_continue_as_guest;
                Button guestButton = (Button) ViewBindings.findChildViewById(root, R.id.tv_continue_as_guest);
                if (guestButton != null) {
                  // The root is cast to ConstraintLayout only here, after all lookups succeed; a
                  // different root type throws ClassCastException.
                  return new UserLandingBinding((ConstraintLayout) root, emailButton, facebookButton, googleButton, loadingFrame, guestButton);
                }
              }
            }
          }
        }
      }
      // Reached only when a lookup returned null; the NullPointerException message carries the
      // resource name of that view's id.
      String missingId = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

  @NonNull
  public ConstraintLayout getLayout() {
    return layout;
  }

  @NonNull
  @Override
  public View getRoot() {
    return layout;
  }
}
