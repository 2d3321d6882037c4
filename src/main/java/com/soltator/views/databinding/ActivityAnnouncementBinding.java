/*
 * Finds the five views the announcement layout marks with ids and keeps them as final fields next
 * to the root. inflate creates the root from the layout and hands it to bind. bind looks each id
 * up and builds the binding only when all five are found.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.soltator.views.R;

/**
 * Holds the id-bearing views of the activity_announcement layout.
 */
public final class ActivityAnnouncementBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final LinearLayout clickableContainer;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final Button buttonUrl;

  /**
   * Private, so instances come only from bind, after all views were found.
   */
  private ActivityAnnouncementBinding(@NonNull View rootView, @NonNull LinearLayout clickableContainer,
      @NonNull ImageView imageView, @NonNull TextView title, @NonNull TextView subtitle, @NonNull Button buttonUrl) {
    this.rootView = rootView;
    this.clickableContainer = clickableContainer;
    this.imageView = imageView;
    this.title = title;
    this.subtitle = subtitle;
    this.buttonUrl = buttonUrl;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAnnouncementBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes have no parent type to be turned into layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAnnouncementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated against parent but not attached by the inflater, so the root gets the
    // parent's layout params and addView attaches it only when asked.
    View root = inflater.inflate(R.layout.activity_announcement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing id throws NullPointerException naming it.
   */
  @NonNull
  public static ActivityAnnouncementBinding bind(@NonNull View rootView) {
    // A Java caller can still pass null despite the annotation; this check names the argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    int id;
    LinearLayout clickableContainer = rootView.findViewById(R.id.clickable_container);
    ImageView imageView = rootView.findViewById(R.id.image_view);
    TextView title = rootView.findViewById(R.id.title);
    TextView subtitle = rootView.findViewById(R.id.subtitle);
    Button buttonUrl = rootView.findViewById(R.id.button_url);
    if (clickableContainer == null || imageView == null || title == null || subtitle == null || buttonUrl == null) {
      // Reports the first missing id in field order: if both title and button_url are absent,
      // title is named.
      id = clickableContainer == null ? R.id.clickable_container : imageView == null ? R.id.image_view
          : title == null ? R.id.title : subtitle == null ? R.id.subtitle : R.id.button_url;
      // getResourceName gives the full package:type/entry name of the id.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return new ActivityAnnouncementBinding(rootView, clickableContainer, imageView, title, subtitle, buttonUrl);
  }
}
