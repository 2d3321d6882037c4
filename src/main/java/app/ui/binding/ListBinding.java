/*
 * Wraps a root and a frame container, and type decides how getRoot casts the root: 0 as a
 * RecyclerView, any other value as a FrameLayout. frameContainer is stored, but getRoot does not
 * read it.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ListBinding implements ViewBinding {
  // Selects which layout variant this binding wraps.
  public final int type;

  @NonNull
  public final ViewGroup rootView;

  @NonNull
  public final ViewGroup frameContainer;

  public ListBinding(@NonNull ViewGroup rootView, @NonNull ViewGroup frameContainer, int type) {
    this.type = type;
    this.rootView = rootView;
    this.frameContainer = frameContainer;
  }

  @Override
  @NonNull
  public final View getRoot() {
    switch (type) {
      case 0:
        return (RecyclerView) rootView;
      default:
        return (FrameLayout) rootView;
    }
  }
}
