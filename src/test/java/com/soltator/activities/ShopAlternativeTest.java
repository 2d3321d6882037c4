/*
 * Asks the backend for buy-instead matches of an unsold vintage. Each match's year is turned into
 * the label the sheet should show, and its id is kept in the same order. The test then opens the
 * vintage page and waits for the alternatives button in the footer. It opens the sheet and checks
 * that every label appears. Tapping the first row must start a vintage page carrying the first id,
 * so the sheet's row order is compared with the backend's order.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.fragments.ShopAlternativeBottomSheetFragment;

import backend.Backend;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import soltator.web.app.R;

/**
 * The shop alternatives job: the page of a vintage nobody sells offers, in its footer, the wines
 * to buy instead that the backend finds; its button opens the sheet listing them, and a tapped one
 * opens that wine's page.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShopAlternativeTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void anUnsoldVintageOffersWinesToBuyInstead() throws Exception {
        AppHost.goOnline();
        // seed.json: vintage 50 is the 2015 Old Vine Shiraz (wine 22), which no merchant sells; its 2017 and 2018 are sold.
        AppHost.signIn("anna.berg@example.com", "Secret-anna-1");
        List<String> years = new ArrayList<>();
        List<Long> ids = new ArrayList<>();
        // The query names the wine and the unsold year; matched_vintages lists the vintages
        // offered instead.
        for (JsonElement m : AppHost.getAs("anna.berg@example.com", "Secret-anna-1", "v/9.0.0/buyable_wines?wine=22&year=2015")
                .getAsJsonObject().getAsJsonArray("matched_vintages")) {
            // The label is built exactly as the sheet displays it, so later contains checks work
            // directly on its visible text.
            years.add("Other vintage: " + m.getAsJsonObject().getAsJsonObject("vintage").get("year").getAsString());
            ids.add(m.getAsJsonObject().getAsJsonObject("vintage").get("id").getAsLong());
        }
        // Guards the seeded data: 2017 must be among the matches, and the unsold year itself must
        // not be.
        assertTrue(years.toString(), years.contains("Other vintage: 2017") && !years.contains("Other vintage: 2015"));

        Activity page = AppHost.follow(AppHost.link("soltator://?vintage_id=50"), VintageDetailsActivity.class);
        assertEquals(VintageDetailsActivity.class, page.getClass());
        View button = null;
        for (int i = 0; i < 300 && button == null; i++) {
            AppHost.idle();
            // Each pass also moves the main looper's clock ahead by 100 ms, so delayed posts on
            // the page get to run; 300 passes cover 30 seconds of fake time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            button = AppHost.shown(page.getWindow().getDecorView(), R.id.btn_shop_alternative);
        }
        AppHost.screen(page);
        assertNotNull("the unsold vintage's page offers no wines to buy instead", button);
        AppHost.tap(button);

        ShopAlternativeBottomSheetFragment sheet = (ShopAlternativeBottomSheetFragment) ((FragmentActivity) page)
                .getSupportFragmentManager().findFragmentByTag("ShopAlternativeBottomSheetFragment");
        assertNotNull("no sheet of wines to buy instead", sheet);
        String text = "";
        // Waits only until the first label appears; the loop below then requires all of them.
        for (int i = 0; i < 300 && !text.contains(years.get(0)); i++) {
            AppHost.idle();
            text = AppHost.visibleText(sheet.requireView());
        }
        for (String year : years) {
            assertTrue(year + " not in:\n" + text, text.contains(year));
        }

        RecyclerView list = sheet.requireView().findViewById(R.id.rv_shop_alternative);
        // The first child is taken to be the first match in the backend's order, which the id
        // check below relies on.
        AppHost.tap(list.getChildAt(0));
        Intent next = AppHost.waitForStart(page);
        assertNotNull("the alternative opened no screen", next);
        // The default of -1 makes a missing extra fail this comparison.
        assertEquals((long) ids.get(0), next.getLongExtra("VINTAGE_ID", -1L));
        Activity wine = AppHost.open(next);
        assertEquals(VintageDetailsActivity.class, wine.getClass());
    }
}
