/*
 * Posted by VintageHighlighter once a card holding the linked vintage is found: it asks that
 * card's adapter to rebind the vintage's row, then after the platform's long animation time posts
 * a u_2 built from the link holder and 20.
 */
package app.market;

import androidx.activity.u_2;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Vintage;

import app.events.NameHolder;

import adapters.ExploreResultsAdapter;

import market.cards.ExploreCard;

public final class VintageHighlightRunnable implements Runnable {

    public final ExploreCard vintageItem;
    public final long vintageId;
    public final RecyclerView recyclerView;
    public final NameHolder highlightAction;

    public VintageHighlightRunnable(ExploreCard vintageItem, long vintageId, RecyclerView recyclerView, NameHolder highlightAction) {
        this.vintageItem = vintageItem;
        this.vintageId = vintageId;
        this.recyclerView = recyclerView;
        this.highlightAction = highlightAction;
    }

    @Override
    public final void run() {
        // Update anchor vintage
        ExploreResultsAdapter adapter = vintageItem.adapter;
        // The position is found by id rather than by object: the first vintage with a matching id
        // is then located with indexOf.
        int index = -1;
        for (Vintage vintage : (java.util.List<Vintage>) adapter.vintages) {
            if (vintage.getId() == vintageId) {
                index = vintageItem.adapter.vintages.indexOf(vintage);
                break;
            }
        }
        adapter.notifyItemChanged(index);
        recyclerView.postDelayed(new u_2(highlightAction, 20), recyclerView.getContext().getResources().getInteger(android.R.integer.config_longAnimTime));
    }
}
