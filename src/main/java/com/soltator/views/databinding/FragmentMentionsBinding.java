/*
 * Binds the fragment_mentions layout and exposes its RecyclerView and the TextView with id
 * no_users_found. Inflation always ends in bind. bind looks up the two views in a fixed order and
 * throws on the first one that is absent.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltator.views.R;

/**
 * Holds the id-bearing views of the fragment_mentions layout.
 */
public final class FragmentMentionsBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final RecyclerView mentionsRecyclerView;

  @NonNull
  public final TextView noUsersFound;

  private FragmentMentionsBinding(@NonNull View rootView,
      @NonNull RecyclerView mentionsRecyclerView, @NonNull TextView noUsersFound) {
    this.rootView = rootView;
    this.mentionsRecyclerView = mentionsRecyclerView;
    this.noUsersFound = noUsersFound;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMentionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMentionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated detached, so the parent only provides layout parameters. It is added
    // only on request, and then parent must not be null.
    View root = inflater.inflate(R.layout.fragment_mentions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing id throws NullPointerException naming it.
   */
  @NonNull
  public static FragmentMentionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step sets id before its lookup, so when a lookup returns null the break leaves id
      // naming exactly that view. With both views missing, the message names
      // mentions_recycler_view because it is checked first.
      id = R.id.mentions_recycler_view;
      RecyclerView mentionsRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (mentionsRecyclerView == null) {
        break missingId;
      }

      id = R.id.no_users_found;
      TextView noUsersFound = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noUsersFound == null) {
        break missingId;
      }

      return new FragmentMentionsBinding(rootView, mentionsRecyclerView, noUsersFound);
    }
    // The only way here is a break. getResourceName gives the full package:type/name form of the
    // id for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
