package com.soltator.activities;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.winedetails.WineActionsFragmentV2;

import backend.Backend;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/**
 * Offline, the wine's add-place row opens the offline place screen, which lists the places the
 * app has stored; the place picked there becomes the place of the user's wine, shown on the
 * sheet, and reaches the backend once the device is online again.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddPlaceOfflineTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void placePickedOfflineBecomesThePlaceOfTheWine() throws Exception {
        // seed.json: chloe rated vintages 20 and 8; place 3 (La Cave du Marais) is hers. Her wine
        // of vintage 20 was had there, so the app stores that place when it syncs her wines.
        AppHost.postAs("chloe.dupont@example.com", "Secret-chloe-1", "users/3/vintages/20", "{\"scan_location_id\":3}");
        AppHost.goOnline();
        AppHost.open(AppHost.started(AppHost.open(
                AppHost.signIn("chloe.dupont@example.com", "Secret-chloe-1"))));
        // Home syncs her wines; the sheet of her wine of vintage 20 shows where she had it.
        WineActionsFragmentV2 had = AppHost.openWineActions(20L);
        String before = "";
        for (int i = 0; i < 300 && !before.contains("La Cave du Marais"); i++) {
            AppHost.idle();
            before = AppHost.visibleText(had.binding.layoutPlaceContainer.getRoot());
        }
        assertTrue("the synced wine shows no place: " + before, before.contains("La Cave du Marais"));
        had.dismiss();
        AppHost.idle();

        AppHost.goOffline();
        WineActionsFragmentV2 sheet = AppHost.openWineActions(8L);
        ScannedAtOfflineActivity where = (ScannedAtOfflineActivity) AppHost.openFromSheet(
                sheet, sheet.binding.layoutPlaceContainer.getRoot(), ScannedAtOfflineActivity.class);
        RecyclerView list = where.locationListView;
        View place = null;
        for (int i = 0; i < 300 && place == null; i++) {
            AppHost.idle();
            for (int j = 0; j < list.getChildCount(); j++) {
                if (AppHost.visibleText(list.getChildAt(j)).contains("La Cave du Marais")) {
                    place = list.getChildAt(j);
                }
            }
        }
        assertNotNull("the offline place screen lists no La Cave du Marais: " + list.getAdapter().getItemCount() + " rows, "
                + list.getHeight() + " px high: " + AppHost.visibleText(list), place);
        AppHost.tap(place);
        AppHost.idle();
        assertTrue("the place screen stayed open", where.isFinishing());

        sheet.dismiss();
        AppHost.idle();
        WineActionsFragmentV2 again = AppHost.openWineActions(8L);
        String shown = "";
        for (int i = 0; i < 300 && !shown.contains("La Cave du Marais"); i++) {
            AppHost.idle();
            shown = AppHost.visibleText(again.binding.layoutPlaceContainer.getRoot());
        }
        assertTrue("the sheet shows no place: " + shown, shown.contains("La Cave du Marais"));

        assertTrue("the place reached the backend while offline", !wineOnBackend(8L).contains("La Cave du Marais"));
        AppHost.goOnline();
        String wines = "";
        for (int i = 0; i < 120 && !wines.contains("La Cave du Marais"); i++) {
            AppHost.idle();
            Thread.sleep(400);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            wines = wineOnBackend(8L);
        }
        assertTrue("the place is not on the backend: " + wines, wines.contains("La Cave du Marais"));
    }

    /** Chloe's wine of the vintage as the backend answers it, or "". */
    private static String wineOnBackend(long vintageId) throws Exception {
        for (JsonElement wine : AppHost.getAs("chloe.dupont@example.com", "Secret-chloe-1", "user_vintages").getAsJsonArray()) {
            if (wine.getAsJsonObject().get("vintage_id").getAsLong() == vintageId) {
                return wine.toString();
            }
        }
        return "";
    }
}
