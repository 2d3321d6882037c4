/*
 * Binds layout_wine_action_note from an already inflated view. bind finds the note icon, the note
 * text and the chevron by id in that order, casts the root to LinearLayout and wraps all four.
 * There is no inflate method; WineActionsBottomSheetBinding.bind calls this with the view it finds
 * under layout_personal_note_container, so these lookups start from that view.
 */
package com.soltator.views.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltator.views.R;

/**
 * Holds the id-bearing views of the layout_wine_action_note layout, included in wine_actions_bottom_sheet.
 */
public final class LayoutWineActionNoteBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final ImageView ivNote;

  @NonNull
  public final TextView tvNote;

  @NonNull
  public final ImageView ivPersonalNoteChevron;

  private LayoutWineActionNoteBinding(@NonNull android.widget.LinearLayout rootView, @NonNull ImageView ivNote, @NonNull TextView tvNote, @NonNull ImageView ivPersonalNoteChevron) {
    this.rootView = rootView;
    this.ivNote = ivNote;
    this.tvNote = tvNote;
    this.ivPersonalNoteChevron = ivPersonalNoteChevron;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  /**
   * A missing id throws NullPointerException naming it.
   */
  @NonNull
  public static LayoutWineActionNoteBinding bind(@NonNull View rootView) {
    int id;
    // The first lookup that returns null breaks here with id naming it; for example, if iv_note
    // and tv_note resolve and iv_personal_note_chevron does not, the message carries that id's
    // resource name.
    missingId: {
      id = R.id.iv_note;
      ImageView ivNote = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivNote == null) {
        break missingId;
      }

      id = R.id.tv_note;
      TextView tvNote = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNote == null) {
        break missingId;
      }

      id = R.id.iv_personal_note_chevron;
      ImageView ivPersonalNoteChevron = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPersonalNoteChevron == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all three lookups
      // have passed.
      return new LayoutWineActionNoteBinding((android.widget.LinearLayout) rootView, ivNote, tvNote, ivPersonalNoteChevron);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
