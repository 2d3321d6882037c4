/*
 * Holds the vintage controller, one wine card and a flag for showing details, kept together as an
 * insight listener for that card.
 */
package app.adapters;

import app.wine.ui.WineCardViewHolder;
import com.soltator.helpers.InsightHelper;

public final class CellarVintageCallback implements InsightHelper.InsightListener {
    public final VintageDetailsAdapter controller;
    public final WineCardViewHolder vintage;
    public final boolean showDetails;

    public CellarVintageCallback(VintageDetailsAdapter controller, WineCardViewHolder vintage, boolean showDetails) {
        this.controller = controller;
        this.vintage = vintage;
        this.showDetails = showDetails;
    }
}
