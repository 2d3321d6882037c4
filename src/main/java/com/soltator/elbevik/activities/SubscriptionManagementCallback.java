/*
 * Handles the reply to an address-format request on a wine club subscription screen, reaching the
 * activity through owner. When the reply has a body, it logs a management-show event and attaches
 * a new WineClubSubscriptionPresenter to the recycler view. If the previous box has a purchase
 * order, it then starts a request for that order, whose items refill the ready-to-ship and
 * subscription sections. For a shipped box it also starts a shipments request. The presenter is
 * stored on the activity before the order request starts, because the order reply reads its
 * sections from owner.activity.adapter.
 */
package com.soltator.elbevik.activities;

import android.text.TextUtils;
import android.util.Log;

import adapters.WineClubSubscriptionPresenter;

import app.analytics.AnalyticsTracker;

import app.market.bands.MixedCaseBand;
import app.market.bands.MixedCaseBinder;

import app.clicks.ShipmentsCallback;

import com.soltator.helpers.VintageHelper;
import com.soltator.jsonModels.BoxStatus;
import com.soltator.jsonModels.PurchaseItem;
import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.jsonModels.WineClub;
import com.soltator.jsonModels.WineClubSubscriptionInfo;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.MixedCaseItem;
import com.soltator.restmanager.jsonModels.MixedContent;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.views.MixedCaseBottlesView;

import app.network.NetworkUtils;

import retrofit2.Response;

import java.util.ArrayList;

public final class SubscriptionManagementCallback implements retrofit2.Callback<AddressFormat> {
    /**
     * Gives access to the activity whose progressBar, adapter, recyclerView and api are used here.
     */
    public final WineClubSubscriptionManagementActivity2.SubscriptionLoadCallback owner;
    public final WineClub wineClub;
    public final WineClubSubscriptionInfo subscriptionInfo;

    public SubscriptionManagementCallback(WineClubSubscriptionManagementActivity2.SubscriptionLoadCallback owner,
                                          WineClub wineClub,
                                          WineClubSubscriptionInfo subscriptionInfo) {
        this.owner = owner;
        this.wineClub = wineClub;
        this.subscriptionInfo = subscriptionInfo;
    }

    @Override
    public final void onResponse(retrofit2.Call<AddressFormat> call, Response<AddressFormat> response) {
        owner.activity.progressBar.hide();
        // body() is null for an unsuccessful HTTP reply; in that case only the progress bar is
        // hidden and no presenter is attached.
        AddressFormat addressFormat = response.body();
        if (addressFormat != null) {
            // Each status is sent by its tracking name, or as null when the status or its box is
            // absent.
            AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.WINE_CLUB_MANAGEMENT_SHOW,
                                                      "Club ID", wineClub.id,
                                                      "Subscription status", subscriptionInfo.status != null ? subscriptionInfo.status.getTrackingName() : null,
                                                      "Previous box status", subscriptionInfo.boxPrevious == null || subscriptionInfo.boxPrevious.status == null ?
                                                              null : subscriptionInfo.boxPrevious.status.getTrackingName(),
                                                      "Next box status", subscriptionInfo.boxNext == null || subscriptionInfo.boxNext.status == null ?
                                                              null : subscriptionInfo.boxNext.status.getTrackingName(),
                                                      "Type", "Subscription management");
            owner.activity.adapter = new WineClubSubscriptionPresenter(owner.activity, addressFormat, wineClub, subscriptionInfo, owner.activity);
            owner.activity.recyclerView.setAdapter(owner.activity.adapter);
            // Both follow-up requests need the previous box's purchase order ID. Without a
            // previous box or ID, the list shows only what the presenter built from the
            // subscription info.
            if (subscriptionInfo.boxPrevious != null && subscriptionInfo.boxPrevious.purchaseOrderId != null) {
                owner.activity.api.getPurchaseOrder(subscriptionInfo.boxPrevious.purchaseOrderId).enqueue(new retrofit2.Callback<PurchaseOrder>() {
                    @Override
                    public final void onResponse(retrofit2.Call<PurchaseOrder> call, Response<PurchaseOrder> response) {
                        // Only successful replies are used; an error reply or a failure leaves the
                        // sections as the presenter first built them.
                        if (response.isSuccessful()) {
                            PurchaseOrder order = response.body();
                            // Every vintage in the order is saved through VintageHelper before the
                            // sections are rebuilt from the same items.
                            for (PurchaseItem item : order.items) {
                                VintageHelper.saveVintageBackend(item.vintage, false);
                            }
                            WineClubSubscriptionPresenter adapter = owner.activity.adapter;


                            // The ready-to-ship section may be null and is rebuilt only when
                            // present. Its contents are replaced with a new list, not appended to.
                            MixedCaseBinder shipSection = adapter.readyToShipSection;
                            if (shipSection != null) {
                                MixedCase shipMixedCase = shipSection.mixedCase;
                                shipMixedCase.contents = new ArrayList<>();
                                for (PurchaseItem item : order.items) {
                                    MixedContent mixedContent = new MixedContent();
                                    mixedContent.item = new MixedCaseItem();
                                    mixedContent.item.vintage = item.vintage;
                                    mixedContent.item.price = new PriceAvailabilityResponse.Price();
                                    // unit_price is converted to float, and every line takes the
                                    // currency from the order rather than from the item.
                                    mixedContent.item.price.amount = item.unit_price.floatValue();
                                    mixedContent.item.price.currency = order.currency_code;
                                    mixedContent.quantity = item.bottleCount;
                                    shipMixedCase.contents.add(mixedContent);
                                }

                                // TWELVE only when the order has exactly 12 units; any other sum,
                                // such as 6, 9 or 24, maps to SIX.
                                shipSection.quantity =
                                        order.items_units_sum == 12 ? MixedCaseBottlesView.BottleQuantity.TWELVE : MixedCaseBottlesView.BottleQuantity.SIX;

                                shipSection.ready = true;
                                shipSection.u();
                            }

                            // The subscription section is used without a null check, so it must be
                            // non-null here.
                            MixedCaseBand subSection = adapter.subscriptionSection;
                            MixedCase subMixedCase = subSection.mixedCase;
                            subMixedCase.contents = new ArrayList<>();

                            for (PurchaseItem item : order.items) {
                                MixedContent mixedContent = new MixedContent();
                                mixedContent.item = new MixedCaseItem();
                                mixedContent.item.vintage = item.vintage;
                                mixedContent.item.price = new PriceAvailabilityResponse.Price();
                                mixedContent.item.price.amount = item.unit_price.floatValue();
                                mixedContent.item.price.currency = order.currency_code;
                                mixedContent.quantity = item.bottleCount;
                                subMixedCase.contents.add(mixedContent);
                            }

                            subSection.bottleQuantity = order.items_units_sum == 12 ?
                                    MixedCaseBottlesView.BottleQuantity.TWELVE : MixedCaseBottlesView.BottleQuantity.SIX;

                            // The section is highlighted, with the order ID as its subtitle, only
                            // when the previous box was delivered or shipped.
                            if (BoxStatus.DELIVERED.equals(subSection.subscriptionInfo.boxPrevious.status) || BoxStatus.SHIPPED.equals(subSection.subscriptionInfo.boxPrevious.status)) {
                                subSection.highlighted = true;
                                subSection.u();
                                subSection.subtitle = order.id;
                            }
                        }
                    }

                    @Override
                    public final void onFailure(retrofit2.Call<PurchaseOrder> call, Throwable t) {

                    }
                });

                // Sent right after the order request without waiting for its reply, so the two
                // replies may arrive in either order. It also requires a non-empty ID and an
                // available network.
                if (BoxStatus.SHIPPED.equals(subscriptionInfo.boxPrevious.status)) {
                    String purchaseOrderId = subscriptionInfo.boxPrevious.purchaseOrderId;
                    if (!TextUtils.isEmpty(purchaseOrderId) && NetworkUtils.isNetworkAvailable()) {
                        owner.activity.api.getPurchaseOrderShipments(purchaseOrderId).enqueue(new ShipmentsCallback(owner.activity));
                    }
                }
            }
        }
    }

    @Override
    public final void onFailure(retrofit2.Call<AddressFormat> call, Throwable t) {
        // A transport failure only hides the progress bar and logs, so no presenter is attached.
        owner.activity.progressBar.hide();
        Log.e("WineClubSubscriptionManagementActivity", "onError get address format");
    }
}
