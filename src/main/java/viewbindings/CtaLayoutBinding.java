/*
 * Binds the cta_layout view tree, which holds a button and a progress view. inflate inflates the
 * layout, optionally adds it to a parent, then calls bind. bind finds both children by id and
 * throws, naming the first one that is absent. The fields are typed as plain View, so any view
 * class under those ids is accepted without a cast.
 */
package viewbindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import soltator.web.app.R;

/**
 * Holds the id-bearing views of the cta_layout layout.
 */
public final class CtaLayoutBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final View btnCta;

  @NonNull
  public final View progress;

  private CtaLayoutBinding(@NonNull View rootView, @NonNull View btnCta, @NonNull View progress) {
    this.rootView = rootView;
    this.btnCta = btnCta;
    this.progress = progress;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CtaLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CtaLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attach set to false, so root is the layout itself rather than the parent. When
    // attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.cta_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing id throws NullPointerException naming it.
   */
  @NonNull
  public static CtaLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_cta;
      View btnCta = ViewBindings.findChildViewById(rootView, id);
      if (btnCta == null) {
        break missingId;
      }

      id = R.id.progress;
      View progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // Unlike the bindings that cast their root, this one stores rootView as a plain View, so any
      // root type is accepted.
      return new CtaLayoutBinding(rootView, btnCta, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
