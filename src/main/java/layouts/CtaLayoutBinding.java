/*
 * Inflates the cta_layout layout and looks up its single id-bearing view, the TextView
 * btnCloseSisu. Both inflate overloads lead to bind, which builds the binding only when that view
 * is found under the root; otherwise it throws, naming the id's resource. The constructor is
 * private, so inflate or bind is the only way to get an instance.
 */
package layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
  public final TextView btnCloseSisu;

  private CtaLayoutBinding(@NonNull View rootView, @NonNull TextView btnCloseSisu) {
    this.rootView = rootView;
    this.btnCloseSisu = btnCloseSisu;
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
    // The root is inflated with parent, for its layout params, but is not attached. attachToParent
    // then adds it to parent, which then must not be null.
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
      id = R.id.btn_close_sisu;
      TextView btnCloseSisu = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnCloseSisu == null) {
        break missingId;
      }

      return new CtaLayoutBinding(rootView, btnCloseSisu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
