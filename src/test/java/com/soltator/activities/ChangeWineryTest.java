/*
 * Drives the change-winery flow end to end. It opens the change-wine screen through
 * CorrectWineTest's helper and starts the winery picker from it. The picker's result is handed
 * back to the change screen by hand, and then a listed wine is tapped and confirmed. Finally it
 * checks the backend's records and a reopened wine page. Each wait is a loop of up to 300 idle
 * passes that stops as soon as its target shows, so slow loading still passes and a real miss
 * fails with the text that was shown.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.ralvatix.activities.ChangeWineActivity;
import com.soltator.ralvatix.activities.ChangeWineConfirmationActivity;
import com.soltator.ralvatix.activities.ChangeWineryActivity;

import backend.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/**
 * The wrong winery: from change wine, "Change winery" finds another winery by name; picked, the
 * screen lists that winery's wines, and the one confirmed holds the user's wine on the backend.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChangeWineryTest {

    @BeforeClass
    public static void startBackend() {
        // Runs once before any test in the class; both the app's requests and the myWinesOf checks
        // below go to this backend.
        Backend.start();
    }

    @Test
    public void aWineOfAnotherWineryPickedReachesTheBackend() throws Exception {
        // seed.json: the user's 2021 Riesling Kabinett (vintage 31) of Weingut Schieferberg was
        // Oak Ridge Cellars' 2021 Cabernet Sauvignon, vintage 35.
        ChangeWineActivity change = CorrectWineTest.openChangeWine("anna.berg@example.com", "Secret-anna-1");
        AppHost.tap(change.changeWineryView);
        // The intent the change screen started, or null when the tap started nothing.
        Intent picking = AppHost.waitForStart(change);
        assertNotNull("Change winery opened nothing", picking);
        ChangeWineryActivity wineries = (ChangeWineryActivity) AppHost.open(picking);
        // The results load asynchronously after the query is set, so the loop below polls for the
        // matching row.
        wineries.binding.searchView.setQuery("oak ridge");
        View found = null;
        for (int i = 0; i < 300 && found == null; i++) {
            AppHost.idle();
            found = AppHost.row(wineries.binding.resultsList, "Oak Ridge Cellars");
        }
        AppHost.screen(wineries);
        assertNotNull("the winery search lists: " + AppHost.visibleText(wineries.binding.resultsList), found);
        AppHost.tap(found);
        AppHost.idle();
        // The picker must finish on a pick, or there is no result to forward.
        assertTrue("the winery screen stayed open", wineries.isFinishing());
        // Under Robolectric the result does not travel between activities by itself, so the
        // picker's result code and intent are delivered to the change screen as the system would
        // deliver them.
        shadowOf(change).receiveResult(picking, shadowOf(wineries).getResultCode(), shadowOf(wineries).getResultIntent());

        // The screen is now on the picked winery and lists its wines.
        Intent picked = null;
        // Keeps the last text shown on the tab, so a failure message can show what was listed
        // instead.
        String listed = "";
        // picked stays null until a Cabernet Sauvignon row exists and tapping it starts another
        // screen; a row that starts nothing is tapped again on the next pass.
        for (int i = 0; i < 300 && picked == null; i++) {
            AppHost.idle();
            listed = AppHost.visibleText(change.viewPager);
            View row = CorrectWineTest.wineRow(change.viewPager, "Cabernet Sauvignon");
            if (row != null) {
                AppHost.tap(row);
                AppHost.idle();
                picked = AppHost.started(change);
            }
        }
        AppHost.screen(change);
        assertEquals("Oak Ridge Cellars", change.wineryName.getText().toString());
        assertNotNull("the picked winery's tab shows: " + listed, picked);
        Activity confirmation = AppHost.open(picked);
        assertEquals(ChangeWineConfirmationActivity.class, confirmation.getClass());
        String shown = AppHost.visibleText(confirmation.getWindow().getDecorView());
        assertTrue("the confirmation shows: " + shown,
                shown.contains("Oak Ridge Cellars") && shown.contains("Cabernet Sauvignon 2021"));
        ChangeWineConfirmationActivity confirming = (ChangeWineConfirmationActivity) confirmation;
        AppHost.tap(confirming.confirmButton);
        // Saved, the confirmation's button turns into OK.
        for (int i = 0; i < 300 && !confirming.confirmed; i++) {
            AppHost.idle();
        }
        assertEquals(confirmation.getString(android.R.string.ok), confirming.confirmButton.getText().toString());
        // The user's wines under vintage 35 must begin with this user vintage's id; for an id of 7
        // the answer starts with {"id":7,.
        assertTrue("the backend has not moved the user's wine: " + AppHost.myWinesOf(35),
                AppHost.myWinesOf(35).startsWith("{\"id\":" + change.userVintage.getId() + ","));
        // An empty answer for vintage 31 shows that the wine was moved rather than copied.
        assertTrue("the backend kept the wrong wine: " + AppHost.myWinesOf(31), AppHost.myWinesOf(31).isEmpty());
        // On the phone, the user's wine now opens as the 2021 Cabernet Sauvignon.
        Activity moved = CorrectWineTest.openOwnWine(change, change.userVintage.getLocal_id());
        // seen starts empty so the loop idles at least once before it reads the page.
        String seen = "";
        for (int i = 0; i < 300 && !seen.contains("Cabernet Sauvignon 2021"); i++) {
            AppHost.idle();
            seen = AppHost.visibleText(moved.getWindow().getDecorView());
        }
        AppHost.screen(moved);
        // Checking that "Riesling" is absent makes a page still showing the old wine fail.
        assertTrue("the page of the user's wine shows: " + seen, seen.contains("Cabernet Sauvignon 2021") && !seen.contains("Riesling"));
    }
}
