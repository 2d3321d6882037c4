/*
 * Binds the winery item layout to an object that holds its FrameLayout root, a WhitneyButton and
 * two text views. inflate builds the view tree and hands it to bind, or callers bind an existing
 * tree directly. bind checks add_wine, text and title in that order and throws at the first one
 * that is missing.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.soltator.views.R;
import com.soltator.views.WhitneyButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AddwineWineryItemlayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WhitneyButton addWine;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  private AddwineWineryItemlayoutBinding(@NonNull FrameLayout rootView,
      @NonNull WhitneyButton addWine, @NonNull TextView text, @NonNull TextView title) {
    this.rootView = rootView;
    this.addWine = addWine;
    this.text = text;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddwineWineryItemlayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddwineWineryItemlayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and the later addView does the attaching when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.addwine_winery_itemlayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddwineWineryItemlayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.add_wine;
      // The view with ID add_wine must be a WhitneyButton. Any other type throws
      // ClassCastException here.
      WhitneyButton addWine = (WhitneyButton) ViewBindings.findChildViewById(rootView, id);
      if (addWine == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new AddwineWineryItemlayoutBinding((FrameLayout) rootView, addWine, text, title);
    }
    // id names the first of add_wine, text and title that was not found, and it is reported by its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
