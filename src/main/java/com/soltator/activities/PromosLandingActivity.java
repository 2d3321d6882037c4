/*
 * Shows one promotional offer passed in through the launching intent: its HTML body in a web view,
 * a countdown to the offer's end, the stock count and the price on a buy button. It also logs a
 * screen-show event. The promo field, set in onCreate, is read again when the share menu item
 * sends the product link and offer title as plain text through a system chooser.
 * loadPriceAvailability checks the local vintage and price caches and refreshes prices from the
 * backend only when both are cached. In every outcome it ends in openBuyingOptions, which shows
 * the quantity picker for that vintage.
 */
package com.soltator.activities;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.helpers.BuyingOptionsSource;
import com.soltator.helpers.PriceAvailabilityHelper;
import com.soltator.helpers.QuantityPickerBuilder;
import com.soltator.jsonModels.Promo;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.views.FancyPriceView;
import com.soltator.views.ViewUtils;

import app.analytics.AnalyticsTracker.AnalyticsEvent;
import database.DatabaseHelper;
import app.dispatch3.MultiTaskRunnable2;

import java.util.Date;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import soltator.web.app.R;

public class PromosLandingActivity extends BaseShoppingCartIconFragmentActivity {

    /**
     * Deserialized from the "arg_promo" extra in onCreate and read again by the share handler.
     */
    public Promo promo;

    /**
     * Names the promo page as the buying-options source for this screen.
     */
    @Override
    public final BuyingOptionsSource getCartPresenter() {
        return BuyingOptionsSource.VC_PROMO_PAGE;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promos_landing);

        // Without a promo there is nothing to render, so the activity closes and returns before
        // any view reads promo.
        if (!getIntent().hasExtra("arg_promo")) {
            supportFinishAfterTransition();
            return;
        } else {
            promo = (Promo) getIntent().getExtras().getSerializable("arg_promo");
        }

        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ViewUtils.setActionBarTypeface(this);
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowHomeEnabled(true);
            ab.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
        }

        final View progress = findViewById(R.id.progress);
        progress.postDelayed(new MultiTaskRunnable2(progress, 12), 600L);

        WebView webView = findViewById(R.id.webView);
        webView.setWebViewClient(new PromoWebViewClient(progress));
        // The HTML is loaded from a string with a fixed base URL, so relative references in the
        // markup resolve against that base; no history URL is passed.
        webView.loadDataWithBaseURL("http://www.winestore.example", promo.html, "text/html", "UTF-8", null);

        // An offer with no end date hides the countdown icon and box; INVISIBLE keeps their space
        // in the layout.
        if (promo.offer.ends_at == null) {
            findViewById(R.id.timeImage).setVisibility(View.INVISIBLE);
            findViewById(R.id.timeBox).setVisibility(View.INVISIBLE);
        } else {
            TextView timeLeft = findViewById(R.id.time_left);
            long timeDifference = promo.offer.ends_at.getTime() - new Date().getTime();

            // Splits the remaining milliseconds into whole days, then hours and minutes of what is
            // left, each truncated: 98,400,000 ms gives 1 day, the remaining 12,000,000 ms gives 3
            // hours, and the final 1,200,000 ms gives 20 minutes.
            int days = (int) TimeUnit.MILLISECONDS.toDays(timeDifference);
            int hours = (int) TimeUnit.MILLISECONDS.toHours(timeDifference - TimeUnit.DAYS.toMillis(days));
            int minutes = (int) TimeUnit.MILLISECONDS.toMinutes(
                    timeDifference - TimeUnit.HOURS.toMillis((long) hours) - TimeUnit.DAYS.toMillis((long) days));

            // With at least one full day left, the text joins the day and hour plurals, e.g. 1 and
            // 3 from the example above; below one day it joins hours and minutes, e.g. 0 and 20
            // for 1,200,000 ms.
            if (days > 0) {
                timeLeft.setText(
                        getResources().getQuantityString(R.plurals.n_day, days, days) + " " +
                                getResources().getQuantityString(R.plurals.n_hour, hours, hours));
            } else {
                timeLeft.setText(
                        getResources().getQuantityString(R.plurals.n_hour, hours, hours) + " " +
                                getResources().getQuantityString(R.plurals.n_minute, minutes, minutes));
            }
        }

        // Unknown inventory hides the availability icon and box; otherwise the raw count is shown
        // as text.
        if (promo.product.inventory == null) {
            findViewById(R.id.availabilityImage).setVisibility(View.INVISIBLE);
            findViewById(R.id.availabilityBox).setVisibility(View.INVISIBLE);
        } else {
            this.<TextView>findViewById(R.id.availability)
                    .setText(String.valueOf(promo.product.inventory.count));
        }

        FancyPriceView fancyPriceView = findViewById(R.id.buy_button);
        fancyPriceView.setPrice(promo.offer.price.price, promo.offer.price.currency_code);

        // The last property is true only when the promo's country code equals the saved country
        // preference; a missing preference reads as null, so it is then false.
        this.analyticsTracker.trackEvent(
                AnalyticsEvent.VC_Promo_Screen_Show,
                "Product Name",
                promo.product.name,
                "Product Url",
                promo.product.url,
                "VC Prices IDs",
                promo.soltator_checkout.price_id,
                "VC Vintage ID",
                promo.soltator_checkout.vintage_id,
                "Merchant Same Country",
                promo.country_code.equals(
                        CoreApplication.instance.getWineListPreferences().getString("pref_key_country", null)));
        fancyPriceView.setOnClickListener(new com.facebook.login.e_2(this, 9));

    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.promoslandingpage, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Builds the plain-text share intent by hand: the calling package and calling activity go
        // under both the androidx and support-library extra keys, so receivers reading either key
        // find them.
        if (item.getItemId() == R.id.action_share) {
            Intent share = new Intent().setAction(Intent.ACTION_SEND);
            share.putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", getPackageName());
            share.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", this.getPackageName());
            share.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            Activity activity = null;

            // Walks the ContextWrapper chain until an Activity is found; this activity is both, so
            // the first step stops with activity set to this, and the component extras are always
            // added here.
            for (Context context = this; context instanceof ContextWrapper; context = ((ContextWrapper) context).getBaseContext()) {
                if (context instanceof Activity) {
                    activity = (Activity) context;
                    break;
                }
            }

            if (activity != null) {
                ComponentName cn = activity.getComponentName();
                share.putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", cn);
                share.putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", cn);
            }

            share.setType("text/plain");
            String str = "\n\n";
            share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.special_offer));
            CharSequence chooserTitle = getText(R.string.share_via);
            // The text is the product URL, a blank line, then the offer title; the subject is the
            // localized special-offer string.
            share.putExtra(Intent.EXTRA_TEXT, (CharSequence) (promo.product.url + str + promo.offer.title));
            share.setAction(Intent.ACTION_SEND);
            // No stream is attached, so the stream extra, the clip data and the read-URI grant
            // flag are cleared, and the chooser grants no URI access.
            share.removeExtra(Intent.EXTRA_STREAM);
            share.setClipData(null); share.setFlags(share.getFlags() & ~Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(share, chooserTitle));
            // Logged once the chooser is started, whether or not the user finishes a share.
            this.analyticsTracker.trackEvent(AnalyticsEvent.VC_Promo_Button_Share);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads the cached vintage and price availability for the id; if either is missing, the picker
     * opens at once without a network call.
     */
    public final void loadPriceAvailability(final long vintageId) {
        Vintage vintage = DatabaseHelper.getVintageDao2().load(vintageId);
        PriceAvailability priceAvailability =
                DatabaseHelper.getPriceAvailabilityDao2().load(vintageId);
        if (vintage == null || priceAvailability == null) {
            openBuyingOptions(vintageId);
        } else {
            // Otherwise prices are requested for the saved country and state preferences, either
            // of which may be null.
            apiService.getPriceAvailability(
                    String.valueOf(vintageId),
                    CoreApplication.instance.getWineListPreferences().getString("pref_key_country", null),
                    CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null)
            ).enqueue(new Callback<PriceAvailabilityResponse>() {
                @Override
                public final void onResponse(
                        Call<PriceAvailabilityResponse> call,
                        Response<PriceAvailabilityResponse> response) {
                    PriceAvailabilityResponse json;
                    // Only a successful response with a body is stored; every vintage entry in it
                    // is saved with the response's market, not only the entry for vintageId.
                    if (response.isSuccessful() && (json = response.body()) != null) {

                        if (json.vintages != null) {

                            for (Map.Entry<Long, PriceAvailabilityBackend> entry : json.vintages.entrySet()) {
                                PriceAvailabilityHelper.savePriceAvailability(entry.getKey().longValue(), entry.getValue(), json.market);
                            }
                        }

                    }

                    // Runs after the save loop, so any fetched prices are stored before the picker
                    // opens; an unsuccessful or empty response opens it without storing anything.
                    openBuyingOptions(vintageId);
                }

                @Override
                public final void onFailure(Call<PriceAvailabilityResponse> call, Throwable t) {
                    // A failed request still leads to the picker, the same as a response would.
                    openBuyingOptions(vintageId);
                }
            });
        }
    }

    /**
     * The vintage and the requested vintage both get the same id, and the source label marks the
     * promo page for the picker.
     */
    public final void openBuyingOptions(long vintageId) {
        QuantityPickerBuilder builder = new QuantityPickerBuilder(this);
        builder.vintageId = vintageId;
        builder.requestedVintageId = vintageId;
        BuyingOptionsSource buyingOptions = BuyingOptionsSource.BUYING_OPTIONS;
        builder.sourceString = "VC Promo page";
        builder.show();
    }
}
