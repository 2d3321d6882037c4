/*
 * Expands a tapped collapsed wine. The wine's id is recorded in the adapter's selectedIds, then
 * the adapter's items are split into the FULL section (every selected wine) and the COLLAPSED
 * section (all the rest). This runs under the adapter's lock, the same one setSection and addItems
 * take.
 */
package app.search3;

import android.view.View;

import vintagedialog.VintageDialog;

import java.util.ArrayList;
import java.util.List;

public final class WineClickListener2 implements View.OnClickListener{

    public final VintageDialog wine;
    /**
     * The adapter position at bind time; onClick finds the wine by id in items instead.
     */
    public final int position;
    public final CollapsedWineDelegate delegate;

    public WineClickListener2(CollapsedWineDelegate delegate, VintageDialog wine, int position) {
        this.delegate = delegate;
        this.wine = wine;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        SearchResultsAdapter ctx = delegate.parent;
        final VintageDialog wine = this.wine;
        final int pos = this.position;

        synchronized(ctx) {

            int index = -1;

            for (VintageDialog item : ctx.items) {
                // The first item with a matching id decides the index; if the wine is no longer in
                // items, the tap is ignored.
                if (item.getId() == wine.getId()) {
                    index = ctx.items.indexOf(item);
                    break;
                }
            }
            if (index == -1)
                return;
            // Keyed by index, so a repeated tap on the same wine overwrites its entry instead of
            // adding a second one.
            ctx.selectedIds.put(index, wine.getId());

            List<VintageDialog> collapsed = new ArrayList<>(ctx.items);
            List<VintageDialog> full = new ArrayList<>();

            // every selected wine moves from the collapsed list to the full list
            for (int i = 0; i < ctx.selectedIds.size(); i++) {
                // SparseArray keeps its keys ascending, so full holds the selected wines in items
                // order; e.g. selecting index 5 and then index 2 gives items[2] followed by
                // items[5].
                final long currWineId = ctx.selectedIds.get(ctx.selectedIds.keyAt(i)).longValue();

                VintageDialog selected = null;
                for (VintageDialog currWine : ctx.items) {
                    if (currWine.getId() == currWineId) {
                        selected = currWine;
                        break;
                    }
                }

                if (selected != null) {
                    // Removing from the copy leaves ctx.items itself unchanged.
                    collapsed.remove(selected);
                    full.add(selected);
                }
            }
            CollapsedWineDelegate cd = (CollapsedWineDelegate) ctx.getBinder(SearchResultsAdapter.SectionType2.COLLAPSED);
            cd.wines = collapsed;
            ((CollapsedWineDelegate) ctx.getBinder(SearchResultsAdapter.SectionType2.FULL)).wines = full;
            // Both sections change size, so the whole adapter is refreshed.
            ctx.notifyDataSetChanged();
        }
    }
}
