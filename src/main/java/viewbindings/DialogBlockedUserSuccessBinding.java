/*
 * Holds the dialog_blocked_user_success views: a ConstraintLayout root, one call-to-action Button
 * and an ImageButton for closing. The public constructor takes all three already found and stores
 * them without checks; getRoot returns the root.
 */
package viewbindings;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the id-bearing views of the dialog_blocked_user_success layout.
 */
public final class DialogBlockedUserSuccessBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnCta;

  @NonNull
  public final ImageButton ibClose;

  public DialogBlockedUserSuccessBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCta,
      @NonNull ImageButton ibClose) {
    this.rootView = rootView;
    this.btnCta = btnCta;
    this.ibClose = ibClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
