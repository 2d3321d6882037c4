/*
 * Typed view references for the plus banner card: the caller supplies the card and its six child
 * views, and getRoot returns the card so it can be added to a parent or set as content.
 */
package com.soltator.checkout.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

/** Binding for soltator_plus_banner, named after the layout's view ids. */
public final class SoltatorPlusBannerBinding implements ViewBinding {
  /**
   * Kept private; only getRoot exposes it.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull public final TextView learnMore;
  @NonNull public final ImageView plusLogo;
  /**
   * The toggle is a SwitchCompat, so callers read and set its checked state directly through this
   * field.
   */
  @NonNull public final SwitchCompat plusToggle;
  @NonNull public final TextView tvPlusHeadline;
  @NonNull public final TextView tvRenewal;
  @NonNull public final TextView tvSubTitle;

  public SoltatorPlusBannerBinding(@NonNull MaterialCardView rootView, @NonNull TextView learnMore,
      @NonNull ImageView plusLogo, @NonNull SwitchCompat plusToggle,
      @NonNull TextView tvPlusHeadline, @NonNull TextView tvRenewal,
      @NonNull TextView tvSubTitle) {
    this.rootView = rootView;
    this.learnMore = learnMore;
    this.plusLogo = plusLogo;
    this.plusToggle = plusToggle;
    this.tvPlusHeadline = tvPlusHeadline;
    this.tvRenewal = tvRenewal;
    this.tvSubTitle = tvSubTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }
}
