package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.profile.UserProfileActivity;

import app.navigation.ActivityIntents;

import backend.Backend;

import java.io.InputStream;
import java.net.URL;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import soltator.web.app.R;

/**
 * The profile background job: from the settings' profile background row the user picks a photo of
 * the device's gallery; the backend then holds it as the user's background and serves it, and the
 * user's profile shows it.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileBackgroundTest {

    private static final int COLOR = Color.rgb(160, 60, 40);

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void aGalleryPhotoBecomesTheProfileBackground() throws Exception {
        AppHost.goOnline();
        Intent launcher = AppHost.signIn("anna.berg@example.com", "Secret-anna-1");
        // A photo in the device's gallery.
        PostStoryTest.Gallery.hold("background_photo.png", COLOR);

        Activity home = AppHost.open(AppHost.started(AppHost.open(launcher)));
        Activity settings = AppHost.open(new ActivityIntents().createProfileIntent(home));
        RecyclerView list = AppHost.find(settings.getWindow().getDecorView(), RecyclerView.class);
        View row = AppHost.row(list, settings.getString(R.string.profile_background));
        assertNotNull("no profile background row in the settings", row);
        AppHost.tap(row.findViewById(R.id.action));
        AppHost.idle();
        // The row's button asks for a picture of the gallery: the user picks the photo.
        ShadowActivity.IntentForResult pick = shadowOf(settings).getNextStartedActivityForResult();
        assertNotNull("the background row asks for no picture", pick);
        Intent asked = pick.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, asked.getAction());
        shadowOf(settings).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));

        // The backend holds the photo as the user's background and serves it at its location.
        String location = "";
        for (int i = 0; i < 300 && !location.startsWith(Backend.current().url()); i++) {
            AppHost.idle();
            JsonObject user = JsonParser.parseString(AppHost.get("users/1", null)).getAsJsonObject();
            location = user.has("background_image") ? user.getAsJsonObject("background_image").get("location").getAsString() : "";
        }
        assertTrue("the user has no background of the backend's: " + location, location.startsWith(Backend.current().url()));
        try (InputStream in = new URL(location).openStream()) {
            assertTrue("the backend serves another background", AppHost.isPhoto(BitmapFactory.decodeStream(in), COLOR));
        }
        // The upload's reply reaches the app, which keeps the location for the own profile.
        SharedPreferences kept = settings.getSharedPreferences("wine_list", Context.MODE_PRIVATE);
        for (int i = 0; i < 300 && kept.getString("preference_profile_background", null) == null; i++) {
            AppHost.idle();
        }

        // The user's profile shows the background, loaded from the backend.
        Activity profile = AppHost.follow(AppHost.link("soltator://?user_id=1"), UserProfileActivity.class);
        ImageView background = (ImageView) AppHost.waitForView(profile, R.id.user_background_image);
        boolean shown = AppHost.showsPhoto(background, COLOR);
        AppHost.screen(profile);
        assertTrue("the profile does not show the background", shown);

        // The row's delete button takes the background off the backend.
        settings = AppHost.open(new ActivityIntents().createProfileIntent(home));
        list = AppHost.find(settings.getWindow().getDecorView(), RecyclerView.class);
        AppHost.tap(AppHost.row(list, settings.getString(R.string.profile_background)).findViewById(R.id.delete_background_image_view));
        boolean held = true;
        for (int i = 0; i < 300 && held; i++) {
            AppHost.idle();
            held = JsonParser.parseString(AppHost.get("users/1", null)).getAsJsonObject().has("background_image");
        }
        assertFalse("the backend keeps the deleted background", held);
    }
}
