/*
 * Adds a section to the manager reached through the holder, at the stored position, built from the
 * band's source and the first payload element, and then notifies the insertion.
 */
package adapters;

import app.market.bands.BaseBandAdapter;

/**
 * Inserts a section into the campaign list.
 */
public final class InsertItemRunnable implements Runnable {
    public final MerchandizingHomeAdapter.CampaignViewCallback holder;
    public final int position;
    public final BaseBandAdapter item;
    public final Object[] payload;

    public InsertItemRunnable(MerchandizingHomeAdapter.CampaignViewCallback holder, int index, BaseBandAdapter section, Object[] payload) {
        this.holder = holder;
        this.position = index;
        this.item = section;
        this.payload = payload;
    }

    public void run() {
        int position = this.position;
        BaseBandAdapter item = this.item;
        Object[] payload = this.payload;

        MerchandizingHomeAdapter manager = holder.getManager();
        int bandPosition = MerchandizingHomeAdapter.INITIAL_INDEX;
        try {
            // An empty payload or an out-of-range position raises an IndexOutOfBoundsException
            // (array index errors are a subclass). It is caught here, so nothing is added or
            // notified.
            manager.addSection(position, item.getBandSource(), payload[0]);
            manager.notifyItemInserted(position);
        } catch (IndexOutOfBoundsException ignored) {
        }
    }
}
