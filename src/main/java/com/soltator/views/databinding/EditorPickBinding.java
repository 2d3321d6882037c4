/*
 * Binds the editor_pick layout, whose root is an EditorPickBadge holding two text views,
 * barrel_light and deal_save_percentage. inflate builds the tree, optionally attaches it, and
 * passes the root to bind. bind finds both text views by id, reports the first missing one by
 * resource name, and casts the root to EditorPickBadge before building the binding.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.soltator.views.EditorPickBadge;
import com.soltator.views.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EditorPickBinding implements ViewBinding {
  /**
   * The root type is EditorPickBadge rather than a plain layout, so getRoot returns that type to
   * callers.
   */
  @NonNull
  private final EditorPickBadge rootView;

  @NonNull
  public final TextView barrelLight;

  @NonNull
  public final TextView dealSavePercentage;

  private EditorPickBinding(@NonNull EditorPickBadge rootView, @NonNull TextView barrelLight,
      @NonNull TextView dealSavePercentage) {
    this.rootView = rootView;
    this.barrelLight = barrelLight;
    this.dealSavePercentage = dealSavePercentage;
  }

  @Override
  @NonNull
  public EditorPickBadge getRoot() {
    return rootView;
  }

  @NonNull
  public static EditorPickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditorPickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent and false gives the root layout params from parent without adding it,
    // and the explicit addView below handles adding.
    View root = inflater.inflate(R.layout.editor_pick, parent, false);
    if (attachToParent) {
      // This call throws NullPointerException if parent is null while attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditorPickBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // If barrel_light is absent, the block breaks right away and the error names it without
    // looking for deal_save_percentage.
    missingId: {
      id = R.id.barrel_light;
      TextView barrelLight = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (barrelLight == null) {
        break missingId;
      }

      id = R.id.deal_save_percentage;
      TextView dealSavePercentage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dealSavePercentage == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not an EditorPickBadge.
      return new EditorPickBinding((EditorPickBadge) rootView, barrelLight, dealSavePercentage);
    }
    // getResourceName maps the failing int id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
