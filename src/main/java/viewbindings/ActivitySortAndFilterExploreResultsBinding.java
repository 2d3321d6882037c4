/*
 * Binds the sort-and-filter results layout. inflate builds the view tree from the layout resource
 * and passes its root to bind, which looks up each of twelve required children by id and hands
 * them to the constructor. The constructor is private, so inflate and bind are the only ways to
 * get a binding, and every binding they return has all twelve views present.
 */
package viewbindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import soltator.web.app.R;

/**
 * Holds the id-bearing views of the activity_sort_and_filter_explore_results layout.
 */
public final class ActivitySortAndFilterExploreResultsBinding implements ViewBinding {
  /**
   * Kept as a plain View, not cast, so bind accepts a root of any view type; the children, in
   * contrast, are cast to their declared types.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View sortDot;

  @NonNull
  public final ImageView sortIcon;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView merchantResultCount;

  @NonNull
  public final TextView winesResultCount;

  @NonNull
  public final TextView merchantName;

  @NonNull
  public final ImageView merchantLogo;

  @NonNull
  public final RecyclerView filterHistoryRecyclerView;

  @NonNull
  public final View sortClickableView;

  @NonNull
  public final View filterClickableView;

  @NonNull
  public final TextView filterCount;

  /**
   * Private, so the non-null checks in bind cannot be bypassed by building an instance directly.
   */
  private ActivitySortAndFilterExploreResultsBinding(@NonNull View rootView,
      @NonNull RecyclerView recyclerView, @NonNull View sortDot, @NonNull ImageView sortIcon,
      @NonNull Toolbar toolbar, @NonNull TextView merchantResultCount,
      @NonNull TextView winesResultCount, @NonNull TextView merchantName,
      @NonNull ImageView merchantLogo, @NonNull RecyclerView filterHistoryRecyclerView,
      @NonNull View sortClickableView, @NonNull View filterClickableView,
      @NonNull TextView filterCount) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.sortDot = sortDot;
    this.sortIcon = sortIcon;
    this.toolbar = toolbar;
    this.merchantResultCount = merchantResultCount;
    this.winesResultCount = winesResultCount;
    this.merchantName = merchantName;
    this.merchantLogo = merchantLogo;
    this.filterHistoryRecyclerView = filterHistoryRecyclerView;
    this.sortClickableView = sortClickableView;
    this.filterClickableView = filterClickableView;
    this.filterCount = filterCount;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no layout params from a parent and is not attached; the
   * caller must add it to a view hierarchy.
   */
  @NonNull
  public static ActivitySortAndFilterExploreResultsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it receives addView below.
   */
  @NonNull
  public static ActivitySortAndFilterExploreResultsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the layout's own root rather
    // than the parent, which is the view bind needs. The parent still supplies layout params, and
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_sort_and_filter_explore_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so when an id is missing the exception is thrown after the view
    // has already been added to parent.
    return bind(root);
  }

  /**
   * A missing id throws NullPointerException naming it.
   */
  @NonNull
  public static ActivitySortAndFilterExploreResultsBinding bind(@NonNull View rootView) {
    // id holds the last id tried, so after a break it names the first missing view in lookup
    // order; any later missing views go unreported.
    int id;
    // Breaking out of this labelled block skips the return and reaches the throw; completing the
    // block returns the binding.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.sort_dot;
      // sortDot and the two clickable views are taken as plain View, so they need no cast and
      // accept any view type found under their ids.
      View sortDot = ViewBindings.findChildViewById(rootView, id);
      if (sortDot == null) {
        break missingId;
      }

      id = R.id.sort_icon;
      ImageView sortIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (sortIcon == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.merchant_result_count;
      TextView merchantResultCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (merchantResultCount == null) {
        break missingId;
      }

      id = R.id.wines_result_count;
      TextView winesResultCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (winesResultCount == null) {
        break missingId;
      }

      id = R.id.merchant_name;
      TextView merchantName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (merchantName == null) {
        break missingId;
      }

      id = R.id.merchant_logo;
      ImageView merchantLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (merchantLogo == null) {
        break missingId;
      }

      id = R.id.filter_history_recycler_view;
      RecyclerView filterHistoryRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (filterHistoryRecyclerView == null) {
        break missingId;
      }

      id = R.id.sort_clickable_view;
      View sortClickableView = ViewBindings.findChildViewById(rootView, id);
      if (sortClickableView == null) {
        break missingId;
      }

      id = R.id.filter_clickable_view;
      View filterClickableView = ViewBindings.findChildViewById(rootView, id);
      if (filterClickableView == null) {
        break missingId;
      }

      id = R.id.filter_count;
      TextView filterCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (filterCount == null) {
        break missingId;
      }

      // Several arguments share a type: three Views, two RecyclerViews, four TextViews and two
      // ImageViews. The compiler would not catch a reordering among them, so this order must match
      // the constructor's parameters.
      return new ActivitySortAndFilterExploreResultsBinding(rootView, recyclerView, sortDot, sortIcon, toolbar, merchantResultCount, winesResultCount, merchantName, merchantLogo, filterHistoryRecyclerView, sortClickableView, filterClickableView, filterCount);
    }
    // getResourceName gives the qualified package:id/entry name of the first view that was not
    // found, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
