/*
 * Inflates or binds the year picker item layout: a CardView root holding a title TextView and a
 * RecyclerView of years. Both inflate overloads end in bind, which looks up the title and then the
 * list. It builds the holder only when both are present, and otherwise throws with the missing
 * ID's resource name.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.views.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class YearPickerItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView yearsPickerTitle;

  @NonNull
  public final RecyclerView yearsRecyclerview;

  private YearPickerItemBinding(@NonNull CardView rootView, @NonNull TextView yearsPickerTitle,
      @NonNull RecyclerView yearsRecyclerview) {
    this.rootView = rootView;
    this.yearsPickerTitle = yearsPickerTitle;
    this.yearsRecyclerview = yearsRecyclerview;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static YearPickerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YearPickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the CardView is added by addView below only when asked; a
    // null parent with attachToParent true would fail there.
    View root = inflater.inflate(R.layout.year_picker_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YearPickerItemBinding bind(@NonNull View rootView) {
    int id;
    // On a failed lookup the break lands after this block with id left at that view's ID. A
    // missing years_recyclerview, for instance, is reported even though the title was found.
    missingId: {
      id = R.id.years_picker_title;
      TextView yearsPickerTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (yearsPickerTitle == null) {
        break missingId;
      }

      id = R.id.years_recyclerview;
      RecyclerView yearsRecyclerview = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (yearsRecyclerview == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a CardView.
      return new YearPickerItemBinding((CardView) rootView, yearsPickerTitle, yearsRecyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
