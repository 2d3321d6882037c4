/*
 * Shows a loading placeholder card and signals its callback each time that card is bound.
 */
package market;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import adapters.MerchandizingHomeAdapter;
import callbacks.ResultCallback2;
import app.market.bands.BaseBand;
import app.useranalysis.SectionType2;
import com.soltator.elbevik.R;

public final class LoadingBand extends BaseBand {
    /**
     * Receives onSuccess on every bind, so it can fire more than once if the card is bound again.
     */
    public final ResultCallback2 callback;

    public static final class LoadingHolder extends RecyclerView.ViewHolder {
        public LoadingHolder(View view) {
            super(view);
        }
    }

    public LoadingBand(MerchandizingHomeAdapter merchandizingHomeAdapter, ResultCallback2 resultCallback2) {
        super(merchandizingHomeAdapter);
        this.callback = resultCallback2;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        // Inflated with attachToRoot set to false, because RecyclerView adds the view itself.
        return new LoadingHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.market_loading, viewGroup, false));
    }

    @Override
    public final String getBandType() {
        return null;
    }

    @Override
    public final SectionType2 getBandSource() {
        return SectionType2.LOADING;
    }

    @Override
    public final void bindItem(RecyclerView.ViewHolder viewHolder, int i) {
        LoadingHolder loadingHolder = (LoadingHolder) viewHolder;
        // The holder has no views to fill; binding only raises the callback.
        this.callback.onSuccess();
    }
}
