/*
 * Routes taps from many list rows and screens through one View.OnClickListener. The constructor
 * stores an integer action and two untyped payloads. onClick switches on that action, casts the
 * payloads to the pair of types the chosen branch expects, and runs that branch. Branches open
 * detail, comparison, grape or related-wine screens, show popup menus and dialogs, publish or
 * handle a price tap, expand a section, or start payment setup. All state sits in the three final
 * fields set at construction, and no state is shared between instances.
 */
package app.feed2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentActivity;

import com.soltator.activities.CellarListActivity;
import com.soltator.activities.CommentFeedActivity;
import com.soltator.activities.MyLogRelatedWines;
import com.soltator.activities.MyWishlistActivity;
import com.soltator.activities.RatingListActivity;
import com.soltator.activities.VintageComparisonActivity;
import com.soltator.activities.VintageDetails;
import com.soltator.checkout.activities.OrderSummaryBaseActivity;
import com.soltator.databasemanager.othermodels.CarrierService;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.helpers.CheckoutPriceMapper;
import com.soltator.helpers.ItemPickerDialog;
import com.soltator.helpers.QuantityPickerBuilder;
import com.soltator.helpers.VintageComparisonHelper;
import com.soltator.helpers.WineBandInteractionHelper;
import com.soltator.helpers.VintageDetailsIntentBuilder;
import com.soltator.helpers.TrackingEvent2;
import com.soltator.helpers.ScanSource;
import com.soltator.jsonModels.PurchaseItem;
import com.soltator.elbevik.activities.GrapePageDetailActivity;
import com.soltator.models.ExploreShowDetail;
import com.soltator.restmanager.jsonModels.CommentBasic;
import com.soltator.views.EditorialShowCaseView;

import binder.ItemsBinder;
import app.checkout.payment.CheckoutPaymentMethod;
import app.feed.CommentFeedAdapter;
import app.events.EventDispatcher;
import callbacks.ExpandableSection;
import adventure.binders.ExploreShowDetailBinder;
import app.grapes.GrapeClickListener;
import app.useranalysis.SectionType2;
import app.network.NetworkUtils;
import app.price.PriceTapEvent;
import adapters.BottleAdapter;
import adapters.PurchaseItemsAdapter;
import app.checkout.ui.ShippingOptionsAdapter;
import app.checkout.ShippingOptionViewHolder;

import app.wineactions.WineActionsMenuListener;
import app.adapters.LogEntryAdapter;
import app.adapters.VintageComparisonAdapter;

import app.callbacks2.WineRatingViewHolder;
import app.callbacks2.CommentEditClickListener;

import io.didomi.sdk.models.InternalPurpose;
import io.didomi.sdk.q4_2;

import java.util.List;

import soltator.web.app.R;

// Shared click listener; the action selects the handler and the types of first and second
public final class ActionClickListener implements View.OnClickListener {
    /**
     * The runtime types of these payloads depend on action. A pair that does not match a branch's
     * casts throws ClassCastException when the view is tapped, not at construction.
     */
    public final Object first;
    public final Object second;
    /**
     * Values 0 through 11 select the cases below; any other value falls through to the default
     * branch.
     */
    public final int action;

    public ActionClickListener(final int action, final Object first, final Object second) {
        this.action = action;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(final View view) {
        final int action = this.action;
        final Object second = this.second;
        final Object first = this.first;
        switch (action) {
            case 0:
                final VintageListAdapter vintageListAdapter = (VintageListAdapter)first;
                final WineRatingViewHolder wineRatingViewHolder = (WineRatingViewHolder)second;
                // The row is resolved from the holder's adapter position at tap time. When
                // getVintage returns null, both price paths are skipped.
                final Vintage vintage = vintageListAdapter.getVintage(wineRatingViewHolder.getAdapterPosition());
                final SectionType2 loadingState = vintageListAdapter.loadingState;
                // With no fragment manager on the adapter, the tap is posted as a PriceTapEvent on
                // the default EventBus; otherwise the quantity picker is built and shown here.
                // Both paths pass the vintage id as both the vintage and the requested vintage,
                // along with the checkout price looked up in the adapter's price map.
                if (vintage != null && vintageListAdapter.fragmentManager == null) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new PriceTapEvent(CheckoutPriceMapper.getCheckoutPrice(vintage.getId(), vintageListAdapter.priceLookup), vintage.getId(), vintage.getId(), vintageListAdapter.merchantId, vintageListAdapter.title, loadingState));
                }
                else if (vintage != null) {
                    TrackingEvent2.InteractionType.PRICE_TAPPED.recordFor(loadingState);
                    final QuantityPickerBuilder quantityPickerBuilder = new QuantityPickerBuilder(vintageListAdapter.activity);
                    quantityPickerBuilder.checkoutPrice = CheckoutPriceMapper.getCheckoutPrice(vintage.getId(), vintageListAdapter.priceLookup);
                    quantityPickerBuilder.vintageId = vintage.getId();
                    quantityPickerBuilder.requestedVintageId = vintage.getId();
                    quantityPickerBuilder.merchantId = vintageListAdapter.merchantId;
                    quantityPickerBuilder.sourceString = vintageListAdapter.title;
                    quantityPickerBuilder.merchandizingBandViewType = loadingState;
                    quantityPickerBuilder.show();
                }
                // The band interaction is recorded whenever a loading state exists, even if the
                // vintage was null. Returning or breaking here both end onClick.
                if (loadingState != null) {
                    WineBandInteractionHelper.recordInteraction(loadingState);
                    return;
                }
                break;
            case 1:
                final ExpandableSection expandableSection = (ExpandableSection)first;
                final ItemsBinder itemsBinder = (ItemsBinder)second;
                final int viewTypeDefault = WineListAdapter.VIEW_TYPE_DEFAULT;
                // getAndSet(false) reads and clears the pending flag in one step, so expand(0)
                // runs only on a tap that finds the flag still set.
                if (expandableSection.pending.getAndSet(false)) {
                    expandableSection.expand(0);
                }
                itemsBinder.showAll = true;
                // The arguments are 3 and itemCount minus 3; for example, with 10 items this calls
                // setVisibleRange(3, 7).
                itemsBinder.setVisibleRange(3, itemsBinder.getItemCount() - 3);
                break;
            case 2:
                final WineListAdapter2 wineListAdapter2 = (WineListAdapter2)first;
                final WineListViewHolder wineListItem = (WineListViewHolder)second;
                // The popup is anchored to the tapped view with gravity 0, meaning no gravity
                // flags.
                final PopupMenu popupMenu = new PopupMenu((Context)wineListAdapter2.activity, view, 0);
                final android.view.Menu menu = popupMenu.getMenu();
                popupMenu.getMenuInflater().inflate(R.menu.wine_actions, menu);
                // Exactly one remove action is made visible, chosen by the hosting screen's type;
                // any other screen gets the generic remove-from-my-wines item.
                if (wineListAdapter2.activity instanceof RatingListActivity) {
                    wineListAdapter2.setMenuItemVisible(R.id.action_remove_my_rating, menu);
                }
                else if (wineListAdapter2.activity instanceof MyWishlistActivity) {
                    wineListAdapter2.setMenuItemVisible(R.id.action_remove_from_wishlist, menu);
                }
                else if (wineListAdapter2.activity instanceof CellarListActivity) {
                    wineListAdapter2.setMenuItemVisible(R.id.action_remove_all_bottles_from_cellar, menu);
                }
                else {
                    wineListAdapter2.setMenuItemVisible(R.id.action_remove_from_my_wines, menu);
                }
                // The menu listener receives the adapter, the row holder and the anchor view.
                popupMenu.setOnMenuItemClickListener(new WineActionsMenuListener(wineListAdapter2, wineListItem, view));
                popupMenu.show();
                return;
            case 3:
                final LogEntryAdapter logEntryAdapter = (LogEntryAdapter)first;
                final List list = (List)second;
                final int none = LogEntryAdapter.NONE;
                // get(0) runs before the size check, so the list must hold at least one entry.
                final UserVintage userVintage = (UserVintage)list.get(0);
                // A single entry opens its details directly; two or more open the related-wines
                // list.
                if (list.size() == 1) {
                    // The view's context is cast to AppCompatActivity, so this row must be hosted
                    // in one.
                    final AppCompatActivity activity = (AppCompatActivity)view.getContext();
                    final VintageDetailsIntentBuilder vintageDetailsIntentBuilder = new VintageDetailsIntentBuilder(activity);
                    vintageDetailsIntentBuilder.setUserVintage(userVintage);
                    vintageDetailsIntentBuilder.fromScreen = ScanSource.MYLOG;
                    vintageDetailsIntentBuilder.launch();
                    break;
                }
                final Intent intent = new Intent(view.getContext(), (Class)MyLogRelatedWines.class);
                String vintageYear;
                // Both the year and the name prefer a non-empty value from the local corrections,
                // then fall back to the stored vintage and its wine.
                if (userVintage.getLocal_corrections() != null && !TextUtils.isEmpty((CharSequence)userVintage.getLocal_corrections().getVintage_year())) {
                    vintageYear = userVintage.getLocal_corrections().getVintage_year();
                }
                else {
                    vintageYear = userVintage.getLocal_vintage().getYear();
                }
                String wineName;
                if (userVintage.getLocal_corrections() != null && !TextUtils.isEmpty((CharSequence)userVintage.getLocal_corrections().getWine_name())) {
                    wineName = userVintage.getLocal_corrections().getWine_name();
                }
                else if (userVintage.getLocal_vintage().getLocal_wine() != null) {
                    wineName = userVintage.getLocal_vintage().getLocal_wine().getName();
                }
                else {
                    wineName = null;
                }
                String title;
                // A non-empty year is appended after a space: a name of Rioja with a year of 2015
                // gives the title Rioja 2015. Without a year, the title is the name alone.
                if (!TextUtils.isEmpty((CharSequence)vintageYear)) {
                    wineName = wineName + " " + vintageYear;
                    title = wineName;
                }
                else {
                    title = wineName;
                }
                intent.putExtra("title", title);
                intent.putExtra("arg_vintage_detail_type", VintageDetails.VintageDetailType.TYPE_LOG_WISHLIST_OTHER);
                intent.putExtra("VINTAGE_ID", userVintage.getVintage_id());
                final Vintage local_vintage = userVintage.getLocal_vintage();
                // The wine id extra is added only when both the local vintage and its wine are
                // present.
                if (local_vintage != null && local_vintage.getLocal_wine() != null) {
                    intent.putExtra("wine_id", local_vintage.getLocal_wine().getId());
                }
                // Started for a result with request code 2010 from the adapter's activity, which
                // receives that result.
                logEntryAdapter.activity.startActivityForResult(intent, 2010);
                break;
            case 4:
                final VintageComparisonAdapter vintageComparisonAdapter = (VintageComparisonAdapter)first;
                final VintageComparisonAdapter.ComparisonViewHolder comparisonViewHolder = (VintageComparisonAdapter.ComparisonViewHolder)second;
                final Intent intent2 = new Intent((Context)vintageComparisonAdapter.activity, (Class)VintageComparisonActivity.class);
                // The adapter's activity must implement ComparisonHost, because its selected
                // vintage id becomes ARG_CURRENT_VINTAGE_ID; the row's selected tab index goes
                // into ARG_SELECTED_TAB.
                intent2.putExtra("ARG_CURRENT_VINTAGE_ID", ((VintageComparisonHelper.ComparisonHost)vintageComparisonAdapter.activity).getSelectedVintageId());
                intent2.putExtra("ARG_WINE_ID", vintageComparisonAdapter.activityId);
                intent2.putExtra("ARG_SELECTED_TAB", comparisonViewHolder.tabLayout.getSelectedTabIndex());
                vintageComparisonAdapter.activity.startActivity(intent2);
                break;
            case 5:
                final OrderSummaryBaseActivity orderSummaryBaseActivity = (OrderSummaryBaseActivity)first;
                final CheckoutPaymentMethod checkoutPaymentMethod = (CheckoutPaymentMethod)second;
                final int requestNone = OrderSummaryBaseActivity.REQUEST_NONE;
                // The cart backend is attached before the network check, so it is set even when
                // the flow stops with the offline error.
                checkoutPaymentMethod.setCart(orderSummaryBaseActivity.getCartBackend());
                if (NetworkUtils.isNetworkAvailable()) {
                    // Stores the launching screen's simple class name in preferences and then
                    // starts payment setup; apply() writes the preference asynchronously.
                    orderSummaryBaseActivity.preferences.edit().putString("ARG_PAYMENT_FLOW_LAUNCHED_FROM", orderSummaryBaseActivity.getClass().getSimpleName()).apply();
                    orderSummaryBaseActivity.onPaymentMethodSetup(checkoutPaymentMethod);
                    break;
                }
                orderSummaryBaseActivity.showErrorDialog(orderSummaryBaseActivity.getString(R.string.no_network));
                break;
            case 6:
                final ShippingOptionsAdapter shippingOptionsAdapter = (ShippingOptionsAdapter)first;
                final ShippingOptionViewHolder shippingOptionViewHolder = (ShippingOptionViewHolder)second;
                // The option is looked up by the holder's current adapter position. The listener
                // is told only when its system id differs from the cart's current one, so tapping
                // the already selected option does nothing. carrierServiceSystemId must not be
                // null, since equals is called on it.
                final CarrierService carrierService = shippingOptionsAdapter.shippingOptions.get(shippingOptionViewHolder.getAdapterPosition());
                if (!carrierService.carrierServiceSystemId.equals(shippingOptionsAdapter.cartBackend.carrier_service_system_id)) {
                    shippingOptionsAdapter.listener.onSelected(carrierService);
                    break;
                }
                break;
            case 7:
                final CommentFeedAdapter commentFeedAdapter = (CommentFeedAdapter)first;
                final CommentBasic commentBasic = (CommentBasic)second;
                // The adapter's listener must be a CommentFeedActivity, which also serves as the
                // dialog's context.
                final CommentFeedActivity commentFeedActivity = (CommentFeedActivity)commentFeedAdapter.listener;
                // Items are listed as edit, delete, cancel, so CommentEditClickListener receives
                // the indices 0, 1 and 2 for them.
                new AlertDialog.Builder((Context)commentFeedActivity).setTitle((CharSequence)commentFeedActivity.getString(R.string.editComment)).setItems(new CharSequence[] { commentFeedActivity.getString(R.string.edit), commentFeedActivity.getString(R.string.delete), commentFeedActivity.getString(R.string.cancel) }, new CommentEditClickListener(commentFeedActivity, commentBasic)).show();
                break;
            case 8:
                final PurchaseItemsAdapter purchaseItemsAdapter = (PurchaseItemsAdapter)first;
                final BottleAdapter.BottleViewHolder bottleViewHolder = (BottleAdapter.BottleViewHolder)second;
                final int defaultViewType = PurchaseItemsAdapter.defaultViewType;
                final int adapterPosition = bottleViewHolder.getAdapterPosition();
                // The item is taken at the current adapter position. Details open only when the
                // adapter's context is an Activity and the item has a vintage; otherwise the tap
                // does nothing.
                final PurchaseItem purchaseItem = purchaseItemsAdapter.items.get(adapterPosition);
                final Context context = purchaseItemsAdapter.context;
                if (context instanceof Activity && purchaseItem.vintage != null) {
                    final VintageDetailsIntentBuilder vintageDetailsIntentBuilder2 = new VintageDetailsIntentBuilder((FragmentActivity)context);
                    vintageDetailsIntentBuilder2.setVintageId(purchaseItem.vintage.getId());
                    // The bottle image is handed to the builder as the shared view for the launch.
                    vintageDetailsIntentBuilder2.sharedView = bottleViewHolder.bottleImage;
                    vintageDetailsIntentBuilder2.fromScreen = ScanSource.ORDER_HISTORY;
                    vintageDetailsIntentBuilder2.launch();
                    break;
                }
                break;
            case 9:
                final GrapeClickListener grapeClickListener = (GrapeClickListener)first;
                final Grape grape = (Grape)second;
                // Opens the grape page with the grape's id under object_id, started from the
                // listener's context.
                final Intent intent3 = new Intent(grapeClickListener.context, (Class)GrapePageDetailActivity.class);
                intent3.putExtra("object_id", grape.getId());
                grapeClickListener.context.startActivity(intent3);
                break;
            case 10:
                // Delegates to the showcase view with the link string and the tapped view.
                EditorialShowCaseView.dispatchLinkClick((EditorialShowCaseView)first, (String)second, view);
                break;
            case 11:
                final ExploreShowDetailBinder exploreShowDetailBinder = (ExploreShowDetailBinder)first;
                final ExploreShowDetail exploreShowDetail = (ExploreShowDetail)second;
                final int defaultCount = ExploreShowDetailBinder.defaultCount;
                final ItemPickerDialog itemPickerDialog = new ItemPickerDialog(exploreShowDetailBinder.context);
                // The detail's url is parsed into a Uri and set on the dialog before show().
                itemPickerDialog.uri = Uri.parse(exploreShowDetail.url);
                itemPickerDialog.show();
                break;
            default:
                // Any action outside 0 to 11 lands here, so its payloads must be of these two
                // types.
                q4_2.O((q4_2)first, (InternalPurpose)second, view);
                break;
        }
    }
}
