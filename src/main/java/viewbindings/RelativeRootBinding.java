/*
 * Pairs a RelativeLayout root with an InnerContent object for a view binding. The constructor
 * stores both, and getRoot returns the RelativeLayout, so inner is reachable only through its
 * field.
 */
package viewbindings;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import content.InnerContent;

public final class RelativeRootBinding implements ViewBinding {

  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final InnerContent inner;

  public RelativeRootBinding(@NonNull RelativeLayout rootView, @NonNull InnerContent inner) {
    this.root = rootView;
    this.inner = inner;
  }

  @NonNull
  @Override
  public View getRoot() {
    return root;
  }
}
