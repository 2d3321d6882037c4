/*
 * Wraps either of two detail-screen layouts with one set of fields, told apart by type. Type 0 has
 * a CoordinatorLayout root with an app bar, a barrier, groups, three RecyclerViews and included
 * price and shipping bindings. Type 1 has a ViewFlipper root holding mostly TextViews, a ViewPager
 * and an included offline-screen binding. Fields are declared with the widest type both layouts
 * share, such as View, ViewGroup, ViewBinding or Object. A caller must therefore check type and
 * cast each field back to the class its constructor stored, since one field name can hold
 * unrelated widgets in the two variants.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.soltator.views.FancyPriceView;
import com.soltator.views.databinding.OfflineScreenBinding;
import com.soltator.views.databinding.ProgressBarFullscreenBinding;
import com.soltator.views.databinding.ShipToWhiteBinding;
import androidx.viewbinding.ViewBinding;

public final class DetailsBinding implements ViewBinding {
  // Selects which layout variant this binding wraps.
  public final int type;

  @NonNull
  public final ViewGroup rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final View headerView;

  @NonNull
  public final View loadingView;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final View emptyView;

  @NonNull
  public final View footerView;

  @NonNull
  public final View contentView;

  @NonNull
  public final View errorView;

  /**
   * Holds an OfflineScreenBinding in type 1 and a ProgressBarFullscreenBinding in type 0; its
   * getRoot gives the included view.
   */
  @NonNull
  public final ViewBinding includedBinding;

  @NonNull
  public final ViewGroup listContainer;

  @NonNull
  public final View progressView;

  @NonNull
  public final ViewGroup bottomBar;

  /**
   * Typed Object because type 0 stores a PriceBinding here and type 1 a TextView, and no view type
   * covers both.
   */
  @NonNull
  public final Object priceContent;

  /**
   * Holds a CardView in type 0 and a ViewFlipper in type 1. Both are FrameLayout subclasses, which
   * is why this field can be typed more narrowly than the others.
   */
  @NonNull
  public final FrameLayout frameLayout;

  /**
   * Likewise holds a ShipToWhiteBinding in type 0 and a TextView in type 1.
   */
  @NonNull
  public final Object shippingContent;

  @NonNull
  public final View topView;

  @NonNull
  public final View scrollContent;

  public DetailsBinding(@NonNull ViewFlipper rootView, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView headerView,
      @NonNull TextView loadingView, @NonNull TextView statusText,
      @NonNull ImageView imageView, @NonNull View emptyView, @NonNull View footerView,
      @NonNull LinearLayout contentView, @NonNull LinearLayout errorView,
      @NonNull OfflineScreenBinding includedBinding, @NonNull ViewPager listContainer,
      @NonNull TextView progressView, @NonNull FrameLayout bottomBar,
      @NonNull TextView priceContent, @NonNull ViewFlipper frameLayout,
      @NonNull TextView shippingContent, @NonNull TextView topView,
      @NonNull TextView scrollContent) {
    // In this ViewFlipper variant, headerView, loadingView, progressView and most other View
    // fields are TextViews, and listContainer is a ViewPager.
    this.type = 1;
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.headerView = headerView;
    this.loadingView = loadingView;
    this.statusText = statusText;
    this.imageView = imageView;
    this.emptyView = emptyView;
    this.footerView = footerView;
    this.contentView = contentView;
    this.errorView = errorView;
    this.includedBinding = includedBinding;
    this.listContainer = listContainer;
    this.progressView = progressView;
    this.bottomBar = bottomBar;
    this.priceContent = priceContent;
    this.frameLayout = frameLayout;
    this.shippingContent = shippingContent;
    this.topView = topView;
    this.scrollContent = scrollContent;
  }

  @Override
  @NonNull
  public final View getRoot() {
    switch (type) {
      case 0:
        // Only type 0 returns the CoordinatorLayout. Every other value, including 1, takes the
        // default branch and is cast to ViewFlipper.
        return (CoordinatorLayout) rootView;
      default:
        return (ViewFlipper) rootView;
    }
  }

  public DetailsBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout headerView,
      @NonNull Barrier loadingView, @NonNull Button statusText,
      @NonNull FancyPriceView footerView, @NonNull Group contentView,
      @NonNull ImageView imageView, @NonNull TextView titleText,
      @NonNull ProgressBarFullscreenBinding includedBinding,
      @NonNull RecyclerView listContainer, @NonNull TextView subtitleText,
      @NonNull PriceBinding priceContent, @NonNull Group errorView,
      @NonNull CardView frameLayout, @NonNull View emptyView,
      @NonNull RecyclerView progressView, @NonNull RecyclerView bottomBar,
      @NonNull ShipToWhiteBinding shippingContent, @NonNull Toolbar topView,
      @NonNull NestedScrollView scrollContent) {
    // In type 0, headerView is the AppBarLayout, loadingView a Barrier, statusText a Button and
    // footerView a FancyPriceView. listContainer, progressView and bottomBar are three separate
    // RecyclerViews.
    this.type = 0;
    this.rootView = rootView;
    this.headerView = headerView;
    this.loadingView = loadingView;
    this.statusText = statusText;
    this.footerView = footerView;
    this.contentView = contentView;
    this.imageView = imageView;
    this.titleText = titleText;
    this.includedBinding = includedBinding;
    this.listContainer = listContainer;
    this.subtitleText = subtitleText;
    this.priceContent = priceContent;
    this.errorView = errorView;
    this.frameLayout = frameLayout;
    this.emptyView = emptyView;
    this.progressView = progressView;
    this.bottomBar = bottomBar;
    this.shippingContent = shippingContent;
    this.topView = topView;
    this.scrollContent = scrollContent;
  }
}
