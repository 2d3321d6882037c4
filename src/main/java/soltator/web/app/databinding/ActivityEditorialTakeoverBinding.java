/*
 * Inflates the editorial takeover screen and keeps direct references to its toolbar and showcase
 * view. The inflate overloads both end in bind, which looks up each required id in the inflated
 * tree. If every view is found it wraps them with the root, which must be a ConstraintLayout;
 * otherwise it throws, naming the first id that is missing.
 */
package soltator.web.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltator.views.EditorialShowCaseView;
import soltator.web.app.R;

/**
 * Holds the id-bearing views of the activity_editorial_takeover layout.
 */
public final class ActivityEditorialTakeoverBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final EditorialShowCaseView editorialTakeover;

  private ActivityEditorialTakeoverBinding(@NonNull ConstraintLayout rootView, @NonNull Toolbar toolbar,
      @NonNull EditorialShowCaseView editorialTakeover) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.editorialTakeover = editorialTakeover;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditorialTakeoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditorialTakeoverBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters fitting it; attaching is done
    // separately just below, so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.activity_editorial_takeover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing id throws NullPointerException naming it.
   */
  @NonNull
  public static ActivityEditorialTakeoverBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error below while the id
    // variable still holds the id that was not found.
    missingId: {
      id = R.id.toolbar;
      // The cast trusts the layout: if a view with this id has another type, a ClassCastException
      // is thrown instead of the missing-view error.
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.editorial_takeover;
      EditorialShowCaseView editorialTakeover = (EditorialShowCaseView) ViewBindings.findChildViewById(rootView, id);
      if (editorialTakeover == null) {
        break missingId;
      }

      // The root itself is cast as well, so binding a view tree whose root is not a
      // ConstraintLayout fails here.
      return new ActivityEditorialTakeoverBinding((ConstraintLayout) rootView, toolbar, editorialTakeover);
    }
    // Here id is the last one tried, which is the one that failed: with the toolbar present and
    // the showcase missing, the message names editorial_takeover.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
