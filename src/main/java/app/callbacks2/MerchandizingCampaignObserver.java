/*
 * Shows a merchandizing campaign on the home screen at most once, tracked by a stored preference.
 * From a successful result it picks the first article widget whose conditions pass for the
 * campaign user and market. It then records the campaign as shown, swaps the logo, builds the
 * campaign view and posts a runnable to run 1500 ms later. Results other than success are ignored.
 */
package app.callbacks2;

import com.soltator.helpers.Result;
import com.soltator.activities.HomeActivity3;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.soltator.restmanager.vivinomodels.ContentWidget;

import app.merchandizing.CampaignFlurp;

import java.util.Iterator;
import java.util.List;

import soltator.web.app.R;

public final class MerchandizingCampaignObserver implements androidx.lifecycle.Observer {
    public final int delayMillis;
    public final HomeActivity3 activity;

    public MerchandizingCampaignObserver(HomeActivity3 homeactivity3) {
        this.activity = homeactivity3;
        // The delay is fixed at 1500 ms for every instance; it is used only when posting the
        // runnable below.
        this.delayMillis = 1500;
    }

    @Override
    public final void onChanged(Object obj) {
        MerchandizingCampaign merchandizingCampaign;
        Result result = (Result) obj;
        HomeActivity3 activity = this.activity;
        if (result instanceof Result.Success) {
            // The body is cast to a list of content widgets, so a body of another type throws
            // ClassCastException.
            Iterator iterator = ((List) ((Result.Success) result).getBody()).iterator();
            // First article widget whose conditions match
            while (true) {
                if (!iterator.hasNext()) {
                    merchandizingCampaign = null;
                    break;
                }
                ContentWidget contentWidget = (ContentWidget) iterator.next();
                // Only article widgets are considered, and the first one that passes its
                // conditions wins even if later ones would pass too.
                if (ContentWidget.CampaignType.article.equals(contentWidget.type) && contentWidget.conditionCheck(activity.campaignUser, activity.campaignMarket)) {
                    merchandizingCampaign = contentWidget.mapContentWidgetToMerchandizingCampaign();
                    break;
                }
            }
            // The campaign is shown only once
            if (merchandizingCampaign == null || activity.preferences.getInt("MERCHANDIZING_CAMPAIGN_FLURP_STATUS", 0) == 1) {
                return;
            }
            activity.merchandizingCampaign = merchandizingCampaign;
            // The flag is stored as 1 before the view is built, so later emissions, even in a new
            // activity instance, return early at the check above.
            activity.preferences.edit().putInt("MERCHANDIZING_CAMPAIGN_FLURP_STATUS", 1).apply();
            activity.binding.logoImage.setImageResource(R.drawable.ic_logomark);
            new CampaignFlurp(activity, activity.flurpParent, activity.binding.campaignContainer, merchandizingCampaign);
            ActivityRunnable2 activityRunnable2 = new ActivityRunnable2(activity, false);
            // The runnable goes through the activity's delayed handler, and the false argument is
            // passed to it unchanged.
            activity.delayedHandler.postDelayed(activityRunnable2, this.delayMillis);
        }
    }
}
