/*
 * Static helpers for order history screens: binding one order to a row (status icon, label, action
 * button and what a click does), deciding whether a shipped order counts as delivered, opening
 * shipment tracking, logging button events, and saving or stripping the vintages held in orders.
 * Shipment state lives in shipmentsByOrderId, which ShipmentsCallback fills per order;
 * isStaleOrDelivered and getTrackableShipments read only that map, so an order whose shipments
 * have not been cached shows as shipped with a contact button. checkOrderHistoryExists asks the
 * server for orders until it gets some and remembers that in preferences, after which the info
 * views are shown without a request.
 */
package app.market;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.analytics.AnalyticsTracker;
import app.api.CacheProvider;
import app.api.ServiceLocator;
import app.callbacks5.LocationProvider;
import database.DatabaseHelper;
import app.di2.DebouncedClickListener;
import app.dispatch3.MultiTaskRunnable;
import app.helpers2.RequestStatus;
import retrofit2.Callback;
import retrofit2.Response;

import app.jobs.CheckoutSubtotalsJob;
import app.locale.LocaleManager;
import app.market.bands.ViewClickListener;
import app.network.NetworkUtils;
import app.useranalysis.DisplayFormat;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.helpers.AddressValidator;
import com.soltator.helpers.VintageHelper;
import com.soltator.helpers.CustomTabLauncher;
import com.soltator.helpers.DialogClickListener;
import com.soltator.jsonModels.PurchaseItem;
import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.jsonModels.Shipment;
import com.soltator.jsonModels.Status;
import com.soltator.elbevik.R;
import com.soltator.elbevik.activities.OrderHistoryActivity;
import com.soltator.elbevik.activities.OrderHistoryParent;
import com.soltator.elbevik.dialogfragments.OrderHistoryCancelOrderDialogFragment;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.views.AnimationUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public final class OrderHistoryHelper {

    /**
     * Stays null until isStaleOrDelivered first meets an undelivered shipment. It is then set to
     * three weeks before that moment, and set again each time an undelivered shipment is checked.
     */
    public static Date cutoffDate;
    /**
     * Shipment lists keyed by order id. ShipmentsCallback replaces an order's entry with each
     * non-empty response; nothing in this class removes entries.
     */
    public static final HashMap<String, List<Shipment>> shipmentsByOrderId = new HashMap<>();

    /**
     * Needs a non-null shipment list and an activity that implements LocationProvider. One
     * shipment logs a Track event and opens its tracking_url in a custom tab when online, or shows
     * the no-internet snackbar; any other count, including zero, shows a dialog with one numbered
     * row per shipment whose clicks DialogClickListener handles with the same order id and list.
     */
    public static void showTrackingDialog(final FragmentActivity context, final String orderId, List<Shipment> shipments) {
        if (shipments.size() == 1) {
            String url = shipments.get(0).tracking_url;
            trackOrderButtonClick(context, orderId, "Track");
            if (NetworkUtils.isNetworkAvailable()) {
                CustomTabLauncher launcher = ((LocationProvider) context).getLocationProvider();
                launcher.url = url;
                launcher.openInCustomTab();
            } else {
                CoreApplication.showNoInternetSnackbar(context);
            }
        } else {
            List<String> trackingNumbers = new ArrayList<>();
            // The counter starts at 1 so the rows are numbered from 1 while get(i - 1) reads the
            // zero-based list; three shipments give rows 1, 2 and 3 for elements 0, 1 and 2.
            for (int i = 1; i <= shipments.size(); i++) {
                trackingNumbers.add(context.getString(R.string.tracking_shipment, i, shipments.get(i - 1).tracking_number));
            }
            AlertDialog.Builder trackingDialog = new AlertDialog.Builder(context);
            trackingDialog.setTitle(R.string.tracking_multiple_shipments);
            trackingDialog.setItems(trackingNumbers.toArray(new String[0]), new DialogClickListener(1, context, orderId, shipments));
            trackingDialog.show();
        }
    }

    /**
     * Returns the number of days from the last order
     */
    public static Long daysSinceLastOrder(SharedPreferences preferences) {
        // -1 is the default for a missing key, so null means no order time was ever saved by
        // saveLastOrderTime. The conversion truncates: 36 hours since the order gives 1 day, and a
        // stored time more than a day in the future gives a negative count.
        long lastPucharseOrderTime = preferences.getLong("LAST_ORDER_CREATED_AT_IN_MILLIS", -1);
        if (lastPucharseOrderTime!=-1) {
            return TimeUnit.DAYS.convert(System.currentTimeMillis() - lastPucharseOrderTime, TimeUnit.MILLISECONDS);
        }
        return null;
    }

    /**
     * Prefers the label variation of the item's own image, then its medium variation; each lookup
     * runs twice, once to test and once to return.
     */
    public static Uri getItemImageUri(PurchaseItem item) {
        if (item.image != null && item.image.variations != null) {
            if (VintageHelper.getVariationLabelUri(item.image.variations) != null) {
                return VintageHelper.getVariationLabelUri(item.image.variations);

            } else if (VintageHelper.getMediumVariationUri(item.image.variations) != null) {
                return VintageHelper.getMediumVariationUri(item.image.variations);
            }
        }
        // Without a usable image variation the label comes from the vintage stored locally under
        // the item's vintage id, so item.vintage must be non-null here.
        return VintageHelper.getLabelUri(DatabaseHelper.getVintageDao2().load(item.vintage.getId()));
    }

    /**
     * Returns the shipments of the given order that have a tracking URL.
     *
     * @return list of shipments that have tracking URLs.
     */
    public static ArrayList<Shipment> getTrackableShipments(final String orderId) {
        // An unknown order id or an empty cached list gives an empty list. TextUtils.isEmpty
        // treats null and empty URLs alike, so both are dropped, and every return is a new list
        // that callers may change without touching the cache.
        List<Shipment> trackableShipments = new ArrayList<>();

        List<Shipment> shipments = shipmentsByOrderId.get(orderId);
        if (shipments == null || shipments.isEmpty()) {
            return new ArrayList<>(trackableShipments);
        }

        for (Shipment shipment : shipments) {
            if (!TextUtils.isEmpty(shipment.tracking_url)) {
                trackableShipments.add(shipment);
            }
        }

        return new ArrayList<>(trackableShipments);
    }

    /**
     * Retrieves all the {@link VintageBackend} from given <code>PurchaseOrder</code>.
     * @param purchaseOrder source of vinatges.
     * @return list of vintages.
     */
    public static ArrayList<VintageBackend> getOrderVintages(PurchaseOrder purchaseOrder) {
        // A null order, null or empty items, or items without a vintage add nothing, so the result
        // is never null and may be empty.
        ArrayList<VintageBackend> vintages = new ArrayList<>();
        if (purchaseOrder != null && purchaseOrder.items != null && !purchaseOrder.items.isEmpty()) {
            for (PurchaseItem purchaseItem : purchaseOrder.items) {
                if (purchaseItem.vintage != null) {
                    vintages.add(purchaseItem.vintage);
                }
            }
        }
        return vintages;
    }

    /** The order's wines, one line each, as the order summary lists a cart's. */
    public static app.checkout.ui.OrderSummaryAdapter getOrderSummaryAdapter(List<PurchaseItem> items, String currencyCode) {
        // Each item becomes one summary line with its vintage name, bottle count and unit price as
        // a float in the given currency; items, each vintage and each unit_price must be non-null.
        app.checkout.ui.OrderSummaryAdapter wines = new app.checkout.ui.OrderSummaryAdapter();
        for (PurchaseItem item : items) {
            wines.items.add(new app.checkout.ui.OrderSummaryAdapter.OrderSummaryItem(item.vintage.getName(), item.bottleCount,
                    item.unit_price.floatValue(), currencyCode));
        }
        return wines;
    }

    public static boolean isShippedAndEligible(Status status, String orderId) {
        // Short-circuits, so the shipment cache is consulted only for Shipped orders.
        // bindOrderView uses this to choose the vc_button over the action_button.
        return Status.Shipped.equals(status) && isStaleOrDelivered(orderId);
    }

    /**
     * True only when the order has cached shipments and every one either has delivered_at set or
     * was dispatched before a point three weeks before now. No cached shipments gives false, as
     * does the first undelivered shipment that is recent or has no dispatch date. Example: one
     * shipment delivered plus one undelivered shipment dispatched 25 days ago gives true; had it
     * been dispatched 10 days ago, false.
     */
    public static boolean isStaleOrDelivered(String orderId) {
        List<Shipment> shipments = shipmentsByOrderId.get(orderId);
        if (shipments == null || shipments.isEmpty()) {
            // no shipment available for this order.
            return false;
        }

        for(Shipment shipment : shipments) {
            Date dateOfDispatch = shipment.dispatched_at;
            boolean delivered = shipment.delivered_at != null;
            boolean isStale = false;
            if (!delivered) {
                Calendar calendar = Calendar.getInstance();
                // Subtracting three weeks of the year moves the calendar back 21 days from the
                // current moment.
                calendar.add(Calendar.WEEK_OF_YEAR, -3);
                cutoffDate = calendar.getTime();
                // An undelivered shipment with no dispatch date keeps isStale false and so makes
                // the method return false.
                if (dateOfDispatch != null) {
                    // A shipment dispatched more than three weeks ago counts as delivered.
                    isStale = dateOfDispatch.before(cutoffDate);
                }
            }
            if (delivered || isStale) {
                // if either of these are satisfied continue for loop.
                continue;
            }
            // otherwise, return false;
            return false;
        }

        return true;
    }

    /**
     * Binds one order row in a fixed sequence: date, status icon, status label, choice and text of
     * the action button, its click handler, then the builder for the rest of the row. For Shipped
     * orders the icon, label, button text and click each call isStaleOrDelivered separately, so
     * all depend on what shipmentsByOrderId holds at that moment.
     */
    public static void bindOrderView(final FragmentActivity activity, final PurchaseOrder order, boolean fromOrderHistory, View view, final FragmentManager fragmentManager, DisplayFormat format) {
        TextView dateTextView = view.findViewById(R.id.order_history_date_text_view);
        // The date is formatted with the app's current locale and the display format passed in.
        dateTextView.setText(com.soltator.views.TextUtils.getTime(order.created_at, LocaleManager.getInstance().getLocale(), activity,format));

        ImageView imageView = view.findViewById(R.id.order_status_image);

        Status status = order.status;
        final String orderId = order.id;
        final Integer cancellationTypeId = order.cancellation_type_id;
        // Statuses missing from this switch, such as New and Awaiting_Payment_Auth, fall to the
        // in-progress icon.
        switch (status) {
            case Awaiting_Shipment:
            case Confirmed:
            case Resolved:
                imageView.setImageResource(R.drawable.confirmed_icon);
                break;
            case Holding:
            case Contested:
                imageView.setImageResource(R.drawable.onhold_icon);
                break;
            case Shipped:
                imageView.setImageResource(isStaleOrDelivered(orderId) ? R.drawable.delivered_icon : R.drawable.shipping_state_icon);
                break;
            case Refunded:
                imageView.setImageResource(R.drawable.refunded_icon);
                break;
            case Cancelled:
                // A Cancelled order whose cancellation type id is 14 gets the moved icon; a null
                // id or any other value gets the cancelled icon. The label switch below applies
                // the same test.
                boolean move = cancellationTypeId != null && 14 == cancellationTypeId;
                int resource = move ? R.drawable.moved_icon : R.drawable.cancelled_icon;
                imageView.setImageResource(resource);
                break;
            default:
                imageView.setImageResource(R.drawable.in_progress_icon);
                break;
        }

        TextView statusTextView = view.findViewById(R.id.order_status_text_view);
        status = order.status;
        final String orderId1 = order.id;
        final Integer cancellationTypeId1 = order.cancellation_type_id;
        switch (status) {
            case Awaiting_Shipment:
            case Confirmed:
            case Resolved:
                statusTextView.setText(R.string.order_confirmed);
                break;
            case Holding:
            case Contested:
                statusTextView.setText(R.string.order_on_hold);
                break;
            case Shipped:
                statusTextView.setText(isStaleOrDelivered(orderId1) ? R.string.order_delivered : R.string.order_shipped);
                break;
            case Refunded:
                statusTextView.setText(R.string.order_refunded);
                break;
            case Awaiting_Payment_Auth:
                statusTextView.setText(R.string.waiting_for_authorization);
                break;
            case Cancelled:
                int text = cancellationTypeId1 != null && 14 == cancellationTypeId1 ? R.string.order_moved : R.string.order_cancelled;
                statusTextView.setText(text);
                break;
            // New and every status not listed above get the order_received label.
            default:
                statusTextView.setText(R.string.order_received);
                break;
        }

        TextView button;
        // Only the chosen button is made visible; the other keeps whatever visibility the layout
        // or an earlier binding gave it.
        if (isShippedAndEligible(order.status, order.id)) {
            button = view.findViewById(R.id.vc_button);
            button.setVisibility(View.VISIBLE);
        } else {
            button = view.findViewById(R.id.action_button);
            button.setVisibility(View.VISIBLE);
        }

        int buttonId;
        status = order.status;
        final String orderId2 = order.id;
        // Button text: Awaiting_Payment_Auth offers contact support, New offers cancel, Shipped
        // offers reorder once delivered or stale, else tracking if any shipment has a tracking
        // URL, else contact; every other status offers contact.
        switch (status) {
            case Awaiting_Payment_Auth:
                buttonId = R.string.contact_support;
                break;
            case New:
                buttonId = R.string.order_cancel;
                break;
            case Shipped:
                if (isStaleOrDelivered(orderId2)) {
                    buttonId = R.string.order_reorder;
                } else {
                    buttonId = !getTrackableShipments(orderId2).isEmpty() ? R.string.order_track : R.string.contact_soltator;
                }
                break;
            default:
                buttonId = R.string.contact_soltator;
                break;
        }

        button.setText(buttonId);
        button.setOnClickListener(new DebouncedClickListener(2000L) {
            @Override
            public final void onSingleClick(View v) {
                // The order's fields and cached shipments are read when clicked, not when bound,
                // so the branch taken follows the cache at click time. Awaiting_Payment_Auth has
                // no case here and takes the default contact branch.
                String orderId = order.id;
                Status status = order.status;
                List<PurchaseItem> purchaseItems = order.items;
                Merchant merchant = order.merchant;
                Long merchantId = merchant != null ? merchant.getId() : null;

                switch (status) {
                    case Shipped:
                        if (isStaleOrDelivered(orderId)) {
                            trackOrderButtonClick(activity, orderId, "Reorder");
                            if (NetworkUtils.isNetworkAvailable()) {
                                // Reorder happens only online and with items: the progress
                                // indicator shows when the activity is an OrderHistoryParent, and
                                // a CheckoutSubtotalsJob is queued with the merchant id (null
                                // without a merchant), the order id and the items. With no items
                                // only the event is logged.
                                if (purchaseItems != null && !purchaseItems.isEmpty()) {
                                    if (activity instanceof OrderHistoryParent) {
                                        ((OrderHistoryParent) activity).showProgress();
                                    }
                                    ServiceLocator.get(activity.getApplicationContext(), CacheProvider.class).cache()
                                            .addJob(new CheckoutSubtotalsJob(merchantId, orderId, purchaseItems));
                                }
                            } else {
                                CoreApplication.showNoInternetSnackbar(activity);
                            }
                        } else {
                            // Each call builds a fresh filtered list, so the check and the dialog
                            // each filter the cache on their own.
                            if (!getTrackableShipments(orderId).isEmpty()) {
                                showTrackingDialog(activity, orderId, getTrackableShipments(orderId));
                            } else {
                                trackOrderButtonClick(activity, orderId, "Contact Acme");
                                androidx.compose.foundation.lazy.layout.d_2.j(activity);
                            }
                        }
                        break;
                    case New:
                        trackOrderButtonClick(activity, orderId, "Cancel");
                        // Cancelling needs a connection; online, the cancel dialog for this order
                        // is shown on the given fragment manager, tagged with its class's simple
                        // name.
                        if (NetworkUtils.isNetworkAvailable()) {
                            OrderHistoryCancelOrderDialogFragment.newInstance(orderId).show(fragmentManager, OrderHistoryCancelOrderDialogFragment.class.getSimpleName());
                        } else {
                            CoreApplication.showNoInternetSnackbar(activity);
                        }
                        break;
                    default:
                        trackOrderButtonClick(activity, orderId, "Contact Acme");
                        androidx.compose.foundation.lazy.layout.d_2.j(activity);
                        break;
                }
            }
        });
        // The builder is set up on the same row view with its views first, then its actions, then
        // the order and the fromOrderHistory flag.
        AddressValidator.CartSyncBuilder CartSyncBuilder = new AddressValidator.CartSyncBuilder(activity, view);
        CartSyncBuilder.initViews();
        CartSyncBuilder.initActions();
        CartSyncBuilder.bindOrder(order, fromOrderHistory);
    }

    public static void cacheOrderVintages(List<PurchaseOrder> purchaseOrders) {
        // Null or empty input returns before any save. Vintages from all orders go to one
        // saveAllVintages call, and a vintage found in several orders appears once per occurrence.
        if (purchaseOrders == null || purchaseOrders.isEmpty()) {
            return;
        }

        ArrayList<VintageBackend> vintageBackends = new ArrayList<>();
        for (PurchaseOrder purchaseOrder: purchaseOrders) {
            vintageBackends.addAll(getOrderVintages(purchaseOrder));
        }

        VintageHelper.saveAllVintages(vintageBackends);
    }

    /**
     * Switches the info area to the delivery icon, the order history info text and the open label.
     * With animate set the AnimationUtils change helpers swap them; otherwise they are set
     * directly and both labels are shown with showView. imageView may be null, but both labels
     * must not be.
     */
    public static void showOrderHistoryInfo(final Context context, ImageView imageView, TextView infoLabel, final TextView ordersLabel, boolean animate) {
        if (imageView != null) {
            int newImageResource = R.drawable.ic_delivery_48;
            if (animate) {
                AnimationUtils.changeImage(imageView, newImageResource);
            } else {
                imageView.setImageResource(newImageResource);
            }
        }

        int order_history_info_text = R.string.order_history_info;
        if (animate) {
            AnimationUtils.changeText(infoLabel, order_history_info_text);
        } else {
            infoLabel.setText(order_history_info_text);
            AnimationUtils.showView(infoLabel);
        }

        int newOrdersLabelResource = R.string.order_history_open;
        if (animate) {
            AnimationUtils.changeText(ordersLabel, newOrdersLabelResource);
        } else {
            ordersLabel.setText(newOrdersLabelResource);
            AnimationUtils.showView(ordersLabel);
        }

        // The open label's click goes to a ViewClickListener built with this context and the value
        // 2, set again on every call.
        ordersLabel.setOnClickListener(new ViewClickListener(context, 2));
    }

    public static void saveLastOrderTime(PurchaseOrder purchaseOrder) {
        // Stores the order's creation time in milliseconds under the key daysSinceLastOrder reads;
        // a null order or creation date leaves the stored time unchanged. apply writes without
        // waiting.
        if (purchaseOrder != null && purchaseOrder.created_at != null) {
            SharedPreferences sharedPref = CoreApplication.instance.getPreferences();
            sharedPref.edit().putLong("LAST_ORDER_CREATED_AT_IN_MILLIS", purchaseOrder.created_at.getTime()).apply();
        }
    }

    public interface OrderHistoryMarker {
    }

    /**
     * This method strips down the order history items vintages to not save them along with the orders.
     * Returns, per order id, the vintage ids by item position.
     *
     * @param newOrders - new order history items, that has been fetched.
     */
    public static HashMap<String, HashMap<Integer, Long>> stripVintagesFromOrders(ArrayList<PurchaseOrder> newOrders) {

        // Mutates the given orders: each item's vintage is replaced by null after its id is
        // recorded under the item's position. Example: items at 0 with vintage id 7, at 1 without
        // a vintage and at 2 with id 9 give {0=7, 2=9}. Orders with null or empty items get no
        // entry, orders whose items all lack vintages get an empty map, and a repeated order id
        // keeps the later map.
        HashMap<String, HashMap<Integer, Long>> orderVintages = new HashMap<>();

        if (newOrders != null && !newOrders.isEmpty()) {
            for (PurchaseOrder order : newOrders) {
                if (order.items != null && !order.items.isEmpty()) {
                    HashMap<Integer, Long> bandPositionWineIds = new HashMap<>();

                    for (int i = 0; i < order.items.size(); i++) {
                        PurchaseItem item = order.items.get(i);
                        if (item.vintage != null) {
                            bandPositionWineIds.put(i, item.vintage.getId());
                            item.vintage = null;
                        }

                    }
                    orderVintages.put(order.id, bandPositionWineIds);
                }
            }
        }

        return orderVintages;
    }


    public static void checkOrderHistoryExists(final Context context, final ImageView imageView, final TextView infoLabel, final TextView ordersLabel, final boolean animate) {
        // While the order_history_exists flag is unset, each call requests the current user's
        // purchase orders with the arguments 0 and 1. Only a successful, non-empty response sets
        // the flag and shows the info views, animated as requested; an empty body, an error code
        // or a failure changes nothing, so the next call asks again. Once set, the info is shown
        // without animation and without a request.
        if (!CoreApplication.instance.getPreferences().getBoolean("order_history_exists", false)) {
            RequestStatus.createRestInterface().getPurchaseOrders(CoreApplication.getCurrentUserId(),0,1).enqueue(
                    new Callback<ArrayList<PurchaseOrder>>() {
                        @Override
                        public final void onResponse(retrofit2.Call<ArrayList<PurchaseOrder>> call, Response<ArrayList<PurchaseOrder>> response) {
                            if (response.isSuccessful()) {
                                List<PurchaseOrder> orders = response.body();
                                // Check if orders exist
                                if (orders != null && !orders.isEmpty()) {
                                    if(!orders.isEmpty()) {
                                        // Runs on a new background executor, shut down once the task is done.
                                        ExecutorService executor = Executors.newSingleThreadExecutor();
                                        executor.execute(new MultiTaskRunnable(14, orders, null));
                                        executor.shutdown();
                                    }
                                    // Save to Shared prefs
                                    CoreApplication.instance.getPreferences().edit().
                                            putBoolean("order_history_exists", true).
                                            apply();

                                    showOrderHistoryInfo(context, imageView, infoLabel, ordersLabel, animate);
                                }
                            }
                        }

                        @Override
                        public final void onFailure(retrofit2.Call<ArrayList<PurchaseOrder>> call, Throwable t) {

                        }
                    });
        } else {
            showOrderHistoryInfo(context, imageView, infoLabel, ordersLabel, false);
        }
    }


    public static void trackOrderButtonClick(FragmentActivity activity, String orderId, String action) {
        // Props alternate key and value: the screen name depends on whether the activity is an
        // OrderHistoryActivity, followed by the order id and the action passed in.
        Serializable[] props = new Serializable[]{
                "Screen", (activity instanceof OrderHistoryActivity ? "Orders Overview" : "Order Page"),
                "Order id", orderId,
                "Button type", action
        };
        AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.ORDER_HISTORY_ACTION_BUTTON, props);
    }

    public static int replaceOrder(ArrayList<PurchaseOrder> mOrders, PurchaseOrder order) {
        // Finds the first existing order with the same id and returns its index, or -1 when none
        // matches, leaving the list and the order unchanged. On a match each vintage in the new
        // order is replaced by a fresh VintageBackend carrying only its id and name before the
        // order takes that slot. Example: ids [a, b, c] and an order b return 1. Each existing
        // order's id must be non-null.
        String orderId = order.id;
        int idx = -1;
        for (PurchaseOrder existingOrder : mOrders) {
            if (existingOrder.id.equals(orderId)) {
                idx = mOrders.indexOf(existingOrder);
                break;
            }
        }

        if (idx != -1) {
            if (order.items != null && !order.items.isEmpty()) {
                for (PurchaseItem item : order.items) {
                    if (item.vintage != null) {
                        long vintageId = item.vintage.getId();
                        String vintageName = item.vintage.getName();

                        item.vintage = new VintageBackend();

                        item.vintage.setId(vintageId);
                        item.vintage.setName(vintageName);
                    }
                }
            }
            mOrders.set(idx, order);
        }
        return idx;
    }
}
