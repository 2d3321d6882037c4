package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soltator.AppHost;
import com.soltator.AppTestRunner;

import backend.Backend;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import soltator.web.app.R;

/**
 * The compare job: on a wine's page the user taps the vintage comparison card, and the comparison
 * screen lists the wine's vintages with their years, average ratings and best prices.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VintageCompareTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void comparisonCardListsTheWinesVintages() throws Exception {
        AppHost.goOnline();
        AppHost.signIn("anna.berg@example.com", "Secret-anna-1");
        // seed.json: vintage 33 is the 2018 of wine 18, Cabernet Sauvignon, sold in six vintages.
        Activity page = AppHost.follow(AppHost.link("soltator://?vintage_id=33"), VintageDetailsActivity.class);
        assertEquals(VintageDetailsActivity.class, page.getClass());

        // The user scrolls the page down to the comparison card and taps its link to all vintages.
        RecyclerView sections = ((VintageDetailsActivity) page).binding.recyclerView;
        View showAll = null;
        for (int i = 0; i < 150 && (showAll == null || !showAll.isShown()); i++) {
            AppHost.idle();
            showAll = link(sections);
            if ((showAll == null || !showAll.isShown()) && i % 10 == 9) {
                sections.scrollBy(0, sections.getHeight() / 2);
            }
        }
        AppHost.screen(page);
        assertTrue("no link to all vintages on the page", showAll != null && showAll.isShown());
        AppHost.scrollToMiddle(sections, showAll);
        AppHost.tap(showAll);
        Intent next = AppHost.waitForStart(page);
        assertNotNull("the card opened no screen", next);
        Activity compare = AppHost.start(next);
        assertEquals(VintageComparisonActivity.class, compare.getClass());

        // What the backend holds for the wine's vintages: each year with its average rating and
        // its best price in the user's market.
        Map<Long, Double> prices = new LinkedHashMap<>();
        for (JsonElement p : JsonParser.parseString(AppHost.get("wines/18/checkout_prices?country=us", null)).getAsJsonObject()
                .getAsJsonArray("vintages")) {
            prices.put(p.getAsJsonObject().get("id").getAsLong(),
                    p.getAsJsonObject().getAsJsonObject("availability").getAsJsonObject("price").get("amount").getAsDouble());
        }
        Map<String, String> expected = new LinkedHashMap<>();
        JsonObject vintage = JsonParser.parseString(AppHost.get("vintages/33", null)).getAsJsonObject();
        for (JsonElement v : vintage.getAsJsonObject("wine").getAsJsonArray("vintages")) {
            JsonObject stats = v.getAsJsonObject().getAsJsonObject("statistics");
            expected.put(v.getAsJsonObject().get("year").getAsString(),
                    String.format(Locale.US, "%.1f %.2f", stats.get("ratings_average").getAsFloat(),
                            prices.get(v.getAsJsonObject().get("id").getAsLong())));
        }
        // The first page lists the vintages; the user scrolls down through them.
        Map<String, String> shown = new LinkedHashMap<>();
        RecyclerView pages = compare.findViewById(R.id.recycler_view);
        for (int i = 0; i < 100 && !shown.equals(expected); i++) {
            AppHost.idle();
            View page1 = pages.getChildCount() > 0 ? pages.getChildAt(0) : null;
            if (page1 != null) {
                rows(page1, shown);
                RecyclerView list = page1.findViewById(R.id.recycler_view);
                list.scrollBy(0, list.getHeight() / 2);
            }
        }
        AppHost.screen(compare);
        assertEquals(6, expected.size());
        assertEquals(AppHost.visibleText(compare.getWindow().getDecorView()), expected, shown);
    }

    /** The card's link to all vintages (its rows hold views of the same id), when shown. */
    private static View link(View view) {
        if (view.getId() == R.id.show_all_vintages_available && view instanceof TextView && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = link(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The year, average rating and price (its digits) of every vintage row shown under view. */
    private static void rows(View view, Map<String, String> shown) {
        if (!view.isShown()) {
            return;
        }
        if (view.getId() == R.id.vintage && view.getParent() instanceof ViewGroup) {
            TextView rating = ((ViewGroup) view.getParent()).findViewById(R.id.average_rating);
            TextView price = ((ViewGroup) view.getParent()).findViewById(R.id.price);
            shown.put(((TextView) view).getText().toString(),
                    rating.getText() + " " + price.getText().toString().replaceAll("[^0-9.]", ""));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                rows(((ViewGroup) view).getChildAt(i), shown);
            }
        }
    }
}
