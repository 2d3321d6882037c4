/*
 * Defines a band that thanks the user for feedback. Its onLoadError always reports an error, so
 * this adapter never hands data to the callback itself. Binding only records that the band was
 * shown. onCreateViewHolder inflates the card layout directly with LayoutInflater, passing false
 * for attachToRoot so RecyclerView can attach the view itself.
 */
package market;

import adapters.EnumMapBindAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.market.bands.BaseBandAdapter;
import callbacks.ResultCallback;
import app.useranalysis.SectionType2;

import com.soltator.elbevik.R;

import java.io.IOException;

public final class ThanksForFeedbackAdapter extends BaseBandAdapter {

    public ThanksForFeedbackAdapter(EnumMapBindAdapter adapterContext) {
        super(adapterContext);
    }

    /**
     * Builds the adapter without an EnumMapBindAdapter, giving the base class null.
     */
    protected ThanksForFeedbackAdapter() {
        super(null);
    }

    @Override
    public final String getBandType() {
        return "Thanks for your feedback";
    }

    @Override
    public final SectionType2 getBandSource() {
        return SectionType2.THANKS_FOR_YOUR_FEEDBACK;
    }

    @Override
    public final synchronized void onLoadError(ResultCallback callback) throws IOException {
        callback.onError();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ThanksViewHolder thanksViewHolder = (ThanksViewHolder) holder;
        trackBandShown(getHeaderCount());
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup view) {
        LayoutInflater inflater = LayoutInflater.from(view.getContext());
        View card = inflater.inflate(R.layout.thanks_for_your_feedback, view, false);
        return new ThanksViewHolder(card);
    }

    /**
     * Holds no view references because binding sets no content on the card.
     */
    public static final class ThanksViewHolder extends RecyclerView.ViewHolder {

        protected ThanksViewHolder(View view) {
            super(view);
        }
    }

}
