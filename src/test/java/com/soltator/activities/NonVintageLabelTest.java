package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.soltator.AppHost;
import com.soltator.AppTestRunner;

import backend.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import soltator.web.app.R;

/**
 * A label the backend can't match: the user picks a photo with no label on it from the gallery;
 * the backend finds no wine and the scan waits for manual matching. Tapped in the camera screen's
 * recent scans, it opens the non-vintage label screen, which shows the scan's state.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NonVintageLabelTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void anUnmatchedScanOpensTheNonVintageLabelScreen() throws Exception {
        Activity label = openUnmatchedScan();
        String awaiting = label.getString(R.string.awaiting_manual_matching);
        String shown = AppHost.textOf(label, awaiting);
        assertTrue("the label screen shows not the scan's state: " + shown, shown.contains(awaiting));
    }

    /** Signs in, scans a photo with no label from the gallery and opens that scan's screen. */
    static Activity openUnmatchedScan() throws Exception {
        AppHost.goOnline();
        AppHost.signIn("anna.berg@example.com", "Secret-anna-1");
        // A photo of one plain colour, with no label on it.
        Bitmap plain = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888);
        new Canvas(plain).drawColor(Color.rgb(70, 110, 160));
        Activity scanner = LabelScanTest.scanFromGallery(plain);
        Application app = ApplicationProvider.getApplicationContext();
        String awaiting = app.getString(R.string.awaiting_manual_matching);
        View scan = null;
        for (int i = 0; i < 300 && scan == null; i++) {
            AppHost.idle();
            scan = rowShowing(scanner.getWindow().getDecorView(), awaiting);
        }
        AppHost.screen(scanner);
        assertNotNull("no scan awaiting manual matching on the camera screen: "
                + AppHost.visibleText(scanner.getWindow().getDecorView()), scan);
        // A scan waiting in line for manual review has no delete button.
        assertNull("the scan awaiting manual matching shows a delete button", AppHost.shown(scan, R.id.menuButton));

        AppHost.tap(scan);
        Intent opened = AppHost.waitForStart(scanner);
        assertEquals("com.soltator.winedetails.NonVintageLabelActivity", opened.getComponent().getClassName());
        return AppHost.open(opened);
    }

    /** The row of a list under the view whose visible text contains the text, or null. */
    static View rowShowing(View view, String text) {
        if (view instanceof RecyclerView) {
            View row = AppHost.cardShowing((ViewGroup) view, text);
            if (row != null) {
                return row;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = rowShowing(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
