/*
 * The market's last band: a single card with a show-me button. load reports success at once
 * without fetching. Creating a holder wires the button to ClickDispatcher type 2 and logs a
 * band-shown event with this band's position, and binding does nothing.
 */
package app.market.bands;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsTracker;
import app.clicks.ClickDispatcher;
import adapters.BaseAdapter2;
import callbacks.ResultCallback2;
import com.soltator.elbevik.R;

import java.io.IOException;

public final class LastCardAdapter extends AbstractVintageBinder {
    public static final int VIEW_TYPE = 0;

    @Override
    public final synchronized void load(ResultCallback2 callback) throws IOException {
        // The callback is attached before success is signalled, and nothing is fetched.
        attach(callback);
        notifySuccess();
    }

    public LastCardAdapter(BaseAdapter2 parentAdapter) {
        super(parentAdapter);
        this.visible = true;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        LastCardViewHolder lastCardViewHolder = (LastCardViewHolder) viewHolder;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        LastCardViewHolder lastCardViewHolder = new LastCardViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.market_last_card, viewGroup, false));
        lastCardViewHolder.showMeButton.setOnClickListener(new ClickDispatcher(this, 2));
        // Logged when a holder is created, not on each bind, so rebinding a row does not log it
        // again.
        AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.MARKET_SHOW_BAND, "Band type", "WE search", "Position of the band", getPosition());
        return lastCardViewHolder;
    }

    public static final class LastCardViewHolder extends RecyclerView.ViewHolder {

        public final View showMeButton;

        public LastCardViewHolder(View view) {
            super(view);
            this.showMeButton = view.findViewById(R.id.show_me);
        }
    }
}
