/*
 * Binds a multiple-choice card: the card itself is the root, and it holds a check box, an icon and
 * a title. Because the root field and getRoot are typed MaterialCardView, callers can use card
 * methods on it without casting.
 */
package viewbindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

/**
 * Holds the id-bearing views of the multi_choice_views layout.
 */
public final class MultiChoiceViews implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final AppCompatCheckBox checkbox;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  public MultiChoiceViews(@NonNull MaterialCardView rootView, @NonNull AppCompatCheckBox checkbox,
      @NonNull ImageView icon, @NonNull TextView title) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.icon = icon;
    this.title = title;
  }

  /**
   * Narrows the ViewBinding return type from View to MaterialCardView, which Java allows for an
   * override.
   */
  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }
}
