/*
 * Binds a search tab whose layout is a single TextView, exposed both as the root and as text1.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltator.views.R;

import androidx.viewbinding.ViewBinding;

public final class SearchTabBinding implements ViewBinding {
  private final TextView rootView;

  public final TextView text1;

  private SearchTabBinding(TextView rootView, TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  public static SearchTabBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SearchTabBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SearchTabBinding bind(View rootView) {
    // Casting null would not throw, so without this check bind would return a binding whose views
    // are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView text1 = (TextView) rootView;

    // Both fields reference one TextView. A root of any other type has already thrown
    // ClassCastException at the cast above.
    return new SearchTabBinding(text1, text1);
  }
}
