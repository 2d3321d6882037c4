package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonParser;
import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.camera.ImportProfilePictureActivity;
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
import org.robolectric.shadows.ShadowDialog;

import soltator.web.app.R;

/**
 * The profile picture job: from the account settings the user picks a photo of the device's
 * gallery as their profile picture; the backend then holds it for the user and serves it, and the
 * user's profile shows it.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfilePictureTest {

    private static final int COLOR = Color.rgb(30, 90, 160);

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void aGalleryPhotoBecomesTheProfilePicture() throws Exception {
        AppHost.goOnline();
        Intent launcher = AppHost.signIn("anna.berg@example.com", "Secret-anna-1");
        Application app = ApplicationProvider.getApplicationContext();
        // A photo in the device's gallery; the user let the app use the camera when it asked.
        PostStoryTest.Gallery.hold("profile_photo.png", COLOR);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);

        Activity home = AppHost.open(AppHost.started(AppHost.open(launcher)));
        Activity settings = AppHost.open(new ActivityIntents().createProfileIntent(home));
        AppHost.clickRow(settings, settings.getString(R.string.your_profile_photo));
        Activity importer = AppHost.open(AppHost.started(settings));
        assertEquals(ImportProfilePictureActivity.class, importer.getClass());
        // Take a photo or choose one: the user chooses one in the gallery.
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        options.getListView().performItemClick(null, 1, 1);
        AppHost.idle();
        ShadowActivity.IntentForResult pick = shadowOf(importer).getNextStartedActivityForResult();
        assertNotNull("the import screen asks for no picture", pick);
        Intent asked = pick.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, asked.getAction());
        shadowOf(importer).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));

        // The backend holds the picture for the user and serves it at the user's image location.
        String location = "";
        for (int i = 0; i < 300 && !location.startsWith(Backend.current().url()); i++) {
            AppHost.idle();
            location = JsonParser.parseString(AppHost.get("users/1", null)).getAsJsonObject()
                    .getAsJsonObject("image").get("location").getAsString();
        }
        assertTrue("the user's image is not the backend's: " + location, location.startsWith(Backend.current().url()));
        try (InputStream in = new URL(location).openStream()) {
            assertTrue("the backend serves another picture", AppHost.isPhoto(BitmapFactory.decodeStream(in), COLOR));
        }
        for (int i = 0; i < 100 && !importer.isFinishing(); i++) {
            AppHost.idle();
        }
        assertTrue("the import screen stays open", importer.isFinishing());

        // The user's profile shows the new picture, loaded from the backend.
        Activity profile = AppHost.follow(AppHost.link("soltator://?user_id=1"), UserProfileActivity.class);
        ImageView picture = (ImageView) AppHost.waitForView(profile, R.id.profile_image);
        boolean shown = AppHost.showsPhoto(picture, COLOR);
        AppHost.screen(profile);
        assertTrue("the profile does not show the picture", shown);
    }
}
