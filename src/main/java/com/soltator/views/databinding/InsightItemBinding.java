/*
 * Binds insight_item and exposes an icon ImageView plus two TextViews for detail and title. bind
 * walks the three ids with nested null checks, so the next lookup runs only if the previous one
 * succeeded. Any failure falls through to a single throw.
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

import com.soltator.views.R;

/**
 * Holds the id-bearing views of the insight_item layout.
 */
public final class InsightItemBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView ivInsightIcon;

  @NonNull
  public final TextView tvInsightDetail;

  @NonNull
  public final TextView tvInsightTitle;

  private InsightItemBinding(@NonNull View rootView, @NonNull ImageView ivInsightIcon,
      @NonNull TextView tvInsightDetail, @NonNull TextView tvInsightTitle) {
    this.rootView = rootView;
    this.ivInsightIcon = ivInsightIcon;
    this.tvInsightDetail = tvInsightDetail;
    this.tvInsightTitle = tvInsightTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static InsightItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InsightItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated detached. Passing attachToParent as true needs a non-null parent for
    // the manual add.
    View root = inflater.inflate(R.layout.insight_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing id throws NullPointerException naming it.
   */
  @NonNull
  public static InsightItemBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView, before any lookup.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // id always holds the id of the last lookup tried, which is the missing one when control falls
    // out of the nested ifs. For example, if the icon is found but the detail is null, id stays at
    // tv_insight_detail and the title is never searched.
    int id = R.id.iv_insight_icon;
    ImageView ivInsightIcon = rootView.findViewById(id);
    if (ivInsightIcon != null) {
      id = R.id.tv_insight_detail;
      TextView tvInsightDetail = rootView.findViewById(id);
      if (tvInsightDetail != null) {
        id = R.id.tv_insight_title;
        TextView tvInsightTitle = rootView.findViewById(id);
        if (tvInsightTitle != null) {
          return new InsightItemBinding(rootView, ivInsightIcon, tvInsightDetail, tvInsightTitle);
        }
      }
    }
    // Reached only when one of the three lookups returned null.
    throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
