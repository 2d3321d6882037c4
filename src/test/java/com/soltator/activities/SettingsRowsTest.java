/*
 * Signs grace in through SettingsTest.settingsOf and drives three Settings rows, checking each
 * where its effect lands. The push switch is checked against the backend's notification settings.
 * The start-screen and theme choices are checked against the wine_list shared preferences, the
 * reopened Settings rows and the splash start. The blocked users row is checked against its
 * empty-list message. Rows are clicked by their visible label through AppHost.clickRow, and list
 * dialogs are answered by position through pick.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.camera.presentation.ui.activities.SmartCameraScannerActivity;

import app.navigation.ActivityIntents;

import backend.Backend;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Settings' rows: a notification type's push switch, where the app starts and its theme (shown
 * again when Settings reopens), and the blocked users with nobody blocked.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsRowsTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void aNotificationTypesPushSwitchTurnsItOffAtTheBackend() throws Exception {
        AppHost.goOnline();
        // seed.json: notification type 1, "Someone follows you", of the Social group.
        assertTrue(deliverDevice(7, 1));
        Activity settings = SettingsTest.settingsOf("grace.kim@example.com", "Secret-grace-1");

        AppHost.clickRow(settings, "Social");
        AppHost.screen(settings);
        assertTrue(AppHost.visibleText(settings.getWindow().getDecorView()).contains("Someone follows you"));
        AppHost.clickRow(settings, "Push notification");
        boolean on = true;
        // The switch saves asynchronously, so the backend is re-read after each idle pass, up to
        // 100 passes, until it reports the type off.
        for (int i = 0; i < 100 && on; i++) {
            AppHost.idle();
            on = deliverDevice(7, 1);
        }
        assertEquals(false, on);
    }

    @Test
    public void theStartScreenAndThemeRowsKeepWhatTheAppReads() throws Exception {
        AppHost.goOnline();
        Activity settings = SettingsTest.settingsOf("grace.kim@example.com", "Secret-grace-1");

        AppHost.clickRow(settings, "App starts in");
        // Position 0 of the start dialog is the choice stored as "camera", and position 1 of the
        // theme dialog the one stored as "mode night yes", as the asserts below require.
        pick(0);
        AppHost.clickRow(settings, "Theme");
        pick(1);
        AppHost.screen(settings);

        SharedPreferences preferences = ApplicationProvider.getApplicationContext().getSharedPreferences("wine_list", Context.MODE_PRIVATE);
        assertEquals("camera", preferences.getString("pref_key_app_starts_in", null));
        assertEquals("mode night yes", preferences.getString("pref_key_dark_mode", null));

        // Left and opened again, Settings shows the values kept.
        AppHost.close(settings);
        // createProfileIntent is the same entry settingsOf uses to reach Settings; each row's
        // visible text joins its label and its value with newlines.
        Activity again = AppHost.open(new ActivityIntents().createProfileIntent(settings));
        RecyclerView rows = AppHost.find(again.getWindow().getDecorView(), RecyclerView.class);
        assertEquals("App starts in\nCamera\n", AppHost.visibleText(AppHost.row(rows, "App starts in")));
        assertEquals("Theme\nDark\n", AppHost.visibleText(AppHost.row(rows, "Theme")));

        // The last intent SplashStartTest.startIntents reports must name the camera scanner, so
        // the kept start choice is what the launch follows.
        List<Intent> starts = SplashStartTest.startIntents();
        assertEquals(SmartCameraScannerActivity.class.getName(), starts.get(starts.size() - 1).getComponent().getClassName());
    }

    @Test
    public void blockedUsersWithNobodyBlockedSaysSo() throws Exception {
        AppHost.goOnline();
        Activity settings = SettingsTest.settingsOf("grace.kim@example.com", "Secret-grace-1");

        AppHost.clickRow(settings, "Blocked users");
        Intent next = AppHost.started(settings);
        assertNotNull("Blocked users opened nothing", next);
        Activity blocked = AppHost.open(next);
        assertEquals(BlockedUsersActivity.class, blocked.getClass());
        String text = AppHost.textOf(blocked, "You have not blocked anyone");
        assertTrue(text, text.contains("You have not blocked anyone"));
    }

    /** Picks the item of the list dialog that a list row opened. */
    private static void pick(int position) throws Exception {
        // Takes the most recent dialog Robolectric shadowed; clicking with a null view passes
        // position as both position and id, and the idle pass lets the choice's handler run.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, position, position);
        AppHost.idle();
    }

    /** Whether the backend delivers the notification type to the user's device. */
    private static boolean deliverDevice(long userId, long typeId) throws Exception {
        // Always reads with grace's credentials, whatever userId is; a type id missing from the
        // answer fails the test instead of returning false.
        for (JsonElement e : AppHost.getAs("grace.kim@example.com", "Secret-grace-1", "v/9.0.0/users/" + userId + "/notification_settings").getAsJsonArray()) {
            JsonObject type = e.getAsJsonObject();
            if (type.get("type_id").getAsLong() == typeId) {
                return type.get("deliver_device").getAsBoolean();
            }
        }
        throw new AssertionError("no notification type " + typeId);
    }
}
