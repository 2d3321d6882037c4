/*
 * Binds the structure_dimension_item layout: a LinearLayout root with a SeekBar and two TextViews.
 * bind resolves seek_bar, text1 and text2 in turn and throws with the first missing id. The fields
 * and lookup order match StructureDimensionFeedbackItemBinding. Only the inflated layout resource
 * differs.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.soltator.views.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class StructureDimensionItemBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final SeekBar seekBar;

  public final TextView text1;

  public final TextView text2;

  private StructureDimensionItemBinding(
      final LinearLayout rootView,
      final SeekBar seekBar,
      final TextView text1,
      final TextView text2) {
    this.rootView = rootView;
    this.seekBar = seekBar;
    this.text1 = text1;
    this.text2 = text2;
  }

  public static StructureDimensionItemBinding bind(final View rootView) {
    final SeekBar seekBar;
    final TextView text1;
    final TextView text2;
    // Each required child is looked up by id; the id of the first missing one is reported.
    int i = R.id.seek_bar;
    // Each lookup is entered only if the previous one succeeded, so i always ends on the first
    // absent id.
    seekBar = (SeekBar) ViewBindings.findChildViewById(rootView, i);
    if(seekBar != null) {
      i = R.id.text1;
      text1 = (TextView) ViewBindings.findChildViewById(rootView, i);
      if(text1 != null) {
        i = R.id.text2;
        text2 = (TextView) ViewBindings.findChildViewById(rootView, i);
        if(text2 != null) {
          // The root is cast only here. A root that is not a LinearLayout fails with
          // ClassCastException after every child is found.
          return new StructureDimensionItemBinding((LinearLayout) rootView, seekBar, text1, text2);
        }
      }
    }
    // For a layout lacking text1, i still holds R.id.text1 when control falls out of the nested
    // checks.
    throw new NullPointerException(
        "Missing required view with ID: ".concat(rootView.getResources().getResourceName(i))
    );
  }

  public static StructureDimensionItemBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static StructureDimensionItemBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // The inflater returns the new root rather than the parent because attach is false. Attaching,
    // when requested, needs a non-null parent.
    final View root = inflater.inflate(R.layout.structure_dimension_item, parent, false);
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
