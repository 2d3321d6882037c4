/*
 * Groups the menu footer's root with its logged-in layout, user-name and version texts and
 * membership container, all fixed at construction. Callers build it from views they have already
 * found, then use getRoot for the hierarchy and the fields to fill in or hide parts.
 */
package viewbindings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the id-bearing views of the menu_footer layout.
 */
public final class MenuFooterBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final LinearLayout loggedInLayout;

  @NonNull
  public final TextView userNameText;

  @NonNull
  public final TextView versionText;

  @NonNull
  public final LinearLayout membershipContainer;

  /**
   * Arguments are stored as given, and the root stays a plain View, so getRoot exposes no layout
   * type.
   */
  public MenuFooterBinding(@NonNull View rootView, @NonNull LinearLayout loggedInLayout,
      @NonNull TextView userNameText, @NonNull TextView versionText,
      @NonNull LinearLayout membershipContainer) {
    this.rootView = rootView;
    this.loggedInLayout = loggedInLayout;
    this.userNameText = userNameText;
    this.versionText = versionText;
    this.membershipContainer = membershipContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
