package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.CoreApplication;

import java.util.ArrayList;
import java.util.List;

import app.model.offer.PriceRangeHelper;
import app.search3.SearchFilters;
import app.useranalysis.FilterType;
import backend.Backend;
import io.apptik.widget.MultiSlider;
import soltator.web.app.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/**
 * The explore job: an explore link (soltator://explore?filters) resolved through the manifest opens
 * the explore results, which list the vintages the backend finds for those filters.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExploreTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void exploreLinkForItalianRedsListsOnlyItalianReds() throws Exception {
        AppHost.signIn("anna.berg@example.com", "Secret-anna-1");
        // seed.json: among the vintages rated often enough for explore, Barolo 2015 and Chianti
        // Classico 2018 are Italian reds, Rioja Crianza 2018 a Spanish red, Brut Réserve a French sparkling.
        Intent link = AppHost.link("soltator://explore?wine_type_ids[]=1&country_codes[]=it");

        Activity screen = AppHost.follow(link, ExploreResultsActivity.class);
        assertEquals(ExploreResultsActivity.class, screen.getClass());

        // The list shows the rows in view; the user scrolls down through the matches.
        RecyclerView list = ((ExploreResultsActivity) screen).binder.recyclerView;
        String text = "";
        for (int i = 0; i < 100 && !text.contains("Barolo"); i++) {
            AppHost.idle();
            text = AppHost.visibleText(list);
        }
        for (int i = 0; i < 10 && list.canScrollVertically(1); i++) {
            list.scrollBy(0, list.getHeight() / 2);
            AppHost.idle();
            text += AppHost.visibleText(list);
        }
        AppHost.screen(screen);
        assertTrue(text, text.contains("Barolo") && text.contains("Chianti Classico"));
        assertFalse(text, text.contains("Rioja") || text.contains("Brut"));
    }

    /**
     * The results' sort menu orders them by price; the Type tab opens the filter screen, where a
     * second wine type is added. Each time the list shows what the backend answers for the choice.
     */
    @Test
    public void resultsSortedByPriceAndFilteredByTypeShowTheBackendsAnswer() throws Exception {
        AppHost.signIn("anna.berg@example.com", "Secret-anna-1");
        ExploreResultsActivity screen = (ExploreResultsActivity) AppHost.follow(
                AppHost.link("soltator://explore?wine_type_ids[]=1"), ExploreResultsActivity.class);
        RecyclerView list = screen.binder.recyclerView;
        for (int i = 0; i < 300 && (screen.loading || screen.resultsAdapter.searchHolder == null); i++) {
            AppHost.idle();
        }
        assertNotNull("no sort and filter header on the results", screen.resultsAdapter.searchHolder);

        // The sort row's menu: Price, lowest first.
        AppHost.tap(screen.resultsAdapter.searchHolder.sortContainer);
        AppHost.idle();
        ListView menu = AppHost.find(shadowOf(screen.getApplication()).getLatestPopupWindow().getContentView(), ListView.class);
        assertNotNull("no sort menu", menu);
        int cheapest = -1;
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (((MenuItem) menu.getAdapter().getItem(i)).getItemId() == R.id.price_lowest_first) {
                cheapest = i;
            }
        }
        assertTrue("no Price: lowest first in the sort menu", cheapest >= 0);
        menu.performItemClick(null, cheapest, cheapest);
        // The app's defaults: vintages rated often enough, at its default minimum rating.
        String reds = "min_ratings_count=" + CoreApplication.getDefaultLimit() + "&min_rating=" + new SearchFilters().getRating()
                + "&wine_type_ids%5B%5D=1";
        List<String> expected = backendOrder(reds);
        for (int i = 0; i < 300 && screen.loading; i++) {
            AppHost.idle();
        }
        AppHost.screen(screen);
        assertEquals("the reds by price", expected, shownInOrder(list));

        // The Type tab opens the filter screen over the results; Sparkling wine is added to Red.
        list.scrollToPosition(0);
        AppHost.idle();
        TabLayout tabs = screen.resultsAdapter.searchHolder.filterTabs;
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (tabs.getTabAt(i).getTag() == FilterType.TYPE) {
                AppHost.tap(tabs.getTabAt(i).view);
            }
        }
        Intent next = AppHost.waitForStart(screen);
        assertNotNull("the Type tab opened nothing", next);
        Activity filters = AppHost.open(next);
        View sparkling = null;
        for (int i = 0; i < 100 && sparkling == null; i++) {
            AppHost.idle();
            sparkling = AppHost.row(AppHost.find(filters.findViewById(R.id.wrapping_view_pager), RecyclerView.class), "Sparkling wine");
        }
        AppHost.screen(filters);
        assertNotNull("no Sparkling wine on the Type filter", sparkling);
        AppHost.tap(sparkling);
        AppHost.idle();
        AppHost.tap(filters.findViewById(R.id.done));
        AppHost.idle();

        List<String> both = backendOrder(reds + "&wine_type_ids%5B%5D=3");
        assertFalse(both.equals(expected));
        for (int i = 0; i < 300 && screen.loading; i++) {
            AppHost.idle();
        }
        AppHost.screen(screen);
        assertEquals("reds and sparkling wines by price", both, shownInOrder(list));
    }

    /**
     * The results' price slider: the highest price moved down to the middle of the range; the list
     * then shows the reds that the backend finds in the picked price range.
     */
    @Test
    public void resultsFilteredByPriceShowTheBackendsAnswer() throws Exception {
        AppHost.goOnline();
        AppHost.open(AppHost.started(AppHost.open(AppHost.signIn("anna.berg@example.com", "Secret-anna-1"))));
        // Home loads the explore price range that the slider maps onto.
        for (int i = 0; i < 300 && PriceRangeHelper.getPriceRange(false) == null; i++) {
            AppHost.idle();
        }
        assertNotNull("no explore price range", PriceRangeHelper.getPriceRange(false));
        ExploreResultsActivity screen = (ExploreResultsActivity) AppHost.follow(
                AppHost.link("soltator://explore?wine_type_ids[]=1"), ExploreResultsActivity.class);
        for (int i = 0; i < 300 && (screen.loading || screen.resultsAdapter.searchHolder == null); i++) {
            AppHost.idle();
        }
        assertNotNull("no price header on the results", screen.resultsAdapter.searchHolder);
        List<String> all = sorted(shownInOrder(screen.binder.recyclerView));

        MultiSlider slider = screen.resultsAdapter.searchHolder.itemView.findViewById(R.id.price_range_seek_bar);
        MultiSlider.Thumb highest = slider.getThumb(1);
        highest.setValue((highest.getPossibleMin() + highest.getPossibleMax()) / 2);
        AppHost.idle();
        for (int i = 0; i < 300 && screen.loading; i++) {
            AppHost.idle();
        }
        AppHost.screen(screen);
        List<String> cheaper = new ArrayList<>();
        for (JsonElement match : JsonParser.parseString(AppHost.get("vintages/_explore?min_ratings_count="
                + CoreApplication.getDefaultLimit() + "&min_rating=" + new SearchFilters().getRating() + "&wine_type_ids%5B%5D=1"
                + "&price_range_min=" + screen.getIntent().getFloatExtra("price_min", 0f)
                + "&price_range_max=" + screen.getIntent().getFloatExtra("price_max", 0f)
                + "&currency_code=" + screen.searchFilters.currency.getCurrencyCode() + "&limit=100", null))
                .getAsJsonObject().getAsJsonArray("matches")) {
            cheaper.add(match.getAsJsonObject().getAsJsonObject("vintage").get("name").getAsString());
        }
        assertFalse(all.equals(sorted(cheaper)));
        assertEquals("the reds in the picked price range", sorted(cheaper), sorted(shownInOrder(screen.binder.recyclerView)));
    }

    private static List<String> sorted(List<String> names) {
        List<String> copy = new ArrayList<>(names);
        java.util.Collections.sort(copy);
        return copy;
    }

    /** The vintage names that the backend finds for the filters, cheapest first, as the explore route answers. */
    private static List<String> backendOrder(String filters) throws Exception {
        List<String> names = new ArrayList<>();
        for (JsonElement match : JsonParser.parseString(AppHost.get("vintages/_explore?" + filters
                + "&order_by=price&order=asc&limit=100", null))
                .getAsJsonObject().getAsJsonArray("matches")) {
            names.add(match.getAsJsonObject().getAsJsonObject("vintage").get("name").getAsString());
        }
        return names;
    }

    /** The list's rows, scrolled through from the top: the backend's vintages that it names, in the order shown. */
    private static List<String> shownInOrder(RecyclerView list) throws Exception {
        List<String> names = backendOrder("min_ratings_count=0");
        list.scrollToPosition(0);
        AppHost.idle();
        String text = "\n" + AppHost.visibleText(list);
        for (int i = 0; i < 50 && list.canScrollVertically(1); i++) {
            list.scrollBy(0, list.getHeight() / 2);
            AppHost.idle();
            text += AppHost.visibleText(list);
        }
        List<String> shown = new ArrayList<>();
        for (String line : text.split("\n")) {
            for (String name : names) {
                if (line.equals(name) && !shown.contains(name)) {
                    shown.add(name);
                }
            }
        }
        return shown;
    }
}
