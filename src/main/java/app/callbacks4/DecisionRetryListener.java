/*
 * Ad decision listener for the profile host that passes the decision response to
 * updateDecisionCards. It does so unconditionally on failure or an empty result. On a loaded or
 * closed ad it does so only for non-premium users.
 */
package app.callbacks4;

import com.soltator.fragments.ProfileHostFragment;
import com.soltator.helpers.DecisionAdHelper;
import com.soltator.helpers.PremiumBillingManager;
import com.soltator.jsonModels.DecisionResponse;

import app.defaults.UserHelper;

public final class DecisionRetryListener implements DecisionAdHelper.DecisionListener
{
    public final ProfileHostFragment fragment;

    public DecisionRetryListener(ProfileHostFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onAdFailed(DecisionResponse decisionResponse)
    {
        // A failed decision is still handed on, so updateDecisionCards must accept a failed
        // response.
        fragment.updateDecisionCards(decisionResponse);
    }

    @Override
    public void onAdLoaded(DecisionResponse decisionResponse)
    {
        ProfileHostFragment profileHostFragment = fragment;
        PremiumBillingManager premiumHelper = profileHostFragment.premiumHelper;
        UserHelper.getUserId(profileHostFragment.getUserPreferences());
        // Premium users keep their current cards after a loaded ad.
        if (!premiumHelper.isPremium())
        {
            profileHostFragment.updateDecisionCards(decisionResponse);
        }
    }

    @Override
    public void onAdEmpty(DecisionResponse decisionResponse)
    {
        // An empty result is passed through unchanged, with no premium check.
        fragment.updateDecisionCards(decisionResponse);
    }

    @Override
    public void onAdClosed(DecisionResponse decisionResponse)
    {
        ProfileHostFragment profileHostFragment = fragment;
        PremiumBillingManager premiumHelper = profileHostFragment.premiumHelper;
        UserHelper.getUserId(profileHostFragment.getUserPreferences());
        if (!premiumHelper.isPremium())
        {
            // Mirrors onAdLoaded: the cards change after a close only when isPremium is false.
            profileHostFragment.updateDecisionCards(decisionResponse);
        }
    }
}
