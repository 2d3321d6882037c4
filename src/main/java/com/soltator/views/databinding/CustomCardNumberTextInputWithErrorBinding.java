/*
 * Binds a card number input row whose root is a LinearLayout. Its children include a
 * ConstraintLayout, a Material TextInputLayout, a Stripe CardNumberEditText, an error icon and an
 * error text. inflate builds the tree and passes its root to bind. bind resolves the five ids in
 * order, and after they are all found, it narrows the root to LinearLayout. The root field is
 * private, so other code reaches it only through getRoot, which returns the LinearLayout type.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.soltator.views.R;
import com.stripe.android.view.CardNumberEditText;

// r2-hand: written by hand, the generator leaves it alone.
/**
 * Holds the id-bearing views of the custom_card_number_text_input_with_error layout.
 */
public final class CustomCardNumberTextInputWithErrorBinding implements ViewBinding {
  /**
   * Private, unlike the child fields, so outside access goes through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final TextInputLayout textInputLayout;

  /**
   * Typed as the Stripe card number field, so callers can use its card-specific methods without a
   * cast.
   */
  @NonNull
  public final CardNumberEditText editText;

  @NonNull
  public final ImageView ivError;

  @NonNull
  public final TextView errorText;

  private CustomCardNumberTextInputWithErrorBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clContent, @NonNull TextInputLayout textInputLayout, @NonNull CardNumberEditText editText, @NonNull ImageView ivError, @NonNull TextView errorText) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.textInputLayout = textInputLayout;
    this.editText = editText;
    this.ivError = ivError;
    this.errorText = errorText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomCardNumberTextInputWithErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomCardNumberTextInputWithErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false returns the row's own root, which bind then casts to LinearLayout.
    View root = inflater.inflate(R.layout.custom_card_number_text_input_with_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing id throws NullPointerException naming it.
   */
  @NonNull
  public static CustomCardNumberTextInputWithErrorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cl_content;
      // cl_content is checked first, so it is the id reported when the layout lacks several of
      // these views.
      ConstraintLayout clContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.text_input_layout;
      TextInputLayout textInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      id = R.id.edit_text;
      // If edit_text exists but is a different EditText class, this cast throws ClassCastException
      // instead of reporting a missing id.
      CardNumberEditText editText = (CardNumberEditText) ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.iv_error;
      ImageView ivError = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivError == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      // The root cast runs last. A root that is not a LinearLayout fails here, after every child
      // was found.
      return new CustomCardNumberTextInputWithErrorBinding((LinearLayout) rootView, clContent, textInputLayout, editText, ivError, errorText);
    }
    // Names the first id that was not found. For example, a missing iv_error gives a message
    // ending in id/iv_error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
