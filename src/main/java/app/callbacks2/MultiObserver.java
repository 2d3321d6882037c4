/*
 * A single LiveData Observer class serves nine different observers, chosen by an integer type set
 * at construction. onChanged casts the stored target and the emitted value to the types that case
 * expects and passes them to one private static handler. The handlers cover quote-error dialogs
 * for Google Pay checkout, a banner refresh, a premium offer on home launch, rating display,
 * checkout price selection in a quantity picker, an order row refresh, wine preference queries
 * with signup tracking, finishing a preview on failure and, by default, delivery to a Kotlin
 * function. Type and target must be paired correctly, since a mismatch throws ClassCastException
 * on the first emission.
 */
package app.callbacks2;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import database.DatabaseHelper;
import app.helpers.AppUtils;
import app.callbacks.PriceFormatter;
import app.network.NetworkUtils;
import adapters.OrderHistoryAdapter;
import app.viewmodels.PremiumOnboardingViewModel;
import app.market.WinePreferenceQueries;
import app.paging.LoadState;

import com.google.android.material.chip.Chip;
import com.soltator.CoreApplication;
import com.soltator.activities.BaseGooglePayActivity;
import com.soltator.activities.HomeActivity2;
import com.soltator.checkout.activities.PremiumSignUpActivity;
import com.soltator.databasemanager.othermodels.CheckoutPrice;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.UserRatedGrapeDao;
import com.soltator.databasemanager.vivinomodels.UserRatedRegionDao;
import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;
import com.soltator.databasemanager.vivinomodels.WinePreferenceGroup;
import com.soltator.dialogfragments.NotificationDialogFragment;
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment2;
import com.soltator.fragments.DecimalRatingFragment;
import com.soltator.helpers.MerchantHelper;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.jsonModels.MerchantWithCheckoutPrices;
import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.elbevik.OrderHistoryOverviewFragment;
import com.soltator.elbevik.activities.OrderHistoryActivity;
import com.soltator.elbevik.activities.WineClubPresentationActivity;
import com.soltator.elbevik.activities.WineClubPreviewBaseActivity;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.views.AnimationUtils;
import com.soltator.views.DecimalRatingView;
import com.soltator.views.R;
import com.soltator.views.ReviewViewHelper;

import io.didomi.sdk.P4;

import java.util.ArrayList;
import java.util.List;

public final class MultiObserver implements Observer {
    /**
     * Values 0 to 7 select a specific handler in onChanged, and any other value reaches the
     * default function-delivery branch.
     */
    public final int type;
    /**
     * The owner object, cast according to type, so its runtime class must match the chosen case.
     */
    public final Object target;

    public MultiObserver(final Object target, final int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * Shows the server's error message for a failed quote in a dialog tagged quoteErrorDialog.
     * When no message can be parsed, it shows a generic error toast instead. A null body does
     * nothing.
     */
    private static void showQuoteError(final BaseGooglePayActivity baseGooglePayActivity, final okhttp3.ResponseBody errorResponseSource) {
        if (errorResponseSource != null) {
            final ErrorResponse loggedOutResponse = AppUtils.parseErrorResponse(errorResponseSource);
            String message;
            if (loggedOutResponse != null && loggedOutResponse.getError() != null) {
                message = loggedOutResponse.getError().getMessage();
            }
            else {
                message = null;
            }
            if (!TextUtils.isEmpty(message)) {
                final FragmentManager supportFragmentManager = baseGooglePayActivity.getSupportFragmentManager();
                final FragmentTransaction beginTransaction = PriceFormatter.beginTransaction(supportFragmentManager, supportFragmentManager);
                // Removing any existing quoteErrorDialog in the same transaction stops repeated
                // failures from stacking several dialogs.
                final Fragment fragment = baseGooglePayActivity.getSupportFragmentManager().findFragmentByTag("quoteErrorDialog");
                if (fragment != null) {
                    beginTransaction.remove(fragment);
                }
                beginTransaction.addToBackStack(null);
                NotificationDialogFragment.newInstance(1, baseGooglePayActivity.getString(R.string.error), message).show(beginTransaction, "quoteErrorDialog");
            }
            else {
                CoreApplication.showToast(R.string.error);
            }
        }
    }
    
    /**
     * Ignores the emitted Boolean and redraws the controller's banner with its current banner
     * value, so any emission, null included, triggers a refresh.
     */
    private static void refreshBanner(final UpdateBannerController updateBannerController, final Boolean b) {
        updateBannerController.updateBanner(updateBannerController.banner);
    }

    /**
     * Opens PremiumSignUpActivity only for a true value, only when the home screen has no pending
     * changes and the network is available. The launch intent's data URI is forwarded along with
     * source App Launch.
     */
    private static void showPremiumOffer(final HomeActivity2 homeActivity2, final Boolean b) {
        if (b != null && b && !homeActivity2.hasPendingChanges() && NetworkUtils.isNetworkAvailable()) {
            final Uri data = homeActivity2.getIntent().getData();
            final Intent intent = new Intent(homeActivity2, PremiumSignUpActivity.class);
            intent.setData(data);
            intent.putExtra("arg_source", "App Launch");
            homeActivity2.startActivity(intent);
            ((PremiumOnboardingViewModel)homeActivity2.viewModel).premiumOfferVisible.postValue(Boolean.FALSE);
        }
    }

    /**
     * A null rating is ignored entirely, so no view, callback or bottom-sheet state changes.
     */
    private static void showRating(final DecimalRatingFragment decimalRatingFragment, final Float n) {
        if (n == null) {
            return;
        }
        ((DecimalRatingView)decimalRatingFragment.binding.ratingBar).setRating(n);
        ReviewViewHelper.setRatingTextAndIcon((Chip)decimalRatingFragment.binding.chipText, n.floatValue());
        final boolean hasExistingReview = decimalRatingFragment.hasExistingReview;
        final float floatValue = n.floatValue();
        // Only for a new review: exactly 5.0 shows the top-marks text and any other rating clears
        // the name text. For example, 4.5 clears it. With an existing review the name text is left
        // as it is.
        if (!hasExistingReview) {
            if (floatValue == 5.0f) {
                decimalRatingFragment.binding.nameText.setText(soltator.web.app.R.string.decimal_top_marks);
            }
            else {
                decimalRatingFragment.binding.nameText.setText((CharSequence)null);
            }
        }
        AnimationUtils.showView((Chip)decimalRatingFragment.binding.chipText, decimalRatingFragment.binding.nameText);
        // After the views update, the callback is notified, the bottom sheet is locked from
        // dragging and the rating helper's callback is scheduled with no text.
        decimalRatingFragment.callback.notifyRatingChanged();
        decimalRatingFragment.bottomSheetBehavior.setDraggable(false);
        decimalRatingFragment.ratingHelper.scheduleCallback((String)null, false);
    }

    /**
     * Chooses a checkout price for the quantity picker from the merchants response, then loads the
     * subtotal and enables add-to-cart. If no price is set, either now or earlier, it dismisses
     * the picker instead. A null response or null merchant list skips the choosing step and goes
     * straight to that final check.
     */
    private static void selectCheckoutPrice(final QuantityPickerBottomSheetDialogFragment2 fragment, final MerchantCheckoutPricesAndAvailability merchantCheckoutPricesAndAvailability) {
        if (merchantCheckoutPricesAndAvailability != null && merchantCheckoutPricesAndAvailability.merchants_with_prices != null) {
            // Every source except WE results uses the first merchant with a nonempty price list,
            // taking that list's first price and saving the merchant. A merchantId that is already
            // set is kept.
            if (!"WE results".equals(fragment.sourceString)) {
                // Takes the first merchant that has any price
                for (MerchantWithCheckoutPrices prices : merchantCheckoutPricesAndAvailability.merchants_with_prices) {
                    final ArrayList<CheckoutPriceBackend> checkoutPrices = prices.prices;
                    if (checkoutPrices != null && !checkoutPrices.isEmpty()) {
                        fragment.checkoutPrice = prices.prices.get(0);
                        if (fragment.merchantId == null) {
                            fragment.merchantId = prices.merchant.getId();
                        }
                        MerchantHelper.saveMerchant(prices.merchant);
                        break;
                    }
                }
            }
            else {
                // Cheapest price among merchants with status 3
                CheckoutPriceBackend cheapest = new CheckoutPriceBackend();
                // The search starts from a sentinel amount above any real price. For example,
                // status-3 prices of 12.5 and 9.0 plus a status-1 price of 5.0 select 9.0.
                cheapest.amount = 2.1474836E09F;
                for (MerchantWithCheckoutPrices prices : merchantCheckoutPricesAndAvailability.merchants_with_prices) {
                    if ("3".equals(prices.merchant.getStatus())) {
                        final ArrayList<CheckoutPriceBackend> checkoutPrices = prices.prices;
                        if (checkoutPrices != null && !checkoutPrices.isEmpty()) {
                            for (CheckoutPriceBackend candidate : prices.prices) {
                                if (candidate.amount < cheapest.amount) {
                                    cheapest = candidate;
                                }
                            }
                        }
                    }
                }
                // Only a real candidate replaces checkoutPrice, so a response with no status-3
                // prices leaves any earlier choice in place.
                if (cheapest.amount < 2.1474836E09F) {
                    fragment.checkoutPrice = cheapest;
                }
            }
        }
        // When no price was chosen now or before, checkoutPrice is null and the picker closes.
        final CheckoutPrice checkoutPrice = fragment.checkoutPrice;
        if (checkoutPrice == null) {
            fragment.dismiss();
        }
        else {
            fragment.loadSubtotal(checkoutPrice.id);
            fragment.binding.addToCart.setEnabled(true);
        }
    }

    /**
     * Redraws the row of the order whose id equals the emitted string, but only while the overview
     * fragment is current. An empty or null id, or no match, changes nothing. Any exception is
     * logged and reported to Crashlytics rather than thrown.
     */
    private static void refreshOrder(final OrderHistoryActivity orderHistoryActivity, final String s) {
        final Fragment currentFragment = orderHistoryActivity.currentFragment;
        if (currentFragment instanceof OrderHistoryOverviewFragment) {
            final OrderHistoryOverviewFragment orderHistoryOverviewFragment = (OrderHistoryOverviewFragment)currentFragment;
            try {
                final OrderHistoryAdapter adapter = orderHistoryOverviewFragment.adapter;
                if (!TextUtils.isEmpty(s)) {
                    final List<PurchaseOrder> orders = adapter.orders;
                    if (orders != null && !orders.isEmpty()) {
                        for (PurchaseOrder order : orders) {
                            if (s.equals(order.id)) {
                                // The method returns after the first match, so at most one row is
                                // refreshed per emission.
                                adapter.notifyItemChanged(orders.indexOf(order));
                                return;
                            }
                        }
                    }
                }
            }
            catch (Exception ex) {
                Log.e("OrderHistoryOverviewFragment", "Exception", ex);
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(ex);
            }
        }
    }

    /**
     * On every load-state change, runs the paired find and list preference queries for the current
     * user's styles, regions and grapes, in both the interested and uninterested groups. After a
     * successful load it also tracks the signup item at position 2 when that item is on screen.
     */
    private static void syncPreferences(final WineClubPresentationActivity wineClubPresentationActivity, final LoadState loadState) {
        WinePreferenceQueries.findStylePreference(CoreApplication.getCurrentUserId(), WinePreferenceGroup.INTERESTED);
        WinePreferenceQueries.listInterestedPreferences(DatabaseHelper.getWineStyleDao2().getTablename(), DatabaseHelper.getUserWineStyleDao2().getTablename(), UserWineStyleDao.Properties.Style_id.columnName, CoreApplication.getCurrentUserId(), ObjectTypeId.STYLE);
        WinePreferenceQueries.findStylePreference(CoreApplication.getCurrentUserId(), WinePreferenceGroup.UNINTERESTED);
        WinePreferenceQueries.listUninterestedPreferences(DatabaseHelper.getWineStyleDao2().getTablename(), DatabaseHelper.getUserWineStyleDao2().getTablename(), UserWineStyleDao.Properties.Style_id.columnName, CoreApplication.getCurrentUserId(), ObjectTypeId.STYLE);
        WinePreferenceQueries.findRegionPreference(CoreApplication.getCurrentUserId(), WinePreferenceGroup.INTERESTED);
        WinePreferenceQueries.listInterestedPreferences(DatabaseHelper.getRegionDao2().getTablename(), DatabaseHelper.getUserRatedRegionDao2().getTablename(), UserRatedRegionDao.Properties.RegionId.columnName, CoreApplication.getCurrentUserId(), ObjectTypeId.REGION);
        WinePreferenceQueries.findRegionPreference(CoreApplication.getCurrentUserId(), WinePreferenceGroup.UNINTERESTED);
        WinePreferenceQueries.listUninterestedPreferences(DatabaseHelper.getRegionDao2().getTablename(), DatabaseHelper.getUserRatedRegionDao2().getTablename(), UserRatedRegionDao.Properties.RegionId.columnName, CoreApplication.getCurrentUserId(), ObjectTypeId.REGION);
        WinePreferenceQueries.findGrapePreference(CoreApplication.getCurrentUserId(), WinePreferenceGroup.INTERESTED);
        WinePreferenceQueries.listInterestedPreferences(DatabaseHelper.getGrapeDao2().getTablename(), DatabaseHelper.getUserRatedGrapeDao2().getTablename(), UserRatedGrapeDao.Properties.GrapeId.columnName, CoreApplication.getCurrentUserId(), ObjectTypeId.GRAPE);
        WinePreferenceQueries.findGrapePreference(CoreApplication.getCurrentUserId(), WinePreferenceGroup.UNINTERESTED);
        WinePreferenceQueries.listUninterestedPreferences(DatabaseHelper.getGrapeDao2().getTablename(), DatabaseHelper.getUserRatedGrapeDao2().getTablename(), UserRatedGrapeDao.Properties.GrapeId.columnName, CoreApplication.getCurrentUserId(), ObjectTypeId.GRAPE);
        if (LoadState.SUCCESSFUL.equals(loadState)) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager)((RecyclerView)wineClubPresentationActivity.binding.recyclerView).getLayoutManager();
            final int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            final int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
            // Position 2 counts as shown when it falls inside the visible range and
            // isItemBelowTop(2) holds. For example, visible positions 0 to 4 qualify and 3 to 6 do
            // not.
            if (firstVisibleItemPosition <= 2 && lastVisibleItemPosition >= 2 && wineClubPresentationActivity.isItemBelowTop(2)) {
                wineClubPresentationActivity.trackSignupShow(2);
            }
        }
    }

    /**
     * Finishes the preview screen with its transition only when loading failed; every other state,
     * null included, is ignored.
     */
    private static void finishOnFailure(final WineClubPreviewBaseActivity wineClubPreviewBaseActivity, final LoadState loadState) {
        if (LoadState.FAILED.equals(loadState)) {
            wineClubPreviewBaseActivity.supportFinishAfterTransition();
        }
    }

    /**
     * Hands the emitted value and the stored listener to P4.S unchanged.
     */
    private static void deliver(final kotlin.jvm.functions.Function1 listener, final Object o) {
        P4.S(o, listener);
    }

    @Override
    public final void onChanged(final Object o) {
        // Each case casts the value to what its LiveData emits. The handlers for cases 0 to 7 all
        // tolerate a null value without failing.
        switch (this.type) {
            case 0: {
                showQuoteError((BaseGooglePayActivity)this.target, (okhttp3.ResponseBody)o);
                return;
            }
            case 1: {
                refreshBanner((UpdateBannerController)this.target, (Boolean)o);
                return;
            }
            case 2: {
                showPremiumOffer((HomeActivity2)this.target, (Boolean)o);
                return;
            }
            case 3: {
                showRating((DecimalRatingFragment)this.target, (Float)o);
                return;
            }
            case 4: {
                selectCheckoutPrice((QuantityPickerBottomSheetDialogFragment2)this.target, (MerchantCheckoutPricesAndAvailability)o);
                return;
            }
            case 5: {
                refreshOrder((OrderHistoryActivity)this.target, (String)o);
                return;
            }
            case 6: {
                syncPreferences((WineClubPresentationActivity)this.target, (LoadState)o);
                return;
            }
            case 7: {
                finishOnFailure((WineClubPreviewBaseActivity)this.target, (LoadState)o);
                return;
            }
            default: {
                deliver((kotlin.jvm.functions.Function1)this.target, o);
                return;
            }
        }
    }
}
