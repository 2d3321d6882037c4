package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonParser;

import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.settings.PrivacySettingsActivity;
import com.soltator.settings.SettingsActivity;

import app.navigation.ActivityIntents;

import backend.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/**
 * The settings job: the signed-in user opens settings from home's profile entry, goes to who can
 * see the activity and picks "People I allow"; the backend then holds that visibility.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void choosingWhoSeesMyActivitySavesItToTheBackend() throws Exception {
        AppHost.goOnline();
        // seed.json: grace (user 7) lets everyone see her activity.
        Activity settings = settingsOf("grace.kim@example.com", "Secret-grace-1");
        assertEquals("all", visibility(7));

        AppHost.clickRow(settings, "Who can see my activity");
        Intent next = AppHost.started(settings);
        assertNotNull("settings opened no screen", next);
        Activity privacy = AppHost.open(next);
        assertEquals(PrivacySettingsActivity.class, privacy.getClass());
        AppHost.clickRow(privacy, "People I allow");

        String visibility = "";
        for (int i = 0; i < 100 && !visibility.equals("authorized"); i++) {
            AppHost.idle();
            visibility = visibility(7);
        }
        assertEquals("authorized", visibility);
    }

    /** Signs the user in and opens settings from home's profile entry. */
    static Activity settingsOf(String email, String password) throws Exception {
        Activity home = AppHost.open(AppHost.started(AppHost.open(AppHost.signIn(email, password))));
        Activity settings = AppHost.open(new ActivityIntents().createProfileIntent(home));
        assertEquals(SettingsActivity.class, settings.getClass());
        return settings;
    }

    /** The user's visibility as the backend answers it. */
    private static String visibility(long userId) throws Exception {
        return JsonParser.parseString(AppHost.get("users/" + userId, null)).getAsJsonObject().get("visibility").getAsString();
    }
}
