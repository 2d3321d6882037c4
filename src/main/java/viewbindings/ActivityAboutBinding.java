/*
 * Keeps the about screen's views in typed final fields that only the constructor fills, so whoever
 * creates it must find each view and pass them in the parameter order.
 */
package viewbindings;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the id-bearing views of the activity_about layout.
 */
public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  /**
   * This is the binding of an included layout, not a single view; the footer's views are reached
   * through its own fields.
   */
  @NonNull
  public final MenuFooterBinding menuFooter;

  @NonNull
  public final Button sendLogButton;

  @NonNull
  public final LinearLayout translatorPlaceholder;

  @NonNull
  public final TextView versionText;

  public ActivityAboutBinding(@NonNull ScrollView rootView, @NonNull MenuFooterBinding menuFooter,
      @NonNull Button sendLogButton, @NonNull LinearLayout translatorPlaceholder,
      @NonNull TextView versionText) {
    this.rootView = rootView;
    this.menuFooter = menuFooter;
    this.sendLogButton = sendLogButton;
    this.translatorPlaceholder = translatorPlaceholder;
    this.versionText = versionText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }
}
