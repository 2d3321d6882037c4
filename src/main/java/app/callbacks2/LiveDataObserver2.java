/*
 * A single LiveData Observer that serves many screens. caseId picks the branch; target is cast to
 * that branch's screen type and each emitted payload to the type the branch expects. Cases 0 to 11
 * each handle one screen, and any other caseId goes to the wine-club preview handler. The observer
 * keeps no state beyond its two final fields; each branch only reads the payload and updates the
 * target's views, fields or navigation. A caseId paired with the wrong target or payload type
 * throws ClassCastException on the first emission.
 */
package app.callbacks2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import app.analytics.AnalyticsTracker;
import app.callbacks.PriceFormatter;
import app.callbacks4.ReviewShareFragment;
import app.callbacks5.SelectableItem;
import app.dialogs2.BlockedUserSuccessDialog;
import app.errors.ErrorHandler;
import app.feed2.FeaturedUsersAdapter;
import app.elbevik.OrderHistoryViewModel;
import app.paging.LoadState;
import app.ui.binding.PriceBinding;
import app.viewmodels.PremiumOnboardingViewModel;
import app.viewmodels.VintageViewModel;

import adapters.WineClubPreviewAdapter;
import checkout.GooglePayHelper;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.squareup.picasso.Picasso;
import app.network.NetworkUtils;

import com.soltator.activities.BaseGooglePayActivity;
import com.soltator.activities.FollowersActivity;
import com.soltator.activities.HomeActivity2;
import com.soltator.activities.PremiumOnboardingActivity;
import com.soltator.activities.RecommendedFeaturedUsersActivity;
import com.soltator.activities.TopListsDetailsActivity;
import com.soltator.checkout.R;
import com.soltator.checkout.activities.AddressFinderActivity;
import com.soltator.checkout.activities.CheckoutActivity;
import com.soltator.checkout.activities.DeliveryAddressActivityImpl;
import com.soltator.databasemanager.vivinomodels.TopList;
import com.soltator.fragments.DecimalReviewFragment;
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment2;
import com.soltator.fragments.GooglePaySuccessCallback;
import com.soltator.helpers.Result;
import com.soltator.helpers.TopListBackendSaver;
import com.soltator.jsonModels.PlusSubscriptionPlan;
import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.jsonModels.WineClub;
import com.soltator.jsonModels.WineClubOptions;
import com.soltator.elbevik.OrderHistoryEmptyFragment;
import com.soltator.elbevik.OrderHistoryOverviewFragment;
import com.soltator.elbevik.activities.OrderHistoryActivity;
import com.soltator.elbevik.activities.WineClubPreviewBaseActivity;
import com.soltator.restmanager.vivinomodels.TopListBackend;
import com.soltator.retrofit.ApiClient;
import com.soltator.views.databinding.ProgressBarFullscreenBinding;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LiveDataObserver2 implements Observer {

    public final int caseId;
    public final Object target;

    public LiveDataObserver2(Object target, int caseId) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override
    public final void onChanged(Object payload) {
        // Used only by the default branch.
        boolean result;
        switch (caseId) {
            case 0:
                // The target's view from getThis is visible while the state is RUNNING and GONE
                // for any other state. Because equals is called on the constant, a null payload
                // also counts as not running.
                SelectableItem item = (BaseGooglePayActivity) target;
                LoadState newStatus = (LoadState) payload;
                if (LoadState.RUNNING.equals(newStatus)) item.getThis().setVisibility(View.VISIBLE);
                else item.getThis().setVisibility(View.GONE);
                return;
            case 1:
                UpdateBannerController observer3 = (UpdateBannerController) target;
                VintageViewModel.DoneListener layoutResID = (VintageViewModel.DoneListener) payload;
                // A non-null payload shows the review fragment, but only when a
                // DecimalReviewFragment is not already current, so repeated emissions do not show
                // it again. A null payload is ignored.
                if (layoutResID != null) {
                    if (!(observer3.getCurrentFragment() instanceof DecimalReviewFragment))
                        observer3.showFragment(observer3.reviewFragment);
                    return;
                }
                return;
            case 2:
                FollowersActivity followersActivity = (FollowersActivity) this.target;
                retrofit2.Response apiResponse = (retrofit2.Response) payload;
                // On success the block is logged, the list refreshed and the success dialog shown.
                // The dialog is created on first use and later shown again only if it is not
                // already visible, so one instance is reused. Any unsuccessful response goes to
                // ErrorHandler instead.
                if (apiResponse.isSuccessful()) {
                    followersActivity.analyticsTracker.trackEvent(AnalyticsTracker.AnalyticsEvent.BLOCKED_USER);
                    followersActivity.refreshList();
                    Dialog dialog = followersActivity.blockedUserDialog;
                    if (dialog == null) {
                        followersActivity.blockedUserDialog = new BlockedUserSuccessDialog(followersActivity, null);
                        followersActivity.blockedUserDialog.show();
                        return;
                    } else if (!dialog.isShowing()) followersActivity.blockedUserDialog.show();

                } else ErrorHandler.showError(false, followersActivity);
                return;
            case 3:
                HomeActivity2 rootActivity = (HomeActivity2) target;
                Boolean bool = (Boolean) payload;

                // Premium onboarding opens only when the payload is true, the activity has no
                // pending changes and the network is available; a null payload counts as false.
                if (bool != null && bool && !rootActivity.hasPendingChanges() && NetworkUtils.isNetworkAvailable()) {
                    Intent intent = new Intent(rootActivity, PremiumOnboardingActivity.class);
                    intent.putExtras(androidx.core.os.BundleKt.bundleOf(
                            new kotlin.Pair<>("from", "Main Activity"),
                            new kotlin.Pair<>("arg_source", "App Launch"),
                            new kotlin.Pair<>("open_for_exist_users", Boolean.TRUE)));
                    rootActivity.startActivity(intent);
                    ((PremiumOnboardingViewModel) rootActivity.viewModel).premiumOfferVisible.postValue(false);
                }
                return;
            case 4:
                RecommendedFeaturedUsersActivity activity = (RecommendedFeaturedUsersActivity) target;
                LoadState adapterState = (LoadState) payload;

                // A failed load while the adapter holds exactly one item closes the screen. There
                // is no return, so the adapter's load state below is still updated.
                if (LoadState.FAILED.equals(adapterState) && activity.adapter.getItemCount() == 1) {
                    activity.supportFinishAfterTransition();
                }
                FeaturedUsersAdapter feedAdapter = activity.adapter;
                // The old state is read before the new one is stored, so the change between the
                // two can be compared.
                LoadState adapterState1 = feedAdapter.loadState;
                feedAdapter.loadState = adapterState;

                // Show or remove the loading row at the end of the list
                if (adapterState1 != LoadState.RUNNING && LoadState.RUNNING.equals(adapterState)) {
                    // Moving into RUNNING from any other state notifies an insertion at the
                    // current item count; for example, with 10 items the insertion is at index 10.
                    feedAdapter.notifyItemInserted(feedAdapter.getItemCount());
                } else if (LoadState.RUNNING.equals(adapterState1) && adapterState != LoadState.RUNNING) {
                    // Moving out of RUNNING notifies a removal at the current count. Staying in
                    // RUNNING, or staying out of it, sends no notification.
                    feedAdapter.notifyItemRemoved(feedAdapter.getItemCount());
                }
                return;
            case 5:
                TopListsDetailsActivity activity1 = (TopListsDetailsActivity) target;
                Result result1 = (Result) payload;
                // Only a Success result is handled. Its body is saved as a top list, and if the
                // saved list has a wine image, the medium image fills the header with fit and
                // centerCrop. Other results, or a null saved list, leave the header unchanged.
                if (result1 instanceof Result.Success) {
                    TopListBackend data = (TopListBackend) ((Result.Success) result1).getBody();
                    TopList topList = TopListBackendSaver.saveTopList(data);
                    if (topList != null && topList.getWineImage() != null) {
                        com.squareup.picasso.RequestCreator create = Picasso.get().load(topList.getWineImage().getVariation_medium());
                        create.fit();
                        create.centerCrop();
                        create.into(activity1.binding.header.wineImage, null);
                    }
                }
                return;
            case 6:
                AddressFinderActivity activity2 = (AddressFinderActivity) target;
                Result result2 = (Result) payload;
                // Loading is cleared for both outcomes before branching. A Success body is passed
                // to the address form as a map; any other result shows the error message with a
                // home icon.
                activity2.setLoading(false);
                if (result2 instanceof Result.Success) {
                    Map body = (Map) ((Result.Success) result2).getBody();
                    activity2.openAddressForm(body, false);
                } else {
                    activity2.showMessage(R.drawable.ic_home_48, R.string.address_finder_error_title, R.string.address_finder_error_subtitle);
                }
                return;
            case 7:
                DeliveryAddressActivityImpl deliveryAddressActivityImpl = (DeliveryAddressActivityImpl) target;
                List entries = (List) payload;

                // A non-empty list lets checkout continue. Wine-club subscribers first get club
                // shipping updated, then continue only if the club state is complete; otherwise
                // they see the club summary. Non-subscribers continue directly.
                if (entries != null) {
                    if (!entries.isEmpty()) {
                        if (deliveryAddressActivityImpl.preferences.getBoolean("WINE_CLUB_SUBSCRIBED", false)) {
                            deliveryAddressActivityImpl.updateWineClubShipping();
                            if (deliveryAddressActivityImpl.wineClubState.isComplete) {
                                deliveryAddressActivityImpl.continueCheckout("Shipping info");
                                return;
                            } else {
                                deliveryAddressActivityImpl.showWineClubSummary(true);
                                return;
                            }
                        } else {
                            deliveryAddressActivityImpl.continueCheckout("Shipping info");
                            return;
                        }
                    }
                }
                // A null or empty list counts as a failed address check. The error goes on the
                // state field when the form has one, and on the country field otherwise.
                if (deliveryAddressActivityImpl.addressForm.getField("state") != null) {
                    deliveryAddressActivityImpl.addressForm.setError("state", deliveryAddressActivityImpl.getString(R.string.error_state));
                } else {
                    deliveryAddressActivityImpl.addressForm.setError("country", deliveryAddressActivityImpl.getString(R.string.error_country));
                }
                return;
            case 8:
                CheckoutActivity checkoutActivity = (CheckoutActivity) target;
                PlusSubscriptionPlan plan = (PlusSubscriptionPlan) payload;
                // The plan is stored even when null, which clears any earlier plan; only a
                // non-null plan is shown.
                checkoutActivity.plusSubscriptionPlan = plan;
                if (plan != null) checkoutActivity.showPlusSubscriptionPlan(plan);

                return;
            case 9:
                QuantityPickerBottomSheetDialogFragment2 quantityPickerFragment = (QuantityPickerBottomSheetDialogFragment2) target;
                Boolean isStoreActive = (Boolean) payload;
                // The ready-to-pay check runs only for a non-null payload and only when the
                // current country code supports the payment method. The boolean reaches the
                // success callback together with the fragment.
                if (isStoreActive != null && GooglePayHelper.isPaymentMethodSupported(ApiClient.getCountryCode()))
                    GooglePayHelper.getInstance().checkReadyToPay(quantityPickerFragment.getActivity(), new GooglePaySuccessCallback(quantityPickerFragment, isStoreActive));

                return;
            case 10:
                ReviewShareFragment reviewShareFragment = (ReviewShareFragment) target;
                Intent data2 = (Intent) payload;
                // If the fragment has no auth client, the intent is dropped.
                TwitterAuthClient interface1 = reviewShareFragment.contactsHelper;
                // The intent is forwarded as an activity result with request code 140 and result
                // code RESULT_OK.
                if (interface1 != null) interface1.onActivityResult(140, Activity.RESULT_OK, data2);

                return;
            case 11:
                OrderHistoryActivity orderHistoryActivity = (OrderHistoryActivity) target;
                String currentFragment = (String) payload;
                // The payload names the fragment to show. Calling equals on it means a null
                // payload throws NullPointerException. An unknown name changes nothing, and the
                // progress indicator stays visible.
                if (currentFragment.equals("OrderHistoryOverviewFragment")) {
                    OrderHistoryViewModel setSelectedFragment = orderHistoryActivity.viewModel;
                    ArrayList<PurchaseOrder> b2 = setSelectedFragment.orders;
                    HashMap<String, HashMap<Integer, Long>> m = setSelectedFragment.vintageIdsByKey;
                    // The view model's orders and its vintage-id map go in as serializable
                    // fragment arguments, which the fragment keeps across recreation.
                    Bundle hideProgress = new Bundle();
                    hideProgress.putSerializable("purchase_orders", b2);
                    hideProgress.putSerializable("purchase_order_vintages", m);
                    Fragment create2 = new OrderHistoryOverviewFragment();
                    create2.setArguments(hideProgress);
                    orderHistoryActivity.currentFragment = create2;
                    FragmentManager fragmentManager = orderHistoryActivity.getSupportFragmentManager();
                    androidx.fragment.app.FragmentTransaction beginTransaction = PriceFormatter.beginTransaction(fragmentManager, fragmentManager);
                    beginTransaction.replace(com.soltator.elbevik.R.id.fragment_container, orderHistoryActivity.currentFragment, null);
                    // commitAllowingStateLoss lets the replacement be committed even after the
                    // activity has saved its state. Progress is hidden only after the commit.
                    beginTransaction.commitAllowingStateLoss();
                    orderHistoryActivity.hideProgress();
                } else {
                    if (currentFragment.equals("OrderHistoryEmptyFragment")) {
                        // The empty state replaces the same container and takes no arguments.
                        Fragment currentFragment1 = new OrderHistoryEmptyFragment();
                        orderHistoryActivity.currentFragment = currentFragment1;
                        FragmentManager supportFragmentManager = orderHistoryActivity.getSupportFragmentManager();
                        androidx.fragment.app.FragmentTransaction beginTransaction2 = PriceFormatter.beginTransaction(supportFragmentManager, supportFragmentManager);
                        beginTransaction2.replace(com.soltator.elbevik.R.id.fragment_container, orderHistoryActivity.currentFragment, null);
                        beginTransaction2.commitAllowingStateLoss();
                        orderHistoryActivity.hideProgress();
                    }
                }
                return;
            default:
                WineClubPreviewBaseActivity wineClubPreviewBaseActivity = (WineClubPreviewBaseActivity) target;
                WineClub o3 = (WineClub) payload;

                // The club is stored even when null. A null club shows only the full-screen
                // progress bar and hides every content part; a non-null club runs init, hides
                // progress and shows content.
                wineClubPreviewBaseActivity.wineClub = o3;
                if (o3 == null) {
                    ((ProgressBarFullscreenBinding) wineClubPreviewBaseActivity.binding.progressBar).getRoot().setVisibility(View.VISIBLE);
                    wineClubPreviewBaseActivity.binding.contentGroup.setVisibility(View.GONE);
                    ((PriceBinding) wineClubPreviewBaseActivity.binding.priceLayout).getRoot().setVisibility(View.GONE);
                    wineClubPreviewBaseActivity.binding.recyclerView.setVisibility(View.GONE);
                    wineClubPreviewBaseActivity.binding.priceView.setVisibility(View.GONE);
                    wineClubPreviewBaseActivity.binding.bottomGroup.setVisibility(View.GONE);
                    wineClubPreviewBaseActivity.binding.actionButton.setVisibility(View.GONE);
                } else {
                    wineClubPreviewBaseActivity.init();
                    ((ProgressBarFullscreenBinding) wineClubPreviewBaseActivity.binding.progressBar).getRoot().setVisibility(View.GONE);
                    wineClubPreviewBaseActivity.showContent();

                    if (wineClubPreviewBaseActivity.hasOptions()) {
                        WineClub wineClub = o3;

                        // True only while no option has a positive shipping cost
                        result = true;
                        // Example: shipping costs of 0, null and 4.95 turn the flag false at the
                        // third option. If all costs are zero or null, it stays true. Once false,
                        // it never turns back to true.
                        for (WineClubOptions wineClubOption : wineClub.options) {
                            if (result && wineClubOption.shippingCost != null && wineClubOption.shippingCost.compareTo(BigDecimal.ZERO) > 0)
                                result = false;
                        }

                        // The adapter gets the club and the flag, and the list becomes visible
                        // only in this hasOptions path.
                        wineClubPreviewBaseActivity.adapter = new WineClubPreviewAdapter(o3, result);
                        wineClubPreviewBaseActivity.binding.recyclerView.setAdapter(wineClubPreviewBaseActivity.adapter);
                        wineClubPreviewBaseActivity.binding.recyclerView.setVisibility(View.VISIBLE);
                    }
                }
                return;
        }
    }
}
