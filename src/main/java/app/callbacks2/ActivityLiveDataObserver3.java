/*
 * Routes LiveData values to a HomeActivity3 page, with kind choosing how each value is cast and
 * applied: 0 takes TasteCharacteristics, 1 a Boolean refresh signal, 2 a MatchPercentage, and any
 * other kind a Result. Each branch writes into the activity's page model or adapters and then asks
 * the activity to redraw. A value whose type does not match its kind fails at the cast.
 */
package app.callbacks2;

import androidx.lifecycle.Observer;

import com.soltator.activities.HomeActivity3;
import com.soltator.databasemanager.vivinomodels.MatchPercentage;
import com.soltator.helpers.Result;
import com.soltator.jsonModels.TasteCharacteristics;
import com.soltator.restmanager.jsonModels.MixedCase;
import app.adapters.VintageDetailsAdapter;
import app.analytics.AnalyticsTracker;

public final class ActivityLiveDataObserver3 implements Observer {
    public final int kind;
    public final HomeActivity3 activity;

    public ActivityLiveDataObserver3(HomeActivity3 homeActivity3, int kind) {
        this.kind = kind;
        this.activity = homeActivity3;
    }

    @Override
    public final void onChanged(Object obj) {
        int kind = this.kind;
        if (kind == 0) {
            HomeActivity3 homeActivity3 = this.activity;
            TasteCharacteristics tasteCharacteristics = (TasteCharacteristics) obj;
            // Values whose flavor is null are dropped entirely. Otherwise the same characteristics
            // object goes into both the wine page adapter's taste item and the taste summary, and
            // then the vintage section is redrawn.
            if (tasteCharacteristics.flavor != null) {
                homeActivity3.getWinePageAdapter().tasteItem.characteristics = tasteCharacteristics;
                homeActivity3.tasteState().tasteSummary.tasteCharacteristics = tasteCharacteristics;
                homeActivity3.updateVintageSection(homeActivity3.pageModel.vintage);
                homeActivity3.contentLayout.recyclerView.addOnScrollListener(new RecyclerScrollListener(homeActivity3));
                // The runnable waits for the platform's long animation duration, read from
                // config_longAnimTime, before it runs on uiHandler.
                long delay = homeActivity3.getResources().getInteger(android.R.integer.config_longAnimTime);
                androidx.appcompat.app.u_2 runnable = new androidx.appcompat.app.u_2(13, homeActivity3, null);
                homeActivity3.uiHandler.postDelayed(runnable, delay);
            }
        } else if (kind == 1) {
            HomeActivity3 homeActivity32 = this.activity;
            Boolean bool = (Boolean) obj;
            // Only true does any work: needsRefresh is set on the details adapter before
            // refreshAdapter receives it, and false is ignored.
            if (bool.booleanValue()) {
                VintageDetailsAdapter vintageDetailsAdapter = homeActivity32.pageModel.detailsAdapter;
                vintageDetailsAdapter.needsRefresh = true;
                homeActivity32.refreshAdapter(vintageDetailsAdapter);
            }
        } else if (kind == 2) {
            this.activity.showMatchPercentage((MatchPercentage) obj);
        } else {
            HomeActivity3 homeActivity33 = this.activity;
            Result result = (Result) obj;
            // Results that are not a success are ignored. On success the banner-show event is
            // tracked, then the mixed case is stored and the details adapter is refreshed.
            if (result instanceof Result.Success) {
                MixedCase mixedCase = (MixedCase) ((Result.Success) result).getBody();
                homeActivity33.analyticsTracker.trackEvent(AnalyticsTracker.AnalyticsEvent.App_Banner_Show, "Banner", "mixed_case_wine_page");
                VintageDetailsAdapter vintageDetailsAdapter2 = homeActivity33.pageModel.detailsAdapter;
                vintageDetailsAdapter2.mixedCase = mixedCase;
                homeActivity33.refreshAdapter(vintageDetailsAdapter2);
            }
        }
    }
}
