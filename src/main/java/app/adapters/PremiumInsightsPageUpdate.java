package app.adapters;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import app.wine.ui.WineCardViewHolder;
import com.soltator.databasemanager.othermodels.PremiumInsight;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.helpers.InsightHelper;

import java.util.List;

/**
 * Runs on the UI thread once a premium user's insights are loaded: one flipper page each for the
 * wine's style, grape and region insight (in that order, only those found), after the pages the
 * flipper already holds, then the flipper starts and the insights section is shown.
 */
public final class PremiumInsightsPageUpdate implements Runnable {
    public final VintageDetailsAdapter controller;
    public final WineCardViewHolder holder;
    public final List<PremiumInsight> insights;
    public final String styleName;
    public final String grapeName;
    public final String regionName;
    public final boolean show;

    public PremiumInsightsPageUpdate(VintageDetailsAdapter controller, WineCardViewHolder holder, List<PremiumInsight> insights,
                                     String styleName, String grapeName, String regionName, boolean show) {
        this.controller = controller;
        this.holder = holder;
        this.insights = insights;
        this.styleName = styleName;
        this.grapeName = grapeName;
        this.regionName = regionName;
        this.show = show;
    }

    @Override
    public void run() {
        // A rebind may have added these pages before; they are taken out and cleared first.
        InsightHelper.Companion.resetInsightHolder(holder);
        addPage(holder.getInsightOneLayout(), holder.getInsightOnePremiumText(), holder.getInsightOneText(), ObjectTypeId.STYLE, styleName);
        addPage(holder.getInsightTwoLayout(), holder.getInsightTwoPremiumText(), holder.getInsightTwoText(), ObjectTypeId.GRAPE, grapeName);
        addPage(holder.getInsightThreeLayout(), holder.getInsightThreePremiumText(), holder.getInsightThreeText(), ObjectTypeId.REGION, regionName);
        ViewFlipper flipper = holder.getInsightsFlipper();
        if (flipper.getChildCount() > 0) {
            // The first page marks where the flipper wraps around (see updateFlipperIcon).
            Object firstTag = flipper.getChildAt(0).getTag();
            controller.setLastFlipperTag(firstTag != null ? firstTag.toString() : null);
            InsightHelper.Companion.startFlipper(holder);
            controller.updateFlipperIcon(holder);
        }
        controller.getInsightHelper().showInsight(show, holder, controller.getAnalytics(), controller.getUserHelper().isPremium(),
                !insights.isEmpty(), controller.getDrinkingWindow());
    }

    /** The page of the insight of type, tagged for its icon (e.g. "INSIGHTS_STYLE_NEGATIVE"); none without that insight. */
    private void addPage(View layout, TextView detailText, TextView nameText, ObjectTypeId type, String name) {
        PremiumInsight insight = InsightHelper.findInsightByType(insights, type);
        if (insight == null) {
            return;
        }
        boolean positive = Boolean.TRUE.equals(insight.isPositive());
        layout.setTag(positive ? "INSIGHTS_" + type.name() : "INSIGHTS_" + type.name() + "_NEGATIVE");
        InsightHelper.Companion.setInsightDetailText(detailText, type.name(), insight.getTypeOf(), insight.isPositive(), layout.getContext());
        InsightHelper.Companion.setBoldInsightText(nameText, name);
        holder.getInsightsFlipper().addView(layout);
    }
}
