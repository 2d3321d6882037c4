/*
 * Routes a purchase choice from the chapter's buying options to the chapter fragment's premium
 * banner view model. A trial offer is redeemed against the fragment's activity. A premium plan
 * either opens the billing flow and records that the payment screen was shown, or, when the
 * billing helper already reports an active subscription, shows an error banner. Offers of any
 * other type are ignored.
 */
package com.soltator.wine_adventure.fragments;

import androidx.fragment.app.FragmentActivity;

import app.ixtarel.SelneNiaChapterAdapter;

import com.soltator.helpers.BuyingOptionsSource;
import com.soltator.models.PremiumPlanDetail;
import com.soltator.views.designcomponents.CustomGenericBannerDialog;
import com.soltator.wine_adventure.R;

import premium.banner.PremiumBannerViewModel;
import premium.banner.PremiumOffer;

public final class BuyingOptionsListener implements SelneNiaChapterAdapter.AdventureItemCallback {
    /**
     * Each callback reads the view model, activity, context and strings from this fragment at the
     * moment of selection, so the fragment must still be attached when an offer is picked.
     */
    public final SelneNiaChapterFragment chapterFragment;

    public BuyingOptionsListener(SelneNiaChapterFragment selneNiaChapterFragment) {
        this.chapterFragment = selneNiaChapterFragment;
    }

    @Override
    public final void onBuyingOptionSelected(PremiumOffer premiumOffer) {
        SelneNiaChapterFragment fragment = this.chapterFragment;
        if (premiumOffer instanceof PremiumOffer.TrialOffer) {
            PremiumBannerViewModel premiumBannerViewModel = fragment.viewModel;
            FragmentActivity requireActivity = fragment.requireActivity();
            BuyingOptionsSource buyingOptionsSource = BuyingOptionsSource.BUYING_OPTIONS;
            premiumBannerViewModel.redeemOffer(requireActivity, "wine adventure");
        } else if (premiumOffer instanceof PremiumOffer.PremiumPlan) {
            PremiumPlanDetail planDetails = ((PremiumOffer.PremiumPlan) premiumOffer).planDetails;
            if (fragment.viewModel.billingHelper.hasActiveSubscription()) {
                new CustomGenericBannerDialog(fragment.requireContext(), fragment.getString(R.string.error_msg_for_already_premium_subscriber), CustomGenericBannerDialog.BannerLevel.ERROR).show();
            } else {
                fragment.viewModel.launchBillingFlow(fragment.requireActivity(), planDetails);
                PremiumBannerViewModel premiumBannerViewModel3 = fragment.viewModel;
                BuyingOptionsSource buyingOptionsSource2 = BuyingOptionsSource.BUYING_OPTIONS;
                premiumBannerViewModel3.trackPaymentModelShown("wine adventure", null, planDetails.getDuration().name(), false);
            }
        }
    }
}
