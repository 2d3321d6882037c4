/*
 * Reads a vintage id from a link holder's name, finds the first ExploreCard in the adapter whose
 * inner adapter lists that vintage, and after the long animation time posts a
 * VintageHighlightRunnable for it. A null name, no marker, a tail that is not a number or no
 * matching card all return without scheduling anything.
 */
package app.market;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Vintage;

import app.events.NameHolder;
import adapters.AdapterItem;

import adapters.StableIdAdapter;

import market.cards.ExploreCard;

import java.util.ArrayList;

public final class VintageHighlighter {

    /**
     * Handles the links that open vintages.
     * Pattern: vintageId{wine id}
     * */
    public static void highlightVintageFromLink(NameHolder deepLink, StableIdAdapter adapter, RecyclerView recyclerView) {
        String name = deepLink.name;
        if (name == null) return;
        // Everything after the first "vintageId" must be a decimal number. "vintageId123" gives
        // 123, and anything else is ignored.
        int markerIndex = name.indexOf("vintageId");
        if (markerIndex < 0) return;
        int startIndex = markerIndex + "vintageId".length();
        long vintageId;
        try {
            // Long.parseLong also accepts a leading sign, so "vintageId-4" gives -4, while an
            // empty tail, as in a name ending with the marker, throws and returns.
            vintageId = Long.parseLong(name.substring(startIndex));
        } catch (NumberFormatException e) {
            return;
        }
        ExploreCard vintageItem = extractCardMatchingVintageId(adapter, vintageId);

        if (vintageItem != null) {
            // The runnable waits the same long animation time again before its own follow-up, so
            // the two steps are spaced by the platform setting.
            recyclerView.postDelayed(new VintageHighlightRunnable(vintageItem, vintageId, recyclerView, deepLink), recyclerView.getContext().getResources().getInteger(android.R.integer.config_longAnimTime));
        }
    }

    private static ExploreCard extractCardMatchingVintageId(StableIdAdapter adapter, long vintageId) {
        // Cards are scanned in adapter order. An exception reading one card's vintages only skips
        // that card, while one from the outer loop, such as a null items list, ends the search
        // with null.
        try {
            for (AdapterItem adapterItem : adapter.items) {
                if (adapterItem instanceof ExploreCard) {
                    ExploreCard card = (ExploreCard) adapterItem;
                    boolean containsVintage = false;
                    try {
                        ArrayList<Vintage> vintages = card.adapter.vintages;
                        if (vintages != null) {
                            for (Vintage vintage : vintages) {
                                if (vintage.getId() == vintageId) {
                                    containsVintage = true;
                                    break;
                                }
                            }
                        }
                    } catch (Exception ignored) {
                    }
                    if (containsVintage) {
                        return card;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }
}
