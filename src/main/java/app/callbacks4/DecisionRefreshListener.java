/*
 * Ad decision listener for the profile host that calls y() on the header binder. Failed and empty
 * results call it at once. A loaded or closed ad calls it only when the user is not premium.
 */
package app.callbacks4;

import com.soltator.fragments.ProfileHostFragment;
import com.soltator.helpers.DecisionAdHelper;
import com.soltator.helpers.PremiumBillingManager;
import com.soltator.jsonModels.DecisionResponse;

import app.defaults.UserHelper;

public final class DecisionRefreshListener implements DecisionAdHelper.DecisionListener
{
    public final ProfileHostFragment fragment;

    public DecisionRefreshListener(ProfileHostFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onAdFailed(DecisionResponse decisionResponse)
    {
        // Failure skips the premium check, so the header is updated for every user.
        fragment.getHeaderBinder().y();
    }

    @Override
    public void onAdLoaded(DecisionResponse decisionResponse)
    {
        ProfileHostFragment profileHostFragment = fragment;
        PremiumBillingManager premiumHelper = profileHostFragment.premiumHelper;
        UserHelper.getUserId(profileHostFragment.getUserPreferences());
        // Premium users leave the header untouched after a loaded ad.
        if (!premiumHelper.isPremium())
        {
            profileHostFragment.getHeaderBinder().y();
        }
    }

    @Override
    public void onAdEmpty(DecisionResponse decisionResponse)
    {
        // An empty decision is handled like a failure, with no premium check.
        fragment.getHeaderBinder().y();
    }

    @Override
    public void onAdClosed(DecisionResponse decisionResponse)
    {
        ProfileHostFragment profileHostFragment = fragment;
        PremiumBillingManager premiumHelper = profileHostFragment.premiumHelper;
        UserHelper.getUserId(profileHostFragment.getUserPreferences());
        if (!premiumHelper.isPremium())
        {
            // Same rule as onAdLoaded: only non-premium users reach this call.
            profileHostFragment.getHeaderBinder().y();
        }
    }
}
