/*
 * Groups six views of the shopping cart screen into one object, so callers reach them through
 * typed final fields instead of searching the view tree. Nothing here looks views up or checks
 * them, and getRoot hands back the outer RelativeLayout.
 */
package com.soltator.elbevik.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the id-bearing views of the activity_shopping_cart layout.
 */
public final class ActivityShoppingCartBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout shippingContainer;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button retry;

  @NonNull
  public final TextView subHeadingText;

  /**
   * There is no static factory in this class, so whoever builds it must find each view itself and
   * pass it in the order given. Each argument is stored exactly as received.
   */
  public ActivityShoppingCartBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout shippingContainer, @NonNull FrameLayout fragmentContainer,
      @NonNull ProgressBar progressBar, @NonNull Button retry, @NonNull TextView subHeadingText) {
    this.rootView = rootView;
    this.shippingContainer = shippingContainer;
    this.fragmentContainer = fragmentContainer;
    this.progressBar = progressBar;
    this.retry = retry;
    this.subHeadingText = subHeadingText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
