/*
 * Holds the item_single_choice_onboarding views: an icon, a radio button, a title and a subtitle
 * inside a MaterialCardView root. The public constructor stores each view it is given; nothing
 * here finds views or sets state.
 */
package viewbindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

/**
 * Holds the id-bearing views of the item_single_choice_onboarding layout.
 */
public final class ItemSingleChoiceOnboardingBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final AppCompatRadioButton radioBtn;

  @NonNull
  public final TextView textSubtitle;

  @NonNull
  public final TextView textTitle;

  /**
   * textSubtitle comes before textTitle in the parameter list, so a caller passing the title first
   * would swap the two TextViews without any compile error.
   */
  public ItemSingleChoiceOnboardingBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView imgIcon, @NonNull AppCompatRadioButton radioBtn,
      @NonNull TextView textSubtitle, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.imgIcon = imgIcon;
    this.radioBtn = radioBtn;
    this.textSubtitle = textSubtitle;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }
}
