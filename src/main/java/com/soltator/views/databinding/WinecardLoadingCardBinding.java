/*
 * Wraps the R.layout.winecard_loading_card layout, whose root must itself be a CardView. bind does
 * no child lookups: it casts the root once and stores it in both fields, so cardInfo and getRoot
 * return the same object.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.soltator.views.R;

public final class WinecardLoadingCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardInfo;

  private WinecardLoadingCardBinding(@NonNull CardView rootView, @NonNull CardView cardInfo) {
    this.rootView = rootView;
    this.cardInfo = cardInfo;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static WinecardLoadingCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WinecardLoadingCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.winecard_loading_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WinecardLoadingCardBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at runtime. This explicit check is what turns a null
    // argument into a NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    CardView cardInfo = (CardView) rootView;

    return new WinecardLoadingCardBinding((CardView) rootView, cardInfo);
  }
}
