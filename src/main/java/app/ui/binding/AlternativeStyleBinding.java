/*
 * View holder for a layout with a spannable message and four answer texts: never, rarely,
 * sometimes and often. It only stores the views the caller found, and getRoot returns the
 * outermost one.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.soltator.views.SpannableTextView;

/**
 * Holds the id-bearing views of the alternative_style layout.
 */
public final class AlternativeStyleBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final SpannableTextView message;

  @NonNull
  public final TextView never;

  @NonNull
  public final TextView often;

  @NonNull
  public final TextView rarely;

  @NonNull
  public final TextView sometimes;

  public AlternativeStyleBinding(@NonNull View rootView, @NonNull SpannableTextView message,
      @NonNull TextView never, @NonNull TextView often, @NonNull TextView rarely,
      @NonNull TextView sometimes) {
    this.rootView = rootView;
    this.message = message;
    this.never = never;
    this.often = often;
    this.rarely = rarely;
    this.sometimes = sometimes;
  }

  /**
   * ViewBinding users get the root view passed to the constructor, unchanged.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
