/*
 * Serves as one View.OnClickListener for several unrelated screens. The constructor stores a
 * target object and an integer kind. onClick switches on kind, casts target to the type that
 * branch expects and performs that screen's action. Kinds 0 to 7 have their own branches, and
 * every other kind falls through to the volume toggle.
 */
package app.clicks;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import adapters.TasteTabsAdapter;
import app.analytics.AnalyticsTracker;
import app.events.ShowMeEvent;
import app.market.bands.LastCardAdapter;
import questionnaire.PreferenceLevel;
import app.reviews.ReviewClickListener;
import app.sections.RegionSection;

import com.soltator.activities.FriendsReviewActivity;
import com.soltator.elbevik.activities.RegionPageDetailActivity;
import com.soltator.elbevik.activities.UserPreferenceActivity;
import com.soltator.elbevik.fragments.TasteProfileQuestionnaireAlternativeStyleFragment;

import io.didomi.sdk.k4_2;
import io.didomi.sdk.q8_2;
import io.didomi.sdk.r1_2;

import org.prebid.mobile.rendering.views.VolumeControlView;

public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Picks the branch in onClick and must agree with target's type. Each branch casts target
     * without checking, so a mismatch throws ClassCastException at click time, not at
     * construction.
     */
    public final int    kind;
    public final Object target;

    public ClickDispatcher(Object target, int kind) {
        this.kind   = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                PreferenceDetailBaseActivity preferenceDetailBaseActivity = (PreferenceDetailBaseActivity) target;
                // Passes false to the activity's region-liked setter; the clicked view is not
                // used.
                preferenceDetailBaseActivity.setRegionLiked(false);
                break;
            }
            case 1: {
                UserPreferenceActivity userPreferenceActivity = (UserPreferenceActivity) target;
                // Looks up the achievements tab's index from the pager's adapter, which must be a
                // TasteTabsAdapter, and scrolls to it smoothly.
                userPreferenceActivity.binding.viewPager.setCurrentItem(((TasteTabsAdapter) userPreferenceActivity.binding.viewPager.getAdapter())
                                                                                .indexOfTab(TasteTabsAdapter.Tab.ACHIEVEMENTS), true);
                break;
            }
            case 2: {
                LastCardAdapter lastCardAdapter = (LastCardAdapter) target;
                // Posts ShowMeEvent on the default EventBus first, then records the action with
                // the band's position taken from the adapter.
                org.greenrobot.eventbus.EventBus.getDefault().post(new ShowMeEvent());
                AnalyticsTracker.getInstance()
                        .trackEvent(AnalyticsTracker.AnalyticsEvent.MARKET_ACTION_BAND, "Band type", "WE search", "Action", "Show me",
                                "Position of the band", lastCardAdapter.getPosition());
                break;
            }
            case 3: {
                RegionSection regionSection = (RegionSection) target;
                Intent        intent        = new Intent(regionSection.page, RegionPageDetailActivity.class);
                // The region detail screen gets the region id under the object_id extra and is
                // started from the section's page.
                intent.putExtra("object_id", regionSection.region.getId());
                regionSection.page.startActivity(intent);
                break;
            }
            case 4: {
                TasteProfileQuestionnaireAlternativeStyleFragment alternativeStyleFragment = (TasteProfileQuestionnaireAlternativeStyleFragment) target;
                // Hands the clicked view itself to the fragment, together with
                // PreferenceLevel.NEVER.
                alternativeStyleFragment.bindChoiceListeners(v, PreferenceLevel.NEVER);
                break;
            }
            case 5: {
                ReviewClickListener reviewClickListener = (ReviewClickListener) target;
                Bundle              bundle              = new Bundle();
                Long                localUserVintageId  = reviewClickListener.localUserVintageId;
                // The local id is optional and is put only when set. VINTAGE_ID is always put, and
                // 20011 is the request code the result comes back with.
                if (localUserVintageId != null) {
                    bundle.putLong("LOCAL_USER_VINTAGE_ID", localUserVintageId);
                }
                bundle.putLong("VINTAGE_ID", reviewClickListener.vintageId);
                reviewClickListener.activity.startActivityForResult(FriendsReviewActivity.class, bundle, 20011);
                break;
            }
            case 6: {
                k4_2.c((r1_2) target, v);
                break;
            }
            case 7: {
                q8_2.Q((q8_2) target, v);
                break;
            }
            default: {
                VolumeControlView volumeControlView = (VolumeControlView) target;
                // Any state other than MUTED, not only UN_MUTED, switches to MUTED.
                if (volumeControlView.b == VolumeControlView.VolumeState.MUTED) {
                    volumeControlView.a(VolumeControlView.VolumeState.UN_MUTED);
                } else {
                    volumeControlView.a(VolumeControlView.VolumeState.MUTED);
                }
                break;
            }
        }
    }
}
