/*
 * Binds the offline_screen layout, a ConstraintLayout holding a retry button and two text views,
 * to typed final fields. Both inflate overloads build the view tree and hand its root to bind.
 * bind looks up each required child by id and throws if any is absent, so a returned binding
 * always has every field set. The root also doubles as rlOfflineScreen.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.soltator.views.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OfflineScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnRetry;

  @NonNull
  public final ConstraintLayout rlOfflineScreen;

  @NonNull
  public final TextView txtErrorMessage;

  @NonNull
  public final TextView txtTryAgain;

  private OfflineScreenBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnRetry,
      @NonNull ConstraintLayout rlOfflineScreen, @NonNull TextView txtErrorMessage,
      @NonNull TextView txtTryAgain) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
    this.rlOfflineScreen = rlOfflineScreen;
    this.txtErrorMessage = txtErrorMessage;
    this.txtTryAgain = txtTryAgain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OfflineScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OfflineScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.offline_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OfflineScreenBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id before searching, so breaking out of this block leaves id holding
    // the first missing view. For example, if btnRetry is found but txtErrorMessage is not, id
    // equals R.id.txtErrorMessage and the exception names that entry.
    missingId: {
      id = R.id.btnRetry;
      Button btnRetry = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      // This view is not searched for: rlOfflineScreen is the root itself, so it and rootView are
      // the same object. The cast fails if the layout's root is not a ConstraintLayout.
      ConstraintLayout rlOfflineScreen = (ConstraintLayout) rootView;

      id = R.id.txtErrorMessage;
      TextView txtErrorMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtErrorMessage == null) {
        break missingId;
      }

      id = R.id.txtTryAgain;
      TextView txtTryAgain = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtTryAgain == null) {
        break missingId;
      }

      return new OfflineScreenBinding((ConstraintLayout) rootView, btnRetry, rlOfflineScreen,
          txtErrorMessage, txtTryAgain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
