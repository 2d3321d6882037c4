/*
 * Stores a fetched list of premium insights and three ids on the vintage controller, then checks
 * whether a style, grape or region insight exists to decide whether the insights list is shown.
 * After that it posts a PremiumInsightsPageUpdate with the card and the three text lines to the
 * activity's UI thread. The card itself is only handed to the posted runnable, never touched in
 * run.
 */
package app.adapters;

import app.wine.ui.WineCardViewHolder;
import com.soltator.databasemanager.othermodels.PremiumInsight;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.helpers.InsightHelper;

import java.util.List;

public final class PremiumInsightUpdateTask implements Runnable {
    public final VintageDetailsAdapter controller;
    public final WineCardViewHolder vintage;
    public final List insights;
    public final String firstText;
    public final String secondText;
    public final String thirdText;
    public final long userId;
    public final long vintageId;
    public final long wineId;
    public final boolean hasInsights;

    public PremiumInsightUpdateTask(
        long userId,
        long vintageId,
        long wineId,
        VintageDetailsAdapter controller,
        WineCardViewHolder vintage,
        String firstText,
        String secondText,
        String thirdText,
        List insights,
        boolean hasInsights
    ) {
        this.controller = controller;
        this.insights = insights;
        this.userId = userId;
        this.vintageId = vintageId;
        this.wineId = wineId;
        this.vintage = vintage;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.hasInsights = hasInsights;
    }

    @Override
    public final void run() {
        WineCardViewHolder vintageCard = this.vintage;
        String firstLine = this.firstText;
        String secondLine = this.secondText;
        String thirdLine = this.thirdText;
        boolean show = this.hasInsights;
        
        VintageDetailsAdapter controller = this.controller;
        List insightList = this.insights;
        // Set first because the grape and region lookups below read the list back through
        // getPremiumInsights.
        controller.setPremiumInsights(insightList);
        
        // The ids are passed on in constructor order: userId to setStyleId, vintageId to
        // setGrapeId, wineId to setRegionId.
        controller.setStyleId(userId);
        controller.setGrapeId(vintageId);
        controller.setRegionId(wineId);
        
        ObjectTypeId styleType = ObjectTypeId.STYLE;
        
        PremiumInsight styleInsight = InsightHelper.findInsightByType(insightList, styleType);
        PremiumInsight grapeInsight = InsightHelper.findInsightByType(controller.getPremiumInsights(), ObjectTypeId.GRAPE);
        PremiumInsight regionInsight = InsightHelper.findInsightByType(controller.getPremiumInsights(), ObjectTypeId.REGION);
        
        boolean hasAnyCategory = true;
        // Example: only a region insight present gives true; none of the three gives false.
        if (styleInsight == null && grapeInsight == null && regionInsight == null) {
            hasAnyCategory = false;
        }
        controller.setShowInsightsList(hasAnyCategory);
        
        PremiumInsightsPageUpdate updateRunnable = new PremiumInsightsPageUpdate(
            controller, vintageCard, insightList, firstLine, secondLine, thirdLine, show
        );
        // View updates are posted to the UI thread, so run can be called from a background thread.
        controller.getActivity().runOnUiThread(updateRunnable);
    }
}
