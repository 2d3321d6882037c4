/*
 * Shows an email-subscribe band for offers only when the user has market features and the
 * subscribe helper's email-notification check returns true. onLoadError makes that decision and,
 * on success, passes a placeholder object because binding needs no data. onCreateViewHolder
 * inflates the card and lets the shared EmailSubscribeHelper wire its confirmation view, button
 * and email field.
 */
package market;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import adapters.EnumMapBindAdapter;
import app.market.bands.BaseBandAdapter;
import callbacks.ResultCallback;
import app.defaults.UserHelper;
import app.useranalysis.SectionType2;

import com.soltator.helpers.EmailSubscribeHelper;
import com.soltator.views.R;

import java.io.IOException;

public final class OffersSubscribeAdapter extends BaseBandAdapter {
    /**
     * A single helper, created with the tag "Offer-subscribe-shop", serves every holder this
     * adapter creates.
     */
    public final EmailSubscribeHelper subscribeHelper;

    public OffersSubscribeAdapter(EnumMapBindAdapter adapterContext) {
        super(adapterContext);
        subscribeHelper = new EmailSubscribeHelper("Offer-subscribe-shop", null, null, null);
    }

    @Override
    public final String getBandType() {
        return "offers";
    }

    @Override
    public final SectionType2 getBandSource() {
        return SectionType2.OFFERS_SUBSCRIBE;
    }

    @Override
    public final synchronized void onLoadError(ResultCallback callback) throws IOException {
        // If either check fails, the callback gets an error instead of success.
        if(!UserHelper.hasMarketFeatures() || !subscribeHelper.checkEmailNotificationOff(null)) {
            callback.onError();
            return;
        }
        // A bare Object is enough because onBindViewHolder reads no item data.
        callback.onSuccess(new Object());
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        EmailSubscribeHelper.SubscribeViewHolder subscribeViewHolder = (EmailSubscribeHelper.SubscribeViewHolder) holder;
        trackBandShown(getHeaderCount());
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        EmailSubscribeHelper.SubscribeViewHolder subscribeViewHolder = new EmailSubscribeHelper.SubscribeViewHolder(inflateCard(parent,R.layout.band_offers_subscribe));
        // Input is wired once when the holder is created, not on each bind, so recycled holders
        // keep their setup.
        subscribeHelper.setupInput(subscribeViewHolder.getConfirmation(), subscribeViewHolder.getSubscribeBtn(), subscribeViewHolder.getEmailField());
        return subscribeViewHolder;
    }

}
