/*
 * Routes ad decision outcomes from DecisionAdHelper back to the MarketFragment that
 * MarketFragment.updateMarketList passes in. Each callback can end in
 * MarketFragment.refreshAdapter, which refreshes the adapter's soltatorAd when one exists. Failed
 * and empty outcomes always refresh; loaded and closed outcomes refresh only when the session is
 * not premium.
 */
package app.fragments;

import com.soltator.helpers.DecisionAdHelper;
import com.soltator.helpers.PremiumBillingManager;
import com.soltator.jsonModels.DecisionResponse;

import app.defaults.UserHelper;

public final class MarketDecisionListener implements DecisionAdHelper.DecisionListener {
    public final MarketFragment fragment;

    public MarketDecisionListener(MarketFragment marketFragment) {
        fragment = marketFragment;
    }

    @Override
    public final void onAdFailed(DecisionResponse response) {
        MarketFragment.refreshAdapter(fragment);
    }

    @Override
    public final void onAdLoaded(DecisionResponse response) {
        MarketFragment marketFragment;
        marketFragment = fragment;
        PremiumBillingManager session = marketFragment.session;
        UserHelper.getUserId(marketFragment.trackingContext);
        // Premium sessions skip the refresh here, unlike the failed and empty paths, which refresh
        // regardless of the session.
        if (!session.isPremium()) {
            MarketFragment.refreshAdapter(marketFragment);
        }
    }

    @Override
    public final void onAdEmpty(DecisionResponse response) {
        MarketFragment.refreshAdapter(fragment);
    }

    @Override
    public final void onAdClosed(DecisionResponse response) {
        MarketFragment marketFragment;
        marketFragment = fragment;
        PremiumBillingManager session = marketFragment.session;
        UserHelper.getUserId(marketFragment.trackingContext);
        if (!session.isPremium()) {
            MarketFragment.refreshAdapter(marketFragment);
        }
    }
}
