package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import soltator.web.app.R;

/**
 * Holds the id-bearing views of the review_chips layout.
 */
public final class ReviewChipsBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  /** The flavours and mention chips of the review's chip group; a chip is checked by its id. */
  public final View flavoursChip;
  public final View mentionChip;

  private ReviewChipsBinding(@NonNull View rootView) {
    this(rootView, rootView.findViewById(R.id.add_flavour_chip), rootView.findViewById(R.id.user_mention_chip));
  }

  public ReviewChipsBinding(@NonNull View rootView, View flavoursChip, View mentionChip) {
    this.rootView = rootView;
    this.flavoursChip = flavoursChip;
    this.mentionChip = mentionChip;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewChipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReviewChipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.review_chips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing id throws NullPointerException naming it.
   */
  @NonNull
  public static ReviewChipsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ReviewChipsBinding(rootView);
  }
}
