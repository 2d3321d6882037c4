package com.soltator.activities;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.soltator.AppHost;
import com.soltator.AppTestRunner;

import backend.Backend;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/**
 * The home job: sign-in opens home on its market tab, whose bands list the wines that the backend
 * recommends to the user; the ship-to picker does not open by itself while the user has a
 * ship-to country.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeMarketTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void homeMarketTabShowsTheWinesTheBackendRecommends() throws Exception {
        AppHost.goOnline();
        Intent launcher = AppHost.signIn("anna.berg@example.com", "Secret-anna-1");
        Activity home = AppHost.open(AppHost.started(AppHost.open(launcher)));
        // The wine the backend ranks first among Anna's recommendations.
        String wine;
        try (InputStream in = new URL(Backend.current().url() + "v/9.0.0/users/1/vintages/_recommendations?limit=20").openStream()) {
            JsonArray vintages = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonArray();
            wine = vintages.get(0).getAsJsonObject().getAsJsonObject("wine").get("name").getAsString();
        }

        String text = "";
        for (int i = 0; i < 100 && !text.contains(wine); i++) {
            AppHost.idle();
            text = AppHost.visibleText(home.getWindow().getDecorView());
        }
        AppHost.screen(home);
        assertTrue(text.contains("Recommended for you, Anna"));
        assertTrue(wine + " not in:\n" + text, text.contains(wine));
        Intent opened = AppHost.started(home);
        assertNull(opened == null ? null : opened.getComponent().getClassName(), opened);
    }
}
