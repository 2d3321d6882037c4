package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import java.util.Locale;

import com.google.gson.JsonObject;
import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.views.FancyPriceView;

import backend.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/**
 * The market price job: a wine page shows the vintage's market price (the median of its prices,
 * as the backend computes it); tapping it opens the popup that explains that price. A vintage no
 * shop sells to the user's country shows no price.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MarketPriceTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void tappingThePriceExplainsTheMarketPrice() throws Exception {
        AppHost.goOnline();
        // seed.json: emma lives in Denmark; vintage 15 is sold by Vin de Paris and Nordic Vine.
        AppHost.signIn("emma.hansen@example.com", "Secret-emma-1");
        Activity page = AppHost.follow(AppHost.link("soltator://?vintage_id=15"), VintageDetailsActivity.class);
        assertEquals(VintageDetailsActivity.class, page.getClass());

        // What the backend computes: the median of the vintage's prices in emma's market.
        JsonObject median = AppHost.getAs("emma.hansen@example.com", "Secret-emma-1", "v/9.0.0/vintages/_prices?vintage_ids=15&country=dk")
                .getAsJsonObject().getAsJsonObject("vintages").getAsJsonObject("15").getAsJsonObject("median");
        // The page shows it with the currency's decimals, none for a whole amount.
        String amount = String.format(Locale.US, "%.2f", median.get("amount").getAsDouble()).replaceAll("\\.00$", "").replace(".", "");

        FancyPriceView price = ((VintageDetailsActivity) page).priceBinding.priceView;
        for (int i = 0; i < 300 && !(price.isShown() && digits(price).equals(amount)); i++) {
            AppHost.idle();
        }
        AppHost.screen(page);
        assertTrue("price shown: '" + price.getText() + "', median " + median, price.isShown() && digits(price).equals(amount));

        AppHost.tap(price);
        Intent next = AppHost.waitForStart(page);
        assertNotNull("tapping the price opened no screen", next);
        Activity popup = AppHost.open(next);
        assertEquals(ExplainMarketPricePopupActivity.class, popup.getClass());
        String text = AppHost.visibleText(popup.getWindow().getDecorView());
        assertTrue(text, text.contains("Avg. price"));
        // Under its title, the popup explains how that price comes about.
        assertTrue(text, text.contains(popup.getString(soltator.web.app.R.string.average_price_message)));
    }

    @Test
    public void aVintageNoShopShipsToTheUserShowsNoPrice() throws Exception {
        AppHost.goOnline();
        // seed.json: grace lives in the US; vintage 14 is sold only by Vin de Paris, which doesn't ship there.
        AppHost.signIn("grace.kim@example.com", "Secret-grace-1");
        JsonObject prices = AppHost.getAs("grace.kim@example.com", "Secret-grace-1", "v/9.0.0/vintages/14/checkout_prices?country=us")
                .getAsJsonObject();
        assertTrue("the backend has a price for the US: " + prices, (!prices.has("availability") || prices.get("availability").isJsonNull())
                && prices.getAsJsonArray("merchants_with_prices").isEmpty());

        Activity page = AppHost.follow(AppHost.link("soltator://?vintage_id=14"), VintageDetailsActivity.class);
        assertEquals(VintageDetailsActivity.class, page.getClass());
        // Once the page has the vintage's prices, it shows none.
        for (int i = 0; i < 300 && ((VintageDetailsActivity) page).vintageDetailsAdapter.getPriceAvailabilityResponse() == null; i++) {
            AppHost.idle();
        }
        assertNotNull("the page got no prices", ((VintageDetailsActivity) page).vintageDetailsAdapter.getPriceAvailabilityResponse());
        for (int i = 0; i < 10; i++) {
            AppHost.idle();
        }
        AppHost.screen(page);
        FancyPriceView price = ((VintageDetailsActivity) page).priceBinding.priceView;
        assertFalse("price shown: '" + price.getText() + "'", price.isShown());
    }

    private static String digits(FancyPriceView price) {
        return price.getText().toString().replaceAll("[^0-9]", "");
    }
}
