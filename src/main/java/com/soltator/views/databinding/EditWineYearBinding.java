/*
 * Binds the edit_wine_year layout, whose root is a single CheckedTextView that is also the year
 * field. inflate creates that view, optionally adds it to parent, and passes it to bind. bind
 * needs no id lookup, so its only failures are a null root or a root of another type.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.soltator.views.R;

import androidx.viewbinding.ViewBinding;

public final class EditWineYearBinding implements ViewBinding {
  @NonNull
  private final CheckedTextView rootView;

  @NonNull
  public final CheckedTextView year;

  private EditWineYearBinding(@NonNull CheckedTextView rootView, @NonNull CheckedTextView year) {
    this.rootView = rootView;
    // rootView and year refer to the same CheckedTextView object.
    this.year = year;
  }

  @Override
  @NonNull
  public CheckedTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static EditWineYearBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditWineYearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.edit_wine_year, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditWineYearBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // year is the root itself, not a child found by id, so no missing-view error can occur here. A
    // root that is not a CheckedTextView throws ClassCastException.
    CheckedTextView year = (CheckedTextView) rootView;

    return new EditWineYearBinding((CheckedTextView) rootView, year);
  }
}
