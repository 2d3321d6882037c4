/*
 * Binds the four child views of the cellar_entry_item layout, whose root must be a
 * ConstraintLayout, into final fields. inflate builds the layout and passes it to bind. bind looks
 * up divider and then the three text views by ID, stopping at the first missing one and throwing a
 * NullPointerException with that ID's resource name. Only a complete set reaches the private
 * constructor.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.soltator.views.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CellarEntryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvEntryTitle;

  @NonNull
  public final TextView tvTimestamp;

  private CellarEntryItemBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull TextView tvComment, @NonNull TextView tvEntryTitle, @NonNull TextView tvTimestamp) {
    this.rootView = rootView;
    this.divider = divider;
    this.tvComment = tvComment;
    this.tvEntryTitle = tvEntryTitle;
    this.tvTimestamp = tvTimestamp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellarEntryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, then adds the root itself when attachToParent is true, which needs
   * a non-null parent because it is not checked.
   */
  @NonNull
  public static CellarEntryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cellar_entry_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellarEntryItemBinding bind(@NonNull View rootView) {
    int id;
    // On a break, id still holds the ID whose lookup failed; for example R.id.tv_entry_title when
    // divider and tv_comment were found but the title was not.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      TextView tvComment = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tv_entry_title;
      TextView tvEntryTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEntryTitle == null) {
        break missingId;
      }

      id = R.id.tv_timestamp;
      TextView tvTimestamp = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTimestamp == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all four lookups succeed, so a wrong root
      // type shows up as ClassCastException at this point.
      return new CellarEntryItemBinding((ConstraintLayout) rootView, divider, tvComment,
          tvEntryTitle, tvTimestamp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
