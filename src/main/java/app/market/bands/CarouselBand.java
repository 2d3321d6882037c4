package app.market.bands;

import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;

import adapters.EnumMapBindAdapter;
import app.market.ElbeVikBinder;
import callbacks.ResultCallback;

/**
 * A band whose row is a horizontal carousel of vintages. Subclasses load their content in
 * loadData and put it into the carousel in bindItem.
 */
public abstract class CarouselBand extends BaseBand<Object> {

    public CarouselBand(EnumMapBindAdapter adapterContext, boolean showHeader) {
        super(adapterContext, showHeader);
    }

    /** Loads the band's content off the main thread and reports it to resultCallback. */
    public abstract void loadData(ResultCallback resultCallback) throws IOException;

    public abstract void bindItem(RecyclerView.ViewHolder viewHolder, int position);

    @Override
    public void onLoadError(ResultCallback resultCallback) throws IOException {
        loadData(resultCallback);
    }

    @Override
    public void onBindViewHolder(ElbeVikBinder.BandViewHolder holder, int position) {
        bindItem(holder, position);
    }
}
