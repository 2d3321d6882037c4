package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.soltator.AppHost;
import com.soltator.AppTestRunner;

import backend.Backend;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import soltator.web.app.R;

/**
 * The scan's photo in full screen: a label scanned from the gallery, tapped in the camera screen's
 * recent scans, opens its wine page, which shows the user's photo of the label; tapped, the photo
 * opens full screen.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MoodImageTest {

    private static final int COLOR = Color.rgb(200, 170, 60);

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void theScannedLabelPhotoOpensFullScreen() throws Exception {
        AppHost.goOnline();
        AppHost.signIn("anna.berg@example.com", "Secret-anna-1");
        // A label of one colour with a dark band at its top, so the backend matches a wine to it.
        Bitmap photo = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888);
        photo.eraseColor(COLOR);
        Paint band = new Paint();
        band.setColor(Color.rgb(60, 20, 30));
        new Canvas(photo).drawRect(0, 0, 600, 120, band);
        Activity scanner = LabelScanTest.scanFromGallery(photo);
        String wine = null;
        View scan = null;
        for (int i = 0; i < 300 && scan == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            AppHost.idle();
            if (wine == null) {
                wine = LabelScanTest.scannedWine();
            }
            scan = wine == null ? null : NonVintageLabelTest.rowShowing(scanner.getWindow().getDecorView(), wine);
        }
        AppHost.screen(scanner);
        assertNotNull("the scanned wine " + wine + " is not in the recent scans", scan);
        // The recent scans sheet is drawn over the camera's black preview, the scan's row with it.
        View window = scanner.getWindow().getDecorView();
        Bitmap drawn = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(drawn));
        int[] name = new int[2];
        scan.findViewById(R.id.wine_name).getLocationInWindow(name);
        assertTrue("the scan's row is not drawn on the camera screen",
                name[1] + 1 < drawn.getHeight() && drawn.getPixel(name[0] + 1, name[1] + 1) != Color.BLACK);

        AppHost.tap(scan);
        Activity page = AppHost.open(AppHost.waitForStart(scanner));
        assertEquals(VintageDetailsActivity.class, page.getClass());
        ImageView mood = ((VintageDetailsActivity) page).binding.moodImage;
        boolean shown = AppHost.showsPhoto(mood, COLOR);
        AppHost.screen(page);
        assertTrue("the wine page shows not the scan's photo", shown);

        AppHost.tap(mood);
        Activity full = AppHost.open(AppHost.waitForStart(page));
        assertEquals(MoodImageDetailsActivity.class, full.getClass());
        ImageView label = (ImageView) AppHost.waitForView(full, R.id.user_label_image);
        boolean scanned = AppHost.showsPhoto(label, COLOR);
        AppHost.screen(full);
        assertTrue("the full-screen picture is not the scan's photo", scanned);
    }
}
