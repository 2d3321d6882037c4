package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonElement;
import com.soltator.AppHost;
import com.soltator.AppTestRunner;

import backend.Backend;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import soltator.web.app.R;

/**
 * The buying options job: on a wine page whose vintage more than one merchant sells, the "all
 * buying options" button opens the buying options screen, which lists each merchant's offer.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BuyingOptionsTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void allBuyingOptionsListsEachMerchantsOffer() throws Exception {
        AppHost.goOnline();
        // seed.json: emma lives in Denmark; vintage 15 is sold by Vin de Paris and Nordic Vine, both shipping there.
        AppHost.signIn("emma.hansen@example.com", "Secret-emma-1");
        Activity page = AppHost.follow(AppHost.link("soltator://?vintage_id=15"), VintageDetailsActivity.class);
        assertEquals(VintageDetailsActivity.class, page.getClass());

        View button = sectionShown(page, R.id.show_all_buying_options_container);
        assertNotNull("the wine page shows no buying options button", button);
        AppHost.tap(button);
        Intent next = AppHost.waitForStart(page);
        assertNotNull("the button opened no screen", next);
        assertEquals(15L, next.getLongExtra("VINTAGE_ID", -1L));
        Activity options = AppHost.start(next);
        assertEquals(BuyingOptionsActivity.class, options.getClass());

        // What the backend holds: each merchant selling the vintage in Denmark, with its price.
        List<String> offers = new ArrayList<>();
        for (JsonElement m : AppHost.getAs("emma.hansen@example.com", "Secret-emma-1", "v/9.0.0/vintages/15/checkout_prices?country=dk")
                .getAsJsonObject().getAsJsonArray("merchants_with_prices")) {
            offers.add(m.getAsJsonObject().getAsJsonObject("merchant").get("name").getAsString());
            offers.add(price(m.getAsJsonObject().getAsJsonArray("prices").get(0).getAsJsonObject().get("amount").getAsDouble()));
        }
        assertEquals(4, offers.size());
        String text = "";
        for (int i = 0; i < 300 && !shows(text, offers); i++) {
            AppHost.idle();
            text = AppHost.visibleText(options.getWindow().getDecorView());
        }
        AppHost.screen(options);
        assertTrue("offers " + offers + " not all shown:\n" + text, shows(text, offers));
    }

    /** The view of the id on the wine page once shown, its sections scrolled through on the way, or null. */
    static View sectionShown(Activity page, int id) throws Exception {
        androidx.recyclerview.widget.RecyclerView sections = ((VintageDetailsActivity) page).binding.recyclerView;
        View shown = null;
        for (int i = 0; i < 300 && shown == null; i++) {
            AppHost.idle();
            shown = AppHost.shown(page.getWindow().getDecorView(), id);
            if (shown == null && i % 10 == 9 && sections.getAdapter() != null) {
                sections.scrollToPosition((i / 10) % Math.max(1, sections.getAdapter().getItemCount()));
            }
        }
        AppHost.screen(page);
        return shown;
    }

    private static String price(double amount) {
        return String.format(java.util.Locale.US, "%.2f", amount);
    }

    private static boolean shows(String text, List<String> offers) {
        String digits = text.replace(",", "");
        for (String offer : offers) {
            if (!digits.contains(offer)) {
                return false;
            }
        }
        return true;
    }
}
