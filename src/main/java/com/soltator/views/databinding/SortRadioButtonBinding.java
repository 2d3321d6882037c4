/*
 * Wraps the sort_radio_button layout, whose root is itself a RadioButton with no child views to
 * resolve. bind only checks for null and casts, and getRoot() hands back that RadioButton.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.soltator.views.R;

import androidx.viewbinding.ViewBinding;

public final class SortRadioButtonBinding implements ViewBinding {
  private final RadioButton rootView;

  private SortRadioButtonBinding(RadioButton rootView) {
    this.rootView = rootView;
  }

  public static SortRadioButtonBinding bind(final View rootView) {
    // The explicit check gives a null root a clear NullPointerException message instead of letting
    // the cast pass null through.
    if(rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new SortRadioButtonBinding((RadioButton) rootView);
  }

  public static SortRadioButtonBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SortRadioButtonBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // parent, when given, only supplies layout parameters; attaching is a separate addView step.
    final View root = inflater.inflate(R.layout.sort_radio_button, parent, false);
    if(attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public RadioButton getRoot() {
    return rootView;
  }
}
