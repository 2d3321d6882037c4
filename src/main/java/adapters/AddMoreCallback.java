/*
 * Reacts to an add-more request from a merchant section. It inserts an ADD_MORE_FROM_MERCHANT
 * section into the home adapter at the stored position, scrolls to it and sets the adapter's
 * isRefreshing flag. When that flag is already set, it first removes the entry at the section's
 * current adapter index and shifts the insertion index to make up for it.
 */
package adapters;

import app.useranalysis.SectionType2;
import market.MerchantSection;

public final class AddMoreCallback implements MerchantSection.MerchantListener {
    public final MerchandizingHomeAdapter adapter;
    public final MerchantSection item;
    public final int position;

    public AddMoreCallback(MerchandizingHomeAdapter adapter, int index, MerchantSection section) {
        this.adapter = adapter;
        this.position = index;
        this.item = section;
    }

    public void onAddMore() {

        synchronized (this) {
            int bandPosition = MerchandizingHomeAdapter.INITIAL_INDEX;
            // A position of -1 means there is no slot, so nothing is inserted and isRefreshing
            // stays as it was.
            if (position != -1) {
                int index = position;
                if (adapter.isRefreshing) {
                    try {
                        int updateItemStart = item.getAdapterIndex();
                        MerchandizingHomeAdapter manager = adapter;
                        // The list change is done while holding the adapter's lock. If the removal
                        // throws, the exception is ignored and notifyItemRemoved still runs for
                        // that index.
                        synchronized (manager) {
                            try {
                                manager.items.remove(updateItemStart);
                            } catch (Exception ignored) {
                            }
                        }
                        adapter.notifyItemRemoved(updateItemStart);
                        // Removing a row at or before the target moves the target up by one: with
                        // position 5 and a removed index of 3, the new section goes in at 4.
                        if (updateItemStart <= index) {
                            index--;
                        }
                    } catch (Exception ignored) {
                    }
                }

                adapter.addSection(index, SectionType2.ADD_MORE_FROM_MERCHANT, null);
                adapter.notifyItemInserted(index);
                adapter.recyclerView.smoothScrollToPosition(index);
                // Once set, the next call removes an entry before inserting.
                adapter.isRefreshing = true;
            }
        }
    }
}
