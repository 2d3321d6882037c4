/*
 * Binds the achievement layout's views to typed final fields. bind looks up each required child by
 * id under the given root and passes the children, with the root cast, to the constructor. A
 * binding keeps pointing at the views it was built from, so a new view tree needs a new bind call.
 */
package viewbindings;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import soltator.web.app.R;

/**
 * Holds the id-bearing views of the achievement layout.
 */
public final class AchievementBinding implements ViewBinding {
  /**
   * Set to the root passed to bind, cast to ConstraintLayout; getRoot returns this same object.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView tvStylesCount;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  public AchievementBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container,
      @NonNull TextView tvStylesCount, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.container = container;
    this.tvStylesCount = tvStylesCount;
    this.tvSubtitle = tvSubtitle;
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
  public static AchievementBinding bind(@NonNull View rootView) {
    // id holds the last id tried, so after a break it names the first view that was not found. The
    // lookups run in this order, so when several views are missing only the earliest is reported.
    int id;
    // Breaking out of this labelled block skips the return and falls through to the throw below;
    // reaching the end of the block returns the binding.
    missingId: {
      id = R.id.container;
      // findChildViewById searches the root's descendants, so the root's own id is not matched. A
      // view found under this id but of another type makes the cast throw ClassCastException.
      ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.tv_styles_count;
      TextView tvStylesCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStylesCount == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast as well, so a root that is not a ConstraintLayout throws
      // ClassCastException here, even after all four lookups succeeded.
      return new AchievementBinding((ConstraintLayout) rootView, container, tvStylesCount, tvSubtitle, tvTitle);
    }
    // getResourceName gives the qualified name in package:id/entry form, which the exception
    // message then carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
