package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.firebase.iid.b_2;
import com.soltator.views.R;

/**
 * Holds the id-bearing views of the custom_expiry_date_text_input_with_error layout.
 */
public final class CustomExpiryDateTextInputWithErrorBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final View clContent;

  @NonNull
  public final View textInputLayout;

  @NonNull
  public final View editText;

  @NonNull
  public final View ivError;

  @NonNull
  public final View errorText;

  private CustomExpiryDateTextInputWithErrorBinding(@NonNull View rootView, @NonNull View clContent,
      @NonNull View textInputLayout, @NonNull View editText, @NonNull View ivError,
      @NonNull View errorText) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.textInputLayout = textInputLayout;
    this.editText = editText;
    this.ivError = ivError;
    this.errorText = errorText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomExpiryDateTextInputWithErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomExpiryDateTextInputWithErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_expiry_date_text_input_with_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing id throws NullPointerException naming it.
   */
  @NonNull
  public static CustomExpiryDateTextInputWithErrorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cl_content;
      View clContent = b_2.i(id, rootView);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.text_input_layout;
      View textInputLayout = b_2.i(id, rootView);
      if (textInputLayout == null) {
        break missingId;
      }

      id = R.id.edit_text;
      View editText = b_2.i(id, rootView);
      if (editText == null) {
        break missingId;
      }

      id = R.id.iv_error;
      View ivError = b_2.i(id, rootView);
      if (ivError == null) {
        break missingId;
      }

      id = R.id.error_text;
      View errorText = b_2.i(id, rootView);
      if (errorText == null) {
        break missingId;
      }

      return new CustomExpiryDateTextInputWithErrorBinding(rootView, clContent, textInputLayout, editText, ivError, errorText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
