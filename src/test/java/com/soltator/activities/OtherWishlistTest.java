/*
 * Checks that another user's wishlist screen shows each wine the backend lists on that user's
 * wishlist. The test reads user 2's wishlist straight from the backend and opens that user's
 * profile through a deep link. It then taps the wishlist entry and opens the list screen it
 * starts. Finally it polls that screen's visible text and checks each vintage name from the
 * backend's reply against it.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.profile.UserProfileActivity;

import backend.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import soltator.web.app.R;

/**
 * Another user's wishlist: on a user's profile the wishlist entry opens the list of the wines that
 * the user has wishlisted, as the backend holds them.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OtherWishlistTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void aUsersWishlistEntryListsTheWinesOnTheirWishlist() throws Exception {
        AppHost.goOnline();
        AppHost.signIn("anna.berg@example.com", "Secret-anna-1");
        // seed.json: wine-hiking (user 2) has vintage 11, the 2014 "Blanc de Blancs", wishlisted.
        JsonArray wished = JsonParser.parseString(AppHost.get("users/2/wishlist", null)).getAsJsonArray();
        assertTrue(wished.toString(), wished.toString().contains("Blanc de Blancs"));
        Activity profile = AppHost.follow(AppHost.link("soltator://?user_id=2"), UserProfileActivity.class);
        AppHost.tap(AppHost.waitForView(profile, R.id.wishlist_container));
        Intent started = AppHost.waitForStart(profile);
        // The intent must carry the profile's user id, 2, so the list shows that user's wishlist
        // and not the signed-in user's.
        assertEquals(2L, started.getLongExtra("arg_user_id", 0));
        Activity list = AppHost.open(started);
        assertEquals(WishListedWinesActivity.class, list.getClass());

        String shown = "";
        // Stops at the first pass that shows the seeded wine; if it never shows, the loop ends
        // after 300 passes and the name checks below fail, quoting the screen text.
        for (int i = 0; i < 300 && !shown.contains("Blanc de Blancs"); i++) {
            AppHost.idle();
            shown = AppHost.visibleText(list.getWindow().getDecorView());
        }
        AppHost.screen(list);
        for (JsonElement wine : wished) {
            String name = wine.getAsJsonObject().getAsJsonObject("vintage").get("name").getAsString();
            assertTrue(name + " not in: " + shown, shown.contains(name));
        }
    }
}
