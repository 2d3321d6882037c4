/*
 * Handles a tap on a vintage card in the Today super card band. It records the interaction and an
 * analytics event. If the vintage is already in the local database, it opens the detail screen
 * through VintageDetailsIntentBuilder; otherwise it starts FetchVintageInfoActivity to load it.
 * Either way it then posts a CodeEvent with the band's position on the default EventBus.
 */
package market;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import app.analytics.AnalyticsTracker;
import database.DatabaseHelper;
import app.di2.DebouncedClickListener;
import app.events.CodeEvent;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.helpers.ScanSource;
import com.soltator.helpers.TrackingEvent2;
import com.soltator.helpers.VintageDetailsIntentBuilder;
import com.soltator.elbevik.activities.FetchVintageInfoActivity;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;

public final class VintageCardClickListener extends DebouncedClickListener {
    /**
     * Optional price data; when it has a price, that price's id is deep-linked into the detail
     * screen.
     */
    public final PriceAvailabilityBackend backend;
    public final SuperCardAdapter outer;
    public final SuperCardAdapter.CardItem cardHolder;
    public final ImageView imageView;

    public VintageCardClickListener(SuperCardAdapter outer, SuperCardAdapter.CardItem cardHolder, ImageView imageView, PriceAvailabilityBackend backend) {
        this.outer = outer;
        this.cardHolder = cardHolder;
        this.imageView = imageView;
        this.backend = backend; // null is valid
    }

    @Override
    public void onSingleClick(View view) {
        TrackingEvent2.InteractionType.WINE_TAPPED.recordFor(outer.getBandSource());

        AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.MARKET_ACTION_BAND,
                "Band type", "Today-supercard",
                "Action", "Open vintage",
                "Card type", cardHolder.cardType,
                "Position of the band", outer.getBandPosition());

        Long vintageId = cardHolder.vintage.getId();

        int position = outer.getBandPosition();
        ScanSource source = ScanSource.MARKET_TODAY_SUPER_CARD;

        Integer rc = 1008;

        // A local row decides the path. A hit opens details directly, with the card image as the
        // shared view; a miss fetches the vintage first.
        Vintage vintage = DatabaseHelper.getVintageDao2().load(vintageId);
        if (vintage != null) {
            // Vintage has been loaded already
            VintageDetailsIntentBuilder launcher = new VintageDetailsIntentBuilder(outer.activity);
            launcher.setVintageId(vintageId);
            launcher.sharedView = imageView;
            launcher.fromScreen = source;
            // Example: a backend with price id 42 sets deepLinkPriceId to 42; a null backend or a
            // null price leaves it unset.
            if (backend != null && backend.price != null) {
                launcher.deepLinkPriceId = backend.price.id;
            }
            if (rc != null) {
                launcher.requestCode = rc;
            }
            launcher.launch();

            // On this path a second MARKET_ACTION_BAND event follows the launch, this time without
            // the card type.
            AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.MARKET_ACTION_BAND,
                    "Band type", "Today-supercard",
                    "Action", "Open vintage",
                    "Position of the band", position);
        } else {

            // The fetch screen gets only the id and the source, not the price id or request code,
            // and is started without asking for a result.
            Intent vintageIntent = new Intent(outer.activity, FetchVintageInfoActivity.class);
            vintageIntent.putExtra("VINTAGE_ID", vintageId);
            vintageIntent.putExtra("FROM_SCREEN", source);

            outer.activity.startActivity(vintageIntent);

        }
        org.greenrobot.eventbus.EventBus.getDefault().post(new CodeEvent(outer.getBandPosition()));

    }
}
