package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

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
 * The shop is not among the places of the "where did you have it" screen: its "Want to add a
 * place" row under the online shops opens the add-online-shop screen; the shop's name and website
 * entered there become a place of the user's on the backend, the place of the user's wine, and
 * the sheet's place row.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddPlaceTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void shopAddedOnTheWherePageBecomesThePlaceOfTheWine() throws Exception {
        AppHost.goOnline();
        AppHost.signIn("anna.berg@example.com", "Secret-anna-1");
        // seed.json: vintage 9 is the 2019 of wine 4; anna has no wine of it yet.
        WineActionsFragmentV2 sheet = AppHost.openWineActions(9L);
        ScannedAtActivity where = (ScannedAtActivity) AppHost.openFromSheet(
                sheet, sheet.binding.layoutPlaceContainer.getRoot(), ScannedAtActivity.class);
        ViewGroup list = where.binding.recyclerView;
        View addShop = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppHost.visibleText(list.getChildAt(i)).contains("Want to add a place")) {
                addShop = list.getChildAt(i);
            }
        }
        assertNotNull("no add row under the online shops", addShop);
        AppHost.tap(addShop);
        Intent adding = AppHost.started(where);
        assertNotNull("the add row opened nothing", adding);
        Activity shop = AppHost.open(adding);
        assertEquals(AddOnlineShopActivity.class, shop.getClass());
        ((EditText) shop.findViewById(R.id.edtName)).setText("Cellar Door Online");
        ((EditText) shop.findViewById(R.id.edtAddressUrl)).setText("https://cellardoor.example.com");
        AppHost.idle();
        View add = AppHost.shown(shop.getWindow().getDecorView(), R.id.action_add);
        assertNotNull("no Add on the shop screen's bar", add);
        AppHost.tap(add);
        AppHost.idle();
        assertTrue("the shop screen stayed open", shop.isFinishing());
        shadowOf(where).receiveResult(adding, shadowOf(shop).getResultCode(), shadowOf(shop).getResultIntent());
        AppHost.idle();
        assertTrue("the place screen stayed open", where.isFinishing());

        String wines = "";
        // The wine's upload waits for the shop's (it retries after WorkManager's 30 s back-off).
        for (int i = 0; i < 120 && !wines.contains("Cellar Door Online"); i++) {
            AppHost.idle();
            Thread.sleep(400);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            wines = AppHost.myWinesOf(9L);
        }
        assertTrue("the shop is not on the backend: " + wines,
                wines.contains("\"scan_location\":{") && wines.contains("cellardoor.example.com"));

        sheet.dismiss();
        AppHost.idle();
        WineActionsFragmentV2 again = AppHost.openWineActions(9L);
        String shown = "";
        for (int i = 0; i < 100 && !shown.contains("Cellar Door Online"); i++) {
            AppHost.idle();
            shown = AppHost.visibleText(again.binding.layoutPlaceContainer.getRoot());
        }
        assertTrue("the sheet shows no shop: " + shown, shown.contains("Cellar Door Online") && shown.contains("cellardoor.example.com"));

        // The delete icon takes the place off the user's wine and empties the row.
        AppHost.tap(again.binding.layoutPlaceContainer.ivPlaceDelete);
        for (int i = 0; i < 300 && (wines.contains("Cellar Door Online") || shown.contains("Cellar Door Online")); i++) {
            AppHost.idle();
            wines = AppHost.myWinesOf(9L);
            shown = again.binding.layoutPlaceContainer.tvPlace.getText().toString();
        }
        assertTrue("the place stays on the backend: " + wines, !wines.contains("\"scan_location\":{"));
        assertEquals(again.getString(R.string.review_add_place), shown);
    }
}
