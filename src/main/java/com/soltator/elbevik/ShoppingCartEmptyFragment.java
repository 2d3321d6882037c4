/*
 * Shows the empty-cart screen. Its shop-now button logs an analytics event and then opens the shop
 * through CartCounter with cartHelper. OrderHistoryHelper adjusts the image, info text and button
 * depending on whether the user has past orders.
 */
package com.soltator.elbevik;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.analytics.AnalyticsTracker;
import app.fragments.Hilt_ShoppingCartEmptyFragment;

import com.soltator.helpers.CartCounter;
import com.soltator.helpers.IntentFactory;

import app.market.OrderHistoryHelper;

public class ShoppingCartEmptyFragment extends Hilt_ShoppingCartEmptyFragment {
    /**
     * Read when the button is clicked, not when the view is created, so it must be set before the
     * first tap.
     */
    public IntentFactory cartHelper;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shopping_cart_empty, container, false);

        final ImageView emptyCartImage = (ImageView) view.findViewById(R.id.empty_cart_image);
        final TextView infoTextView = (TextView) view.findViewById(R.id.info_text_view);
        final Button shopNowButton = (Button) view.findViewById(R.id.btn_shop_now);
        shopNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.CARTS_OVERVIEW_BUTTON_SHOP);
                CartCounter.openShop(getContext(), cartHelper);
            }
        });



        // Passes the image view and true, where the carts overview passes null and false for the
        // same helper.
        OrderHistoryHelper.checkOrderHistoryExists(getContext(), emptyCartImage, infoTextView, shopNowButton, true);
        return view;
    }
}
