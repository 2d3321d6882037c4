/*
 * Observer bound to HomeActivity3 whose type picks one of three kinds of emission. Type 0 fills
 * the winery sponsorship section from a sponsorship object and shows it. Type 1 refreshes the
 * presenter once a WorkInfo reports SUCCEEDED. Any other type handles a campaign Result: it opens
 * a take-over screen, shows a take-under card or offers a coupon, tracking each shown campaign.
 * Every campaign path except the take-over ends by calling onCampaignHandled so the activity can
 * continue.
 */
package app.callbacks2;

import android.content.Intent;

import androidx.lifecycle.Observer;

import app.adapters.EditorialTakeunderAdapter;
import app.adapters.VintageDetailsAdapter;
import app.adapters.WinerySponsorshipAdapter;
import app.analytics.AnalyticsTracker;
import database.DatabaseHelper;
import androidx.work.WorkInfo;
import app.wine.DomainItem;

import com.soltator.activities.EditorialTakeOverActivity;
import com.soltator.activities.HomeActivity3;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.helpers.Result;
import com.soltator.helpers.VoucherHelper;
import com.soltator.models.VoucherCode;
import com.soltator.restmanager.jsonModels.WinerySponsorshipBackend;
import com.soltator.restmanager.vivinomodels.ContentWidget;

import java.util.List;

public final class ObserverDispatcher implements Observer {
    public final int type;
    public final HomeActivity3 activity;

    public ObserverDispatcher(final HomeActivity3 homeActivity3, final int type) {
        this.type = type;
        this.activity = homeActivity3;
    }

    @Override
    public final void onChanged(final Object o) {
        final int type = this.type;
        final HomeActivity3 activity = this.activity;
        // default appears first but still covers every type other than 0 and 1.
        switch (type) {
            default: {
                final Result result = (Result)o;
                // A non-success result, or a widget of an unlisted campaign type, is handled only
                // by calling onCampaignHandled.
                if (result instanceof Result.Success) {
                    final ContentWidget contentWidget = (ContentWidget)((Result.Success) result).getBody();
                    // The take-over opens a separate activity and marks the campaign shown, but
                    // does not call onCampaignHandled here, unlike the other branches.
                    if (contentWidget.type == ContentWidget.CampaignType.editorial_card_take_over) {
                        final Intent intent = new Intent(activity, EditorialTakeOverActivity.class);
                        intent.putExtra("content_widget", contentWidget);
                        activity.startActivity(intent);
                        activity.getPresenter().trackCampaignShown(ContentWidget.CampaignType.editorial_card_take_over, contentWidget);
                        activity.markCampaignShown(contentWidget);
                    }
                    else if (contentWidget.type == ContentWidget.CampaignType.editorial_card_take_under) {
                        final EditorialTakeunderAdapter takeunder = activity.adapters.takeunder;
                        takeunder.setContentWidget(contentWidget);
                        takeunder.visible = true;
                        takeunder.refresh();
                        // The ActivityRunnable is posted on the activity's handler to run 1000 ms
                        // after the card becomes visible.
                        activity.handler.postDelayed(new ActivityRunnable(activity, 2), 1000L);
                        activity.getPresenter().trackCampaignShown(ContentWidget.CampaignType.editorial_card_take_under, contentWidget);
                        activity.markCampaignShown(contentWidget);
                        activity.onCampaignHandled();
                    }
                    else if (contentWidget.type == ContentWidget.CampaignType.campaign_coupon) {
                        final VintageDetailsAdapter adapter = activity.adapters.vintageDetails;
                        final VoucherCode voucherCode = VoucherHelper.Factory.fromContentWidget(contentWidget);
                        // A coupon that is already known is not shown again
                        if (!adapter.getVoucherCodeStore().isVoucherCode(voucherCode.voucherCode)) {
                            adapter.voucherCode = voucherCode;
                            adapter.refresh();
                            final Vintage vintage = adapter.getVintage();
                            // The vintage id is passed only when the adapter has a vintage,
                            // otherwise null.
                            VoucherHelper.trackCoupon(AnalyticsTracker.AnalyticsEvent.WINE_COUPON_SHOW, voucherCode, null,
                                    vintage != null ? Long.valueOf(vintage.getId()) : null);
                            activity.getPresenter().trackCampaignShown(ContentWidget.CampaignType.campaign_coupon, contentWidget);
                        }
                        // onCampaignHandled runs whether or not the coupon was new.
                        activity.onCampaignHandled();
                    }
                    else {
                        activity.onCampaignHandled();
                    }
                }
                else {
                    activity.onCampaignHandled();
                }
                return;
            }
            case 1: {
                final WorkInfo syncResult = (WorkInfo)o;
                // A null WorkInfo or any state other than SUCCEEDED, such as RUNNING, FAILED or
                // CANCELLED, leaves the screen as it is.
                if (syncResult != null && syncResult.getState() == WorkInfo.State.SUCCEEDED) {
                    activity.getPresenter().refresh();
                }
                return;
            }
            case 0: {
                final WinerySponsorshipBackend winerySponsorshipBackend = (WinerySponsorshipBackend)o;
                final WinerySponsorshipAdapter adapter = activity.adapters.winery;
                final Vintage vintage = activity.vintage;
                final List<DomainItem> domainItems = activity.domainItems;
                // A null sponsorship leaves the winery section hidden and nothing is tracked.
                if (winerySponsorshipBackend == null) {
                    return;
                }
                try {
                    // A sponsorship with wineryId 0 takes its winery id from the current vintage's
                    // local wine, if that whole chain is present. For example, wineryId 0 with
                    // local winery 42 becomes 42.
                    if (vintage != null && vintage.getLocal_wine() != null
                            && vintage.getLocal_wine().getLocal_winery() != null && winerySponsorshipBackend != null
                            && winerySponsorshipBackend.wineryId == 0L) {
                        winerySponsorshipBackend.wineryId = vintage.getLocal_wine().getLocal_winery().getId();
                    }
                    adapter.sponsorship = winerySponsorshipBackend;
                    adapter.winery = DatabaseHelper.getWineryDao2().load(winerySponsorshipBackend.wineryId);
                    adapter.vintage = vintage;
                    adapter.stories = domainItems;
                } catch (Exception e) {
                    return;
                }
                // The section is shown and tracked only after every adapter field has been set.
                activity.showSection(activity.adapters.winery);
                activity.analytics.trackEvent(AnalyticsTracker.AnalyticsEvent.WINE_MEET_WINERY_SHOW, "winery_id", winerySponsorshipBackend.wineryId, "vintage_id", activity.vintageId);
                return;
            }
        }
    }
}
