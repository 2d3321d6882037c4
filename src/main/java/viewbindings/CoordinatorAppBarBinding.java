/*
 * Groups the views of a CoordinatorLayout screen: an app bar, a toolbar, an image, a
 * content-loading progress bar and a RecyclerView. The constructor copies each argument into the
 * public final field of the same name, and getRoot returns the CoordinatorLayout given as
 * rootView. No lookup by id happens here, so the caller must already hold every child.
 */
package viewbindings;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

public final class CoordinatorAppBarBinding implements ViewBinding {

  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final Toolbar toolbar;

  public CoordinatorAppBarBinding(@NonNull CoordinatorLayout rootView,
                                   @NonNull AppBarLayout appBar, @NonNull ImageView imageView,
                                   @NonNull ContentLoadingProgressBar progressBar,
                                   @NonNull RecyclerView recycler,
                                   @NonNull Toolbar toolbar) {
    // Each field is assigned exactly once from its argument. The @NonNull annotations are not
    // enforced, so a null argument would be stored as is.
    this.root = rootView;
    this.appBar = appBar;
    this.imageView = imageView;
    this.progressBar = progressBar;
    this.recycler = recycler;
    this.toolbar = toolbar;
  }

  @NonNull
  @Override
  public View getRoot() {
    return root;
  }
}
