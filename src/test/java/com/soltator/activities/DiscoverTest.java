package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.wineexplorer.fragments.WineExplorerFragment;

import app.useranalysis.FilterType;
import backend.Backend;
import soltator.web.app.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/**
 * The discover job: home's explore tab lists the sections the backend computes for the user's
 * country, the wine types section showing the types of the wines explore finds; its header's
 * "show more" opens the explore results with the filter screen on the Type tab.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DiscoverTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void wineTypesSectionShowsItsTypesAndShowMoreOpensTheirFilter() throws Exception {
        AppHost.goOnline();
        Activity home = AppHost.open(AppHost.started(AppHost.open(AppHost.signIn("anna.berg@example.com", "Secret-anna-1"))));
        AppHost.tap(((TabLayout) home.findViewById(R.id.tabs)).getTabAt(1).view);

        // The wine type the backend's wine types section lists first.
        JsonObject answer = JsonParser.parseString(AppHost.get("v/9.0.0/discover_sections", null)).getAsJsonObject();
        String firstType = null;
        for (com.google.gson.JsonElement section : answer.getAsJsonObject("default").getAsJsonArray("sections")) {
            if ("wine_type".equals(section.getAsJsonObject().get("sectionType").getAsString())) {
                // Shown under the app's name of the type, e.g. "Red wine" for type 1.
                String type = WineType.get(section.getAsJsonObject().getAsJsonArray("items").get(0).getAsInt()).name();
                firstType = home.getString(home.getResources().getIdentifier(
                        "localized_" + type.toLowerCase(java.util.Locale.ROOT) + "_wine", "string", home.getPackageName()));
            }
        }
        assertNotNull("no wine types section at the backend", firstType);

        String title = home.getString(com.soltator.wineexplorer.R.string.explore_wines_type);
        RecyclerView list = null;
        String text = "";
        for (int i = 0; i < 300 && !(text.contains(title) && text.contains(firstType)); i++) {
            AppHost.idle();
            list = sections(home);
            text = list == null ? "" : AppHost.visibleText(list);
            if (i % 10 == 9 && list != null && !text.contains(title)) {
                list.scrollBy(0, list.getHeight() / 2);
            }
        }
        AppHost.screen(home);
        assertTrue(text, text.contains(title) && text.contains(firstType));

        // The section's header, with its show-more arrow, opens the explore results.
        View header = AppHost.cardShowing(list, title);
        assertNotNull(header);
        AppHost.tap(header);
        Intent next = AppHost.waitForStart(home);
        assertNotNull("show more opened nothing", next);
        assertEquals(ExploreResultsActivity.class.getName(), next.getComponent().getClassName());
        Activity results = AppHost.open(next);
        Intent filters = AppHost.waitForStart(results);
        assertNotNull("the results opened no filter screen", filters);
        assertEquals(FilterSelectActivity.class.getName(), filters.getComponent().getClassName());
        assertEquals(FilterType.TYPE, filters.getSerializableExtra("ARG_SELECTED_FILTER_TYPE"));
        AppHost.screen(AppHost.open(filters));
    }

    /** The explore tab's list of sections, once its fragment has made it. */
    private static RecyclerView sections(Activity home) {
        for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (f instanceof WineExplorerFragment && ((WineExplorerFragment) f).getBinding() != null) {
                return ((WineExplorerFragment) f).getBinding().getRecyclerView();
            }
        }
        return null;
    }
}
