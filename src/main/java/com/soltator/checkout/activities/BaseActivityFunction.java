/*
 * Single Kotlin function object that picks its work by the type given at construction. Type 0
 * applies a scanned card to the billing address screen; any other type ends loading on the profile
 * screen.
 */
package com.soltator.checkout.activities;

import app.analytics.AnalyticsTracker.AnalyticsEvent;
import app.model.search.DishSearchParams;
import progress.ProgressHelper;

import com.soltator.activities.BaseActivity;
import com.soltator.profile.UserProfileActivity;

import kotlin.jvm.functions.Function1;

public final class BaseActivityFunction implements Function1 {

    public final int type;
    public final BaseActivity activity;

    public BaseActivityFunction(BaseActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object o) {
        switch (type) {
            case 0: {
                // Type 0 needs the activity to be a BillingAddressActivity2 and the argument a
                // ScannedCard; either cast fails with ClassCastException otherwise.
                BillingAddressActivity2 activity = (BillingAddressActivity2) this.activity;
                checkoutdata.ScannedCard cardDetails = (checkoutdata.ScannedCard) o;

                activity.populateCardDetails(cardDetails);
                // The event is sent only after the fields are filled, and it records the scanner's
                // class simple name.
                activity.tracker.trackEvent(AnalyticsEvent.SOLTATOR_CHECKOUT_SCAN_CREDIT_CARD_COMPLETED, "scanner",
                        activity.cardScanner.getClass().getSimpleName());
                return null;
            }
            // Covers every type other than 0. The throwable is cast but never read; only the
            // loading state is turned off.
            default: {
                UserProfileActivity activity = (UserProfileActivity) this.activity;
                Throwable th = (Throwable) o;
                int progressCount = UserProfileActivity.ZERO;

                activity.getClass();
                ProgressHelper.setLoading(false, activity);
                return null;
            }
        }
    }
}
