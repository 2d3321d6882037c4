/*
 * Walks the wine-list scanner showcase from its deep link to the camera it starts. The test signs
 * in an unpaid user and grants the camera permission. It opens the showcase and checks its title
 * and button text, then taps the button and inspects the intent the showcase started: it must
 * target the scanner, carry a non-empty demo file and leave the showcase finishing. It then
 * launches the camera from that same intent and reuses the label-mode check from WineListScanTest.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.camera.presentation.ui.activities.SmartCameraScannerActivity;

import backend.Backend;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import soltator.web.app.R;

/**
 * The wine-list scanner showcase: its link opens the screen presenting the scanner, titled by it; "Try it out
 * now" copies the demo wine list into the cache and hands it to the camera, closing the showcase.
 * For an unpaid user the camera stays in label mode.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WineListShowcaseTest {

    /**
     * Runs once before any test in the class, so the test signs in against a backend already up.
     */
    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void theShowcaseHandsTheDemoListToTheCamera() throws Exception {
        AppHost.goOnline();
        AppHost.signIn("anna.berg@example.com", "Secret-anna-1");
        Application app = ApplicationProvider.getApplicationContext();
        // Granted through the Robolectric shadow up front, so the camera activity started at the
        // end already holds it.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);

        Activity showcase = AppHost.follow(AppHost.link("soltator://?winelist_showcase"), AboutWineListScannerActivity.class);
        assertEquals(AboutWineListScannerActivity.class, showcase.getClass());
        String shown = AppHost.visibleText(showcase.getWindow().getDecorView());
        assertTrue(shown, shown.contains(app.getString(R.string.wine_list_scanner)));
        assertTrue(shown, shown.contains(app.getString(R.string.try_it_out_now)));

        AppHost.tap(AppHost.waitForView(showcase, R.id.txtTryItOutNow));
        // The assert below treats a null from this wait as the tap having started nothing.
        Intent next = AppHost.waitForStart(showcase);
        assertNotNull("Try it out now opened nothing", next);
        assertEquals(SmartCameraScannerActivity.class.getName(), next.getComponent().getClassName());
        File demo = (File) next.getSerializableExtra("high_res_image");
        // File.length() gives 0 for a missing file as well as an empty one, so this fails in both
        // cases.
        assertTrue("the demo wine list is not in the cache: " + demo, demo.length() > 0);
        // isFinishing is true once the showcase has called finish on handing off.
        assertTrue("the showcase stays open", showcase.isFinishing());

        // The camera is started from the showcase's own intent, demo file included, so the check
        // sees what the user would get.
        WineListScanTest.showsLabelModeOnly(AppHost.start(next));
    }
}
