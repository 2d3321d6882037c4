package com.soltator.elbevik.activities;

import android.content.Intent;

import adapters.WineClubSubscriptionPresenter;

/**
 * The screen the wine club box bands (BoxAdapter, DeliveryAdapter) live on and call back into:
 * the base of WineClubSubscriptionManagementActivity2.
 */
public abstract class WineClubPreviewActivity2 extends WineClubHostActivity implements WineClubSubscriptionPresenter.WineClubSubscriptionListener {

    /** Opens the user's order history. */
    public void openOrderHistory() {
        startActivity(new Intent(this, OrderHistoryActivity.class));
    }
}
