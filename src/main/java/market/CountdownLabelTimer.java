/*
 * Refreshes a card's deal countdown label once a second until the given time runs out. Each tick
 * reads the offer end date from the card's metadata and lets SuperCardAdapter.formatCountdown turn
 * it into text. The label therefore follows the end date, not the timer's own remaining time.
 */
package market;

import android.content.res.Resources;
import android.os.CountDownTimer;
import android.widget.TextView;

import app.viewholders.VintageViewHolder;

public final class CountdownLabelTimer extends CountDownTimer {
    public final SuperCardAdapter outer;
    public final VintageViewHolder labelHolder;
    public final SuperCardAdapter.CardItem cardHolder;

    public CountdownLabelTimer(SuperCardAdapter outer, long millisInFuture, VintageViewHolder labelHolder, SuperCardAdapter.CardItem cardHolder){
        // Ticks every 1000 ms.
        super(millisInFuture, 1000);

        this.outer = outer;
        this.labelHolder = labelHolder;
        this.cardHolder = cardHolder;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        TextView countdownText = labelHolder.countdownText;
        Resources resources = countdownText.getResources();
        final long date = cardHolder.metadata.checkout_price.deal.promo_page_information.offer_end_date.getTime();
        countdownText.setText(outer.formatCountdown(resources, date));
        labelHolder.countdownText.invalidate();
    }

    @Override
    public void onFinish() {
        // Nothing to do here
    }
}
