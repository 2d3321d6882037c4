/*
 * Binds a layout whose root is itself a single TextView, exposing that same view as messageText
 * with no child lookup.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.soltator.views.R;

import androidx.viewbinding.ViewBinding;

public final class AlertDialogTextBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView messageText;

  private AlertDialogTextBinding(@NonNull TextView rootView, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDialogTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDialogTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.alert_dialog_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDialogTextBinding bind(@NonNull View rootView) {
    // Fails with a NullPointerException that names rootView when given null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // messageText is the root cast to TextView, so messageText and getRoot() return the same
    // object. A root of any other type throws ClassCastException.
    TextView messageText = (TextView) rootView;

    return new AlertDialogTextBinding((TextView) rootView, messageText);
  }
}
