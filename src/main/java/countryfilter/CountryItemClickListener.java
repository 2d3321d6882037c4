/*
 * Handles a tap on a country row. When the adapter's listener is not locked, it toggles the
 * country and asks the adapter to rebind only that row. When the listener is locked, it posts a
 * FilterEvent on the default EventBus and leaves the selection unchanged.
 */
package countryfilter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Country;

import org.greenrobot.eventbus.EventBus;
import filters.FilterEvent;
import app.explorer.holders.ItemViewHolder;

public final class CountryItemClickListener implements View.OnClickListener {
    public final CountryFilterAdapter adapter;
    public final Country item;
    public final ItemViewHolder holder;

    public CountryItemClickListener(CountryFilterAdapter adapter, Country item, ItemViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        CountryFilterAdapter countryFilterAdapter = this.adapter;
        boolean locked = countryFilterAdapter.listener.isLocked();
        RecyclerView.ViewHolder viewHolder = this.holder;
        if (!locked) {
            countryFilterAdapter.listener.toggleSelection(this.item);
            // The position is read at tap time rather than at bind time, so the row that is
            // rebound is the holder's current position.
            countryFilterAdapter.notifyItemChanged(viewHolder.getAdapterPosition());
        } else {
            EventBus eventDispatcher = EventBus.getDefault();
            viewHolder.getAdapterPosition();
            eventDispatcher.post(new FilterEvent());
        }
    }
}
