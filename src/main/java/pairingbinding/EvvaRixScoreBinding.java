/*
 * Binds the evva_rix_score layout. inflate builds the view tree and hands it to bind, which finds
 * card_container under the root and keeps both views in fields; getRoot returns that root.
 */
package pairingbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import soltator.web.app.R;

/**
 * Holds the id-bearing views of the evva_rix_score layout.
 */
public final class EvvaRixScoreBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final View cardContainer;

  private EvvaRixScoreBinding(@NonNull View rootView, @NonNull View cardContainer) {
    this.rootView = rootView;
    this.cardContainer = cardContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EvvaRixScoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvvaRixScoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating without attaching still lets parent supply layout params. The view is added by
    // hand only when asked, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.evva_rix_score, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing id throws NullPointerException naming it.
   */
  @NonNull
  public static EvvaRixScoreBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets a failed lookup leave by break to the shared error path below;
    // success returns from inside the block.
    missingId: {
      id = R.id.card_container;
      View cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      return new EvvaRixScoreBinding(rootView, cardContainer);
    }
    // id still holds the id that was not found, so the message names that resource, in the
    // package:id/card_container form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
