/*
 * Holds a CoordinatorLayout screen's app bar, toolbar, image, RecyclerView, two text views and a
 * divider for a view binding. The constructor copies each argument into the field of the same
 * name, and getRoot returns the CoordinatorLayout passed as rootView.
 */
package viewbindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

public final class CoordinatorRecyclerBinding implements ViewBinding {

  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final View divider;

  @NonNull
  public final Toolbar toolbar;

  public CoordinatorRecyclerBinding(@NonNull CoordinatorLayout rootView,
                                     @NonNull AppBarLayout appBar, @NonNull ImageView imageView,
                                     @NonNull RecyclerView recycler, @NonNull TextView titleText,
                                     @NonNull TextView subtitleText, @NonNull View divider,
                                     @NonNull Toolbar toolbar) {
    // No argument is checked here; @NonNull only annotates, so a null would be stored unchanged.
    this.root = rootView;
    this.appBar = appBar;
    this.imageView = imageView;
    this.recycler = recycler;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.divider = divider;
    this.toolbar = toolbar;
  }

  @NonNull
  @Override
  public View getRoot() {
    return root;
  }
}
