package com.soltator.activities;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.winedetails.WineActionsFragmentV2;

import backend.Backend;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import soltator.web.app.R;

/**
 * The price and place jobs: on a wine's page, the price row of the wine actions sheet opens the
 * add-price screen; the price typed there and Add tapped, the backend holds it on the user's wine
 * and the sheet shows it when opened again. The place row opens the "where did you have it" screen,
 * which lists the venues around the user; the one tapped becomes a place of the user's and the
 * place of the user's wine on the backend, and the sheet shows it.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddPriceTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void pricePaidAddedOnTheWinePageReachesTheBackend() throws Exception {
        AppHost.goOnline();
        AppHost.signIn("anna.berg@example.com", "Secret-anna-1");
        // seed.json: vintage 6 is the 2019 of wine 3; anna (user 1) has no wine of it yet.
        WineActionsFragmentV2 sheet = AppHost.openWineActions(6L);
        Activity screen = AppHost.openFromSheet(sheet, sheet.binding.layoutPriceContainer.getRoot(), AddPriceActivity.class);
        ((EditText) AppHost.waitForView(screen, R.id.edtPrice)).setText("23.5");
        AppHost.idle();
        View add = AppHost.shown(screen.getWindow().getDecorView(), R.id.action_add);
        assertNotNull("no Add on the price screen's bar", add);
        assertTrue("Add stays disabled with a price typed", add.isEnabled());
        AppHost.tap(add);
        AppHost.idle();
        assertTrue("the price screen stayed open", screen.isFinishing());

        String wines = "";
        for (int i = 0; i < 100 && !wines.contains("23.5"); i++) {
            AppHost.idle();
            wines = AppHost.myWinesOf(6L);
        }
        assertTrue("the price is not on the backend: " + wines, wines.contains("\"amount\":23.5"));

        sheet.dismiss();
        AppHost.idle();
        WineActionsFragmentV2 again = AppHost.openWineActions(6L);
        String shown = "";
        for (int i = 0; i < 100 && !shown.contains("23.5"); i++) {
            AppHost.idle();
            shown = again.binding.layoutPriceContainer.tvPrice.getText().toString();
        }
        AppHost.screen(again.requireActivity());
        assertTrue("the sheet shows no price: " + shown, shown.contains("23.5"));

        // The delete icon takes the price off the user's wine and empties the row.
        AppHost.tap(again.binding.layoutPriceContainer.ivPriceDelete);
        for (int i = 0; i < 300 && (wines.contains("23.5") || shown.contains("23.5")); i++) {
            AppHost.idle();
            wines = AppHost.myWinesOf(6L);
            shown = again.binding.layoutPriceContainer.tvPrice.getText().toString();
        }
        assertTrue("the price stays on the backend: " + wines, !wines.contains("\"price\":{"));
        assertTrue("the sheet still shows the price: " + shown, shown.equals(again.getString(R.string.add_price)));
    }

    @Test
    public void placeTappedOnTheWherePageBecomesThePlaceOfTheWine() throws Exception {
        AppHost.goOnline();
        // The user stands by the seed's "Corner Wine Bar" (38.29, -122.46) with location allowed.
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = app.getSystemService(LocationManager.class);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(38.2903);
        here.setLongitude(-122.4601);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(here);
        AppHost.signIn("anna.berg@example.com", "Secret-anna-1");
        // seed.json: vintage 8 is the 2017 of wine 4; anna has no wine of it yet.
        WineActionsFragmentV2 sheet = AppHost.openWineActions(8L);
        Activity screen = AppHost.openFromSheet(sheet, sheet.binding.layoutPlaceContainer.getRoot(), ScannedAtActivity.class);
        View bar = null;
        for (int i = 0; i < 100 && bar == null; i++) {
            AppHost.idle();
            bar = row(((ScannedAtActivity) screen).binding.recyclerView, "Corner Wine Bar");
        }
        AppHost.screen(screen);
        assertNotNull("the venue near the user is not listed", bar);
        AppHost.tap(bar);
        AppHost.idle();
        assertTrue("the place screen stayed open", screen.isFinishing());

        String wines = "";
        // The wine's upload waits for the place's (it retries after WorkManager's 30 s back-off).
        for (int i = 0; i < 120 && !wines.contains("Corner Wine Bar"); i++) {
            AppHost.idle();
            Thread.sleep(400);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            wines = AppHost.myWinesOf(8L);
        }
        assertTrue("the place is not on the backend: " + wines, wines.contains("\"scan_location\":{") && wines.contains("Corner Wine Bar"));

        sheet.dismiss();
        AppHost.idle();
        WineActionsFragmentV2 again = AppHost.openWineActions(8L);
        String shown = "";
        for (int i = 0; i < 100 && !shown.contains("Corner Wine Bar"); i++) {
            AppHost.idle();
            shown = again.binding.layoutPlaceContainer.tvPlace.getText().toString();
        }
        assertTrue("the sheet shows no place: " + shown, shown.contains("Corner Wine Bar"));
    }

    /** The row of the list whose text holds the name, or null. */
    private static View row(ViewGroup list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppHost.visibleText(list.getChildAt(i)).contains(name)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
