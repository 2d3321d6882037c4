package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;

import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.settings.PrivacySettingsActivity;
import com.soltator.settings.SettingsActivity;

import app.navigation.ActivityIntents;

import backend.Backend;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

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
        Activity home = AppHost.open(AppHost.started(AppHost.open(
                AppHost.signIn("grace.kim@example.com", "Secret-grace-1"))));
        assertEquals("all", visibility(7));

        Activity settings = AppHost.open(new ActivityIntents().createProfileIntent(home));
        assertEquals(SettingsActivity.class, settings.getClass());
        click(settings, "Who can see my activity");
        Intent next = AppHost.started(settings);
        assertNotNull("settings opened no screen", next);
        Activity privacy = AppHost.open(next);
        assertEquals(PrivacySettingsActivity.class, privacy.getClass());
        click(privacy, "People I allow");

        String visibility = "";
        for (int i = 0; i < 100 && !visibility.equals("authorized"); i++) {
            AppHost.idle();
            visibility = visibility(7);
        }
        assertEquals("authorized", visibility);
    }

    /** Taps the row of the preference list whose title is the text. */
    private static void click(Activity screen, String title) throws Exception {
        View row = null;
        for (int i = 0; i < 100 && row == null; i++) {
            AppHost.idle();
            row = row(screen.getWindow().getDecorView(), title);
        }
        assertNotNull("no row " + title + " on " + screen, row);
        row.performClick();
        AppHost.idle();
    }

    private static View row(View view, String title) {
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (AppHost.visibleText(list.getChildAt(i)).startsWith(title + "\n")) {
                    return list.getChildAt(i);
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The user's visibility as the backend answers it. */
    private static String visibility(long userId) throws Exception {
        try (InputStream in = new URL(Backend.current().url() + "users/" + userId).openStream();
                Scanner scanner = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A")) {
            return JsonParser.parseString(scanner.next()).getAsJsonObject().get("visibility").getAsString();
        }
    }
}
