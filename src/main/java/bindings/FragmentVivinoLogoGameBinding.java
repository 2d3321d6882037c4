/*
 * Binds the fragment_vivino_logo_game layout: the game's texture view, a retry view, a gravity
 * toggle and a logo view. The inflate overloads inflate the layout, attach it to a parent on
 * request and pass the root to bind. bind looks the four ids up in order, casting the game and
 * gravity views to their types. The first id that is not found ends the lookup with a
 * NullPointerException naming it.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.soltator.views.LogoGameTextureView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import soltator.web.app.R;

/**
 * Holds the id-bearing views of the fragment_vivino_logo_game layout.
 */
public final class FragmentVivinoLogoGameBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final LogoGameTextureView game;

  @NonNull
  public final View retry;

  /**
   * A CompoundButton, so its checked state can be read with isChecked.
   */
  @NonNull
  public final CompoundButton gravity;

  /** The logo reveal drawn over the game; hidden until shown. */
  @NonNull
  public final View logoView;

  /**
   * The constructor is private, and bind is its only caller once every view has been found.
   */
  private FragmentVivinoLogoGameBinding(@NonNull View rootView, @NonNull LogoGameTextureView game,
      @NonNull View retry, @NonNull CompoundButton gravity, @NonNull View logoView) {
    this.rootView = rootView;
    this.game = game;
    this.retry = retry;
    this.gravity = gravity;
    this.logoView = logoView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVivinoLogoGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVivinoLogoGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated against parent for its layout params but not attached, so bind gets
    // the layout's own root.
    View root = inflater.inflate(R.layout.fragment_vivino_logo_game, parent, false);
    if (attachToParent) {
      // parent is dereferenced here, so it must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing id throws NullPointerException naming it.
   */
  @NonNull
  public static FragmentVivinoLogoGameBinding bind(@NonNull View rootView) {
    // id holds the id being tried, so after a break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.game;
      // Casting null yields null, so the check below still catches a missing view, while a view of
      // another type throws ClassCastException instead.
      LogoGameTextureView game = (LogoGameTextureView) ViewBindings.findChildViewById(rootView, id);
      if (game == null) {
        break missingId;
      }

      id = R.id.retry;
      View retry = ViewBindings.findChildViewById(rootView, id);
      if (retry == null) {
        break missingId;
      }

      id = R.id.gravity;
      CompoundButton gravity = (CompoundButton) ViewBindings.findChildViewById(rootView, id);
      if (gravity == null) {
        break missingId;
      }

      id = R.id.logo_view;
      View logoView = ViewBindings.findChildViewById(rootView, id);
      if (logoView == null) {
        break missingId;
      }

      return new FragmentVivinoLogoGameBinding(rootView, game, retry, gravity, logoView);
    }
    // This is reached only through a break, and the message carries the id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
