/*
 * Binds the add-note layout: the delete row and its label, the close and done controls, and a
 * nested container with the note field and the remaining-characters count. Both inflate overloads
 * end in bind, which checks the four top-level ids in order and throws on the first missing one.
 * The container is looked up separately, in the constructor, through BindingViews, after those
 * four have been found. Callers get one object holding every view they need.
 */
package soltator.web.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import soltator.web.app.R;
import viewbindings.BindingViews;

/**
 * Holds the id-bearing views of the layout_add_note layout.
 */
public final class LayoutAddNoteBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final View llDelete;

  @NonNull
  public final View tvDelete;

  @NonNull
  public final View close;

  @NonNull
  public final View done;

  @NonNull
  public final AddNoteContainer addNoteContainer;

  /** The note field and the count of characters left. */
  public static final class AddNoteContainer {
    @NonNull
    public final EditText etNote;

    @NonNull
    public final TextView remainingCharacters;

    AddNoteContainer(@NonNull View root) {
      etNote = BindingViews.require(root, R.id.et_note);
      remainingCharacters = BindingViews.require(root, R.id.remaining_characters);
    }
  }

  /**
   * Only bind calls this, after checking the four views passed in.
   */
  private LayoutAddNoteBinding(@NonNull View rootView, @NonNull View llDelete,
      @NonNull View tvDelete, @NonNull View close, @NonNull View done) {
    this.rootView = rootView;
    this.llDelete = llDelete;
    this.tvDelete = tvDelete;
    this.close = close;
    this.done = done;
    // The container lookup runs after the four checks in bind, so a missing container is reported
    // through BindingViews, not through bind's NullPointerException.
    this.addNoteContainer = new AddNoteContainer(BindingViews.require(rootView, R.id.add_note_container));
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAddNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAddNoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching happens just below so bind always
    // gets the layout's own root.
    View root = inflater.inflate(R.layout.layout_add_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing id throws NullPointerException naming it.
   */
  @NonNull
  public static LayoutAddNoteBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block, keeping in id the id that was not found.
    missingId: {
      // The ids are checked in a fixed order, so when several are missing the message names the
      // earliest: ll_delete before tv_delete, close and done.
      id = R.id.ll_delete;
      View llDelete = ViewBindings.findChildViewById(rootView, id);
      if (llDelete == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      View tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.close;
      View close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.done;
      View done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      return new LayoutAddNoteBinding(rootView, llDelete, tvDelete, close, done);
    }
    // The id is turned into its resource name, so the message reads like the id in the layout, not
    // a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
