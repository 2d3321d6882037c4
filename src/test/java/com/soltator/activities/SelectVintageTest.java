package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.retrofit.ApiClient;
import com.soltator.winedetails.NonVintageLabelActivity;

import backend.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import soltator.web.app.R;

/**
 * A scan the backend couldn't match, matched by hand: on its label screen the user searches for
 * the wine, picks it and then its year. The scan is then that wine's vintage of that year, which
 * the backend holds, as it holds the scan matched to it and the vintage among the user's wines.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelectVintageTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void aWineAndYearPickedForAnUnmatchedScanAreItsVintage() throws Exception {
        NonVintageLabelActivity label = (NonVintageLabelActivity) NonVintageLabelTest.openUnmatchedScan();

        // The label screen offers searching for the wine.
        AppHost.tap(AppHost.waitForView(label, R.id.identify_wine_button));
        Intent searching = AppHost.waitForStart(label);
        WineListForChangeWine wines = (WineListForChangeWine) AppHost.open(searching);
        wines.searchView.setQuery("barolo cannubi", true);
        ListView list = wines.listView;
        int found = -1;
        for (int i = 0; i < 300 && found < 0; i++) {
            AppHost.idle();
            for (int p = 0; p < list.getCount() && found < 0; p++) {
                if (list.getItemAtPosition(p) instanceof Vintage) {
                    found = p;
                }
            }
        }
        AppHost.screen(wines);
        assertTrue("the search lists no wine: " + AppHost.visibleText(list), found >= 0);
        list.performItemClick(null, found, 0);

        // The year is asked for next; 2019 is picked.
        Intent asked = AppHost.waitForStart(wines);
        SelectVintageActivity years = (SelectVintageActivity) AppHost.open(asked);
        ListView yearList = years.listView;
        int year = -1;
        for (int p = 0; p < yearList.getCount() && year < 0; p++) {
            if ("2019".equals(yearList.getItemAtPosition(p))) {
                year = p;
            }
        }
        assertTrue("2019 is not offered", year >= 0);
        yearList.performItemClick(yearList.getAdapter().getView(year, null, yearList), year, year);
        AppHost.idle();
        assertTrue("the year screen stayed open", years.isFinishing());
        shadowOf(wines).receiveResult(asked, shadowOf(years).getResultCode(), shadowOf(years).getResultIntent());
        AppHost.idle();
        assertTrue("the wine list stayed open", wines.isFinishing());
        shadowOf(label).receiveResult(searching, shadowOf(wines).getResultCode(), shadowOf(wines).getResultIntent());

        // The scan's wine is now the 2019 Barolo Cannubi, a vintage the backend holds.
        Vintage matched = null;
        for (int i = 0; i < 300 && (matched == null || matched.getWine_id() != 11L); i++) {
            AppHost.idle();
            if (label.userVintage != null) {
                label.userVintage.refresh();
                matched = label.userVintage.getLocal_vintage();
            }
        }
        AppHost.screen(label);
        assertNotNull("the scan has no wine", matched);
        assertEquals("the scan's wine", 11L, matched.getWine_id());
        assertEquals("the scan's year", "2019", matched.getYear());
        String held = AppHost.get("wines/11/years/2019", ApiClient.oAuth.getAccessToken());
        assertTrue("the backend holds: " + held, held.contains("\"id\":" + matched.getId() + ","));

        // The label screen closes once the backend has the match too: the user's wines hold the
        // vintage, and the scan is matched to it.
        for (int i = 0; i < 300 && !label.isFinishing(); i++) {
            AppHost.idle();
        }
        assertTrue("the label screen stayed open", label.isFinishing());
        assertFalse("the user's wines at the backend lack the vintage", AppHost.myWinesOf(matched.getId()).isEmpty());
        JsonObject scan = JsonParser.parseString(AppHost.get("scans/label/" + label.labelScan.getProcessing_id(),
                ApiClient.oAuth.getAccessToken())).getAsJsonObject();
        assertEquals("Matched", scan.get("match_status").getAsString());
        assertEquals(matched.getId(), scan.get("vintage_id").getAsLong());
    }
}
