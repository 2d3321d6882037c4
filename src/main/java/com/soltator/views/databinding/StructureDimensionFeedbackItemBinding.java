/*
 * Binds the structure_dimension_feedback_item layout: a LinearLayout root holding a SeekBar and
 * two TextViews. bind looks up seek_bar, text1 and text2 in that order and throws naming the first
 * missing one. Its shape matches StructureDimensionItemBinding, but it inflates
 * structure_dimension_feedback_item instead. Both inflate overloads end in bind.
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

public final class StructureDimensionFeedbackItemBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final SeekBar seekBar;

  public final TextView text1;

  public final TextView text2;

  private StructureDimensionFeedbackItemBinding(
      final LinearLayout rootView,
      final SeekBar seekBar,
      final TextView text1,
      final TextView text2) {
    this.rootView = rootView;
    this.seekBar = seekBar;
    this.text1 = text1;
    this.text2 = text2;
  }

  public static StructureDimensionFeedbackItemBinding bind(final View rootView) {
    final SeekBar seekBar;
    final TextView text1;
    final TextView text2;
    // Each required child is looked up by id; the id of the first missing one is reported.
    int i = R.id.seek_bar;
    // Uses this module's R.id.text1 and R.id.text2, not the framework android.R.id.text1 used by
    // SimpleListItem1Binding.
    seekBar = (SeekBar) ViewBindings.findChildViewById(rootView, i);
    if(seekBar != null) {
      i = R.id.text1;
      text1 = (TextView) ViewBindings.findChildViewById(rootView, i);
      if(text1 != null) {
        i = R.id.text2;
        text2 = (TextView) ViewBindings.findChildViewById(rootView, i);
        if(text2 != null) {
          // The LinearLayout cast happens only after all three children are found.
          return new StructureDimensionFeedbackItemBinding((LinearLayout) rootView, seekBar, text1,
              text2);
        }
      }
    }
    // If seek_bar and text1 exist but text2 does not, i was last set to R.id.text2, and that name
    // is reported.
    throw new NullPointerException(
        "Missing required view with ID: ".concat(rootView.getResources().getResourceName(i))
    );
  }

  public static StructureDimensionFeedbackItemBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static StructureDimensionFeedbackItemBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // Attach is false so bind receives the inflated root. parent must be non-null when
    // attachToParent is true.
    final View root = inflater.inflate(R.layout.structure_dimension_feedback_item, parent, false);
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
