/*
 * Holds the change_account layout's two buttons, an inner container, a divider and two
 * SpannableTextView text fields. All of them are handed in ready-made through the public
 * constructor and kept in final fields. There is no inflate or bind, so the caller must find the
 * views. getRoot returns the outer ConstraintLayout, which is held in a different field from
 * container.
 */
package viewbindings;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltator.views.SpannableTextView;

/**
 * Holds the id-bearing views of the change_account layout.
 */
public final class ChangeAccountBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnChangeAccount;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final View divider;

  @NonNull
  public final SpannableTextView tvFooter;

  @NonNull
  public final SpannableTextView tvMsg;

  public ChangeAccountBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnChangeAccount,
      @NonNull Button btnClose, @NonNull ConstraintLayout container, @NonNull View divider,
      @NonNull SpannableTextView tvFooter, @NonNull SpannableTextView tvMsg) {
    this.rootView = rootView;
    this.btnChangeAccount = btnChangeAccount;
    this.btnClose = btnClose;
    this.container = container;
    this.divider = divider;
    this.tvFooter = tvFooter;
    this.tvMsg = tvMsg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
