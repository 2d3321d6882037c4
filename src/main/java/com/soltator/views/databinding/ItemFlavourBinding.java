/*
 * Binds item_flavour and exposes an image, name and count texts, a chevron image, a header text
 * and a Material TextInputLayout. bind resolves the six ids one after another inside a labeled
 * block. The first null breaks out with id still set to that view's id, and the code after the
 * block turns it into the exception message.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.soltator.views.R;

/**
 * Holds the id-bearing views of the item_flavour layout.
 */
public final class ItemFlavourBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView flavourImage;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView count;

  @NonNull
  public final ImageView chevron;

  @NonNull
  public final TextView header;

  @NonNull
  public final TextInputLayout reviewInput;

  private ItemFlavourBinding(@NonNull View rootView, @NonNull ImageView flavourImage,
      @NonNull TextView name, @NonNull TextView count, @NonNull ImageView chevron,
      @NonNull TextView header, @NonNull TextInputLayout reviewInput) {
    this.rootView = rootView;
    this.flavourImage = flavourImage;
    this.name = name;
    this.count = count;
    this.chevron = chevron;
    this.header = header;
    this.reviewInput = reviewInput;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFlavourBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFlavourBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated detached, so the parent only contributes layout parameters.
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_flavour, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing id throws NullPointerException naming it.
   */
  @NonNull
  public static ItemFlavourBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order decides which id is reported when several are missing: flavour_image,
      // name, count, chevron, header, review_input.
      id = R.id.flavour_image;
      ImageView flavourImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (flavourImage == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.count;
      TextView count = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.chevron;
      ImageView chevron = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (chevron == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.review_input;
      // The cast is to TextInputLayout, so another widget carrying review_input would raise
      // ClassCastException rather than the missing-view exception.
      TextInputLayout reviewInput = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (reviewInput == null) {
        break missingId;
      }

      return new ItemFlavourBinding(rootView, flavourImage, name, count, chevron, header, reviewInput);
    }
    // Reached only through a break. A full pass returns from inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
