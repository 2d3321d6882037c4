package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.soltator.AppHost;
import com.soltator.AppTestRunner;

import backend.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/**
 * The announcement job: while the backend holds a valid announcement, home opens it after sign-in
 * on its own screen, with its title, text and button; the button closes it.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnnouncementTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void homeOpensTheBackendsAnnouncement() throws Exception {
        // Setup: an announcement published for a week (the seed's one has expired).
        Backend.current().store().announce("Harvest tastings", "Taste this year's first wines with us on Saturday.",
                "Got it", System.currentTimeMillis() + 7L * 24 * 3600 * 1000);

        AppHost.goOnline();
        Intent launcher = AppHost.signIn("anna.berg@example.com", "Secret-anna-1");
        Activity home = AppHost.open(AppHost.started(AppHost.open(launcher)));
        Intent opened = opensByItself(home, AnnouncementActivity.class);
        assertNotNull("home opened no announcement", opened);
        Activity announcement = AppHost.open(opened);
        assertEquals(AnnouncementActivity.class, announcement.getClass());
        String text = AppHost.textOf(announcement, "Harvest tastings");
        assertTrue(text, text.contains("Harvest tastings"));
        assertTrue(text, text.contains("Taste this year's first wines with us on Saturday."));
        assertTrue(text, text.contains("Got it"));

        AppHost.tap(announcement.findViewById(soltator.web.app.R.id.button_url));
        assertTrue("the announcement stays open", announcement.isFinishing());
    }

    /** What home opens by itself, once it is the screen of the class; null if it opens none. */
    static Intent opensByItself(Activity home, Class<? extends Activity> screen) throws InterruptedException {
        Intent opened = null;
        for (int i = 0; i < 300 && (opened == null || !screen.getName().equals(opened.getComponent().getClassName())); i++) {
            AppHost.idle();
            opened = AppHost.started(home);
        }
        return opened;
    }
}
