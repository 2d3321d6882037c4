package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.firebase.iid.b_2;
import soltator.web.app.R;

/**
 * Holds the id-bearing views of the menu_item layout.
 */
public final class MenuItemBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final View apply;

  private MenuItemBinding(@NonNull View rootView, @NonNull View apply) {
    this.rootView = rootView;
    this.apply = apply;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing id throws NullPointerException naming it.
   */
  @NonNull
  public static MenuItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.apply;
      View apply = b_2.i(id, rootView);
      if (apply == null) {
        break missingId;
      }

      return new MenuItemBinding(rootView, apply);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
