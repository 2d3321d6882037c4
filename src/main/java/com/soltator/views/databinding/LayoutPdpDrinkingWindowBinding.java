/*
 * Binds layout_pdp_drinking_window's period, advice and icon views to three fields. inflate builds
 * the view tree and forwards its root to bind, which resolves the three ids in order and
 * constructs the binding only when all are found. All three are typed as plain View, so binding
 * makes no cast and accepts any widget under those ids.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltator.views.R;

/**
 * Holds the id-bearing views of the layout_pdp_drinking_window layout.
 */
public final class LayoutPdpDrinkingWindowBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final View tvDwPeriod;

  @NonNull
  public final View tvDwAdvice;

  @NonNull
  public final View ivDwIcon;

  private LayoutPdpDrinkingWindowBinding(@NonNull View rootView, @NonNull View tvDwPeriod,
      @NonNull View tvDwAdvice, @NonNull View ivDwIcon) {
    this.rootView = rootView;
    this.tvDwPeriod = tvDwPeriod;
    this.tvDwAdvice = tvDwAdvice;
    this.ivDwIcon = ivDwIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPdpDrinkingWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPdpDrinkingWindowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // A given parent only informs the root's layout params here, and the flag decides attachment
    // below; true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.layout_pdp_drinking_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing id throws NullPointerException naming it.
   */
  @NonNull
  public static LayoutPdpDrinkingWindowBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still set to the missing view's
    // id, skipping the remaining lookups and the constructor.
    missingId: {
      id = R.id.tv_dw_period;
      View tvDwPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvDwPeriod == null) {
        break missingId;
      }

      id = R.id.tv_dw_advice;
      View tvDwAdvice = ViewBindings.findChildViewById(rootView, id);
      if (tvDwAdvice == null) {
        break missingId;
      }

      id = R.id.iv_dw_icon;
      View ivDwIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDwIcon == null) {
        break missingId;
      }

      return new LayoutPdpDrinkingWindowBinding(rootView, tvDwPeriod, tvDwAdvice, ivDwIcon);
    }
    // Example: if tv_dw_period and tv_dw_advice resolve but iv_dw_icon does not, id holds the
    // iv_dw_icon id and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
