package com.google.android.material.datepicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.feed.HeaderFeedAdapter;
import app.market.bands.BoxAdapter;
import app.market.bands.DeliveryAdapter;
import app.rating.Navigator;
import com.soltator.activities.SearchWineActivity;
import com.soltator.elbevik.activities.ReasonActivityWithBottomSheetBehaviour;
import com.soltator.elbevik.activities.ReferralCodeActivity2;
import com.soltator.elbevik.activities.ReportSubmittedActivityWithBottomSheetBehaviour;
import com.soltator.elbevik.activities.WineClubPresentationActivity;
import com.soltator.elbevik.activities.WineClubSubscriptionManagementActivity2;
import com.soltator.elbevik.fragments.WineClubMaximumPricePickerBottomSheetDialogFragment;
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment2;

/**
 * Click listener of the app (not a material class); {@code kind} picks the action and
 * {@code target} must be of the type that branch casts to.
 */
public final class p_2 implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public p_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 5: {
                // The "basic" presentation of the search results.
                SearchWineActivity activity = (SearchWineActivity) target;
                activity.highlightFilter(activity.basicSwitcherView, true);
                break;
            }
            case 19:
                // Minus: one step fewer bottles.
                ((QuantityPickerBottomSheetDialogFragment2) target).changeBottleCount(-1);
                break;
            case 22:
                // "Rate a wine" in the feed header opens the label scanner.
                Navigator.openCameraScanner(((HeaderFeedAdapter) target).activity);
                break;
            case 24:
                // Tapping the read-only link field copies the referral link.
                ((ReferralCodeActivity2) target).copyReferralLink();
                break;
            case 25:
                // A tap on the backdrop above the sheet closes it.
                ((ReportSubmittedActivityWithBottomSheetBehaviour) target).supportFinishAfterTransition();
                break;
            case 27: {
                // "See your first box": the presentation is confirmed, and the club screen that
                // started it moves on to the preview.
                WineClubPresentationActivity activity = (WineClubPresentationActivity) target;
                activity.setResult(Activity.RESULT_OK);
                activity.supportFinishAfterTransition();
                break;
            }
            case 28: {
                // The "up to" price field opens the choice of the club's maximum price.
                DeliveryAdapter adapter = (DeliveryAdapter) target;
                Bundle arguments = new Bundle();
                arguments.putLong("wine_club_id", adapter.wineClub.id);
                arguments.putSerializable("wine club sub info", adapter.subscriptionInfo);
                WineClubMaximumPricePickerBottomSheetDialogFragment sheet = new WineClubMaximumPricePickerBottomSheetDialogFragment();
                sheet.setArguments(arguments);
                sheet.show(adapter.activity.getSupportFragmentManager(), "WineClubMaximumPricePicker");
                break;
            }
            case 29: {
                // "Skip this delivery": the skip reasons open; the chosen one comes back to the
                // management screen's onActivityResult under request code 9005.
                WineClubSubscriptionManagementActivity2 activity = (WineClubSubscriptionManagementActivity2) ((BoxAdapter) target).activity;
                activity.reasonType = ReasonActivityWithBottomSheetBehaviour.WineClubReasonType.SKIP;
                Intent intent = new Intent(activity, ReasonActivityWithBottomSheetBehaviour.class);
                intent.putExtra("WINE_CLUB_REASON_TYPE", activity.reasonType);
                activity.startActivityForResult(intent, 9005);
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown click kind " + kind);
        }
    }
}
