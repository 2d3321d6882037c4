/*
 * Carries five already-found views of a magic-link screen as public final fields, so callers reach
 * them without looking them up again. The constructor only stores what it is given, and getRoot
 * hands back the root, which is what the ViewBinding interface needs to attach the hierarchy.
 */
package viewbindings;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.soltator.views.SpannableTextView;

/**
 * Holds the id-bearing views of the activity_magic_link layout.
 */
public final class MagicLinkBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final Button ctaButton;

  @NonNull
  public final AppCompatImageView toolbarButton;

  @NonNull
  public final TextView resendText;

  @NonNull
  public final SpannableTextView subHeader;

  /**
   * No lookup or check happens here: each field keeps exactly the view passed in, so the caller
   * decides which view each field refers to.
   */
  public MagicLinkBinding(@NonNull View rootView, @NonNull Button ctaButton,
      @NonNull AppCompatImageView toolbarButton, @NonNull TextView resendText,
      @NonNull SpannableTextView subHeader) {
    this.rootView = rootView;
    this.ctaButton = ctaButton;
    this.toolbarButton = toolbarButton;
    this.resendText = resendText;
    this.subHeader = subHeader;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
