/*
 * Inflates or wraps display_info_dialog_fragment and exposes a close view and the heading and
 * detail TextViews. Both inflate overloads run through bind, which finds the three children under
 * the root in the order close, heading, detail. It throws naming the first one that is missing.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltator.views.R;

/**
 * Holds the id-bearing views of the display_info_dialog_fragment layout.
 */
public final class DisplayInfoDialogFragmentBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  /**
   * Kept as a plain View, so any view class may carry the close id without a cast failing.
   */
  @NonNull
  public final View close;

  @NonNull
  public final TextView heading;

  @NonNull
  public final TextView detail;

  private DisplayInfoDialogFragmentBinding(@NonNull View rootView, @NonNull View close,
      @NonNull TextView heading, @NonNull TextView detail) {
    this.rootView = rootView;
    this.close = close;
    this.heading = heading;
    this.detail = detail;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DisplayInfoDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DisplayInfoDialogFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating detached and then calling addView returns the layout's own top view;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.display_info_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing id throws NullPointerException naming it.
   */
  @NonNull
  public static DisplayInfoDialogFragmentBinding bind(@NonNull View rootView) {
    int id;
    // A matched id whose view is not a TextView fails at the cast with ClassCastException; an
    // absent one leaves the block through the break with id still set to it.
    missingId: {
      id = R.id.close;
      View close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.heading;
      TextView heading = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (heading == null) {
        break missingId;
      }

      id = R.id.detail;
      TextView detail = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      return new DisplayInfoDialogFragmentBinding(rootView, close, heading, detail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
