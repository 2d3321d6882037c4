/*
 * Binds a wine-list item layout to an object that holds its FrameLayout root, an icon, a
 * RelativeLayout named serprator and two text views. inflate creates the item unattached and
 * passes it to bind. bind resolves the four children by ID in order and throws on the first one
 * absent. A returned binding has every reference non-null.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.soltator.views.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AddwineItemlayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView addWineIcon;

  @NonNull
  public final RelativeLayout serprator;

  @NonNull
  public final TextView txtCount;

  @NonNull
  public final TextView txtListSeparator;

  private AddwineItemlayoutBinding(@NonNull FrameLayout rootView, @NonNull ImageView addWineIcon,
      @NonNull RelativeLayout serprator, @NonNull TextView txtCount,
      @NonNull TextView txtListSeparator) {
    this.rootView = rootView;
    this.addWineIcon = addWineIcon;
    this.serprator = serprator;
    this.txtCount = txtCount;
    this.txtListSeparator = txtListSeparator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddwineItemlayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddwineItemlayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only provides layout params. Attaching happens in the
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.addwine_itemlayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddwineItemlayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The resource name here is addWine_icon, with mixed case, so the layout must use that exact
      // spelling.
      id = R.id.addWine_icon;
      ImageView addWineIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (addWineIcon == null) {
        break missingId;
      }

      // serprator must be a RelativeLayout or a subclass of it. Another view type with this ID
      // throws ClassCastException rather than returning null.
      id = R.id.serprator;
      RelativeLayout serprator = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (serprator == null) {
        break missingId;
      }

      id = R.id.txtCount;
      TextView txtCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtCount == null) {
        break missingId;
      }

      id = R.id.txtListSeparator;
      TextView txtListSeparator = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtListSeparator == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new AddwineItemlayoutBinding((FrameLayout) rootView, addWineIcon, serprator, txtCount,
          txtListSeparator);
    }
    // Reached only through a break. For example, if txtCount is absent but the first two lookups
    // succeeded, id is R.id.txtCount and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
