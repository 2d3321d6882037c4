/*
 * Gives typed access to the views of the address finder layout: the constructor stores twenty
 * views handed to it, and getRoot returns the first, the layout's root. Nothing here looks views
 * up or checks them, so callers build it with views already found, passed in constructor order.
 */
package ui.binding;

import androidx.core.widget.ContentLoadingProgressBar;
import com.soltator.search.SoltatorSearchView2;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the id-bearing views of the activity_address_finder layout.
 */
public final class ActivityAddressFinderBinding implements ViewBinding {
  /**
   * The root is typed View, so callers needing a specific layout class must cast it.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final SoltatorSearchView2 addressSearch;

  @NonNull
  public final RecyclerView addresses;

  @NonNull
  public final ImageView deliveryIcon;

  @NonNull
  public final View divider;

  @NonNull
  public final View dropShadow;

  @NonNull
  public final View enterAddress;

  @NonNull
  public final View informationGroup;

  /**
   * loading is a ContentLoadingProgressBar, so its show and hide calls come from that class rather
   * than plain View.
   */
  @NonNull
  public final ContentLoadingProgressBar loading;

  @NonNull
  public final View loadingBackground;

  @NonNull
  public final View locationBackground;

  @NonNull
  public final View locationGroup;

  @NonNull
  public final View moreResultsInfo;

  @NonNull
  public final TextView providerInfo;

  @NonNull
  public final View providerInfoGroup;

  @NonNull
  public final View providerLogo;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View useLocation;

  public ActivityAddressFinderBinding(@NonNull View rootView, @NonNull SoltatorSearchView2 addressSearch,
      @NonNull RecyclerView addresses, @NonNull ImageView deliveryIcon, @NonNull View divider,
      @NonNull View dropShadow, @NonNull View enterAddress, @NonNull View informationGroup,
      @NonNull ContentLoadingProgressBar loading, @NonNull View loadingBackground, @NonNull View locationBackground,
      @NonNull View locationGroup, @NonNull View moreResultsInfo, @NonNull TextView providerInfo,
      @NonNull View providerInfoGroup, @NonNull View providerLogo, @NonNull TextView subtitle,
      @NonNull TextView title, @NonNull Toolbar toolbar, @NonNull View useLocation) {
    this.rootView = rootView;
    this.addressSearch = addressSearch;
    this.addresses = addresses;
    this.deliveryIcon = deliveryIcon;
    this.divider = divider;
    this.dropShadow = dropShadow;
    this.enterAddress = enterAddress;
    this.informationGroup = informationGroup;
    this.loading = loading;
    this.loadingBackground = loadingBackground;
    this.locationBackground = locationBackground;
    this.locationGroup = locationGroup;
    this.moreResultsInfo = moreResultsInfo;
    this.providerInfo = providerInfo;
    this.providerInfoGroup = providerInfoGroup;
    this.providerLogo = providerLogo;
    this.subtitle = subtitle;
    this.title = title;
    this.toolbar = toolbar;
    this.useLocation = useLocation;
  }

  /**
   * Returns the same rootView the constructor stored, as the ViewBinding contract asks.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
