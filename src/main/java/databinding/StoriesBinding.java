/*
 * Gives typed access to the stories layout: a partnership text and the list that shows the
 * stories, stored as given and returned through getRoot.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the id-bearing views of the stories layout.
 */
public final class StoriesBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView partnershipWith;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * rootView is a plain View, so callers cast it if they need its layout type.
   */
  public StoriesBinding(@NonNull View rootView, @NonNull TextView partnershipWith,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.partnershipWith = partnershipWith;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
