/*
 * Inflates the editor note layout and resolves its five required child views into one typed
 * object. The one-argument inflate delegates with no parent; the three-argument form inflates
 * detached, attaches only when asked, then calls bind. The private constructor is reached only
 * from bind, once every lookup has succeeded.
 */
package com.soltator.elbevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltator.elbevik.R;

/**
 * Holds the id-bearing views of the editor_note_activity layout.
 */
public final class EditorNoteActivityBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView offerTitle;

  @NonNull
  public final TextView editorNote;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView subtitleText;

  private EditorNoteActivityBinding(@NonNull View rootView, @NonNull Toolbar toolbar,
      @NonNull TextView offerTitle, @NonNull TextView editorNote, @NonNull ImageView imageView,
      @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.offerTitle = offerTitle;
    this.editorNote = editorNote;
    this.imageView = imageView;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EditorNoteActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditorNoteActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is always inflated with attach set to false, so the returned View is the layout's
    // own root rather than the parent, and bind searches the right tree. A caller passing true
    // must also pass a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.editor_note_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing id throws NullPointerException naming it.
   */
  @NonNull
  public static EditorNoteActivityBinding bind(@NonNull View rootView) {
    // Each lookup first stores its id here, so after a break the error names exactly the view that
    // failed.
    int id;
    // Lookups run in field order and stop at the first miss. For example, if both offer_title and
    // editor_note are absent, only offer_title is reported.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.offer_title;
      TextView offerTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (offerTitle == null) {
        break missingId;
      }

      id = R.id.editor_note;
      TextView editorNote = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (editorNote == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // Reached only when all five lookups found a view, which is why every field can be declared
      // non-null.
      return new EditorNoteActivityBinding(rootView, toolbar, offerTitle, editorNote, imageView,
          subtitleText);
    }
    // getResourceName turns the numeric id into its full "package:type/name" form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
