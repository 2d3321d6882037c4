/*
 * Binds a country_achievement item: a flag image, an inner container and two text views under a
 * ConstraintLayout root. bind walks the four ids in a fixed order and creates the binding only if
 * every one is found. The public constructor also lets callers build it from views they already
 * hold.
 */
package viewbindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import soltator.web.app.R;

/**
 * Holds the id-bearing views of the country_achievement layout.
 */
public final class CountryAchievementBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivFlag;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView tvStylesCount;

  @NonNull
  public final TextView tvTitle;

  public CountryAchievementBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivFlag,
      @NonNull ConstraintLayout container, @NonNull TextView tvStylesCount,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivFlag = ivFlag;
    this.container = container;
    this.tvStylesCount = tvStylesCount;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * A missing id throws NullPointerException naming it.
   */
  @NonNull
  public static CountryAchievementBinding bind(@NonNull View rootView) {
    int id;
    // On a missing view, the break skips construction and id still holds the id that failed. For
    // example, with iv_flag present but container absent, the exception names the container
    // resource. The search stops at the first miss, so only one missing id is reported even if
    // several are absent.
    missingId: {
      id = R.id.iv_flag;
      ImageView ivFlag = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivFlag == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.tv_styles_count;
      TextView tvStylesCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStylesCount == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout; any other root type throws ClassCastException
      // here, after all four lookups have succeeded.
      return new CountryAchievementBinding((ConstraintLayout) rootView, ivFlag, container, tvStylesCount, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
