package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.chip.Chip;
import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.camera.presentation.ui.activities.SmartCameraScannerActivity;
import com.soltator.helpers.PremiumBillingManager;
import com.soltator.retrofit.ApiClient;

import app.api.PremiumBillingProvider;
import app.api.ServiceLocator;
import backend.Backend;

import java.io.FileNotFoundException;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import soltator.web.app.R;

/**
 * The wine-list scan job: scanning a wine list is premium. An unpaid user who follows the app's
 * wine-list scanner link gets the camera in label mode: neither its wine-list toggle nor its
 * wine-list chip is offered, the sheet shows the label scans, and no wine list reaches the backend.
 * A premium user's camera offers both: its Wine label chip chosen, its Wine list chip to tap.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WineListScanTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void anUnpaidUserIsNotOfferedTheWineListScan() throws Exception {
        AppHost.goOnline();
        AppHost.signIn("anna.berg@example.com", "Secret-anna-1");
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);

        Activity camera = AppHost.follow(AppHost.link("soltator://scanner?mode=winelist"), SmartCameraScannerActivity.class);
        showsLabelModeOnly(camera);

        PremiumBillingManager billing = ServiceLocator.get(app, PremiumBillingProvider.class).premiumBillingManager();
        assertFalse(billing.isPremium());
        try {
            AppHost.get("scans/menu/1", ApiClient.oAuth.getAccessToken());
            throw new AssertionError("the backend holds a wine-list scan");
        } catch (FileNotFoundException none) {
            // 404: no wine list was uploaded.
        }
    }

    @Test
    public void aPremiumUserChoosesBetweenLabelAndList() throws Exception {
        // seed.json: grace is user 7.
        Backend.current().store().grantPremium(7, null);
        AppHost.goOnline();
        AppHost.signIn("grace.kim@example.com", "Secret-grace-1");
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);

        Activity camera = AppHost.follow(AppHost.link("soltator://scanner?mode=label"), SmartCameraScannerActivity.class);
        Chip label = (Chip) AppHost.waitForView(camera, R.id.menuWineLabel);
        Chip list = (Chip) AppHost.waitForView(camera, R.id.menuWineList);
        AppHost.screen(camera);
        assertEquals("Wine label", label.getText().toString());
        assertTrue("the label chip is not marked chosen", label.isChecked());
        assertEquals("Wine list", list.getText().toString());
        assertFalse(list.isChecked());

        AppHost.tap(list);
        AppHost.screen(camera);
        assertTrue("the wine-list chip tapped is not marked chosen", list.isChecked());
        assertFalse(label.isChecked());
    }

    /** The camera in label mode as an unpaid user has it: no wine-list toggle or chip offered. */
    static void showsLabelModeOnly(Activity camera) throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        assertEquals(SmartCameraScannerActivity.class, camera.getClass());
        String shown = "";
        for (int i = 0; i < 300 && !shown.contains(app.getString(R.string.recent_scan_empty)); i++) {
            AppHost.idle();
            shown = AppHost.visibleText(camera.getWindow().getDecorView());
        }
        AppHost.screen(camera);
        View screen = camera.getWindow().getDecorView();
        assertTrue("the camera shows no label scans: " + shown, shown.contains(app.getString(R.string.recent_scan_empty)));
        assertFalse("the camera is in wine-list mode: " + shown, shown.contains(app.getString(R.string.recent_scan_winelist)));
        assertNull("the wine-list toggle is offered to an unpaid user", AppHost.shown(screen, R.id.wineListQuickScan));
        assertNull("the wine-list chip is offered to an unpaid user", AppHost.shown(screen, R.id.menuWineList));
    }
}
