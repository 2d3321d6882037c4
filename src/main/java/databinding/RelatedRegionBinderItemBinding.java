/*
 * Gives typed access to the row of the related_region_binder_item layout: three region texts, a
 * chevron, a clickable container and a top and bottom vertical line. The constructor stores each
 * view as given, and getRoot returns the root.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the id-bearing views of the related_region_binder_item layout.
 */
public final class RelatedRegionBinderItemBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final View chevron;

  @NonNull
  public final View clickableContainer;

  @NonNull
  public final TextView currentRegionName;

  @NonNull
  public final TextView preferenceRegion;

  @NonNull
  public final TextView relatedRegionName;

  @NonNull
  public final View verticalLineBottom;

  @NonNull
  public final View verticalLineTop;

  /**
   * Argument order matters: three TextViews and five plain Views share types, so a swap compiles
   * and binds the wrong view; note the bottom line comes before the top one.
   */
  public RelatedRegionBinderItemBinding(@NonNull View rootView, @NonNull View chevron,
      @NonNull View clickableContainer, @NonNull TextView currentRegionName,
      @NonNull TextView preferenceRegion, @NonNull TextView relatedRegionName,
      @NonNull View verticalLineBottom, @NonNull View verticalLineTop) {
    this.rootView = rootView;
    this.chevron = chevron;
    this.clickableContainer = clickableContainer;
    this.currentRegionName = currentRegionName;
    this.preferenceRegion = preferenceRegion;
    this.relatedRegionName = relatedRegionName;
    this.verticalLineBottom = verticalLineBottom;
    this.verticalLineTop = verticalLineTop;
  }

  /**
   * The root is a plain View, so callers cast it if they need its layout type.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
