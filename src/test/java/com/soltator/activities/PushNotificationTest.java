package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import androidx.test.core.app.ApplicationProvider;

import com.google.firebase.messaging.RemoteMessage;
import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.databasemanager.vivinomodels.NotificationStatus;
import com.soltator.firebase.FcmListenerService;

import backend.Backend;

import database.DatabaseHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The push job: a message that Firebase hands to the app's messaging service shows in the tray
 * with its title and text; tapped, it opens the wine page its data names and is marked read in
 * the app's store.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PushNotificationTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void tappedPushOpensTheWinePageItNames() throws Exception {
        AppHost.signIn("anna.berg@example.com", "Secret-anna-1");
        // seed.json: notification 1 is anna's; vintage 1 is the 2015 of "Grand Vin".
        Bundle data = new Bundle();
        data.putString("from", "1234567890");
        data.putString("title", "A wine for you");
        data.putString("message", "wine-hiking recommends Grand Vin 2015");
        data.putString("notification_id", "1");
        data.putString("VINTAGE_ID", "1");
        Notification shown = shown(data);
        assertEquals("A wine for you", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TITLE)));

        Activity screen = AppHost.follow(shadowOf(shown.contentIntent).getSavedIntent(), VintageDetailsActivity.class);

        assertEquals(VintageDetailsActivity.class, screen.getClass());
        String text = "";
        for (int i = 0; i < 300 && !text.contains("Grand Vin"); i++) {
            AppHost.idle();
            text = AppHost.visibleText(screen.getWindow().getDecorView());
        }
        AppHost.screen(screen);
        assertTrue(text, text.contains("Grand Vin"));
        NotificationStatus status = DatabaseHelper.getDaoSession().getNotificationStatusDao().load(1L);
        assertNotNull("notification 1 has no read status", status);
        assertTrue(status.getRead());
    }

    /** Hands the push to the app's messaging service; the notification it shows in the tray with the push's message. */
    static Notification shown(Bundle data) throws Exception {
        FcmListenerService service = Robolectric.buildService(FcmListenerService.class).create().get();
        service.onMessageReceived(new RemoteMessage(data));
        AppHost.idle();
        Context context = ApplicationProvider.getApplicationContext();
        Notification shown = null;
        for (Notification notification : shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications()) {
            if (data.getString("message").equals(String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)))) {
                shown = notification;
            }
        }
        assertNotNull("no notification in the tray", shown);
        return shown;
    }
}
