/*
 * Inflates or wraps the custom_tab_friends layout and hands back its root plus two required
 * children: a plain View and a FriendsView. Both inflate overloads end in bind, which looks each
 * id up under the root. It either builds the immutable holder or throws naming the first id it
 * could not find.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltator.views.FriendsView;
import com.soltator.views.R;

/**
 * Holds the id-bearing views of the custom_tab_friends layout.
 */
public final class CustomTabFriendsBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final View customTabFriendsParent;

  @NonNull
  public final FriendsView friends;

  /**
   * Private so that every instance comes from bind, which guarantees both children are non-null.
   */
  private CustomTabFriendsBinding(@NonNull View rootView, @NonNull View customTabFriendsParent,
      @NonNull FriendsView friends) {
    this.rootView = rootView;
    this.customTabFriendsParent = customTabFriendsParent;
    this.friends = friends;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomTabFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomTabFriendsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating detached and then calling addView keeps the returned view as the layout's own
    // root, while parent still supplies its layout params; attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.custom_tab_friends, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing id throws NullPointerException naming it.
   */
  @NonNull
  public static CustomTabFriendsBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id tried, so if custom_tab_friends_parent is found but friends is
    // not, the break leaves R.id.friends in id and the message names it.
    missingId: {
      id = R.id.custom_tab_friends_parent;
      View customTabFriendsParent = ViewBindings.findChildViewById(rootView, id);
      if (customTabFriendsParent == null) {
        break missingId;
      }

      id = R.id.friends;
      FriendsView friends = (FriendsView) ViewBindings.findChildViewById(rootView, id);
      if (friends == null) {
        break missingId;
      }

      return new CustomTabFriendsBinding(rootView, customTabFriendsParent, friends);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
