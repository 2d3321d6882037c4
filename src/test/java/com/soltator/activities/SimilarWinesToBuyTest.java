package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.AppHost;
import com.soltator.AppTestRunner;

import backend.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/**
 * Similar wines to buy: on the page of a priced vintage, a user with ten wines or more whose market
 * sells wine is offered the cheapest wine of the same style and rating at no more than its price,
 * and the best rated one at about its price, as the backend's explore finds them.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SimilarWinesToBuyTest {

    private static final String EMAIL = "iris.novak@example.com";
    private static final String PASSWORD = "Secret-iris-1";

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void aPricedWinesPageOffersSimilarWinesToBuy() throws Exception {
        AppHost.goOnline();
        // seed.json: iris (US) has scanned ten wines; vintage 48 is the 2016 Cabernet Sauvignon
        // (wine 18, style 10, red), sold for $62 and rated 4.0.
        AppHost.signIn(EMAIL, PASSWORD);
        for (int i = 0; i < 300 && !WineryReviewsTest.userWinesDownloaded(); i++) {
            AppHost.idle();
        }

        // What the backend finds: the same style and type, rated 3.9 to 4.1, at $62 at most, cheapest
        // first; and at $62 give or take 15%, best rated first.
        String style = "v/9.1.0/vintages/_explore?wine_style_ids%5B%5D=10&wine_type_ids%5B%5D=1&currency_code=USD"
                + "&min_ratings_count=25&price_types%5B%5D=vc&rating_per_wine=true";
        String sameRating = firstFound(style + "&min_rating=3.9&max_rating=4.1&price_range_max=62&order_by=price&order=asc");
        String samePrice = firstFound(style + "&price_range_min=52.7&price_range_max=71.3");
        assertNotEquals("Cabernet Sauvignon 2016", sameRating);
        assertNotEquals(sameRating, samePrice);

        Activity page = AppHost.follow(AppHost.link("soltator://?vintage_id=48"), VintageDetailsActivity.class);
        assertEquals(VintageDetailsActivity.class, page.getClass());
        RecyclerView sections = ((VintageDetailsActivity) page).binding.recyclerView;
        String text = "";
        for (int i = 0; i < 300 && !text.contains("High rating same price: " + samePrice); i++) {
            AppHost.idle();
            text = AppHost.visibleText(page.getWindow().getDecorView());
            if (i % 10 == 9 && sections.getAdapter() != null) {
                sections.scrollToPosition((i / 10) % Math.max(1, sections.getAdapter().getItemCount()));
            }
        }
        AppHost.screen(page);
        assertTrue(text, text.contains("Same rating same price: " + sameRating));
        assertTrue(text, text.contains("High rating same price: " + samePrice));
    }

    /** The name of the first vintage that the backend's explore answers for the user. */
    private static String firstFound(String path) throws Exception {
        return AppHost.getAs(EMAIL, PASSWORD, path).getAsJsonObject().getAsJsonArray("matches").get(0)
                .getAsJsonObject().getAsJsonObject("vintage").get("name").getAsString();
    }
}
