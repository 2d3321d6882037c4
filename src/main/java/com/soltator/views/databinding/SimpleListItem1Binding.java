/*
 * Binds the simple_list_item_1 layout: a LinearLayout root with one TextView. That TextView is
 * found by the platform's android.R.id.text1 id rather than an id of this module. bind throws if
 * that view is absent, and both inflate overloads end in bind.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltator.views.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SimpleListItem1Binding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView text1;

  private SimpleListItem1Binding(final LinearLayout rootView, final TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  public static SimpleListItem1Binding bind(final View rootView) {
    final TextView text1;
    // Uses the framework id android.R.id.text1. The error message therefore resolves a framework
    // resource name, not one from this module.
    text1 = (TextView) ViewBindings.findChildViewById(rootView, android.R.id.text1);
    if(text1 == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName
              (android.R.id.text1))
      );
    }
    // The root is cast only after the text view is found. A non-LinearLayout root fails here with
    // ClassCastException.
    return new SimpleListItem1Binding((LinearLayout) rootView, text1);
  }

  public static SimpleListItem1Binding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SimpleListItem1Binding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // Attach is left false so bind gets the inflated root and not the parent. parent must be
    // non-null if attachToParent is true.
    final View root = inflater.inflate(R.layout.simple_list_item_1, parent, false);
    if(attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
