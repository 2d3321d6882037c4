/*
 * Gives typed access to the four child views of the wine_action_add_dw layout under a
 * ConstraintLayout root. Both inflate overloads end in bind, which looks up iv_action, iv_dw,
 * tv_dw and tv_dw_info in that order and builds the binding only when all four are present. The
 * first missing one ends bind with a NullPointerException that names it.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.soltator.views.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The fields are the AppCompat view classes, so bind's casts require the layout to produce
 * AppCompatImageView and AppCompatTextView instances, not plain ImageView or TextView.
 */
public final class WineActionAddDwBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivAction;

  @NonNull
  public final AppCompatImageView ivDw;

  @NonNull
  public final AppCompatTextView tvDw;

  @NonNull
  public final AppCompatTextView tvDwInfo;

  private WineActionAddDwBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivAction, @NonNull AppCompatImageView ivDw,
      @NonNull AppCompatTextView tvDw, @NonNull AppCompatTextView tvDwInfo) {
    this.rootView = rootView;
    this.ivAction = ivAction;
    this.ivDw = ivDw;
    this.tvDw = tvDw;
    this.tvDwInfo = tvDwInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WineActionAddDwBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WineActionAddDwBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false, so the parent only shapes the root's layout params; attaching
    // happens in the addView below, before bind, and a null parent with attachToParent true throws
    // there.
    View root = inflater.inflate(R.layout.wine_action_add_dw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WineActionAddDwBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out with id still holding the failing id; with tv_dw and tv_dw_info
    // both absent, only tv_dw is reported.
    missingId: {
      id = R.id.iv_action;
      AppCompatImageView ivAction = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAction == null) {
        break missingId;
      }

      id = R.id.iv_dw;
      AppCompatImageView ivDw = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivDw == null) {
        break missingId;
      }

      id = R.id.tv_dw;
      AppCompatTextView tvDw = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDw == null) {
        break missingId;
      }

      id = R.id.tv_dw_info;
      AppCompatTextView tvDwInfo = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDwInfo == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all four children are found, so a root of
      // another class throws ClassCastException here rather than the missing-view error.
      return new WineActionAddDwBinding((ConstraintLayout) rootView, ivAction, ivDw, tvDw,
          tvDwInfo);
    }
    // Reached only through a break; getResourceName supplies the id's full package, type and entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
