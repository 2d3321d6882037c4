/*
 * Shows the contents of a wine-club box as pages of mixed-case items and passes the club id,
 * tracking type and page name to the pager adapter for analytics. Arguments come only from launch
 * extras. Deep-link launches do nothing here, so they leave the pager without an adapter.
 */
package com.soltator.elbevik.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import app.analytics.AnalyticsTracker;

import com.soltator.helpers.ScanSource;
import com.soltator.jsonModels.WineClub;
import com.soltator.elbevik.R;

import adapters.MixedCasePagerAdapter;

import java.io.Serializable;
import java.util.ArrayList;

public class BoxedContentActivity extends BaseMixedCaseActivity {
    public static final int DEFAULT_VALUE2 = 0;
    public View continueButton;
    public View whyTheseWinesButton;
    public int priceTier;
    public long wineClubId;
    public WineClub wineClub;
    /**
     * Registered during field initialization, which keeps the registration before the activity
     * starts, as the activity result API requires.
     */
    public final ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new com.stripe.android.paymentsheet.a_2(this, 2));

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_boxed_content;
    }

    @Override
    public final int getNavigationIconResId() {
        return R.drawable.ic_close_smoke_24dp;
    }

    @Override
    public final void readArguments(Bundle bundle) {
        // -1 marks a missing club id; the price tier defaults to 1 and the source to Mixed-case.
        wineClubId = bundle.getLong("wine_club_id", -1);
        wineClub = (WineClub) bundle.getSerializable("wine_club");
        priceTier = bundle.getInt("price_tier", 1);
        ScanSource.Companion companion = ScanSource.Companion;
        mixedCaseSource = bundle.getString("mixed_case_source", "Mixed-case");
        if (wineClubId == -1 || mixedCase == null) {
            supportFinishAfterTransition();
        } else {
            // Alternating key/value pairs for the pager adapter's tracking: Club ID and the id,
            // Type and the type, Page and Box content.
            ArrayList<Serializable> arrayList = new ArrayList<>();
            arrayList.add("Club ID");
            arrayList.add(Long.valueOf(wineClubId));
            arrayList.add("Type");
            arrayList.add(getTrackingType());
            arrayList.add("Page");
            arrayList.add("Box content");
            contentPager.setAdapter(new MixedCasePagerAdapter(getSupportFragmentManager(), mixedCase, sourceName, getTrackingAction(), arrayList));
        }
        // The show event from the launch intent is tracked even when the activity is finishing, in
        // which case the club id may be -1.
        tracker.trackEvent((AnalyticsTracker.AnalyticsEvent) getIntent().getSerializableExtra("TRACKING_EVENT_SHOW"), "Club ID", wineClubId, "Type", getTrackingType(), "Page", "Box content");
        // Both buttons were found in bindViews, which the base class calls before readArguments.
        continueButton.setOnClickListener(new com.stripe.android.paymentsheet.ui.a_2(this, 26));
        whyTheseWinesButton.setOnClickListener(new com.google.android.exoplayer2.ui.g_2(this, 26));
    }

    @Override
    public final void bindViews() {
        continueButton = findViewById(R.id.txt_continue);
        whyTheseWinesButton = findViewById(R.id.btn_why_these_wines);
    }

    @Override
    public final void handleDeepLink() {
    }

    public final AnalyticsTracker.AnalyticsEvent getTrackingAction() {
        return (AnalyticsTracker.AnalyticsEvent) getIntent().getSerializableExtra("TRACKING_EVENT_ACTION");
    }

    /**
     * Maps the launch action event to a label. Any other or missing TRACKING_EVENT_ACTION gives an
     * empty string, since equals is called on the constant.
     */
    public final String getTrackingType() {
        if (AnalyticsTracker.AnalyticsEvent.WINE_CLUB_SIGNUP_ACTION.equals(getTrackingAction())) {
            return "Signup";
        }
        if (AnalyticsTracker.AnalyticsEvent.WINE_CLUB_MANAGEMENT_ACTION.equals(getTrackingAction())) {
            return "Subscription management";
        }
        return "";
    }
}
