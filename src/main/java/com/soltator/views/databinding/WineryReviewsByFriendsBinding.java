/*
 * Inflates or binds the layout for a winery's reviews by friends, holding its divider, a
 * FriendsView and two TextViews alongside the root LinearLayout. Both inflate variants delegate to
 * bind, which resolves the four children in order and throws NullPointerException naming the first
 * one it cannot find.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.soltator.views.FriendsView;
import com.soltator.views.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WineryReviewsByFriendsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final FriendsView friendsView;

  @NonNull
  public final TextView friendsWhoRated;

  @NonNull
  public final TextView numberOfReviewsByFriends;

  private WineryReviewsByFriendsBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull FriendsView friendsView, @NonNull TextView friendsWhoRated,
      @NonNull TextView numberOfReviewsByFriends) {
    this.rootView = rootView;
    this.divider = divider;
    this.friendsView = friendsView;
    this.friendsWhoRated = friendsWhoRated;
    this.numberOfReviewsByFriends = numberOfReviewsByFriends;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WineryReviewsByFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WineryReviewsByFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because the view is added through
    // parent.addView below and not by the inflater.
    View root = inflater.inflate(R.layout.winery_reviews_by_friends, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WineryReviewsByFriendsBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks here with id still set to that view's ID, so the throw below
    // reports exactly which required child the layout lacks, for example R.id.friends_view when
    // only the divider was found.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.friends_view;
      // The cast assumes the view with this ID is a FriendsView; any other type fails with
      // ClassCastException, not with the missing-view error.
      FriendsView friendsView = (FriendsView) ViewBindings.findChildViewById(rootView, id);
      if (friendsView == null) {
        break missingId;
      }

      id = R.id.friends_who_rated;
      TextView friendsWhoRated = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (friendsWhoRated == null) {
        break missingId;
      }

      id = R.id.number_of_reviews_by_friends;
      TextView numberOfReviewsByFriends = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (numberOfReviewsByFriends == null) {
        break missingId;
      }

      return new WineryReviewsByFriendsBinding((LinearLayout) rootView, divider, friendsView,
          friendsWhoRated, numberOfReviewsByFriends);
    }
    // getResourceName turns the numeric ID back into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
