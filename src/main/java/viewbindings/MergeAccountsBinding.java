/*
 * Pairs a merge-accounts root with its two buttons, a call to action and a decline. The
 * constructor sets them once, callers read them through public fields, and getRoot returns the
 * stored root.
 */
package viewbindings;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the id-bearing views of the fragment_merge_accounts layout.
 */
public final class MergeAccountsBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final Button ctaButton;

  @NonNull
  public final Button noThanksButton;

  public MergeAccountsBinding(@NonNull View rootView, @NonNull Button ctaButton,
      @NonNull Button noThanksButton) {
    this.rootView = rootView;
    this.ctaButton = ctaButton;
    this.noThanksButton = noThanksButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
