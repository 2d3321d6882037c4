/*
 * Reacts to ad decision outcomes by calling notifyAdapterChanged on the owning search fragment.
 * Failed and empty outcomes refresh without condition. Loaded and closed outcomes first ask the
 * fragment's billing manager and refresh only for a non-premium user. The premium flag is read
 * again at each event, so a change between events takes effect on the next one.
 */
package app.callbacks4;

import com.soltator.helpers.DecisionAdHelper;
import com.soltator.helpers.PremiumBillingManager;
import com.soltator.jsonModels.DecisionResponse;
import app.defaults.UserHelper;

/**
 * Refreshes the owner's adapter after a decision response.
 * For two of the outcomes the refresh is skipped when the user is premium.
 */
public final class DecisionResponseCallback implements DecisionAdHelper.DecisionListener {

    /**
     * Fragment whose adapter is refreshed and whose billing manager decides the premium case; all
     * four handlers dereference it.
     */
    public final SearchAllSoltatorFragment2 owner;

    public DecisionResponseCallback(final SearchAllSoltatorFragment2 owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onAdFailed(final DecisionResponse decisionResponse) {
        owner.notifyAdapterChanged();
    }

    @Override
    public final void onAdLoaded(final DecisionResponse decisionResponse) {
        final SearchAllSoltatorFragment2 owner = this.owner;
        final PremiumBillingManager featureHelper = owner.featureHelper;
        UserHelper.getUserId(owner.pickerHelper);
        if (!featureHelper.isPremium()) {
            owner.notifyAdapterChanged();
        }
    }

    @Override
    public final void onAdEmpty(final DecisionResponse decisionResponse) {
        owner.notifyAdapterChanged();
    }

    @Override
    public final void onAdClosed(final DecisionResponse decisionResponse) {
        final SearchAllSoltatorFragment2 owner = this.owner;
        final PremiumBillingManager featureHelper = owner.featureHelper;
        UserHelper.getUserId(owner.pickerHelper);
        if (!featureHelper.isPremium()) {
            owner.notifyAdapterChanged();
        }
    }
}
