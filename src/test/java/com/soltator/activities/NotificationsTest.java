package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.databasemanager.vivinomodels.UserNotification;

import backend.Backend;

import database.DatabaseHelper;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import soltator.web.app.R;

/**
 * The notifications job: home loads the user's notifications from the backend in the background,
 * and the soltator://notifications link, resolved through the manifest, opens the notification
 * center listing them; with them removed it shows its empty state.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NotificationsTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void notificationsLinkListsTheUsersNotifications() throws Exception {
        AppHost.goOnline();
        Activity home = AppHost.open(AppHost.started(AppHost.open(AppHost.signIn("anna.berg@example.com", "Secret-anna-1"))));
        Context context = ApplicationProvider.getApplicationContext();
        waitForWork(context, "LoadUserNotificationsWorker");
        // What home opened meanwhile (its market tab's ship-to picker) is left behind.
        while (AppHost.started(home) != null) {
            AppHost.idle();
        }

        Intent link = AppHost.link("soltator://notifications");
        Activity screen = AppHost.start(link);

        assertEquals(NotificationsActivity.class, screen.getClass());
        // seed.json: anna (user 1) has a like from wine-hiking and a follow from EmmaH.
        String text = "";
        for (int i = 0; i < 100 && !(text.contains("wine-hiking liked your rating") && text.contains("EmmaH started following you")); i++) {
            AppHost.idle();
            text = AppHost.visibleText(screen.getWindow().getDecorView());
        }
        AppHost.screen(screen);
        assertTrue(text, text.contains("wine-hiking liked your rating"));
        assertTrue(text, text.contains("EmmaH started following you"));

        // The action bar menu's "Mark read" marks them read in the app's store; then "Remove" clears
        // the list.
        AppHost.tapMenuItem(screen, R.id.action_markread);
        List<UserNotification> stored = DatabaseHelper.getUserNotificationDao2().loadAll();
        assertFalse(stored.isEmpty());
        for (UserNotification notification : stored) {
            assertTrue(notification.getId() + " unread", notification.getNotificationStatus().getRead());
        }
        AppHost.tapMenuItem(screen, R.id.action_remove);
        // With none left, the screen shows its empty state.
        String empty = screen.getString(R.string.no_new_notifications);
        for (int i = 0; i < 300 && (text.contains("EmmaH started following you") || !text.contains(empty)); i++) {
            AppHost.idle();
            text = AppHost.visibleText(screen.getWindow().getDecorView());
        }
        AppHost.screen(screen);
        assertFalse(text, text.contains("EmmaH started following you"));
        assertTrue(text, text.contains(empty));
        assertTrue(DatabaseHelper.getUserNotificationDao2().loadAll().isEmpty());
    }

    /** Waits (up to 10 s) for the unique work to finish. */
    static void waitForWork(Context context, String name) throws Exception {
        for (int i = 0; i < 100; i++) {
            AppHost.idle();
            List<WorkInfo> infos = WorkManager.getInstance(context).getWorkInfosForUniqueWork(name).get();
            if (!infos.isEmpty() && infos.get(infos.size() - 1).getState().isFinished()) {
                assertEquals(WorkInfo.State.SUCCEEDED, infos.get(infos.size() - 1).getState());
                return;
            }
        }
        throw new AssertionError(name + " did not finish");
    }
}
