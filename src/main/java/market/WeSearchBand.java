/*
 * Adds a closing card to the market list whose only control is a show-me view. Loading only checks
 * the market feature flag, and binding only logs that the card was shown.
 */
package market;

import adapters.EnumMapBindAdapter;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import callbacks.ResultCallback;
import app.defaults.UserHelper;
import app.market.bands.BaseBand;
import app.useranalysis.SectionType2;
import com.soltator.elbevik.R;

import java.io.IOException;

public final class WeSearchBand extends BaseBand {
    public static final int ZERO = 0;

    public static final class WeSearchHolder extends RecyclerView.ViewHolder {
        public final View showMe;

        public WeSearchHolder(View view) {
            super(view);
            this.showMe = view.findViewById(R.id.show_me);
        }
    }

    public WeSearchBand(EnumMapBindAdapter adapterContext) {
        super(adapterContext, false);
    }

    /**
     * Builds a band with no adapter context.
     */
    protected WeSearchBand() {
        super(null);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        WeSearchHolder weSearchHolder = new WeSearchHolder(inflateCard(viewGroup, R.layout.market_last_card));
        // Each created holder gets its own click listener on the show-me view.
        weSearchHolder.showMe.setOnClickListener(new com.facebook.login.widget.d_2(weSearchHolder, 28));
        return weSearchHolder;
    }

    @Override
    public final String getBandType() {
        return "WE search";
    }

    @Override
    public final SectionType2 getBandSource() {
        return SectionType2.LAST_CARD;
    }

    @Override
    public final synchronized void loadData(ResultCallback resultCallback) throws IOException {
        if (!UserHelper.hasMarketFeatures()) {
            resultCallback.onError();
            return;
        }
        // The success value is an empty placeholder object; bindItem reads nothing from it.
        resultCallback.onSuccess(new Object());
    }

    @Override
    public final void bindItem(RecyclerView.ViewHolder viewHolder, int i) {
        WeSearchHolder weSearchHolder = (WeSearchHolder) viewHolder;
        // The cast holder is not used further, and each bind records one band-shown event with the
        // current header count.
        trackBandShown(getHeaderCount());
    }
}
